/*
 * Holds the detail fields of one home-page post as public strings, Serializable for transfer; only
 * follow and isGZ start with non-null defaults.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;

/**
 * 首页item的具体信息
 */
public class HomeItemDetail implements Serializable {

	private static final long serialVersionUID = 5937207467042057757L;
	
	/**
	 * Starts as the label text "加好友" rather than null, so a reader sees a displayable string
	 * before any value is set.
	 */
	public String follow = "加好友";
	public String mTid = null;
	public String mAuthor = null;
	public String mAuthorid = null;
	public String mViews = null;
	public String mReplies = null;
	public String mPid = null;
	public String mFid = null;
	public String mSubject = null;
	public String mMessage = null;
	public String mDateline = null;
	public String mAvatar = null;
	public String mImageLink = null;
	public boolean isGZ = false;
	public String mRecommendAdd = null;
	public String mRecommended = null;
	

}
