/*
 * Holds one vehicle or showcase record as plain strings: name, model, price, the pl, xs and yh
 * fields, picture, content and company details. Every field is a String, so prices and ids arrive
 * as text and need parsing before any arithmetic. The id, yh, companyname, classid, commend, ip
 * and userid fields can be set but have no getter here, so other code can only write them; unset
 * fields read as null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 车型(4S店车型、楼盘和装饰公司图片)
 */
public class CarBean {
	private String id;
	private String carname;
	private String model;
	private String price;
	private String pl;
	private String xs;
	private String yh;
	private String pic;
	private String content;
	private String comp;
	private String companyname;
	private String classid;
	private String commend;
	private String ip;
	private String userid;

	public void setId(String id) {
		this.id = id;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPl() {
		return pl;
	}

	public void setPl(String pl) {
		this.pl = pl;
	}

	public String getXs() {
		return xs;
	}

	public void setXs(String xs) {
		this.xs = xs;
	}

	public void setYh(String yh) {
		this.yh = yh;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getComp() {
		return comp;
	}

	public void setComp(String comp) {
		this.comp = comp;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public void setCommend(String commend) {
		this.commend = commend;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
