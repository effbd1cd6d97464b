/*
 * Shows a paged LifeInfo list fetched with getMyTopics and the stored user token, and starts
 * loading as soon as the view is created. onCreate sets up the adapter, the paging callback and
 * the styling, then calls loadData, which empties the adapter and asks the PageLoadListView to
 * start loading. The list view calls loadPage, and getRemoteData requests that page or, with no
 * token, opens the login screen. mRequestCallBack parses the reply with Life1InfoParser and passes
 * it to addListData. Row taps open a detail screen and image taps open the gallery.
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
import com.mitenex.zhuji.adapter.Child3ListAdapter;
import com.mitenex.zhuji.adapter.HomeViewPagerAdapter;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.LifeInfo;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.Life1InfoParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.test.imagegallery.GalleryUrlActivity;
import com.xh.af.listview.PageLoadListView;
import com.xh.util.common.XUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildTemplate11  extends LinearLayout implements Child{	
	
	private Context mContext = null;
	
	
	private PageLoadListView mListView = null;
	private Child3ListAdapter mListAdapter = null;
	
	/**
	 * Every constructor ends in onCreate, so the list and adapter exist before any load.
	 */
	public ChildTemplate11(Context context) {
		super(context);
		mContext = context;
		onCreate();
	}

	public ChildTemplate11(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		onCreate();
	}
	@SuppressLint("NewApi")
	public ChildTemplate11(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		onCreate();
	}

	@Override
	public void onCreate() {
    	// Inflating with this as root attaches the layout to this view, which lets findViewById
    	// find the list.
    	LayoutInflater.from(mContext).inflate(R.layout.activity_main_fragment_home_child2, this);
    	mListView = (PageLoadListView) this.findViewById(R.id.child2_list);    	

    	mListAdapter = new Child3ListAdapter(mContext);
    	mListAdapter.setItemsClickListener(mOnItemsClickListener);
    	mListView.setListViewAdapter(mListAdapter);
    	mListView.setCallback(mPllvCallback);
    	
    	ListView lv = mListView.getInnerListView();
    	setListViewStyle(lv);
    	
    	BitmapUtils bitmaputils1 = MainApplication.getGlobalBitmapUtils1(R.drawable.default_left_side);
    	// With both flags true, image loading pauses while the list scrolls or flings.
    	PauseOnScrollListener posl1 = new PauseOnScrollListener(bitmaputils1, true, true);
    	mListView.setListViewScrollListener(posl1);

    	// Loading begins at creation; loadData ignores its argument, so null is enough.
    	loadData(null);
	}
	
	@Override
	public void onShow() {}

	@Override
	public void onHide() {}

	/**
	 * No refresh is done here, so loadCachePage has nothing to restore.
	 */
	@Override
	public void onRefresh() {}
	
	private void setListViewStyle(ListView lv) {
        lv.setSelector(new ColorDrawable(0x0));    //消除item单击时颜色  
        int color = mContext.getResources().getColor(R.color.color_common_bg);
        lv.setDivider(new ColorDrawable(color));
        lv.setDividerHeight(10);
        lv.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void onDestroy() {}
	
	//通过调用这个函数来加载数据
	@Override
	public void loadData(HomeViewPagerAdapter.HomeTypeExt hte) {
		// The argument is ignored: each call clears the rows and asks the list to load again.
		mListAdapter.clear();
		mListView.startLoading();
	}
	
	private void getRemoteData(int pageIndex){
		String token = UserInfo.getToken(mContext);
		// With no token the login screen opens and the page is reported as failed, so the list
		// does not stay in its loading state.
		if(XUtils.isStrEmpty(token)){
			LoginActivity.startMe(mContext);
			mListView.afterPageLoaded(false, false);
		}else{
			HttpRemoteCall.getMyTopics(token, pageIndex, mRequestCallBack);
		}
	}

	
	private void addListData(List<LifeInfo> data){
		if(data != null){
			// A short page is the last one: with a page size of 10, 7 items end paging, while
			// exactly 10 leave more to request.
			boolean isLastPage = (data.size() < AppConstants.THE_PAGE_SIZE);
			
			int c =  mListView.getCurPageIndex();
			// At page index 0 the adapter is cleared before adding, so a reload cannot stack on
			// old rows.
			if(c == 0){
				mListAdapter.clear();
			}
			mListAdapter.add(data);
			
			mListView.afterPageLoaded(true, isLastPage);
		}
		
	}
	
	/**
	 * Only the three image taps act, each opening the gallery at its own position: 0, 1 or 2.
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
				// ArrayList for the gallery.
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
			// The list's page index is raised by one, so index 0 requests page 1.
			getRemoteData(pageindex+1);
		}

		@Override
		public void listItemClick(PageLoadListView view,
				BaseAdapter listviewAdapter, AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Header views count in the position: with one header, a tap at position 3 opens
			// adapter item 2.
			int c = view.getInnerListView().getHeaderViewsCount();
			int index = arg2-c;
			LifeInfo r = mListAdapter.getData(index);
			HomeDetailActivity.startMe(mContext, "1", r);
		}

		@Override
		public void loadCachePage(PageLoadListView view, BaseAdapter listviewAdapter) {}
		};

	private RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>(){
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			// Reports a failed page so the list leaves its loading state.
			mListView.afterPageLoaded(false, false);
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			String r = arg0.result;
			DataEntry<List<LifeInfo>> de = Life1InfoParser._parse(r, MainApplication.mGlobalUserLoginStatuFilter);
			// A null entry, a null entity or an unsuccessful response is sent to onFailure, so the
			// loading state still ends.
			if(de != null && de.getEntity() != null && de.isReponseSuccess()){
				List<LifeInfo> re = de.getEntity();
				addListData(re);
			}else{
				this.onFailure(null, null);
			}
		}};
	
}
