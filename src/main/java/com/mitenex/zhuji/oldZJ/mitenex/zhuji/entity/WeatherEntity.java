/*
 * Mutable holder for one weather reading: stime, weatherMsg and temperature are Strings, stored
 * and returned unchanged through paired getters and setters.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 天气
 */
public class WeatherEntity {
	private String stime;
	private String weatherMsg;
	private String temperature;

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getWeatherMsg() {
		return weatherMsg;
	}

	public void setWeatherMsg(String weatherMsg) {
		this.weatherMsg = weatherMsg;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
}
