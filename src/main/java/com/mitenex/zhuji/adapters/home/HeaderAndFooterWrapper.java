/*
 * Wraps another RecyclerView adapter and lays out positions as headers, then the inner items, then
 * footers, then an optional load-state row. Each position is mapped back to the inner adapter by
 * subtracting the header count. Headers and footers get view types from the bases 100000 and
 * 200000, and the load row uses 300000, so the inner adapter's view types must stay clear of those
 * values. Paging runs through LoadMoreAdapter: the scroll listener calls LoadingMore, which asks
 * the listener for data, and the caller reports back through setLoading and setLoadState.
 */
package com.mitenex.zhuji.adapters.home;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.zhuji.R;

/**
 * 给列表适配器包上头部、尾部和“加载更多”底部条目。
 * 顺序：头部 → 内部适配器的条目 → 尾部 → 加载状态条目（内部条目数不少于 pageCount 时才有）。
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements LoadMoreScrollListener.LoadMoreAdapter {
    /**
     * Header i uses type 100000 + i and footer i uses 200000 + i, so each SparseArray key is both
     * the view type and the key for looking up the view.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    private static final int TYPE_BOTTOM = 300000;
    /**
     * Read by bindBottom. Any value other than LASTED or ERROR, including the initial 0, shows the
     * loading spinner.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_LASTED = 2;
    public static final int STATE_ERROR = 3;

    private SparseArray<View> mHeaderViews = new SparseArray<>();
    private SparseArray<View> mFootViews = new SparseArray<>();
    private RecyclerView.Adapter mInnerAdapter;
    private LoadMoreListener listener;
    private int loadState;
    /**
     * Inner item count recorded at the last setLoadState. LoadingMore compares against it to
     * detect that the list was reloaded and became shorter.
     */
    private int lastedCount;
    private boolean isLoading = false;
    /**
     * Page size: the load row and paging exist only while the inner adapter holds at least this
     * many items. For example, 14 items with the default 15 means there is no load row.
     */
    private int pageCount = 15;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter, LoadMoreListener listener) {
        this.mInnerAdapter = adapter;
        this.listener = listener;
    }

    public interface LoadMoreListener {
        void loadMoreData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderViews.get(viewType) != null) {
            return new RecyclerView.ViewHolder(mHeaderViews.get(viewType)) {
            };
        } else if (mFootViews.get(viewType) != null) {
            return new RecyclerView.ViewHolder(mFootViews.get(viewType)) {
            };
        } else if (viewType == TYPE_BOTTOM) {
            return new BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_layout, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are fixed views, so there is nothing to bind.
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            return;
        }
        // The load row lies past the inner range, so it must be handled before delegating to the
        // inner adapter.
        if (holder instanceof BottomViewHolder) {
            bindBottom((BottomViewHolder) holder);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    /**
     * 按 loadState 显示底部：加载中 / 没有更多 / 失败点击重试
     */
    private void bindBottom(final BottomViewHolder holder) {
        switch (loadState) {
            case STATE_LASTED:
                holder.progressBar.setVisibility(View.GONE);
                holder.bottomIcon.setVisibility(View.VISIBLE);
                holder.bottomIcon.setImageResource(R.drawable.info_icon);
                holder.bottomTextView.setText("没有更多内容了");
                // Clearing the listener stops a recycled row from keeping an old retry action.
                holder.itemView.setOnClickListener(null);
                break;
            case STATE_ERROR:
                holder.progressBar.setVisibility(View.GONE);
                holder.bottomIcon.setVisibility(View.VISIBLE);
                holder.bottomIcon.setImageResource(R.drawable.error_icon);
                holder.bottomTextView.setText("加载失败请点击重试");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the error row switches it to the loading look at once, then asks
                        // for the page again.
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.bottomIcon.setVisibility(View.GONE);
                        holder.bottomTextView.setText("加载中");
                        LoadingMore();
                    }
                });
                break;
            default:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.bottomIcon.setVisibility(View.GONE);
                holder.bottomTextView.setText("加载中");
                holder.itemView.setOnClickListener(null);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // keyAt(position) works because header keys were inserted in increasing order, so the
            // index equals the position.
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // Example: with 2 headers and 10 items, position 12 is footer index 0, which has type
            // 200000.
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        } else if (isBottomPos(position)) {
            return TYPE_BOTTOM;
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        // Example: 1 header, 20 inner items and 1 footer with the default page size give 1 + 20 +
        // 1 + 1 = 23 items, the last being the load row.
        return getHeadersCount() + getRealItemCount() + getFootersCount() + (isHasMore() ? 1 : 0);
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        int start = getHeadersCount() + getRealItemCount();
        return position >= start && position < start + getFootersCount();
    }

    private boolean isBottomPos(int position) {
        // When present, the load row is always the last position, after the footers.
        return isHasMore() && position == getItemCount() - 1;
    }

    public void addHeaderView(View view) {
        // size() before the insert gives the next index, so the first header gets 100000 and the
        // second 100001.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    /**
     * 设置底部加载状态（STATE_LOADING / STATE_LASTED / STATE_ERROR）并刷新底部条目
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Records the inner count so that a later reload with fewer items can reset a LASTED
        // state.
        lastedCount = getRealItemCount();
        // Without a load row there is nothing to refresh; otherwise only that last row is rebound.
        if (isHasMore()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * 内部条目数达到一页的数量时才显示底部加载条目，也才会加载更多
     */
    @Override
    public boolean isHasMore() {
        return getRealItemCount() >= pageCount;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * 加载更多回调
     */
    @Override
    public void LoadingMore() {
        // 列表重新载入（刷新、重新搜索）后，“没有更多”不再作数
        if (getRealItemCount() < lastedCount) {
            loadState = STATE_LOADING;
        }
        // After STATE_LASTED no more requests are made until the list shrinks. Example: LASTED is
        // set at 40 items and a refresh leaves 15; since 15 < 40, the state goes back to LOADING
        // and paging resumes.
        if (listener == null || loadState == STATE_LASTED) {
            return;
        }
        // Nothing here sets isLoading. Until the listener calls setLoading(true), every scroll
        // event that reaches the end calls this again.
        listener.loadMoreData();
    }

    static class BottomViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        ImageView bottomIcon;
        TextView bottomTextView;

        BottomViewHolder(View itemView) {
            super(itemView);
            bottomTextView = itemView.findViewById(R.id.bottom_title);
            bottomIcon = itemView.findViewById(R.id.bottom_icon);
            progressBar = itemView.findViewById(R.id.zj_progress);
        }
    }
}
