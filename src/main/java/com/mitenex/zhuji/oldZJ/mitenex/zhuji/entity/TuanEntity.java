/*
 * Mutable record of an int id and seven Strings, each written by its own setter unchanged; id
 * reads 0 until set.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 团购
 */
public class TuanEntity {
	private int id;
	private String title;
	private String image;
	/**
	 * marketPrice and teamPrice are text, so any arithmetic on them needs both parsed first.
	 */
	private String marketPrice;
	private String teamPrice;
	/**
	 * num and nowNumber are Strings, so comparing them as text misleads: "9" compares greater than
	 * "10"; parse both before comparing.
	 */
	private String num;
	private String nowNumber;
	private String address;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getTeamPrice() {
		return teamPrice;
	}

	public void setTeamPrice(String teamPrice) {
		this.teamPrice = teamPrice;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getNowNumber() {
		return nowNumber;
	}

	public void setNowNumber(String nowNumber) {
		this.nowNumber = nowNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
