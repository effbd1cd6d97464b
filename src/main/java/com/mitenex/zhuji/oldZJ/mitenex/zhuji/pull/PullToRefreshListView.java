/*
 * Wraps the library PullToRefreshListView so callers use the app's separate header and footer
 * listeners. The view registers itself as its own OnRefreshListener2 with both pull directions
 * enabled, and sends each direction to its listener. If no listener is set, the refresh ends
 * immediately. Styled-attribute handling is replaced with an empty override.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 可下拉刷新、上拉加载更多的ListView(基于PullToRefresh库)
 */
public class PullToRefreshListView extends com.handmark.pulltorefresh.library.PullToRefreshListView
		implements OnRefreshListener2<ListView> {

	private PullToRefreshBase.OnHeaderRefreshListener headerListener;
	private PullToRefreshBase.OnFooterRefreshListener footerListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 内部列表用的是同一组属性：布局里先隐藏的控件，其列表也要随控件显示
		getRefreshableView().setVisibility(VISIBLE);
		setMode(Mode.BOTH);
		setOnRefreshListener(this);
	}

	/**
	 * The super call is left out, so none of the base class's styled-attribute setup for the inner
	 * list runs.
	 */
	@Override
	protected void handleStyledAttributes(TypedArray a) {
		// 不在ListView里加刷新头，点击的position即数据的下标
	}

	public void setOnHeaderRefreshListener(PullToRefreshBase.OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(PullToRefreshBase.OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		if (headerListener != null) {
			headerListener.onRefresh();
		} else {
			onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		if (footerListener != null) {
			footerListener.onRefresh();
		} else {
			// With no footer listener, the pull-up is completed at once so the loading indicator
			// does not stay. A listener must call onRefreshComplete itself.
			onRefreshComplete();
		}
	}
}
