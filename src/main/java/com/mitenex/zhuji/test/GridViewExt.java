/*
 * A GridView that reports its full content height, so it can sit at full size inside a scrolling
 * container instead of scrolling itself.
 */
package com.mitenex.zhuji.test;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表项中的GridView：按全部内容的高度显示，不自己滚动
 */
public class GridViewExt extends GridView {

	public GridViewExt(Context context) {
		super(context);
	}

	public GridViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits, with
		// the top two bits holding the mode. Under AT_MOST, GridView measures all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
