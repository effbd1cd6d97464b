/*
 * Extends the support ViewPager so a listener learns both the newly selected page and the page it
 * left. setOnPageChangeListener registers an adapting listener that remembers the last selected
 * position and passes scroll and state events through unchanged.
 */
package com.mitenex.zhuji.oldZJ.cpm.simpletouchimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 相册翻页控件：页面切换时同时告诉监听者切换前的页码
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 页面切换监听，onPageSelected带切换前的页码
	 */
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position, int prePosition);

		void onPageScrollStateChanged(int state);
	}

	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		// Each call adds another adapting listener to the pager; earlier ones stay registered.
		addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
			// Seeded with the current item at registration, so the first selection reports that
			// page as the previous one.
			private int prePosition = getCurrentItem();

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				// The old value is read before being overwritten, so a move from page 2 to 3
				// reports (3, 2) and a following move to 4 reports (4, 3).
				int pre = prePosition;
				prePosition = position;
				listener.onPageSelected(position, pre);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		});
	}
}
