/*
 * A five-tab bottom navigation bar inflated from a layout. A click on any of the five tab
 * containers is matched by view id to a tab index and passed to showTab. showTab records the
 * selection, restyles all five items so that only the selected one shows its selected icon and the
 * red text colour, and then notifies the registered ITabClickListener. No tab is selected until
 * showTab is first called, either by a click or by the hosting code.
 */
package com.mitenex.zhuji.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;

public class BottomTabBar extends LinearLayout {
	public static final int TAB_FIRST = 0;
	public static final int TAB_SECOND = 1;
	public static final int TAB_THIRD = 2;
	public static final int TAB_FOURTH = 3;
	public static final int TAB_FIFTH = 4;

	private Context mContext = null;
	/**
	 * -1 means no tab is selected yet, so the first showTab call for any valid index passes the
	 * repeat check.
	 */
	private int iCurrentTab = -1;

	private View vTabFirst = null;
	/**
	 * Each tab's label is a TextView whose top compound drawable serves as the icon.
	 */
	private TextView ivTabIconFirst = null;
	private View vTabSecond = null;
	private TextView ivTabIconSecond = null;
	private View vTabThird = null;
	private TextView ivTabIconThird = null;
	private View vTabFourth = null;
	private TextView ivTabIconFourth = null;
	private View vTabFifth = null;
	private TextView ivTabIconFifth = null;
	
	private ITabClickListener mTabClickListener = null;

	public BottomTabBar(Context context) {
		super(context);

		mContext = context;

		// Each constructor inflates the layout, so the tab views exist before any listener or
		// showTab call.
		this.init();
	}

	public BottomTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

