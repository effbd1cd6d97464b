/*
 * One list row whose id, title and time are fixed by the constructor; no setters exist, so they
 * cannot change afterwards.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 我发布的信息(列表中的一行)
 */
public class MyPostEntity {
	private int id;
	private String title;
	private String time;

	public MyPostEntity(int id, String title, String time) {
		this.id = id;
		this.title = title;
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}
}
