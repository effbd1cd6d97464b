/*
 * Advances a ViewPager by one page on a timer, wrapping to the first page after the last, and
 * relays every page-change callback to an optional external listener. A background thread sleeps
 * between ticks and posts a runnable to a main-looper Handler, so page changes run on the main
 * thread. The runnable advances only when the last reported scroll state is idle. That state comes
 * from onPageScrollStateChanged, so the helper must be set as the pager's page-change listener,
 * which the constructor does not do.
 */
package com.xh.af;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

public class AutoSlidingViewPagerHelper implements OnPageChangeListener {
	/**
	 * when parent task start to slide one item of current ViewPager
	 * 
	 */
	private class AutoSlidingRunnable implements Runnable {
		@Override
		public void run() {
			PagerAdapter pa = mViewPager.getAdapter();
			if (mViewPagerScrollState == ViewPager.SCROLL_STATE_IDLE && pa != null) {
				int curItem = mViewPager.getCurrentItem();
				int count = pa.getCount();
				// Wraps around: with count 3 and current item 2, 2 + 1 >= 3, so the next item is
				// 0.
				int itemToSliding = curItem + 1 >= count ? 0 : curItem + 1;
				mViewPager.setCurrentItem(itemToSliding);
				
				// With one page, setCurrentItem(0) does not change the page, so the selection
				// callback is fired by hand on each tick to keep the external listener notified.
				if (count == 1) {
					onPageSelected(0);
				}
			}
		}
	}

	/**
	 * a timer task to start auto slide to next item's thread
	 * 
	 */
	private class AutoSlidingTask extends Thread {
		/**
		 * Milliseconds slept per loop, so the first slide comes about 4.1 s after startSliding.
		 */
		private static final long INTERVAL = 4100;
		private boolean _exit = false;

		public void exit() {
			_exit = true;
		}

		public void run() {
			while (!_exit) {
				try {
					sleep(INTERVAL);
				} catch (InterruptedException e) {
					// An interrupt from endSliding cuts the sleep short; continue rechecks _exit,
					// so the loop can end without posting.
					continue;
				}
				mAutoSlidingHandler.post(new AutoSlidingRunnable());
			}
		}
	}

	private ViewPager mViewPager = null;
	/**
	 * Starts idle, so ticks can advance the pager before any scroll state has been reported.
	 */
	private int mViewPagerScrollState = ViewPager.SCROLL_STATE_IDLE;
	private OnPageChangeListener mExternalPageChangeListener = null;

	/**
	 * Bound to the main looper, so the runnable touches the ViewPager on the UI thread whichever
	 * thread built the helper.
	 */
	private Handler mAutoSlidingHandler = new Handler(Looper.getMainLooper());
	private AutoSlidingTask mAutoSlidingTask = null;

	public AutoSlidingViewPagerHelper(Context ctx, ViewPager viewPager,
			OnPageChangeListener onPageChangeListener) {
		mViewPager = viewPager;
		mExternalPageChangeListener = onPageChangeListener;
	}

	public void startSliding() {
		// Ends any earlier task before starting a new one, so repeated calls do not stack up timer
		// threads.
		endSliding();
		mAutoSlidingTask = new AutoSlidingTask();
		mAutoSlidingTask.start();
	}

	public void endSliding() {
		if (mAutoSlidingTask != null) {
			mAutoSlidingTask.exit();
			mAutoSlidingTask.interrupt();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Recorded so the auto-slide runnable skips ticks while the pager is being dragged or is
		// settling.
		mViewPagerScrollState = state;
		if (mExternalPageChangeListener != null) {
			mExternalPageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (mExternalPageChangeListener != null) {
			mExternalPageChangeListener.onPageScrolled(position,
					positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (mExternalPageChangeListener != null) {
			mExternalPageChangeListener.onPageSelected(position);
		}
	}

}
