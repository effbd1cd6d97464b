/*
 * Browses shop-space listings: the user picks rent or sale listings, narrows them with area,
 * price, floor-space and source filters or a search term, and opens one entry to see its details
 * and dial its contact number. Every list query goes through initHouseList, which posts the
 * filters and page as JSON to the API. initHouseListData copies the shared MediaCenter house list
 * into the adapter. The screens are visibility-switched layouts in one activity, and the showList
 * code records which filter list is open. initBack and initData undo or apply that state. A static
 * handler lets other code post messages to the live instance.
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
 * One activity holds the category menu, the rent and sale list screens, their filter lists, their
 * detail panes and a phone overlay, and only some of these are visible at any time. A single
 * HouseRentAdapter and one house list serve both rent and sale, and setType switches how rows are
 * drawn.
 */
public class Homepage_shangpu_View extends BaseView implements View.OnClickListener {

	private Context context;
	/**
	 * Static so that sendHandlerMessage can reach the current instance without holding a reference
	 * to it. It is set in initHandler and cleared in onDestroy.
	 */
	private static Handler handler;
	/**
	 * Holds this instance's own handler, so that onDestroy clears the static field only if no
	 * newer instance has replaced it.
	 */
	private Handler ownHandler;
	private LinearLayout category_layout;
	private ListView categoryList;
	private LinearLayout rent_layout;
	private GridView guanggao;
	private ScrollView scrollView_rent;
	private ListView rentLv;
	private RadioGroup rentRadio;
	private RadioButton rentAreaBtn;
	private RadioButton rentPriceBtn;
	private RadioButton rentRoomBtn;
	private RadioButton rentSourceBtn;
	private RelativeLayout rentDetail_layout;
	private LinearLayout sale_layout;

	private ScrollView scrollView_sale;
	private ListView saleLv;
	private RadioGroup saleRadio;
	private RadioButton saleAreaBtn;
	private RadioButton salePriceBtn;
	private RadioButton saleRoomBtn;
	private RadioButton saleSourceBtn;
	private ListView rentSiftList;
	private ListView saleSiftList;

	private LeibieAdapter leibieAdapter;
	private GuanggaoAdapter guanggaoAdapter;
	private String incoming;
	private String fwlx;
	/**
	 * Which list is in front: RENT_LIST or SALE_LIST for the plain listings, or one of the eight
	 * filter codes while a filter list is open. The onClick guards and initData branch on this
	 * value.
	 */
	private int showList = 0;

	/**
	 * Screen codes 0 to 9 stored in showList. Codes 1 to 4 are the rent filters and 6 to 9 the
	 * sale filters.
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
	 * Backing list of the ad grid adapter, refilled in initHouseGuanggaoData from the ad map entry
	 * with key "8".
	 */
	private List<String> imgs = new ArrayList<String>();
	private RelativeLayout phone_layout;
	private Button callphoneBtn;
	private Button cancelBtn;

	private TextView saleDevelopersTv;

	private EditText searchEt;

	private TextView rentAreaOfRentTv;

	private TextView rentFitmentTv;

	private TextView rentCarportTv;

	private TextView rentHouseSourceTv;

	private TextView rentPayTypeTv;

	private TextView rentNeighborhoodTv;

	private TextView rentSchoolHouseTv;

	private TextView rentTrafficTv;

	private TextView rentCofigTv;

	private TextView rentRemarkTv;

	private TextView saleTitle;

	private TextView saleTime;

	private TextView saleTotalPriceTv;

	private TextView saleRoomCateTv;

	private TextView saleFloorTv;

	private TextView saleAreaTv;

	private TextView saleAppellationTv;

	private TextView saleAddressTv;

	private TextView saleManagementTv;

	private TextView saleBuildTimeTv;

	private TextView saleFitmentTv;

	private TextView saleHouseSourceTv;

	private TextView salePeriodTv;

	private TextView saleNeighborhoodTv;

	private TextView saleSchoolHouseTv;

	private TextView saleTrafficTv;

