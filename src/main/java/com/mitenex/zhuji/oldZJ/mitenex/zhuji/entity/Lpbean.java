/*
 * Mutable holder of twenty String fields for one record, filled one field at a time through
 * setters; every value, ids and picture references included, is stored unparsed and unchecked, and
 * any field never set stays null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 楼盘信息
 */
public class Lpbean {
	/**
	 * A String, not a number, so comparing two ids is textual: "10" sorts before "9".
	 */
	private String id;
	private String lp;
	private String kfs;
	private String lplx;
	private String pq;
	private String jzrq;
	private String lpgk;
	private String sfrx;
	private String wygl;
	private String zszx;
	/**
	 * pic, pic2 and pic3 are separate fields rather than a list, so a fourth picture would need
	 * another field and accessor.
	 */
	private String pic;
	private String pic2;
	private String pic3;
	private String comp;
	private String email;
	private String link;
	/**
	 * mapid is independent of id; no code here keeps the two in step.
	 */
	private String mapid;
	private String username;
	private String userpass;
	/**
	 * vip is a String rather than a boolean, so any text is accepted and no value is treated
	 * specially here.
	 */
	private String vip;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLp() {
		return lp;
	}

	public void setLp(String lp) {
		this.lp = lp;
	}

	public String getKfs() {
		return kfs;
	}

	public void setKfs(String kfs) {
		this.kfs = kfs;
	}

	public String getLplx() {
		return lplx;
	}

	public void setLplx(String lplx) {
		this.lplx = lplx;
	}

	public String getPq() {
		return pq;
	}

	public void setPq(String pq) {
		this.pq = pq;
	}

	public String getJzrq() {
		return jzrq;
	}

	public void setJzrq(String jzrq) {
		this.jzrq = jzrq;
	}

	public String getLpgk() {
		return lpgk;
	}

	public void setLpgk(String lpgk) {
		this.lpgk = lpgk;
	}

	public String getSfrx() {
		return sfrx;
	}

	public void setSfrx(String sfrx) {
		this.sfrx = sfrx;
	}

	public String getWygl() {
		return wygl;
	}

	public void setWygl(String wygl) {
		this.wygl = wygl;
	}

	public String getZszx() {
		return zszx;
	}

	public void setZszx(String zszx) {
		this.zszx = zszx;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public void setPic3(String pic3) {
		this.pic3 = pic3;
	}

	public void setComp(String comp) {
		this.comp = comp;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setMapid(String mapid) {
		this.mapid = mapid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserpass(String userpass) {
		this.userpass = userpass;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
