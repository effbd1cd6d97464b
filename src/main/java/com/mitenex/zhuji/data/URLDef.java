/*
 * Holds the forum host constant and builds thread share links from it.
 */
package com.mitenex.zhuji.data;

/**
 * 接口地址的公共部分
 */
public class URLDef {

	public static final String HOST_BBS = "http://bbs.forum.example/";

	/**
	 * 帖子的分享链接(网页版帖子详情)
	 * @param tid 帖子id
	 */
	public static String getShareLink(String tid) {
		// A null tid leaves the tid parameter empty; tid "123" gives HOST_BBS followed by
		// forum.php?mod=viewthread&tid=123.
		return HOST_BBS + "forum.php?mod=viewthread&tid=" + ((tid == null) ? "" : tid);
	}
}
