/*
 * Holds one user search result: uid, avatar, name and follow state, all nullable public strings.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;

/**
 * 用户搜索的相关的信息
 */
public class SearchedPeopleInfo implements Serializable {

	private static final long serialVersionUID = 7651986706310757422L;

	public String mUid = null;
	public String mAvatar = null;
	public String mName = null;
	public String mFollow = null;
	
	
}
