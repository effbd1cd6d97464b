/*
 * Single Android screen that lets a user pick one of four listing categories, browse a paged list
 * fetched from a remote API, narrow it with four single-choice filters per mode, open a detail
 * panel and dial the listed contact. All of it lives in one activity whose layouts are switched
 * with setVisibility: a category list, a rent-style panel (categories 1 and 2), a sale-style panel
 * (categories 3 and 4), each with a pull-to-refresh list, a filter list and a detail view, and a
 * shared phone overlay. Filter taps store row positions in the position_* fields, initData turns
 * them into the shared filter strings, and initHouseList posts them as one JSON parameter; rows
 * are read back from the MediaCenter singleton by initHouseListData. A static Handler lets other
 * code push message 2006 to refresh the advert grid, and initBack unwinds the visible panels in a
 * fixed priority order.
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

public class Homepage_tudi_View extends BaseView implements View.OnClickListener {
	/**
	 * Which filter list is open, or which panel's plain list shows; holds one of the constants
	 * below. Radio clicks compare against it so tapping an already open filter does not reload it,
	 * and initData uses it to tell rent filters from sale filters.
	 */
	private int showList = 0;

	/**
	 * Values 0 to 4 are rent-panel states and 5 to 9 sale-panel states; only the four middle
	 * values of each group mean a filter list is open, while RENT_LIST and SALE_LIST mean the
	 * plain result list is shown.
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
	 * Backing list for the one arrayAdapter that both filter lists share; each filter radio
	 * refills it in place from a string-array resource before the matching list is shown.
	 */
	private ArrayList<String> leibieList = new ArrayList<String>();

	private Context context;
	private Button rightBtn;
	private TextView title;
	private LeibieAdapter leibieAdapter;
	/**
	 * The two pull-to-refresh lists; both are bound to the same houseAdapter, and only the one
	 * inside the visible panel is seen.
	 */
	public PullToRefreshListView rentList, saleList;
	private GuanggaoAdapter guanggaoAdapter;
	/**
	 * Advert image entries shown by guanggaoAdapter; replaced as a whole by initHouseGuanggaoData.
	 */
	private List<String> imgs = new ArrayList<String>();
	private LinearLayout search_layout;
	private ArrayAdapter<String> arrayAdapter;
	/**
	 * Chosen row in each rent filter list, -1 meaning none chosen; initRentSift treats 0 the same
	 * as -1, so the first row of every array acts as no filter.
	 */
	private int position_rent_area = -1;
	private int position_rent_price = -1;
	private int position_rent_room = -1;
	private int position_rent_source = -1;

	/**
	 * Same as the rent positions, for the sale panel; kept separately so the two modes keep their
	 * own choices, and reset by clearSaleSift.
	 */
	private int position_sale_area = -1;
	private int position_sale_price = -1;
	private int position_sale_room = -1;
	private int position_sale_source = -1;
	private EditText searchET;
	/**
	 * Starts true, so the first Enter event of each pair is the one that searches.
	 */
	private boolean enableKey = true;
	/**
	 * Page requested next; 1 restarts the list, and pageCount rows are asked for per page.
	 */
	private int pageNum = 1;
	private int pageCount = 10;
	private ListView categoryList;
	private GridView guanggao;
	private LinearLayout category_layout;
	/**
	 * Category chosen in categoryList (1 to 4); stays 0 until a category is picked, and is passed
	 * to initHouseList with every request.
	 */
	private int type;
	/**
	 * Current filter strings passed to every request, including refreshes and searches; rebuilt by
	 * initRentSift or initSaleSift and emptied by clearSift.
	 */
	private String fwlx;
	private String area;
	private String begin_price;
	private String end_price;
	private String incoming, address;
	ImageView backBtn;
	private RadioGroup rentRadio, saleRadio;
	private RadioButton rentAreaBtn, rentPriceBtn, rentRoomBtn, rentSourceBtn, saleAreaBtn, salePriceBtn, saleRoomBtn, saleSourceBtn;
	private LinearLayout rent_layout, sale_layout;
	private ListView rentLv, rentSiftList, saleLv, saleSiftList;
	private HouseRentAdapter houseAdapter;
	/**
	 * Rows drawn by houseAdapter in both panels; it holds its own entries rather than
	 * MediaCenter's list, so it only changes through initHouseListData or clearHouseList.
	 */
	private List<HouseEntity> houseList = new ArrayList<HouseEntity>();
	private RelativeLayout rentDetail_layout, saleDetail_layout;
	private ScrollView scrollView_rent, scrollView_sale;
	private Button callphoneBtn, cancelBtn;
	/**
	 * Size bounds parsed from the chosen size filter row; empty strings mean no bound.
	 */
	private String min_mj = "", max_mj = "";
	private RelativeLayout phone_layout;
	/**
	 * Number for the open detail, set by the detail fillers; null when the entry has neither
	 * contact field, in which case both phone buttons do nothing.
	 */
	private String phone;
	private ImageButton phoneRentBtn, phoneSaleBtn;
    private TextView rentTitle,rentTime,rentPriceTv,rentRoomCateTv,rentFloorTv;
    private TextView rentAppellationTv,rentAddressTv,rentManagementTv,rentBuildTimeTv;
    private TextView rentOrientationsTv,rentAreaOfRentTv,rentFitmentTv,rentCarportTv;
    private TextView rentHouseSourceTv,rentPayTypeTv,rentNeighborhoodTv;
    private TextView rentSchoolHouseTv,rentTrafficTv,rentCofigTv,rentRemarkTv;
    private TextView saleTitle,saleTime,saleTotalPriceTv,saleRoomCateTv,saleFloorTv;
    private TextView saleAreaTv,saleAppellationTv,saleDevelopersTv,saleAddressTv;
    private TextView saleManagementTv,saleBuildTimeTv,saleFitmentTv;
    private TextView saleHouseSourceTv,salePeriodTv,saleNeighborhoodTv;
    private TextView saleSchoolHouseTv,saleTrafficTv,saleCofigTv,saleRemarkTv;
    String source_name;
	/**
	 * Registers the activity with the app before building views, then creates the handler, top
	 * bar, panels and advert request in that order. initChildView's listeners use search_layout
	 * and guanggao from initTop, and the item replay at the end needs categoryList and
	 * houseAdapter to exist. The rent panel is shown first with type still 0, so nothing is listed
	 * until a category, search or refresh runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZhujiApp.getIns().setNowActivity(this);
		setHomepage_Tudi_View(this);
		context = this;
		setContentView(R.layout.old_homepage_tudi_view);
		source_name = getIntent().getStringExtra("source_name");
		initHandler();
		initTop();
		initChildView();
		initHouseData();

		category_layout.setVisibility(View.GONE);
		search_layout.setVisibility(View.VISIBLE);
		rent_layout.setVisibility(View.VISIBLE);

		int item = getIntent().getIntExtra("item", -1);

		// An int extra "item" above 0 replays a category tap; e.g. item 3 runs the sale branch,
		// setting type 3 and loading page 1. A null view is passed because the listener never
		// reads it.
		if (item > 0) {
			categoryList.performItemClick(null, item, 0);
		}
	}
	/**
	 * Looks up and wires every panel view; houseAdapter is created here and bound to both the rent
	 * and sale lists, so this must run before any category tap, refresh or detail filler.
	 */
	private void initChildView(){
		category_layout = (LinearLayout) findViewById(R.id.category_layout);
		  
		categoryList = (ListView) findViewById(R.id.category_list);
		leibieAdapter = new LeibieAdapter(context, R.array.old_house_cate);
		categoryList.setAdapter(leibieAdapter);
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 1 and 2 set up the rent panel and 3 and 4 the sale panel. Each branch
				// clears that panel's filter positions, empties both result lists, sets the
				// adapter's row style (0 for rent, 1 for sale), empties the filter strings and
				// fetches page 1 unfiltered; clearHouseList runs first so pageNum is already 1.
				// Position 0 and any other fall to default and do nothing.
				switch (position) {
				case 1:
					clearRentSift();
					clearHouseList();
					type = 1;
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
		
		rent_layout =  (LinearLayout) findViewById(R.id.rent_layout);
		scrollView_rent = (ScrollView) findViewById(R.id.scrollview_rent);
		rentRadio = (RadioGroup) findViewById(R.id.rent_radio);
		rentAreaBtn = (RadioButton) findViewById(R.id.rent_radio_area_btn);
		rentPriceBtn = (RadioButton) findViewById(R.id.rent_radio_rent_btn);
		rentRoomBtn = (RadioButton) findViewById(R.id.rent_radio_room_btn);
		rentSourceBtn = (RadioButton) findViewById(R.id.rent_radio_source_btn);
		initRentRadio();
		rentList = (PullToRefreshListView) findViewById(R.id.house_rent_list);
		rentList.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-down reloads from page 1 with the current filters; page 1 also makes
				// initHouseList empty MediaCenter's list before the request.
				pageNum = 1;
				initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, min_mj, max_mj, pageNum, pageCount);
			}
		});
		rentList.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {

			@Override
			public void onRefresh() {
				// More pages are only requested when the loaded count is a non-zero multiple of
				// pageCount; a short last page means the end was reached. E.g. 20 rows gives
				// pageNum 20 / 10 = 2, then 3 is asked for; 15 rows or 0 rows show the toast and
				// stop the spinner.
				if (MediaCenter.getIns().getHouseList().size() % pageCount == 0 && MediaCenter.getIns().getHouseList().size() != 0) {
					pageNum = MediaCenter.getIns().getHouseList().size() / pageCount;
					LogManager.getIns().info("=pagenum=", pageNum + "");
					pageNum += 1;
					initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, min_mj, max_mj, pageNum, pageCount);
				} else {
					TheUtils.showToast(Homepage_tudi_View.this, "没有更多数据");
					rentList.onRefreshComplete();
				}
			}
		});
		rentLv = rentList.getRefreshableView();
		// Built over houseList, so editing houseList and calling notifyDataSetChanged redraws
		// whichever list is visible.
		houseAdapter = new HouseRentAdapter(context, houseList);
		rentLv.setAdapter(houseAdapter);
		rentSiftList = (ListView) findViewById(R.id.house_rent_sift_list);
		// This adapter and leibieList are shared with saleSiftList, so the two filter lists always
		// show the same options at any moment.
		arrayAdapter = new ArrayAdapter<String>(context, R.layout.old_sift_check_item, leibieList);
		rentSiftList.setAdapter(arrayAdapter);
		// Single choice lets onClick highlight the stored position with setItemChecked when a
		// filter list reopens.
		rentSiftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		initRentList();

		// Detail text views are looked up once here and filled by initRentDetailData on each row
		// tap.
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
				initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, min_mj, max_mj, pageNum, pageCount);
			}
		});
		saleList.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {

			@Override
			public void onRefresh() {
				// Same paging rule as the rent footer: continue only when the count is a non-zero
				// multiple of pageCount.
				if (MediaCenter.getIns().getHouseList().size() % pageCount == 0 && MediaCenter.getIns().getHouseList().size() != 0) {
					pageNum = MediaCenter.getIns().getHouseList().size() / pageCount;
					LogManager.getIns().info("=pagenum=", pageNum + "");
					pageNum += 1;
					initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, min_mj, max_mj, pageNum, pageCount);
				} else {
					TheUtils.showToast(Homepage_tudi_View.this, "没有更多数据");
					saleList.onRefreshComplete();
				}
			}
		});
		saleLv = saleList.getRefreshableView();
		// Shares houseAdapter with rentLv, so a fetch refreshes whichever panel is showing and
		// setType decides the row style.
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
		// Any touch on the overlay hides it and restores the host bottom bar; returning false
		// leaves the event unconsumed, so normal click handling still proceeds.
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
	 * A tap in the sale filter list stores the row under whichever filter showList says is open,
	 * then initData applies it at once, so no confirm step is needed.
	 */
	private void initSaleList() {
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
				// Opening a sale row fills the detail view from the adapter row at that position,
				// scrolls it to the top and hides search, list and advert grid; initBack reverses
				// this.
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
	 * All four sale radios route to onClick, which picks the filter array by view id.
	 */
	private void initSaleRadio() {
		saleAreaBtn.setOnClickListener(this);
		salePriceBtn.setOnClickListener(this);
		saleRoomBtn.setOnClickListener(this);
		saleSourceBtn.setOnClickListener(this);
	}

	/**
	 * Rent counterpart of initSaleList: filter taps store the position and apply it through
	 * initData, and row taps open the rent detail view.
	 */
	private void initRentList() {
		AdapterView.OnItemClickListener rentSiftListener = new AdapterView.OnItemClickListener() {
			@Override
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
		AdapterView.OnItemClickListener rentListener = new AdapterView.OnItemClickListener() {
			@Override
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

	private void initRentRadio() {
		rentAreaBtn.setOnClickListener(this);
		rentPriceBtn.setOnClickListener(this);
		rentRoomBtn.setOnClickListener(this);
		rentSourceBtn.setOnClickListener(this);
	}

	/**
	 * Back key goes through initBack, so it closes the topmost panel instead of leaving the
	 * activity at once.
	 */
	@Override
	public void onBackPressed() {
		initBack();
	}

	/**
	 * Wires the title bar, advert grid and search box; the title comes from the "title" extra, and
	 * rightBtn is a confirm button that also runs initData.
	 */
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
		searchET = (EditText) findViewById(R.id.searchET);
		searchET.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// On Enter, the box text becomes address and a new page-1 search runs with the
				// current filters, since clearHouseList resets pageNum first. Returning false
				// leaves the key event unconsumed.
				switch (keyCode) {
				case 66:
					if (enableKey) {
						address = searchET.getText().toString();
						TheUtils.closeKeyboard(Homepage_tudi_View.this, searchET);
						Toast.makeText(context, "搜索:" + address, Toast.LENGTH_SHORT).show();
						clearHouseList();
						initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, min_mj, max_mj, pageNum, pageCount);
					}
					// the enter key arrives twice (down and up); only every other event searches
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
	 * Resets the screen to the category chooser: clears both radio groups, hides filter, detail
	 * and panel layouts and the phone overlay, shows the advert grid and category list, and sets
	 * the category title. Filter positions and loaded rows are left as they are.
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

		// Dispatches by view id; each of the eight filter radios loads its own string-array into
		// leibieList and opens the matching filter list, but only when that list is not already
		// the one showing.
		if (v.getId() == R.id.backBtn) {
			initBack();
		} else if (v.getId() == R.id.rightBtn) {
			initData();
		} else if (v.getId() == R.id.phone_rent_btn) {
			// The phone overlay is only offered when the detail filler found a number; the bottom
			// bar is hidden first and the overlay shown on the next message-loop pass through a
			// zero-delay post.
			if (!StringUtil.isEmpty(phone)) {
				ZhujiApp.getIns().hintTablehostBottomBar();
				new Handler().postDelayed(new Runnable() {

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
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						callphoneBtn.setText(phone);
						phone_layout.setVisibility(View.VISIBLE);
					}
				}, 0);

			}
		} else if (v.getId() == R.id.callphone_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();
			// ACTION_DIAL opens the dialer with the number filled in; the call is not placed until
			// the user confirms there.
			Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
			context.startActivity(intent);
			phone_layout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.cancel_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();
			phone_layout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.rent_radio_area_btn) {
			// Restores the stored row as checked, or clears choices so the previous filter's check
			// does not stay on the same index of the refilled list.
			if (showList != RENT_AREA_LIST) {
				rentAreaBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_area);
				arrayAdapter.notifyDataSetChanged();
				rentSiftList.setVisibility(View.VISIBLE);
				showList = RENT_AREA_LIST;

				if (position_rent_area != -1) {
					rentSiftList.setItemChecked(position_rent_area, true);
				}else {
					rentSiftList.clearChoices();
				}
			}
		} else if (v.getId() == R.id.rent_radio_rent_btn) {
			// The rent price and size arrays used here are the ones initRentSift indexes with the
			// saved positions, so the two must name the same resources.
			if (showList != RENT_PRICE_LIST) {
				rentPriceBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_shanpu_rent_price);
				showList = RENT_PRICE_LIST;
				rentSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				rentSiftList.setVisibility(View.VISIBLE);

				if (position_rent_price != -1) {
					rentSiftList.setItemChecked(position_rent_price, true);
				}else{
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
				}else{
					rentSiftList.clearChoices();
				}
			}
		} else if (v.getId() == R.id.rent_radio_source_btn) {
			if (showList != RENT_SOURCE_LIST) {
				rentSourceBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_source);
				rentSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				rentSiftList.setVisibility(View.VISIBLE);
				showList = RENT_SOURCE_LIST;

				if (position_rent_source != -1) {
					rentSiftList.setItemChecked(position_rent_source, true);
				}else{
					rentSiftList.clearChoices();
				}
			}
		} 
		 else if (v.getId() == R.id.sale_radio_area_btn) {
		  // Sale filters show the same arrays that initSaleSift later indexes, so a saved position
		  // always points into the list the user saw.
		  if (showList != SALE_AREA_LIST) {
		   saleAreaBtn.setChecked(true);
		   StringUtil.initLeibieList(context, leibieList, R.array.old_house_area);
		   saleSiftList.requestLayout();
		   arrayAdapter.notifyDataSetChanged();
		   saleSiftList.setVisibility(View.VISIBLE);
		   showList = SALE_AREA_LIST;
		   
		   if (position_sale_area != -1) {
			    saleSiftList.setItemChecked(position_sale_area, true);
			   }else{
				saleSiftList.clearChoices();
			   }
		  }
		 } else if (v.getId() == R.id.sale_radio_price_btn) {
		  if (showList != SALE_PRICE_LIST) {
		   salePriceBtn.setChecked(true);
		   StringUtil.initLeibieList(context, leibieList, R.array.old_tudi_sale_price);
		   saleSiftList.requestLayout();
		   arrayAdapter.notifyDataSetChanged();
		   saleSiftList.setVisibility(View.VISIBLE);
		   showList = SALE_PRICE_LIST;
		   
		   if (position_sale_price != -1) {
			    saleSiftList.setItemChecked(position_sale_price, true);
			   }else{
				saleSiftList.clearChoices();
			   }
		  }
		 } else if (v.getId() == R.id.sale_radio_room_btn) {
		  if (showList != SALE_ROOM_LIST) {
		   saleRoomBtn.setChecked(true);
		   StringUtil.initLeibieList(context, leibieList, R.array.old_tudi_mj);
		   saleSiftList.requestLayout();
		   arrayAdapter.notifyDataSetChanged();
		   saleSiftList.setVisibility(View.VISIBLE);
		   showList = SALE_ROOM_LIST;
		   
		   if (position_sale_room != -1) {
			    saleSiftList.setItemChecked(position_sale_room, true);
			   }else{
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
			   }else{
					saleSiftList.clearChoices();
			   }
		  }
		 }
	}

	/**
	 * Checks run in priority order: an open category screen finishes the activity; an open filter
	 * list is closed and the plain list restored; a detail panel with no phone overlay returns to
	 * its list; an open overlay is closed and the bottom bar restored; anything else finishes. The
	 * detail checks require the overlay to be hidden, so back first dismisses the overlay.
	 */
	public void initBack() {
		if (category_layout.getVisibility() == View.VISIBLE) {
			finish();
		} else if (rent_layout.getVisibility() == View.VISIBLE && rentSiftList.getVisibility() == View.VISIBLE) {
			rentRadio.clearCheck();
			rentSiftList.setVisibility(View.GONE);
			rightBtn.setVisibility(View.GONE);
			showList = RENT_LIST;
			rentList.setVisibility(View.VISIBLE);
		} else if (sale_layout.getVisibility() == View.VISIBLE && saleSiftList.getVisibility() == View.VISIBLE) {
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

	/**
	 * Static so sendHandlerMessage can reach the live screen without a reference to it; ownHandler
	 * records which instance installed it.
	 */
	private static Handler handler;
	private Handler ownHandler;

	/**
	 * Message 2006 refreshes the advert grid adapter and other codes are ignored. The no-argument
	 * Handler binds to the thread running onCreate, so handleMessage runs on the main thread.
	 */
	private void initHandler() {
		handler = ownHandler = new Handler() {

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
	}

	/**
	 * Only clears the static handler if this instance still owns it, so a newer instance that
	 * already installed its own keeps receiving messages; pending messages are dropped first.
	 */
	@Override
	protected void onDestroy() {
		if (handler != null && handler == ownHandler) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	/**
	 * Posts what and object to the current screen's handler; calls made while no instance holds
	 * the handler are discarded.
	 */
	public static void sendHandlerMessage(int what, Object object) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what, object);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Marks every rent filter as unset, so the next open shows nothing checked and initRentSift
	 * sends no rent filter.
	 */
	private void clearRentSift() {
		position_rent_area = -1;
		position_rent_price = -1;
		position_rent_room = -1;
		position_rent_source = -1;
	}

	/**
	 * Turns saved rent positions into request strings by indexing the same arrays onClick showed;
	 * a position of 0 or -1 yields empty strings. Price bounds get four zeros appended as text, so
	 * if getBeginPrice returned 5 the bound sent is 50000; an empty bound stays empty.
	 */
	private void initRentSift() {

		if (position_rent_area <= 0) {
			area = "";
		} else {
			area = getResources().getStringArray(R.array.old_house_area)[position_rent_area];
		}

		if (position_rent_price <= 0) {
			begin_price = "";
			end_price = "";
		} else {
			String price = getResources().getStringArray(R.array.old_shanpu_rent_price)[position_rent_price];
			begin_price = StringUtil.getBeginPrice(price);
			end_price = StringUtil.getEndPrice(price);

			if (!begin_price.equals("")) {
				begin_price += "0000";
			}

			if (!end_price.equals("")) {
				end_price += "0000";
			}

		}

		if (position_rent_room <= 0) {
			fwlx = "";
			max_mj = "";
			min_mj = "";
		} else {
			// The chosen size row is kept whole in fwlx and also split into min_mj and max_mj by
			// StringUtil.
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
	private void clearSaleSift() {
		position_sale_area = -1;
		position_sale_price = -1;
		position_sale_room = -1;
		position_sale_source = -1;
	}
	/**
	 * Sale counterpart of initRentSift; here the price bounds are used exactly as StringUtil
	 * returns them, without the four-zero suffix.
	 */
	private void initSaleSift() {

		if (position_sale_area <= 0) {
			area = "";
		} else {
			area = getResources().getStringArray(R.array.old_house_area)[position_sale_area];
		}

		if (position_sale_price <= 0) {
			begin_price = "";
			end_price = "";
		} else {
			String price = getResources().getStringArray(R.array.old_tudi_sale_price)[position_sale_price];
			begin_price = StringUtil.getBeginPrice(price);
			end_price = StringUtil.getEndPrice(price);
		}

		if (position_sale_room <= 0) {
			fwlx = "";
			min_mj = "";
			max_mj = "";
		} else {
			fwlx = getResources().getStringArray(R.array.old_tudi_mj)[position_sale_room];
			min_mj = StringUtil.getBeginmj(fwlx);
			max_mj = StringUtil.getEndmj(fwlx);
		}

		if (position_sale_source <= 0) {
			incoming = "";
		} else {
			incoming = getResources().getStringArray(R.array.old_house_source)[position_sale_source];
		}

	}
	
	/**
	 * Only the advert request is started here; listings load when a category is chosen, a list is
	 * refreshed or a search runs.
	 */
	public void initHouseData() {
		initGuanggao();
	}

	/**
	 * Copies MediaCenter's accumulated rows into houseList, so paged results show as one growing
	 * list, then stops both spinners whichever panel is visible.
	 */
	public void initHouseListData() {
		houseList.clear();
		houseList.addAll(MediaCenter.getIns().getHouseList());
		houseAdapter.notifyDataSetChanged();
		rentList.onRefreshComplete();
		saleList.onRefreshComplete();
	}

	/**
	 * Scrolls both lists to the top, resets pageNum to 1 and empties both the local and
	 * MediaCenter lists, so old rows do not mix with a new query.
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
	 * Empties the filter strings used for requests; the saved position fields are reset separately
	 * by clearRentSift and clearSaleSift.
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

	/**
	 * Fills the rent detail view from the adapter row at position, showing each entity getter as
	 * text. The contact number prefers lxfs, falls back to mobile, and stays null when both are
	 * empty.
	 */
	public void initRentDetailData(int position) {
		HouseEntity entity = (HouseEntity) houseAdapter.getItem(position);
		rentTitle.setText(entity.getAddress()+entity.getFwlx());
		rentTime.setText(entity.getUpdateTime());
		rentPriceTv.setText(entity.getZj()+"");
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
		phone = null;
		
		if (!StringUtil.isEmpty(entity.getLxfs())) {
			phone = entity.getLxfs();
		} else if (!StringUtil.isEmpty(entity.getMobile())) {
			phone = entity.getMobile();
		}
	}
	/**
	 * Same as initRentDetailData for the sale view, with unit suffixes appended to total price,
	 * area and period; the same lxfs-then-mobile rule sets phone.
	 */
	public void initSaleDetailData(int position) {
		HouseEntity entity = (HouseEntity) houseAdapter.getItem(position);
		saleTitle.setText(entity.getAddress()+entity.getFwlx());
		saleTime.setText(entity.getUpdateTime());
		saleTotalPriceTv.setText(entity.getZj()+"万元");
		saleRoomCateTv.setText(entity.getFwlx());
		saleFloorTv.setText(entity.getLc());
		saleAreaTv.setText(entity.getJzmj()+"平方");
		saleAppellationTv.setText(entity.getArea());
		saleDevelopersTv.setText(entity.getKfs());
		saleAddressTv.setText(entity.getAddress());
		saleManagementTv.setText(entity.getWygl());
		saleBuildTimeTv.setText(entity.getJzrq());
		saleFitmentTv.setText(entity.getZxcd());
		saleHouseSourceTv.setText(entity.getZfly());
		salePeriodTv.setText(entity.getYxq()+"天");
		saleNeighborhoodTv.setText(entity.getXq());
		saleSchoolHouseTv.setText(entity.getXuexiao());
		saleTrafficTv.setText(entity.getJtzk());
		saleCofigTv.setText(entity.getPt());
		saleRemarkTv.setText(entity.getContent());
		phone = null;
		
		if (!StringUtil.isEmpty(entity.getLxfs())) {
			phone = entity.getLxfs();
		} else if (!StringUtil.isEmpty(entity.getMobile())) {
			phone = entity.getMobile();
		}
	}
	/**
	 * Requests the advert list with cid 8 and tag "8"; initHouseGuanggaoData later reads the map
	 * entry under that same key, so the two must stay in step.
	 */
	private void initGuanggao() {
		LogManager.getIns().info("=Homepage_house_View=", "initGuanggao");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("cid", "8"));
		MyHttpUtil.sendRequest(list, "http://portal.example:8080/project/getAdvertList.action", 1265, false, null, this, "8");
	}

	/**
	 * Replaces imgs with the collection stored under "8"; that entry must exist, since addAll with
	 * a null collection throws NullPointerException.
	 */
	public void initHouseGuanggaoData() {
		imgs.clear();
		imgs.addAll((Collection<String>) MediaCenter.getIns().getGuanggaoMap().get("8"));
		guanggaoAdapter.notifyDataSetChanged();
	}

	/**
	 * Applies the filter for the open filter list: empties results, converts positions to strings,
	 * fetches page 1 and returns the panel to its plain list. When no filter list is open,
	 * showList being RENT_LIST or SALE_LIST, only rightBtn is hidden.
	 */
	private void initData() {
		rightBtn.setVisibility(View.GONE);
		if (showList == RENT_AREA_LIST || showList == RENT_PRICE_LIST || showList == RENT_ROOM_LIST || showList == RENT_SOURCE_LIST) {
			clearHouseList();
			initRentSift();
			initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, min_mj, max_mj, pageNum, pageCount);
			rentRadio.clearCheck();
			rentSiftList.setVisibility(View.GONE);
			rentList.setVisibility(View.VISIBLE);
			showList = RENT_LIST;
		} else if (showList == SALE_AREA_LIST || showList == SALE_PRICE_LIST || showList == SALE_ROOM_LIST || showList == SALE_SOURCE_LIST) {
			clearHouseList();
			initSaleSift();
			initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, min_mj, max_mj, pageNum, pageCount);
			saleRadio.clearCheck();
			saleSiftList.setVisibility(View.GONE);
			saleList.setVisibility(View.VISIBLE);
			showList = SALE_LIST;
		}
	}

	/**
	 * Builds one "params" form field holding JSON with biz and a data object (limit, page, qy,
	 * key, price and size bounds, ly) and posts it with request code 114, passing this activity to
	 * MyHttpUtil. A JSONException only prints a stack trace and no request is sent.
	 */
	private void initHouseList(int type, String fwlx, String area, String begin_price, String end_price,
			String incoming, String address, String min_mj, String max_mj, int pagenum, int pagecount) {
		String biz = "tdcs.getAllTdcs";
		if (type == 1) {
			biz = "tdcs.getAllTdcs";
		} else if (type == 2) {
			biz = "tdcs.getAllTdcs";
		} else if (type == 3) {
			biz = "tdcs.getAllTdcs";
		} else if (type == 4) {
			biz = "tdcs.getAllTdcs";
		}


		// Page 1 empties MediaCenter's list first, so a restart or new filter does not append to
		// the previous rows.
		if (pagenum == 1) {
			MediaCenter.getIns().clearHouseList();
		}
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("limit", pagecount);
			data.put("page", pagenum);
			data.put("qy", area);
			data.put("key", address);
			data.put("userid", "");
			data.put("userId", "");
			data.put("min_price", begin_price);
			data.put("max_price", end_price);
			data.put("min_mj", min_mj);
			data.put("max_mj", max_mj);
			data.put("ly", incoming);
			jsonparams.put("biz", biz);
			jsonparams.put("data", data);

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);
			MyHttpUtil.sendRequest(npList, "http://portal.example:8080/newsite/api", 114, false, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
