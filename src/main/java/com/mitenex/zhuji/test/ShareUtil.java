/*
 * Builds a plain-text share intent from the title, text and url, and hands it to the system
 * chooser.
 */
package com.mitenex.zhuji.test;

import android.app.Activity;
import android.content.Intent;

import com.xh.util.common.XUtils;

/**
 * 分享(交给系统的分享选择框)
 */
public class ShareUtil {

	/**
	 * @param imageUrl 配图链接，可为空
	 * @param title 标题
	 * @param text 内容
	 * @param url 帖子链接
	 */
	public static void share(Activity activity, String imageUrl, String title, String text, String url) {
		// The text comes first, followed by a newline, then the url. For example, "hi" and "u"
		// give "hi\nu"; only a url gives "u"; neither gives an empty string.
		StringBuilder sb = new StringBuilder();
		if (!XUtils.isStrEmpty(text)) {
			sb.append(text).append("\n");
		}
		if (!XUtils.isStrEmpty(url)) {
			sb.append(url);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
