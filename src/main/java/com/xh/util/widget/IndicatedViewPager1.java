/*
 * Draws a row of page dots over the pager after its pages are drawn, the current page's dot opaque
 * and the rest at half alpha; with no adapter or only one page nothing is drawn.
 */
package com.xh.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 底部带页码圆点的ViewPager
 */
public class IndicatedViewPager1 extends ViewPager {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IndicatedViewPager1(Context context) {
		super(context);
	}

	public IndicatedViewPager1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		PagerAdapter pa = getAdapter();
		int count = (pa == null) ? 0 : pa.getCount();
		if (count <= 1) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		float r = 3 * density;
		// With density 2 the radius is 6 px and the gap 24 px; for 3 pages on a 720 px width the
		// dots sit at x 336, 360 and 384 plus the scroll offset, 20 px above the bottom.
		float gap = 12 * density;
		// 圆点画在当前可见区域的底部居中
		float x = getScrollX() + (getWidth() - gap * (count - 1)) / 2;
		float y = getHeight() - 10 * density;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == getCurrentItem() ? 0xFFFFFFFF : 0x80FFFFFF);
			canvas.drawCircle(x + gap * i, y, r, mPaint);
		}
	}
}