	private TextView saleCofigTv;

	private TextView saleRemarkTv;

	private String begin_price;

	private String end_price;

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
	private RelativeLayout saleDetail_layout;
	/**
	 * Pull-to-refresh wrappers. A header pull reloads page 1 and a footer pull loads the next
	 * page, and both call onRefreshComplete in initHouseListData.
	 */
	public PullToRefreshListView rentList, saleList;
	/**
	 * Listing kind chosen in the category menu, 1 to 4. It selects the API biz name in
	 * initHouseList and stays 0 until a category is picked.
	 */
	private int type;
	private HouseRentAdapter houseAdapter;
	private TextView title;
	private Button rightBtn;
	/**
	 * Backing list of arrayAdapter, shared by the rent and sale filter lists and refilled from a
	 * string-array resource each time a filter button opens a list.
	 */
	private ArrayList<String> leibieList = new ArrayList<String>();
	private ArrayAdapter<String> arrayAdapter;
	/**
	 * Checked row of each filter list, with -1 meaning nothing chosen. A value of 0 also means no
	 * filter, because initRentSift and initSaleSift treat positions of 0 or less as empty.
	 */
	private int position_rent_area = -1, position_rent_price = -1, position_rent_room = -1, position_rent_source = -1;
	private int position_sale_area = -1, position_sale_price = -1, position_sale_room = -1, position_sale_source = -1;
	/**
	 * Flipped on every Enter key event in the search box, so only every other event runs a search.
	 */
	private boolean enableKey = true;
	/**
	 * Page to request next, starting at 1. clearHouseList and the header refresh reset it to 1,
	 * and the footer refresh derives it from the cached list size.
	 */
	private int pageNum = 1;
	private int pageCount = 10;
	private String area;
	private String address;
	/**
	 * Adapter data. It is replaced wholesale from MediaCenter's list in initHouseListData and is
	 * not appended to directly.
	 */
	private List<HouseEntity> houseList = new ArrayList<HouseEntity>();
	/**
	 * Builds the list query and sends it. The fields travel inside a JSON object under "data",
	 * alongside the biz name, and the whole object is sent as one string parameter named "params".
	 * The fwlx argument is accepted but is not put into the request; the floor-space filter goes
	 * out as min_mj and max_mj.
	 */
	private void initHouseList(int type, String fwlx, String area, String begin_price, String end_price, String incoming, String address ,String min_mj,String max_mj, int pagenum, int pagecount) {
		String biz = "";
		// Type 1 and 2 go with the rent layout and 3 and 4 with the sale layout, following the
		// category listener. Any other type leaves biz empty.
		if(type == 1) {
			biz = "qtcz.getAllQtcz";
		} else if(type == 2) {
			biz = "qtqz.getAllQtqz";
		} else if(type == 3) {
			biz = "qtcs.getAllQtcs";
		} else if(type == 4) {
			biz = "qtqg.getAllQtqg";
		}
		// A first-page request clears MediaCenter's cached list, so the reply starts a fresh list
		// instead of adding to the previous query's results.
		if (pagenum == 1) {
			MediaCenter.getIns().clearHouseList();
		}
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("limit", pagecount);
			data.put("page", pagenum);
			data.put("qy", area);
			data.put("userid", "");
			data.put("UserId", "");
			data.put("key", address);
			data.put("min_price", begin_price);
			data.put("max_price", end_price);
			data.put("min_mj", min_mj);
			// source_name is taken from the launching intent in onCreate and is sent with every
			// query.
			data.put("source_name", source_name);
			data.put("max_mj", max_mj);
			data.put("ly", incoming);
			jsonparams.put("biz", biz);
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);
			// Sent to the API with request code 112 and this activity passed along. The reply is
			// handled outside this method.
			MyHttpUtil.sendRequest(npList, "http://server.example:8080/newapp/api", 112, false, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity as the app's current one before any views are built.
		ZhujiApp.getIns().setNowActivity(this);
		setHomepage_shangpu_View(this);
		context = this;
		setContentView(R.layout.old_homepage_shangpu_view);
		// Must be read before any list request, because initHouseList sends this field.
		source_name = getIntent().getStringExtra("source_name");
		// 初始化
		initHandler();
		// 初始化顶部
		initTop();
		// 初始化控件
		initChildView();
		// 初始化数据
		initHouseData();
		// Starts on the listing screen instead of the category menu, showing the rent layout. No
		// house list is requested here; only initHouseData's ad request runs unless an item is
		// given.
		category_layout.setVisibility(View.GONE);
		search_layout.setVisibility(View.VISIBLE);
		rent_layout.setVisibility(View.VISIBLE);
		// An "item" extra above 0 simulates a tap on that category row. For example, item 3 runs
		// case 3, which sets type 3, switches to the sale layout and requests page 1. With -1 or
		// 0, nothing is loaded and type stays 0.
		int item = getIntent().getIntExtra("item", -1);
		if (item > 0) {
			categoryList.performItemClick(null, item,0);
		}
	}

