/*
 * Carries one advertisement image's URL, link target, time window and type as public strings, each
 * null until filled.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;

/**
 * 广告Image相关的信息
 */
public class AdInfo implements Serializable {

	private static final long serialVersionUID = 4088433585769041625L;

	public String imageurl = null;
	public String imagelink = null;
	public String starttime = null;
	public String endtime = null;
	public String type = null;
}
