/*
 * Holds one listed post with its counters, attachments, image list, comments and the viewer's own
 * collect and comment state. The two static helpers map it into Recommend records: the single form
 * copies shared fields and fills the others with fixed values, and the list form applies the
 * single form to each element.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页item的具体信息
 */
public class LifeInfo implements Serializable {

	private static final long serialVersionUID = -4400372731671312772L;
	
	public String mMessage = null;
	public String mPid = null;
	public String mTid = null;
	public String mFid = null;
	public String mAuthor = null;
	public String mAuthorid = null;
	public String mDisplayorder = null;
	public String mSubject = null;
	public String mDateline = null;
	public String mLastpost = null;
	public String mViews = null;
	public String mReplies = null;
	public String mDigest = null;
	public String mSharetimes = null;
	public String mAttachment = null;
	public String mAvatar = null;
	public String mAttachments = null;
	public String mAttachlist = null;
	public List<String> mImagelist = null;
	public String mImageLink = null;
	public String mName = null;
	public List<String> mComment = null;
	public String mRecommendAdd = null;
	public String mRecommended = null;
	public List<String> mRecommendPerson = null;
	public String mFollow = null;
	public boolean hasCollected = false;//本人是否已收藏，true已收藏
	public List<String> mMyComments = null;//本人参与的评论列表





	/**
	 * 转换成当前LifeInfo类型为Recommend类型
	 * 转换对象中,非相同标签名的均为""
	 * @param li 需要转换的LifeInfo
	 * @return 转换后的Recommend
	 */
	public static Recommend convertLifeInfoToRecommend(LifeInfo li) {
		// Returns null for a null input; otherwise fields with no LifeInfo counterpart become ""
		// and mType is fixed to "1".
		Recommend r = null;
		if(li!=null) {
			r = new Recommend();
			r.mID = "";
			r.mTitle = li.mSubject;
			// Only the first image becomes the cover: a list of three URLs yields the first URL
			// and drops the other two.
			if(li.mImagelist!=null&&li.mImagelist.size()>0) 
				r.mImageUrl = li.mImagelist.get(0);
			else
				r.mImageUrl = "";
			// Catches a null first element of the image list, so mImageUrl is never null on
			// return.
			if(r.mImageUrl == null) 
				r.mImageUrl = "";
			r.mImageLink = "";
			r.mType = "1";
			r.mClass = "";
			r.mCategory = li.mName;//大类别名称
			r.mDateline = li.mDateline;
			r.mTid = li.mTid;
			r.mViews = li.mViews;
			r.mSharetimes = li.mSharetimes;
			r.mReplies = li.mReplies;
		}
		return r;
	}
	
	public static List<Recommend> convertLifeInfoToRecommend(List<LifeInfo> li){
		List<Recommend> ret = new ArrayList<Recommend>();
		// A null list yields an empty result, and null elements are dropped, so the output can be
		// shorter than the input.
		for( int i = 0 ; li != null && i < li.size() ;i++){
			LifeInfo l = li.get(i);
			Recommend r = convertLifeInfoToRecommend(l);
			if(r!=null)
				ret.add(r);
		}
		return ret;
	}
	
	
}
