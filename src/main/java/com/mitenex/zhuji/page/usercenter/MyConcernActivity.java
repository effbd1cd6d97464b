/*
 * Shows a paged list of users the signed-in user follows, with a button per row that opens
 * AboutHerActivity for that user and another that cancels the follow. Pages are requested from
 * mPllvCallback through getConcern, parsed in mGetConcernCallBack and appended by addListData. A
 * cancel stores the tapped row in mCurrentConcernInfo so that mCancelConcernCallBack can remove it
 * once the server confirms.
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
import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapter.MyConcernListAdapter;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.ConcernInfo;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.ConcernInfoParser;
import com.mitenex.zhuji.parser.dataparser.SimpleParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.xh.af.CommonTopBar;
import com.xh.af.listview.PageLoadListView;

import java.util.List;

/**
 * 用户关注的人列表
 *
 */
public class MyConcernActivity extends BaseActivity {

	private CommonTopBar mCommontopbar = null;
	private PageLoadListView mListView = null;
	
	private MyConcernListAdapter mListAdapter = null;
	/**
	 * Row whose cancel request is pending. It is written in onCancel, then read and cleared in
	 * mCancelConcernCallBack on success.
	 */
	private ConcernInfo mCurrentConcernInfo = null;
	
	public static void startMe(Context context) {
		// No token check is made here; the later list requests use whatever token UserInfo
		// returns.
		Intent intent = new Intent(context, MyConcernActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_concern);

		init();
	}
	
	@Override
	public void onBackPressed() {
		// Back, whether from the system or from the top bar, just closes this page.
		finish();
	}

	private void init() {
		mCommontopbar = (CommonTopBar) findViewById(R.id.topbar);

		mCommontopbar.set("我的关注", new CommonTopBar.CTBClickListner() {
			@Override
			public void onCTBBackClick() {
				onBackPressed();
			}
		});
		
		mListView = (PageLoadListView) findViewById(R.id.detail_list);
		mListAdapter = new MyConcernListAdapter(this, mOnBtnClickListener);
		mListView.setListViewAdapter(mListAdapter);
		mListView.setCallback(mPllvCallback);
		
		setListViewStyle(mListView.getInnerListView());

		// Data is requested through the list view; the HTTP call is made in loadPage.
		loadRemoteData();
	}
	
	private MyConcernListAdapter.OnBtnClickListener mOnBtnClickListener = new MyConcernListAdapter.OnBtnClickListener() {
		@Override
		public void onAbout(ConcernInfo ci) {
			// A tap on a row without an item does nothing.
			if (ci != null) {
				AboutHerActivity.startMe(MyConcernActivity.this, ci.mUid);
			}
		}
		
		@Override
		public void onCancel(ConcernInfo ci) {
			// The progress shown here is hidden in both outcomes of mCancelConcernCallBack.
			showProgressHUD(null);
			mCurrentConcernInfo = ci;
			String token = UserInfo.getToken(MyConcernActivity.this);
			HttpRemoteCall.cancelConcern(token, ci.mUid, mCancelConcernCallBack);
		}
	};
	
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
			// The reply is a failure when it cannot be parsed or its success flag is off; the row
			// then stays in the list.
			DataEntry data = SimpleParser._parse(t, MainApplication.mGlobalUserLoginStatuFilter);
			if (null == data  || !data.isReponseSuccess()) {
				showToast("取消关注失败了...");
			} else {
				showToast("已取消关注");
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
			// The zero-based list index becomes the server page number: index 0 requests page 1.
			getConcern(pageindex+1); // 加载分页数据
		}

		@Override
		public void listItemClick(PageLoadListView view,
				BaseAdapter listviewAdapter, AdapterView<?> parent,
				View itemView, int listviewItemIndex, long datasetIndex) {
		}
	};

	private void getConcern(int pageIndex) {
		HttpRemoteCall.getConcern(UserInfo.getToken(this), pageIndex,
				mGetConcernCallBack);
	}

	private RequestCallBack<String> mGetConcernCallBack = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			// Marks the load as failed without marking it as the last page.
			mListView.afterPageLoaded(false, false);
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			String t = response.result;
			DataEntry<List<ConcernInfo>> data = ConcernInfoParser._parse(t, MainApplication.mGlobalUserLoginStatuFilter);
			if (null == data  || !data.isReponseSuccess()) {
				// A bad reply takes the same path as a network failure.
				onFailure(null, null);
			} else {
				List<ConcernInfo> l = data.getEntity();
				addListData(l);
			}
		}
	};

	private void addListData(List<ConcernInfo> data) {
		if (null  == data) {
			// A successful reply with no entity ends paging as if it were the last page.
			mListView.afterPageLoaded(true, true);
			return;
		}
		
		// A page shorter than THE_PAGE_SIZE ends paging. A full page allows one more request, and
		// an empty reply to it ends paging with size 0.
		boolean isLastPage = data.size() < AppConstants.THE_PAGE_SIZE;
		// Page index 0 means a fresh first load, so earlier rows are cleared instead of kept.
		if(mListView.getCurPageIndex() == 0){
			mListAdapter.clear();
		}	
		mListAdapter.add(data);
		mListView.afterPageLoaded(true, isLastPage);
	}
	
	
}
