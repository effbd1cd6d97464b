/*
 * Hosts the main screen, whose bottom tab bar switches between home, around and store fragments
 * inside R.id.fl_content. onCreate hides two of the bar's tabs, registers this activity as the tab
 * listener and asks the bar to show the first tab. Each click maps the tab index to a fragment
 * tag, hides every other tagged fragment, then shows the chosen one. On first use it creates that
 * fragment and adds it under its tag, so later clicks find it again and its state survives while
 * hidden.
 */
package com.mitenex.zhuji.page.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.test.BottomTabBar;

/**
 * 主页面：底部标签切换首页、周边、商家三个页面
 */
public class MainActivity extends BaseActivity implements BottomTabBar.ITabClickListener {

	/**
	 * The tags are also the lookup keys in the fragment manager, and the tags array in
	 * onTabClicked must list all three.
	 */
	private static final String TAG_HOME = "home";
	private static final String TAG_AROUND = "around";
	private static final String TAG_STORE = "store";

	private BottomTabBar mBottomTabBar = null;

	/**
	 * Starts this activity from the given context with no extras.
	 */
	public static void startMe(Context c) {
		Intent intent = new Intent(c, MainActivity.class);
		c.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_main);

		mBottomTabBar = (BottomTabBar) findViewById(R.id.bottom_tab_bar);
		// 本版本没有"生活"和"我的"两个标签页
		mBottomTabBar.findViewById(R.id.rl_tab_second).setVisibility(View.GONE);
		mBottomTabBar.findViewById(R.id.rl_tab_fifth).setVisibility(View.GONE);
		mBottomTabBar.setTabClickListener(this);
		mBottomTabBar.showTab(BottomTabBar.TAB_FIRST);
	}

	@Override
	public void onTabClicked(BottomTabBar tabBar, int tabIndex) {
		String tag = null;
		if (tabIndex == BottomTabBar.TAB_FIRST) {
			tag = TAG_HOME;
		} else if (tabIndex == BottomTabBar.TAB_THIRD) {
			tag = TAG_AROUND;
		} else if (tabIndex == BottomTabBar.TAB_FOURTH) {
			tag = TAG_STORE;
		}
		// Any index other than the three handled ones maps to no tag and leaves the fragments
		// untouched.
		if (tag == null) {
			return;
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Hiding by tag, not by a remembered current fragment, also reaches fragments the manager
		// restored after the activity was recreated.
		String[] tags = { TAG_HOME, TAG_AROUND, TAG_STORE };
		for (String t : tags) {
			Fragment f = fm.findFragmentByTag(t);
			if (f != null && !t.equals(tag)) {
				ft.hide(f);
			}
		}
		// For example, the first click on the store tab finds no "store" fragment, so it adds a
		// new StoreFragment; a later click finds it and only shows it.
		Fragment current = fm.findFragmentByTag(tag);
		if (current == null) {
			if (TAG_HOME.equals(tag)) {
				current = new HomeFragment();
			} else if (TAG_AROUND.equals(tag)) {
				current = new AroundFragment();
			} else {
				current = new StoreFragment();
			}
			ft.add(R.id.fl_content, current, tag);
		} else {
			ft.show(current);
		}
		// commit schedules the transaction on the main thread rather than running it at once.
		ft.commit();
	}
}
