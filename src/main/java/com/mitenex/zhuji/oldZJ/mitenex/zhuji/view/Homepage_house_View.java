/*
 * Activity screen that lists housing posts in four categories, lets the user narrow them by area,
 * price, room and source, shows one post in detail and offers to dial its number. A category
 * click, search, pull or filter pick becomes a JSON "params" envelope sent through MyHttpUtil, or
 * for one entry through xUtils directly. initHouseListData then copies the house list held by the
 * MediaCenter singleton into houseList, which one HouseRentAdapter shares between the rent and
 * sale lists. The fields type, pageNum and the filter strings carry the current query between
 * those paths, so each path resets or reuses them. Panel visibility doubles as navigation state,
 * which initBack reads to decide what Back closes. Ad images are requested at creation and redrawn
 * through a static Handler.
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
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
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.ParseUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the back and right buttons, both phone buttons, the phone overlay's two
 * buttons and all eight filter radio buttons, told apart by view id.
 */
public class Homepage_house_View extends BaseView implements View.OnClickListener{

	private Context context;
	private TextView title;
	private LinearLayout search_layout;
	private EditText searchEt;
	/**
	 * Holds one of the RENT_ and SALE_ constants below. Sift-row taps use it to pick which
	 * position field to write, and initData uses it to tell rent from sale. It starts at 0,
	 * RENT_LIST, meaning no filter list is open.
	 */
	private int showList = 0;
	private ListView categoryList;
	private LinearLayout category_layout,rent_layout,sale_layout;
	private RadioGroup rentRadio, saleRadio;
	private LeibieAdapter leibieAdapter;
	/**
	 * The single backing list of arrayAdapter, which both sift lists display. Each filter button
	 * refills it from a string array, so only the options of the most recently opened filter exist
	 * at any time.
	 */
	private ArrayList<String> leibieList = new ArrayList<String>();
	private ArrayAdapter<String> arrayAdapter;
	private PullToRefreshListView rentList, saleList;
	private ListView rentLv, saleLv, rentSiftList, saleSiftList;
	private HouseRentAdapter houseAdapter;
	private GridView guanggao;
	private GuanggaoAdapter guanggaoAdapter;
	private List<String> imgs = new ArrayList<String>();
	private ScrollView scrollView_rent,scrollView_sale;
	private RelativeLayout rentDetail_layout, saleDetail_layout,phone_layout;
	private ImageButton phoneRentBtn,phoneSaleBtn;
	private Button callphoneBtn,cancelBtn;
	private RadioButton rentAreaBtn,rentPriceBtn,rentRoomBtn,rentSourceBtn,
		saleAreaBtn,salePriceBtn,saleRoomBtn,saleSourceBtn;
	/**
	 * Remembered row per filter, where -1 means nothing picked. initRentSift and initSaleSift
	 * treat row 0 the same as -1, so both send an empty value.
	 */
	private int position_rent_area = -1,position_rent_price = -1,position_rent_room = -1,position_rent_source = -1;
	private int position_sale_area = -1,position_sale_price = -1,position_sale_room = -1,position_sale_source = -1;
	/**
	 * Flipped on every Enter event the search box receives, so a search runs on alternate events
	 * only.
	 */
	private boolean enableKey = true;
	/**
	 * type picks the service biz in initHouseList and must be 1 to 4 for a named biz. pageNum is
	 * 1-based. pageCount is the page size, also used by the footer listeners to judge whether a
	 * page was full.
	 */
	private int type,pageNum = 1,pageCount = 10;
	/**
	 * The adapter's own list. It is filled only by copying MediaCenter's list in initHouseListData
	 * and emptied by clearHouseList.
	 */
	private List<HouseEntity> houseList = new ArrayList<HouseEntity>();
	/**
	 * Filter values sent with every list request, where an empty string means unfiltered. phone is
	 * set by the last detail view shown and read by the phone buttons.
	 */
	private String fwlx , area , begin_price , end_price , incoming , address, phone;
	ImageView backBtn;
	private Button rightBtn;
	private TextView rentTitle,//标题
					rentTime,//时间
					rentPriceTv,//价格
					rentRoomCateTv,//户型
					rentFloorTv,//楼层
					rentAppellationTv,//称谓
					rentAddressTv,//物业地址
					rentManagementTv,//物业管理
					rentBuildTimeTv,//建筑时间
					rentOrientationsTv,//房屋朝向
					rentAreaOfRentTv,//建筑面积
					rentFitmentTv,//装修程度
					rentCarportTv,//车库
					rentHouseSourceTv,//房屋来源
					rentPayTypeTv,//付款方式
					rentNeighborhoodTv,//小区
					rentSchoolHouseTv,//学校
					rentTrafficTv,//交通状况
					rentCofigTv,//房屋配置
					rentRemarkTv;//备注
	private TextView saleTitle,//标题
					saleTime,//时间
					saleTotalPriceTv,//总价
					saleRoomCateTv,//户型
					saleFloorTv,//楼层
					saleAreaTv,//面积
					saleAppellationTv,//称谓
					saleDevelopersTv,//开发商
					saleAddressTv,//物业地址
					saleManagementTv,//物业管理
					saleBuildTimeTv,//建筑时间
					saleFitmentTv,//装修程度
					saleHouseSourceTv,//房屋来源
					salePeriodTv,//有效期
					saleNeighborhoodTv,//小区
					saleSchoolHouseTv,//学校
					saleTrafficTv,//交通状况
					saleCofigTv,//房屋配置
					saleRemarkTv;//备注
	
	
	
