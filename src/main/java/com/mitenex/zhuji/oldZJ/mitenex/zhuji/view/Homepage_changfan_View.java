/*
 * Android activity for browsing rent and sale property listings fetched from a server. It has a
 * category menu, keyword search, four filter tabs per mode, pull-to-refresh paging, a detail
 * screen and a call panel. Every screen lives in one layout and is switched by toggling
 * visibility, and initBack reads those visibilities to decide what Back does. Filter choices are
 * stored as list positions, turned into shared query fields by initRentSift or initSaleSift, and
 * sent by initHouseList. Listings and ads are read back from MediaCenter by initHouseListData and
 * initHouseGuanggaoData. One adapter serves both result lists, switched by setType, and a static
 * handler lets other code post messages to the current instance.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.HouseRentAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.LeibieAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HouseEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick can dispatch, by view id, every button, radio tab and
 * panel registered in initTop and initChildView.
 */
public class Homepage_changfan_View extends BaseView implements View.OnClickListener {
	/**
	 * Static so sendHandlerMessage can reach the current instance without holding a reference to
	 * it; it is null until initHandler runs and again after onDestroy clears it.
	 */
	private static Handler handler;
	/**
	 * The handler this instance created, kept so onDestroy can tell whether the static handler
	 * still belongs to this instance before nulling it.
	 */
	private Handler ownHandler;
	private LinearLayout category_layout;
	private ListView categoryList;
	private LinearLayout search_layout;
	private LinearLayout rent_layout;
	private LinearLayout sale_layout;
	private ScrollView scrollView_rent;
	private ScrollView scrollView_sale;
	private Context context;
	private LeibieAdapter leibieAdapter;
	private HouseRentAdapter houseAdapter;
	private ArrayAdapter<String> arrayAdapter;
	private TextView title;
	private Button rightBtn;
	private EditText searchEt;
	private GridView guanggao;
	private GuanggaoAdapter guanggaoAdapter;
	private RelativeLayout phone_layout;
	private Button callphoneBtn;
	private Button cancelBtn;
	public PullToRefreshListView rentList;
	private ListView rentLv;
	private ListView rentSiftList;
	public PullToRefreshListView saleList;
	private ListView saleLv;
	private ListView saleSiftList;
	private RadioGroup rentRadio;
	private RadioButton rentAreaBtn;
	private RadioButton rentPriceBtn;
	private RadioButton rentRoomBtn;
	private RadioButton rentSourceBtn;
	private RadioGroup saleRadio;
	private RadioButton saleAreaBtn;
	private RadioButton salePriceBtn;
	private RadioButton saleRoomBtn;
	private RadioButton saleSourceBtn;
	/**
	 * Values for showList: 0 and 5 mean the plain rent or sale result list is showing, while 1–4
	 * and 6–9 say which filter (area, price, room size, source) currently fills the sift list.
	 * They are only compared with ==, never used as indices.
	 */
	private static int RENT_LIST = 0;
	private static int RENT_AREA_LIST = 1;
	private static int RENT_PRICE_LIST = 2;
	private static int RENT_ROOM_LIST = 3;
	private static int RENT_SOURCE_LIST = 4;
	private static int SALE_LIST = 5;
	private static int SALE_AREA_LIST = 6;
	private static int SALE_PRICE_LIST = 7;
	private static int SALE_ROOM_LIST = 8;
	private static int SALE_SOURCE_LIST = 9;
	/**
	 * Tracks which list is on screen using the values above. The filter tab handlers skip
	 * reloading when their own list already shows, and initData reads it to pick which side's
	 * filters to apply.
	 */
	private int showList = 0;
	/**
	 * Backing list of the single ArrayAdapter used by both sift lists. Each filter tab refills it
	 * from a different array resource, so its rows match only the tab opened last.
	 */
	private ArrayList<String> leibieList = new ArrayList<String>();
	/**
	 * Ad image entries shown in the grid, refilled from MediaCenter's ad map under the key "8".
	 */
	private List<String> imgs = new ArrayList<String>();
	ImageView backBtn;
	private RelativeLayout rentDetail_layout;
	private RelativeLayout saleDetail_layout;
	private ImageButton phoneRentBtn;
	private ImageButton phoneSaleBtn;
	// 出租详细信息
	private TextView rentTitle;
	private TextView rentTime;
	private TextView rentPriceTv;
	private TextView rentRoomCateTv;
	private TextView rentFloorTv;
	private TextView rentAppellationTv;
	private TextView rentAddressTv;
	private TextView rentManagementTv;
	private TextView rentBuildTimeTv;
	private TextView rentOrientationsTv;
	private TextView rentAreaOfRentTv;
	private TextView rentFitmentTv;
	private TextView rentCarportTv;// 车位
	private TextView rentHouseSourceTv;
	private TextView rentPayTypeTv;
	private TextView rentNeighborhoodTv;
	private TextView rentSchoolHouseTv;
	private TextView rentTrafficTv;
	private TextView rentCofigTv;
	private TextView rentRemarkTv;
	// 出售详细信息
	private TextView saleTitle;
	private TextView saleTime;
	private TextView saleTotalPriceTv;
	private TextView saleRoomCateTv;
	private TextView saleFloorTv;
	private TextView saleAreaTv;
	private TextView saleAppellationTv;
	private TextView saleDevelopersTv;
	private TextView saleAddressTv;
	private TextView saleManagementTv;
	private TextView saleBuildTimeTv;
	private TextView saleFitmentTv;
	private TextView saleHouseSourceTv;
	private TextView salePeriodTv;// 期限天
	private TextView saleNeighborhoodTv;
	private TextView saleSchoolHouseTv;
	private TextView saleTrafficTv;
	private TextView saleCofigTv;
	private TextView saleRemarkTv;
	// 条件筛选区域位置标记
	private int position_rent_area = -1;
	private int position_rent_price = -1;
	private int position_rent_room = -1;
	private int position_rent_source = -1;
	private int position_sale_area = -1;
	private int position_sale_price = -1;
	private int position_sale_room = -1;
	private int position_sale_source = -1;
	/**
	 * Flipped on every ENTER key event so the search body runs for only one of the two events a
	 * key press delivers.
	 */
	private boolean enableKey = true;
	// 房屋列表
	private int pageNum = 1;
	/**
	 * Page size, and also the divisor the footer refresh uses to decide whether another page may
	 * exist.
	 */
	private int pageCount = 10;
	/**
	 * The list handed to houseAdapter. It is never reassigned, only cleared and refilled, so the
	 * adapter keeps seeing the same object.
	 */
	private List<HouseEntity> houseList = new ArrayList<HouseEntity>();
	/**
	 * Current query fields, shared by the rent and sale modes. clearSift empties them, and
	 * initRentSift or initSaleSift overwrite them from the stored filter positions.
	 */
	private String min_mj = "";
	private String max_mj = "";
	private String incoming;// 房屋来源
	private String address;
	private String phone;
	private String begin_price;
	private String end_price;
	private String area;
	private String fwlx;
	/**
	 * Category chosen in the menu, 1 to 4, passed to initHouseList on every reload.
	 */
	private int type;
	/**
	 * Read from the launching intent in onCreate and sent as source_type with every list request.
	 */
	String source_name;

