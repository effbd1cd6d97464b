/*
 * Mutable entry of a name, a phone number and an address; phoneNum is a String, so leading zeros,
 * spaces and dashes survive exactly as set.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 电话簿条目
 */
public class PhoneEntity {
	private String name;
	private String phoneNum;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
