/*
 * Mutable record of seventeen fields: two ints (id and renqi) and fifteen Strings, each written by
 * its own setter unchanged; the ints read 0 and the Strings null until set.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 二手物品
 */
public class UsedEntity {
	private int id;
	private String title;
	/**
	 * leib and leix are two independent Strings; nothing here links a value of one to the other.
	 */
	private String leib;
	private String leix;
	/**
	 * price, like num below, is text, so "100" sorts before "20" unless both are parsed first.
	 */
	private String price;
	private String color;
	private String num;
	private String address;
	private String content;
	/**
	 * smallImg and bigImg are set separately, so one may be present without the other.
	 */
	private String smallImg;
	private String bigImg;
	/**
	 * addtime and indate are raw strings; no parsing or ordering check happens here.
	 */
	private String addtime;
	private String indate;
	/**
	 * An int, so setRenqi accepts any value, negatives included, and it reads 0 before it is set.
	 */
	private int renqi;
	private String linkman;
	private String telephone;
	/**
	 * qq is stored as text, like telephone, so no digits-only check is made.
	 */
	private String qq;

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

	public String getLeib() {
		return leib;
	}

	public void setLeib(String leib) {
		this.leib = leib;
	}

	public String getLeix() {
		return leix;
	}

	public void setLeix(String leix) {
		this.leix = leix;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSmallImg() {
		return smallImg;
	}

	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getIndate() {
		return indate;
	}

	public void setIndate(String indate) {
		this.indate = indate;
	}

	public int getRenqi() {
		return renqi;
	}

	public void setRenqi(int renqi) {
		this.renqi = renqi;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}
}
