/*
 * Describes one friend entry: user id, avatar, name, plus a time and a message string, all public
 * and nullable.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;

/**
 * 好友相关的信息
 */
public class FriendInfo implements Serializable {

	private static final long serialVersionUID = 7651986706310757422L;
	public String mUid = null;
	public String mAvatar = null;
	public String mName = null;
	public String mTime = null;
	public String mMsg = null;
	
}