	/**
	 * Builds a JSON object {biz, data} for one page of listings and sends it as a single form
	 * field named params. Types 1 to 4 all select the same biz name, and any other type leaves biz
	 * empty. Room size travels as min_mj and max_mj, the search text as key, and the area as qy.
	 */
	private void initHouseList(int type, String fwlx, String area, String begin_price,
			String end_price, String incoming, String address, String min_mj, String max_mj,
			int pagenum, int pagecount) {
		// 判断出租和出售
		String biz = "";
		if (type == 1) {
			biz = "cf.getAllCf";
		} else if (type == 2) {
			biz = "cf.getAllCf";
		} else if (type == 3) {
			biz = "cf.getAllCf";
		} else if (type == 4) {
			biz = "cf.getAllCf";
		}
		// Only a first-page load empties MediaCenter's shared list; later pages leave it intact,
		// which the footer paging relies on when it counts that list's size.
		if (pagenum == 1) {
			MediaCenter.getIns().clearHouseList();
		}
		JSONObject params = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("limit", pagecount);
			data.put("page", pagenum);
			data.put("qy", area);
			data.put("key", address);
			data.put("userid", "");
			data.put("UserId", "");
			data.put("min_mj", min_mj);
			data.put("source_type", source_name);
			data.put("max_mj", max_mj);
			data.put("ly", incoming);
			data.put("min_price", begin_price);
			data.put("max_price", end_price);
			params.put("biz", biz);
			params.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			NameValuePair bn = new BasicNameValuePair("params", params.toString());
			npList.add(bn);
			MyHttpUtil.sendRequest(npList, "http://server.example:8080/newapp/api", 113, false, this);
		} catch (JSONException e) {
			// If building the JSON throws, only the stack trace is printed and no request is sent.
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers the activity with ZhujiApp and setChangfan_View before any view exists. It
		// then builds the handler, top bar and child views in that order: initChildView's
		// listeners use guanggao from initTop, and initHouseData's ad request is started only
		// after guanggaoAdapter exists.
		super.onCreate(savedInstanceState);
		ZhujiApp.getIns().setNowActivity(this);
		setChangfan_View(this);
		context = this;
		setContentView(R.layout.old_homepage_chanf_view);
		source_name = getIntent().getStringExtra("source_name");
		initHandler();
		initTop();
		initChildView();
		initHouseData();

		// Opens straight onto the rent layout with the search bar visible, bypassing the category
		// menu.
		category_layout.setVisibility(View.GONE);
		search_layout.setVisibility(View.VISIBLE);

		rent_layout.setVisibility(View.VISIBLE);

		// An item extra above 0 simulates a tap on that category row, which picks the mode, resets
		// filters and requests page 1. An extra of 0, or a missing one (-1), requests no listings
		// here.
		int item = getIntent().getIntExtra("item", -1);
		if (item > 0) {
			// A null view is accepted because the category listener only reads the position.
			categoryList.performItemClick(null, item, 0);
		}
	}

