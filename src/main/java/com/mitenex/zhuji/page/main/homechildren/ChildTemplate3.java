/*
 * Shows a paged list of MakingFriendsInfo entries for a fixed id. Depending on bSearchMode, pages
 * come from the search screen's loader or from the home life request. Every constructor runs
 * onCreate, which inflates the list and wires the adapter, the item click listener, the paging
 * callback and a scroll listener that pauses image loading. loadData starts loading only when the
 * adapter is empty. onRefresh checks a stored flag that marks a successful publish; when it is
 * set, onRefresh clears it, saves the current rows in tempAll and reloads, and loadCachePage later
 * puts the saved rows back once.
 */
package com.mitenex.zhuji.page.main.homechildren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.mitenex.zhuji.adapter.Child4ListAdapter;
import com.mitenex.zhuji.adapter.HomeViewPagerAdapter;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.MakingFriendsInfo;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.page.main.makingfriends.MakingFriendsSearchActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.MakingFriendsInfoParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.test.imagegallery.GalleryUrlActivity;
import com.xh.af.listview.PageLoadListView;

import java.util.ArrayList;
import java.util.List;

public class ChildTemplate3 extends LinearLayout implements Child {

	private Context mContext = null;
	private PageLoadListView mListView = null;
	private Child4ListAdapter mListAdapter = null;
	/**
	 * Rows saved by onRefresh just before a reload. loadCachePage consumes them and sets this back
	 * to null, so it is null otherwise.
	 */
	private List<MakingFriendsInfo> tempAll = null;
	/**
	 * Public flag read on each page request. Changing it affects only later requests, because
	 * nothing here reloads the list when it changes.
	 */
	public boolean bSearchMode = false;
	
	public ChildTemplate3(Context context) {
		super(context);
		this.mContext = context;
		onCreate();
	}

