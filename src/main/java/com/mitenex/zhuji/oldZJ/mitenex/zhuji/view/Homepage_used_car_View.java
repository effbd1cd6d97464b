/*
 * Drives a screen with two tabs: a used-car list with search, filters, a detail view and a call
 * overlay, and a paged grid of 4S shop entries. The used-car list is fetched through
 * MyHttpUtil.sendRequest, and its results are kept in the MediaCenter singleton, then copied into
 * the local adapter by initUsedCarResult. The 4S grid is fetched through httpReq, and onSuccess
 * parses the reply into the TZAdapter list. Widgets are found in onCreate before any data is
 * shown. A static Handler lets other code post message 1043, which resets the list state. The two
 * lists keep their own page counters, pageNum for cars and pagenum for the 4S grid.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.LeibieAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.UsedCarAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.UsedCarEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.s4Bean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.loadImg.ImageManager2;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshGridView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Homepage_used_car_View extends BaseHttpActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Launch intent, kept so initDetailView can read the "cid" extra after the views are built.
	 */
	public Intent it;

	private Context context;
	// listview
	private final int CAR_LIST = 0;
	private final int CAR_TYPE_LIST = 1;
	private final int CAR_ADDRESS_LIST = 2;
	private final int CAR_PRICE_LIST = 3;
	/**
	 * Which list occupies the list area: CAR_LIST, or one of the three sift lists. onClick,
	 * onItemClick and initData branch on this value.
	 */
	private int showList = CAR_LIST;

	/**
	 * Row last picked in each sift list, with -1 meaning none. getSelectTerm turns these into
	 * filter strings by indexing the same resource arrays that fill the sift list.
	 */
	private int position_leixing = -1;
	private int position_address = -1;
	private int position_price = -1;
	/**
	 * Backing list for arrayAdapter. It is refilled in place each time a sift button opens a list,
	 * so the adapter keeps one list instance.
	 */
	private ArrayList<String> leibieList = new ArrayList<String>();

	// home page
	private EditText searchEt;
	private LinearLayout homeLayout;
	private RadioGroup siftRadio;
	private RadioButton leixingBtn;
	private RadioButton addressBtn;
	private RadioButton priceBtn;
	public PullToRefreshListView usedcarListview;
	private ListView usedcarLv;
	private ListView siftList;
	private LeibieAdapter leibieAdapter;
	private ArrayAdapter<String> arrayAdapter;
	private List<UsedCarEntity> carlist;
	private UsedCarAdapter usedCarAdapter;
	ImageView imback;
	TextView title;

	// car detail
	private RelativeLayout usedcardetail_Layout;
	private RadioButton basic_btn, addition_btn, tel_btn;
	private LinearLayout basic_layout, link_layout, add_layout;
	private ScrollView basic_View;

	private UsedCarEntity usedCarEntity = new UsedCarEntity();
	private ImageView img;
	private TextView carSellPrice, carPp, carColor, carPailiang, carFadongji,
			carLicheng, carBiansuq, carLongwh, carAddr, carKu, carBiaoz,
			carXingshiz, carQianhcp, carFapiao, carLaiy, carBaox, carNianj,
			carFujia, carChech, carFengq, carGoumai, carLinkman, carTel,
			carPhone, carZuijia, carPost, carIndate;

	/**
	 * Flipped on every ENTER key event. The search runs on every other event, so a key down and
	 * its key up together start one search.
	 */
	private boolean enableKey = true;
	private ImageButton phone_btn;
	private Button call_btn;
	private Button cancel_btn;
	private RelativeLayout phone_Layout;
	/**
	 * Page counter for the used-car list only. The 4S grid uses pagenum instead.
	 */
	private int pageNum = 1; // 车辆列表 页码
	/**
	 * Current query terms. titleStr comes from the search box, and the other three are set by
	 * getSelectTerm, with "" for no filter.
	 */
	private String titleStr = "", typeStr = "", addressStr = "", priceStr = "";
	private int selectId;

	/**
	 * Static slot through which sendHandlerMessage reaches the live instance. It stays null, and
	 * messages are dropped, until initHandler runs.
	 */
	private static Handler mHandler;
	/**
	 * This instance's own handler, kept so onDestroy can tell whether the static slot still points
	 * at it.
	 */
	private Handler ownHandler;
	LinearLayout topbgd;

	public Homepage_used_car_View() {

	}

	@Override
	public void onDestroy() {
		// The static slot is cleared only when it still holds this instance's handler. A newer
		// instance that already replaced it keeps working.
		if (mHandler == ownHandler) {
			mHandler = null;
		}
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
			ownHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * Requests one page of the used-car search with the given terms under request code 76. Empty
	 * strings send a parameter with no value.
	 */
	private void initListData(int page, String titleStr, String sortnameStr,
			String addressStr, String priceStr) {
		// The check uses the field pageNum, not the page argument. Callers set pageNum to 1 before
		// asking for a first page, so the shared MediaCenter list is emptied before new results
		// arrive.
		if (pageNum == 1) {
			MediaCenter.getIns().clearCarList();
		}
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("page", page + ""));
		list.add(new BasicNameValuePair("title", titleStr));
		list.add(new BasicNameValuePair("sortname", sortnameStr));
		list.add(new BasicNameValuePair("address", addressStr));
		list.add(new BasicNameValuePair("priceStr", priceStr));
		MyHttpUtil.sendRequest(list,
				"http://app-server.example:8080/zhuji/jsonZjusedcar!searchUsedcar.action",
				76, true, this);
	}

	@Override
	public void onCreate(Bundle arg0) {

		super.onCreate(arg0);

		this.it = getIntent();
		context = this;
		ZhujiApp.getIns().setNowActivity(this);
		setUsed_car_View(this);

		// Created before setContentView because showFF, called later in onCreate, immediately
		// reads adapter.getTzlist() in httpreq.
		adapter = new TZAdapter(this);

		setContentView(R.layout.old_homepage_used_car_view);
		t_tab1 = (TextView) findViewById(R.id.t_tab1);
		t_tab2 = (TextView) findViewById(R.id.t_tab2);
		r_1 = (RelativeLayout) findViewById(R.id.r_1);
		r_2 = (RelativeLayout) findViewById(R.id.r_2);
		topbgd = (LinearLayout) findViewById(R.id.topbgd);

		t_tab1.setBackgroundResource(R.drawable.old_bgigtems);
		t_tab2.setBackgroundDrawable(null);
		t_tab1.setTextColor(getResources().getColor(R.color.old_bg_title));
		t_tab2.setTextColor(Color.WHITE);

		t_tab1.setOnClickListener(this);
		t_tab2.setOnClickListener(this);
		r_1.setVisibility(View.VISIBLE);
		r_2.setVisibility(View.GONE);

		// Must run before sendHandlerMessage(1043) below. Otherwise the static handler is still
		// null and the reset message is silently dropped.
		initHandler();
		initHomepage();
		initCarDetail();

		initview();

		imback = (ImageView) findViewById(R.id.backBtn);
		imback.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tittle);

		// 1043: reset the used car list; the 二手车/4S店 tabs stay shown
		sendHandlerMessage(1043, this);
		// Builds the 4S grid and requests its first page right away, whichever tab is shown.
		showFF();
		initDetailView();
	}

	/**
	 * Chooses the first screen from the intent. A cid of 0 shows the car list, and any other id
	 * loads that car's details.
	 */
	public void initDetailView() {
		LogManager.getIns().info("used_car_view", "usedcarListview");
		// Integer.parseInt throws NumberFormatException if the extra is missing or not numeric, so
		// callers must always pass "cid" as a numeric string.
		selectId = Integer.parseInt(it.getStringExtra("cid"));
		if (selectId == 0) {// 未选车辆：列表复位（1043）之后显示车辆列表第一页
			// Posted rather than run directly. The 1043 message queued earlier runs initView,
			// which hides homeLayout and the list, before this runnable shows them again.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					homeLayout.setVisibility(View.VISIBLE);
					usedcarListview.setVisibility(View.VISIBLE);
					initListData(1, "", "", "", "");
				}
			});
		} else {
			initUsedCarDetailData1(selectId);
		}

	}

	/**
	 * Requests a car's basic details under request code 75. It is used both for the launch id and
	 * for a row tapped in the list.
	 */
	private void initUsedCarDetailData1(int detailid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("id", detailid + ""));
		MyHttpUtil.sendRequest(list,
				"http://app-server.example:8080/zhuji/jsonZjusedcar!getUsedcarjbxx.action",
				75, true, this);
	}

	/**
	 * Requests the additional details for selectId under request code 74, with false as the fourth
	 * argument, unlike the list and basic-detail calls.
	 */
	public void initUsedCarDetailData2() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("id", selectId + ""));
		MyHttpUtil.sendRequest(list,
				"http://app-server.example:8080/zhuji/jsonZjusedcar!getUsedcarfjxx.action",
				74, false, this);
	}

	/**
	 * Requests the contact details for selectId under request code 73, sent like
	 * initUsedCarDetailData2.
	 */
	public void initUsedCarDetailData3() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("id", selectId + ""));
		MyHttpUtil.sendRequest(list,
				"http://app-server.example:8080/zhuji/jsonZjusedcar!getUsedcarlxfs.action",
				73, false, this);
	}

	/**
	 * Total item count reported by the last 4S reply. It starts at 1 so the first page is never
	 * blocked by the check in httpreq.
	 */
	int total = 1;

	/**
	 * Loads one page of the 4S grid. The query is a JSON object with a biz name and a data object
	 * holding limit and page, sent as a single "params" query-string value in a GET.
	 */
	private void httpreq(int pagenum) {
		// Stops paging once the grid holds the server's total. For example, with total 23 and
		// pages of 10, pages 1 to 3 bring 23 items, so the next footer pull only shows the toast.
		// Page 1 always goes through.
		if (pagenum > 1 && adapter.getTzlist().size() >= total) {
			TheUtils.showToast(this, "没有更多数据");
			pullToRefreshGridView.onRefreshComplete();
			return;
		}
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("limit", pagecount);
			data.put("page", pagenum);
			jsonparams.put("biz", "cuser.getAllCuser");
			jsonparams.put("data", data);

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);

			httpReq(
					true,
					HttpRequest.HttpMethod.GET,
					"http://app-server.example:8080/newzhuji/api",
					params, 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	PullToRefreshGridView pullToRefreshGridView;
	GridView gridView;

	/**
	 * Wires the 4S grid as a single-column list. Pull down reloads page 1, and pull up loads the
	 * page that onSuccess last advanced pagenum to.
	 */
	void showFF() {
		pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.tzlistView);
		gridView = pullToRefreshGridView.getRefreshableView();
		gridView.setNumColumns(1);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The detail fragment is added only when none with this tag is on screen, so quick
				// repeated taps do not stack copies. addToBackStack lets Back remove it.
				if (getSupportFragmentManager().findFragmentByTag(
						"s4DetailFragment") == null) {
					s4DetailFragment = new S4DetailFragment();
					s4DetailFragment.setS4Bean(adapter.getTzlist().get(arg2));
					getSupportFragmentManager().beginTransaction()
							.addToBackStack(null)
							.add(android.R.id.content, s4DetailFragment, "s4DetailFragment").commit();
				}
			}
		});
		pullToRefreshGridView
				.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
					@Override
					public void onRefresh() {
						pagenum = 1;
						httpreq(pagenum);
					}
				});
		pullToRefreshGridView
				.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
					@Override
					public void onRefresh() {
						// pagenum already points at the next page after a successful load
						httpreq(pagenum);
					}
				});
		pagenum = 1;
		httpreq(pagenum);
	}

	/**
	 * Page counter for the 4S grid. onSuccess raises it by one after each page that brings items.
	 */
	private int pagenum = 1;
	/**
	 * Page size sent as "limit" for the 4S grid.
	 */
	private int pagecount = 10;
	TZAdapter adapter;
	S4DetailFragment s4DetailFragment;

	/**
	 * Wires the search box, the three filter buttons, the pull-to-refresh car list and the sift
	 * list.
	 */
	private void initHomepage() {
		searchEt = (EditText) findViewById(R.id.searchET);
		searchEt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					// The search clears the old results first, which also resets pageNum to 1. The
					// query then starts from page 1 with the typed title and the current filters.
					if (enableKey) {
						TheUtils.closeKeyboard(Homepage_used_car_View.this,
								searchEt);
						Toast.makeText(context,
								"搜索:" + searchEt.getText().toString(),
								Toast.LENGTH_SHORT).show();
						clearResultList();
						titleStr = searchEt.getText().toString();
						initListData(pageNum, titleStr, typeStr, addressStr, priceStr);
					}
					enableKey = !enableKey;
					break;
				}
				return false;
			}
		});

		homeLayout = (LinearLayout) findViewById(R.id.used_car_page1);
		siftRadio = (RadioGroup) findViewById(R.id.sift_radio);
		leixingBtn = (RadioButton) findViewById(R.id.che_leixing);
		leixingBtn.setOnClickListener(this);
		addressBtn = (RadioButton) findViewById(R.id.che_address);
		addressBtn.setOnClickListener(this);
		priceBtn = (RadioButton) findViewById(R.id.che_price);
		priceBtn.setOnClickListener(this);

		// Pulling down reloads page 1 with the current terms. Pulling up asks for the next page,
		// worked out from the shared result count.
		usedcarListview = (PullToRefreshListView) findViewById(R.id.used_car_listview);
		usedcarListview
				.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
					@Override
					public void onRefresh() {
						pageNum = 1;
						initListData(pageNum, titleStr, typeStr, addressStr, priceStr);
					}
				});
		usedcarListview
				.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
					@Override
					public void onRefresh() {
						// Pages are assumed to hold 8 cars, so a full multiple of 8 means more may
						// follow. For example, 16 cars gives 16 / 8 + 1 = page 3. A count of 12 or
						// 0 shows "no more data" instead.
						if (MediaCenter.getIns().getCarList().size() % 8 == 0
								&& MediaCenter.getIns().getCarList().size() != 0) {
							pageNum = MediaCenter.getIns().getCarList().size() / 8;
							LogManager
									.getIns()
									.info("=pagenum=", pageNum + "");
							pageNum = pageNum + 1;
							initListData(pageNum, titleStr, typeStr, addressStr, priceStr);
						} else {
							TheUtils.showToast(
									Homepage_used_car_View.this,
									"没有更多数据");
							usedcarListview.onRefreshComplete();
						}
					}
				});

		usedcarLv = usedcarListview.getRefreshableView();
		carlist = new ArrayList<UsedCarEntity>();
		usedCarAdapter = new UsedCarAdapter(context, carlist);
		usedcarLv.setAdapter(usedCarAdapter);
		usedcarLv.setOnItemClickListener(this);
		// sift list
		siftList = (ListView) findViewById(R.id.used_car_sift_list);
		// The sift list shows one resource array at a time through leibieList, with single choice
		// so the restored selection is drawn as checked.
		arrayAdapter = new ArrayAdapter<String>(context,
				R.layout.old_sift_check_item, leibieList);
		siftList.setAdapter(arrayAdapter);
		siftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		siftList.setOnItemClickListener(this);

	}

	/**
	 * Finds the detail and call overlay views. The text fields are filled later by
	 * initUsedCarDetail.
	 */
	private void initCarDetail() {
		img = (ImageView) findViewById(R.id.bigimg);
		usedcardetail_Layout = (RelativeLayout) findViewById(R.id.used_car_detail_layout);
		basic_btn = (RadioButton) findViewById(R.id.basic_btn);
		basic_btn.setOnClickListener(this);
		addition_btn = (RadioButton) findViewById(R.id.addition_btn);
		addition_btn.setOnClickListener(this);
		tel_btn = (RadioButton) findViewById(R.id.tel_btn);
		tel_btn.setOnClickListener(this);

		basic_View = (ScrollView) findViewById(R.id.used_car_basics_view);
		basic_layout = (LinearLayout) findViewById(R.id.basic_layout);
		add_layout = (LinearLayout) findViewById(R.id.addinfo_layout);
		link_layout = (LinearLayout) findViewById(R.id.link_layout);

		phone_btn = (ImageButton) findViewById(R.id.used_car_phone_btn);
		phone_btn.setOnClickListener(this);

		phone_Layout = (RelativeLayout) findViewById(R.id.phone_layout);
		phone_Layout.setOnClickListener(this);
		// Any touch on the overlay hides it and restores the bottom bar. Returning false lets the
		// touch still reach the overlay's own click listener.
		phone_Layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ZhujiApp.getIns().showTablehostBottomBar();
				phone_Layout.setVisibility(View.GONE);
				return false;
			}
		});

		call_btn = (Button) findViewById(R.id.callphone_btn);
		call_btn.setOnClickListener(this);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(this);

		carSellPrice = (TextView) findViewById(R.id.car_sell_price);
		carPp = (TextView) findViewById(R.id.car_pp);
		carColor = (TextView) findViewById(R.id.car_color);
		carPailiang = (TextView) findViewById(R.id.car_pailiang);
		carFadongji = (TextView) findViewById(R.id.car_fadongji);
		carLicheng = (TextView) findViewById(R.id.car_licheng);
		carBiansuq = (TextView) findViewById(R.id.car_biansuq);
		carLongwh = (TextView) findViewById(R.id.car_longwh);
		carAddr = (TextView) findViewById(R.id.car_addr);
		carKu = (TextView) findViewById(R.id.car_ku);
		carBiaoz = (TextView) findViewById(R.id.car_biaoz);
		carXingshiz = (TextView) findViewById(R.id.car_xingshiz);
		carQianhcp = (TextView) findViewById(R.id.car_qianhcp);
		carFapiao = (TextView) findViewById(R.id.car_fapiao);
		carLaiy = (TextView) findViewById(R.id.car_laiy);
		carBaox = (TextView) findViewById(R.id.car_baox);
		carNianj = (TextView) findViewById(R.id.car_nianj);
		carFujia = (TextView) findViewById(R.id.car_fujia);
		carChech = (TextView) findViewById(R.id.car_chech);
		carFengq = (TextView) findViewById(R.id.car_fengq);
		carGoumai = (TextView) findViewById(R.id.car_goumai);

		carLinkman = (TextView) findViewById(R.id.car_linkman);
		carTel = (TextView) findViewById(R.id.car_tel);
		carPhone = (TextView) findViewById(R.id.car_phone);
		carZuijia = (TextView) findViewById(R.id.car_zuijia);
		carPost = (TextView) findViewById(R.id.car_post);
		carIndate = (TextView) findViewById(R.id.car_indate);
	}

	TextView t_tab1, t_tab2;
	RelativeLayout r_1, r_2;

	@Override
	public void onClick(View v) {

		// The two tabs swap which panel, r_1 or r_2, is visible and swap their highlight and text
		// colour.
		if (v.getId() == R.id.t_tab1) {
			r_1.setVisibility(View.VISIBLE);
			r_2.setVisibility(View.GONE);

			t_tab1.setBackgroundResource(R.drawable.old_bgigtems);
			t_tab2.setBackgroundDrawable(null);
			t_tab1.setTextColor(getResources().getColor(R.color.old_bg_title));
			t_tab2.setTextColor(Color.WHITE);

		} else if (v.getId() == R.id.t_tab2) {
			r_1.setVisibility(View.GONE);
			r_2.setVisibility(View.VISIBLE);
			t_tab2.setBackgroundResource(R.drawable.old_bgigtems);
			t_tab1.setBackgroundDrawable(null);
			t_tab2.setTextColor(getResources().getColor(R.color.old_bg_title));
			t_tab1.setTextColor(Color.WHITE);

			// The 4S grid is fetched again on tab switch only when it holds nothing, so switching
			// back and forth keeps loaded pages.
			if (adapter.getTzlist().size() == 0) {
				pagenum = 1;
				httpreq(pagenum);
			}
		} else if (R.id.backBtn == v.getId()) {
			initBack();
		}

		else if (R.id.che_leixing == v.getId()) {
			// Each filter button rebuilds the sift list only when it is not already showing, then
			// hides the car list. Message 1224 is sent to Homepage_used_View as each sift list
			// opens, and 1225 as it closes.
			if (showList != CAR_TYPE_LIST) {
				Homepage_used_View.sendHandlerMessage(1224, null);
				usedcarListview.setVisibility(View.GONE);

				StringUtil.initLeibieList(context, leibieList,
						R.array.old_used_car_type);
				arrayAdapter.notifyDataSetChanged();

				showList = CAR_TYPE_LIST;
				// This restores the row picked before, if one is recorded. initData clears the
				// positions after each query, so after a completed filter this normally falls to
				// clearChoices.
				if (position_leixing != -1) {
					siftList.setItemChecked(position_leixing, true);
				} else {
					siftList.clearChoices();
				}
				siftList.setVisibility(View.VISIBLE);
			}
		} else if (R.id.che_address == v.getId()) {
			if (showList != CAR_ADDRESS_LIST) {
				Homepage_used_View.sendHandlerMessage(1224, null);
				usedcarListview.setVisibility(View.GONE);

				StringUtil.initLeibieList(context, leibieList,
						R.array.old_car_address);
				arrayAdapter.notifyDataSetChanged();

				showList = CAR_ADDRESS_LIST;
				if (position_address != -1) {
					siftList.setItemChecked(position_address, true);
				} else {
					siftList.clearChoices();
				}
				siftList.setVisibility(View.VISIBLE);
			}
		} else if (R.id.che_price == v.getId()) {
			if (showList != CAR_PRICE_LIST) {
				Homepage_used_View.sendHandlerMessage(1224, null);
				usedcarListview.setVisibility(View.GONE);

				StringUtil.initLeibieList(context, leibieList,
						R.array.old_used_car_price);
				arrayAdapter.notifyDataSetChanged();

				showList = CAR_PRICE_LIST;
				if (position_price != -1) {
					siftList.setItemChecked(position_price, true);
				} else {
					siftList.clearChoices();
				}
				siftList.setVisibility(View.VISIBLE);
			}
		} else if (R.id.basic_btn == v.getId()) {
			basic_layout.setVisibility(View.VISIBLE);
			add_layout.setVisibility(View.GONE);
			link_layout.setVisibility(View.GONE);
		} else if (R.id.addition_btn == v.getId()) {
			basic_layout.setVisibility(View.GONE);
			add_layout.setVisibility(View.VISIBLE);
			link_layout.setVisibility(View.GONE);
			basic_btn.setPressed(false);
		} else if (R.id.tel_btn == v.getId()) {
			basic_layout.setVisibility(View.GONE);
			add_layout.setVisibility(View.GONE);
			link_layout.setVisibility(View.VISIBLE);
			basic_btn.setPressed(false);
		} else if (R.id.used_car_phone_btn == v.getId()) {
			// The landline number is preferred over the mobile. The overlay opens only when at
			// least one of the two fields has text.
			if (StringUtil.isEmpty(carPhone.getText().toString())
					&& StringUtil.isEmpty(carTel.getText().toString())) {
				TheUtils.showToast(this, "无联系人号码");
			} else if (!StringUtil.isEmpty(carTel.getText().toString())) {
				ZhujiApp.getIns().hintTablehostBottomBar();
				// A delay of 0 still defers showing the overlay to a later pass of the main loop,
				// after the bottom bar has been hidden.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						call_btn.setText(carTel.getText().toString());
						phone_Layout.setVisibility(View.VISIBLE);
					}
				}, 0);
			} else {
				ZhujiApp.getIns().hintTablehostBottomBar();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						call_btn.setText(carPhone.getText().toString());
						phone_Layout.setVisibility(View.VISIBLE);
					}
				}, 0);
			}
		} else if (R.id.callphone_btn == v.getId()) {
			ZhujiApp.getIns().showTablehostBottomBar();
			// ACTION_DIAL opens the dialer with the number filled in. It does not place the call
			// itself.
			Intent intent = new Intent("android.intent.action.DIAL", Uri
					.parse("tel:"
							+ call_btn.getText().toString()));
			context.startActivity(intent);
			phone_Layout.setVisibility(View.GONE);
		} else if (R.id.cancel_btn == v.getId()) {
			ZhujiApp.getIns().showTablehostBottomBar();
			phone_Layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles Back as a chain checked in order. The car list on its own closes the screen, an open
	 * sift list is closed back to the list, the detail view without the overlay closes the screen,
	 * and an open overlay is dismissed.
	 */
	public void initBack() {
		if (usedcarListview.getVisibility() == View.VISIBLE
				&& usedcardetail_Layout.getVisibility() == View.GONE) {
			this.finish();
		}

		else if (siftList.getVisibility() == View.VISIBLE) {
			// Undoes the sift state the way initData does, but runs no query and keeps the picked
			// positions.
			Homepage_used_View.sendHandlerMessage(1225, null);
			siftList.setVisibility(View.GONE);
			usedcarListview.setVisibility(View.VISIBLE);
			showList = CAR_LIST;
			siftRadio.clearCheck();
		}

		else if (usedcardetail_Layout.getVisibility() == View.VISIBLE
				&& phone_Layout.getVisibility() == View.GONE) {
			this.finish();
		} else if (phone_Layout.getVisibility() == View.VISIBLE) {
			ZhujiApp.getIns().showTablehostBottomBar();
			phone_Layout.setVisibility(View.GONE);
		}
	}

	/***************************************************************************
	 * UI
	 **************************************************************************/

	private void initView() {
		// Full reset of the used-car side. It is reached only through message 1043, and it hides
		// every panel, clears the search text and forgets the filter picks.
		LogManager.getIns().info("homepage_used_car_view",
				"initview");
		showList = CAR_LIST;

		usedcardetail_Layout.setVisibility(View.GONE);
		topbgd.setVisibility(View.VISIBLE);
		phone_Layout.setVisibility(View.GONE);
		siftList.setVisibility(View.GONE);
		siftRadio.clearCheck();
		homeLayout.setVisibility(View.GONE);
		usedcarListview.setVisibility(View.GONE);
		searchEt.setText("");
		clearCheck();
	}

	/**
	 * @param what
	 */
	public static void sendHandlerMessage(final int what, final Object object) {
		// Does nothing when no instance has registered a handler. The message is queued and
		// handled later on the handler's thread, never inline.
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(what, object);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Only message 1043 is handled. It resets the views, then empties the result list and the
	 * shared MediaCenter list.
	 */
	private void initHandler() {
		mHandler = ownHandler = new Handler() {
			@Override
			// Handler接收到消息后处理
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 1043:
					initView();
					clearResultList();
					break;
				}
			}
		};
	}

	/***************************************************************************
	 * UI onShow
	 **************************************************************************/
	public void initview() {
		// Lighter than initView. It hides only the list container and the detail view and leaves
		// the filter state untouched.
		homeLayout.setVisibility(View.GONE);
		usedcardetail_Layout.setVisibility(View.GONE);
		topbgd.setVisibility(View.VISIBLE);
	}

	/***************************************************************************
	 * LIST
	 **************************************************************************/

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// The same listener serves the sift list and the car list, told apart by comparing the
		// AdapterView.
		LogManager.getIns().info("used_car_view",
				"onItemClick");
		if (arg0 == siftList) {
			switch (showList) {
			case CAR_TYPE_LIST:
				position_leixing = arg2;
				initData();
				break;
			case CAR_ADDRESS_LIST:
				position_address = arg2;
				initData();
				break;
			case CAR_PRICE_LIST:
				position_price = arg2;
				initData();
				break;
			}
		} else if (arg0 == usedcarLv) {
			LogManager.getIns().info("used_car_view",
					"usedcarListview");
			// The cast needs UsedCarAdapter.getItem to return an Integer car id, or a
			// ClassCastException is thrown.
			selectId = (Integer) usedcarLv.getAdapter().getItem(arg2);
			initUsedCarDetailData1(selectId);
		}
	}

	/**
	 * Forgets all three sift picks. Callers run it after each filtered query, so a later pick
	 * starts from none.
	 */
	private void clearCheck() {
		position_leixing = -1;
		position_address = -1;
		position_price = -1;

	}

	/***************************************************************************
	 * UI loadList
	 */
	public void initUsedCarResult() {
		// Copies the shared MediaCenter results into the adapter's own list, so the adapter never
		// holds the singleton's list directly. It also ends any pull-to-refresh in progress.
		carlist.clear();
		carlist.addAll(MediaCenter.getIns().getCarList());
		usedCarAdapter.notifyDataSetChanged();
		usedcarListview.onRefreshComplete();
	}

	/***************************************************************************
	 * LIST clearResultList
	 */
	private void clearResultList() {
		// Resets paging to 1 and empties both the local and shared lists. Callers rely on this
		// before a first-page query so initListData also clears MediaCenter.
		pageNum = 1;
		usedcarListview.scrollTo(0, 0);
		carlist.clear();
		MediaCenter.getIns().clearCarList();
		usedCarAdapter.notifyDataSetChanged();

	}

	/***************************************************************************
	 * detail
	 */
	public void initUsedCarDetail() {
		String path;

		// Fills the detail view from the car MediaCenter holds, then switches the screen from list
		// to detail on its basic tab.
		UsedCarEntity car = MediaCenter.getIns().getUsedCar();
		// img

		if (!StringUtil.isEmpty(car.getImg())) {
			path = car.getImg();
			img.setVisibility(View.VISIBLE);
		} else {
			path = "camera_default";
			img.setVisibility(View.GONE);
		}
		LogManager.getIns().info(
				"==path=",
				path);
		// A missing image becomes "camera_default" and the view is hidden. Any path containing
		// "default" clears the image instead of loading it.
		if (path.contains("default")) {
			img.setImageResource(0);
		} else {
			ImageManager2.from(context).displayImage(img, path, 0);
		}

		carSellPrice.setText(car.getCarPrice() + "万元");
		carPp.setText(car.getType());
		carColor.setText(car.getColor());
		carPailiang.setText(car.getPailiang());
		carFadongji.setText(car.getEngineType());

		// Mileage is shown in units of 10,000 km with up to two decimals. 125000 gives 12.5 and
		// "12.5万公里". 5000 gives 0.5, which ".##" prints as ".5", so the "0" prefix makes "0.5万公里".
		// Text that is not numeric is shown as it is.
		DecimalFormat df = new DecimalFormat(".##");
		if (car.getKmNum().matches("^[0-9|.]+$")) {
			if (Double.valueOf(car.getKmNum()) >= 10000) {
				carLicheng.setText(df.format(Double.valueOf(car.getKmNum())
						/ (double) 10000)
						+ "万公里");
			} else {
				carLicheng.setText("0"
						+ df.format(Double.valueOf(car.getKmNum())
								/ (double) 10000) + "万公里");
			}
		} else {
			carLicheng.setText(car.getKmNum());
		}
		carBiansuq.setText(car.getTransmissionType());
		carLongwh.setText(car.getSize());
		carAddr.setText(car.getAddress());
		carKu.setText(car.getChekuang());
		carBiaoz.setText(car.getStandard());
		carXingshiz.setText(car.getXingshizh());
		carQianhcp.setText(car.getChepai());
		carFapiao.setText(car.getFapiao());
		carLaiy.setText(car.getLaiyuan());
		carBaox.setText(car.getInsure());
		carNianj.setText(car.getNianjian());
		carFujia.setText(car.getFajiashui());
		carChech.setText(car.getShiyongshui());
		carFengq.setText(car.getFenqi());
		carGoumai.setText(car.getBuyDate());
		carLinkman.setText(car.getLinkman());
		carTel.setText(car.getTelephone());
		carPhone.setText(car.getMobilephone());
		carZuijia.setText(car.getLinktime());
		carPost.setText(car.getDate());
		carIndate.setText(car.getIndate());

		// Homepage_used_View is sent 1067 whenever the detail view is shown.
		Homepage_used_View.sendHandlerMessage(1067, null);
		homeLayout.setVisibility(View.GONE);
		usedcardetail_Layout.setVisibility(View.VISIBLE);
		topbgd.setVisibility(View.GONE);
		basic_View.setVisibility(View.VISIBLE);
		basic_layout.setVisibility(View.VISIBLE);
		add_layout.setVisibility(View.GONE);
		link_layout.setVisibility(View.GONE);
		basic_btn.setChecked(true);
		addition_btn.setChecked(false);
		tel_btn.setChecked(false);
	}

	/***************************************************************************
	 * list data
	 */
	private void getSelectTerm() {
		// Each string is taken from the same array the sift list showed, at the picked row, or ""
		// when no row is picked. Because positions are cleared after each query, a new pick drops
		// the earlier filters. For example, picking a type and then an address sends only the
		// address.
		String[] s = context.getResources().getStringArray(
				R.array.old_used_car_price);
		if (position_price != -1) {
			priceStr = s[position_price];
		} else {
			priceStr = "";
		}
		s = context.getResources().getStringArray(R.array.old_used_car_type);
		if (position_leixing != -1) {
			typeStr = s[position_leixing];
		} else {
			typeStr = "";
		}
		s = context.getResources().getStringArray(R.array.old_car_address);
		if (position_address != -1) {
			addressStr = s[position_address];
		} else {
			addressStr = "";
		}

	}

	/**
	 * All three branches do the same thing. The order matters: clearing first sets pageNum to 1
	 * and empties the shared list, getSelectTerm resolves the strings, the query is sent, and then
	 * the list is shown again and the picks are cleared.
	 */
	public void initData() {
		if (showList == CAR_ADDRESS_LIST) {
			Homepage_used_View.sendHandlerMessage(1225, null);
			clearResultList();
			getSelectTerm();
			initListData(pageNum, titleStr, typeStr, addressStr, priceStr);
			usedcarListview.setVisibility(View.VISIBLE);
			siftList.setVisibility(View.GONE);

			showList = CAR_LIST;
			siftRadio.clearCheck();
			clearCheck();
		} else if (showList == CAR_PRICE_LIST) {
			Homepage_used_View.sendHandlerMessage(1225, null);
			clearResultList();
			getSelectTerm();
			initListData(pageNum, titleStr, typeStr, addressStr, priceStr);
			clearCheck();
			usedcarListview.setVisibility(View.VISIBLE);
			siftList.setVisibility(View.GONE);
			showList = CAR_LIST;
			siftRadio.clearCheck();
			clearCheck();
		} else if (showList == CAR_TYPE_LIST) {
			Homepage_used_View.sendHandlerMessage(1225, null);
			clearResultList();
			getSelectTerm();
			initListData(pageNum, titleStr, typeStr, addressStr, priceStr);
			usedcarListview.setVisibility(View.VISIBLE);
			siftList.setVisibility(View.GONE);

			showList = CAR_LIST;
			siftRadio.clearCheck();
			clearCheck();
		}

	}

	/**
	 * Cached row views for TZAdapter, stored as the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView img;
		TextView title;
	}

	/**
	 * Adapter for the 4S grid. onSuccess adds to the list returned by getTzlist directly, so
	 * callers must notify or reattach the adapter after changing it.
	 */
	public class TZAdapter extends BaseAdapter {
		Context context;
		private ArrayList<s4Bean> tzlist = new ArrayList<s4Bean>();

		public TZAdapter(Context context) {

			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		/**
		 * Replaces the backing list by reference. Later getTzlist calls return the list passed in
		 * here.
		 */
		public void setTzlist(ArrayList<s4Bean> tzlist) {
			this.tzlist = tzlist;
		}

		public List<s4Bean> getTzlist() {
			return this.tzlist;
		}

		@Override
		public int getCount() {
			return tzlist.size();
		}

		@Override
		public Object getItem(int position) {
			return tzlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		@Override
		public View getView(final int arg0, View convertView, ViewGroup arg2) {
			ViewHolder vh;
			// A new row is inflated only when there is none to recycle. Otherwise the holder saved
			// in its tag is reused.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.old_s4_item, null);
				vh.title = (TextView) convertView.findViewById(R.id.title);
				vh.img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// The image address is a fixed prefix joined to the entry's pic value.
			getBitmapUtils().display(vh.img,
					"http://car-images.example/manager/" + tzlist.get(arg0).getPic());

			vh.title.setText(tzlist.get(arg0).getCompanyname());
			return convertView;
		}
	}

	/***************************************************************************
	 * list data
	 */
	@Override
	public void onHttpStart() {

	}

	/**
	 * Handles the 4S grid replies: the code argument is not checked. It always ends the pull
	 * refresh first and stores the reply's message in MediaCenter. A nonzero "code" changes
	 * nothing else.
	 */
	@Override
	public void onSuccess(ResponseInfo<String> arg0, String rp, boolean isSuc,
			int code) {
		pullToRefreshGridView.onRefreshComplete();
		if (StringUtil.isEmpty(rp)) {
			return;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(rp);
				String message = jsonObject.optString("message");
				MediaCenter.getIns().setMessage(message);

				if (jsonObject.optInt("code") == 0) {

					JSONObject data = jsonObject.optJSONObject("data");
					// A first-page reply replaces the grid contents, and any later page is
					// appended.
					if (pagenum == 1)
						adapter.getTzlist().clear();
					// Updated on every successful reply, so httpreq's stop check uses the latest
					// count.
					total = data.optInt("total");
					JSONArray list = data.optJSONArray("items");
					for (int i = 0; i < list.length(); i++) {
						JSONObject jsonH = list.optJSONObject(i);
						s4Bean house = new s4Bean();

						house.setId(jsonH.optString("id"));
						house.setPic(jsonH.optString("pic"));

						house.setCompanyname(jsonH.optString("companyname"));
						house.setAddress(jsonH.optString("address"));
						house.setChecked(jsonH.optString("checked"));
						house.setCname(jsonH.optString("cname"));
						house.setCommend(jsonH.optString("commend"));
						house.setCommend2(jsonH.optString("commend2"));
						house.setCommend3(jsonH.optString("commend3"));
						house.setComp(jsonH.optString("comp"));
						house.setContent(jsonH.optString("content"));
						house.setDj(jsonH.optString("dj"));
						house.setDt(jsonH.optString("dt"));
						house.setEmail(jsonH.optString("email"));
						house.setFax(jsonH.optString("fax"));
						house.setHttp(jsonH.optString("http"));
						house.setIp(jsonH.optString("ip"));
						house.setLinkman(jsonH.optString("linkman"));
						house.setMapid(jsonH.optString("mapid"));
						house.setPclass(jsonH.optString("pclass"));
						house.setMurl(jsonH.optString("murl"));
						house.setPclass2(jsonH.optString("pclass2"));
						house.setPost(jsonH.optString("post"));
						house.setProduct(jsonH.optString("product"));
						house.setTelephone(jsonH.optString("telephone"));
						house.setUserid(jsonH.optString("userid"));
						adapter.getTzlist().add(house);
					}
					// The adapter is set again on page 1 so the grid resets its position, and
					// later pages only notify the adapter.
					if (pagenum == 1)
						gridView.setAdapter(adapter);
					else
						adapter.notifyDataSetChanged();

					// pagenum advances only when items came back. An empty page leaves it in place
					// so the next pull asks for the same page.
					if (list.length() > 0) {
						pagenum += 1;
					}
					return;
				} else {
					return;
				}
			} catch (JSONException e) {
				LogManager.getIns().info("carList() e", e.toString());
				return;
			}
		}

	}

	@Override
	public void onFailure(HttpException arg0, String rp) {
		// A failed request only ends the pull refresh, and the loaded items and pagenum stay as
		// they were.
		pullToRefreshGridView.onRefreshComplete();
	}
}