		this.init();
	}

	@SuppressLint("NewApi")
	public BottomTabBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;

		this.init();
	}

	protected void init() {
		// With this view as root, the inflated children are attached to this LinearLayout, and the
		// tab views are found inside them.
		View v = LayoutInflater.from(mContext).inflate(R.layout.activity_main_bottom_tab_bar, this);

		vTabFirst = v.findViewById(R.id.rl_tab_first);
		// All five containers share one listener that tells them apart by id, so the layout ids
		// must be distinct.
		vTabFirst.setOnClickListener(mClickListener);
		ivTabIconFirst = (TextView) v.findViewById(R.id.tv_tab_item_first);

		vTabSecond = v.findViewById(R.id.rl_tab_second);
		vTabSecond.setOnClickListener(mClickListener);
		ivTabIconSecond = (TextView) v.findViewById(R.id.tv_tab_item_second);

		vTabThird = v.findViewById(R.id.rl_tab_third);
		vTabThird.setOnClickListener(mClickListener);
		ivTabIconThird = (TextView) v.findViewById(R.id.tv_tab_item_third);

		vTabFourth = v.findViewById(R.id.rl_tab_fourth);
		vTabFourth.setOnClickListener(mClickListener);
		ivTabIconFourth = (TextView) v.findViewById(R.id.tv_tab_item_fourth);
		
		vTabFifth = v.findViewById(R.id.rl_tab_fifth);
		vTabFifth.setOnClickListener(mClickListener);
		ivTabIconFifth = (TextView) v.findViewById(R.id.tv_tab_item_fifth);
	}
	
	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A view matching none of the five ids is ignored.
			if (v.getId() == vTabFirst.getId()) {
				showTab(TAB_FIRST);
			} else if (v.getId() == vTabSecond.getId()) {
				showTab(TAB_SECOND);
			} else if (v.getId() == vTabThird.getId()) {
				showTab(TAB_THIRD);
			} else if (v.getId() == vTabFourth.getId()) {
				showTab(TAB_FOURTH);
			} else if (v.getId() == vTabFifth.getId()) {
				showTab(TAB_FIFTH);
			}
		}
	};

	public void setTabClickListener(ITabClickListener listener) {
		mTabClickListener = listener;
	}

	public int getCurrentTabIndex() {
		return iCurrentTab;
	}

	public void showTab(int tabIndex) {
		// Choosing the current tab again does nothing and does not notify the listener.
		if (tabIndex == iCurrentTab) {
			return;
		}

		// An index outside 0 to 4 is still stored and passed to the listener, but it matches no
		// branch in setTabClickedEffect, so the visuals stay unchanged.
		iCurrentTab = tabIndex;

		setTabClickedEffect();

		if (mTabClickListener != null) {
			mTabClickListener.onTabClicked(this, iCurrentTab);
		}
	}

	private void setTabClickedEffect() {
		int red = mContext.getResources().getColor(R.color.red);
		// Unselected tabs use the color_text_gray resource, despite the variable name.
		int black = mContext.getResources().getColor(R.color.color_text_gray);

		// Every branch resets all five items, so no stale selected icon or colour is left from the
		// previous tab.
		if (iCurrentTab == TAB_FIRST) {
			setNaviItemIcon(ivTabIconFirst, R.drawable.naviitem_ico_home_sel);
			setNaviItemIcon(ivTabIconSecond, R.drawable.naviitem_ico_life);
			setNaviItemIcon(ivTabIconThird, R.drawable.naviitem_ico_around);
			setNaviItemIcon(ivTabIconFourth, R.drawable.naviitem_ico_store);
			setNaviItemIcon(ivTabIconFifth, R.drawable.naviitem_ico_user);
			
			ivTabIconFirst.setTextColor(red);
			ivTabIconSecond.setTextColor(black);
			ivTabIconThird.setTextColor(black);
			ivTabIconFourth.setTextColor(black);
			ivTabIconFifth.setTextColor(black);
		} else if (iCurrentTab == TAB_SECOND) {
			setNaviItemIcon(ivTabIconFirst, R.drawable.naviitem_ico_home);
			setNaviItemIcon(ivTabIconSecond, R.drawable.naviitem_ico_life_sel);
			setNaviItemIcon(ivTabIconThird, R.drawable.naviitem_ico_around);
			setNaviItemIcon(ivTabIconFourth, R.drawable.naviitem_ico_store);
			setNaviItemIcon(ivTabIconFifth, R.drawable.naviitem_ico_user);
			
			ivTabIconFirst.setTextColor(black);
			ivTabIconSecond.setTextColor(red);
			ivTabIconThird.setTextColor(black);
			ivTabIconFourth.setTextColor(black);
			ivTabIconFifth.setTextColor(black);
		} else if (iCurrentTab == TAB_THIRD) {
			setNaviItemIcon(ivTabIconFirst, R.drawable.naviitem_ico_home);
			setNaviItemIcon(ivTabIconSecond, R.drawable.naviitem_ico_life);
			setNaviItemIcon(ivTabIconThird, R.drawable.naviitem_ico_around_sel);
			setNaviItemIcon(ivTabIconFourth, R.drawable.naviitem_ico_store);
			setNaviItemIcon(ivTabIconFifth, R.drawable.naviitem_ico_user);
			
			ivTabIconFirst.setTextColor(black);
			ivTabIconSecond.setTextColor(black);
			ivTabIconThird.setTextColor(red);
			ivTabIconFourth.setTextColor(black);
			ivTabIconFifth.setTextColor(black);
		} else if (iCurrentTab == TAB_FOURTH) {
			setNaviItemIcon(ivTabIconFirst, R.drawable.naviitem_ico_home);
			setNaviItemIcon(ivTabIconSecond, R.drawable.naviitem_ico_life);
			setNaviItemIcon(ivTabIconThird, R.drawable.naviitem_ico_around);
			setNaviItemIcon(ivTabIconFourth, R.drawable.naviitem_ico_store_sel);
			setNaviItemIcon(ivTabIconFifth, R.drawable.naviitem_ico_user);
			
			ivTabIconFirst.setTextColor(black);
			ivTabIconSecond.setTextColor(black);
			ivTabIconThird.setTextColor(black);			
			ivTabIconFourth.setTextColor(red);
			ivTabIconFifth.setTextColor(black);
		} else if (iCurrentTab == TAB_FIFTH) {
			setNaviItemIcon(ivTabIconFirst, R.drawable.naviitem_ico_home);
			setNaviItemIcon(ivTabIconSecond, R.drawable.naviitem_ico_life);
			setNaviItemIcon(ivTabIconThird, R.drawable.naviitem_ico_around);
			setNaviItemIcon(ivTabIconFourth, R.drawable.naviitem_ico_store);
			setNaviItemIcon(ivTabIconFifth, R.drawable.naviitem_ico_user_sel);
			
			ivTabIconFirst.setTextColor(black);
			ivTabIconSecond.setTextColor(black);
			ivTabIconThird.setTextColor(black);			
			ivTabIconFourth.setTextColor(black);
			ivTabIconFifth.setTextColor(red);
		}
	}
	
	private void setNaviItemIcon(TextView naviItem, int iconResId) {
		// Places the icon above the text and clears the left, right and bottom drawables (0 means
		// none).
		naviItem.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
	}

	public interface ITabClickListener {
		/**
		 * Called after the visuals update, with the newly selected index.
		 */
		public void onTabClicked(BottomTabBar tabBar, int tabIndex);
	}
}
