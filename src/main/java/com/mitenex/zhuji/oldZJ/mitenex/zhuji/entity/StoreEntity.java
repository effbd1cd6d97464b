/*
 * Mutable record of eleven Strings for one store: two ids, a name, an image reference, an intro,
 * contact fields, a location, business hours and a URL. Each setter stores its argument unchanged,
 * so unset fields read back as null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 商家信息
 */
public class StoreEntity {
	/**
	 * id and storeId are two independent Strings; nothing here requires them to match or to
	 * differ.
	 */
	private String id;
	private String storeId;
	private String name;
	/**
	 * smallImg, like url below, is plain text; no check is made that either is a valid path or
	 * address.
	 */
	private String smallImg;
	private String intro;
	private String linkman;
	private String phone;
	private String email;
	private String location;
	/**
	 * businessHours is free text, not a parsed time range.
	 */
	private String businessHours;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSmallImg() {
		return smallImg;
	}

	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getBusinessHours() {
		return businessHours;
	}

	public void setBusinessHours(String businessHours) {
		this.businessHours = businessHours;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
