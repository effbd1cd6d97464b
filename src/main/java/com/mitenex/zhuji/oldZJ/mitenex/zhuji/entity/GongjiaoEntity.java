/*
 * Mutable holder of seven String fields for one route record, each written by its setter exactly
 * as passed, with no trimming, parsing or null check, so a field never set reads back as null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 公交线路
 */
public class GongjiaoEntity {
	private String name;
	private String startAdr;
	private String endAdr;
	private String summerDt;
	private String winterDt;
	/**
	 * goContent and backContent are filled by separate calls, so one may be set while the other
	 * stays null.
	 */
	private String goContent;
	private String backContent;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartAdr(String startAdr) {
		this.startAdr = startAdr;
	}

	public void setEndAdr(String endAdr) {
		this.endAdr = endAdr;
	}

	public String getSummerDt() {
		return summerDt;
	}

	public void setSummerDt(String summerDt) {
		this.summerDt = summerDt;
	}

	public String getWinterDt() {
		return winterDt;
	}

	public void setWinterDt(String winterDt) {
		this.winterDt = winterDt;
	}

	public String getGoContent() {
		return goContent;
	}

	public void setGoContent(String goContent) {
		this.goContent = goContent;
	}

	public String getBackContent() {
		return backContent;
	}

	public void setBackContent(String backContent) {
		this.backContent = backContent;
	}
}
