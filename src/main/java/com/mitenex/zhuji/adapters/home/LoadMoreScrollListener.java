/*
 * Scroll listener that triggers paging. On each scroll it checks whether the last visible row is
 * the adapter's last item; if the adapter reports more data and is not already loading, it calls
 * the adapter's LoadingMore. It casts the RecyclerView's adapter to LoadMoreAdapter and its layout
 * manager to LinearLayoutManager, so both must be of those kinds.
 */
package com.mitenex.zhuji.adapters.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 上拉加载更多的滚动监听：列表滑到最后一项时，若适配器还有更多数据且不在加载中，就让它回调加载更多。
 * 首页、论坛、诸暨圈的列表共用这一个监听，适配器实现 LoadMoreAdapter 即可。
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private RecyclerView mRecyclerView;

    public LoadMoreScrollListener(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        LoadMoreAdapter loadMoreAdapter = (LoadMoreAdapter) adapter;
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int lastPosition = manager.findLastVisibleItemPosition();
        // 先取条目数（适配器在其中更新是否还有更多），再判断状态
        if (lastPosition == adapter.getItemCount() - 1 && loadMoreAdapter.isHasMore() && !loadMoreAdapter.isLoading()) {
            loadMoreAdapter.LoadingMore();
        }
    }

    /**
     * 带“加载更多”底部条目的适配器
     */
    public interface LoadMoreAdapter {
        boolean isHasMore();

        boolean isLoading();

        void LoadingMore();
    }
}
