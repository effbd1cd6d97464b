/*
 * Mutable record of seven Strings (id, title, content, dt, tel, userId and userName), each stored
 * exactly as set, so unset fields read back as null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 商讯
 */
public class ShangxunEntity {
	private String id;
	private String title;
	private String content;
	private String dt;
	private String tel;
	/**
	 * userId and userName are set by separate calls; nothing here keeps them consistent with each
	 * other.
	 */
	private String userId;
	private String userName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
