/*
 * Only adds constructors over InnerProgress; the one-argument form passes a null attribute set for
 * views created in code.
 */
package com.xh.util.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.walnutlabs.android.InnerProgress;

/**
 * 加载提示视图：进度圈 + 提示文字(加载失败时显示可点击重试的文字)
 */
public class ProgressView extends InnerProgress {

	public ProgressView(Context context) {
		super(context, null);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
