/*
 * Hands all four constructor arguments unchanged to GridLayoutManager and overrides nothing, so
 * measuring and layout come entirely from the base class.
 */
package com.mitenex.zhuji.widget.pictureselector;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可嵌在滚动布局里的宫格布局：高度包住全部条目（GridLayoutManager 自带的 wrap_content 自动测量）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
