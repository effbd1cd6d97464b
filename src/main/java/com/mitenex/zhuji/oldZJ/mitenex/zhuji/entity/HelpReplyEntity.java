/*
 * Mutable holder of one reply's name, content and time, all kept as Strings; replytime is never
 * parsed, so whatever text or null the caller sets is what its getter returns.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 回复信息
 */
public class HelpReplyEntity {
	private String replyname;
	private String replycontent;
	private String replytime;

	public String getReplyname() {
		return replyname;
	}

	public void setReplyname(String replyname) {
		this.replyname = replyname;
	}

	public String getReplycontent() {
		return replycontent;
	}

	public void setReplycontent(String replycontent) {
		this.replycontent = replycontent;
	}

	public String getReplytime() {
		return replytime;
	}

	public void setReplytime(String replytime) {
		this.replytime = replytime;
	}
}
