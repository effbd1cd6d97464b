/*
 * Mutable holder for one video record whose ten fields are all Strings, stored exactly as set with
 * no parsing or validation. Eight fields have a getter and setter pair. lbid and sh have setters
 * only, so values written to them cannot be read through this class.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 视频
 */
public class VideoBeam {
	private String id;
	private String lbid;
	private String title;
	private String author;
	private String image;
	private String movie;
	private String nr;
	/**
	 * count is kept as text, so a caller must parse it before doing any arithmetic on it.
	 */
	private String count;
	private String xtsj;
	private String sh;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLbid(String lbid) {
		this.lbid = lbid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMovie() {
		return movie;
	}

	public void setMovie(String movie) {
		this.movie = movie;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getXtsj() {
		return xtsj;
	}

	public void setXtsj(String xtsj) {
		this.xtsj = xtsj;
	}

	public void setSh(String sh) {
		this.sh = sh;
	}
}
