/*
 * Plain data holder for one coach service: start and end places, an int type, a day count and a
 * content string, plus an id that has a setter but no getter. Every field starts at Java's
 * default, so unset strings read as null and unset ints as 0; the setters store values as given,
 * with no checks or conversions.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 客车班次
 */
public class BusEntity {
	private int id;
	private String startAdr;
	private String endAdr;
	private int type;
	private int dayCount;
	private String content;

	public void setId(int id) {
		this.id = id;
	}

	public String getStartAdr() {
		return startAdr;
	}

	public void setStartAdr(String startAdr) {
		this.startAdr = startAdr;
	}

	public String getEndAdr() {
		return endAdr;
	}

	public void setEndAdr(String endAdr) {
		this.endAdr = endAdr;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDayCount() {
		return dayCount;
	}

	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
