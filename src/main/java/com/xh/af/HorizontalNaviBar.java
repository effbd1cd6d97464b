/*
 * A horizontal strip of tappable text items that switches between a loading view and a scroll
 * view. startLoadItems shows the loading view and asks the IHsbCallback for items. The caller
 * answers with afterItemsLoaded, which rebuilds one inflated view per string, reselects the
 * earlier index and shows the strip. For a null or empty list it shows a retry message instead;
 * tapping the loading view starts loading again. Selecting an item, by tap or selectItem, clamps
 * the index, shows only that item's background image and scrolls toward it. setCallback must come
 * before loading or any tap, as the callback is used without a null check.
 */
package com.xh.af;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.util.R;
import com.xh.util.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

public class HorizontalNaviBar extends LinearLayout {
	public HorizontalNaviBar(Context context) {
		super(context);

		mContext = context;
		init();
	}

	public HorizontalNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		init();
	}

	@SuppressLint("NewApi")
	public HorizontalNaviBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		init();
	}

	private Context mContext = null;
	private ProgressView loadingview = null;
	private HorizontalScrollView mHsv = null;
	private LinearLayout mHorizontalItemsView = null;

	private IHsbCallback mCallback = null;

	private List<String> mItems = new ArrayList<String>();
	private List<View> mItemViews = new ArrayList<View>();

	/**
	 * Survives reset, so a reload reselects the same position, clamped to the new size.
	 */
	private int mCurItemIndex = 0;

	private void init() {
		View child = LayoutInflater.from(mContext).inflate(
				R.layout.af_horizontal_navibar, this);

		loadingview = (ProgressView) child
				.findViewById(R.id.af_horizontal_navibar_items_loading);
		loadingview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadItems();
			}
		});

		mHsv = (HorizontalScrollView) child.findViewById(R.id.af_hsv_navi);
		mHorizontalItemsView = (LinearLayout) child.findViewById(R.id.af_hsv_navi_ll);
	}

	private void showLoadingView(String showText, boolean animation) {
		if (loadingview.getVisibility() != View.VISIBLE) {
			loadingview.setVisibility(View.VISIBLE);
		}
		loadingview.showLoading(showText, false, 0, animation);

		if (mHsv.getVisibility() != View.GONE) {
			mHsv.setVisibility(View.GONE);
		}
	}

	private void showHsv() {
		loadingview.stopLoadingAnimation();
		if (loadingview.getVisibility() != View.GONE) {
			loadingview.setVisibility(View.GONE);
		}

		if (mHsv.getVisibility() != View.VISIBLE) {
			mHsv.setVisibility(View.VISIBLE);
		}
	}

	private void inflateItems() {
		for (int i = 0; i < mItems.size(); i++) {
			String item = mItems.get(i);
			
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.af_horizontal_navibar_item, null, false);
			// the tag holds the item index as a string
			view.setTag(i + "");
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					// Turns the tag back into the index captured when the view was built.
					int clickItemIndex = Integer.parseInt((String) tag);
					onItemClick(v, clickItemIndex);
				}
			});

			TextView tv = (TextView) view
					.findViewById(R.id.af_tv_h_navibar_item);
			tv.setText(item);

			mItemViews.add(view);
			
			mHorizontalItemsView.addView(view);
		}
	}

	private void onItemClick(View choosedItem, int clickstIndex) {
		selectItem(clickstIndex);
		// Reports mCurItemIndex, the clamped index, not the raw tapped one.
		mCallback.HsbItemClick(this, mCurItemIndex);
	}

	/**
	 * Hides every item's background image, then shows the chosen one; itemindex must be within
	 * mItemViews.
	 */
	private void setItemSelectedEffect(int itemindex) {
		for (int i = 0; i < mItemViews.size(); i++) {
			View iView = mItemViews.get(i);
			ImageView iv = (ImageView) iView
					.findViewById(R.id.af_iv_h_hnavibar_bg);
			
			iv.setVisibility(View.INVISIBLE);
		}

		View selectedItem = mItemViews.get(itemindex);
		ImageView iv = (ImageView) selectedItem
				.findViewById(R.id.af_iv_h_hnavibar_bg);
		
		iv.setVisibility(View.VISIBLE);
	}

	public HorizontalScrollView getInnerHorizontalScrollView() {
		return mHsv;
	}

	public void selectItem(int itemindex) {
		// With no items there is nothing to select, and mCurItemIndex keeps its old value.
		if (mItems == null || mItems.size() <= 0) return;

		if (itemindex < 0)
			itemindex = 0;
		
		// Clamps high: with 5 items, 7 becomes 4.
		mCurItemIndex = itemindex >= mItems.size() ? mItems.size() - 1
				: itemindex;

		setItemSelectedEffect(mCurItemIndex);
		scrollToItem(mCurItemIndex);
	}

	private void scrollToItem(int itemindex) {
		if (mHsv != null) {
			// Positions come from the last layout pass, so views added but not yet laid out report
			// 0 for left and width.
			View item = mItemViews.get(itemindex);
			final int hsvWidth = mHsv.getWidth();
			final int offset_x = item.getLeft();
			final int offset_y = item.getTop();
			final int itemWidth = item.getWidth();
			
			// center the item when it is narrower than the scroll view
			int scrollToX = offset_x;
			if (itemWidth < hsvWidth) {
				// With a scroll width of 400, an item left of 500 and a width of 100, scrollToX is
				// 500 - 150 = 350, leaving 150 px on each side.
				scrollToX = offset_x - (hsvWidth - itemWidth) / 2;
			}
			mHsv.smoothScrollTo(scrollToX, offset_y);
		}
	}

	public void setCallback(IHsbCallback callback) {
		mCallback = callback;
	}

	public int getCurrentItemIndex() {
		return mCurItemIndex;
	}

	public String getCurrentItem() {
		String ret = null;
		if (mItems != null && mItems.size() > 0) {
			if (mCurItemIndex >= 0 && mCurItemIndex < mItems.size()) {
				ret = mItems.get(mCurItemIndex);
			}
		}
		return ret;
	}
	
	public interface IHsbCallback {
		void HsbLoadItems(HorizontalNaviBar hsb);

		void HsbItemClick(HorizontalNaviBar hsb, int clickItemIndex);
	}
	
	@Override
	public void setBackgroundColor(int color) {
		// Colours the loading view and the scroll view instead of calling super, so this bar's own
		// background is untouched.
		loadingview.setBackgroundColor(color);
		mHsv.setBackgroundColor(color);
	}
	
	public void reset() {
		// Clears the strings, the view list and the child views together, so their indexes stay
		// aligned.
		if (mItems != null && mItemViews != null && mHorizontalItemsView != null) {
			mItems.clear();
			mItemViews.clear();
			mHorizontalItemsView.removeAllViews();
		}
	}
	
	public void startLoadItems() {
		showLoadingView("", true);
		mCallback.HsbLoadItems(HorizontalNaviBar.this);
	}
	
	public void afterItemsLoaded(List<String> items) {
		boolean success = false;
		
		if (items != null && items.size() > 0) {
			// Old items are replaced only when the new list is non-empty; on failure they stay,
			// hidden behind the retry view.
			reset();

			mItems.addAll(items);
			
			inflateItems();
			
			// Reselects the index from before the reload, clamped to the new list size.
			selectItem(mCurItemIndex);
			
			showHsv();
			
			success = true;
		}
		
		if (!success) {
			// Shown without animation; the loading view's click handler turns this into a retry
			// button.
			showLoadingView("加载失败，点击重试", false);
		}
	}
}
