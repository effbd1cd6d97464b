/*
 * Mutable record of thirty fields for one car listing: an int id and twenty-nine Strings covering
 * the car and a contact. Every setter stores its argument unchanged, so number-like values such as
 * carPrice, pailiang and kmNum stay as text, and unset fields read back as null, or 0 for id.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 二手车
 */
public class UsedCarEntity {
	/**
	 * Primitive int, so a record whose id was never set reads 0, not null.
	 */
	private int id;
	private String name;
	private String type;
	/**
	 * date, buyDate and indate are three separate raw strings; nothing here parses them or checks
	 * their order.
	 */
	private String date;
	/**
	 * Only one image reference is held; it is stored as given with no path check.
	 */
	private String img;
	/**
	 * carPrice is text, so sorting by it is textual: "9.8" sorts after "12.5" unless both are
	 * parsed.
	 */
	private String carPrice;
	private String buyDate;
	private String color;
	private String engineType;
	private String pailiang;
	/**
	 * kmNum keeps whatever units or separators the caller includes, since it is never parsed here.
	 */
	private String kmNum;
	private String transmissionType;
	private String size;
	private String address;
	/**
	 * chekuang, standard and the fields down to shiyongshui are independent Strings with no fixed
	 * set of allowed values in this class.
	 */
	private String chekuang;
	private String standard;
	private String xingshizh;
	private String chepai;
	private String fajiashui;
	private String fapiao;
	private String fenqi;
	private String insure;
	private String nianjian;
	private String shiyongshui;
	/**
	 * laiyuan is a free string like the rest; no default is assigned, so it is null until set.
	 */
	private String laiyuan;
	private String indate;
	/**
	 * linkman, linktime, telephone and mobilephone are separate optional Strings; none is
	 * required, so a record may hold both numbers, one or neither.
	 */
	private String linkman;
	private String linktime;
	private String telephone;
	private String mobilephone;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCarPrice() {
		return carPrice;
	}

	public void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}

	public String getBuyDate() {
		return buyDate;
	}

	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getEngineType() {
		return engineType;
	}

	public void setEngineType(String engineType) {
		this.engineType = engineType;
	}

	public String getPailiang() {
		return pailiang;
	}

	public void setPailiang(String pailiang) {
		this.pailiang = pailiang;
	}

	public String getKmNum() {
		return kmNum;
	}

	public void setKmNum(String kmNum) {
		this.kmNum = kmNum;
	}

	public String getTransmissionType() {
		return transmissionType;
	}

	public void setTransmissionType(String transmissionType) {
		this.transmissionType = transmissionType;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getChekuang() {
		return chekuang;
	}

	public void setChekuang(String chekuang) {
		this.chekuang = chekuang;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getXingshizh() {
		return xingshizh;
	}

	public void setXingshizh(String xingshizh) {
		this.xingshizh = xingshizh;
	}

	public String getChepai() {
		return chepai;
	}

	public void setChepai(String chepai) {
		this.chepai = chepai;
	}

	public String getFajiashui() {
		return fajiashui;
	}

	public void setFajiashui(String fajiashui) {
		this.fajiashui = fajiashui;
	}

	public String getFapiao() {
		return fapiao;
	}

	public void setFapiao(String fapiao) {
		this.fapiao = fapiao;
	}

	public String getFenqi() {
		return fenqi;
	}

	public void setFenqi(String fenqi) {
		this.fenqi = fenqi;
	}

	public String getInsure() {
		return insure;
	}

	public void setInsure(String insure) {
		this.insure = insure;
	}

	public String getNianjian() {
		return nianjian;
	}

	public void setNianjian(String nianjian) {
		this.nianjian = nianjian;
	}

	public String getShiyongshui() {
		return shiyongshui;
	}

	public void setShiyongshui(String shiyongshui) {
		this.shiyongshui = shiyongshui;
	}

	public String getLaiyuan() {
		return laiyuan;
	}

	public void setLaiyuan(String laiyuan) {
		this.laiyuan = laiyuan;
	}

	public String getIndate() {
		return indate;
	}

	public void setIndate(String indate) {
		this.indate = indate;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getLinktime() {
		return linktime;
	}

	public void setLinktime(String linktime) {
		this.linktime = linktime;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
}
