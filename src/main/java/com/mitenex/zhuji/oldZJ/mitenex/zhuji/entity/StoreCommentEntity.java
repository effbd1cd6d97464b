/*
 * Mutable record of seven Strings and one int for a single comment, each written by its own setter
 * with no checks.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 商家留言
 */
public class StoreCommentEntity {
	private String id;
	private String classId;
	private String ly;
	private String lyUser;
	private String lydt;
	private String df;
	private String telephone;
	/**
	 * pageCount is an int carried on each record rather than on a list, so it reads 0 until
	 * setPageCount is called.
	 */
	private int pageCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getLy() {
		return ly;
	}

	public void setLy(String ly) {
		this.ly = ly;
	}

	public String getLyUser() {
		return lyUser;
	}

	public void setLyUser(String lyUser) {
		this.lyUser = lyUser;
	}

	public String getLydt() {
		return lydt;
	}

	public void setLydt(String lydt) {
		this.lydt = lydt;
	}

	public void setDf(String df) {
		this.df = df;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