	/**
	 * @Title: initChildView
	 * @Description: 主要是初始化控件
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void initChildView() {
		// 初始化所有分类
		category_layout = (LinearLayout) findViewById(R.id.category_layout);
		categoryList = (ListView) findViewById(R.id.category_list);
		leibieAdapter = new LeibieAdapter(context, R.array.old_house_cate);
		categoryList.setAdapter(leibieAdapter);
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows 1 and 2 open the rent layout with adapter type 0, and rows 3 and 4 open the
				// sale layout with type 1; row 0 and any other row do nothing. Each case resets
				// that side's filter positions, the list and paging, and the query fields before
				// requesting page 1, so no filter from an earlier category carries into the new
				// query.
				switch (position) {
				case 1:
					clearRentSift();
					clearHouseList();
					type = 1;
					// The adapter mode is set before the reload so the arriving rows use the rent
					// form (0) rather than the sale form (1).
					houseAdapter.setType(0);
					clearSift();
					initHouseList(type, "", "", "", "", "", "", "", "", pageNum, pageCount);
					category_layout.setVisibility(View.GONE);
					search_layout.setVisibility(View.VISIBLE);
					rent_layout.setVisibility(View.VISIBLE);
					sale_layout.setVisibility(View.GONE);
					break;
				case 2:
					clearRentSift();
					clearHouseList();
					type = 2;
					houseAdapter.setType(0);
					clearSift();
					initHouseList(type, "", "", "", "", "", "", "", "", pageNum, pageCount);
					category_layout.setVisibility(View.GONE);
					search_layout.setVisibility(View.VISIBLE);
					rent_layout.setVisibility(View.VISIBLE);
					sale_layout.setVisibility(View.GONE);
					break;
				case 3:
					clearSaleSift();
					clearHouseList();
					type = 3;
					houseAdapter.setType(1);
					clearSift();
					initHouseList(type, "", "", "", "", "", "", "", "", pageNum, pageCount);
					category_layout.setVisibility(View.GONE);
					search_layout.setVisibility(View.VISIBLE);
					sale_layout.setVisibility(View.VISIBLE);
					rent_layout.setVisibility(View.GONE);
					break;
				case 4:
					clearSaleSift();
					clearHouseList();
					type = 4;
					houseAdapter.setType(1);
					clearSift();
					initHouseList(type, "", "", "", "", "", "", "", "", pageNum, pageCount);
					category_layout.setVisibility(View.GONE);
					search_layout.setVisibility(View.VISIBLE);
					sale_layout.setVisibility(View.VISIBLE);
					rent_layout.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}

		});
		// 出租页面
		rent_layout = (LinearLayout) findViewById(R.id.rent_layout);
		scrollView_rent = (ScrollView) findViewById(R.id.scrollview_rent);
		rentRadio = (RadioGroup) findViewById(R.id.rent_radio);
		rentAreaBtn = (RadioButton) findViewById(R.id.rent_radio_area_btn);
		rentPriceBtn = (RadioButton) findViewById(R.id.rent_radio_rent_btn);
		rentRoomBtn = (RadioButton) findViewById(R.id.rent_radio_room_btn);
		rentSourceBtn = (RadioButton) findViewById(R.id.rent_radio_source_btn);
		initRentRadio();
		rentList = (PullToRefreshListView) findViewById(R.id.house_rent_list);
		// Pulling down reloads from page 1 with the current filters and search text; initHouseList
		// then empties the shared list.
		rentList.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
			@Override
			public void onRefresh() {
				pageNum = 1;
				initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, min_mj,
						max_mj, pageNum, pageCount);
			}

		});
		// Another page is requested only when the shared list size is a non-zero multiple of
		// pageCount, meaning the last page came back full.
		rentList.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
			@Override
			public void onRefresh() {
				// 这里做分页实现
				if (MediaCenter.getIns().getHouseList().size() % pageCount == 0
						&& MediaCenter.getIns().getHouseList().size() != 0) {
					// Worked example: with 20 items and pageCount 10, pageNum becomes 20 / 10 = 2,
					// then 3, and page 3 is requested. With 25 or 0 items the user is told there
					// is no more data, and the footer spinner is stopped here because no request
					// will stop it.
					pageNum = MediaCenter.getIns().getHouseList().size() / pageCount;
					LogManager.getIns().info("=pagenum=", "" + pageNum);
					pageNum++;
					initHouseList(type, fwlx, area, begin_price, end_price, incoming, address,
							min_mj, max_mj, pageNum, pageCount);
				} else {
					TheUtils.showToast(Homepage_changfan_View.this, "没有更多数据");
					rentList.onRefreshComplete();
				}
			}
		});
		// rentLv and saleLv share houseAdapter and houseList, so a mode change alters the rows
		// behind both lists at once.
		rentLv = rentList.getRefreshableView();
		houseAdapter = new HouseRentAdapter(context, houseList);
		rentLv.setAdapter(houseAdapter);
		rentSiftList = (ListView) findViewById(R.id.house_rent_sift_list);
		// Both sift lists share this adapter. Single-choice mode lets setItemChecked mark the
		// stored filter row when a tab reopens.
		arrayAdapter = new ArrayAdapter<String>(context, R.layout.old_sift_check_item, leibieList);
		rentSiftList.setAdapter(arrayAdapter);
		rentSiftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		initRentList();
		// 出租房屋详细信息
		rentDetail_layout = (RelativeLayout) findViewById(R.id.rent_detail_layout);
		phoneRentBtn = (ImageButton) findViewById(R.id.phone_rent_btn);
		phoneRentBtn.setOnClickListener(this);
		rentTitle = (TextView) findViewById(R.id.rent_title);
		rentTime = (TextView) findViewById(R.id.rent_time);
		rentPriceTv = (TextView) findViewById(R.id.rent_price_tv);
		rentRoomCateTv = (TextView) findViewById(R.id.rent_room_cate_tv);
		rentFloorTv = (TextView) findViewById(R.id.rent_floor_tv);
		rentAppellationTv = (TextView) findViewById(R.id.rent_appellation_tv);
		rentAddressTv = (TextView) findViewById(R.id.rent_address_tv);
		rentManagementTv = (TextView) findViewById(R.id.rent_management_tv);

		rentBuildTimeTv = (TextView) findViewById(R.id.rent_build_time_tv);
		rentOrientationsTv = (TextView) findViewById(R.id.rent_orientations_tv);
		rentAreaOfRentTv = (TextView) findViewById(R.id.rent_area_of_rent_tv);
		rentFitmentTv = (TextView) findViewById(R.id.rent_fitment_tv);
		rentCarportTv = (TextView) findViewById(R.id.rent_carport_tv);
		rentHouseSourceTv = (TextView) findViewById(R.id.rent_house_source_tv);
		rentPayTypeTv = (TextView) findViewById(R.id.rent_pay_type_tv);
		rentNeighborhoodTv = (TextView) findViewById(R.id.rent_neighborhood_tv);
		rentSchoolHouseTv = (TextView) findViewById(R.id.rent_school_house_tv);
		rentTrafficTv = (TextView) findViewById(R.id.rent_traffic_tv);
		rentCofigTv = (TextView) findViewById(R.id.rent_cofig_tv);
		rentRemarkTv = (TextView) findViewById(R.id.rent_remark_tv);
		// 出售页面
		sale_layout = (LinearLayout) findViewById(R.id.sale_layout);
		scrollView_sale = (ScrollView) findViewById(R.id.scrollview_sale);
		saleRadio = (RadioGroup) findViewById(R.id.sale_radio);
		saleAreaBtn = (RadioButton) findViewById(R.id.sale_radio_area_btn);
		salePriceBtn = (RadioButton) findViewById(R.id.sale_radio_price_btn);
		saleRoomBtn = (RadioButton) findViewById(R.id.sale_radio_room_btn);
		saleSourceBtn = (RadioButton) findViewById(R.id.sale_radio_source_btn);
		initSaleRadio();
		saleList = (PullToRefreshListView) findViewById(R.id.house_sale_list);
		saleList.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
			@Override
			public void onRefresh() {
				pageNum = 1;
				initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, min_mj,
						max_mj, pageNum, pageCount);
			}

		});
		// Same paging rule as the rent footer; both read the one shared MediaCenter list.
		saleList.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
			@Override
			public void onRefresh() {
				// 这里做分页实现
				if (MediaCenter.getIns().getHouseList().size() % pageCount == 0
						&& MediaCenter.getIns().getHouseList().size() != 0) {
					pageNum = MediaCenter.getIns().getHouseList().size() / pageCount;
					LogManager.getIns().info("=pagenum=", "" + pageNum);
					pageNum++;
					initHouseList(type, fwlx, area, begin_price, end_price, incoming, address,
							min_mj, max_mj, pageNum, pageCount);
				} else {
					TheUtils.showToast(Homepage_changfan_View.this, "没有更多数据");
					saleList.onRefreshComplete();
				}
			}
		});
		saleLv = saleList.getRefreshableView();
		// The sale list uses the same adapter as the rent list; setType in the category handler
		// decides which form its rows take.
		saleLv.setAdapter(houseAdapter);
		saleSiftList = (ListView) findViewById(R.id.house_sale_sift_list);
		saleSiftList.setAdapter(arrayAdapter);
		saleSiftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		initSaleList();
		// 出售房屋详细信息
		saleDetail_layout = (RelativeLayout) findViewById(R.id.sale_detail_layout);
		phoneSaleBtn = (ImageButton) findViewById(R.id.phone_sale_btn);
		phoneSaleBtn.setOnClickListener(this);
		saleTitle = (TextView) findViewById(R.id.sale_title);
		saleTime = (TextView) findViewById(R.id.sale_time);
		saleTotalPriceTv = (TextView) findViewById(R.id.sale_total_price_tv);
		saleRoomCateTv = (TextView) findViewById(R.id.sale_room_cate_tv);
		saleFloorTv = (TextView) findViewById(R.id.sale_floor_tv);
		saleAreaTv = (TextView) findViewById(R.id.sale_area_tv);
		saleAppellationTv = (TextView) findViewById(R.id.sale_appellation_tv);
		saleDevelopersTv = (TextView) findViewById(R.id.sale_developers_tv);
		saleAddressTv = (TextView) findViewById(R.id.sale_address_tv);
		saleManagementTv = (TextView) findViewById(R.id.sale_management_tv);

		saleBuildTimeTv = (TextView) findViewById(R.id.sale_build_time_tv);
		saleFitmentTv = (TextView) findViewById(R.id.sale_fitment_tv);
		saleHouseSourceTv = (TextView) findViewById(R.id.sale_house_source_tv);
		salePeriodTv = (TextView) findViewById(R.id.sale_period_tv);
		saleNeighborhoodTv = (TextView) findViewById(R.id.sale_neighborhood_tv);
		saleSchoolHouseTv = (TextView) findViewById(R.id.sale_school_house_tv);
		saleTrafficTv = (TextView) findViewById(R.id.sale_traffic_tv);
		saleCofigTv = (TextView) findViewById(R.id.sale_cofig_tv);
		saleRemarkTv = (TextView) findViewById(R.id.sale_remark_tv);

		// 拨打电话布局
		phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
		phone_layout.setOnClickListener(this);
		// Any touch that reaches the call panel hides it and restores the bottom bar. Returning
		// false leaves the event unconsumed, so the panel's normal touch handling, including its
		// click listener, still runs.
		phone_layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ZhujiApp.getIns().showTablehostBottomBar();
				phone_layout.setVisibility(View.GONE);
				return false;
			}
		});
		callphoneBtn = (Button) findViewById(R.id.callphone_btn);
		callphoneBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(this);
	}

	/**
	 * @Title: initSaleList
	 * @Description: 出售列表
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void initSaleList() {
		// A tap in the sale sift list stores the row under whichever sale filter tab is open.
		// initData then applies every stored sale filter, requests page 1 and returns to the
		// result list.
		AdapterView.OnItemClickListener saleSiftListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (showList == SALE_AREA_LIST) {
					position_sale_area = position;
				} else if (showList == SALE_PRICE_LIST) {
					position_sale_price = position;
				} else if (showList == SALE_ROOM_LIST) {
					position_sale_room = position;
				} else if (showList == SALE_SOURCE_LIST) {
					position_sale_source = position;
				}
				initData();
			}
		};
		saleSiftList.setOnItemClickListener(saleSiftListener);
		AdapterView.OnItemClickListener saleListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点击一栏时触发,使房屋详细信息可见,列表和列表筛选不可见
				initSaleDetailData(position);
				scrollView_sale.scrollTo(0, 0);
				search_layout.setVisibility(View.GONE);
				sale_layout.setVisibility(View.GONE);
				guanggao.setVisibility(View.GONE);
				saleDetail_layout.setVisibility(View.VISIBLE);
			}
		};
		saleLv.setOnItemClickListener(saleListener);
	}

	/**
	 * @Title: initSaleRadio
	 * @Description: 出售单选按钮监听
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void initSaleRadio() {
		saleAreaBtn.setOnClickListener(this);
		salePriceBtn.setOnClickListener(this);
		saleRoomBtn.setOnClickListener(this);
		saleSourceBtn.setOnClickListener(this);
	}

	/**
	 * @Title: initRentList
	 * @Description: 出租列表
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void initRentList() {
		AdapterView.OnItemClickListener rentSiftListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap in the rent sift list stores the row under whichever rent filter tab is
				// open, then initData applies the rent filters and reloads page 1.
				if (showList == RENT_AREA_LIST) {
					position_rent_area = position;
				} else if (showList == RENT_PRICE_LIST) {
					position_rent_price = position;
				} else if (showList == RENT_ROOM_LIST) {
					position_rent_room = position;
				} else if (showList == RENT_SOURCE_LIST) {
					position_rent_source = position;
				}
				initData();
			}
		};
		rentSiftList.setOnItemClickListener(rentSiftListener);
		AdapterView.OnItemClickListener rentListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点击一栏时触发,使房屋详细信息可见,列表和列表筛选不可见
				initRentDetailData(position);
				scrollView_rent.scrollTo(0, 0);
				rent_layout.setVisibility(View.GONE);
				guanggao.setVisibility(View.GONE);
				search_layout.setVisibility(View.GONE);
				rentDetail_layout.setVisibility(View.VISIBLE);
			}
		};
		rentLv.setOnItemClickListener(rentListener);
	}

	/**
	 * @Title: initRentRadio
	 * @Description: 初始化出租单选按钮的监听
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void initRentRadio() {
		rentAreaBtn.setOnClickListener(this);
		rentPriceBtn.setOnClickListener(this);
		rentRoomBtn.setOnClickListener(this);
		rentSourceBtn.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back moves one screen up through initBack instead of always finishing the activity.
		initBack();
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages and clears the static handler only if it still points at this
		// instance's handler. A newer instance that has already replaced it keeps its own handler.
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
			if (handler == ownHandler) {
				handler = null;
			}
			ownHandler = null;
		}
		super.onDestroy();
	}

	private void initTop() {
		// 搜索区
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		rightBtn.setText("确定");
		title = (TextView) findViewById(R.id.tittle);
		title.setText(getIntent().getStringExtra("title"));
		guanggao = (GridView) findViewById(R.id.house_little_guanggao);
		guanggaoAdapter = new GuanggaoAdapter(context, imgs, false);
		guanggao.setAdapter(guanggaoAdapter);
		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		searchEt = (EditText) findViewById(R.id.searchET);
		// ENTER arrives as key down and key up, and each event flips enableKey, so the search body
		// runs on every second ENTER event, starting with the first. clearHouseList resets pageNum
		// to 1 before the request, so a search always fetches page 1 with the current filters and
		// the typed text as key. Returning false lets the EditText still handle the key.
		searchEt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					// 回车键按下和抬起各触发一次,只处理其中一次
					if (enableKey) {
						address = searchEt.getText().toString();
						TheUtils.closeKeyboard(Homepage_changfan_View.this, searchEt);
						Toast.makeText(context, "搜索:" + address, Toast.LENGTH_SHORT).show();
						clearHouseList();
						initHouseList(type, fwlx, area, begin_price, end_price, incoming, address,
								min_mj, max_mj, pageNum, pageCount);
					}
					enableKey = !enableKey;
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Public reset to the category menu. It shows the ads and the menu, hides both modes' lists,
	 * filters, details and the call panel, and clears both radio groups. Filter positions, query
	 * fields and the loaded list stay as they were.
	 */
	public void initView() {
		guanggao.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.GONE);
		title.setText(R.string.old_house_cate_title);
		rentRadio.clearCheck();
		rent_layout.setVisibility(View.GONE);
		rentList.setVisibility(View.VISIBLE);
		rentSiftList.setVisibility(View.GONE);
		rentDetail_layout.setVisibility(View.GONE);
		saleRadio.clearCheck();
		sale_layout.setVisibility(View.GONE);
		saleList.setVisibility(View.VISIBLE);
		saleSiftList.setVisibility(View.GONE);
		sale_layout.setVisibility(View.GONE);
		saleDetail_layout.setVisibility(View.GONE);
		phone_layout.setVisibility(View.GONE);
		category_layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			initBack();
		} else if (v.getId() == R.id.rightBtn) {
			// 完成筛选功能
			initData();
		} else if (v.getId() == R.id.phone_rent_btn) {
			// The call panel opens only when the listing shown supplied a number. Posting with
			// zero delay runs the panel update on a later pass of the main loop, after the request
			// to hide the bottom bar.
			if (!StringUtil.isEmpty(phone)) {
				ZhujiApp.getIns().hintTablehostBottomBar();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						callphoneBtn.setText(phone);
						phone_layout.setVisibility(View.VISIBLE);
					}
				}, 0);
			}
		} else if (v.getId() == R.id.phone_sale_btn) {
			if (!StringUtil.isEmpty(phone)) {
				ZhujiApp.getIns().hintTablehostBottomBar();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						callphoneBtn.setText(phone);
						phone_layout.setVisibility(View.VISIBLE);
					}
				}, 0);
			}
		} else if (v.getId() == R.id.callphone_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();
			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			// The bottom bar is restored and the panel hidden afterwards.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			context.startActivity(intent);
			phone_layout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.cancel_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();
			phone_layout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.rent_radio_area_btn) { // 区域
			// Each filter tab refills the shared leibieList from its array resource and shows the
			// sift list. It then re-checks the stored row, or clears a check left over from
			// another tab. Tapping the tab that is already open does nothing.
			if (showList != RENT_AREA_LIST) {
				rentAreaBtn.setChecked(true);
				// This must stay the array initRentSift indexes, because the stored position is
				// looked up in it.
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_area);
				arrayAdapter.notifyDataSetChanged();
				rentSiftList.setVisibility(View.VISIBLE);
				showList = RENT_AREA_LIST;
				if (position_rent_area != -1) {
					rentSiftList.setItemChecked(position_rent_area, true);
				} else {
					rentSiftList.clearChoices();
				}
			}
		} else if (v.getId() == R.id.rent_radio_rent_btn) { // 租金
			if (showList != RENT_PRICE_LIST) {
				rentPriceBtn.setChecked(true);
				// Uses old_shanpu_rent_price, the same array initRentSift reads the price bounds
				// from.
				StringUtil.initLeibieList(context, leibieList, R.array.old_shanpu_rent_price);
				showList = RENT_PRICE_LIST;
				rentSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				rentSiftList.setVisibility(View.VISIBLE);
				if (position_rent_price != -1) {
					rentSiftList.setItemChecked(position_rent_price, true);
				} else {
					rentSiftList.clearChoices();
				}
			}
		} else if (v.getId() == R.id.rent_radio_room_btn) { // 门面大小
			if (showList != RENT_ROOM_LIST) {
				rentRoomBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_shanpu_mj);
				showList = RENT_ROOM_LIST;
				rentSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				rentSiftList.setVisibility(View.VISIBLE);
				if (position_rent_room != -1) {
					rentSiftList.setItemChecked(position_rent_room, true);
				} else {
					rentSiftList.clearChoices();
				}
			}
		} else if (v.getId() == R.id.rent_radio_source_btn) { // 房源来源
			if (showList != RENT_SOURCE_LIST) {
				rentSourceBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_source);
				rentSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				rentSiftList.setVisibility(View.VISIBLE);
				showList = RENT_SOURCE_LIST;
				if (position_rent_source != -1) {
					rentSiftList.setItemChecked(position_rent_source, true);
				} else {
					rentSiftList.clearChoices();
				}
			}
		} else if (v.getId() == R.id.sale_radio_area_btn) {
			// The sale tabs mirror the rent tabs, but store positions for initSaleSift and show
			// them in saleSiftList.
			if (showList != SALE_AREA_LIST) {
				saleAreaBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_area);
				saleSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				saleSiftList.setVisibility(View.VISIBLE);
				showList = SALE_AREA_LIST;
				if (position_sale_area != -1) {
					saleSiftList.setItemChecked(position_sale_area, true);
				} else {
					saleSiftList.clearChoices();
				}
			}
		} else if (v.getId() == R.id.sale_radio_price_btn) {
			if (showList != SALE_PRICE_LIST) {
				salePriceBtn.setChecked(true);
				// Uses old_shanpu_sale_price, the array initSaleSift reads the sale price bounds
				// from.
				StringUtil.initLeibieList(context, leibieList, R.array.old_shanpu_sale_price);
				saleSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				saleSiftList.setVisibility(View.VISIBLE);
				showList = SALE_PRICE_LIST;
				if (position_sale_price != -1) {
					saleSiftList.setItemChecked(position_sale_price, true);
				} else {
					saleSiftList.clearChoices();
				}
			}
		} else if (v.getId() == R.id.sale_radio_room_btn) {
			if (showList != SALE_ROOM_LIST) {
				saleRoomBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_shanpu_mj);
				saleSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				saleSiftList.setVisibility(View.VISIBLE);
				showList = SALE_ROOM_LIST;
				if (position_sale_room != -1) {
					saleSiftList.setItemChecked(position_sale_room, true);
				} else {
					saleSiftList.clearChoices();
				}
			}
		} else if (v.getId() == R.id.sale_radio_source_btn) {
			if (showList != SALE_SOURCE_LIST) {
				saleSourceBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_source);
				saleSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				saleSiftList.setVisibility(View.VISIBLE);
				showList = SALE_SOURCE_LIST;
				if (position_sale_source != -1) {
					saleSiftList.setItemChecked(position_sale_source, true);
				} else {
					saleSiftList.clearChoices();
				}
			}
		}
	}

	public void initBack() {
		// Checks run in this order, and the first match wins. An open category menu finishes the
		// activity. An open rent or sale sift list closes back to its result list. A detail screen
		// returns to its list only while the call panel is hidden. An open call panel closes.
		// Otherwise the activity finishes. Because the detail checks come before the call-panel
		// check, they must require phone_layout to be GONE.
		if (category_layout.getVisibility() == View.VISIBLE) {
			finish();
		} else if (rent_layout.getVisibility() == View.VISIBLE
				&& rentSiftList.getVisibility() == View.VISIBLE) {
			rentRadio.clearCheck();
			rentSiftList.setVisibility(View.GONE);
			rightBtn.setVisibility(View.GONE);
			showList = RENT_LIST;
			rentList.setVisibility(View.VISIBLE);
		} else if (sale_layout.getVisibility() == View.VISIBLE
				&& saleSiftList.getVisibility() == View.VISIBLE) {
			saleRadio.clearCheck();
			rightBtn.setVisibility(View.GONE);
			saleSiftList.setVisibility(View.GONE);
			showList = SALE_LIST;
			saleList.setVisibility(View.VISIBLE);
		} else if (saleDetail_layout.getVisibility() == View.VISIBLE
				&& phone_layout.getVisibility() == View.GONE) {
			saleDetail_layout.setVisibility(View.GONE);
			sale_layout.setVisibility(View.VISIBLE);
			guanggao.setVisibility(View.VISIBLE);
			search_layout.setVisibility(View.VISIBLE);
		} else if (rentDetail_layout.getVisibility() == View.VISIBLE
				&& phone_layout.getVisibility() == View.GONE) {
			rentDetail_layout.setVisibility(View.GONE);
			rent_layout.setVisibility(View.VISIBLE);
			guanggao.setVisibility(View.VISIBLE);
			search_layout.setVisibility(View.VISIBLE);
		} else if (phone_layout.getVisibility() == View.VISIBLE) {
			ZhujiApp.getIns().showTablehostBottomBar();
			phone_layout.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	/**
	 * @Title: initHandler
	 * @Description: 操作完数据之后通过Handler通知界面显示
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void initHandler() {
		// Created on the thread running onCreate, so messages are handled there. Only message 2006
		// is acted on, refreshing the ad grid; every other value is ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 2006:
					guanggaoAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
		ownHandler = handler;
	}

	public static void sendHandlerMessage(int what, Object object) {
		// Drops the message when no instance has registered a handler; otherwise it queues it to
		// the handler's thread, so callers off the UI thread can still trigger a grid refresh.
		if (handler != null) {
			Message msg = handler.obtainMessage(what, object);
			handler.sendMessage(msg);
		}
	}

	// ============================================方法======================================
	// ================================出租==========================================
	/**
	 * @Title: clearRentSift
	 * @Description: 清除勾选值
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void clearRentSift() {
		// Setting -1 rather than 0 also makes each tab handler clear the check mark when the tab
		// reopens.
		position_rent_area = -1;
		position_rent_price = -1;
		position_rent_room = -1;
		position_rent_source = -1;
	}

	/**
	 * @Title: initRentSift
	 * @Description: 结果筛选初始化
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void initRentSift() {
		// 区域
		if (position_rent_area <= 0) {
			// A stored position of -1 or 0 clears the field. Any other position indexes the same
			// array resource the tab filled the sift list from, so the query carries that row's
			// label.
			area = "";
		} else {
			area = getResources().getStringArray(R.array.old_house_area)[position_rent_area];
		}
		// 租金
		if (position_rent_price <= 0) {
			begin_price = "";
			end_price = "";
		} else {
			// Rent bounds get four zeros appended when non-empty. If getBeginPrice returns "1" and
			// getEndPrice returns "2", the request carries 10000 and 20000. An empty bound stays
			// empty.
			String price = getResources().getStringArray(R.array.old_shanpu_rent_price)[position_rent_price];
			begin_price = StringUtil.getBeginPrice(price);
			end_price = StringUtil.getEndPrice(price);
			if (!begin_price.equals("")) {
				begin_price = begin_price + "0000";
			}
			if (!end_price.equals("")) {
				end_price = end_price + "0000";
			}
		}
		// 门面大小
		if (position_rent_room <= 0) {
			fwlx = "";
			min_mj = "";
			max_mj = "";
		} else {
			// fwlx keeps the whole label, and StringUtil parses min_mj and max_mj from it.
			fwlx = getResources().getStringArray(R.array.old_shanpu_mj)[position_rent_room];
			min_mj = StringUtil.getBeginmj(fwlx);
			max_mj = StringUtil.getEndmj(fwlx);
		}
		// 房源来源
		if (position_rent_source <= 0) {
			incoming = "";
		} else {
			// The source label is sent as ly.
			incoming = getResources().getStringArray(R.array.old_house_source)[position_rent_source];
		}
	}

	// ================================出租结束==========================================
	// ================================出售==========================================
	private void clearSaleSift() {
		position_sale_area = -1;
		position_sale_price = -1;
		position_sale_room = -1;
		position_sale_source = -1;
	}

	/**
	 * @Title: initSaleSift
	 * @Description: 初始化出售筛选条件
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void initSaleSift() {
		// 区域
		if (position_sale_area <= 0) {
			// Same mapping as initRentSift, but reading the sale positions.
			area = "";
		} else {
			area = getResources().getStringArray(R.array.old_house_area)[position_sale_area];
		}
		// 售价
		if (position_sale_price <= 0) {
			begin_price = "";
			end_price = "";
		} else {
			// Unlike the rent side, sale price bounds go out exactly as StringUtil parses them,
			// with no zeros appended.
			String price = getResources().getStringArray(R.array.old_shanpu_sale_price)[position_sale_price];
			begin_price = StringUtil.getBeginPrice(price);
			end_price = StringUtil.getEndPrice(price);
		}
		// 门面大小
		if (position_sale_room <= 0) {
			fwlx = "";
			min_mj = "";
			max_mj = "";
		} else {
			fwlx = getResources().getStringArray(R.array.old_shanpu_mj)[position_sale_room];
			min_mj = StringUtil.getBeginmj(fwlx);
			max_mj = StringUtil.getEndmj(fwlx);
		}
		// 房源来源
		if (position_sale_source <= 0) {
			incoming = "";
		} else {
			incoming = getResources().getStringArray(R.array.old_house_source)[position_sale_source];
		}
	}

	// ================================出售结束==========================================
	/**
	 * @Title: initHouseData
	 * @Description: 初始化房源数据
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	public void initHouseData() {
		// Only the ad request starts here; listings load when a category is chosen or a reload is
		// triggered.
		initGuanggao();
	}

	public void initHouseListData() {
		// Replaces houseList wholesale with the shared list's current contents. Both
		// pull-to-refresh spinners are stopped, since either mode may have started the load.
		houseList.clear();
		houseList.addAll(MediaCenter.getIns().getHouseList());
		houseAdapter.notifyDataSetChanged();
		rentList.onRefreshComplete();
		saleList.onRefreshComplete();
	}

	private void clearHouseList() {
		// Empties both the adapter's list and MediaCenter's shared list and sets pageNum back to
		// 1, so the next initHouseList call starts a fresh first page. The scrollTo calls move
		// both pull-to-refresh containers back to offset 0.
		rentList.scrollTo(0, 0);
		saleList.scrollTo(0, 0);
		pageNum = 1;
		houseList.clear();
		MediaCenter.getIns().clearHouseList();
		houseAdapter.notifyDataSetChanged();
	}

	private void clearSift() {
		// address becomes a single space, and initHouseList sends it as key until a search
		// replaces it. Filter positions are reset separately by clearRentSift or clearSaleSift.
		address = " ";
		area = "";
		fwlx = "";
		area = "";
		incoming = "";
		begin_price = "";
		end_price = "";
		min_mj = "";
		max_mj = "";
	}

	// ===========================展示详细信息=================================
	public void initRentDetailData(int position) {
		// The position comes straight from the list click and is used as the adapter index. Fields
		// are shown as the entity returns them. The phone used by the call panel is taken from
		// lxfs, then mobile, and otherwise is the empty string, which keeps the phone buttons from
		// opening the panel.
		HouseEntity entity = (HouseEntity) houseAdapter.getItem(position);
		rentTitle.setText(entity.getAddress() + entity.getFwlx());
		rentTime.setText(entity.getUpdateTime());
		// Concatenating with "" turns whatever getZj returns into text; the rent screen shows it
		// without a unit.
		rentPriceTv.setText("" + entity.getZj());
		rentRoomCateTv.setText(entity.getFwlx());
		rentFloorTv.setText(entity.getLc());
		rentAppellationTv.setText(entity.getArea());
		rentAddressTv.setText(entity.getAddress());
		rentManagementTv.setText(entity.getWygl());
		rentBuildTimeTv.setText(entity.getJzrq());
		rentOrientationsTv.setText(entity.getFwcx());
		rentAreaOfRentTv.setText(entity.getJzmj());
		rentFitmentTv.setText(entity.getZxcd());
		rentCarportTv.setText(entity.getCheku());
		rentHouseSourceTv.setText(entity.getZfly());
		rentPayTypeTv.setText(entity.getFkfs());
		rentNeighborhoodTv.setText(entity.getXq());
		rentSchoolHouseTv.setText(entity.getXuexiao());
		rentTrafficTv.setText(entity.getJtzk());
		rentCofigTv.setText(entity.getPt());
		rentRemarkTv.setText(entity.getContent());
		if (!StringUtil.isEmpty(entity.getLxfs())) {
			phone = entity.getLxfs();
		} else if (!StringUtil.isEmpty(entity.getMobile())) {
			phone = entity.getMobile();
		} else {
			phone = "";
		}
	}

	public void initSaleDetailData(int position) {
		// Same flow as initRentDetailData, but it fills the sale fields and adds unit suffixes to
		// total price, area and period.
		HouseEntity entity = (HouseEntity) houseAdapter.getItem(position);
		saleTitle.setText(entity.getAddress() + entity.getFwlx());
		saleTime.setText(entity.getUpdateTime());
		saleTotalPriceTv.setText(entity.getZj() + "万元");
		saleRoomCateTv.setText(entity.getFwlx());
		saleFloorTv.setText(entity.getLc());
		saleAreaTv.setText(entity.getJzmj() + "平方");
		saleAppellationTv.setText(entity.getArea());
		saleDevelopersTv.setText(entity.getKfs());
		saleAddressTv.setText(entity.getAddress());
		saleManagementTv.setText(entity.getWygl());
		saleBuildTimeTv.setText(entity.getJzrq());
		saleFitmentTv.setText(entity.getZxcd());
		saleHouseSourceTv.setText(entity.getZfly());
		salePeriodTv.setText(entity.getYxq() + "天");
		saleNeighborhoodTv.setText(entity.getXq());
		saleSchoolHouseTv.setText(entity.getXuexiao());
		saleTrafficTv.setText(entity.getJtzk());
		saleCofigTv.setText(entity.getPt());
		saleRemarkTv.setText(entity.getContent());
		// Same phone fallback as the rent detail: lxfs, then mobile, otherwise empty.
		if (!StringUtil.isEmpty(entity.getLxfs())) {
			phone = entity.getLxfs();
		} else if (!StringUtil.isEmpty(entity.getMobile())) {
			phone = entity.getMobile();
		} else {
			phone = "";
		}
	}

	// ===========================展示详细信息结束=================================
	/************************************************* 广告 **************************************************************/
	/**
	 * @Title: initGuanggao
	 * @Description: 初始化广告
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void initGuanggao() {
		// Requests the ad list for cid "8". initHouseGuanggaoData later reads MediaCenter's ad map
		// under that same "8".
		LogManager.getIns().info("=Homepage_house_View=", "initGuanggao");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		NameValuePair cc = new BasicNameValuePair("cid", "8");
		list.add(cc);
		MyHttpUtil.sendRequest(list, "http://server.example:8080/project/getAdvertList.action",
				1241, false, null, this, "8");
	}

	public void initHouseGuanggaoData() {
		// Expects MediaCenter's ad map to hold a collection under "8" before this runs. The raw
		// Collection cast lets its elements be added to imgs without a type check.
		imgs.clear();
		imgs.addAll((Collection) MediaCenter.getIns().getGuanggaoMap().get("8"));
		guanggaoAdapter.notifyDataSetChanged();
	}

	/**
	 * @Title: initData
	 * @Description: 初始化条件筛选的数据
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void initData() {
		// Applies whichever side's filter tab is open. clearHouseList runs first, so pageNum is 1.
		// The stored positions are then turned into query fields, page 1 is requested, and the
		// view returns to the result list. When showList already names a plain result list, only
		// the confirm button is hidden and nothing reloads.
		rightBtn.setVisibility(View.GONE);
		if ((showList == RENT_AREA_LIST) || (showList == RENT_PRICE_LIST)
				|| (showList == RENT_ROOM_LIST) || (showList == RENT_SOURCE_LIST)) {
			clearHouseList();
			initRentSift();
			initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, min_mj,
					max_mj, pageNum, pageCount);
			rentRadio.clearCheck();
			rentSiftList.setVisibility(View.GONE);
			rentList.setVisibility(View.VISIBLE);
			showList = RENT_LIST;
		} else if ((showList == SALE_AREA_LIST) || (showList == SALE_PRICE_LIST)
				|| (showList == SALE_ROOM_LIST) || (showList == SALE_SOURCE_LIST)) {
			clearHouseList();
			initSaleSift();
			initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, min_mj,
					max_mj, pageNum, pageCount);
			saleRadio.clearCheck();
			saleSiftList.setVisibility(View.GONE);
			saleList.setVisibility(View.VISIBLE);
			showList = SALE_LIST;
		}
	}
}
