/*
 * Wraps the library PullToRefreshGridView so callers use the app's separate header and footer
 * listeners. The view registers itself as its own OnRefreshListener2 with both pull directions
 * enabled, then sends each direction to its matching listener. If no listener is set, the refresh
 * is ended at once.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 可下拉刷新、上拉加载更多的GridView(基于PullToRefresh库)
 */
public class PullToRefreshGridView extends com.handmark.pulltorefresh.library.PullToRefreshGridView
		implements OnRefreshListener2<GridView> {

	private PullToRefreshBase.OnHeaderRefreshListener headerListener;
	private PullToRefreshBase.OnFooterRefreshListener footerListener;

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 内部列表用的是同一组属性：布局里先隐藏的控件，其列表也要随控件显示
		getRefreshableView().setVisibility(VISIBLE);
		// Mode.BOTH enables both pull directions, so both onPullDownToRefresh and
		// onPullUpToRefresh can fire.
		setMode(Mode.BOTH);
		setOnRefreshListener(this);
	}

	public void setOnHeaderRefreshListener(PullToRefreshBase.OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(PullToRefreshBase.OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<GridView> refreshView) {
		if (headerListener != null) {
			headerListener.onRefresh();
		} else {
			// With no listener, nothing would end the refresh, so it is completed immediately. A
			// listener must call onRefreshComplete itself when its work is done.
			onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<GridView> refreshView) {
		if (footerListener != null) {
			footerListener.onRefresh();
		} else {
			onRefreshComplete();
		}
	}
}
