/*
 * Wraps a ListView in a SwipeRefreshLayout beside a full-area InnerProgress panel and drives
 * page-by-page loading through a caller-supplied IPllvCallbak. The caller sets an adapter and a
 * callback, then calls startLoading, which may fill rows from cache and requests page 0.
 * Pull-to-refresh, scrolling to the end or tapping the footer request the next page by
 * pre-incrementing mPageIndex. Each request must be answered by afterPageLoaded on the main
 * thread. That call switches between the loading panel and the list, adds, updates or removes the
 * footer, and winds mPageIndex back after empty or failed loads so a retry asks for the same page.
 */
package com.xh.af.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.walnutlabs.android.InnerProgress;
import com.xh.util.R;

import java.util.Random;

/**
 * 分页加载的listview<br/>
 * 内部封装了一个ListiView、一个SwipeRefreshLayout、一个InnerProgress<br/><br/>
 * 
 * 首次加载时显示InnerProgress，显示空白正在加载的动画，此控件对外暴露一个接口IPllvCallbak<br/>
 * 需要调用者在自己的页面实现接口的loadPage()方法，在该方法中请求数据，拿到数据后，回填到listadapter，并告知是否已加载最后一页<br/><br/>
 * 
 * 当加载完第一页数据并且回填成功后，listview就会显示出来<br/>
 * 当滑动listview到底部时，会回调接口的loadPage()方法，在该方法中请求数据，拿到数据后，回填到listadatper，最后要调用{@link #afterPageLoaded(boolean, boolean)}<br/><br/>
 * 
 * 使用方法：<br/>
 * 1 在布局中添加标签 <{@link PageLoadListView1}><br/><br/>
 * 
 * 2 在代码中：
 * <pre>
 *        <code>
 *        // 获得控件实例
 *        this.plListview = (PageLoadListView1) findViewById(R.id.listview);
 *        
 *        // 自定义一个listadapter，并设置到控件实例中去
 *        BaseAdapter adapter = new EntityListAdapter(this, list); 
 *        this.plListview.setListViewAdapter(adapter);
 *        
 *        // 设置当页面加载时，调用回调方法
 *        this.plListview.setCallback(new PageLoadListView1.IPllvCallbak() {
 *            @Override
 *            // 加载分页数据，网络请求。
 *            public void loadPage(PageLoadListView1 view, BaseAdapter adapter, final int pageIndex) {
 *                view.afterPageLoaded(success, lastPage);
 *            }
 *            @Override
 *           // 先加载本地数据，如果有就加载，如果没有也不必提示错误
 *            public void loadCachePage(final PageLoadListView1 view, BaseAdapter adapter) {
 *            }
 *        });
 *                
 *        this.plListview.startLoading();
 *        </code><br/>
 *</pre>
 */
public class PageLoadListView1 extends LinearLayout {
    private Context mContext = null;
    public static final int PAGE_LOADING_STATUS_LOADING = 0;
    public static final int PAGE_LOADING_STATUS_LOADED = 1;
    // 依赖的控件
    private InnerProgress loadingview = null;
    /**
     * Footer row appended to the list; loadMore only acts while it is attached and VISIBLE, and
     * while its animation runs a further loadMore does nothing.
     */
    private LoadingLayout footerprogressview = null;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    // listview
    private ListView mInnerListView = null;
    private BaseAdapter mListviewAdapter = null;
    private AbsListView.OnScrollListener mOuterScrollListener = null;
    /**
     * False only from the start of a pull-to-refresh until afterPageLoaded for page 0; while
     * false, loadMore animates the footer but requests no page, so a refresh and a load-more are
     * not requested together.
     */
    private boolean isListviewPullToRefreshCompleted = true;
    private boolean isLastPageLoaded = false;

    private String mMsgTipClickForMore = "点击加载更多";
    private String mMsgTipLoadFail = "加载失败，点击重试";
    private String mMsgTipLoadEmpty = "未能获取到数据，点击重试";
    private String mMsgTipPullRefreshFail = "刷新失败";

    private static final int PAGE_START_INDEX = 0;
    private static final int PAGE_START_INIT = -1;
    /**
     * Index of the page last requested; -1 means none, and loadNextPage pre-increments, so the
     * next request from -1 is for page 0.
     */
    private int mPageIndex = PAGE_START_INIT;
    // 下拉刷新前的页面索引 刷新失败时恢复
    private int mPageIndexBeforeRefresh = PAGE_START_INIT;

