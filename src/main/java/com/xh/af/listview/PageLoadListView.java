/*
 * Wraps a pull-to-refresh list, a full-page progress view and a footer progress view, and pages
 * data in through an IPllvCallbak. startLoading resets paging to page 0, shows any cached rows or
 * the loading view, and asks the callback for page 0. Pull-to-refresh, scrolling to the end and
 * tapping the footer go through loadNextPage, which increments mPageIndex before requesting that
 * page. The caller must report each result through afterPageLoaded, which picks the empty or error
 * screen, the footer prompt or footer removal, and rolls the index back on failure. The adapter
 * and the callback must be set before any load starts.
 */
package com.xh.af.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xh.util.R;
import com.xh.util.widget.ProgressView;

/**
 * <p>Description: 页面加载listview</p>
 */
public class PageLoadListView extends LinearLayout{
	//当前页面加载状态
	//加载中
	public static final int PAGE_LOADING_STATUS_LOADING=0;
	//已经加载完成
	public static final int PAGE_LOADING_STATUS_LOADED=1;
	//第一页
	private static final int PAGE_START_INDEX=0;
	/**
	 * -1 means nothing is loaded; because loadNextPage increments before it requests, a refresh
	 * starting from -1 asks for page 0.
	 */
	private static final int PAGE_START_INIT=-1;
	private Context mContext=null;
	//弹出加载loading页面
	private ProgressView loadingview=null;
	//点击加载更多时底部loading
	private ProgressView footerprogressview=null;
	private PullToRefreshListView mPullRefreshListView=null;
	private ListView mInnerListView=null;
	private BaseAdapter mListviewAdapter=null;
	private OnScrollListener mOuterScrollListener=null;
	//标识当前界面下拉刷新默认还没有开始
	private boolean isListviewPullToRefreshCompleted=true;
	//标识最后一页已经加载 已经加载完成状态从1页不断增加，直到最后一页
	private boolean isLastPageLoaded=false;
	private String mMsgTipClickForMore="点击加载更多";
	private String mMsgTipLoadFail="加载失败，点击重试";
	private String mMsgTipLoadEmpty="未能获取到数据，点击重试";
	private String mMsgTipPullRefreshFail="刷新失败";
	//初始页面值-1 有加载过数据：最后一页累加
	private int mPageIndex=PAGE_START_INIT;
	//下拉刷新前的页面索引 刷新失败时恢复
	private int mPageIndexBeforeRefresh=PAGE_START_INIT;
	/**
	 * The listeners and loaders call this without a null check, so setCallback must run before any
	 * loading or item click.
	 */
	private IPllvCallbak mPageLoadMethod=null;

