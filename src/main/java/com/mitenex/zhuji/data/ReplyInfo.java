/*
 * Represents one reply to a post, including quoted content and attached images. getNoComment
 * builds a one-element placeholder list whose pid is NO_COMMENTS_PID_TAG. List code can tell the
 * placeholder from real replies by that pid.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论相关的信息
 */
public class ReplyInfo implements Serializable {

	private static final long serialVersionUID = -7280079299683403143L;
	
	public static final String NO_COMMENTS = "暂无评论";
	public static final String NO_COMMENTS_PID_TAG = "pid_tag_no_comments__";	
	
	public String mTid = null;
	public String mPid = null;
	public String mAuthor = null;
	public String mAuthorid = null;
	public String mDateline = null;
	public String mMessage = null;
	public String mLcid = null;
	public String mAvatar = null;
	public String mQuoteContent = null;
	public String mQuoteDate = null;
	public List<String> mImageList = null;
	

	/**
	 * 获取“暂无评论”的评论
	 * @return 
	 */
	public static List<ReplyInfo> getNoComment() {
		// Only mPid and mMessage are set; every other field of the placeholder stays null, and
		// each call returns a new list.
		ReplyInfo ri = new ReplyInfo();
		ri.mPid = NO_COMMENTS_PID_TAG;
		ri.mMessage = NO_COMMENTS;
		List<ReplyInfo> l = new ArrayList<ReplyInfo>();
		l.add(ri);
		return l;
	}
	
	
}
