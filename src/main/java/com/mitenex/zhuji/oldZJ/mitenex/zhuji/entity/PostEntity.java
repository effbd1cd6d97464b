/*
 * Mutable record of twenty-five fields, an int id and twenty-four Strings, covering the post
 * itself, a company name and contact details. Every setter stores its argument unchanged, so
 * number-like values such as num, age and pay stay as text and are never parsed or range-checked,
 * and any field never set reads back as null, or 0 for id.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 招聘职位
 */
public class PostEntity {
	/**
	 * Primitive int, so an unset id reads as 0 and ids compare numerically, unlike the String ids
	 * used by several other classes in this package.
	 */
	private int id;
	private String name;
	private String compName;
	/**
	 * num is a String, so comparing two values needs parsing first; as text, "12" sorts before
	 * "9".
	 */
	private String num;
	private String sex;
	private String age;
	private String education;
	private String profession;
	/**
	 * hangye, nature and jobnature are separate free strings; no set of allowed values is enforced
	 * here.
	 */
	private String hangye;
	private String nature;
	private String jobnature;
	private String pay;
	/**
	 * location and workaddress are held apart and never reconciled, so one can be set without the
	 * other.
	 */
	private String location;
	private String workaddress;
	/**
	 * demand and content are two independent free-text fields with no length limit in this class.
	 */
	private String demand;
	private String content;
	/**
	 * indate and time are raw strings; nothing here parses them or checks that one comes before
	 * the other.
	 */
	private String indate;
	private String time;
	private String recruitway;
	/**
	 * The contact fields from linkman to linkaddress are all optional Strings; none is required,
	 * so a record may carry any subset of them.
	 */
	private String linkman;
	private String telephone;
	private String fax;
	private String email;
	private String postcode;
	private String linkaddress;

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

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getHangye() {
		return hangye;
	}

	public void setHangye(String hangye) {
		this.hangye = hangye;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getJobnature() {
		return jobnature;
	}

	public void setJobnature(String jobnature) {
		this.jobnature = jobnature;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getWorkaddress() {
		return workaddress;
	}

	public void setWorkaddress(String workaddress) {
		this.workaddress = workaddress;
	}

	public String getDemand() {
		return demand;
	}

	public void setDemand(String demand) {
		this.demand = demand;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIndate() {
		return indate;
	}

	public void setIndate(String indate) {
		this.indate = indate;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRecruitway() {
		return recruitway;
	}

	public void setRecruitway(String recruitway) {
		this.recruitway = recruitway;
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

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getLinkaddress() {
		return linkaddress;
	}

	public void setLinkaddress(String linkaddress) {
		this.linkaddress = linkaddress;
	}
}
