/*
 * A ViewPager for the image gallery that stops intercepting while the current page's image is
 * zoomed, so drags pan the image instead of turning the page. It reaches the current page only
 * through a UrlPagerAdapter; with any other adapter it intercepts as usual.
 */
package com.mitenex.zhuji.test.imagegallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mitenex.zhuji.test.imagegallery.TouchView.UrlTouchImageView;

/**
 * 图片浏览的ViewPager：当前图片放大时把拖动交给图片，不翻页
 */
public class GalleryViewPager extends ViewPager {

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getAdapter() instanceof UrlPagerAdapter) {
			UrlTouchImageView v = ((UrlPagerAdapter) getAdapter()).getCurrentView();
			// getCurrentView is null until the adapter's first setPrimaryItem.
			if (v != null && v.getImageView().isZoomed()) {
				return false;
			}
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// 双指缩放时ViewPager可能取不到手指序号
			return false;
		}
	}
}
