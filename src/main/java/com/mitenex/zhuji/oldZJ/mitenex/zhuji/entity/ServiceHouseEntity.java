/*
 * Mutable entry of a house name, an address and a phone number, all Strings kept exactly as set;
 * housePhone is text, so dashes or leading zeros are preserved, and unset fields read as null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 楼盘电话
 */
public class ServiceHouseEntity {
	private String houseName;
	private String houseAddress;
	private String housePhone;

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public String getHouseAddress() {
		return houseAddress;
	}

	public void setHouseAddress(String houseAddress) {
		this.houseAddress = houseAddress;
	}

	public String getHousePhone() {
		return housePhone;
	}

	public void setHousePhone(String housePhone) {
		this.housePhone = housePhone;
	}
}
