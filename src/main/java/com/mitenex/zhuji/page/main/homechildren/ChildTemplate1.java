/*
 * Shows a paged list of LifeInfo items inside this LinearLayout, filling it one page at a time
 * from the home life requests. Callers choose what to show with either loadData overload. Each
 * records the choice in mCurrentType, empties the adapter and asks the PageLoadListView to start
 * loading. The list view then calls loadPage, getRemoteData builds the request, and the reply
 * flows through mRequestCallBack into addListData. When a SettingConfig flag is set, onRefresh
 * empties and reloads the list and keeps the old rows in tempAll for loadCachePage to put back.
 */
package com.mitenex.zhuji.page.main.homechildren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.SettingConfig;
import com.mitenex.zhuji.adapter.Child3ListAdapter;
import com.mitenex.zhuji.adapter.HomeViewPagerAdapter;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.HomeType;
import com.mitenex.zhuji.data.LifeInfo;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.LifeInfoParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.test.imagegallery.GalleryUrlActivity;
import com.xh.af.listview.PageLoadListView;
import com.xh.util.common.XUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildTemplate1  extends LinearLayout implements Child{	
	
	private Context mContext = null;
	
	/**
	 * The type currently shown. getRemoteData reads its home type and selected child type, and
	 * loadData(HomeTypeExt) compares against it to skip repeat loads; it is updated in place,
	 * never replaced.
	 */
	private HomeViewPagerAdapter.HomeTypeExt mCurrentType = new HomeViewPagerAdapter.HomeTypeExt();
	
	private PageLoadListView mListView = null;
	private Child3ListAdapter mListAdapter = null;
	
	/**
	 * Every constructor ends in onCreate, so the list and adapter exist before any loadData call.
	 */
	public ChildTemplate1(Context context) {
		super(context);
		mContext = context;
		onCreate();
	}

	public ChildTemplate1(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		onCreate();
	}
	@SuppressLint("NewApi")
	public ChildTemplate1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		onCreate();
	}

	@Override
	public void onCreate() {
    	// Inflating with this as root attaches the layout to this view, which lets findViewById
    	// below find the list.
    	LayoutInflater.from(mContext).inflate(R.layout.activity_main_fragment_home_child2, this);
    	mListView = (PageLoadListView) this.findViewById(R.id.child2_list);    	

    	mListAdapter = new Child3ListAdapter(mContext);
    	mListAdapter.setItemsClickListener(mOnItemsClickListener);
    	mListView.setListViewAdapter(mListAdapter);
    	// Without this callback the list view would have nowhere to ask for pages or report taps.
    	mListView.setCallback(mPllvCallback);
    	
    	ListView lv = mListView.getInnerListView();
    	setListViewStyle(lv);
    	
    	BitmapUtils bitmaputils1 = MainApplication.getGlobalBitmapUtils1(R.drawable.default_left_side);
    	// With both flags true, image loading pauses while the list scrolls or flings and resumes
    	// when it stops.
    	PauseOnScrollListener posl1 = new PauseOnScrollListener(bitmaputils1, true, true);
    	mListView.setListViewScrollListener(posl1);
	}
	
	@Override
	public void onShow() {}

	@Override
	public void onHide() {}

	/**
	 * Rows saved by onRefresh before it clears the adapter; loadCachePage adds them back once and
	 * then sets this to null.
	 */
	private List<LifeInfo> tempAll = null;
	@Override
	public void onRefresh() {
		// Acts only when the flag is set, and clears it afterwards even if the list was not ready,
		// so later refreshes do nothing until the flag is set again.
		boolean needRefresh = SettingConfig.hasTopicPublishedSuccessfully(mContext);
		if(needRefresh){
			if(mListAdapter != null && mListView != null){
				// A new list holds the copied rows, so the adapter clear below cannot empty the
				// snapshot.
				tempAll = new ArrayList<LifeInfo>();
				if(mListAdapter.getCount() > 0){
					tempAll.addAll(mListAdapter.getData());
				}
				mListAdapter.clear();
				mListView.startLoading();
			}
			SettingConfig.setTopicPublishingStatu(mContext, false);
		}
	}
	
	private void setListViewStyle(ListView lv) {
        lv.setSelector(new ColorDrawable(0x0));    //消除item单击时颜色  
        int color = mContext.getResources().getColor(R.color.color_common_bg);
        lv.setDivider(new ColorDrawable(color));
        // Rows are separated by a 10-pixel gap in the common background color.
        lv.setDividerHeight(10);
        lv.setVerticalScrollBarEnabled(false);
	}
	
	@Override
	public void onDestroy() {}
	
	/**
	 * Selects a child type by fid alone and keeps the current home type; a null or empty fid is
	 * ignored. Unlike the other overload it reloads even when the type has not changed.
	 */
	public void loadData(String fid){
		if(!XUtils.isStrEmpty(fid)){
			HomeType.HomeChildType hct = new HomeType.HomeChildType();
			hct.mFid = fid;
			mCurrentType.mSelectedChildType = hct;
			
			mListAdapter.clear();
			mListView.startLoading();
		}
	}
	
	//通过调用这个函数来加载数据
	@Override
	public void loadData(HomeViewPagerAdapter.HomeTypeExt hte) {
		// Returns early for null or for the type already shown, so choosing the same tab again
		// does not clear the rows.
		if(hte == null || hte.isSameType(mCurrentType))
			return;
		
		// Fields are copied so that mCurrentType stays this view's own object; reassigning hte's
		// fields later does not change what is requested.
		mCurrentType.mHomeType = hte.mHomeType;
		mCurrentType.mSelectedChildType = hte.mSelectedChildType;
		
		mListAdapter.clear();
		mListView.startLoading();
	}
	
	private void getRemoteData(int pageIndex){
		HomeType homeType = mCurrentType.mHomeType;
		HomeType.HomeChildType selectedChildType = mCurrentType.mSelectedChildType;
		
		// A missing type gives an empty id, and gid is made non-null so equals can be called on it
		// below.
		String gid = (homeType==null)?"":homeType.mFid;
		String fid = (selectedChildType==null)?"":selectedChildType.mFid;
		gid = (gid == null)?"":gid;
		
		// When the child's fid equals the home type's fid, the group is fetched with
		// getHomeLifeALLData and gid; otherwise getHomeLifeChildData is sent with the child's fid.
		if(gid.equals(fid)){
			HttpRemoteCall.getHomeLifeALLData(gid, pageIndex, mRequestCallBack);
		}else {
			HttpRemoteCall.getHomeLifeChildData(fid, pageIndex, mRequestCallBack);
		}
		
	}
	
	private void addListData(List<LifeInfo> data){
		if(data != null){
			// A short page is the last one: with a page size of 10, a reply of 7 items ends
			// paging, while exactly 10 leaves more to request.
			boolean isLastPage = (data.size() < AppConstants.THE_PAGE_SIZE);
			
			int c =  mListView.getCurPageIndex();
			// At page index 0 the adapter is cleared again before adding, so a reload cannot stack
			// on rows left from before.
			if(c == 0){
				mListAdapter.clear();
			}
			mListAdapter.add(data);
			
			// Ends the loading state; isLastPage tells the list whether more pages may be asked
			// for.
			mListView.afterPageLoaded(true, isLastPage);
		}
		
	}
	
	/**
	 * Collect, reply and share taps do nothing here; the three image taps open the gallery at
	 * positions 0, 1 and 2.
	 */
	private Child3ListAdapter.OnItemsClickListener mOnItemsClickListener = new Child3ListAdapter.OnItemsClickListener(){
		@Override
		public void onCollect(LifeInfo li) {
			
		}

		@Override
		public void onReply(LifeInfo li) {
			
		}

		@Override
		public void onShare(LifeInfo li) {
			
		}

		@Override
		public void onImage1(LifeInfo li) {
			showImageGallery(0, li);
		}

		@Override
		public void onImage2(final LifeInfo li) {
			showImageGallery(1, li);
		}

		@Override
		public void onImage3(final LifeInfo li) {
			showImageGallery(2, li);
		}

		private void showImageGallery(int index, final LifeInfo li){
			if(li != null){
				List<String> urls = li.mImagelist;
				// Nothing opens for an item without images; the URLs are copied into a new
				// ArrayList for GalleryUrlActivity.startMe.
				if(urls != null && urls.size() > 0){					
					ArrayList<String> a = new ArrayList<String>(urls);
					GalleryUrlActivity.startMe(mContext, index, a);
				}
			}
		}
	};
	
	private PageLoadListView.IPllvCallbak mPllvCallback = new PageLoadListView.IPllvCallbak(){
		@Override
		public void loadPage(PageLoadListView view, BaseAdapter listviewAdapter, int pageindex) {
			// The list's page index is raised by one before the request, so index 0 asks for page
			// 1.
			getRemoteData(pageindex+1);
		}

		@Override
		public void listItemClick(PageLoadListView view,
				BaseAdapter listviewAdapter, AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Row positions count header views, so the header count is subtracted: with one
			// header, a tap at position 3 opens adapter item 2.
			int c = view.getInnerListView().getHeaderViewsCount();
			int index = arg2-c;
			LifeInfo r = mListAdapter.getData(index);
			HomeDetailActivity.startMe(mContext, "1", r);
		}

		@Override
		public void loadCachePage(PageLoadListView view, BaseAdapter listviewAdapter) {
			// Adds back the rows saved by onRefresh, if any, then drops the snapshot so they are
			// added only once.
			Child3ListAdapter a = ((Child3ListAdapter)listviewAdapter);
			if(a != null && tempAll != null && tempAll.size() > 0)
				a.add(tempAll);
			
			tempAll = null;
		}};

	private RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>(){
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			// Reports a failed page so the list leaves its loading state.
			mListView.afterPageLoaded(false, false);
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			String r = arg0.result;
			DataEntry<List<LifeInfo>> de = LifeInfoParser._parse(r, MainApplication.mGlobalUserLoginStatuFilter);
			// A null entry, a null entity or an unsuccessful response goes to onFailure, so each
			// of these replies still ends the loading state.
			if(de != null && de.getEntity() != null && de.isReponseSuccess()){
				List<LifeInfo> re = de.getEntity();
				addListData(re);
			}else{
				this.onFailure(null, null);
			}
		}};
	
}