	public ChildTemplate3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		onCreate();
	}

	@SuppressLint("NewApi")
	public ChildTemplate3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		onCreate();
	}

	@Override
	public void onCreate() {
		mListView = (PageLoadListView) LayoutInflater.from(mContext).inflate(R.layout.activity_main_fragment_home_child4, this)
				.findViewById(R.id.child4_list);

		mListAdapter = new Child4ListAdapter(mContext);
		mListAdapter.setItemsClickListener(mOnItemsClickListener);

		mListView.setListViewAdapter(mListAdapter);
		mListView.setCallback(mPllvCallback);
		ListView lv = mListView.getInnerListView();
		setListViewStyle(lv);

		BitmapUtils bitmaputils = MainApplication.getGlobalBitmapUtils2();
		PauseOnScrollListener posl = new PauseOnScrollListener(bitmaputils, true, true);
		mListView.setListViewScrollListener(posl);
	}

	private void setListViewStyle(ListView lv) {
		lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		int color = mContext.getResources().getColor(R.color.color_common_bg);
		lv.setDivider(new ColorDrawable(color));
		lv.setDividerHeight(10);
		lv.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void onDestroy() {
	}
	
	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onRefresh() {
		// The flag is reset at once, so each successful publish triggers only one refresh.
		boolean needRefresh=SettingConfig.hasMakingFriendsInfoPublishedSuccessfully(getContext());
		if(needRefresh){
			//reset
			SettingConfig.setMakingFriendsInfoPublishingStatu(getContext(), false);
			
			//refresh data
			if(mListAdapter!=null && mListView!=null){
				//save temp
				tempAll=new ArrayList<MakingFriendsInfo>();
				// Rows are copied only when the adapter has some. An empty adapter leaves tempAll
				// as an empty list, which loadCachePage skips.
				if(mListAdapter.getCount()>0){
					tempAll.addAll(mListAdapter.getData());
				}
				//reload
				reload();
			}
		}
	}
	
	/**
	 * 重新加载
	 */
	private void reload(){
		if(mListView!=null && mListAdapter!=null){
			// Clearing before startLoading makes the reload begin from an empty list.
			mListAdapter.clear();
			mListView.startLoading();
		}
	}

	@Override
	public void loadData(HomeViewPagerAdapter.HomeTypeExt hte) {
		//如果没有数据就加载
		if(mListAdapter.getCount()<=0){
			// hte is ignored. If the adapter already holds rows, repeated calls don't reload.
			mListView.startLoading();
		}
	}

	private void getRemoteData(int pageIndex) {
		// The same fixed id is sent in both modes; bSearchMode only changes which request method
		// is used.
		String fid="236";
		if(bSearchMode){
			MakingFriendsSearchActivity.getMakingFriendsDataFromServer(fid, pageIndex, mRequestCallBack);
		}else{
			HttpRemoteCall.getHomeLifeChildData(fid, pageIndex, mRequestCallBack);
		}
	}

	private PageLoadListView.IPllvCallbak mPllvCallback = new PageLoadListView.IPllvCallbak() {
		@Override
		public void loadPage(PageLoadListView view, BaseAdapter listviewAdapter, int pageindex) {
			// The request gets one more than the view's page index, so page index 0 is sent as
			// page 1.
			getRemoteData(pageindex + 1);
		}

		@Override
		public void listItemClick(PageLoadListView view, BaseAdapter listviewAdapter, AdapterView<?> parent, View clickedView, int position,
				long id) {
			// position counts header views, so they are subtracted. With one header, position 1
			// maps to adapter row 0.
			int headerCount = view.getInnerListView().getHeaderViewsCount();
			int index = position - headerCount;
			MakingFriendsInfo info = mListAdapter.getData(index);
			HomeDetailActivity.startMe(mContext, "3", info);
		}

		@Override
		public void loadCachePage(PageLoadListView view, BaseAdapter listviewAdapter) {
			// The saved rows are added once and then dropped, so later calls add nothing until
			// onRefresh saves rows again.
			Child4ListAdapter adapter = (Child4ListAdapter) listviewAdapter;
			if (adapter != null && tempAll != null && tempAll.size() > 0) {
				adapter.add(tempAll);
			}
			tempAll = null;
		}
	};

	private RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException exception, String msg) {
			// 载入数据失败事件
			mListView.afterPageLoaded(false, false);
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			// 载入数据成功事件
			String r = response.result;
			DataEntry<List<MakingFriendsInfo>> entry = MakingFriendsInfoParser._parse(r, MainApplication.mGlobalUserLoginStatuFilter);
			// A null parse result, a null entity and an unsuccessful response all go to onFailure.
			// The list view then receives afterPageLoaded(false, false).
			if (entry != null && entry.getEntity() != null && entry.isReponseSuccess()) {
				List<MakingFriendsInfo> makingFriendsInfos = entry.getEntity();
				addListData(makingFriendsInfos);
			} else {
				this.onFailure(null, null);
			}
		}
	};

	/**
	 * 根据返回的数据添加到列表中
	 * 
	 * @param data
	 */
	private void addListData(List<MakingFriendsInfo> data) {
		if (data != null) {
			boolean isLastPage = false;
			// A reply shorter than THE_PAGE_SIZE ends paging. With a page size of 10, a reply of 0
			// to 9 rows sets isLastPage.
			if (data.size() < AppConstants.THE_PAGE_SIZE) {
				isLastPage = true;
			}
			// On page index 0 the adapter is cleared first, so the first page replaces any rows
			// already shown.
			if(mListView.getCurPageIndex()==0){
				mListAdapter.clear();
			}
			mListAdapter.add(data);
			mListView.afterPageLoaded(true, isLastPage);
		}
	}
	
	private Child4ListAdapter.OnItemsClickListener mOnItemsClickListener = new Child4ListAdapter.OnItemsClickListener() {

		@Override
		public void onReply(MakingFriendsInfo li) {
			
		}

		@Override
		public void onLove(MakingFriendsInfo li) {
			
		}

		@Override
		public void onBeFriends(MakingFriendsInfo li) {
			
		}

		@Override
		public void onImage1(MakingFriendsInfo li) {
			showImageGallery(0, li);
		}

		@Override
		public void onImage2(MakingFriendsInfo li) {
			showImageGallery(1, li);
		}

		@Override
		public void onImage3(MakingFriendsInfo li) {
			showImageGallery(2, li);
		}

		// index, from 0 to 2, chooses the image shown first. The URL list is copied into a new
		// ArrayList for GalleryUrlActivity.startMe. A null item or an empty or null list opens
		// nothing.
		private void showImageGallery(int index, MakingFriendsInfo li) {
			if (li != null) {
				List<String> urls = li.mImagelist;
				if (urls != null && urls.size() > 0) {
					ArrayList<String> imageUrls = new ArrayList<String>(urls);
					GalleryUrlActivity.startMe(mContext, index, imageUrls);
				}
			}
		}

	};
}
