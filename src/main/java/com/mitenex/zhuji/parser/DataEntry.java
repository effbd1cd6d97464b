/*
 * Holds one parsed server reply: a string status code, its message and a typed payload. Parsers
 * fill it through the setters, and callers test the code with the predicate methods. The static
 * logout check lets a raw code be tested before any entry exists.
 */
package com.mitenex.zhuji.parser;

public class DataEntry<T> {
	public final static String CODE_SUCCESS = "0";
	public final static String CODE_FORBID = "-1";
	public final static String CODE_LOGOUT = "100";

	
	/**
	 * These default to success and "ok", so a new entry reports success until a parser overwrites
	 * the code.
	 */
	private String mRetCode = CODE_SUCCESS;// 返回码
	private String mRetMsg = "ok"; // 返回码描述
	private T mEntity = null;

	public DataEntry() {

	}

	public DataEntry(String code, String msg, T entity) {
		this.mRetMsg = msg;
		this.mRetCode = code;
		this.mEntity = entity;
	}

	public String getMessage() {
		return this.mRetMsg;
	}

	public void setMessage(String msg) {
		this.mRetMsg = msg;
	}

	public String getCode() {
		return this.mRetCode;
	}

	public void setCode(String code) {
		this.mRetCode = code;
	}

	/**
	 * 返回值处理
	 * @return
	 */
	public boolean isReponseSuccess() {
		return CODE_SUCCESS.equals(mRetCode);
	}
	
	public boolean isForbidPublishing(){
		return CODE_FORBID.equals(mRetCode);
	}
	

	/**
	 * 是否退出登录
	 * @return
	 */
	public boolean hasUserLogout(){
		return CODE_LOGOUT.equals(mRetCode);
	}
	
	/**
	 * 是否退出登录
	 * 
	 * @return
	 */
	public static boolean hasUserLogout(String code) {
		return CODE_LOGOUT.equals(code);
	}
	
	
	public T getEntity() {
		return this.mEntity;
	}

	public void setEntity(T T) {
		this.mEntity = T;
	}
}
