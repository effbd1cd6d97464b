/*
 * Pairs a HorizontalNaviBar with a ViewPager so that each navigation item matches one page and the
 * selection stays in sync both ways. Tapping an item moves the pager without animation. A page
 * selection, by swipe or by code, selects the matching bar item and is reported to the
 * INbvpCallbak. Loading starts through the bar, which asks this view's callback for items; the
 * caller replies with afterNaviItemsLoaded, passing titles and an adapter of equal size.
 * setCallback must come first, as the callback is called without a null check.
 */
package com.xh.af;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.xh.util.R;

import java.util.List;

public class NaviBarViewPager extends LinearLayout {
	public NaviBarViewPager(Context context) {
		super(context);

		mContext = context;
		init();
	}

	public NaviBarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		init();
	}

	@SuppressLint("NewApi")
	public NaviBarViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		init();
	}

	private Context mContext = null;
	private HorizontalNaviBar mHorizontalNaviBar = null;
	private ViewPager mViewPager = null;

	private PagerAdapter mViewPagerAdapter = null;

	private void init() {
		View child = LayoutInflater.from(mContext).inflate(
				R.layout.af_navibar_viewpager, this);

		mHorizontalNaviBar = (HorizontalNaviBar) child
				.findViewById(R.id.af_horizontal_navibar);
		// mNaviBarCallback is set by a field initializer, which runs before the constructor calls
		// init(), so it is not null here.
		mHorizontalNaviBar.setCallback(mNaviBarCallback);

		mViewPager = (ViewPager) child.findViewById(R.id.af_vp_items);
		// Replaces any listener already on the pager, so page selections reach only this view.
		mViewPager.setOnPageChangeListener(viewPageChangeListener);
	}

	private void scrollToPage(int pageindex, boolean smooth) {
		mViewPager.setCurrentItem(pageindex, smooth);
	}

	private ViewPager.OnPageChangeListener viewPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int clickPageIndex) {
			// selectItem does not call back into this view, so a tap that moved the pager ends
			// here instead of looping.
			mHorizontalNaviBar.selectItem(clickPageIndex);
			mNaviBarViewPagerCallback.viewPageSelected(NaviBarViewPager.this, clickPageIndex);
		}
	};

	private HorizontalNaviBar.IHsbCallback mNaviBarCallback = new HorizontalNaviBar.IHsbCallback() {
		@Override
		public void HsbLoadItems(HorizontalNaviBar hsb) {
			mNaviBarViewPagerCallback.loadNaviItems(NaviBarViewPager.this);
		}

		@Override
		public void HsbItemClick(HorizontalNaviBar hsb, int clickItemIndex) {
			scrollToPage(clickItemIndex, false);
		}
	};

	public PagerAdapter getViewPagerAdapter() {
		return mViewPagerAdapter;
	}
	
	public HorizontalNaviBar getInnerNaviBar() {
		return mHorizontalNaviBar;
	}
	
	/**
	 * Needs mViewPagerAdapter to be non-null; indexes from 0 to count - 1 are valid.
	 */
	private boolean isValidPageIndex(int pageIndex) {
		boolean ret = true;
		
		if (pageIndex < 0) {
			ret = false;
		}
		
		if (pageIndex >= mViewPagerAdapter.getCount()) {
			ret = false;
		}
		
		return ret;
	}
	
	public void reset() {
		if (mHorizontalNaviBar != null && mViewPager != null) {
			mHorizontalNaviBar.reset();
			// Clears the bar, then detaches the adapter and removes any page views left in the
			// pager.
			mViewPager.setAdapter(null);
			mViewPagerAdapter = null;
			mViewPager.removeAllViews();
		}
	}
	
	public void setCallback(INbvpCallbak nbvpCallbak) {
		mNaviBarViewPagerCallback = nbvpCallbak;
	}
	
	public void startLoadingNaviItems() {
		mHorizontalNaviBar.startLoadItems();
	}
	
	public void afterNaviItemsLoaded(List<String> naviItems, PagerAdapter adapter, int pageShowing) {
		// Resets first, so a rejected load leaves an empty pager rather than stale pages.
		reset();
		
		// Runs before the size check, so the bar shows these titles, or its retry view, whatever
		// the adapter.
		mHorizontalNaviBar.afterItemsLoaded(naviItems);
		
		// navi items and pages must match one to one
		if (naviItems == null || adapter == null || naviItems.size() <= 0 || adapter.getCount() <= 0 || naviItems.size() != adapter.getCount()) {
			return;
		}
		
		mViewPagerAdapter = adapter;
		
		// An out-of-range index, for example 5 with 3 pages, falls back to page 0.
		if (!isValidPageIndex(pageShowing)) 
			pageShowing = 0;

		mViewPager.setAdapter(adapter);
		// Read before scrolling, since after scrollToPage the two would always match.
		boolean alreadyCurrent = mViewPager.getCurrentItem() == pageShowing;
		scrollToPage(pageShowing, false);
		// Fired by hand only when the page was already current, because selecting the current
		// item reports nothing.
		if (alreadyCurrent) {
			viewPageChangeListener.onPageSelected(pageShowing);
		}
	}
	
	private INbvpCallbak mNaviBarViewPagerCallback = null;

	public interface INbvpCallbak {
		void loadNaviItems(NaviBarViewPager nbvp);
		void viewPageSelected(NaviBarViewPager nbvp, int pageIndex);
	}
}
