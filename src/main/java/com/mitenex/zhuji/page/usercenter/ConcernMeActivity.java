/*
 * Shows a paged list of users who follow the signed-in user, and lets each row be accepted as a
 * friend or have its follow cancelled. The list view asks for pages through mPllvCallback,
 * getConcern sends the request with the stored token, and mGetConcernCallBack parses the reply and
 * hands the rows to addListData. Row buttons reach the activity through mOnBtnClickListener. The
 * tapped item is kept in mCurrentConcernInfo so the reply callbacks know which row to remove, and
 * it is cleared after a successful removal.
 */
package com.mitenex.zhuji.page.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapter.ConcernMeListAdapter;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.ConcernInfo;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.homedetail.DetailBase;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.ConcernInfoParser;
import com.mitenex.zhuji.parser.dataparser.SimpleParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.xh.af.CommonTopBar;
import com.xh.af.listview.PageLoadListView;
import com.xh.util.common.XUtils;

import java.util.List;

/**
 * 关注我的人列表
 */
public class ConcernMeActivity extends DetailBase {

	private CommonTopBar mCommontopbar = null;
	private PageLoadListView mListView = null;

	private ConcernMeListAdapter mListAdapter = null;
	/**
	 * Row whose friend or cancel request is in flight. It is set before each request and read only
	 * when that request's reply arrives, so a second tap before the reply replaces it.
	 */
	private ConcernInfo mCurrentConcernInfo = null;

