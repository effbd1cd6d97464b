/*
 * Wraps InnerProgress for a list footer; its two-argument showLoading always passes false and 0 as
 * the middle arguments.
 */
package com.xh.af.listview;

import android.content.Context;

import com.walnutlabs.android.InnerProgress;

/**
 * 列表底部的加载更多视图
 */
public class LoadingLayout extends InnerProgress {

	public LoadingLayout(Context context) {
		super(context, null);
	}

	/**
	 * @param text 提示文字，可为null
	 * @param animation 是否显示进度圈
	 */
	public void showLoading(String text, boolean animation) {
		showLoading(text, false, 0, animation);
	}
}
