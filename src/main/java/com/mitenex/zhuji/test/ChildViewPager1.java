/*
 * A ViewPager that, on every touch event it dispatches, asks the parent set through
 * setNestedpParent not to intercept. This keeps the parent from taking the gesture away from the
 * pager. With no parent set it behaves as a plain ViewPager.
 */
package com.mitenex.zhuji.test;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 嵌在可滚动父控件(如列表头部)中的ViewPager：触摸时不让父控件拦截左右滑动
 */
public class ChildViewPager1 extends ViewPager {

	private ViewGroup mNestedParent = null;

	public ChildViewPager1(Context context) {
		super(context);
	}

	public ChildViewPager1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNestedpParent(ViewGroup parent) {
		mNestedParent = parent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mNestedParent != null) {
			// The request is repeated on every event, including each new ACTION_DOWN, because
			// Android clears the disallow flag at the start of each gesture.
			mNestedParent.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
