/*
 * Pairs two strings, both set by the only constructor and each replaceable later through its
 * setter; with no no-argument constructor, callers must supply both values up front, though null
 * is accepted.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

public class CropImg {
	
	private String cropimg;
	private String fromwhere;

	public CropImg(String cropimg, String fromwhere){
		this.cropimg = cropimg;
		this.fromwhere = fromwhere;
	}

	public String getCropimg() {
		return cropimg;
	}

	public void setCropimg(String cropimg) {
		this.cropimg = cropimg;
	}

	public String getFromwhere() {
		return fromwhere;
	}

	public void setFromwhere(String fromwhere) {
		this.fromwhere = fromwhere;
	}
	
	
	
	
	

	
}
