/*
 * Mutable holder for one dealer listing whose twenty-six fields are all Strings, stored exactly as
 * given with no parsing or validation. Every field has a setter, but only twelve have getters: id,
 * companyname and product through pic. cname and everything from checked onward can be set but not
 * read back through this class.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 4S店
 */
public class s4Bean {
	private String id;
	private String companyname;
	/**
	 * cname sits beside companyname but has only a setter, so getCompanyname never returns it.
	 */
	private String cname;
	private String product;
	private String content;
	private String address;
	private String linkman;
	private String telephone;
	private String fax;
	private String email;
	private String http;
	private String post;
	private String pic;
	private String checked;
	private String commend;
	private String commend2;
	private String commend3;
	private String comp;
	private String dj;
	private String dt;
	private String ip;
	private String mapid;
	private String murl;
	private String pclass;
	private String pclass2;
	private String userid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHttp() {
		return http;
	}

	public void setHttp(String http) {
		this.http = http;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * checked and every setter below it are write-only, with no getter to read the value back.
	 */
	public void setChecked(String checked) {
		this.checked = checked;
	}

	public void setCommend(String commend) {
		this.commend = commend;
	}

	public void setCommend2(String commend2) {
		this.commend2 = commend2;
	}

	public void setCommend3(String commend3) {
		this.commend3 = commend3;
	}

	public void setComp(String comp) {
		this.comp = comp;
	}

	public void setDj(String dj) {
		this.dj = dj;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	/**
	 * ip and murl exist here but not in Zsbean. Apart from these and cname, the field set matches
	 * Zsbean, except that this class has no username or userpass.
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setMapid(String mapid) {
		this.mapid = mapid;
	}

	public void setMurl(String murl) {
		this.murl = murl;
	}

	public void setPclass(String pclass) {
		this.pclass = pclass;
	}

	public void setPclass2(String pclass2) {
		this.pclass2 = pclass2;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
