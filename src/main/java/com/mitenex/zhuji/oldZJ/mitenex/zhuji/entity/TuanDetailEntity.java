/*
 * Mutable record of six Strings (title, image, detail, two prices and phone), each stored as set,
 * with no parsing of the prices.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 团购详情
 */
public class TuanDetailEntity {
	private String title;
	private String image;
	private String detail;
	/**
	 * The underscore names give accessors getMarket_price and getTeam_price, unlike marketPrice
	 * and teamPrice in TuanEntity, so copying between the two needs explicit mapping.
	 */
	private String market_price;
	private String team_price;
	private String phone;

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

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getTeam_price() {
		return team_price;
	}

	public void setTeam_price(String team_price) {
		this.team_price = team_price;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
