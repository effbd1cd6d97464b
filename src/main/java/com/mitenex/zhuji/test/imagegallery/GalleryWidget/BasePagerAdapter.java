/*
 * A PagerAdapter over a list of strings that remembers the primary page and its object, and tells
 * a listener when the primary position changes. Subclasses create pages in instantiateItem and
 * must return the page View itself. isViewFromObject compares identity, and destroyItem casts the
 * object to a View.
 */
package com.mitenex.zhuji.test.imagegallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 图片浏览的页适配器：记录当前页，并在当前页变化时通知
 */
public class BasePagerAdapter extends PagerAdapter {

	public interface OnItemChangeListener {
		void onItemChange(int currentPosition);
	}

	protected final Context mContext;
	protected final List<String> mResources;
	/**
	 * Stays -1 until the pager first sets a primary item, so the first real page always counts as
	 * a change and is reported.
	 */
	protected int mCurrentPosition = -1;
	protected Object mCurrentView = null;
	protected OnItemChangeListener mOnItemChangeListener = null;

	public BasePagerAdapter(Context context, List<String> resources) {
		mContext = context;
		mResources = resources;
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		mOnItemChangeListener = listener;
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The object is updated on every call, while the listener fires only when the position
		// changes. For example, calls with 0, 0, 1 report 0 and then 1.
		mCurrentView = object;
		if (mCurrentPosition == position) {
			return;
		}
		mCurrentPosition = position;
		if (mOnItemChangeListener != null) {
			mOnItemChangeListener.onItemChange(position);
		}
	}

	@Override
	public int getCount() {
		return mResources == null ? 0 : mResources.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
