/*
 * Mutable record of an int id and five Strings, each stored unchanged; id reads 0 until set and
 * the Strings read null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 4S店电话(也用于资讯条目)
 */
public class ServiceFourSEntity {
	private int id;
	private String fourSName;
	private String fourSAddress;
	/**
	 * Its accessors are getFoursPhone and setFoursPhone, with a lowercase s unlike the FourS
	 * accessors above, so mapping by property name must use that spelling.
	 */
	private String foursPhone;
	private String author;
	/**
	 * classNameId is a String while id is an int, so id compares numerically but classNameId
	 * textually.
	 */
	private String classNameId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFourSName() {
		return fourSName;
	}

	public void setFourSName(String fourSName) {
		this.fourSName = fourSName;
	}

	public String getFourSAddress() {
		return fourSAddress;
	}

	public void setFourSAddress(String fourSAddress) {
		this.fourSAddress = fourSAddress;
	}

	public String getFoursPhone() {
		return foursPhone;
	}

	public void setFoursPhone(String foursPhone) {
		this.foursPhone = foursPhone;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getClassNameId() {
		return classNameId;
	}

	public void setClassNameId(String classNameId) {
		this.classNameId = classNameId;
	}
}