	private void initChildView() {
		// 主页面
		category_layout = (LinearLayout) findViewById(R.id.category_layout);
		categoryList = (ListView) findViewById(R.id.category_list);
		leibieAdapter = new LeibieAdapter(context, R.array.old_house_cate);
		categoryList.setAdapter(leibieAdapter);
		// Positions 1 to 4 choose a listing kind; any other position does nothing. Each case
		// resets that side's filter choices, the list and the filter strings, then requests the
		// first page unfiltered.
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				// Rent kinds use adapter row type 0 and show rent_layout. pageNum is 1 here
				// because clearHouseList has just reset it.
				case 1:
					clearRentSift();
					clearHouseList();
					type = 1;
					houseAdapter.setType(0);
					clearSift();
					initHouseList(type, "", "", "", "", "","","","",pageNum,pageCount);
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
					initHouseList(type, "", "", "", "", "","","","",pageNum,pageCount);
					category_layout.setVisibility(View.GONE);
					search_layout.setVisibility(View.VISIBLE);
					rent_layout.setVisibility(View.VISIBLE);
					sale_layout.setVisibility(View.GONE);
					break;
				// Sale kinds use adapter row type 1 and show sale_layout instead of rent_layout.
				case 3:
					clearSaleSift();
					clearHouseList();
					type = 3;
					houseAdapter.setType(1);
					clearSift();
					initHouseList(type, "", "", "", "", "","","","",pageNum,pageCount);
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
					initHouseList(type, "", "", "", "", "","","","",pageNum,pageCount);
					category_layout.setVisibility(View.GONE);
					search_layout.setVisibility(View.VISIBLE);
					sale_layout.setVisibility(View.VISIBLE);
					rent_layout.setVisibility(View.GONE);
					break;
				}
			}
		});

		// 出租
		rent_layout = (LinearLayout) findViewById(R.id.rent_layout);
		scrollView_rent = (ScrollView) findViewById(R.id.scrollview_rent);
		rentRadio = (RadioGroup) findViewById(R.id.rent_radio);
		rentAreaBtn = (RadioButton) findViewById(R.id.rent_radio_area_btn);
		rentPriceBtn = (RadioButton) findViewById(R.id.rent_radio_rent_btn);
		rentRoomBtn = (RadioButton) findViewById(R.id.rent_radio_room_btn);
		rentSourceBtn = (RadioButton) findViewById(R.id.rent_radio_source_btn);
		initRentRadio();
		rentList = (PullToRefreshListView) findViewById(R.id.house_rent_list);
		// A pull on the header reloads page 1 with the current filters and search term.
		rentList.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
			public void onRefresh() {
				pageNum = 1;
				initHouseList(type, fwlx, area, begin_price, end_price, incoming,
						address, min_mj, max_mj, pageNum, pageCount);
			}
		});

		rentList.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
			public void onRefresh() {
				// Another page is requested only when the cached list fills whole pages. For
				// example, 20 items with pageCount 10 gives pageNum 2 and then 3, while 15 or 0
				// items means there are no more pages.
				if ((MediaCenter.getIns().getHouseList().size() % pageCount == 0)
						&& (MediaCenter.getIns().getHouseList().size() != 0)) {
					pageNum = MediaCenter.getIns().getHouseList().size() / pageCount;
					LogManager.getIns().info("=pagenum=", pageNum + "");
					pageNum++;
					initHouseList(type, fwlx, area, begin_price, end_price, incoming,
							address, min_mj, max_mj, pageNum, pageCount);
				} else {
					// The refresh indicator is stopped here, because no request is sent that would
					// end it.
					TheUtils.showToast(Homepage_shangpu_View.this, "没有更多数据");
					rentList.onRefreshComplete();
				}
			}
		});
		rentLv = rentList.getRefreshableView();
		// The same adapter is set on the sale list below, so both lists show houseList.
		houseAdapter = new HouseRentAdapter(context, houseList);
		rentLv.setAdapter(houseAdapter);
		rentSiftList = (ListView) findViewById(R.id.house_rent_sift_list);
		// Both filter lists share this adapter, so only the list currently opened by a filter
		// button shows correct rows.
		arrayAdapter = new ArrayAdapter<String>(context, R.layout.old_sift_check_item, leibieList);
		rentSiftList.setAdapter(arrayAdapter);
		// Single choice lets setItemChecked in onClick restore the previously chosen row.
		rentSiftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		initRentList();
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

		// 出售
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
				initHouseList(type, fwlx, area, begin_price, end_price, incoming,
						address, min_mj, max_mj, pageNum, pageCount);
			}
		});
		
		saleList.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
			public void onRefresh() {
				if ((MediaCenter.getIns().getHouseList().size() % pageCount == 0)
						&& (MediaCenter.getIns().getHouseList().size() != 0)) {
					pageNum = MediaCenter.getIns().getHouseList().size() / pageCount;
					LogManager.getIns().info("=pagenum=", pageNum + "");
					pageNum++;
					initHouseList(type, fwlx, area, begin_price, end_price, incoming,
							address, min_mj, max_mj, pageNum, pageCount);
				} else {
					TheUtils.showToast(Homepage_shangpu_View.this, "没有更多数据");
					saleList.onRefreshComplete();
				}
			}
		});
		saleLv = saleList.getRefreshableView();
		// Uses the same adapter and data as the rent list. setType in the category listener
		// decides the row style.
		saleLv.setAdapter(houseAdapter);
		saleSiftList = (ListView) findViewById(R.id.house_sale_sift_list);
		saleSiftList.setAdapter(arrayAdapter);
		saleSiftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		initSaleList();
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

		phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
		phone_layout.setOnClickListener(this);
		// Any touch on the overlay closes it and brings the bottom bar back. Returning false lets
		// the touch go on to the overlay's buttons.
		phone_layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ZhujiApp.getIns().showTablehostBottomBar();
				Homepage_shangpu_View.this.phone_layout.setVisibility(View.GONE);
				return false;
			}
		});
		callphoneBtn = (Button) findViewById(R.id.callphone_btn);
		callphoneBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(this);
	}

	private void initSaleList() {

		// Records the tapped row under whichever sale filter is open, then initData applies all
		// the sale filters at once and reloads the list.
		AdapterView.OnItemClickListener saleSiftListener = new AdapterView.OnItemClickListener() {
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

		// Fills the sale detail pane from the tapped row and shows it scrolled to the top, hiding
		// the search bar, the list and the ads. initBack reverses this.
		AdapterView.OnItemClickListener saleListener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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

	private void initSaleRadio() {
		saleAreaBtn.setOnClickListener(this);
		salePriceBtn.setOnClickListener(this);
		saleRoomBtn.setOnClickListener(this);
		saleSourceBtn.setOnClickListener(this);
	}

	private void initRentList() {
		// Same as the sale filter listener, but stores the rent positions that initRentSift reads.
		AdapterView.OnItemClickListener rentSiftListener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
		

		// Shows the rent detail pane for the tapped row. This also sets phone, which the phone
		// buttons need.
		AdapterView.OnItemClickListener rentListener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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

	/** 初始化标题(类型)监听 **/
	private void initRentRadio() {
		rentAreaBtn.setOnClickListener(this);
		rentPriceBtn.setOnClickListener(this);
		rentRoomBtn.setOnClickListener(this);
		rentSourceBtn.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		initBack();
	}

	@Override
	protected void onDestroy() {
		// Only the instance that owns the static handler clears it, dropping pending messages so
		// that none reach this destroyed activity.
		if (handler != null && handler == ownHandler) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}
	ImageView backBtn;
	private ImageButton phoneSaleBtn;
	private ImageButton phoneRentBtn;
	private LinearLayout search_layout;
	String source_name;
	private void initTop() {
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
		// Enter in the search box stores the text as the search key and reloads from page 1,
		// keeping the current type and filters.
		searchEt.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				  switch(keyCode)    
		            {    
		            case KeyEvent.KEYCODE_ENTER:    
		            	// the key fires twice (down and up); only every other event searches
		            	if(enableKey){
		            		// address is the search term and is sent as "key" in every later query
		            		// until clearSift resets it.
		            		address = searchEt.getText().toString();
		            		TheUtils.closeKeyboard(Homepage_shangpu_View.this, searchEt);
		            		Toast.makeText(context, "搜索:"+address, Toast.LENGTH_SHORT).show();
		            		clearHouseList();
		            		initHouseList(type, fwlx, area, begin_price, end_price, incoming,
		            				address, min_mj, max_mj, pageNum, pageCount);
		            	}
		            	enableKey = !enableKey;
		                break;    
		            default:    
		                break;    
		            }    
				// Returning false leaves the key event to the EditText's default handling.
				return false;
			}
		});

	}

	/**
	 * Resets every screen to the category menu: it clears both radio groups, hides the filter
	 * lists, detail panes and phone overlay, and shows the ads and category list.
	 */
	public void initView() {
		guanggao.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.GONE);
		title.setText(R.string.old_house_cate_title);
		// 出租
		rentRadio.clearCheck();
		rent_layout.setVisibility(View.GONE);
		rentList.setVisibility(View.VISIBLE);
		rentSiftList.setVisibility(View.GONE);
		rentDetail_layout.setVisibility(View.GONE);

		// 出售
		saleRadio.clearCheck();
		sale_layout.setVisibility(View.GONE);
		saleList.setVisibility(View.VISIBLE);
		saleSiftList.setVisibility(View.GONE);
		sale_layout.setVisibility(View.GONE);
		saleDetail_layout.setVisibility(View.GONE);

		phone_layout.setVisibility(View.GONE);
		category_layout.setVisibility(View.VISIBLE);

	}

	/** 控件点击监听 **/
	@Override
	public void onClick(View v) {
		// Dispatches on view id. Filter buttons open their list only when it isn't already the one
		// shown, rightBtn applies the filters, and the phone buttons drive the overlay.
		if (v.getId() == R.id.backBtn) {
			initBack();
		} else if (v.getId() == R.id.rightBtn) {
			initData();
		} else if (v.getId() == R.id.phone_rent_btn) {
			// The overlay opens only when the opened detail entry supplied a contact number.
			if (!StringUtil.isEmpty(phone)) {
				ZhujiApp.getIns().hintTablehostBottomBar();
				// With a delay of 0, the overlay is shown on a later pass of the message loop,
				// after the bottom bar hide call has returned.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						callphoneBtn.setText(phone);
						phone_layout.setVisibility(View.VISIBLE);
					}
				}, 0);
			}
		} else if (v.getId() == R.id.phone_sale_btn) {
			if (!StringUtil.isEmpty(phone)) {
				ZhujiApp.getIns().hintTablehostBottomBar();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						callphoneBtn.setText(phone);
						phone_layout.setVisibility(View.VISIBLE);
					}
				}, 0);
			}
		} else if (v.getId() == R.id.callphone_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();
			// ACTION_DIAL opens the dialer with the number filled in. It does not place the call
			// itself.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			context.startActivity(intent);
			phone_layout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.cancel_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();
			phone_layout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.rent_radio_area_btn) {
			// The guard keeps a second tap on the open filter from reloading the list and losing
			// the checked row.
			if(showList != RENT_AREA_LIST) {
			rentAreaBtn.setChecked(true);
			// Refills the shared list from the resource, and notifyDataSetChanged redraws it.
			StringUtil.initLeibieList(context, leibieList, R.array.old_house_area);
			arrayAdapter.notifyDataSetChanged();
			rentSiftList.setVisibility(View.VISIBLE);
			showList = RENT_AREA_LIST;
			// Restores the earlier choice for this filter, or clears any check carried over from
			// the list last shown.
			if (position_rent_area != -1) {
				rentSiftList.setItemChecked(position_rent_area, true);
			} else {
				rentSiftList.clearChoices();
			}
		}

		} else if (v.getId() == R.id.rent_radio_rent_btn) {
			if(showList != RENT_PRICE_LIST) {
			rentPriceBtn.setChecked(true);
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

		} else if (v.getId() == R.id.rent_radio_room_btn) {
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
		} else if (v.getId() == R.id.rent_radio_source_btn) {
			if(showList != RENT_SOURCE_LIST) {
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

	// 返回按钮
	public void initBack() {
		// 类别
		if (category_layout.getVisibility() == View.VISIBLE) {
			// Back checks screens from the outermost in. From the category menu it finishes, then
			// it closes an open filter list, then a detail pane, then the phone overlay. The
			// detail branches require the overlay to be hidden, so with the overlay open over a
			// detail pane, the overlay branch closes it first.
			finish();
		} else if (rent_layout.getVisibility() == View.VISIBLE && rentSiftList.getVisibility() == View.VISIBLE) {
			// 出租
			rentRadio.clearCheck();
			rentSiftList.setVisibility(View.GONE);
			rightBtn.setVisibility(View.GONE);
			showList = RENT_LIST;
			rentList.setVisibility(View.VISIBLE);
		} else if (sale_layout.getVisibility() == View.VISIBLE && saleSiftList.getVisibility() == View.VISIBLE) {
			// 出售
			saleRadio.clearCheck();
			rightBtn.setVisibility(View.GONE);
			saleSiftList.setVisibility(View.GONE);
			showList = SALE_LIST;
			saleList.setVisibility(View.VISIBLE);
		} else if (saleDetail_layout.getVisibility() == View.VISIBLE && phone_layout.getVisibility() == View.GONE) {
			saleDetail_layout.setVisibility(View.GONE);
			sale_layout.setVisibility(View.VISIBLE);
			guanggao.setVisibility(View.VISIBLE);
			search_layout.setVisibility(View.VISIBLE);
		} else if (rentDetail_layout.getVisibility() == View.VISIBLE && phone_layout.getVisibility() == View.GONE) {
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

	private void initHandler() {
		// The only handled code is 2006, which redraws the ad grid after imgs has been refilled.
		handler = ownHandler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// ad list loaded
				case 2006:
					guanggaoAdapter.notifyDataSetChanged();
					break;

				}
			}
		};
	}

	/**
	 * Does nothing when no instance is live, so messages sent before onCreate or after onDestroy
	 * are dropped.
	 */
	public static void sendHandlerMessage(int what, Object object) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what, object);
			handler.sendMessage(msg);
		}
	}

	/***************************************** 分类 ********************************************/
	/** 清除缓存 **/
	private void clearRentSift() {
		// Resets all four rent choices to -1. The filter strings are reset separately by
		// clearSift.
		position_rent_area = -1;
		position_rent_price = -1;
		position_rent_room = -1;
		position_rent_source = -1;
	}

	/** 初始化分类数据 **/
	private void initRentSift() {
		// Turns the chosen rent rows into request strings by indexing the same arrays that onClick
		// loaded. A position of 0 or less gives an empty value, which means no filter.
		if (position_rent_area <= 0) {
			area = "";
		} else {
			area = getResources().getStringArray(R.array.old_house_area)[position_rent_area];
		}
		if (position_rent_price <= 0) {
			begin_price = "";
			end_price = "";
		} else {
			// The begin and end bounds are parsed out of the chosen label text by StringUtil.
			// Either one may come back empty.
			String price = getResources().getStringArray(R.array.old_shanpu_rent_price)[position_rent_price];
			begin_price = StringUtil.getBeginPrice(price);
			end_price = StringUtil.getEndPrice(price);
			// Rent bounds get four zeros appended when they aren't empty. For example, a bound
			// parsed as "1" is sent as "10000".
			if (!begin_price.equals("")) {
				begin_price = begin_price + "0000";
			}
			if (!end_price.equals("")) {
				end_price = end_price + "0000";
			}
		}
		if (position_rent_room <= 0) {
			fwlx = "";
			max_mj = "";
			min_mj = "";
		} else {
			// fwlx keeps the chosen floor-space label, and the min and max area are parsed from it
			// for the request.
			fwlx = getResources().getStringArray(R.array.old_shanpu_mj)[position_rent_room];
			min_mj = StringUtil.getBeginmj(fwlx);
			max_mj = StringUtil.getEndmj(fwlx);
		}
		if (position_rent_source <= 0) {
			incoming = "";
		} else {
			incoming = getResources().getStringArray(R.array.old_house_source)[position_rent_source];
		}
	}

	/***************************** 出售 ***********************************/
	/** 清除缓存 **/
	private void clearSaleSift() {
		position_sale_area = -1;
		position_sale_price = -1;
		position_sale_room = -1;
		position_sale_source = -1;
	}

	/** 初始化分类数据 **/
	private void initSaleSift() {
		// Same mapping as initRentSift for the sale positions. Sale price bounds are sent as
		// parsed, with no zeros appended.
		if (position_sale_area <= 0) {
			area = "";
		} else {
			area = getResources().getStringArray(R.array.old_house_area)[position_sale_area];
		}
		if (position_sale_price <= 0) {
			begin_price = "";
			end_price = "";
		} else {
			String price = getResources().getStringArray(R.array.old_shanpu_sale_price)[position_sale_price];
			begin_price = StringUtil.getBeginPrice(price);
			end_price = StringUtil.getEndPrice(price);
		}
		if (position_sale_room <= 0) {
			fwlx = "";
			min_mj = "";
			max_mj = "";
		} else {
			fwlx = getResources().getStringArray(R.array.old_shanpu_mj)[position_sale_room];
			min_mj = StringUtil.getBeginmj(fwlx);
			max_mj = StringUtil.getEndmj(fwlx);
		}
		if (position_sale_source <= 0) {
			incoming = "";
		} else {
			incoming = getResources().getStringArray(R.array.old_house_source)[position_sale_source];
		}
	}

	public void initHouseData() {
		initGuanggao();
	}

	/**
	 * Copies MediaCenter's list into the adapter and ends any running pull refresh on both lists.
	 * It stops both because either list may have started it.
	 */
	public void initHouseListData() {
		houseList.clear();
		houseList.addAll(MediaCenter.getIns().getHouseList());
		houseAdapter.notifyDataSetChanged();
		rentList.onRefreshComplete();
		saleList.onRefreshComplete();
	}

	/**
	 * Scrolls both lists to the top, resets the page to 1 and empties both the adapter's list and
	 * the shared cache.
	 */
	private void clearHouseList() {
		rentList.scrollTo(0, 0);
		saleList.scrollTo(0, 0);
		pageNum = 1;
		houseList.clear();
		MediaCenter.getIns().clearHouseList();
		houseAdapter.notifyDataSetChanged();
	}

	/**
	 * Resets every filter string and sets the search key to a single space, which is sent as "key"
	 * until the user searches.
	 */
	private void clearSift() {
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

	public void initRentDetailData(int position) {
		// The entity comes from the shared adapter by the tapped position. phone is set at the
		// end, for the phone buttons and the dial action.
		HouseEntity entity = (HouseEntity) houseAdapter.getItem(position);
		rentTitle.setText(entity.getAddress() + entity.getFwlx());
		rentTime.setText(entity.getUpdateTime());
		rentPriceTv.setText(entity.getZj() + "");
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
		// The lxfs contact is preferred over mobile. If both are empty, phone is cleared.
		if(!StringUtil.isEmpty(entity.getLxfs())){
			phone = entity.getLxfs();
		}else if(!StringUtil.isEmpty(entity.getMobile())){
			phone = entity.getMobile();
		}else{
			phone = null;
		}
	}

	public void initSaleDetailData(int position) {
		HouseEntity entity = (HouseEntity) houseAdapter.getItem(position);
		saleTitle.setText(entity.getAddress() + entity.getFwlx());
		saleTime.setText(entity.getUpdateTime());
		// The sale pane adds unit text to the total price, area and period values, while the rent
		// pane shows the raw price.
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
		salePeriodTv.setText(entity.getYxq()+ "天");
		saleNeighborhoodTv.setText(entity.getXq());
		saleSchoolHouseTv.setText(entity.getXuexiao());
		saleTrafficTv.setText(entity.getJtzk());
		saleCofigTv.setText(entity.getPt());
		saleRemarkTv.setText(entity.getContent());
		if(!StringUtil.isEmpty(entity.getLxfs())){
			phone = entity.getLxfs();
		}else if(!StringUtil.isEmpty(entity.getMobile())){
			phone = entity.getMobile();
		}else{
			phone = null;
		}
	}

	private void initGuanggao() {
		/** 广告列表 **/
		LogManager.getIns().info("=Homepage_house_View=", "initGuanggao");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Requests the ad list with cid "8". The same "8" is passed as the key under which
		// initHouseGuanggaoData later reads MediaCenter's ad map.
		list.add(new BasicNameValuePair("cid", "8"));
		MyHttpUtil.sendRequest(list, "http://server.example:8080/project/getAdvertList.action", 1240, false, null, this, "8");
	}

	public void initHouseGuanggaoData() {
		imgs.clear();
		// Copies the ad entries stored under key "8". This needs that entry to be present in
		// MediaCenter's ad map.
		imgs.addAll((Collection) MediaCenter.getIns().getGuanggaoMap().get("8"));
		guanggaoAdapter.notifyDataSetChanged();
	}

	private String phone;
	private String min_mj = "" ,max_mj = "";

	/**
	 * Applies the filters of whichever side has a filter list open: it resets the list, maps
	 * positions to strings, requests page 1, and returns to the plain list. With no filter list
	 * open, it only hides rightBtn.
	 */
	private void initData() {
		rightBtn.setVisibility(View.GONE);
		if (showList == RENT_AREA_LIST || showList == RENT_PRICE_LIST || showList == RENT_ROOM_LIST
				|| showList == RENT_SOURCE_LIST) {
			clearHouseList();
			initRentSift();
			initHouseList(type, fwlx, area, begin_price, end_price, incoming,
					address,min_mj,max_mj,pageNum,pageCount);
			rentRadio.clearCheck();
			rentSiftList.setVisibility(View.GONE);
			rentList.setVisibility(View.VISIBLE);
			showList = RENT_LIST;
		} else if (showList == SALE_AREA_LIST || showList == SALE_PRICE_LIST || showList == SALE_ROOM_LIST
				|| showList == SALE_SOURCE_LIST) {
			clearHouseList();
			initSaleSift();
			initHouseList(type, fwlx, area, begin_price, end_price, incoming,
					address,min_mj,max_mj,pageNum,pageCount);
			saleRadio.clearCheck();
			saleSiftList.setVisibility(View.GONE);
			saleList.setVisibility(View.VISIBLE);
			showList = SALE_LIST;
		}

	}

}
