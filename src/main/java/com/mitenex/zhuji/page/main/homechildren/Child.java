/*
 * Defines the lifecycle and data-loading callbacks that each home-tab page view implements.
 */
package com.mitenex.zhuji.page.main.homechildren;

import com.mitenex.zhuji.adapter.HomeViewPagerAdapter;

public interface Child 
{
	public void onCreate();
	public void onShow();
	public void onHide();
	public void onRefresh();
	public void onDestroy();
	public void loadData(HomeViewPagerAdapter.HomeTypeExt hte);
}