	/**
	 * 启动本页面，未登录时不启动。
	 */
	public static void startMe1(Context context) {
		String token = UserInfo.getToken(context);
		// Nothing is started when no token is stored. The new-task flag lets a non-Activity
		// context start the page, and the boolean extra is set only on this path, not by startMe.
		if (!XUtils.isStrEmpty(token)) {
			Intent intent = new Intent(context, ConcernMeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("__ksf", true);
			context.startActivity(intent);
		}
	}

	/**
	 * 启动本页面，需要事先确认登录状态了的。
	 */
	public static void startMe(Context context) {
		Intent intent = new Intent(context, ConcernMeActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_concern);

		init();
	}

	private void init() {
		mCommontopbar = (CommonTopBar) findViewById(R.id.topbar);

		mCommontopbar.set("好友申请", new CommonTopBar.CTBClickListner() {
			@Override
			public void onCTBBackClick() {
				onBackPressed();
			}
		});

		mListView = (PageLoadListView) findViewById(R.id.detail_list);
		mListAdapter = new ConcernMeListAdapter(this, mOnBtnClickListener);
		mListView.setListViewAdapter(mListAdapter);
		mListView.setCallback(mPllvCallback);
		setListViewStyle(mListView.getInnerListView());
		// Loading is handed to the list view; the request itself goes out from loadPage in
		// mPllvCallback.
		loadRemoteData();
	}

	private ConcernMeListAdapter.OnBtnClickListener mOnBtnClickListener = new ConcernMeListAdapter.OnBtnClickListener() {
		@Override
		public void onToBeFriends(ConcernInfo ci) {
			if (ci != null) {
				mCurrentConcernInfo = ci;
				toBeFriends();
			}
		}

		@Override
		public void onCancel(ConcernInfo ci) {
			// Progress is shown before the request and hidden in both outcomes of
			// mCancelConcernCallBack.
			showProgressHUD(null);
			mCurrentConcernInfo = ci;
			String token = UserInfo.getToken(ConcernMeActivity.this);
			HttpRemoteCall.cancelConcern(token, ci.mUid,
					mCancelConcernCallBack);
		}
	};

	private void toBeFriends() {
		// Requires a stored row with a non-empty uid; otherwise no request is sent and no progress
		// is shown.
		if (mCurrentConcernInfo != null
				&& !XUtils.isStrEmpty(mCurrentConcernInfo.mUid)) {
			String token = UserInfo.getToken(this);
			showProgressHUD("加好友...");
			HttpRemoteCall.concern(token, mCurrentConcernInfo.mUid,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							hideProgressHUD();
							showToast("连接超时");
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							hideProgressHUD();
							String t = response.result;
							// The reply counts as a failure when it cannot be parsed or its
							// success flag is off, and both cases show the same toast.
							DataEntry data = SimpleParser._parse(t,
									MainApplication.mGlobalUserLoginStatuFilter);
							if (null == data || !data.isReponseSuccess()) {
								showToast("加好友失败");
							} else {
								showToast("已加其为好友");
								// The row is read from the field at reply time, not captured at
								// send time. It is removed from the list, then a chat opens with
								// its uid and name, and only after that is the field cleared.
								if (mCurrentConcernInfo != null) {
									mListAdapter.remove(mCurrentConcernInfo);
									mListAdapter.notifyDataSetChanged();

									ChatActivity.startMe(ConcernMeActivity.this,
											mCurrentConcernInfo.mUid,
											mCurrentConcernInfo.mName);
									mCurrentConcernInfo = null;
								}
							}
						}
					});
		}
	}

	private RequestCallBack<String> mCancelConcernCallBack = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			hideProgressHUD();
			showToast("连接超时");
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			hideProgressHUD();
			String t = response.result;
			DataEntry data = SimpleParser._parse(t,
					MainApplication.mGlobalUserLoginStatuFilter);
			if (null == data || !data.isReponseSuccess()) {
				showToast("取消关注失败了...");
			} else {
				showToast("已取消关注");
				// Removes whichever row onCancel stored last.
				mListAdapter.remove(mCurrentConcernInfo);
				mListAdapter.notifyDataSetChanged();
				mCurrentConcernInfo = null;
			}
		}
	};

	private void loadRemoteData() {
		mListView.startLoading();
	}

	private void setListViewStyle(ListView lv) {
		lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lv.setVerticalScrollBarEnabled(false);
	}

	private PageLoadListView.IPllvCallbak mPllvCallback = new PageLoadListView.IPllvCallbak() {
		@Override
		public void loadCachePage(PageLoadListView view,
								  BaseAdapter listviewAdapter) {

		}

		@Override
		public void loadPage(PageLoadListView view, BaseAdapter listviewAdapter,
				int pageindex) {
			// The list view's page index is shifted by one for the server: index 0 requests page
			// 1, and index 1 requests page 2.
			getConcern(pageindex + 1); // 加载分页数据
		}

		@Override
		public void listItemClick(PageLoadListView view,
				BaseAdapter listviewAdapter, AdapterView<?> parent,
				View itemView, int listviewItemIndex, long datasetIndex) {
		}
	};

	private void getConcern(int pageIndex) {
		HttpRemoteCall.getConcernMeInfo(UserInfo.getToken(this), pageIndex,
				mGetConcernCallBack);
	}

	private RequestCallBack<String> mGetConcernCallBack = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			// Reports a failed load that is not marked as the last page.
			mListView.afterPageLoaded(false, false);
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			String t = response.result;
			DataEntry<List<ConcernInfo>> data = ConcernInfoParser
					._parse(t, MainApplication.mGlobalUserLoginStatuFilter);
			if (null == data || !data.isReponseSuccess()) {
				// An unparsable or unsuccessful reply is handled exactly like a network failure.
				onFailure(null, null);
			} else {
				List<ConcernInfo> l = data.getEntity();
				addListData(l);
			}
		}
	};

	private void addListData(List<ConcernInfo> data) {
		// A successful reply without an entity is treated as a finished last page.
		if (null == data) {
			mListView.afterPageLoaded(true, true);
			return;
		}
		// Fewer rows than a full page means there are no more pages. A reply of exactly
		// THE_PAGE_SIZE rows allows one more request; if that next page is empty, its size 0 marks
		// the end.
		boolean isLastPage = data.size() < AppConstants.THE_PAGE_SIZE;
		// At page index 0 the old rows are dropped, so reloading the first page replaces the list
		// instead of appending duplicates.
		if (mListView.getCurPageIndex() == 0) {
			mListAdapter.clear();
		}
		mListAdapter.add(data);
		mListView.afterPageLoaded(true, isLastPage);
	}
}
