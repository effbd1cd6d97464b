/*
 * Holds one activity entry as plain public string fields, each starting null. It is Serializable
 * so it can be passed or saved whole, and it has no behaviour of its own.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;

/**
 * 活动信息数据
 */
public class ActivityInfo implements Serializable {

	private static final long serialVersionUID = 1488957485683175593L;
	
	public String mID = null;
	public String mTitle = null;
	public String mImageUrl = null;
	public String mImageLink = null;
	public String mType = null;
	public String mClass = null;
	public String mCategory = null;
	public String mDateline = null;
	public String mStartTime = null;
	public String mEndTime = null;
	public String mTid = null;
	public String mViews = null;
	public String mSharetimes = null;
	public String mReplies = null;
	

}
