/*
 * Shows a paged list of ActivityInfo entries for the home type and child type last passed to
 * loadData. Every constructor runs onCreate, which inflates the list layout and wires the adapter,
 * the paging callback and a scroll listener that pauses image loading. loadData records a new type
 * in mCurrentType, empties the adapter and calls startLoading. The list view's loadPage callback
 * then builds a request from mCurrentType, and mRequestCallBack parses the reply into rows or
 * reports failure. mCurrentType is the link between loadData and the requests made later.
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
import com.mitenex.zhuji.adapter.Child2ListAdapter;
import com.mitenex.zhuji.adapter.HomeViewPagerAdapter;
import com.mitenex.zhuji.data.ActivityInfo;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.HomeType;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.ActivityInfoParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.xh.af.listview.PageLoadListView;

import java.util.List;

public class ChildTemplate2 extends LinearLayout implements Child {

	private Context mContext = null;
	/**
	 * Starts as an empty HomeTypeExt and afterwards holds the type from the last accepted loadData
	 * call. loadData compares against it to skip repeat loads.
	 */
	private HomeViewPagerAdapter.HomeTypeExt mCurrentType = new HomeViewPagerAdapter.HomeTypeExt();
	private PageLoadListView mListView = null;
	private Child2ListAdapter mListAdapter = null;

	public ChildTemplate2(Context context) {
		super(context);
		this.mContext = context;
		onCreate();
	}

	public ChildTemplate2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		onCreate();
	}

	@SuppressLint("NewApi")
	public ChildTemplate2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		onCreate();
	}

	@Override
	public void onCreate() {
		mListView = (PageLoadListView) LayoutInflater.from(mContext).inflate(R.layout.activity_main_fragment_home_child3, this)
				.findViewById(R.id.child3_list);

		mListAdapter = new Child2ListAdapter(mContext);

		mListView.setListViewAdapter(mListAdapter);
		mListView.setCallback(mPllvCallback);
		ListView lv = mListView.getInnerListView();
		setListViewStyle(lv);

		BitmapUtils bitmaputils = MainApplication.getGlobalBitmapUtils();
		PauseOnScrollListener posl = new PauseOnScrollListener(bitmaputils, true, true);
		mListView.setListViewScrollListener(posl);
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onRefresh() {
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
	public void loadData(HomeViewPagerAdapter.HomeTypeExt hte) {
		// check exp data
		if (hte == null) {
			// A null type is ignored. A type that isSameType reports as equal to the current one
			// leaves the list untouched, so no new request is made.
			return;
		} else if (hte.isSameType(mCurrentType)) {
			return;
		}

		// update exp type
		mCurrentType.mHomeType = hte.mHomeType;
		mCurrentType.mSelectedChildType = hte.mSelectedChildType;

		// get data
		mListAdapter.clear();
		mListView.startLoading();
	}

	private void getRemoteData(int pageIndex) {
		HomeType homeType = mCurrentType.mHomeType;
		HomeType.HomeChildType selectedChildType = mCurrentType.mSelectedChildType;

		// Missing types become empty strings. homeType.mFid may itself be null, which the check
		// below handles, but a null selectedChildType.mFid stays null.
		String gid = (homeType == null ? "" : homeType.mFid);
		String fid = (selectedChildType == null ? "" : selectedChildType.mFid);

		if (gid == null) {
			gid = "";
		}

		// Equal ids request the whole home type; otherwise the child id is requested. With no
		// types set, both ids are empty and getHomeActivityALLData gets an empty id. A null child
		// id never equals gid and goes to the child request.
		if (gid.equals(fid)) {
			HttpRemoteCall.getHomeActivityALLData(gid, pageIndex, mRequestCallBack);
		} else {
			HttpRemoteCall.getHomeActivityChildData(fid, pageIndex, mRequestCallBack);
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
			// position counts header views, so they are subtracted. With two headers, position 5
			// maps to adapter row 3.
			int headerCount = view.getInnerListView().getHeaderViewsCount();
			int index = position - headerCount;
			ActivityInfo info = mListAdapter.getData(index);
			HomeDetailActivity.startMe(mContext, "2", info);
		}

		@Override
		public void loadCachePage(PageLoadListView view, BaseAdapter listviewAdapter) {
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
			DataEntry<List<ActivityInfo>> entry = ActivityInfoParser._parse(r, MainApplication.mGlobalUserLoginStatuFilter);
			// A null parse result, a null entity and an unsuccessful response are all handled as a
			// failure. The list view then receives afterPageLoaded(false, false).
			if (entry != null && entry.getEntity() != null && entry.isReponseSuccess()) {
				List<ActivityInfo> activityInfos = entry.getEntity();
				addListData(activityInfos);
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
	private void addListData(List<ActivityInfo> data) {
		if (data != null) {
			boolean isLastPage = false;
			// A reply shorter than THE_PAGE_SIZE ends paging. With a page size of 10, a reply of 4
			// rows sets isLastPage, while 10 rows keeps paging open for one more request.
			if (data.size() < AppConstants.THE_PAGE_SIZE) {
				isLastPage = true;
			}
			// The first page replaces the adapter contents; later pages are appended.
			if(mListView.getCurPageIndex()==0){
				mListAdapter.clear();
			}
			mListAdapter.add(data);
			mListView.afterPageLoaded(true, isLastPage);
		}
	}
}
