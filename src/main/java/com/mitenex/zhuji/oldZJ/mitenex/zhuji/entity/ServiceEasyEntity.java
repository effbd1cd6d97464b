/*
 * Mutable entry of a name, an address and a phone number, all Strings stored as set; phoneNum
 * keeps any formatting the caller supplies, and unset fields read as null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 便民服务电话
 */
public class ServiceEasyEntity {
	private String easyName;
	private String easyAddress;
	private String phoneNum;

	public String getEasyName() {
		return easyName;
	}

	public void setEasyName(String easyName) {
		this.easyName = easyName;
	}

	public String getEasyAddress() {
		return easyAddress;
	}

	public void setEasyAddress(String easyAddress) {
		this.easyAddress = easyAddress;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
