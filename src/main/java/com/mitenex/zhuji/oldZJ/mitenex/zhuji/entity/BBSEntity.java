/*
 * Holds a news or forum item's title, content and time, exposed only through getters.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 论坛/资讯条目
 */
public class BBSEntity {
	private String newsTittle;
	private String newsContent;
	private String newsTime;

	public String getNewsTittle() {
		return newsTittle;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public String getNewsTime() {
		return newsTime;
	}
}