	public PageLoadListView(Context context) {
		super(context);
		mContext=context;
		init();
	}
	public PageLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		init();
	}
	@SuppressLint("NewApi")
	public PageLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
		init();
	}
	private ProgressView createProgressView() {
		ProgressView temp=new ProgressView(mContext);
		// The millisecond time is truncated to int; the click listener tells the footer apart from
		// the loading view only by comparing view ids.
		int id=(int) System.currentTimeMillis();
		temp.setId(id);
		temp.setPadding(0,25,0,23);
		temp.setGravity(android.view.Gravity.CENTER);
		return temp;
	}
	/**
	 * The inflated layout must contain af_pageloading and af_refreshablelist; the footer is
	 * created here but is only attached once the first page loads successfully.
	 */
	private void init(){
		View child = LayoutInflater.from(mContext).inflate(R.layout.af_pageload_listview,this);

		loadingview=(ProgressView)child.findViewById(R.id.af_pageloading);
		loadingview.setOnClickListener(mViewClickListener);

		mPullRefreshListView=(PullToRefreshListView)child.findViewById(R.id.af_refreshablelist);
		mPullRefreshListView.setShowIndicator(false);
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		mPullRefreshListView.setOnRefreshListener(mListViewRefreshListener);

		mInnerListView=mPullRefreshListView.getRefreshableView();
		//滚动是分页加载
		mInnerListView.setOnItemClickListener(mListviewItemClickListener);
		mInnerListView.setOnScrollListener(mListviewScrollListener);

		footerprogressview=createProgressView();
		footerprogressview.setOnClickListener(mViewClickListener);
	}
	/**
	 * 为listview添加header视图
	 * @param v
	 */
	public void addHeaderView(View v){
		AbsListView.LayoutParams lp=new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		v.setLayoutParams(lp);
		mInnerListView.addHeaderView(v);
	}
	/**
	 * 下拉刷新
	 */
	private PullToRefreshBase.OnRefreshListener mListViewRefreshListener=new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// The current index is saved so a failed refresh can restore it; the reset to -1 plus
			// the increment in loadNextPage requests page 0, and clearing the flag stops footer
			// loads until page 0 reports back.
			mPageIndexBeforeRefresh=mPageIndex;
			mPageIndex=PAGE_START_INIT;
			//标识已经触发下拉刷新动作
			isListviewPullToRefreshCompleted=false;
			isLastPageLoaded=false;
			loadNextPage();
		}
	};
	private PullToRefreshBase.OnLastItemVisibleListener mListViewMoreListener=new OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {
			loadMore();
		}
	};
	private OnClickListener mViewClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tap on the loading view (the empty or error screen) restarts the first load; a tap
			// on the footer loads the next page.
			if(v.getId()==loadingview.getId()){
				startLoading();
			}else if(v.getId()==footerprogressview.getId()){
				loadMore();
			}
		}
	};

	/*
	 * 显示页面加载view，隐藏listview
	 */
	private void showLoadingView(String text,boolean needAnimation){
		//显示页面loading
		if(loadingview.getVisibility()!=View.VISIBLE)
			loadingview.setVisibility(View.VISIBLE);
		// The loading view and the list are shown in turn, never together; this hides the list.
		loadingview.showLoading(text,false,0,needAnimation);
		if(mPullRefreshListView.getVisibility()!=View.GONE)
			mPullRefreshListView.setVisibility(View.GONE);
	}
	private void showListView(){
		//停止等待动画
		loadingview.stopLoadingAnimation();
		//停止页面loading
		int istillshowing=loadingview.getVisibility();
		if(istillshowing!=View.GONE)
			loadingview.setVisibility(View.GONE);
		//显示listview
		if(mPullRefreshListView.getVisibility()!=View.VISIBLE)
			mPullRefreshListView.setVisibility(View.VISIBLE);
	}
	private void showToast(String tip){
		Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
	}
	private OnItemClickListener mListviewItemClickListener=new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Item clicks go straight to the callback along with the adapter; the position
			// includes any header views added through addHeaderView.
			mPageLoadMethod.listItemClick(PageLoadListView.this,mListviewAdapter, parent, view, position, id);
		}
	};
	private void loadMore(){
		// More is loaded only while a footer is attached, visible and not already animating, so
		// repeated end-of-list events do not request the same page twice. During a pending refresh
		// the spinner shows, but no request is sent.
		if(mInnerListView.getFooterViewsCount()>0){
			//loading 处于显示状态且不处理动画运行状态
			if(footerprogressview.getVisibility()==View.VISIBLE&&!footerprogressview.isAnimationRunning()){
				//显示加载
				footerprogressview.showLoading(null, false,0,true);
				//下拉刷新已经执行完了在触发底部加载更多
				if(isListviewPullToRefreshCompleted)
					loadNextPage();
			}
		}
	}

	/**
	 * 设置外部滚动监听
	 * @param scrollListener
	 */
	public void setListViewScrollListener(OnScrollListener scrollListener){
		this.mOuterScrollListener=scrollListener;
	}
	private OnScrollListener mListviewScrollListener=new OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if(mOuterScrollListener!=null){
				mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			//加载更多
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition()==view.getCount()-1) {
				// This fires when scrolling stops with the last position visible; that position is
				// usually the footer, since it counts as an item.
				mListViewMoreListener.onLastItemVisible();
			}

			if(mOuterScrollListener!=null){
				mOuterScrollListener.onScrollStateChanged(view, scrollState);
			}
		}
	};
	//显示下一页底部加载
	private void addFooterView(){
		//移除保证不重复添加
		mInnerListView.removeFooterView(footerprogressview);
		//显示加载更多
		mInnerListView.addFooterView(footerprogressview);
	}
	private void showFooterView(String text,boolean needAnimation){
		//显示页面loading
		if(footerprogressview.getVisibility()!=View.VISIBLE)
			footerprogressview.setVisibility(View.VISIBLE);
		footerprogressview.showLoading(text,false,0,needAnimation);
	}
	//移除底部视图
	private void removeFooterView(){
		//停止等待动画
		footerprogressview.stopLoadingAnimation();
		// Detaching the footer makes getFooterViewsCount zero, which turns loadMore into a no-op
		// once the last page has loaded.
		mInnerListView.removeFooterView(footerprogressview);
		footerprogressview.setVisibility(View.GONE);
	}
	/**
	 * 获取当前页面在加载动作的状态
	 * @return PAGE_LOADING_STATUS_LOADING 加载中
	 * 		  PAGE_LOADING_STATUS_LOADED 已经加载完成
	 */
	public int getCurrentPageLoadingStatus(){
		// Loading is inferred purely from whether either progress view is animating, not from any
		// request bookkeeping.
		boolean isStartLoading=loadingview.isAnimationRunning();
		boolean isFooterLoading=footerprogressview.isAnimationRunning();
		return (!isStartLoading&&!isFooterLoading)?PAGE_LOADING_STATUS_LOADED:
			PAGE_LOADING_STATUS_LOADING;
	}

	/**
	 * 获取当前页面的索引
	 * @return 未加载时为-1
	 */
	public int getCurPageIndex(){
		return mPageIndex;
	}
	/**
	 * 当前listview的adapter
	 * @return
	 */
	public BaseAdapter getListViewAdapter(){
		return mListviewAdapter;
	}

	/**
	 * 获取listview控件
	 * @return innerlistview
	 */
	public ListView getInnerListView(){
		return mInnerListView;
	}

	/**
	 * 获取当前Listview中的条目
	 * @return
	 */
	public int getItemsCount(){
		int count=0;
		if(mListviewAdapter!=null)
			count= mListviewAdapter.getCount();
		return count;
	}

	/**
	 * 设置下拉刷新是否可用<br/>
	 * @param enable true是
	 */
	public void enablePullRefresh(boolean enable){
		if(!enable)
			mPullRefreshListView.setMode(Mode.DISABLED);
		else mPullRefreshListView.setMode(Mode.PULL_FROM_START);
	}

	/**
	 * 设置提示信息
	 * @param errorTip 加载时候出错显示文字
	 * @param emptyTip 结果为空是显示文字
	 * @param getMoreTip 底部提高点击加载更多的文字提示
	 * @param pullRefreshFail 下拉刷新失败
	 */
	public void setTipMessage(String errorTip,String emptyTip,String getMoreTip,String pullRefreshFail){
		// The values are stored as given, and null arguments are not replaced with the defaults.
		this.mMsgTipClickForMore=getMoreTip;
		this.mMsgTipLoadFail=errorTip;
		this.mMsgTipLoadEmpty=emptyTip;
		this.mMsgTipPullRefreshFail=pullRefreshFail;
	}

	/**
	 * 设置listview adapter
	 * @param adapter
	 */
	public void setListViewAdapter(BaseAdapter adapter){
		mListviewAdapter=adapter;
	}

	/**
	 * 当前的adapter是否通过setAdapter设置进listview
	 * @return true 已绑定
	 */
	private boolean adapterHasBeenSetToListView(){
		// This is an identity check against the list's current adapter; it decides whether the
		// first successful page needs setAdapter.
		ListAdapter la=mInnerListView.getAdapter();
		return mListviewAdapter==la;
	}
	/**
	 * 页面逻辑需要加载的回调接口
	 * @param callback
	 */
	public void setCallback(IPllvCallbak callback){
		mPageLoadMethod=callback;
	}
	/**
	 * 外部手动触发刷新
	 */
	public void refreshing(boolean b) {
		// This only drives the pull-to-refresh header; whether it also fires onRefresh depends on
		// the library.
		mPullRefreshListView.setRefreshing(b);
	}
	/**
	 * 开始loading动画
	 */
	public void startLoading(){
		//没设置adapter
		if(mListviewAdapter==null)
			return;

		//如果已经有页面加载好
		if(mListviewAdapter.getCount()>0)
			return;

		//页面loading正在显示且动画运行中
		boolean isshowing=loadingview.getVisibility()==View.VISIBLE;
		boolean loading=loadingview.isAnimationRunning();
		if(isshowing&&loading)
			return;

		//重置标识
		mPageIndex=PAGE_START_INDEX;
		// The index is set straight to 0 rather than through loadNextPage. Since the
		// before-refresh value is -1, a failed first load with cached rows restores the index to
		// -1+1=0 and then decrements it to -1.
		mPageIndexBeforeRefresh=PAGE_START_INIT;
		isLastPageLoaded=false;

		//有缓存加载
		boolean hascache=loadCachePage();
		//没缓存显示loading
		if(!hascache)
			showLoadingView("",true);

		//回调逻辑执行 不论有无缓存都需要进行网络加载
		mPageLoadMethod.loadPage(this,mListviewAdapter,mPageIndex);
	}
	/**
	 * The callback fills the adapter from its cache; if rows appear, they are bound and shown with
	 * the refresh indicator while the network load for page 0 still runs, and true suppresses the
	 * full-page loading view.
	 */
	private boolean loadCachePage(){
		boolean visible=false;
		if(mListviewAdapter!=null){
			//缓存加载
			IPllvCallbak cacheCallback=mPageLoadMethod;
			cacheCallback.loadCachePage(this,mListviewAdapter);
			if(mListviewAdapter.getCount()>0){
				//逻辑中已经将缓存封装组成adapter
				mInnerListView.setAdapter(mListviewAdapter);
				mListviewAdapter.notifyDataSetChanged();
				mPullRefreshListView.setRefreshing(true);
				visible=true;
			}
		}
		return visible;
	}
	/**
	 * The index moves forward before the request, and afterPageLoaded moves it back on failure.
	 */
	private void loadNextPage(){
		//页面索引+1
		mPageIndex++;
		//逻辑中去加载下一页
		mPageLoadMethod.loadPage(this,mListviewAdapter,mPageIndex);
	}

	/**
	 * 外部已经处理完页面的加载动作，更改内部页面界面显示状态
	 * @param loadSuccess true 版面加载成功<br/>
	 * 			 false 加载失败 索引回退
	 * @param isLastPage true 表示已经是最后一页 不再继续加载<br/>
	 * 			 false 反之 继续发送页面加载事件
	 */
	public void afterPageLoaded(boolean loadSuccess,boolean isLastPage){
		// Any result for page 0 ends a refresh and re-enables footer loads.
		if(mPageIndex==PAGE_START_INDEX){
			//标识下拉刷新动作完成,用于判断上拉加载触发的时候是否已经有了下拉刷新的动作
			isListviewPullToRefreshCompleted=true;
			//停止刷新
			mPullRefreshListView.onRefreshComplete();
		}
		//最后一页了
		if(loadSuccess&&isLastPage)
			isLastPageLoaded=true;
		//加载成功
		if(loadSuccess){
			pageLoadSuccess(isLastPage);
		}else{
			pageLoadFailed(isLastPage);
		}
	}
	/**
	 * An empty page 0 shows the empty tip on the loading view and drops the index to -1; tapping
	 * that view calls startLoading, which resets the index to 0 itself.
	 */
	private void pageLoadSuccess(boolean isLastPage){
		//空数据 第一页显示加载空数据
		if(mPageIndex==PAGE_START_INDEX&&getItemsCount()<=0){
			//显示开始页面加载
			showLoadingView(mMsgTipLoadEmpty,false);
			//重置索引
			mPageIndex--;
		}else{
			//第一页特殊处理
			if(mPageIndex==PAGE_START_INDEX){
				//页面数据已经加载
				addFooterView();
				//没有绑过显示数据
				if(!adapterHasBeenSetToListView())
					mInnerListView.setAdapter(mListviewAdapter);
				//显示listview
				showListView();
			}
			//adapter字段已经更新到数据 刷新显示
			mListviewAdapter.notifyDataSetChanged();

			// On the last page the footer is detached so scrolling stops triggering loads;
			// otherwise it shows the tap-for-more text without animation.
			if(isLastPage){
				//移除尾部加载更多
				removeFooterView();
			}else{
				//尾部显示加载更多按钮
				showFooterView(mMsgTipClickForMore,false);
			}
		}
	}
	/**
	 * On failure, an empty list shows the error on the loading view, a failed refresh toasts and
	 * restores the old index, and any later page shows the error in the footer; each path ends by
	 * stepping the index back one.
	 */
	private void pageLoadFailed(boolean isLastPage){
		//页面加载出错
		if(mPageIndex==PAGE_START_INDEX&&getItemsCount()<=0){
			//显示开始页面加载错误
			showLoadingView(mMsgTipLoadFail,false);
		}else{
			//第一页刷新失败显示提示
			if(mPageIndex==PAGE_START_INDEX){
				showToast(mMsgTipPullRefreshFail);
				//恢复刷新前已加载的页面索引
				mPageIndex=mPageIndexBeforeRefresh+1;
				// A footer load tapped during the refresh left its spinner running, so it is reset
				// to the tap-for-more prompt.
				if(footerprogressview.isAnimationRunning())
					showFooterView(mMsgTipClickForMore,false);
			}else
				//非第一页逻辑
				showFooterView(mMsgTipLoadFail,false);
		}
		//重置索引
		mPageIndex--;
	}
	/**
	 * The host implements this to fill the shared adapter. Each loadPage call must be answered
	 * with afterPageLoaded, and loadCachePage is invoked synchronously before page 0 is requested.
	 */
	public interface IPllvCallbak{
		/**
		 * 加载页面逻辑回调接口
		 * @param pllv
		 * @param adapter
		 * @param pageindex
		 */
		public void loadPage(PageLoadListView pllv,BaseAdapter adapter,int pageindex);
		/**
		 * 加载缓存页
		 * @param pllv
		 * @param adapter
		 */
		public void loadCachePage(PageLoadListView pllv,BaseAdapter adapter);
		/**
		 * 条目点击事件
		 * @param pllv
		 * @param adapter
		 * @param parent
		 * @param view
		 * @param position
		 * @param id
		 */
		public void listItemClick(PageLoadListView pllv,BaseAdapter adapter,AdapterView<?> parent, View view, int position,
								  long id);
	}
}
