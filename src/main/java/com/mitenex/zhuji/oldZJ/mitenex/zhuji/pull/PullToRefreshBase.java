/*
 * Holds two no-argument callback interfaces, one for pull-down refresh and one for pull-up
 * load-more.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull;

/**
 * 下拉刷新、上拉加载更多的监听(控件本身见PullToRefreshListView、PullToRefreshGridView)
 */
public class PullToRefreshBase {

	/** 下拉刷新 */
	public interface OnHeaderRefreshListener {
		void onRefresh();
	}

	/** 上拉加载更多 */
	public interface OnFooterRefreshListener {
		void onRefresh();
	}
}
