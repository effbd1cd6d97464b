/*
 * Runs a tabbed information screen: a grid of ad images, a pull-to-refresh list of entries for the
 * chosen category tab, and a detail view that renders an entry's HTML in a WebView. Requests go
 * through MyHttpUtil with this activity as the ReqCallback; refresh and reqFail post the result
 * code to a static Handler, whose handleMessage closes the progress dialog and copies cached data
 * out of the MediaCenter singleton into the adapters or detail views. The fields tabId and pageNum
 * decide which request is sent and which MediaCenter list is read, and a row's position indexes
 * MediaCenter's service entity list. Back navigation moves from the detail layout to the list, and
 * from the list level passes control to MainTabsActivity with message 1012.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.ZixunAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceFourSEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.listener.ReqCallback;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.NewsPingFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainTabs_Info extends BaseActivity implements View.OnClickListener,
		ReqCallback {

	private ImageView backBtn;
	Button rightBtn;
	private TextView tittle;
	private GridView littleGuanggao;

	private PullToRefreshListView listView;
	private ListView lv;
	private ScrollView news_scrollview;
	private LinearLayout topBtnsLayout;
	private WebView content;
	private RadioButton newsBtn, houseBtn, bbsBtn, bussBtn, carsBtn;// 新闻，房产，论坛，商讯
	private WebView luntanListview;// 论坛

	private List<View> views;

	private LinearLayout newsContentLayout;
	private TextView tittle_content, time, author;// 新闻标题,时间,来源

	private FrameLayout newsLayout;

	private ProgressDialog progressDialog;

	private GuanggaoAdapter guanggaoAdapter;

	private List<String> imgs = new ArrayList<String>();

	private ZixunAdapter adapter;

	private List<ServiceFourSEntity> entities = new ArrayList<ServiceFourSEntity>();

	/**
	 * The string form of tabId is both the key of MediaCenter's per-tab info map and the tag sent
	 * with list requests; tab 3 is served by a different JSON endpoint than the others.
	 */
	private int tabId = 0;// 1-资讯|2-商讯|3-旅游|4-房产|5-车市


	/** 初始化当前页数 */
	public int pageNum = 1;
	/**
	 * Page size sent to the server, and also the divisor the footer refresh uses to decide whether
	 * another page can exist.
	 */
	private final int pagecount = 10;
	/**
	 * Position of the row last tapped; the comment button reads it again to pick the entry whose
	 * comments it opens.
	 */
	private int index;

	NewsPingFragment newsPingFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_maintabs_info);

		// Order matters: the handler must exist before any request can answer, and initWidget
		// creates the ad adapter and tab buttons that initView and initGuanggao then use.
		initHandler();
		initWidget();
		initView();
		initGuanggao();

	}

	@Override
	protected void onResume() {
		LogManager.getIns().info("==onResume==", "");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The static mHandler is cleared only if it still belongs to this instance, so a newer
		// instance's handler is not dropped; afterwards sendHandlerMessage discards messages.
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
			if (mHandler == ownHandler) {
				mHandler = null;
			}
		}
		super.onDestroy();
	}

	/**
	 * Asks for the ads of category "14" under request code 1244; the handler's 1244 case then
	 * reads MediaCenter's ad map under the same key "14".
	 */
	private void initGuanggao() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("cid", "14"));
		MyHttpUtil
				.sendRequest(
						list,
						"http://api.portal.example:8080/project/getAdvertList.action",
						1244, true,
						null, this, "14");

	}

	private void initGuanggaoData() {
		imgs.clear();
		imgs.addAll(MediaCenter.getIns().getGuanggaoMap().get("14"));
		guanggaoAdapter.notifyDataSetChanged();

	}

	private void initWidget() {
		backBtn = (ImageView) findViewById(R.id.backBtn);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);

		// Back and comment buttons stay hidden at list level; initInfoDetailData shows them, and
		// the back paths hide them again.
		backBtn.setVisibility(View.GONE);
		rightBtn.setVisibility(View.GONE);

		rightBtn.setText("评论");
		backBtn.setOnClickListener(this);

		tittle = (TextView) findViewById(R.id.tittle);
		tittle.setText(R.string.old_info);

		littleGuanggao = (GridView) findViewById(R.id.info_little_guanggao);
		guanggaoAdapter = new GuanggaoAdapter(this, imgs, false);
		littleGuanggao.setAdapter(guanggaoAdapter);

		topBtnsLayout = (LinearLayout) findViewById(R.id.top_daohang);
		newsBtn = (RadioButton) findViewById(R.id.info_news);
		newsBtn.setOnClickListener(this);
		bussBtn = (RadioButton) findViewById(R.id.info_buss);
		bussBtn.setOnClickListener(this);
		bbsBtn = (RadioButton) findViewById(R.id.info_bbs);
		bbsBtn.setOnClickListener(this);
		houseBtn = (RadioButton) findViewById(R.id.info_house);
		houseBtn.setOnClickListener(this);
		carsBtn = (RadioButton) findViewById(R.id.info_cars);
		carsBtn.setOnClickListener(this);

		views = new ArrayList<View>();
		views.add(newsBtn);
		views.add(bussBtn);
		views.add(bbsBtn);
		views.add(houseBtn);
		views.add(carsBtn);
	}

	private void initView() {
		// The news button starts checked to match tabId being set to 1 further down before the
		// first list load.
		newsBtn.setPressed(true);
		newsBtn.setChecked(true);
		bussBtn.setPressed(false);
		bbsBtn.setPressed(false);
		houseBtn.setPressed(false);
		carsBtn.setPressed(false);

		newsLayout = (FrameLayout) findViewById(R.id.news_layout);

		listView = (PullToRefreshListView) findViewById(R.id.news_listview);
		listView.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {

			@Override
			public void onRefresh() {
				// Resetting to page 1 makes initListData clear MediaCenter's service entities
				// before re-fetching the first page.
				pageNum = 1;
				initListData();
			}
		});
		listView.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {

			@Override
			public void onRefresh() {
				// A cached count that is a non-zero multiple of pagecount means the last page was
				// full. Example: 20 entries gives 20 % 10 == 0, so pageNum becomes 20 / 10 = 2 and
				// then 3 for the next request; 15 entries leaves remainder 5, so the toast is
				// shown and the pull is ended.
				if (MediaCenter.getIns().getInfos().get(tabId + "").size()
						% pagecount == 0
						&& MediaCenter.getIns().getInfos().get(tabId + "")
								.size() != 0) {
					pageNum = MediaCenter.getIns().getInfos().get(tabId + "")
							.size()
							/ pagecount;
					LogManager.getIns().info("=pagenum=", pageNum + "");
					pageNum++;
					initListData();
				} else {
					TheUtils.showToast(MainTabs_Info.this, "没有更多数据");
					listView.onRefreshComplete();
				}
			}
		});

		lv = listView.getRefreshableView();
		content = (WebView) findViewById(R.id.news_detail);
		WebSettings settings = content.getSettings();
		// The article WebView runs with JavaScript off; it only shows HTML passed in through
		// initContent.
		settings.setJavaScriptEnabled(false);

		adapter = new ZixunAdapter(getApplication(), entities, null, false);
		lv.setAdapter(adapter);

		// tabId must be set before initListData, because it picks both the endpoint and the tag of
		// the first request.
		tabId = 1;
		initListData();

		newsContentLayout = (LinearLayout) findViewById(R.id.news_content);
		tittle_content = (TextView) findViewById(R.id.news_tittle);
		author = (TextView) findViewById(R.id.news_author);
		time = (TextView) findViewById(R.id.news_time);
		news_scrollview = (ScrollView) findViewById(R.id.news_scrollview);

		luntanListview = (WebView) findViewById(R.id.luntan_listview);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Tab 3 fetches detail through the JSON API (code 21247) and the other tabs
				// through the form endpoint (code 1247); both handler cases end in
				// initInfoDetailData.
				index = arg2;
				if (tabId == 3) {// 旅游
					initInfoDetail2(arg2);
				} else {
					initInfoDetail(arg2);
				}
			}
		});
	}

	/**
	 * Sends one form field "params" holding {"biz":"zjnews.getZhujiNewsById","data":{"id":...}};
	 * the id comes from MediaCenter's service entity list at the tapped position, so that list
	 * must be in step with the rows shown. A JSONException drops the request without notice.
	 */
	private void initInfoDetail2(int index) {
		try {
			JSONObject jsonparams = new JSONObject();
			JSONObject data = new JSONObject();
			data.put("id", MediaCenter.getIns().getServiceFourSEntities()
					.get(index).getId() + "");
			jsonparams.put("biz", "zjnews.getZhujiNewsById");
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			NameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			MyHttpUtil.sendRequest(npList,
					"http://api.portal.example:8080/newzhuji/api",
					21247, true, null, this,
					tabId + "");
		} catch (JSONException e) {
		}

	}

	/**
	 * Sends tabId and the entry id as form fields; this sendRequest overload carries no tag.
	 */
	private void initInfoDetail(int index) {
		List<NameValuePair> npList = new ArrayList<NameValuePair>();
		npList.add(new BasicNameValuePair("tabId", tabId + ""));
		npList.add(new BasicNameValuePair("id", MediaCenter.getIns()
				.getServiceFourSEntities().get(index).getId()
				+ ""));
		MyHttpUtil
				.sendRequest(
						npList,
						"http://api.portal.example:8080/project/getInformationDetail.action",
						1247, true, this);
	}

	/**
	 * Switches to the detail layout and fills it from MediaCenter's info detail: getFourSName as
	 * title, getFoursPhone in the time field, getAuthor, and getFourSAddress as the HTML body. The
	 * comment button appears only on tab 1.
	 */
	private void initInfoDetailData() {
		topBtnsLayout.setVisibility(View.GONE);
		backBtn.setVisibility(View.VISIBLE);
		if (tabId == 1) {
			rightBtn.setVisibility(View.VISIBLE);
		}

		listView.setVisibility(View.GONE);
		newsContentLayout.setVisibility(View.VISIBLE);

		// Returns to the top so a newly opened article does not keep the previous article's scroll
		// offset.
		news_scrollview.scrollTo(0, 0);
		tittle_content.setText(MediaCenter.getIns().getInfoDetail()
				.getFourSName());
		time.setText(MediaCenter.getIns().getInfoDetail().getFoursPhone());
		author.setText(MediaCenter.getIns().getInfoDetail().getAuthor());
		initContent(content, MediaCenter.getIns().getInfoDetail()
				.getFourSAddress());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			initBack();
		} else if (v.getId() == R.id.rightBtn) {
			// The fragment is added only if none tagged "newsPingFragment" is present, so repeated
			// taps do not stack copies; it sits over android.R.id.content and is on the back
			// stack, so back removes it.
			if (getSupportFragmentManager().findFragmentByTag("newsPingFragment") == null) {
				newsPingFragment = new NewsPingFragment();
				newsPingFragment.setClassid(MediaCenter.getIns()
						.getServiceFourSEntities().get(index).getId()
						+ "");
				getSupportFragmentManager()
						.beginTransaction()
						.addToBackStack(null)
						.add(android.R.id.content, newsPingFragment,
								"newsPingFragment").commit();

			}
		} else if (v.getId() == R.id.info_news) {
			// Each tab branch resets paging, reuses MediaCenter's cached list for the tab when it
			// is non-empty, and otherwise fetches page 1.
			tabId = 1;
			pageNum = 1;
			if (MediaCenter.getIns().getInfos().get(tabId + "") == null
					|| MediaCenter.getIns().getInfos().get(tabId + "").size() == 0) {
				initListData();
			} else {
				initInfoListData();
			}
			tittle.setText("资讯");
			luntanListview.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.info_buss) {
			// Clears the pressed state that initView forced on the news button.
			newsBtn.setPressed(false);
			tabId = 2;
			pageNum = 1;
			if (MediaCenter.getIns().getInfos().get(tabId + "") == null
					|| MediaCenter.getIns().getInfos().get(tabId + "").size() == 0) {
				initListData();
			} else {
				initInfoListData();
			}

			tittle.setText("商讯");
			luntanListview.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.info_bbs) {
			newsBtn.setPressed(false);
			tabId = 3;
			pageNum = 1;
			if (MediaCenter.getIns().getInfos().get(tabId + "") == null
					|| MediaCenter.getIns().getInfos().get(tabId + "").size() == 0) {
				initListData();
			} else {
				initInfoListData();
			}
			tittle.setText("旅游");
			luntanListview.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

		} else if (v.getId() == R.id.info_house) {
			newsBtn.setPressed(false);
			tabId = 4;
			pageNum = 1;
			if (MediaCenter.getIns().getInfos().get(tabId + "") == null
					|| MediaCenter.getIns().getInfos().get(tabId + "").size() == 0) {
				initListData();
			} else {
				initInfoListData();
			}
			tittle.setText("房产");
			luntanListview.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.info_cars) {
			newsBtn.setPressed(false);
			tabId = 5;
			pageNum = 1;
			if (MediaCenter.getIns().getInfos().get(tabId + "") == null
					|| MediaCenter.getIns().getInfos().get(tabId + "").size() == 0) {
				initListData();
			} else {
				initInfoListData();
			}
			tittle.setText("车市");
			luntanListview.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * At list level the exit is delegated to MainTabsActivity via message 1012; at detail level
	 * the list and tab bar come back and the article WebView is emptied by loading null.
	 */
	private void initBack() {
		TheUtils.closeKeyboard(MainTabs_Info.this, getCurrentFocus());
		if (listView.getVisibility() == View.VISIBLE
				|| luntanListview.getVisibility() == View.VISIBLE) {
			MainTabsActivity.sendHandlerMessage(1012,
					null);
		} else if (newsContentLayout.getVisibility() == View.VISIBLE) {
			newsContentLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			topBtnsLayout.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.GONE);
			rightBtn.setVisibility(View.GONE);
			initContent(content, null);
		}
	}

	/**
	 * Same two levels as initBack, with the default back handling as the fallback when neither
	 * list nor detail is visible.
	 */
	@Override
	public void onBackPressed() {
		if (listView.getVisibility() == View.VISIBLE
				|| luntanListview.getVisibility() == View.VISIBLE) {
			MainTabsActivity.sendHandlerMessage(1012,
					null);
		} else if (newsContentLayout.getVisibility() == View.VISIBLE) {
			initContent(content, null);
			newsContentLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			topBtnsLayout.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.GONE);
			rightBtn.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Result callbacks arrive here; when no handler is registered the message is dropped.
	 */
	public static void sendHandlerMessage(int what, Object object) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(what, object);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Static so code without a reference to this instance can post to it; ownHandler lets
	 * onDestroy tell whether the static still belongs to this instance.
	 */
	private static Handler mHandler;
	private Handler ownHandler;

	private void initHandler() {
		// Handler() binds to the Looper of the thread running onCreate, the main thread, so
		// handleMessage can touch views.
		mHandler = ownHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// 1247, 21247, 1102 and 1244 are the request codes this class passes to
				// sendRequest; 2000 and 2001 drive the progress dialog, 2003 and 2007 show failure
				// toasts, and any other code is ignored.
				switch (msg.what) {
				case 2001:
					showProgressDialog("请求中...");
					break;
				case 2000:
					dismissProgressDialog();
					break;
				case 1247:
				case 21247:
					dismissProgressDialog();
					initInfoDetailData();
					break;
				case 1102:
					dismissProgressDialog();
					initInfoListData();
					break;
				case 2006:
					guanggaoAdapter.notifyDataSetChanged();
					break;
				case 2003:
					dismissProgressDialog();
					TheUtils.showToast(MainTabs_Info.this,
							R.string.old_send_time_out);
					break;

				case 1244:
					dismissProgressDialog();
					initGuanggaoData();
					break;
				case 2007:
					dismissProgressDialog();
					TheUtils.showToast(MainTabs_Info.this, "获取数据失败");
					break;
				}
			}
		};
	}

	/**
	 * Tab 3 sends a JSON body with limit 10, the current page and class "47"; the others send
	 * tabId, pagenum and pagecount as form fields. Both use code 1102 and the tab id as tag. The
	 * literal limit equals pagecount, so the footer's page arithmetic holds for both.
	 */
	private void initListData() {
		if (pageNum == 1) {
			MediaCenter.getIns().clearServiceFourSEntities();
		}
		if (tabId == 3) {
			JSONObject jsonparams = new JSONObject();
			JSONObject data = new JSONObject();
			try {
				data.put("limit", 10);
				data.put("page", pageNum);
				data.put("classnameid", "47");
				jsonparams.put("biz", "zjnews.getAllZhujiNews");
				jsonparams.put("data", data);
				List<NameValuePair> npList = new ArrayList<NameValuePair>();
				NameValuePair bn = new BasicNameValuePair("params",
						jsonparams.toString());
				npList.add(bn);
				MyHttpUtil.sendRequest(npList,
						"http://api.portal.example:8080/newzhuji/api",
						1102, true, null, this,
						tabId + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			npList.add(new BasicNameValuePair("tabId", tabId + ""));
			npList.add(new BasicNameValuePair("pagenum", pageNum + ""));
			npList.add(new BasicNameValuePair("pagecount", pagecount + ""));
			MyHttpUtil
					.sendRequest(
							npList,
							"http://api.portal.example:8080/project/getInformation.action",
							1102, true, null, this,
							tabId + "");
		}
	}

	/**
	 * Rebuilds the adapter's list from MediaCenter's cache for the current tab and appends it to
	 * MediaCenter's service entity list, which detail and comment clicks index by row position; a
	 * missing cache leaves the list empty. onRefreshComplete ends any pull in progress.
	 */
	private void initInfoListData() {
		entities.clear();
		if (MediaCenter.getIns().getInfos().get(tabId + "") != null) {
			entities.addAll(MediaCenter.getIns().getInfos().get(tabId + ""));
			MediaCenter.getIns().addServiceFourSList(entities);
		}

		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	/**
	 * Returns to the news tab at page 1 and empties both the adapter list and MediaCenter's
	 * service entity list, without fetching.
	 */
	public void clearInfoList() {
		pageNum = 1;
		tabId = 1;
		listView.scrollTo(0, 0);
		entities.clear();
		MediaCenter.getIns().clearServiceFourSEntities();
		adapter.notifyDataSetChanged();

	}

	/**
	 * When the HTML holds root-relative "/p" src attributes, those src and href attributes get an
	 * absolute host prefixed, the car host if the cars tab is checked and the www host otherwise.
	 * For example src="/pic/a.jpg" gains the www prefix. Without this the null base URL would
	 * leave them unresolved. Passing null blanks the view.
	 */
	private void initContent(WebView tv, String s) {
		if (s != null && s.contains("src=\"/p")) {
			if (carsBtn.isChecked()) {
				s = s.replace("src=\"/p", "src=\"http://car.portal.example/p")
						.replace("href=\"/p", "href=\"http://car.portal.example/p");
			} else {
				s = s.replace("src=\"/p", "src=\"http://www.portal.example/p")
						.replace("href=\"/p", "href=\"http://www.portal.example/p");
			}
		}
		tv.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
		tv.requestFocus();
	}

	private boolean first = true;

	private void showWebView() {
		if (first) {
			luntanListview.loadUrl("http://bbs.portal.example/");
			first = false;
		}

		luntanListview.getSettings().setJavaScriptEnabled(true);
		luntanListview.requestFocus();
		luntanListview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Activity和Webview根据加载程度决定进度条的进度大小
				// 当加载到100%的时候 进度条自动消失

				MainTabs_Info.this.setTitle("页面加载中 ... " + progress + "%");
				MainTabs_Info.this.setProgress(progress * 100);
				if (progress == 100) {
					MainTabs_Info.this.setTitle(R.string.old_app_name);
				}
			}

		});

		luntanListview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 使用自带webview加载
				view.loadUrl(url);
				return true; // 返回true不会调用系统的浏览器，返回false会调用系统浏览器
			}
		});
	}

	/**
	 * Handling the back key here and returning true stops the default key handling from reaching
	 * onBackPressed. Forum history is used first, then detail returns to the list; at list level
	 * the activity finishes instead of sending 1012.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (luntanListview.canGoBack()) {
				luntanListview.goBack();
			} else if (newsContentLayout.getVisibility() == View.VISIBLE) {
				onBackPressed();
			} else {
				finish();

			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Success callback; the request code becomes the message code so handling runs on the main
	 * thread.
	 */
	@Override
	public void refresh(int type) {
		sendHandlerMessage(type, null);
	}

	@Override
	public void reqFail(int what, int type) {
		sendHandlerMessage(what, type);
	}

	/**
	 * One dialog is reused; if it is already showing only its text changes, so overlapping
	 * requests do not stack dialogs. Exceptions from showing it are logged and ignored.
	 */
	public void showProgressDialog(String msg) {
		LogManager.getIns().info("PostInfo====showProgressDialog--msg===", msg);
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			} else {
				if (progressDialog.isShowing()) {
					progressDialog.setMessage(msg);
					return;
				}
			}
			progressDialog.setTitle(R.string.old_show_alert_tip);
			progressDialog.setMessage(msg);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		} catch (Exception e) {
			LogManager.getIns().info("MainTabs_Homepage---",
					"showProgressDialog() E" + e.toString());
		}
	}

	/**
	 * Does nothing when no dialog exists or it is hidden; exceptions from dismissing are
	 * swallowed.
	 */
	public void dismissProgressDialog() {
		LogManager.getIns().info("Maintabs_PostInfo===dismissProgressDialog",
				"");
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}
}
