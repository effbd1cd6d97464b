/*
 * Same web page, reading its address from the "url" extra instead.
 */
package com.mitenex.zhuji.update;

/**
 * 视频列表网页。标题取"viewTitle"，地址取"url"
 */
public class webView2 extends webView {

	@Override
	protected String getUrlKey() {
		return "url";
	}
}