    /**
     * Every load path calls this without a null check, so setCallback must run before startLoading
     * or any refresh.
     */
    private IPllvCallbak mPageLoadMethod = null;

    public interface IPllvCallbak {
        public void loadPage(PageLoadListView1 view, BaseAdapter adapter, final int pageIndex);

        public void loadCachePage(final PageLoadListView1 view, BaseAdapter adapter);
    }

    public PageLoadListView1(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PageLoadListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    @SuppressLint("NewApi")
    public PageLoadListView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Saves the current index for pageLoadFailed, resets to -1 and lets loadNextPage request page
     * 0; e.g. with pages 0 to 3 shown, mPageIndexBeforeRefresh becomes 3 and the request is for
     * page 0.
     */
    private SwipeRefreshLayout.OnRefreshListener mSwipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPageIndexBeforeRefresh = mPageIndex;
            mPageIndex = PAGE_START_INIT;
            isListviewPullToRefreshCompleted = false;
            isLastPageLoaded = false;
            loadNextPage();
        }
    };

    /**
     * The footer gets an id computed at runtime so mViewClickListener can tell its clicks apart
     * from clicks on loadingview.
     */
    private LoadingLayout createLoadingLayout() {
        LoadingLayout temp = new LoadingLayout(mContext);
        int id = (int) System.currentTimeMillis() + new Random().nextInt();
        temp.setId(id);
        temp.setPadding(0, 25, 0, 25);
        temp.setGravity(Gravity.CENTER);

        return temp;
    }

    /**
     * A tap on the loading panel (showing the empty or failure tip) restarts the first load; a tap
     * on the footer loads the next page.
     */
    private OnClickListener mViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == loadingview.getId()) {
                startLoading();
            } else if (v.getId() == footerprogressview.getId()) {
                loadMore();
            }
        }
    };

    private void init() {
        View child = LayoutInflater.from(mContext).inflate(R.layout.af_pageload_listview1, this);

        this.loadingview = (InnerProgress) child.findViewById(R.id.af_pageloading);
        this.loadingview.setOnClickListener(mViewClickListener);

        this.mSwipeRefreshLayout = (SwipeRefreshLayout) child.findViewById(R.id.af_swipe_refresh_layout);
        this.initSwipeRefreshLayoutStyle();
        this.mSwipeRefreshLayout.setOnRefreshListener(mSwipeRefreshListener);

        this.mInnerListView = (ListView) child.findViewById(R.id.af_inner_listview);
        this.mInnerListView.setOnScrollListener(this.mListviewScrollListener);

        this.footerprogressview = this.createLoadingLayout();
        this.footerprogressview.setOnClickListener(mViewClickListener);
    }

    private void initSwipeRefreshLayoutStyle() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setProgressViewEndTarget(true, 100);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.af_blue_bright, R.color.af_green_light,
                R.color.af_orange_light, R.color.af_red_light);
    }

    /**
     * Makes the loading panel the visible one by hiding the refresh layout that holds the list;
     * showListView does the reverse, so these two methods switch between the two views.
     */
    private void showLoadingView(String text, boolean needAnimation) {
        if (this.loadingview.getVisibility() != View.VISIBLE) {
            this.loadingview.setVisibility(View.VISIBLE);
        }

        this.loadingview.showLoading(text, false, 0, needAnimation);

        if (this.mSwipeRefreshLayout.getVisibility() != View.GONE) {
            this.mSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    private void showListView() {
        this.loadingview.stopLoadingAnimation();
        final int v = this.loadingview.getVisibility();
        if (v != View.GONE) {
            this.loadingview.setVisibility(View.GONE);
        }

        if (this.mSwipeRefreshLayout.getVisibility() != View.VISIBLE) {
            this.mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showToast(String tip) {
        Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
    }

    private AbsListView.OnScrollListener mListviewScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mOuterScrollListener != null) {
                mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes the footer row, so this fires when scrolling stops with the last
            // row on screen; loadMore itself ignores the case where no footer is attached or
            // visible.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && view.getLastVisiblePosition() == view.getCount() - 1) {
                loadMore();
            }

            if (mOuterScrollListener != null) {
                mOuterScrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    };

    private void loadMore() {
        // The footer must be attached and visible, and not already animating, so repeated
        // scroll-stops or taps during a load start only one request.
        if (this.mInnerListView.getFooterViewsCount() > 0 && this.footerprogressview.getVisibility() == View.VISIBLE) {
            if (!this.footerprogressview.isAnimationRunning()) {
                this.footerprogressview.showLoading(null, true);

                // During a pull-to-refresh the footer still shows its animation, but no page is
                // requested; the page 0 result later resets the footer.
                if (this.isListviewPullToRefreshCompleted) {
                    this.loadNextPage();
                }
            }
        }
    }

    public void setListViewScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.mOuterScrollListener = scrollListener;
    }

    /**
     * Removing before adding keeps a single footer when page 0 loads again after a refresh.
     */
    private void addFooterView() {
        this.mInnerListView.removeFooterView(this.footerprogressview);
        this.mInnerListView.addFooterView(this.footerprogressview);
    }

    private void showFooterView(String text, boolean needAnimation) {
        if (footerprogressview.getVisibility() != View.VISIBLE) {
            footerprogressview.setVisibility(View.VISIBLE);
        }

        this.footerprogressview.showLoading(text, needAnimation);
    }

    /**
     * Setting GONE as well makes loadMore's visibility check fail, so after the last page,
     * scrolling to the end requests nothing.
     */
    private void removeFooterView() {
        this.mInnerListView.removeFooterView(this.footerprogressview);
        this.footerprogressview.setVisibility(View.GONE);
    }

    /**
     * 获得当前的页码数<br>
     * 如果listview正处于从0开始加载第一页时，值=0；如果正处于第一页已加载完毕，加载第二页时，值=1，以此类推
     * 
     * @return 页码数
     */
    public int getCurPageIndex() {
        return this.mPageIndex;
    }

    public ListView getInnerListView() {
        return this.mInnerListView;
    }

    /**
     * Treats a missing adapter as empty, which the first-page checks in pageLoadSuccess and
     * pageLoadFailed rely on.
     */
    private int getItemsCount() {
        int count = 0;
        if (mListviewAdapter != null) {
            count = this.mListviewAdapter.getCount();
        }

        return count;
    }

    public SwipeRefreshLayout getInnerSwipeRefreshLayout() {
        return this.mSwipeRefreshLayout;
    }

    public void setTipMessage(String errorTip, String emptyTip, String getMoreTip, String pullRefreshFail) {
        this.mMsgTipClickForMore = getMoreTip;
        this.mMsgTipLoadFail = errorTip;
        this.mMsgTipLoadEmpty = emptyTip;
        this.mMsgTipPullRefreshFail = pullRefreshFail;
    }

    public void setListViewAdapter(BaseAdapter adapter) {
        this.mListviewAdapter = adapter;
    }

    /**
     * Compares by reference with whatever adapter the ListView currently reports.
     */
    private boolean adapterHasBeenSetToListView() {
        ListAdapter la = this.mInnerListView.getAdapter();
        return mListviewAdapter == la;
    }

    public void setCallback(IPllvCallbak callback) {
        this.mPageLoadMethod = callback;
    }

    public void startLoading() {
        // Runs only with an adapter that is set and still empty; with an adapter present, a second
        // call while the loading panel is visible and animating is skipped.
        if (mListviewAdapter != null && mListviewAdapter.getCount() <= 0) {
            boolean v = this.loadingview.getVisibility() == View.VISIBLE;
            boolean loading = this.loadingview.isAnimationRunning();
            // 防止重复刷新，若目前处于动画状态时，不再执行请示网络请求
            if (!v || !loading) {
                // 第一次进入，分页加载最开始第0页
                this.mPageIndex = PAGE_START_INDEX;
                this.mPageIndexBeforeRefresh = PAGE_START_INIT;
                this.isLastPageLoaded = false;

                // If the cache callback put rows into the adapter, the list is shown with the
                // refresh spinner instead of the blank loading panel, and page 0 is still
                // requested on top of it.
                boolean cached = this.loadCachePage();
                if (!cached) {
                    this.showLoadingView("", true);
                }

                // 请求第一页数据
                this.mPageLoadMethod.loadPage(this, this.mListviewAdapter, this.mPageIndex);
            }
        }
    }

    /**
     * Returns true only when the adapter holds rows after the cache callback; in that case it also
     * attaches the adapter and starts the refresh spinner.
     */
    private boolean loadCachePage() {
        boolean ret = false;

        if (this.mListviewAdapter != null) {
            this.mPageLoadMethod.loadCachePage(this, this.mListviewAdapter);

            if (this.mListviewAdapter.getCount() > 0) {
                this.mInnerListView.setAdapter(this.mListviewAdapter);
                this.mListviewAdapter.notifyDataSetChanged();
                this.mSwipeRefreshLayout.setRefreshing(true);
                ret = true;
            }
        }
        return ret;
    }

    // 加载下一页
    private void loadNextPage() {
        // Pre-increments so the callback receives the index of the page being requested, which
        // afterPageLoaded later reads back.
        this.mPageIndex++;
        this.mPageLoadMethod.loadPage(this, this.mListviewAdapter, this.mPageIndex);
    }

    /**
     * 数据加载完成后，需要调用此方法，此方法需要在主线程中执行
     */
    public void afterPageLoaded(boolean loadSuccess, boolean isLastPage) {
        // Any page 0 result, success or failure, ends the refresh state, letting loadMore request
        // pages again.
        if (this.mPageIndex == 0) {
            this.isListviewPullToRefreshCompleted = true;
            this.mSwipeRefreshLayout.setRefreshing(false);
        }

        if (loadSuccess && isLastPage) {
            this.isLastPageLoaded = true;
        }

        if (loadSuccess) {
            this.pageLoadSuccess(isLastPage);
        } else {
            this.pageLoadFailed(isLastPage);
        }
    }

    private void pageLoadSuccess(boolean isLastPage) {
        // Here the index drops back to -1, so a following pull-to-refresh again requests page 0.
        if (this.mPageIndex == 0 && this.getItemsCount() <= 0) {
            // 第一次加载的页面，如果没有数据则显示空数据提示，点击重试
            this.showLoadingView(this.mMsgTipLoadEmpty, false);
            this.mPageIndex--;//防止第一页没有任何数据时，第二次继续重试时，页码数+1
        } else {
            // First page with data: attach the footer, attach the adapter if the ListView does not
            // already report it, and swap the loading panel for the list.
            if (this.mPageIndex == 0) {
                this.addFooterView();
                if (!this.adapterHasBeenSetToListView()) {
                    this.mInnerListView.setAdapter(this.mListviewAdapter);
                }
                this.showListView();
            }

            this.mListviewAdapter.notifyDataSetChanged();

            // 已加载到最后一页时移除底部视图，否则显示“点击加载更多”
            if (isLastPage) {
                this.removeFooterView();
            } else {
                this.showFooterView(this.mMsgTipClickForMore, false);
            }
        }
    }

    private void pageLoadFailed(boolean isLastPage) {
        // First page failed with nothing to show: the failure tip goes on the loading panel, and
        // tapping it calls startLoading again.
        if (this.mPageIndex == 0 && this.getItemsCount() <= 0) {
            // 第一次加载的页面，加载出错时，显示“加载出错点击重试”
            this.showLoadingView(this.mMsgTipLoadFail, false);
        } else {
            // Page 0 failed while rows are shown (a failed refresh, or a cache-filled first load):
            // index is set to the saved value plus one, and the shared decrement below brings it
            // back to the saved value; e.g. saved 3 gives 4, then 3, so the next load-more asks
            // for page 4.
            if (this.mPageIndex == 0) {
                this.showToast(this.mMsgTipPullRefreshFail);
                // 恢复刷新前已加载的页面索引
                this.mPageIndex = this.mPageIndexBeforeRefresh + 1;
                // A load-more tapped during the refresh left the footer animating; reset it to its
                // idle tip.
                if (this.footerprogressview.isAnimationRunning()) {
                    this.showFooterView(this.mMsgTipClickForMore, false);
                }
            } else {
                // A later page failed: the footer shows the retry tip and the decrement below
                // makes the retry ask for the same page, e.g. page 2 fails, index becomes 1, a tap
                // requests page 2 again.
                this.showFooterView(this.mMsgTipLoadFail, false);
            }
        }

        // 重试失败后，所加载的页数要进行回退
        this.mPageIndex--;
    }
}
