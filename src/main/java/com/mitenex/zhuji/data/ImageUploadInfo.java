/*
 * Pairs an uploaded image's id with its URL, both nullable public strings.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;

/**
 * 上传的图片信息
 */
public class ImageUploadInfo implements Serializable {

	private static final long serialVersionUID = 6363591695193028092L;
	
	public String mID = null;
	public String mUrl = null;

}
