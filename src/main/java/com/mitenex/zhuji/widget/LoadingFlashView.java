/*
 * A ProgressBar fixed to the platform's default circular style and made indeterminate, so it spins
 * without progress updates.
 */
package com.mitenex.zhuji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 页面加载中的动画（page_loading 布局里的 R.id.loading）：一个转动的圆形进度条
 */
public class LoadingFlashView extends ProgressBar {

    public LoadingFlashView(Context context) {
        this(context, null);
    }

    public LoadingFlashView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
