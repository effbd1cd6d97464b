/*
 * Holds a followed user's id, avatar and name as nullable strings, Serializable so it can be
 * passed whole.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;

/**
 * 关注信息
 */
public class ConcernInfo implements Serializable {

	private static final long serialVersionUID = 1472065846527571672L;
	public String mUid = null;
	public String mAvatar = null;
	public String mName = null;
	
}
