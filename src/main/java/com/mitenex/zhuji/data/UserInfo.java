/*
 * Keeps the user's id, name, avatar URL, token and login status in a private config file through
 * XUtils. One constructor sets fields and can write them; the other can read them back. Each
 * static getter builds a restoring instance and returns a field only when the status is
 * USER_STATU_LOGIN. The user id is a static field, so all instances and setUserId share one value,
 * and every restore overwrites it.
 */
package com.mitenex.zhuji.data;

import android.content.Context;
import android.util.Pair;

import com.xh.util.common.XUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户相关信息(登陆后才有)
 */

public class UserInfo extends Storable{
	
	private static final String FILE_USERINFO = "setting_file_user_info" ;
	
	public static final int USER_STATU_LOGIN = 0;
	public static final int USER_STATU_LOGOUT = 1;
	
	/**
	 * 用户ID
	 */
	public static String mUserID = "";
	/**
	 * 用户当前状态
	 */
	public int mUserLoginStatu = USER_STATU_LOGOUT;
	/**
	 * 用户名
	 */
	public String mUserName = "";
	/**
	 * 密码
	 */
	public String pwd = "";
	/**
	 * 头像url
	 */
	public String mAvatarUrl = "";
	
	public String mToken = "";
	
	public UserInfo(String username, String password, String userid, String token, String avatarurl, boolean storeUserInfo,int userloginstatu, Context context, int Type) {
		super(context);
		// Type 0 takes all the passed values; any other Type ignores the arguments and, if storing
		// is asked for, writes only the current static user id through store2.
		if (Type == 0) {
			mUserName = username;
			this.pwd = password;
			mAvatarUrl = avatarurl;
			mUserID = userid;
			mToken = token;
			// Any status other than USER_STATU_LOGIN, for example 5, is kept as USER_STATU_LOGOUT.
			mUserLoginStatu = userloginstatu == USER_STATU_LOGIN ? USER_STATU_LOGIN : USER_STATU_LOGOUT;
			if (storeUserInfo) store();
		} else {
			if (storeUserInfo) store2();
		}
	}
	
	/**
	 * @param restoreLastStoredUserInfo 是否恢复上次内容
	 */
	public UserInfo(boolean restoreLastStoredUserInfo, Context context) {
		super(context);
		if(restoreLastStoredUserInfo) 
			restore();
	}
	

	@Override
	protected void store() {
		List<Pair<String,String>> key_val_s = new ArrayList<Pair<String,String>>();
		Pair<String,String> pair0 = Pair.create("userid", mUserID);
		Pair<String,String> pair1 = Pair.create("username", mUserName);
		Pair<String,String> pair2 = Pair.create("userstatu", ""+mUserLoginStatu);
		Pair<String,String> pair3 = Pair.create("token", mToken);
		// The password key is always written as an empty string, so pwd after a restore comes from
		// this stored value, not from the constructor argument.
		Pair<String,String> pair4 = Pair.create("password", "");
		Pair<String,String> pair5 = Pair.create("avatarurl", mAvatarUrl);
		key_val_s.add(pair0);
		key_val_s.add(pair1);
		key_val_s.add(pair2);
		key_val_s.add(pair3);
		key_val_s.add(pair4);
		key_val_s.add(pair5);
		XUtils.writeConf(mContext, FILE_USERINFO, Context.MODE_PRIVATE, key_val_s );
	}
	/**
	 * Writes a single userid pair taken from the static mUserID; the instance fields are not
	 * assigned on this path.
	 */
	protected void store2() {
		List<Pair<String,String>> key_val_s = new ArrayList<Pair<String,String>>();
		Pair<String,String> pair0 = Pair.create("userid", mUserID);
		key_val_s.add(pair0);
		XUtils.writeConf(mContext, FILE_USERINFO, Context.MODE_PRIVATE, key_val_s );
	}
	
	
	
	@Override
	protected void restore() {
		mUserID = XUtils.readConf(mContext, FILE_USERINFO, Context.MODE_PRIVATE, "userid");
		mUserName = XUtils.readConf(mContext, FILE_USERINFO, Context.MODE_PRIVATE, "username");
		mToken = XUtils.readConf(mContext, FILE_USERINFO, Context.MODE_PRIVATE, "token");
		pwd = XUtils.readConf(mContext, FILE_USERINFO, Context.MODE_PRIVATE, "password");
		mAvatarUrl = XUtils.readConf(mContext, FILE_USERINFO, Context.MODE_PRIVATE, "avatarurl");
		String statu = XUtils.readConf(mContext, FILE_USERINFO, Context.MODE_PRIVATE, "userstatu");
		int istatu = USER_STATU_LOGOUT;
		// The status is stored as text and parsed back. Text that fails to parse, null included,
		// and any number other than USER_STATU_LOGIN both give USER_STATU_LOGOUT.
		try{
			istatu = Integer.parseInt(statu);
			istatu = istatu == USER_STATU_LOGIN ? USER_STATU_LOGIN : USER_STATU_LOGOUT; 
		}catch(NumberFormatException nfe) {
			istatu = USER_STATU_LOGOUT;
		}
		mUserLoginStatu = istatu;
	}
	
	/**
	 * 存储登出状态
	 */
	public static void userLogout(Context context) {
		// Overwrites the stored record with empty strings and the logout status, so later getters
		// return null.
		new UserInfo("", "", "","","",true,USER_STATU_LOGOUT,context,0);
	}
	
	/**
	 * 返回账号的token
	 * @return null 未登陆
	 */
	public static String getToken(Context context) {
		UserInfo ui = new UserInfo(true,context);
		// Each getter rereads all stored keys on every call, so reading several fields costs one
		// full restore per getter.
		return ui.mUserLoginStatu == USER_STATU_LOGOUT ? null : ui.mToken;
	}
	public static String getUsername(Context context) {
		UserInfo ui = new UserInfo(true,context);
		return ui.mUserLoginStatu == USER_STATU_LOGOUT ? null : ui.mUserName;
	}
	public static String getPwd(Context context) {
		UserInfo ui = new UserInfo(true,context);
		return ui.mUserLoginStatu == USER_STATU_LOGOUT ? null : ui.pwd;
	}
	public static String getUserID(Context context) {
		UserInfo ui = new UserInfo(true,context);
		// Returns the static mUserID, which the restore in the line above has just replaced.
		return ui.mUserLoginStatu == USER_STATU_LOGOUT ? null : mUserID;
	}
	public static String getAvatar(Context context) {
		UserInfo ui = new UserInfo(true,context);
		return ui.mUserLoginStatu == USER_STATU_LOGOUT ? null : ui.mAvatarUrl;
	}
	

	/**
	 *登陆之前存储userid，方便交互
	 */
	public static void setUserId(String uid) {
		// Changes only the shared static id in memory; it is written only when a constructor with
		// storeUserInfo true runs.
		mUserID = uid;
	}

}
