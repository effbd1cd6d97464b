/*
 * Mutable profile record with thirty-two fields: four ints (friendID, age, height, bhri) and the
 * rest Strings, each written through its own setter with no validation. Int fields left unset read
 * back as 0, which cannot be told apart from a real 0, while unset String fields read back as
 * null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 交友会员资料
 */
public class PalInfoEntity {
	/**
	 * Primitive int, so setFriendID stores any value, negative included.
	 */
	private int friendID;
	private String nickname;
	private String sex;
	/**
	 * age and birthTime are stored separately; setting one never updates the other, so the two can
	 * disagree, e.g. age 30 alongside a birthTime string for a different year.
	 */
	private int age;
	/**
	 * Stored as given; nothing here checks that the string is a well-formed URL or that it is
	 * non-empty.
	 */
	private String imgUrl;
	private String birthTime;
	/**
	 * height is an int but weight is a String, so height must be converted to a number before
	 * setHeight is called, while weight takes any text.
	 */
	private int height;
	private String weight;
	private String bloodtype;
	private String bodyfigure;
	private String education;
	private String faith;
	private String house;
	private String income;
	private String industry;
	private String occupation;
	private String languageType;
	private String marry;
	private String monologue;
	/**
	 * nation, nativePlace and workPlace are free strings with no fixed list of allowed values in
	 * this class.
	 */
	private String nation;
	private String nativePlace;
	private String workPlace;
	private String childrendesired;
	private String childrenstatus;
	/**
	 * bhri is an int like age and height, so it also reads 0 until its setter is called.
	 */
	private int bhri;
	/**
	 * The partner fields are all Strings, even partnerAge and partnerHeight whose counterparts age
	 * and height are ints, so they accept any text and are never compared with those ints here.
	 */
	private String partnerAge;
	private String partnerEducation;
	private String partnerHeight;
	private String partnerIncoming;
	private String partnerMarry;
	private String partnerWorkPlace;
	/**
	 * Raw text with no format check; it is stored apart from birthTime and unrelated to it.
	 */
	private String time;

	public int getFriendID() {
		return friendID;
	}

	public void setFriendID(int friendID) {
		this.friendID = friendID;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	/**
	 * Stores any int, including 0 or a negative value; no range is enforced.
	 */
	public void setAge(int age) {
		this.age = age;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getBirthTime() {
		return birthTime;
	}

	public void setBirthTime(String birthTime) {
		this.birthTime = birthTime;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBloodtype() {
		return bloodtype;
	}

	public void setBloodtype(String bloodtype) {
		this.bloodtype = bloodtype;
	}

	public String getBodyfigure() {
		return bodyfigure;
	}

	public void setBodyfigure(String bodyfigure) {
		this.bodyfigure = bodyfigure;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getFaith() {
		return faith;
	}

	public void setFaith(String faith) {
		this.faith = faith;
	}

	public String getHouse() {
		return house;
	}

	public void setHouse(String house) {
		this.house = house;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getLanguageType() {
		return languageType;
	}

	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}

	public String getMarry() {
		return marry;
	}

	public void setMarry(String marry) {
		this.marry = marry;
	}

	public String getMonologue() {
		return monologue;
	}

	public void setMonologue(String monologue) {
		this.monologue = monologue;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getWorkPlace() {
		return workPlace;
	}

	public void setWorkPlace(String workPlace) {
		this.workPlace = workPlace;
	}

	public String getChildrendesired() {
		return childrendesired;
	}

	public void setChildrendesired(String childrendesired) {
		this.childrendesired = childrendesired;
	}

	public String getChildrenstatus() {
		return childrenstatus;
	}

	public void setChildrenstatus(String childrenstatus) {
		this.childrenstatus = childrenstatus;
	}

	public int getBhri() {
		return bhri;
	}

	public void setBhri(int bhri) {
		this.bhri = bhri;
	}

	public String getPartnerAge() {
		return partnerAge;
	}

	public void setPartnerAge(String partnerAge) {
		this.partnerAge = partnerAge;
	}

	public String getPartnerEducation() {
		return partnerEducation;
	}

	public void setPartnerEducation(String partnerEducation) {
		this.partnerEducation = partnerEducation;
	}

	public String getPartnerHeight() {
		return partnerHeight;
	}

	public void setPartnerHeight(String partnerHeight) {
		this.partnerHeight = partnerHeight;
	}

	public String getPartnerIncoming() {
		return partnerIncoming;
	}

	public void setPartnerIncoming(String partnerIncoming) {
		this.partnerIncoming = partnerIncoming;
	}

	public String getPartnerMarry() {
		return partnerMarry;
	}

	public void setPartnerMarry(String partnerMarry) {
		this.partnerMarry = partnerMarry;
	}

	public String getPartnerWorkPlace() {
		return partnerWorkPlace;
	}

	public void setPartnerWorkPlace(String partnerWorkPlace) {
		this.partnerWorkPlace = partnerWorkPlace;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