	/**
	 * Values 1 to 4 mean a rent filter list is open and 6 to 9 a sale filter list. 0 and 5 mean
	 * the plain rent or sale list is shown.
	 */
	private static final int RENT_LIST = 0,
							 RENT_AREA_LIST = 1,
							 RENT_PRICE_LIST = 2,
							 RENT_ROOM_LIST = 3,
							 RENT_SOURCE_LIST = 4,
							 SALE_LIST = 5,
							 SALE_AREA_LIST = 6,
							 SALE_PRICE_LIST = 7,
							 SALE_ROOM_LIST = 8,
							 SALE_SOURCE_LIST = 9;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZhujiApp.getIns().setNowActivity(this);
		this.setHouse_View(this);
		context = this;
		setContentView(R.layout.old_homepage_house_view);
		// The handler must exist before initHouseData requests ads so their reply can reach it.
		// Both init methods must finish before the simulated category click below, because that
		// click's listener touches views from each.
		initHandler();
		initTop();
		initChildView();
		initHouseData();
		// Starting state shows the search bar and rent panel and hides the category chooser,
		// whatever item the intent carries.
		category_layout.setVisibility(View.GONE);
		search_layout.setVisibility(View.VISIBLE);
		title.setText(getIntent().getStringExtra("title"));
		rent_layout.setVisibility(View.VISIBLE);
		// An item above 0 replays a tap on that category row, which loads its list. The default
		// -1, or 0, leaves the screen without a list request.
		int item = getIntent().getIntExtra("item", -1);
		if(item > 0){
			categoryList.performItemClick(null, item, 0);
		}
		
	}

	private void initChildView() {
		category_layout = (LinearLayout) findViewById(R.id.category_layout);
		categoryList = (ListView) findViewById(R.id.category_list);
		leibieAdapter = new LeibieAdapter(context, R.array.old_house_cate);
		categoryList.setAdapter(leibieAdapter);
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every case empties the list, clears filters and sets type. It calls
				// houseAdapter.setType with 0 for rows 1 and 2 and with 1 for rows 0, 3 and 4.
				// Rows 1 and 2 show the rent panel, and the others show the sale panel.
				switch (position) {
				// This entry builds the same params envelope as initHouseList, but sends it
				// directly as a GET with the JSON URL-encoded into the query. It uses fixed
				// first-page values and empty filters, and sets type to 3, the type of the biz it
				// sends. A failed request shows its message.
				case 0:
					// clearHouseList also resets pageNum to 1, so the requests in cases 1 to 4 ask
					// for the first page.
					clearHouseList();
					type = 3;
					houseAdapter.setType(1);
					clearSift();
					category_layout.setVisibility(View.GONE);
					search_layout.setVisibility(View.VISIBLE);
					sale_layout.setVisibility(View.VISIBLE);
					
					HttpUtils httpUtils = new HttpUtils();
					JSONObject jsonparams = new JSONObject();
					JSONObject data = new JSONObject();
					try {
						data.put("limit", "10");
						data.put("page", "1");
						data.put("qy", "");
						data.put("key", "");
						data.put("userid", "");
						data.put("userId", "");
						data.put("max_price", "");
						data.put("ly", "");
						data.put("fwlx", "");
						jsonparams.put("biz", "zfcs.getAllZfcs");
						jsonparams.put("data", data);
						List<NameValuePair> npList = new ArrayList<NameValuePair>();
						BasicNameValuePair bn= new BasicNameValuePair("params", jsonparams.toString());
						npList.add(bn);
						// Percent-encodes the JSON so the whole envelope travels as the single
						// query value params=...
						String param = URLEncodedUtils.format(npList, "UTF-8");
						String strUrl = "http://house.example:8080/service/api?" + param;
						LogUtils.i(strUrl);
						httpUtils.send(HttpRequest.HttpMethod.GET, strUrl, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException exception, String msg) {
								TheUtils.showToast(Homepage_house_View.this, msg);

							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								LogUtils.e(responseInfo.result);
								// Parsing must run before initHouseListData, which then copies
								// whatever list MediaCenter holds into the adapter and stops both
								// refresh spinners.
								ParseUtil.parse(responseInfo.result, type, null);
								initHouseListData();
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					break;
				case 1:
					// Forgets remembered rent filter rows, so reopening a rent filter shows
					// nothing checked.
					clearRentSift();
					clearHouseList();
					type = 1;
					houseAdapter.setType(0);
					clearSift();
					// First page with every filter empty, since clearHouseList and clearSift ran
					// just above.
					initHouseList(1, "", "", "", "", "", "", pageNum, pageCount);
					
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
					initHouseList(2, "", "", "", "", "", "", pageNum, pageCount);
					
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
					initHouseList(3, "", "", "", "", "", "", pageNum, pageCount);
					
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
					initHouseList(4, "", "", "", "", "", "", pageNum, pageCount);
					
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
		rent_layout = (LinearLayout) findViewById(R.id.rent_layout);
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
				// Pull-down restarts at page 1 with the current filters. initHouseList empties
				// MediaCenter's list for page 1, so the reply starts from an empty shared list.
				pageNum=1;
				initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, pageNum, pageCount);
			}
		});
		rentList.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
			
			@Override
			public void onRefresh() {
				// only a full last page means more data may follow
				if(MediaCenter.getIns().getHouseList().size() % pageCount == 0 && MediaCenter.getIns().getHouseList().size() != 0){
					// Example: with 20 items held and pageCount 10, 20 % 10 is 0, so pageNum
					// becomes 20 / 10 + 1 = 3 and page 3 is requested. With 15 items the remainder
					// is 5, so the toast shows instead.
					pageNum = (MediaCenter.getIns().getHouseList().size()/pageCount);
					LogManager.getIns().info("=pagenum=", pageNum+"");
					pageNum += 1;
					initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, pageNum, pageCount);
				}else{
					TheUtils.showToast(Homepage_house_View.this, "没有更多数据");
					// No request will finish this footer refresh, so the spinner is closed here.
					rentList.onRefreshComplete();
				}
				
			}
		});
		rentLv = rentList.getRefreshableView();
		// A single adapter over houseList serves both rentLv and saleLv. The category click sets
		// its mode with setType before each load.
		houseAdapter = new HouseRentAdapter(context, houseList);
		rentLv.setAdapter(houseAdapter);
		rentSiftList = (ListView) findViewById(R.id.house_rent_sift_list);
		// The same arrayAdapter is set on saleSiftList later, so both sift lists show leibieList.
		arrayAdapter = new ArrayAdapter<String>(context, R.layout.old_sift_check_item, leibieList);
		rentSiftList.setAdapter(arrayAdapter);
		// Single choice mode lets onClick mark the remembered filter row with setItemChecked.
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
				pageNum=1;
				initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, pageNum, pageCount);
			}
		});
		saleList.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Reads the shared MediaCenter list, so the page arithmetic matches the rent
				// footer exactly. The same example applies: 20 held items lead to a request for
				// page 3.
				if(MediaCenter.getIns().getHouseList().size()% pageCount == 0 && MediaCenter.getIns().getHouseList().size() != 0){
					pageNum = (MediaCenter.getIns().getHouseList().size()/pageCount);
					LogManager.getIns().info("=pagenum=", pageNum+"");
					pageNum += 1;
					initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, pageNum, pageCount);
				}else{
					TheUtils.showToast(Homepage_house_View.this, "没有更多数据");
					saleList.onRefreshComplete();
				}
			}
		});
		saleLv = saleList.getRefreshableView();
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
		//电话弹出框
		phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
		phone_layout.setOnClickListener(this);
		// Any touch on the overlay hides it and restores the bottom bar. Returning false leaves
		// the event unconsumed, so normal click handling still follows.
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

	private void initSaleList() {
		
		AdapterView.OnItemClickListener saleSiftListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Stores the tapped row in the field for the filter list now open. initData
				// applies it at once, so a tap on a row is enough and the right button is not
				// needed.
				if (showList == SALE_AREA_LIST){
					position_sale_area = position;
				}else if (showList == SALE_PRICE_LIST){
					position_sale_price = position;
				}else if (showList == SALE_ROOM_LIST){
					position_sale_room = position;
				}else if (showList == SALE_SOURCE_LIST){
					position_sale_source = position;
				}
					initData();
			}
		};
		saleSiftList.setOnItemClickListener(saleSiftListener);
		AdapterView.OnItemClickListener saleListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Fills the sale detail views and sets phone from the tapped entry. The scroll
				// view is reset so the detail opens at its top, and the list, search bar and ads
				// are hidden behind it.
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
		
		AdapterView.OnItemClickListener rentSiftListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Rent mirror of the sale handler. A tap records the row for the open filter, then
				// initData reloads at once.
				if (showList == RENT_AREA_LIST){
					position_rent_area = position;
				}else if (showList == RENT_PRICE_LIST){
					position_rent_price = position;
				}else if (showList == RENT_ROOM_LIST){
					position_rent_room = position;
				}else if (showList == RENT_SOURCE_LIST){
					position_rent_source = position;
				}
					initData();
			}
		};
		rentSiftList.setOnItemClickListener(rentSiftListener);
		AdapterView.OnItemClickListener rentListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Fills the rent detail and sets phone, resets scrolling to the top, and hides
				// list, ads and search so only the detail panel shows.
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
	 * Routes the hardware Back key through initBack so it behaves like the on-screen back button.
	 */
	@Override
	public void onBackPressed() {
		initBack();
	}

	
	private void initTop() {
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		// A click on the right button runs initData, which applies the open filter and hides the
		// button again.
		rightBtn.setOnClickListener(this);
		rightBtn.setText("确定");
		title = (TextView) findViewById(R.id.tittle);
		guanggao = (GridView) findViewById(R.id.house_little_guanggao);
		guanggaoAdapter = new GuanggaoAdapter(context, imgs, false);
		guanggao.setAdapter(guanggaoAdapter);
		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		searchEt = (EditText) findViewById(R.id.searchET);
		searchEt.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					// enter fires on key down and key up; search only every other event
					if(enableKey){
						// Search reuses the current type and filter strings and only replaces
						// address. clearHouseList resets pageNum to 1 first, so a search always
						// starts at the first page.
						address = searchEt.getText().toString();
						TheUtils.closeKeyboard(Homepage_house_View.this, searchEt);
						Toast.makeText(context, "搜索:"+address, Toast.LENGTH_SHORT).show();
						clearHouseList();
						initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, pageNum, pageCount);
					}
					enableKey = !enableKey;
					break;

				default:
					break;
				}
				// Returning false lets the EditText go on handling the key as usual.
				return false;
			}
		});
	}

	/**
	 * Restores the category chooser. It unchecks both radio groups, hides both list panels, sift
	 * lists, detail panels and the phone overlay, and shows the ads.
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
		if(v.getId() == R.id.backBtn){
			initBack();
		}else if(v.getId() == R.id.rightBtn){
			initData();
		}else if(v.getId() == R.id.phone_rent_btn){
			// phone comes from the last detail shown, and an empty value makes this button do
			// nothing. The zero-delay post shows the overlay on a later pass of the main loop,
			// after the bottom bar is asked to hide.
			if(!StringUtil.isEmpty(phone)){
				ZhujiApp.getIns().hintTablehostBottomBar();
				new Handler().postDelayed(new Runnable(){    
				    public void run() {    
				    	callphoneBtn.setText(phone);
				    	phone_layout.setVisibility(View.VISIBLE);
				    }   
				 }, 0);
				
			}
			
			
		}else if(v.getId() == R.id.phone_sale_btn){
			if(!StringUtil.isEmpty(phone)){
				ZhujiApp.getIns().hintTablehostBottomBar();
				new Handler().postDelayed(new Runnable(){    
				    public void run() {    
				    	callphoneBtn.setText(phone);
				    	phone_layout.setVisibility(View.VISIBLE);
				    }   
				 }, 0);
				
			}
			
			
		}else if(v.getId() == R.id.callphone_btn){
			ZhujiApp.getIns().showTablehostBottomBar();
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call,
			// so no call permission is involved.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			context.startActivity(intent);
			phone_layout.setVisibility(View.GONE);
		}else if(v.getId() == R.id.cancel_btn){
			ZhujiApp.getIns().showTablehostBottomBar();
			phone_layout.setVisibility(View.GONE);
		}else if (v.getId() == R.id.rent_radio_area_btn) {
			// Acts only when this filter is not already open. It refills the shared option list,
			// shows the sift list and restores the remembered row. clearChoices is needed because
			// the shared list keeps the previous filter's check. Example: area row 3 picked, then
			// price opened with price at -1, clears the mark left on row 3.
			if (showList != RENT_AREA_LIST){
				rentAreaBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_area);
				arrayAdapter.notifyDataSetChanged();
				rentSiftList.setVisibility(View.VISIBLE);
				showList = RENT_AREA_LIST;
				if (position_rent_area != -1){
					rentSiftList.setItemChecked(position_rent_area, true);
				}else{
					rentSiftList.clearChoices();
				}
			}
			
		}else if (v.getId() == R.id.rent_radio_rent_btn){
			// Same pattern for rent price, using the rent price array and position_rent_price.
			if (showList != RENT_PRICE_LIST){
				rentPriceBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_rent_price);
				showList = RENT_PRICE_LIST;
				rentSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				rentSiftList.setVisibility(View.VISIBLE);
				if (position_rent_price != -1){
					rentSiftList.setItemChecked(position_rent_price, true);
				}else{
					rentSiftList.clearChoices();
				}
			}
		}else if (v.getId() == R.id.rent_radio_room_btn){
			// Same pattern for room type. The room array is shared with the sale room filter.
			if (showList != RENT_ROOM_LIST){
				rentRoomBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_room);
				showList = RENT_ROOM_LIST;
				rentSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				rentSiftList.setVisibility(View.VISIBLE);
				if (position_rent_room != -1){
					rentSiftList.setItemChecked(position_rent_room, true);
				}else{
					rentSiftList.clearChoices();
				}
			}
		}else if (v.getId() == R.id.rent_radio_source_btn){
			// Same pattern for source. The source array is also shared with sale.
			if (showList != RENT_SOURCE_LIST){
				rentSourceBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_source);
				rentSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				rentSiftList.setVisibility(View.VISIBLE);
				showList = RENT_SOURCE_LIST;
				if (position_rent_source != -1){
					rentSiftList.setItemChecked(position_rent_source, true);
				}else{
					rentSiftList.clearChoices();
				}
			}
		}else if (v.getId() == R.id.sale_radio_area_btn) {
			// Sale mirror of the rent area branch, writing into saleSiftList and the sale position
			// fields.
			if (showList != SALE_AREA_LIST){
				saleAreaBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_area);
				saleSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				saleSiftList.setVisibility(View.VISIBLE);
				showList = SALE_AREA_LIST;
				if (position_sale_area != -1){
					saleSiftList.setItemChecked(position_sale_area, true);
				}else{
					saleSiftList.clearChoices();
				}
			}
			
		}else if (v.getId() == R.id.sale_radio_price_btn){
			// Sale price uses its own price array, distinct from the rent one, so stored rows
			// index a different list.
			if (showList != SALE_PRICE_LIST){
				salePriceBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_sale_price);
				saleSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				saleSiftList.setVisibility(View.VISIBLE);
				showList = SALE_PRICE_LIST;
				if (position_sale_price != -1){
					saleSiftList.setItemChecked(position_sale_price, true);
				}else{
					saleSiftList.clearChoices();
				}
			}
		}else if (v.getId() == R.id.sale_radio_room_btn){
			if (showList != SALE_ROOM_LIST){
				saleRoomBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_room);
				saleSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				saleSiftList.setVisibility(View.VISIBLE);
				showList = SALE_ROOM_LIST;
				if (position_sale_room != -1){
					saleSiftList.setItemChecked(position_sale_room, true);
				}else{
					saleSiftList.clearChoices();
				}
			}
			
		}else if (v.getId() == R.id.sale_radio_source_btn){
			if (showList != SALE_SOURCE_LIST){
				saleSourceBtn.setChecked(true);
				StringUtil.initLeibieList(context, leibieList, R.array.old_house_source);
				saleSiftList.requestLayout();
				arrayAdapter.notifyDataSetChanged();
				saleSiftList.setVisibility(View.VISIBLE);
				showList = SALE_SOURCE_LIST;
				if (position_sale_source != -1){
					saleSiftList.setItemChecked(position_sale_source, true);
				}else{
					saleSiftList.clearChoices();
				}
			}
		}
		
	}

	/**
	 * Checks run in a fixed order. A visible category chooser finishes the screen. An open sift
	 * list closes back to its list. A detail panel returns to its list, but only while the phone
	 * overlay is hidden. Otherwise the overlay alone is hidden. Because the detail checks require
	 * the overlay to be gone, Back with the overlay showing closes the overlay first.
	 */
	public void initBack() {
		if (category_layout.getVisibility() == View.VISIBLE){
			finish();
		}else if (rent_layout.getVisibility() == View.VISIBLE
				&& rentSiftList.getVisibility() == View.VISIBLE){
			rentRadio.clearCheck();
			rentSiftList.setVisibility(View.GONE);
			rightBtn.setVisibility(View.GONE);
			showList = RENT_LIST;
			rentList.setVisibility(View.VISIBLE);
		}else if (sale_layout.getVisibility() == View.VISIBLE
				&& saleSiftList.getVisibility() == View.VISIBLE){
			saleRadio.clearCheck();
			rightBtn.setVisibility(View.GONE);
			saleSiftList.setVisibility(View.GONE);
			showList = SALE_LIST;
			saleList.setVisibility(View.VISIBLE);
		}else if(saleDetail_layout.getVisibility() == View.VISIBLE && phone_layout.getVisibility() == View.GONE){
			saleDetail_layout.setVisibility(View.GONE);
			sale_layout.setVisibility(View.VISIBLE);
			guanggao.setVisibility(View.VISIBLE);
			search_layout.setVisibility(View.VISIBLE);
		}else if(rentDetail_layout.getVisibility() == View.VISIBLE && phone_layout.getVisibility() == View.GONE){
			rentDetail_layout.setVisibility(View.GONE);
			rent_layout.setVisibility(View.VISIBLE);
			guanggao.setVisibility(View.VISIBLE);
			search_layout.setVisibility(View.VISIBLE);
		}else if(phone_layout.getVisibility() == View.VISIBLE){
			ZhujiApp.getIns().showTablehostBottomBar();
			phone_layout.setVisibility(View.GONE);
		}else{
			finish();
		}
	}
	
	/**
	 * Static so other classes can reach the live screen through sendHandlerMessage without a
	 * reference to it. ownHandler remembers which handler this instance installed.
	 */
	private static Handler handler;
	private Handler ownHandler;
	
	/**
	 * 这个方法的作用是初始化Handler的
	 */
	private void initHandler() {
		// Both fields get the same instance, and onDestroy compares them.
		handler = ownHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					// Message 2006 only redraws the ad grid from imgs, and any other code is
					// ignored. The message object is not read.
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
	 * Does nothing while no screen has installed a handler, for example after onDestroy cleared
	 * it.
	 */
	public static void sendHandlerMessage(int what,Object object){
		if(handler != null){
			Message msg = handler.obtainMessage(what, object);
			handler.sendMessage(msg);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static handler only if it is still this instance's, so a newer instance that
		// replaced it keeps working. Pending messages are dropped first.
		if (handler == ownHandler && handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}
	
	private void clearRentSift(){
		position_rent_area = -1;
		position_rent_price = -1;
		position_rent_room = -1;
		position_rent_source = -1;
	}
	
	/**
	 * Turns remembered rows into request strings. A row of 0 or less gives an empty value, and any
	 * other row reads that index of the matching string array. The price entry is split by
	 * StringUtil into begin and end values.
	 */
	private void initRentSift() {
		if(position_rent_area <= 0){
			area = "";
		}else{
			area = getResources().getStringArray(R.array.old_house_area)[position_rent_area];			
		}
		if(position_rent_price <= 0){
			begin_price = "";
			end_price = "";
		}else{
			String price = getResources().getStringArray(R.array.old_house_rent_price)[position_rent_price];	
			begin_price = StringUtil.getBeginPrice(price);
			end_price = StringUtil.getEndPrice(price);
		}
		if(position_rent_room <= 0){
			fwlx = "";
		}else{
			fwlx = getResources().getStringArray(R.array.old_house_room)[position_rent_room];			
		}
		if(position_rent_source <= 0){
			incoming = "";
		}else{
			incoming = getResources().getStringArray(R.array.old_house_source)[position_rent_source];			
		}
	}
	private void clearSaleSift(){
		position_sale_area = -1;
		position_sale_price = -1;
		position_sale_room = -1;
		position_sale_source = -1;
	}
	/**
	 * Same mapping for sale, with the sale price array. It writes the same shared fields as
	 * initRentSift, so whichever ran last defines the next request.
	 */
	private void initSaleSift() {
		if(position_sale_area <= 0){
			area = "";
		}else{
			area = getResources().getStringArray(R.array.old_house_area)[position_sale_area];			
		}
		if(position_sale_price <= 0){
			begin_price = "";
			end_price = "";
		}else{
			String price = getResources().getStringArray(R.array.old_house_sale_price)[position_sale_price];	
			begin_price = StringUtil.getBeginPrice(price);
			end_price = StringUtil.getEndPrice(price);
		}
		if(position_sale_room <= 0){
			fwlx = "";
		}else{
			fwlx = getResources().getStringArray(R.array.old_house_room)[position_sale_room];			
		}
		if(position_sale_source <= 0){
			incoming = "";
		}else{
			incoming = getResources().getStringArray(R.array.old_house_source)[position_sale_source];			
		}
	}
	
	public void initHouseData(){
		initGuanggao();
	}
	
	/**
	 * Replaces the adapter's rows with MediaCenter's list. It completes both refresh indicators,
	 * since either list may have started the request.
	 */
	public void initHouseListData() {
		houseList.clear();
		houseList.addAll(MediaCenter.getIns().getHouseList());
		houseAdapter.notifyDataSetChanged();
		rentList.onRefreshComplete();
		saleList.onRefreshComplete();
	}

	/**
	 * Builds one list request. type 1 to 4 selects the biz, and any other type leaves biz empty.
	 * The nine arguments fill the data object, which is wrapped with biz into the params pair. For
	 * pagenum 1 the shared MediaCenter list is emptied first.
	 */
	private void initHouseList( int type,String fwlx, String area,
			String begin_price, String end_price, String incoming,
			String address, int pagenum, int pagecount) {
		String biz = "";
		if(type == 1){
			biz = "zfcz.getAllZfcz";
		}else if(type == 2){
			biz = "zfqz.getAllZfqz";
		}else if(type == 3){
			biz = "zfcs.getAllZfcs";
		}else if(type == 4){
			biz = "zfqg.getAllZfqg";
		}
		if(pagenum == 1){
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
			data.put("UserId", "");
			data.put("key", address);
			data.put("min_price", begin_price);
			data.put("max_price", end_price);
			data.put("ly", incoming);
			data.put("fwlx", fwlx);
			jsonparams.put("biz", biz);
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn= new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);
			MyHttpUtil.sendRequest(npList, "http://house.example:8080/service/api", 60, false,this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Resets scrolling, paging and both copies of the list, then notifies the adapter so old rows
	 * vanish before the new reply arrives.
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
	 * Resets the filter strings shared by search, refresh and filter requests. Remembered rows
	 * stay, and the clearRentSift and clearSaleSift methods reset those.
	 */
	private void clearSift(){
        address = " ";
        area = "";
        fwlx = "";
        incoming = "";
        begin_price = "";
		end_price = "";
	
	}
	
	/**
	 * 租房详细内容
	 * 
	 * @param position
	 */
	public void initRentDetailData(int position) {
		// Reads the entry through the shared adapter at the tapped position, so houseList must not
		// have changed since the list was drawn.
		HouseEntity entity = (HouseEntity) houseAdapter.getItem(position);
		rentTitle.setText(entity.getAddress()+entity.getFwlx());//标题
		rentTime.setText(entity.getUpdateTime());//时间
		rentPriceTv.setText(entity.getZj()+"");//价格
		rentRoomCateTv.setText(entity.getFwlx());//户型
		rentFloorTv.setText(entity.getLc());//楼层
		rentAppellationTv.setText(entity.getArea());//称谓
		rentAddressTv.setText(entity.getAddress());//物业地址
		rentManagementTv.setText(entity.getWygl());//物业管理
		rentBuildTimeTv.setText(entity.getJzrq());//建筑时间
		rentOrientationsTv.setText(entity.getFwcx());//房屋朝向
		rentAreaOfRentTv.setText(entity.getJzmj());//建筑面积
		rentFitmentTv.setText(entity.getZxcd());//装修程度
		rentCarportTv.setText(entity.getCheku());//车库
		rentHouseSourceTv.setText(entity.getFwly());//房屋来源
		rentPayTypeTv.setText(entity.getFkfs());//付款方式
		rentNeighborhoodTv.setText(entity.getXq());//小区
		rentSchoolHouseTv.setText(entity.getXuexiao());//学校
		rentTrafficTv.setText(entity.getJtzk());//交通状况
		rentCofigTv.setText(entity.getPt());//房屋配置
		rentRemarkTv.setText(entity.getContent());//备注
		// A contact number is preferred over the mobile field. If both are empty, phone is
		// cleared.
		if(!StringUtil.isEmpty(entity.getLxfs())){
			phone = entity.getLxfs();
		}else if(!StringUtil.isEmpty(entity.getMobile())){
			phone = entity.getMobile();
		}else{
			phone = "";
		}
		
	}
	/**
	 * 售房详细内容
	 * 
	 * @param position
	 */
	public void initSaleDetailData(int position) {
		// Same field mapping as the rent detail, with unit suffixes appended to total price, area
		// and validity period, and a developer field added.
		HouseEntity entity = (HouseEntity) houseAdapter.getItem(position);
		saleTitle.setText(entity.getAddress()+entity.getFwlx());//标题
		saleTime.setText(entity.getUpdateTime());//时间
		saleTotalPriceTv.setText(entity.getZj()+"万元");//总价
		saleRoomCateTv.setText(entity.getFwlx());//户型
		saleFloorTv.setText(entity.getLc());//楼层
		saleAreaTv.setText(entity.getJzmj()+"平方");//面积
		saleAppellationTv.setText(entity.getArea());//称谓
		saleDevelopersTv.setText(entity.getKfs());//开发商
		saleAddressTv.setText(entity.getAddress());//物业地址
		saleManagementTv.setText(entity.getWygl());//物业管理
		saleBuildTimeTv.setText(entity.getJzrq());//建筑时间
		saleFitmentTv.setText(entity.getZxcd());//装修程度
		saleHouseSourceTv.setText(entity.getZfly());//房屋来源
		salePeriodTv.setText(entity.getYxq()+"天");//有效期
		saleNeighborhoodTv.setText(entity.getXq());//小区
		saleSchoolHouseTv.setText(entity.getXuexiao());//学校
		saleTrafficTv.setText(entity.getJtzk());//交通状况
		saleCofigTv.setText(entity.getPt());//房屋配置
		saleRemarkTv.setText(entity.getContent());//备注
		// Same phone choice as the rent detail: the contact field first, then mobile, else empty.
		if(!StringUtil.isEmpty(entity.getLxfs())){
			phone = entity.getLxfs();
		}else if(!StringUtil.isEmpty(entity.getMobile())){
			phone = entity.getMobile();
		}else{
			phone = "";
		}
		
	}
	
	/**
	 * 请求二级页面轮播广告，获得广告链接地址数组
	 */
	private void initGuanggao() {
		LogManager.getIns().info("=Homepage_house_View=", "initGuanggao");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The cid value "8" matches the map key initHouseGuanggaoData reads back from MediaCenter.
		list.add(new BasicNameValuePair("cid", "8"));
		MyHttpUtil.sendRequest(list, "http://house.example:8080/project/getAdvertList.action", 1230, false, null,this,"8");
	}
	
	public void initHouseGuanggaoData(){
		imgs.clear();
		// Requires MediaCenter to hold a collection under key "8". The raw cast accepts whatever
		// type is stored there.
		imgs.addAll((Collection) MediaCenter.getIns().getGuanggaoMap().get("8"));
		guanggaoAdapter.notifyDataSetChanged();
	}

	/**
	 * Applies the open filter. It starts from a cleared list at page 1, rebuilds the filter
	 * strings from the remembered rows, sends the request, then closes the sift list and returns
	 * showList to the plain list. With no filter open it only hides the right button.
	 */
	private void initData() {
		rightBtn.setVisibility(View.GONE);
		if (showList == RENT_AREA_LIST
				|| showList == RENT_PRICE_LIST
				|| showList == RENT_ROOM_LIST
				|| showList == RENT_SOURCE_LIST){
			clearHouseList();
			initRentSift();
			initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, pageNum, pageCount);
			rentRadio.clearCheck();
			rentSiftList.setVisibility(View.GONE);
			rentList.setVisibility(View.VISIBLE);
			showList = RENT_LIST;
		}else if (showList == SALE_AREA_LIST
				|| showList == SALE_PRICE_LIST
				|| showList == SALE_ROOM_LIST
				|| showList == SALE_SOURCE_LIST){
			clearHouseList();
			initSaleSift();
			initHouseList(type, fwlx, area, begin_price, end_price, incoming, address, pageNum, pageCount);
			saleRadio.clearCheck();
			saleSiftList.setVisibility(View.GONE);
			saleList.setVisibility(View.VISIBLE);
			showList = SALE_LIST;
		}
	
}}
