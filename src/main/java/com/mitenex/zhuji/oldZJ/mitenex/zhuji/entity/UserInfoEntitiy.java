/*
 * Keeps one locally saved login as an int user id, a login category and a username, all fixed at
 * construction; only the user id can be read back.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 本地保存的登录用户(按登录类别)
 */
public class UserInfoEntitiy {
	private int userId;
	private int loginCate;
	private String username;

	public UserInfoEntitiy(int userId, int loginCate, String username) {
		this.userId = userId;
		this.loginCate = loginCate;
		this.username = username;
	}

	public int getUserId() {
		return userId;
	}
}
