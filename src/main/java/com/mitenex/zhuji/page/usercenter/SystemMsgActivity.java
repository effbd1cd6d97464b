/*
 * Shows a paged list of system messages fetched from the server. init wires the top bar's back
 * button, the list adapter and the page-load callback, then asks the list view to start loading.
 * Each page request goes from the list view to mPllvCallback.loadPage, then getMsg, then the HTTP
 * call. The result returns through mCallBack, which parses it and passes it to addListData.
 * addListData clears the adapter on the first page, appends the rows and reports the outcome with
 * afterPageLoaded. When the screen was opened from a push through startMe1, pressing back starts
 * the loading page if no other activity is left.
 */
package com.mitenex.zhuji.page.usercenter;

import android.content.Context;
import android.content.Intent;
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
import com.mitenex.zhuji.adapter.SystemMsgListAdapter;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.SystemMsgInfo;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.homedetail.DetailBase;
import com.mitenex.zhuji.page.loading.LoadingActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.SystemMsgInfoParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.xh.af.CommonTopBar;
import com.xh.af.listview.PageLoadListView;
import com.xh.util.common.MyActivityManager;
import com.xh.util.common.XUtils;

import java.util.List;

public class SystemMsgActivity extends DetailBase {
	/**
	 * Intent extra key that marks a launch from a message push; init reads it into
	 * mIsStartFromMsgPush.
	 */
	protected static final String KEY_START_FROM_MSG_PUSH = "__ksf";

	public static void startMe(Context ctx){
		Intent intent = new Intent(ctx, SystemMsgActivity.class);
		ctx.startActivity(intent);
	}
	
	/**
	 * Push entry point. It does nothing when the stored token is empty, so the list is only opened
	 * for a logged-in user. FLAG_ACTIVITY_NEW_TASK allows starting it from a context that is not
	 * an activity.
	 */
	public static void startMe1(Context ctx){
		String token = UserInfo.getToken(ctx);
		if(!XUtils.isStrEmpty(token)) {
			Intent intent = new Intent(ctx, SystemMsgActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(KEY_START_FROM_MSG_PUSH, true);
			ctx.startActivity(intent);
		}
	}
	
	/**
	 * True only when launched through startMe1; onBackPressed uses it to decide whether the
	 * loading page must be started.
	 */
	protected boolean mIsStartFromMsgPush = false;
	
	private CommonTopBar mCommontopbar = null;
	private PageLoadListView mListView = null;
	private SystemMsgListAdapter mListAdapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_msg);
		
		init();
	}

	@Override
	public void onBackPressed() {
		if(mIsStartFromMsgPush) {
			MyActivityManager gam = MainApplication.mGlobalActivityManager;
			// Without the global activity manager the activity count can't be checked, and the
			// method returns before reaching finish.
			if(null == gam){
				return ;
			}
			if(gam.getActiviySize() <= 1) {
				// no other activity left behind this one: start the app's entry page
				LoadingActivity.startMe(this);
			}
		}
		finish();
	}
	
	private void init() {
		// A missing extra reads as false, which is the case for launches through startMe.
		mIsStartFromMsgPush = getIntent().getBooleanExtra(KEY_START_FROM_MSG_PUSH, false);
		
		mCommontopbar = (CommonTopBar) findViewById(R.id.topbar);
		mCommontopbar.set("系统消息", new CommonTopBar.CTBClickListner(){

			@Override
			public void onCTBBackClick() {
				onBackPressed();
			}

		});
		
		mListView = (PageLoadListView) findViewById(R.id.detail_list);
		mListAdapter = new SystemMsgListAdapter(this);
		mListView.setListViewAdapter(mListAdapter);
		mListView.setCallback(mPllvCallback);
		
		// A ColorDrawable of 0 is fully transparent, so tapped rows show no selector highlight.
		setListViewStyle(mListView.getInnerListView());
		loadRemoteData();
	}
	
	private void loadRemoteData(){
		// Loading is driven by the list view; the fetch for each page happens in
		// mPllvCallback.loadPage.
		mListView.startLoading();
	}
	
	private void setListViewStyle(ListView listView){
		listView.setSelector(new ColorDrawable(0));
		listView.setVerticalScrollBarEnabled(false);
	}

	private void getMsg(int page){
		HttpRemoteCall.getSystemMsg(UserInfo.getToken(this), page, mCallBack);
	}
	
	private void addListData(List<SystemMsgInfo> data) {
		if(data != null) {
			boolean res = true;
			// A short page ends paging. For example, if THE_PAGE_SIZE is 20, receiving 7 items
			// marks the last page, while exactly 20 leaves more pages possible.
			boolean isLastPage = data.size() < AppConstants.THE_PAGE_SIZE;
			// On page index 0 (a first load or refresh), old rows are cleared so the new results
			// replace them instead of being appended.
			if(mListView.getCurPageIndex() == 0) {
				mListAdapter.clear();
			}
			mListAdapter.add(data);
			mListView.afterPageLoaded(res, isLastPage);
		} else {
			// A null entity list is reported the same way as a network failure.
			mListView.afterPageLoaded(false, false);
		}
	}
	
	private PageLoadListView.IPllvCallbak mPllvCallback = new PageLoadListView.IPllvCallbak(){

		@Override
		public void loadCachePage(PageLoadListView view,
				BaseAdapter listviewAdapter) {
			// nothing to do
		}

		@Override
		public void loadPage(PageLoadListView view, BaseAdapter listviewAdapter, int pageIndex) {
			// The list view's page index is 0-based but the server's page parameter starts at 1:
			// index 0 requests page 1.
			getMsg(pageIndex+1);
		}

		@Override
		public void listItemClick(PageLoadListView view, BaseAdapter listviewAdapter,
				AdapterView<?> parent, View itemView, int position, long id) {
			
		}

	};
	
	private RequestCallBack<String> mCallBack = new RequestCallBack<String>(){

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			mListView.afterPageLoaded(false, false);
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			String res = arg0.result;
			
			// The parser receives the global login-status filter. A null or unsuccessful result
			// goes to onFailure, so on every path the list view is told that the page finished
			// loading.
			DataEntry<List<SystemMsgInfo>> obj = SystemMsgInfoParser._parse(res, MainApplication.mGlobalUserLoginStatuFilter);
			if(null == obj || !obj.isReponseSuccess()){
				this.onFailure(null, null);
				return ;
			} 
			List<SystemMsgInfo> entities = obj.getEntity();
			addListData(entities);
		}

	};
}
