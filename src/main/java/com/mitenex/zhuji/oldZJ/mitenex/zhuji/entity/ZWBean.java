/*
 * Mutable holder for one record of eight String fields: id, titlel, content, xtsj, dh, telephone,
 * mobile and pictures. Each field has a plain getter and setter, with no conversion, trimming or
 * validation, so values come back exactly as they were set.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 政务条目
 */
public class ZWBean {
	private String id;
	/**
	 * The field and its accessors are spelled titlel, so callers must use getTitlel and setTitlel.
	 */
	private String titlel;
	private String content;
	private String xtsj;
	private String dh;
	private String telephone;
	private String mobile;
	private String pictures;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitlel() {
		return titlel;
	}

	public void setTitlel(String titlel) {
		this.titlel = titlel;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getXtsj() {
		return xtsj;
	}

	public void setXtsj(String xtsj) {
		this.xtsj = xtsj;
	}

	public String getDh() {
		return dh;
	}

	public void setDh(String dh) {
		this.dh = dh;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPictures() {
		return pictures;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}
}
