/*
 * Holds one post category's forum id, name and icon URL as nullable strings, Serializable for
 * transfer.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;

/**
 * 帖子分类
 * 需要相关的一一对应信息
 */
public class StoreTypeInfo implements Serializable {

	private static final long serialVersionUID = -7413175012732561738L;

	public String mFid = null;
	//存储小类别名
	public String mName = null;
	//存储小类icon
	public String mIconUrl = null;
	
	
}
