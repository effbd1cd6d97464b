/*
 * Stores notification switches, per-list "new post published" flags and a local avatar URI as
 * strings in one private configuration file through XUtils. Each setter maps a boolean to "on" or
 * "off", and each getter maps the stored string back. Readers and writers of a setting must
 * therefore share the same key constant. The three tip switches read as enabled unless "off" has
 * been stored. The publish flags read as set only after "on" has been stored, so they stay false
 * until a setter writes true.
 */
package com.mitenex.zhuji;

import android.content.Context;

import com.xh.util.common.XUtils;

public class SettingConfig {

	/**
	 * Every key below lives in this one file, so the key strings must stay distinct from each
	 * other. Renaming a key leaves any value saved under the old string unread.
	 */
	private static final String FILE_SETTING_CONF = "setting_file_conf";
	private static final String KEY_REPLY_TIP = "k1";
	private static final String KEY_NEW_MSG_TIP = "k2";
	private static final String KEY_SOUND_TIP = "k3";
	private static final String KEY_LIST_REFRESH = "k4";
	private static final String KEY_MAKING_FRIENDS_LIST_REFRESH = "k8";
	private static final String KEY_STORE_LIST_REFRESH = "k7";
	private static final String KEY_AROUND_LIST_REFRESH = "k6";
	private static final String KEY_AVATAR_URI = "k5";
	
	private static final String ON = "on";
	private static final String OFF = "off";
	
	public static boolean getReplyTip(Context ctx){
		String rt = XUtils.readConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_REPLY_TIP);
		// The condition reduces to "not equal to off": a missing (null) or unrecognized value
		// counts as on. The reply tip is therefore enabled until setReplyTip(ctx, false) stores
		// "off".
		if((!ON.equals(rt) && !OFF.equals(rt)) || ON.equals(rt)){
			return true;
		}
		return false;
	}
	
	public static void setReplyTip(Context ctx, boolean on){
		XUtils.writeConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_REPLY_TIP, on?ON:OFF);
	}

	public static boolean getNewMsgTip(Context ctx){
		String rt = XUtils.readConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_NEW_MSG_TIP);
		// Same rule as the reply tip: only a stored "off" disables the new-message tip.
		if((!ON.equals(rt) && !OFF.equals(rt)) || ON.equals(rt)){
			return true;
		}
		return false;
	}
	
	public static void setNewMsgTip(Context ctx, boolean on){
		XUtils.writeConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_NEW_MSG_TIP, on?ON:OFF);
	}

	public static boolean getSoundTip(Context ctx){
		String rt = XUtils.readConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_SOUND_TIP);
		// Only a stored "off" disables the sound tip; null or any other string returns true.
		if((!ON.equals(rt) && !OFF.equals(rt)) || ON.equals(rt)){
			return true;
		}
		return false;
	}
	
	public static void setSoundTip(Context ctx, boolean on){
		XUtils.writeConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_SOUND_TIP, on?ON:OFF);
	}
	
	/**
	 * 主题发布成功状态
	 * @param ctx
	 * @return
	 */
	public static boolean hasTopicPublishedSuccessfully(Context ctx){
		String rt = XUtils.readConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_LIST_REFRESH);
		// Unlike the tip switches, this flag is true only for a stored "on"; a missing value or
		// "off" gives false.
		if (ON.equals(rt)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 保存状态，是否有新主题发布
	 * @param ctx
	 */
	public static void setTopicPublishingStatu(Context ctx, boolean publishSuccessfully){
		XUtils.writeConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_LIST_REFRESH, publishSuccessfully?ON:OFF);
	}
	
	/**
	 * 附近主题发布成功状态
	 * @param ctx
	 * @return
	 */
	public static boolean hasAroundTopicPublishedSuccessfully(Context ctx){
		String rt = XUtils.readConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_AROUND_LIST_REFRESH);
		// Same "on"-only rule as the general topic flag, but kept under its own key so this list's
		// flag is set and cleared independently of the others.
		if (ON.equals(rt)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 保存状态，是否有新主题发布
	 * @param ctx
	 */
	public static void setAroundTopicPublishingStatu(Context ctx, boolean publishSuccessfully){
		XUtils.writeConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_AROUND_LIST_REFRESH, publishSuccessfully?ON:OFF);
	}
	
	/**
	 * 店经发布成功状态
	 * @param ctx
	 * @return
	 */
	public static boolean hasStoreTopicPublishedSuccessfully(Context ctx){
		String rt = XUtils.readConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_STORE_LIST_REFRESH);
		// Same "on"-only rule, under a separate key from the other publish flags.
		if (ON.equals(rt)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 保存状态，是否有新主题发布
	 * @param ctx
	 */
	public static void setStoreTopicPublishingStatu(Context ctx, boolean publishSuccessfully){
		XUtils.writeConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_STORE_LIST_REFRESH, publishSuccessfully?ON:OFF);
	}
	
	/**
	 * 交友数据发布成功状态
	 * @param ctx
	 * @return
	 */
	public static boolean hasMakingFriendsInfoPublishedSuccessfully(Context ctx){
		String rt = XUtils.readConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_MAKING_FRIENDS_LIST_REFRESH);
		// Same "on"-only rule, under a separate key from the other publish flags.
		if (ON.equals(rt)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 保存状态，是否有新交友数据发布
	 * @param ctx
	 */
	public static void setMakingFriendsInfoPublishingStatu(Context ctx, boolean publishSuccessfully){
		XUtils.writeConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_MAKING_FRIENDS_LIST_REFRESH, publishSuccessfully?ON:OFF);
	}
	
	/**
	 * 获取本地头像
	 * @param ctx
	 * @return
	 */
	public static String getLocalAvatarUri(Context ctx) {
		String rt = XUtils.readConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_AVATAR_URI);
		// Callers get an empty string instead of null when no avatar URI has been stored.
		if (rt == null) {
			rt = "";
		}
		return rt;
	}
	
	public static void setLocalAvatarUri(Context ctx, String uri) {
		// The URI is written as passed, null included.
		XUtils.writeConf(ctx, FILE_SETTING_CONF, Context.MODE_PRIVATE, KEY_AVATAR_URI, uri==null?null:uri);
	}
}
