/*
 * Mutable record of five Strings for one movie entry (name, time, order and two prices), each
 * stored as set with no parsing.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 电影场次
 */
public class ServiceMovieEntity {
	private String movieName;
	private String movieTime;
	/**
	 * movieOrder is text, so sorting by it is textual: "10" comes before "9" unless the caller
	 * parses it first.
	 */
	private String movieOrder;
	private String moviePrice;
	private String moviePriceVip;

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getMovieTime() {
		return movieTime;
	}

	public void setMovieTime(String movieTime) {
		this.movieTime = movieTime;
	}

	public String getMovieOrder() {
		return movieOrder;
	}

	public void setMovieOrder(String movieOrder) {
		this.movieOrder = movieOrder;
	}

	public void setMoviePrice(String moviePrice) {
		this.moviePrice = moviePrice;
	}

	public void setMoviePriceVip(String moviePriceVip) {
		this.moviePriceVip = moviePriceVip;
	}
}
