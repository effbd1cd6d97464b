/*
 * Mutable record of four Strings (time, place, behavior and state), each stored and returned
 * exactly as set; state is free text rather than an enum, so any value is kept, and unset fields
 * read as null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 违章记录
 */
public class PeccancyEntity {
	private String time;
	private String place;
	private String behavior;
	private String state;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getBehavior() {
		return behavior;
	}

	public void setBehavior(String behavior) {
		this.behavior = behavior;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
