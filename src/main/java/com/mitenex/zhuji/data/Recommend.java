/*
 * Carries one recommended item: id, title, cover image and link, type, class, category, post id,
 * and view, share and reply counts, all kept as strings.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;

/**
 * 推荐信息数据
 */
public class Recommend implements Serializable {

	private static final long serialVersionUID = -2310849738991080166L;

	public String mID = null;
	public String mTitle = null;
	public String mImageUrl = null;
	public String mImageLink = null;
	public String mType = null;
	public String mClass = null;
	public String mCategory = null;
	public String mDateline = null;
	public String mTid = null;
	public String mViews = null;//观看数
	public String mSharetimes = null;//分享数
	public String mReplies = null;//回复数
	
	
}
