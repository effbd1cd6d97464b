/*
 * Carries one account record as ten String fields, each with a plain getter and setter; nothing is
 * validated, parsed or derived, and unset fields read as null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 公积金的信息
 */
public class GongjjEntity {
	private String	cartNo;	//个人账号
	/**
	 * This and the other money figures below are kept as text exactly as supplied, so any sum,
	 * comparison or formatting needs the caller to parse them first, and a malformed value only
	 * fails there.
	 */
	private String	balance ;	//个人余额
	private String	replay	;//汇缴年月
	private String	getMoney;	//提取额
	private String	sendMoney	;//汇缴额
	private String	complany	;//单位名称
	private String	userName	;//个人姓名
	private String	pidCard	;//个人证件号码
	private String	replayBlance	;//汇缴基数
	private String	bankAccount	;//银行账号
	
	/**
	 * Accessors follow the field order, one pair per field, and setters store the given reference
	 * without trimming or null checks.
	 */
	public String getCartNo() {
		return cartNo;
	}
	public void setCartNo(String cartNo) {
		this.cartNo = cartNo;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getReplay() {
		return replay;
	}
	public void setReplay(String replay) {
		this.replay = replay;
	}
	public String getGetMoney() {
		return getMoney;
	}
	public void setGetMoney(String getMoney) {
		this.getMoney = getMoney;
	}
	public String getSendMoney() {
		return sendMoney;
	}
	public void setSendMoney(String sendMoney) {
		this.sendMoney = sendMoney;
	}
	public String getComplany() {
		return complany;
	}
	public void setComplany(String complany) {
		this.complany = complany;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPidCard() {
		return pidCard;
	}
	public void setPidCard(String pidCard) {
		this.pidCard = pidCard;
	}
	public String getReplayBlance() {
		return replayBlance;
	}
	public void setReplayBlance(String replayBlance) {
		this.replayBlance = replayBlance;
	}
	public String getBankAccount() {
		return bankAccount;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	
	

}
