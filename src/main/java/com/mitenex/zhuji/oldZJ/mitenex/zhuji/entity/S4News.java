/*
 * Mutable holder of a title, content, a dt string and a classname, each stored and returned
 * unchanged; classname is text rather than an id, so grouping by it compares strings exactly, case
 * included.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 新闻/评论条目
 */
public class S4News {
	private String title;
	private String content;
	private String dt;
	private String classname;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}
}
