/*
 * Holds one album image's picture string and its text, with a setter only for the picture.
 */
package com.mitenex.zhuji.oldZJ.cpm.simpletouchimageview;

/**
 * 相册图片
 */
public class ImageEntity {
	private String imgPic;
	private String content;

	public String getImgPic() {
		return imgPic;
	}

	public void setImgPic(String imgPic) {
		this.imgPic = imgPic;
	}

	public String getContent() {
		return content;
	}
}
