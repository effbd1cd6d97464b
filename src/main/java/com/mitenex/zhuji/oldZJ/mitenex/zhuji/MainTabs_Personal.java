/*
 * Runs the personal tab as one Activity whose screen is a stack of panels: a home view, a category
 * list of the user's own posts, a searchable paged list of those posts, detail panels for
 * used-car, job and house entries, a date-range group-buy list, and a site-message list. Only
 * visibility changes between panels, and both back paths walk them in a fixed order. Each request
 * carries a numeric code; refresh and reqFail post that code to the instance Handler, whose switch
 * copies data out of the MediaCenter singleton into local lists and adapters. The category in
 * showList, the page counter pageNum and the search text searchStr are shared by the request
 * builders, the footer "more" buttons and the search box.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.lidroid.xutils.http.ResponseInfo;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.LeibieAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.MyPostAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.ReplyAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.TuanAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.datedemo.NumericWheelAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.datedemo.OnWheelChangedListener;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.datedemo.WheelView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HelpReplyEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HouseEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.JobEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.MyPostEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.TuanEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.UsedCarEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.listener.ReqCallback;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.loadImg.ImageManager2;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_tuan_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.PagingListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LoginActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for its own buttons and receives request outcomes through ReqCallback; the
 * inherited HTTP callbacks at the bottom are left empty, so the screen only changes through
 * Handler messages.
 */
public class MainTabs_Personal extends BaseHttpActivity implements View.OnClickListener,ReqCallback{
	
	private LinearLayout homeLayout;
	private RelativeLayout findjobLayout,usedcarLayout,phone_Layout;
	private Button startTimeBtn,endTimeBtn;
	private LinearLayout findjob_basiclayout,findjob_intentionlayout,findjob_linklayout,releasesLayout,chooseTimelayout;
	/**
	 * Static so other classes can post through sendHandlerMessage without holding this Activity;
	 * it points at the newest instance's Handler and is null before onCreate or after that
	 * instance is destroyed.
	 */
	static private Handler mHandler;
	/**
	 * Per-instance reference kept so onDestroy can tell whether the static mHandler still belongs
	 * to this instance.
	 */
	private Handler ownHandler;
	private ImageView img;
	private RadioButton basic_btn,addition_btn,tel_btn,linkBtn,basicBtn,intentionBtn;
	private Button  cancel_btn, call_btn;
	/**
	 * Public static adapter and list for the group-buy rows; arrayList is refilled from
	 * MediaCenter's tuan list in initPersonalTuanData so a row position matches the same position
	 * in MediaCenter.getIns().getTuans().
	 */
	public static TuanAdapter tuanAdapter;
	public static ArrayList<TuanEntity> arrayList = new ArrayList<TuanEntity>();
	/**
	 * Set to the tapped group-buy row before messages go to Homepage_tuan_View or
	 * MainTabsActivity; -1 until a row has been tapped.
	 */
	public static int index = -1;
	private GuanggaoAdapter guanggaoAdapter;
	/**
	 * Backing list for guanggaoAdapter, refilled in place in initGuanggaoData so the adapter keeps
	 * the same list object.
	 */
	private List<String> imgs = new ArrayList<String>(); 
	/**
	 * Rows shown in the release list for every category; rebuilt in full from carList, jobList or
	 * houseList after each page, so row N matches entry N in the list for the current category.
	 */
	private List<MyPostEntity> postEntities = new ArrayList<MyPostEntity>();
	private MyPostAdapter myPostAdapter;
	private EditText searchET;
	/**
	 * Flipped on every ENTER key event, so only every other event starts a search (see the key
	 * listener).
	 */
	private boolean enableKey = true;
	/**
	 * One page counter shared by the release list, group-buy list and message list; reset to 1
	 * when a category, search or date range starts over, and raised by the data handlers after a
	 * page arrives.
	 */
	private int pageNum = 1;
	/**
	 * Current keyword sent with used-car, job and most house requests; cleared when a category is
	 * chosen from the list.
	 */
	private String searchStr = "";
	private RadioGroup findjobRadio;
	
	/** 分类列表 */
	private static final int USED_CAR = 0;
	/**
	 * These constants are only switch keys for showList; the showType numbers passed to
	 * sendMyHouseRequest are a different set, e.g. RENT_SP searches with showType 5 and SALE_SP
	 * with 7.
	 */
	private static final int RENT_HOUSE = 11;
	private static final int RENT_HOUSE2 = 111;
	private static final int SALE_HOUSE = 12;
	private static final int SALE_HOUSE2 = 112;
	private static final int FIND_JOB = 3;
	private static final int RENT_SP = 21;
	private static final int RENT_SP2 = 211;
	private static final int SALE_SP = 22;
	private static final int SALE_SP2 = 212;
	private static final int FRIEND = 5;
	private static final int RENT_XZL = 31;
	private static final int RENT_XZL2 = 311;
	private static final int SALE_XZL = 32;
	private static final int RENT_CF = 41;
	private static final int SALE_CF = 42;
	private static final int SALE_XZL2 = 312;
	
	/**
	 * Reused for every jump to LoginActivity; it is not read after startActivity.
	 */
	private Intent intent;
	private ProgressDialog progressDialog;
	
	
	/**
	 * Paged lists that show a footer with a "more" button; initWaittingLayout swaps the footer to
	 * a waiting state and initFootLayout puts the button back.
	 */
	private PagingListView groupbuyListview,releaseListview,friend_messages;
	private GridView littleGuanggao;
	private TextView tittle,linkPlaceTv,qqTv,telTv,workTimeTv,workDaysTv,schoolTv,educationTv,nicknameTv,sexTv,
	intentJobCateTv,intentJobTv,intentJobQualityTv,foreignLanguage1Tv,foreignLanguage2Tv,trainExperienceTv,
	intentPayTv,birthTimeTv,heightTv,weightTv,marryTv,arriveTimeTv,workPlaceTv,ageTv,workExperienceTv;
	
	private ListView leibieListview;
	private LeibieAdapter leibieAdapter;
	
	/**
	 * 租售列表
	 */
	//出租页面变量
	private TextView rentTitle,rentTime,rentPriceTv,rentRoomCateTv,rentFloorTv,rentAppellationTv,rentAddressTv,
	rentManagementTv,rentBuildTimeTv,rentOrientationsTv,rentAreaOfRentTv,rentFitmentTv,rentCarportTv,rentHouseSourceTv,
	rentPayTypeTv,rentNeighborhoodTv,rentSchoolHouseTv,rentTrafficTv,rentCofigTv,rentRemarkTv;
	//出售页面变量
	private ScrollView rentDetail_layout,saleDetail_layout;
	private TextView saleTitle,saleTime,saleTotalPriceTv,saleRoomCateTv,saleFloorTv,saleAreaTv,saleAppellationTv,
	saleDevelopersTv,saleAddressTv,saleManagementTv,saleBuildTimeTv,saleFitmentTv,saleHouseSourceTv,salePeriodTv,
	saleNeighborhoodTv,saleSchoolHouseTv,saleTrafficTv,saleCofigTv,saleRemarkTv;
	
	/**
	 * 二手车
	 */
	//二手车基本信息
	private LinearLayout usedcar_basiclayout,usedcar_addyout,usedcar_linklayout;
	private TextView  carSellPrice,carPp,carColor,carPailiang,carFadongji,carLicheng,carBiansuq,carLongwh,carAddr,carKu,carBiaoz,
	carXingshiz,carQianhcp,carFapiao,carLaiy,carBaox,carNianj,carFujia,carChech,carFengq,carGoumai,carLinkman,carTel,
	carPhone,carZuijia,carPost,carIndate;
	
	/**
	 * 帮帮问题回复
	 */
	private ReplyAdapter replyAdapter;
	private  final int pagecount = 10;
	/**
	 * These lists grow by one page per response and are cleared when a new category or search
	 * starts; item clicks index into them by row position.
	 */
	private List<UsedCarEntity> carList = new ArrayList<UsedCarEntity>();
	private List<JobEntity> jobList = new ArrayList<JobEntity>();
	private List<HouseEntity> houseList = new ArrayList<HouseEntity>();
	/**
	 * Holds one of the category constants or -1; while it is -1, the search key, the footer button
	 * and item clicks fall into their empty default branches.
	 */
	private int showList = -1; //正在显示的页面的列表类型
	/**
	 * Date picker dialog; replaced on each showDateTimePicker call, and the confirm and cancel
	 * buttons dismiss whichever one is current.
	 */
	private Dialog dialog;  
    /**
     * Bounds of the year wheel; a wheel index is a year minus START_YEAR, e.g. 2024 is index 34.
     */
    private static int START_YEAR = 1990, END_YEAR = 2100;  
	
	/**
	 * Message rows shown in friend_messages, refilled from MediaCenter's reply list in Handler
	 * case 1221.
	 */
	private List<HelpReplyEntity> helpReplyEntities = new ArrayList<HelpReplyEntity>();

	/**
	 * The Handler is created before any view setup because initGuanggao at the end already sends a
	 * request whose result is posted through mHandler.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogManager.getIns().info("==onCreate==", "");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_maintabs_personal);
		
		initHandler();
		initHomepage();
		initMyRelease();
		
		initReleases();
		initChooseTime();
		initGroupbuyList();
		initDetailLayout();
		initFriendMessages();
		
		// Runs last: its reply reaches Handler case 1246, which uses guanggaoAdapter, and that
		// adapter only exists after initHomepage.
		initGuanggao();
	}
	
	@Override
	public void onResume() {
		LogManager.getIns().info("==onResume==", "");
		super.onResume();
	}

	/**
	 * Drops pending messages so none reach views of a destroyed Activity.
	 */
	@Override
	public void onDestroy() {
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
			// The static Handler is cleared only if it is still this instance's; a newer instance
			// may already have replaced it and must keep receiving messages.
			if (mHandler == ownHandler) {
				mHandler = null;
			}
		}
		super.onDestroy();
	}

	/**
	 * Requests the ad list with category id "16" and request code 1246; the trailing "16" is the
	 * same key that initGuanggaoData later reads from MediaCenter's ad map.
	 */
	private void initGuanggao() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cid","16"));
		MyHttpUtil.sendRequest(nameValuePairs, "http://service1.example:8080/project/getAdvertList.action", 1246, true, null,this,"16");
	}
	
	/**
	 * Copies the image list stored under key "16" into imgs; it expects that entry to exist,
	 * because addAll on a missing (null) entry throws a NullPointerException.
	 */
	private void initGuanggaoData() {
		imgs.clear();
		imgs.addAll(MediaCenter.getIns().getGuanggaoMap().get("16"));
		guanggaoAdapter.notifyDataSetChanged();
	}

	/**
	 * Looks up and caches every view of the job, used-car, rent and sale detail panels; the detail
	 * fillers below write straight into these fields, so this must run before any list item can be
	 * opened.
	 */
	private void initDetailLayout() {
		findjob_basiclayout = (LinearLayout) findViewById(R.id.detail_basics_view);
		findjob_intentionlayout = (LinearLayout) findViewById(R.id.detail_intention_view);
		findjob_linklayout = (LinearLayout) findViewById(R.id.detail_link_view);
		findjobRadio = (RadioGroup) findViewById(R.id.detail_find_job_detail_radio);
		basicBtn = (RadioButton) findViewById(R.id.detail_basics_btn);
		intentionBtn = (RadioButton) findViewById(R.id.detail_intention_btn);
		linkBtn = (RadioButton) findViewById(R.id.detail_link_btn);
		// Called after the three job layouts and radio buttons are assigned, because its listener
		// and its initial check use them.
		initFindjobRadio();
		
		linkPlaceTv = (TextView) findViewById(R.id.detail_link_place_tv);
		qqTv = (TextView) findViewById(R.id.detail_qq_tv);
		telTv = (TextView) findViewById(R.id.detail_tel_tv);
		intentJobCateTv = (TextView) findViewById(R.id.detail_intent_job_cate_tv);
		intentJobTv = (TextView) findViewById(R.id.detail_intent_job_tv);
		intentJobQualityTv = (TextView) findViewById(R.id.detail_intent_job_quality_tv);
		intentPayTv = (TextView) findViewById(R.id.detail_intent_pay_tv);
		workDaysTv = (TextView) findViewById(R.id.detail_work_days_tv);
		arriveTimeTv = (TextView) findViewById(R.id.detail_arrive_time_tv);
		nicknameTv = (TextView) findViewById(R.id.detail_nickname_tv);
		sexTv = (TextView) findViewById(R.id.detail_sex_tv);
		birthTimeTv = (TextView) findViewById(R.id.detail_birthTime_tv);
		heightTv = (TextView) findViewById(R.id.detail_height_tv);
		educationTv = (TextView) findViewById(R.id.detail_education_tv);
		workPlaceTv = (TextView) findViewById(R.id.detail_work_place_tv);
		marryTv = (TextView) findViewById(R.id.detail_marry_tv);
		workTimeTv = (TextView) findViewById(R.id.detail_work_time_tv);//工作时间
		ageTv = (TextView) findViewById(R.id.detail_age_tv);
		weightTv = (TextView) findViewById(R.id.detail_weight_tv);
		foreignLanguage1Tv = (TextView) findViewById(R.id.detail_foreign_Language1_tv);
		foreignLanguage2Tv = (TextView) findViewById(R.id.detail_foreign_Language2_tv);
		schoolTv = (TextView) findViewById(R.id.detail_school_tv);
		workExperienceTv = (TextView) findViewById(R.id.detail_work_experience_tv);
		trainExperienceTv = (TextView) findViewById(R.id.detail_train_experience_tv);
		
		/**
		 * 二手车
		 */
		//二手车 详情
		basic_btn = (RadioButton) findViewById(R.id.detail_basic_btn);
		img = (ImageView) findViewById(R.id.detail_bigimg);
		// The three used-car tab buttons go through onClick, which shows one of the three used-car
		// layouts.
		basic_btn.setOnClickListener(this);

		addition_btn = (RadioButton) findViewById(R.id.detail_addition_btn);
		addition_btn.setOnClickListener(this);
		tel_btn = (RadioButton) findViewById(R.id.detail_tel_btn);
		tel_btn.setOnClickListener(this);
		usedcar_basiclayout = (LinearLayout) findViewById(R.id.detail_basic_layout);
		usedcar_addyout = (LinearLayout) findViewById(R.id.detail_addinfo_layout);
		usedcar_linklayout = (LinearLayout) findViewById(R.id.detail_link_layout);
		carSellPrice = (TextView) findViewById(R.id.detail_car_sell_price);
		carPp = (TextView) findViewById(R.id.detail_car_pp);
		carColor = (TextView) findViewById(R.id.detail_car_color);
		carPailiang = (TextView) findViewById(R.id.detail_car_pailiang);
		carFadongji = (TextView) findViewById(R.id.detail_car_fadongji);
		carLicheng = (TextView) findViewById(R.id.detail_car_licheng);
		carBiansuq = (TextView) findViewById(R.id.detail_car_biansuq);

		carLongwh = (TextView) findViewById(R.id.detail_car_longwh);
		carAddr = (TextView) findViewById(R.id.detail_car_addr);
		carKu = (TextView) findViewById(R.id.detail_car_ku);
		carBiaoz = (TextView) findViewById(R.id.detail_car_biaoz);

		carXingshiz = (TextView) findViewById(R.id.detail_car_xingshiz);
		carQianhcp = (TextView) findViewById(R.id.detail_car_qianhcp);
		carFapiao = (TextView) findViewById(R.id.detail_car_fapiao);
		carLaiy = (TextView) findViewById(R.id.detail_car_laiy);

		carBaox = (TextView) findViewById(R.id.detail_car_baox);
		carNianj = (TextView) findViewById(R.id.detail_car_nianj);
		carFujia = (TextView) findViewById(R.id.detail_car_fujia);
		carChech = (TextView) findViewById(R.id.detail_car_chech);

		carFengq = (TextView) findViewById(R.id.detail_car_fengq);
		carGoumai = (TextView) findViewById(R.id.detail_car_goumai);

		carLinkman = (TextView) findViewById(R.id.detail_car_linkman);
		carTel = (TextView) findViewById(R.id.detail_car_tel);
		carPhone = (TextView) findViewById(R.id.detail_car_phone);
		carZuijia = (TextView) findViewById(R.id.detail_car_zuijia);
		carPost = (TextView) findViewById(R.id.detail_car_post);
		carIndate = (TextView) findViewById(R.id.detail_car_indate);
		
		
		/**
		 * 出租详情
		 */
		rentDetail_layout = (ScrollView) findViewById(R.id.detail_rent_layout);
		rentTitle = (TextView) findViewById(R.id.detail_rent_title);
		rentTime = (TextView) findViewById(R.id.detail_rent_time);
		rentPriceTv = (TextView) findViewById(R.id.detail_rent_price_tv);
		rentRoomCateTv = (TextView) findViewById(R.id.detail_rent_room_cate_tv);
		rentFloorTv = (TextView) findViewById(R.id.detail_rent_floor_tv);
		rentAppellationTv = (TextView) findViewById(R.id.detail_rent_appellation_tv);
		rentAddressTv = (TextView) findViewById(R.id.detail_rent_address_tv);
		rentManagementTv = (TextView) findViewById(R.id.detail_rent_management_tv);
		rentBuildTimeTv = (TextView) findViewById(R.id.detail_rent_build_time_tv);
		rentOrientationsTv = (TextView) findViewById(R.id.detail_rent_orientations_tv);
		rentAreaOfRentTv = (TextView) findViewById(R.id.detail_rent_area_of_rent_tv);
		rentFitmentTv = (TextView) findViewById(R.id.detail_rent_fitment_tv);
		rentCarportTv = (TextView) findViewById(R.id.detail_rent_carport_tv);
		rentHouseSourceTv = (TextView) findViewById(R.id.detail_rent_house_source_tv);
		rentPayTypeTv = (TextView) findViewById(R.id.detail_rent_pay_type_tv);
		rentNeighborhoodTv = (TextView) findViewById(R.id.detail_rent_neighborhood_tv);
		rentSchoolHouseTv = (TextView) findViewById(R.id.detail_rent_school_house_tv);
		rentTrafficTv = (TextView) findViewById(R.id.detail_rent_traffic_tv);
		rentCofigTv = (TextView) findViewById(R.id.detail_rent_cofig_tv);
		rentRemarkTv = (TextView) findViewById(R.id.detail_rent_remark_tv);
		/**
		 * 出售详情
		 */
		saleDetail_layout = (ScrollView) findViewById(R.id.detail_sale_layout);
		saleTitle = (TextView) findViewById(R.id.detail_sale_title);
		saleTime = (TextView) findViewById(R.id.detail_sale_time);
		saleTotalPriceTv = (TextView) findViewById(R.id.detail_sale_total_price_tv);
		saleRoomCateTv = (TextView) findViewById(R.id.detail_sale_room_cate_tv);
		saleFloorTv = (TextView) findViewById(R.id.detail_sale_floor_tv);
		saleAreaTv = (TextView) findViewById(R.id.detail_sale_area_tv);
		saleAppellationTv = (TextView) findViewById(R.id.detail_sale_appellation_tv);
		saleDevelopersTv = (TextView) findViewById(R.id.detail_sale_developers_tv);
		saleAddressTv = (TextView) findViewById(R.id.detail_sale_address_tv);
		saleManagementTv = (TextView) findViewById(R.id.detail_sale_management_tv);
		saleBuildTimeTv = (TextView) findViewById(R.id.detail_sale_build_time_tv);
		saleFitmentTv = (TextView) findViewById(R.id.detail_sale_fitment_tv);
		saleHouseSourceTv = (TextView) findViewById(R.id.detail_sale_house_source_tv);
		salePeriodTv = (TextView) findViewById(R.id.detail_sale_period_tv);
		saleNeighborhoodTv = (TextView) findViewById(R.id.detail_sale_neighborhood_tv);
		saleSchoolHouseTv = (TextView) findViewById(R.id.detail_sale_school_house_tv);
		saleTrafficTv = (TextView) findViewById(R.id.detail_sale_traffic_tv);
		saleCofigTv = (TextView) findViewById(R.id.detail_sale_cofig_tv);
		saleRemarkTv = (TextView) findViewById(R.id.detail_sale_remark_tv);

	}
	
	/**
	 * 站内消息
	 */
	private void initFriendMessages() {
		// Each tap on the footer button asks for the next page with the current pageNum; the count
		// is reset only when the message category is chosen again from the list.
		friend_messages = (PagingListView) findViewById(R.id.friend_messages);
		replyAdapter = new ReplyAdapter(this, helpReplyEntities);
		friend_messages.setAdapter(replyAdapter);
		friend_messages.initBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				friend_messages.initWaittingLayout();
				initGetMessages();
			}
		});		
	}
	
	/**
	 * Sends the user id from login record 3 with the page number and a page size of 10 under
	 * request code 1221; it expects that login record to exist, which the list click checks first.
	 */
	private void initGetMessages(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id",ZhujiApp.getIns().getDaoService().find(3).getUserId() + ""));
		nameValuePairs.add(new BasicNameValuePair("pagenum",pageNum + ""));
		nameValuePairs.add(new BasicNameValuePair("pagecount","10"));
		MyHttpUtil.sendRequest(nameValuePairs, "http://service1.example:8080/project/getMsgList.action", 1221, false, this);
		// Puts the footer into its waiting state until Handler case 1221 or a timeout message
		// restores it.
		friend_messages.initWaittingLayout();
	} 
	
	/**
	 * Keeps exactly one of the three job-detail sections visible, matching the checked radio
	 * button.
	 */
	private void initFindjobRadio() {
		RadioGroup.OnCheckedChangeListener raidoListener = new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				if(id == R.id.detail_basics_btn){
					findjob_intentionlayout.setVisibility(View.GONE);
					findjob_linklayout.setVisibility(View.GONE);
					findjob_basiclayout.setVisibility(View.VISIBLE);
				}else if(id == R.id.detail_intention_btn){
					findjob_basiclayout.setVisibility(View.GONE);
					findjob_linklayout.setVisibility(View.GONE);
					findjob_intentionlayout.setVisibility(View.VISIBLE);
				}else if(id == R.id.detail_link_btn){
					findjob_intentionlayout.setVisibility(View.GONE);
					findjob_basiclayout.setVisibility(View.GONE);
					findjob_linklayout.setVisibility(View.VISIBLE);
				}
			}
		};
		findjobRadio.setOnCheckedChangeListener(raidoListener);
		// The listener is attached before basicBtn is checked, so if the check changes the group,
		// the same switch sets the starting visibility.
		basicBtn.setChecked(true);
	}

	/**
	 * initHomepage(进入页面展示内容)
	 */
	private void initHomepage() {
		// Wires the home panel: the ad grid, the back button, and the two entries that open "my
		// posts" and the group-buy date picker.
		homeLayout = (LinearLayout) findViewById(R.id.personal_leibieList);
		findjobLayout = (RelativeLayout) findViewById(R.id.detail_find_job_layout);
		usedcarLayout = (RelativeLayout) findViewById(R.id.detail_used_car_layout);
		littleGuanggao = (GridView) findViewById(R.id.personal_little_guanggao);
		guanggaoAdapter = new GuanggaoAdapter(this, imgs,false);
		littleGuanggao.setAdapter(guanggaoAdapter);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle =(TextView) findViewById(R.id.tittle);
		findViewById(R.id.release_tv).setOnClickListener(this);
		findViewById(R.id.group_buying_tv).setOnClickListener(this);
	}
	
	/**
	 * 我的发布分类列表，未登录时跳转登录，否则请求对应分类的数据
	 */
	private void initMyRelease() {
		// The category rows come from a string array resource, and the click position decides the
		// category: 0 used car, 1 to 12 house listings, 13 jobs, 14 site messages.
		leibieListview = (ListView) findViewById(R.id.leibieListview);
		leibieAdapter = new LeibieAdapter(getApplication(), R.array.old_personal_release);
		leibieListview.setAdapter(leibieAdapter);
		leibieListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Each case first checks for the needed login record; if it is missing, it records
				// which login category to use and opens LoginActivity; otherwise it resets state
				// and requests page 1.
				switch (position) {
				case 0:{
					// Used cars need login record 4; house categories need 7, jobs 2 and messages
					// 3.
					if(ZhujiApp.getIns().getDaoService().find(4) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(4);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						// Both the local list and MediaCenter's cache are cleared and the page is
						// reset to 1, so the first response is appended to an empty list instead
						// of the rows of a previous category.
						showList = USED_CAR;
						carList.clear();
						MediaCenter.getIns().clearCarList();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						sendMyUsedCarRequest();
					}
					break;
				}
				case 1: {
					if(ZhujiApp.getIns().getDaoService().find(7) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						showList = RENT_HOUSE;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						// The showType sent differs from the list position, e.g. position 3 sets
						// RENT_SP and sends 5, and position 4 sets SALE_SP and sends 7.
						sendMyHouseRequest(1);
					}
					break;
				}
				case 2:{
					if(ZhujiApp.getIns().getDaoService().find(7) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						showList = SALE_HOUSE;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(2);
					}
					
					break;
				}
				case 3:{
					if(ZhujiApp.getIns().getDaoService().find(7) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						showList = RENT_SP;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(5);
					}
					
					break;
				}
				case 4:{
					if(ZhujiApp.getIns().getDaoService().find(7) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						showList = SALE_SP;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(7);
					}
					
					break;
				}
				case 5:{
					if(ZhujiApp.getIns().getDaoService().find(7) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						showList = RENT_SP2;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(6);
					}
					break;
				}
				case 6:{
					if(ZhujiApp.getIns().getDaoService().find(7) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						showList = SALE_SP2;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(8);
					}
					break;
				}
				case 7:{
					if(ZhujiApp.getIns().getDaoService().find(7) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						showList = RENT_XZL;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(9);
					}
					break;
				}
				case 8:{
					if(ZhujiApp.getIns().getDaoService().find(7) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						showList = SALE_XZL;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(11);
					}
					break;
				}
				case 9:{
					if(ZhujiApp.getIns().getDaoService().find(7) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						showList = RENT_XZL2;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(10);
					}
					break;
				}
				case 10:{
					if(ZhujiApp.getIns().getDaoService().find(7) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						showList = SALE_XZL2;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(12);
					}
					break;
				}
				case 11:{
					if(ZhujiApp.getIns().getDaoService().find(7) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						showList = RENT_CF;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(13);
					}
					break;
				}
				case 12:{
					if(ZhujiApp.getIns().getDaoService().find(7) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						showList = SALE_CF;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(14);
					}
					break;
				}
				case 13:{
					if(ZhujiApp.getIns().getDaoService().find(2) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(2);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						showList = FIND_JOB;
						jobList.clear();
						MediaCenter.getIns().clearJobEnties();
						pageNum=1;
						searchStr = "";
						searchET.setText("");
						sendMyJobRequest();
					}
					break;
				}
				// Messages do not change showList; they use their own list, friend_messages, which
				// Handler case 1221 makes visible.
				case 14:{
					if(ZhujiApp.getIns().getDaoService().find(3) == null){
						ZhujiApp.getIns().getDaoService().setLoginCate(3);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}else {
						LogManager.getIns().info("==userId==", ZhujiApp.getIns().getDaoService().find(3).getUserId() + "");
						pageNum = 1;
						helpReplyEntities.clear();
						MediaCenter.getIns().clearReplyEntities();
						// Notifies the adapter right after clearing so old messages disappear
						// while the first page is loading.
						replyAdapter.notifyDataSetChanged();
						initGetMessages();
					}
					break;
				}

				default:
					break;
				}
			}
		});
	}
	
	/**
	 * 我的发布创建pagelistView为父容器，里面包含搜索框和listView
	 */
	private void initReleases() {
		// Sets up the search box, the release list's "more" footer and its item clicks, all of
		// which branch on showList.
		releasesLayout = (LinearLayout) findViewById(R.id.release_list_layout);
		//搜索框
		searchET = (EditText) findViewById(R.id.searchET);
		searchET.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:{
					// Android delivers KEYCODE_ENTER for both key-down and key-up, so flipping
					// enableKey after each event lets only one of the pair start a search.
					if(enableKey){
						// Closes the soft keyboard before the request so the list below is
						// visible.
						TheUtils.closeKeyboard(MainTabs_Personal.this, searchET);
						
						// Each branch stores the typed text, returns to page 1, clears the local
						// list and sends the category's request; MediaCenter's cache is cleared
						// inside the send methods.
						switch (showList) {

						case USED_CAR:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							carList.clear();
							sendMyUsedCarRequest();
							break;
						}
						case FIND_JOB:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							jobList.clear();
							sendMyJobRequest();
							break;
						}
						case RENT_HOUSE:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(1);
							break;
						}
						case SALE_HOUSE:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(2);
							break;
						}
						case RENT_SP:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(5);
							break;
						}
						case SALE_SP:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(7);
							break;
						}
						case RENT_XZL:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(9);
							break;
						}
						case SALE_XZL:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(11);
							break;
						}
						// Search for RENT_HOUSE2 sends showType 2 and SALE_HOUSE2 sends 4; these
						// keys are not set by the category list above.
						case RENT_HOUSE2:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(2);
							break;
						}
						case SALE_HOUSE2:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(4);
							break;
						}
						case RENT_SP2:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(6);
							break;
						}
						case SALE_SP2:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(8);
							break;
						}
						case RENT_XZL2:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(10);
							break;
						}
						case SALE_XZL2:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(12);
							break;
						}
						case RENT_CF:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(13);
							break;
						}
						case SALE_CF:{
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(14);
							break;
						}
						default:{
							break;
						}
						
						}
					
						// This toast appears for any value of showList, including -1, whenever the
						// flag allowed the event.
						Toast.makeText(MainTabs_Personal.this, "搜索:" + searchET.getText().toString(), Toast.LENGTH_SHORT).show();
					}
					enableKey = !enableKey;
				}
					break;
				default:
					break;
				}
				
				// Returning false leaves the key event to the EditText's own handling.
				return false;
			}
		});
		
		releaseListview = (PagingListView) findViewById(R.id.release_list);
		myPostAdapter = new MyPostAdapter(getApplication(), postEntities);
		releaseListview.setAdapter(myPostAdapter);
		// Loads the next page with the current pageNum and searchStr without clearing anything, so
		// the Handler appends the new page to the existing rows.
		releaseListview.initBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (showList) {
				case USED_CAR:{
					releaseListview.initWaittingLayout();
					sendMyUsedCarRequest();
					break;
				}
				case FIND_JOB:{
					releaseListview.initWaittingLayout();
					sendMyJobRequest();
					break;
				}
				case RENT_HOUSE:{
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(1);
					break;
				}
				case SALE_HOUSE:{
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(2);
					break;
				}
				case RENT_SP:{
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(5);
					break;
				}
				case RENT_SP2:{
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(6);
					break;
				}
				case SALE_SP:{
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(7);
					break;
				}
				case SALE_SP2:{
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(8);
					break;
				}
				case RENT_XZL:{
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(9);
					break;
				}
				case RENT_XZL2:{
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(10);
					break;
				}
				case SALE_XZL:{
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(11);
					break;
				}
				case SALE_XZL2:{
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(12);
					break;
				}
				case RENT_CF:{
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(13);
					break;
				}
				case SALE_CF:{
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(14);
					break;
				}
				default:{
					break;
				}
				}
			}
		});
		releaseListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The footer is itself a list row, so a tap on it is filtered out; any other
				// position indexes the list that postEntities was built from.
				if(!view.equals(releaseListview.getFootLayout())){
					switch(showList){
					// Fills the used-car panel and always opens it on the basic tab, hiding the
					// other two sections and the release list.
					case USED_CAR:{				
						UsedCarEntity entity = carList.get(position);
						initUsedCarData(entity);
						basic_btn.setChecked(true);
						usedcar_basiclayout.setVisibility(View.VISIBLE);
						usedcar_addyout.setVisibility(View.GONE);
						usedcar_linklayout.setVisibility(View.GONE);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						usedcarLayout.setVisibility(View.VISIBLE);
						break;
					}
					case FIND_JOB:{
						// The job detail panel is not shown here; the detail request uses code 86,
						// and Handler case 86 fills and shows the panel when the reply arrives.
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
						nameValuePairs.add(new BasicNameValuePair("id",jobList.get(position).getId()+""));
						MyHttpUtil.sendRequest(nameValuePairs, "http://service2.example:8080/talents/jsonAction!selectzjob.action", 86, false, MainTabs_Personal.this);
						break;
					}
					// All rent-type keys share one detail panel and all sale-type keys share the
					// other; the HouseEntity at the tapped position fills it.
					case RENT_HOUSE:
					case RENT_SP:
					case RENT_XZL:
					case RENT_HOUSE2:
					case RENT_SP2:
					case RENT_XZL2:
					case RENT_CF: {
						HouseEntity houseEntity = houseList.get(position);
						initRentHouseDetail(houseEntity);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						rentDetail_layout.setVisibility(View.VISIBLE);
						// The ScrollView is reused between entries, so it is moved back to the top
						// for each new one.
						rentDetail_layout.scrollTo(0, 0);//滚动至首部
						break;
					}
					case SALE_HOUSE:
					case SALE_SP:
					case SALE_XZL:
					case SALE_HOUSE2:
					case SALE_SP2:
					case SALE_XZL2:
					case SALE_CF:{
						HouseEntity houseEntity = houseList.get(position);
						initSaleHouseDetail(houseEntity);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						saleDetail_layout.setVisibility(View.VISIBLE);
						saleDetail_layout.scrollTo(0, 0);//滚动至首部
						break;

					}
					default:break;
					}
				}
			}
			
		});
	}
	
	/**
	 * Both date buttons start as today's date without zero padding, e.g. "2024-3-5", while a date
	 * chosen in the picker is written padded, e.g. "2024-03-05"; the button text is sent as is in
	 * initMyTuanData.
	 */
	private void initChooseTime() {
		chooseTimelayout = (LinearLayout) findViewById(R.id.choose_time_layout);
		startTimeBtn = (Button) findViewById(R.id.start_time_btn);
		startTimeBtn.setText(new StringBuilder().append(Calendar.getInstance().get(Calendar.YEAR)).append("-")
                 .append(Calendar.getInstance().get(Calendar.MONTH) + 1).append("-")
                 .append(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).toString());
		startTimeBtn.setOnClickListener(this);
		endTimeBtn = (Button) findViewById(R.id.end_time_btn);
		endTimeBtn.setText(new StringBuilder().append(Calendar.getInstance().get(Calendar.YEAR)).append("-")
                .append(Calendar.getInstance().get(Calendar.MONTH) + 1).append("-")
                .append(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).toString());
		endTimeBtn.setOnClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);
	}

	/**
	 * The footer button fetches the next group-buy page; item taps branch on the row's status
	 * text.
	 */
	private void initGroupbuyList() {
		groupbuyListview = (PagingListView) findViewById(R.id.groupbuyListview);	
		tuanAdapter = new TuanAdapter(getApplication(), arrayList);
		groupbuyListview.setAdapter(tuanAdapter);
		groupbuyListview.initBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				groupbuyListview.initWaittingLayout();
				initMyTuanData();
			}
		});
		groupbuyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
				if(!view.equals(groupbuyListview.getFootLayout())){
					// The row position goes into the static index before either branch, so the
					// handlers that receive the messages can find the same row.
					index = position;
					// Only an entry whose getNowNumber equals the literal "未完成" gets the confirm
					// dialog; the cancel button does nothing.
					if(arrayList.get(position).getNowNumber().equals("未完成")){//跳转到支付宝支付
						AlertUtil.showAlert(MainTabs_Personal.this,R.string.old_show_alert_tip,"是否前往支付宝继续支付？", "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Confirming posts code 111 with no payload to
								// Homepage_tuan_View's handler.
								Homepage_tuan_View.sendHandlerMessage(111, null);
							}
						}, "取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
					}else{
						// The id is read from MediaCenter's tuan list at the same position, which
						// lines up with arrayList because initPersonalTuanData copies that list
						// whole.
						Homepage_tuan_View.sendHandlerMessage(
								222,
								MediaCenter.getIns().getTuans().get(position).getId());//发送团购请求
						MainTabsActivity.sendHandlerMessage(1042, null);
					}
				}
			}
		});
	}

	/**
	 * Routes clicks from the home entries, the date buttons, the group-buy search button and the
	 * three used-car tabs.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.backBtn){
			initBack();
		}else if(v.getId() == R.id.release_tv){
			homeLayout.setVisibility(View.GONE);
			leibieListview.setVisibility(View.VISIBLE);
			// Opens the category list; homeLayout is hidden, so back actions now close the
			// category list first.
			tittle.setText(R.string.old_release);
		} else if(v.getId() == R.id.group_buying_tv){
			// The group-buy view needs login record 5; without it the login category is set to 5
			// and LoginActivity opens, and the date chooser stays hidden.
			if(ZhujiApp.getIns().getDaoService().find(5) == null){
				ZhujiApp.getIns().getDaoService().setLoginCate(5);
				intent = new Intent(getApplication(), LoginActivity.class);
				startActivity(intent);
			}else {
				chooseTimelayout.setVisibility(View.VISIBLE);
				tittle.setText(R.string.old_group_buying);
				homeLayout.setVisibility(View.GONE);
				littleGuanggao.setVisibility(View.GONE);
			}
		}else if(v.getId() == R.id.start_time_btn){
			showDateTimePicker(startTimeBtn);
		}else if(v.getId() == R.id.end_time_btn){
			showDateTimePicker(endTimeBtn);
		}else if(v.getId() == R.id.search_btn){
			//获取所选时间数据
			chooseTimelayout.setVisibility(View.GONE);
			littleGuanggao.setVisibility(View.VISIBLE);
			groupbuyListview.setVisibility(View.VISIBLE);
			// A new date-range search starts at page 1 with the static list, MediaCenter's cache
			// and the adapter all emptied before the request.
			pageNum = 1;
			arrayList.clear();
			MediaCenter.getIns().clearTuans();
			tuanAdapter.notifyDataSetChanged();
			initMyTuanData();//请求团购数据
		}
		else if (v.getId() == R.id.detail_basic_btn) {
			
			usedcar_basiclayout.setVisibility(View.VISIBLE);
			usedcar_addyout.setVisibility(View.GONE);
			usedcar_linklayout.setVisibility(View.GONE);

		} else if (v.getId() == R.id.detail_addition_btn) {

			usedcar_basiclayout.setVisibility(View.GONE);
			usedcar_addyout.setVisibility(View.VISIBLE);
			usedcar_linklayout.setVisibility(View.GONE);

		} else if (v.getId() == R.id.detail_tel_btn) {
			usedcar_basiclayout.setVisibility(View.GONE);
			usedcar_addyout.setVisibility(View.GONE);
			usedcar_linklayout.setVisibility(View.VISIBLE);
		} 
		
	}
	
	/**
	 * Sends the creator id, pageNum as "firstResult", a size of 10 and the two button dates under
	 * request code 1205, then shows the footer's waiting state; the log line reads login record 5,
	 * so it expects that record to exist.
	 */
	private void initMyTuanData() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
		nameValuePairs.add(new BasicNameValuePair("createrId",MediaCenter.getIns().GetCreatId() + ""));
		nameValuePairs.add(new BasicNameValuePair("firstResult",pageNum + ""));
		nameValuePairs.add(new BasicNameValuePair("maxResults",10 + ""));
		nameValuePairs.add(new BasicNameValuePair("startDay", startTimeBtn.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("endDay", endTimeBtn.getText().toString()));
		LogManager.getIns().info("===initMyTuanData==", ZhujiApp.getIns().getDaoService().find(5).getUserId() + "");
		MyHttpUtil.sendRequest(nameValuePairs, "http://service1.example:8080/zhuji/jsonZjtogo/jsonZjtogoAction!myGroupon.action", 1205, false, this);
		groupbuyListview.initWaittingLayout();
	}
	
	/**
	 * Treats an unchanged size as "no more data": if MediaCenter holds 20 tuans and arrayList 10,
	 * the list is replaced with 20 and pageNum goes from 2 to 3; if both hold 20, a "no more"
	 * toast appears and pageNum stays.
	 */
	private void initPersonalTuanData() {
		LogManager.getIns().info("maintabs_personal===", "initPersonalTuanData\n" +
                "helpEntities().size==" + MediaCenter.getIns().getTuans().size() + 
                "\nlist.size===" + arrayList.size());
		if(MediaCenter.getIns().getTuans().size() != arrayList.size()){
			arrayList.clear();
			arrayList.addAll(MediaCenter.getIns().getTuans());
			tuanAdapter.notifyDataSetChanged();
			groupbuyListview.initFootLayout();
			pageNum +=1;
		}else {
			groupbuyListview.initFootLayout();
			TheUtils.showToast(MainTabs_Personal.this, R.string.old_no_more);
		}
		
	}

	/**
	 * 返回按钮
	 */
	private ImageView backBtn;
	
	/**
	 * 发送通知相关
	 */
	public static void sendHandlerMessage(int what, Object obj) {
		// Does nothing while no instance's Handler is registered; otherwise the message is handled
		// later on the thread that created the Handler, which is the one that ran onCreate.
		if(mHandler != null){
			Message msg = mHandler.obtainMessage(what, obj);
			mHandler.sendMessage(msg);
		}
	}

	private void initHandler() {
		// The same Handler object goes into the static field used by outside senders and the
		// instance field that onDestroy checks.
		mHandler = ownHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Jumps straight to the group-buy list, hiding the category list, the release
				// list, the date chooser and home.
				case 1055:{//团购
					tittle.setText(R.string.old_group_buying);
					leibieListview.setVisibility(View.GONE);
					releasesLayout.setVisibility(View.GONE);
					chooseTimelayout.setVisibility(View.GONE);
					groupbuyListview.setVisibility(View.VISIBLE);
					littleGuanggao.setVisibility(View.VISIBLE);
					homeLayout.setVisibility(View.GONE);
					break;
				}
				case 1205:{
					initPersonalTuanData();//请求到团购数据
					break;
				}
				// All four house request codes, whether from the publish-list request or the three
				// JSON API variants, land in the same list builder.
				case 57:
				case 257:
				case 1112:
				case 1113:{
					initMyHouseData();
					break;
				}
				case 87:{
					initMyJobData();
					break;
				}
				case 86:{
					initMyJobDetailData();
					break;
				}
				case 72:{
					initMyUsedCarData();
					break;
				}
				// Resets every panel to the home view.
				case 1013:{//恢复初始界面
					initView();
					break;
				}
				case 2006:{//更新图片
					guanggaoAdapter.notifyDataSetChanged();
					break;
				}
				// Puts back the "more" footer on all three paged lists, since any of them may have
				// been waiting, and closes the progress dialog.
				case 2007:{//关闭请求提示框
					groupbuyListview.initFootLayout();
					releaseListview.initFootLayout();
					friend_messages.initFootLayout();
					dismissProgressDialog();
					break;
				}
				// Same reset as 2007, plus a time-out toast.
				case 2003:{
					dismissProgressDialog();
					TheUtils.showToast(MainTabs_Personal.this, R.string.old_send_time_out);//"请求超时"
					groupbuyListview.initFootLayout();
					releaseListview.initFootLayout();
					friend_messages.initFootLayout();
					break;
				}
				case 2001:{
					showProgressDialog("请求中...");
					break;
				}
				case 1040:{
					LogManager.getIns().info("==maintabs_Personal=mypost====", "clicked");
					homeLayout.setVisibility(View.GONE);
					tittle.setText(R.string.old_release);
					leibieListview.setVisibility(View.VISIBLE);
					littleGuanggao.setVisibility(View.VISIBLE);
					break;
				}
				
				// Same size-based "no more" rule as initPersonalTuanData, e.g. 10 shown and 20 in
				// MediaCenter replaces the rows and raises pageNum; afterwards the message list is
				// always made visible with its title.
				case 1221:{
					if(MediaCenter.getIns().getReplyEntities().size() != helpReplyEntities.size()){
						helpReplyEntities.clear();
						helpReplyEntities.addAll(MediaCenter.getIns().getReplyEntities());
						replyAdapter.notifyDataSetChanged();
						friend_messages.initFootLayout();
						pageNum += 1;
					}else {
						friend_messages.initFootLayout();
						TheUtils.showToast(MainTabs_Personal.this, R.string.old_no_more);
					}
					
					leibieListview.setVisibility(View.GONE);
					friend_messages.setVisibility(View.VISIBLE);
					tittle.setText("站内消息");
					break;
				}
				// Closes any progress dialog before filling the ad grid from MediaCenter.
				case 1246:{
					dismissProgressDialog();
					initGuanggaoData();
					break;
				}
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * Checks panels in a fixed order and acts on the first visible one; the order matters because
	 * the ad grid and titles are shared, e.g. the release list is checked before the detail panels
	 * that hide it.
	 */
	@Override
	public void onBackPressed() {
		if (homeLayout.getVisibility() == View.VISIBLE) {
			// On the home view, back is passed to MainTabsActivity as message 1012 instead of
			// finishing this Activity.
			MainTabsActivity.sendHandlerMessage(1012, null);
		} else if (leibieListview.getVisibility() == View.VISIBLE) {
			leibieListview.setVisibility(View.GONE);
			homeLayout.setVisibility(View.VISIBLE);
			tittle.setText(R.string.old_personal);
		} else if(releasesLayout.getVisibility() == View.VISIBLE){
			releasesLayout.setVisibility(View.GONE);
			leibieListview.setVisibility(View.VISIBLE);
			// Clears the post rows when leaving the release list so the next category does not
			// briefly show the previous one's rows.
			postEntities.clear();
			myPostAdapter.notifyDataSetChanged();
		} else if(chooseTimelayout.getVisibility() == View.VISIBLE){
			chooseTimelayout.setVisibility(View.GONE);
			homeLayout.setVisibility(View.VISIBLE);
			littleGuanggao.setVisibility(View.VISIBLE);
			tittle.setText(R.string.old_personal);
		}  else if(groupbuyListview.getVisibility() == View.VISIBLE){
			groupbuyListview.setVisibility(View.GONE);
			littleGuanggao.setVisibility(View.GONE);
			chooseTimelayout.setVisibility(View.VISIBLE);
		} 
			else if (findjobLayout.getVisibility() == View.VISIBLE) {
			findjobLayout.setVisibility(View.GONE);
			tittle.setText("我的发布");
			littleGuanggao.setVisibility(View.VISIBLE);
			releasesLayout.setVisibility(View.VISIBLE);
		} else if (usedcarLayout.getVisibility() == View.VISIBLE) {
			usedcarLayout.setVisibility(View.GONE);
			tittle.setText("我的发布");
			littleGuanggao.setVisibility(View.VISIBLE);
			releasesLayout.setVisibility(View.VISIBLE);
		} else if (friend_messages.getVisibility() == View.VISIBLE) {
			friend_messages.setVisibility(View.GONE);
			leibieListview.setVisibility(View.VISIBLE);
			tittle.setText("我的发布");
		} else if (rentDetail_layout.getVisibility() == View.VISIBLE) {
			rentDetail_layout.setVisibility(View.GONE);
			tittle.setText("我的发布");
			littleGuanggao.setVisibility(View.VISIBLE);
			releasesLayout.setVisibility(View.VISIBLE);
		} else if (saleDetail_layout.getVisibility() == View.VISIBLE) {
			saleDetail_layout.setVisibility(View.GONE);
			tittle.setText("我的发布");
			littleGuanggao.setVisibility(View.VISIBLE);
			releasesLayout.setVisibility(View.VISIBLE);
		} 
		else{
			// Only when no listed panel is visible does the default back handling run.
			super.onBackPressed();
		}
	}

	/**
	 * Repeats the onBackPressed chain for the on-screen back button after closing the keyboard;
	 * when no listed panel is visible it does nothing, since there is no default fallback.
	 */
	private void initBack() {
		TheUtils.closeKeyboard(this, this.getCurrentFocus());//关闭虚拟键盘
		if (homeLayout.getVisibility() == View.VISIBLE) {
			MainTabsActivity.sendHandlerMessage(1012, null);
		} else if (leibieListview.getVisibility() == View.VISIBLE) {
			leibieListview.setVisibility(View.GONE);
			homeLayout.setVisibility(View.VISIBLE);
			tittle.setText(R.string.old_personal);
		} else if(releasesLayout.getVisibility() == View.VISIBLE){
			releasesLayout.setVisibility(View.GONE);
			leibieListview.setVisibility(View.VISIBLE);
			postEntities.clear();
			myPostAdapter.notifyDataSetChanged();
		}else if(chooseTimelayout.getVisibility() == View.VISIBLE){
			chooseTimelayout.setVisibility(View.GONE);
			homeLayout.setVisibility(View.VISIBLE);
			littleGuanggao.setVisibility(View.VISIBLE);
			tittle.setText(R.string.old_personal);
		}else if(groupbuyListview.getVisibility() == View.VISIBLE){
			groupbuyListview.setVisibility(View.GONE);
			littleGuanggao.setVisibility(View.GONE);
			chooseTimelayout.setVisibility(View.VISIBLE);
		}
			else if (findjobLayout.getVisibility() == View.VISIBLE) {
			findjobLayout.setVisibility(View.GONE);
			tittle.setText("我的发布");
			littleGuanggao.setVisibility(View.VISIBLE);
			releasesLayout.setVisibility(View.VISIBLE);
		} else if (usedcarLayout.getVisibility() == View.VISIBLE) {
			usedcarLayout.setVisibility(View.GONE);
			tittle.setText("我的发布");
			littleGuanggao.setVisibility(View.VISIBLE);
			releasesLayout.setVisibility(View.VISIBLE);
		} else if (friend_messages.getVisibility() == View.VISIBLE) {
			friend_messages.setVisibility(View.GONE);
			leibieListview.setVisibility(View.VISIBLE);
			tittle.setText("我的发布");
		} else if (rentDetail_layout.getVisibility() == View.VISIBLE) {
			rentDetail_layout.setVisibility(View.GONE);
			tittle.setText("我的发布");
			littleGuanggao.setVisibility(View.VISIBLE);
			releasesLayout.setVisibility(View.VISIBLE);
		} else if (saleDetail_layout.getVisibility() == View.VISIBLE) {
			saleDetail_layout.setVisibility(View.GONE);
			tittle.setText("我的发布");
			littleGuanggao.setVisibility(View.VISIBLE);
			releasesLayout.setVisibility(View.VISIBLE);
		} 
	}

	/**
	 * 初始化界面
	 */
	private void initView(){
		// Hides every sub-panel and shows home with the ad grid and the personal title.
		usedcarLayout.setVisibility(View.GONE);
		rentDetail_layout.setVisibility(View.GONE);
		saleDetail_layout.setVisibility(View.GONE);
		findjobLayout.setVisibility(View.GONE);
		friend_messages.setVisibility(View.GONE);
		leibieListview.setVisibility(View.GONE);
		releasesLayout.setVisibility(View.GONE);
		chooseTimelayout.setVisibility(View.GONE);
		groupbuyListview.setVisibility(View.GONE);
		littleGuanggao.setVisibility(View.VISIBLE);
		homeLayout.setVisibility(View.VISIBLE);
		tittle.setText(R.string.old_personal);
	}
	
    /**
     * Builds a year/month/day wheel dialog starting at today and, on confirm, writes the chosen
     * date into the given button; hour and minute are read but not used.
     */
    public void showDateTimePicker(final Button btn) {  
        final Calendar c = Calendar.getInstance();  
        // 通过Calendar获取系统时间  
        int year = c.get(Calendar.YEAR);  
        int month = c.get(Calendar.MONTH);  
        int day = c.get(Calendar.DAY_OF_MONTH);  
        int hour = c.get(Calendar.HOUR_OF_DAY);  
        int minute = c.get(Calendar.MINUTE); 
        // Months are stored as strings and compared with String.valueOf(month number), so, e.g.,
        // month index 2 becomes "3" and matches the 31-day list.
        String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };  
        String[] months_little = { "4", "6", "9", "11" };  
        
        final List<String> list_big = Arrays.asList(months_big);  
        final List<String> list_little = Arrays.asList(months_little);  
        dialog = new Dialog(this);  
        dialog.setTitle("请选择日期与时间");  
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        View view = inflater.inflate(R.layout.old_time_layout, null); 
        
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);  
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置年份  
        wv_year.setCyclic(true);// 可循环滚动  
        wv_year.setLabel("年");// 添加文字  
        // Wheel items are offsets from START_YEAR, so 2024 selects item 34.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据  
 
        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);  
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));  
        wv_month.setCyclic(true);  
        wv_month.setLabel("月");  
        // Calendar.MONTH is 0-based, which matches the month wheel's item index for 1 to 12.
        wv_month.setCurrentItem(month);  

        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);  
        wv_day.setCyclic(true);  
        //判断大小月及是否闰年,用来确定"日"的数据  
        if (list_big.contains(String.valueOf(month + 1))) {  
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));  
        } else if (list_little.contains(String.valueOf(month + 1))) {  
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));  
        } else {
            // 闰年  
	        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)  
	            wv_day.setAdapter(new NumericWheelAdapter(1, 29));  
	        else  
	            wv_day.setAdapter(new NumericWheelAdapter(1, 28));  
        }  
        wv_day.setLabel("日");  
        // Day items start at 1, so day 5 is item 4.
        wv_day.setCurrentItem(day - 1);  
  
        // 添加"年"监听  
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {  
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {  
                int year_num = newValue + START_YEAR;  
                // 判断大小月及是否闰年,用来确定"日"的数据  
                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {  
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));  
                } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {  
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));  
                } else {  
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)  
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));  
                    else  
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));  
                }  
            }  
        };  
        // 添加"月"监听  
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {  
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {  
                int month_num = newValue + 1;  
                // 判断大小月及是否闰年,用来确定"日"的数据  
                if (list_big.contains(String.valueOf(month_num))) {  
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));  
                } else if (list_little.contains(String.valueOf(month_num))) {  
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));  
                } else {  
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year  
                            .getCurrentItem() + START_YEAR) % 100 != 0)  
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)  
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));  
                    else  
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));  
                }  
            }  
        };  
        wv_year.addChangingListener(wheelListener_year);  
        wv_month.addChangingListener(wheelListener_month);  
  
        // 选择器字体大小  
        final int textSize = 30;
        // TEXT_SIZE is set on each wheel before the dialog is shown.
        wv_day.TEXT_SIZE = textSize;  
        wv_month.TEXT_SIZE = textSize;  
        wv_year.TEXT_SIZE = textSize;  

        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);  
        Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);  
        // 确定  
        btn_sure.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	// The "00" pattern pads month and day to two digits, e.g. items 34, 2 and 4 give
            	// "2024-03-05".
            	String parten = "00";
    			DecimalFormat decimal = new DecimalFormat(parten);
                btn.setText(new StringBuilder().append(wv_year.getCurrentItem() + START_YEAR).append("-")
                        .append(decimal.format(wv_month.getCurrentItem() + 1)).append("-").append(decimal.format(wv_day.getCurrentItem() + 1)).toString());  
                dialog.dismiss();  
            }  
        });  
        btn_cancel.setOnClickListener(new View.OnClickListener() {  
			@Override  
            public void onClick(View v) {  
                dialog.dismiss();  
            }  
        });  
  
        // The inflated view becomes the dialog's content only after all wheels and buttons are
        // wired.
        dialog.setContentView(view);  
        dialog.show();  
    }  

	/**
	 * Asks for the user's job posts with login record 2's user id, the page, a size of 10 and the
	 * keyword under code 87; MediaCenter's job cache is cleared first so the Handler only appends
	 * the page that was just fetched.
	 */
	private void sendMyJobRequest() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
		nameValuePairs.add(new BasicNameValuePair("userid",ZhujiApp.getIns().getDaoService().find(2).getUserId() + ""));
		nameValuePairs.add(new BasicNameValuePair("pageNum",pageNum + ""));
		nameValuePairs.add(new BasicNameValuePair("pagecount","10"));
		nameValuePairs.add(new BasicNameValuePair("string",searchStr));
		MediaCenter.getIns().clearJobEnties();
		MyHttpUtil.sendRequest(nameValuePairs,"http://service2.example:8080/talents/jsonAction!likefindjob.action", 87, false, this);
		// Switches from the category list to the release list and shows the waiting footer while
		// the request runs.
		leibieListview.setVisibility(View.GONE);
		releasesLayout.setVisibility(View.VISIBLE);
		releaseListview.initWaittingLayout();
	}
	
	/**
	 * Same pattern for used cars with login record 4, parameters "page" and "keywords", and
	 * request code 72.
	 */
	private void sendMyUsedCarRequest() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
		nameValuePairs.add(new BasicNameValuePair("userid",ZhujiApp.getIns().getDaoService().find(4).getUserId() + ""));
		nameValuePairs.add(new BasicNameValuePair("page",pageNum + ""));
		nameValuePairs.add(new BasicNameValuePair("pagecount","10"));
		nameValuePairs.add(new BasicNameValuePair("keywords",searchStr));
		MediaCenter.getIns().clearCarList();
		MyHttpUtil.sendRequest(nameValuePairs,"http://service1.example:8080/zhuji/jsonZjusedcar!queryUsedcar.action", 72, false, this);
		leibieListview.setVisibility(View.GONE);
		releasesLayout.setVisibility(View.VISIBLE);
		releaseListview.initWaittingLayout();
	}
	
	/**
	 * showType selects both the endpoint and the payload: 1 and 2 use a form request to the
	 * publish-list action, and every other value posts one JSON "params" field to a shared API.
	 */
	private void sendMyHouseRequest(int showType) {
		if(showType == 1 || showType == 2){
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
			nameValuePairs.add(new BasicNameValuePair("userId",ZhujiApp.getIns().getDaoService().find(7).getUserId() + ""));
			// Maps 1 to type "0" and 2 to type "1"; the reply code is 257.
			nameValuePairs.add(new BasicNameValuePair("type",(showType - 1) +""));
			nameValuePairs.add(new BasicNameValuePair("pagenum",pageNum + ""));
			nameValuePairs.add(new BasicNameValuePair("pagecount","10"));
			nameValuePairs.add(new BasicNameValuePair("keywords",searchStr));
			MediaCenter.getIns().clearHouseList();
			MyHttpUtil.sendRequest(nameValuePairs, "http://service1.example:8080/project/getMyPublishList.action", 257, false, this);
			leibieListview.setVisibility(View.GONE);
			releasesLayout.setVisibility(View.VISIBLE);
			releaseListview.initWaittingLayout();
		}else {
			// 5-8 为商铺，9-12 为写字楼，13-14 按 source_type 区分出租/出售
			String biz = "";
			if(showType == 1){
				biz = "zfcz.getAllZfcz";
			}else if(showType == 2){
				biz = "zfqz.getAllZfqz";
			}else if(showType == 5){
				biz = "qtcz.getAllQtcz";
			}else if(showType == 6){
				biz = "qtqz.getAllQtqz";
			}else if(showType == 7){
				biz = "qtcs.getAllQtcs";
			}else if(showType == 8){
				biz = "qtqg.getAllQtqg";
			}else if(showType == 9){
				biz = "qtcz.getAllQtcz";
			}else if(showType == 10){
				biz = "qtqz.getAllQtqz";
			}else if(showType == 11){
				biz = "qtcs.getAllQtcs";
			}else if(showType == 12){
				biz = "qtqg.getAllQtqg";
			}
			else if(showType == 13){
				biz = "cf.getAllCf";
			}else if(showType == 14){
				biz = "cf.getAllCf";
			}
			
			
			JSONObject jsonparams = new JSONObject();
			JSONObject data = new JSONObject();
			try {
				data.put("userid", ZhujiApp.getIns().getDaoService().find(7).getUserId() + "");
				data.put("UserId", ZhujiApp.getIns().getDaoService().find(7).getUserId() + "");
			 	// Shop (5 to 8) and office (9 to 12) types send price and area filters with the
			 	// search keyword, and source_name tells the two groups apart.
			 	if(showType >= 5 && showType <= 12){
			 		data.put("limit",10);//每页显示内容
					data.put("page",pageNum);//页数
					data.put("qy","");//住房区域
					data.put("key",searchStr);//关键字
					data.put("min_price","");//最低价格
					data.put("max_price","");//最高价格
					data.put("min_mj","");//最小面积
					if(showType >= 5 && showType <= 8 ){
						data.put("source_name","商铺");//房源类型 
					}else{
						data.put("source_name","写字楼");//房源类型 
					}
					data.put("max_mj","");//最大面积
					data.put("ly","");//信息来源
			 	}else if(showType == 13 || showType == 14){
			 		data.put("limit",10);//每页显示内容
					data.put("page",pageNum);//页数
					data.put("qy","");//住房区域
					data.put("key","");//关键字
					data.put("min_mj","");//最小面积
					if(showType == 13){
						data.put("source_type","出租");
					}else{
						data.put("source_type","出售");
					}
					data.put("max_mj","");//最大面积
					data.put("ly","");//信息来源
			 	}else {
			 		data.put("limit",10);//每页显示内容
					data.put("page",pageNum);//页数
					data.put("qy","");//住房区域
					data.put("key",searchStr);//关键字
					data.put("min_price","");//最低价格
					data.put("max_price","");//最高价格
					data.put("ly","");//信息来源
					data.put("fwlx","");//房屋类型	
			 	}
				// The request body is {"biz": biz, "data": {...}} serialized into a single
				// "params" form value.
				jsonparams.put("biz", biz);
				jsonparams.put("data", data);
				
		        List<NameValuePair> npList = new ArrayList<NameValuePair>();
		        BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
		        npList.add(bn);
		        // Cleared just before sending so the Handler's addAll only sees this page.
		        MediaCenter.getIns().clearHouseList();
		        // The reply code is 1112 for 5 to 12, 1113 for 13 to 14 and 57 otherwise; all four
		        // route to initMyHouseData.
		        if(showType >= 5 && showType <= 8){
		        	MyHttpUtil.sendRequest(npList,"http://service1.example:8080/newzhuji/api", 1112, false, this);
		        }
		        else if(showType >= 9 && showType <= 12){
		        	MyHttpUtil.sendRequest(npList,"http://service1.example:8080/newzhuji/api", 1112, false, this);
		        }
		        else if(showType >= 13 && showType <= 14){
		        	MyHttpUtil.sendRequest(npList,"http://service1.example:8080/newzhuji/api", 1113, false, this);
		        }else{
		        	MyHttpUtil.sendRequest(npList,"http://service1.example:8080/newzhuji/api", 57, false, this);
		        }
		        leibieListview.setVisibility(View.GONE);
				releasesLayout.setVisibility(View.VISIBLE);
				releaseListview.initWaittingLayout();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends the page, then rebuilds every row: two pages of 10 cars leave carList and
	 * postEntities both at 20; pageNum rises even when the page was empty.
	 */
	private void initMyUsedCarData() {
		carList.addAll(MediaCenter.getIns().getCarList());
		postEntities.clear();
		for(int i =0;i<carList.size();i++){
			postEntities.add(new MyPostEntity(carList.get(i).getId(), carList.get(i).getType(),carList.get(i).getDate()));
		}
		myPostAdapter.notifyDataSetChanged();
		pageNum+=1;
		 releaseListview.initFootLayout();
	}
	
	/**
	 * Unlike the car and house builders, an empty page leaves pageNum and the rows unchanged and
	 * shows a "no data" toast; the footer is restored either way.
	 */
	private void initMyJobData() {
		if(MediaCenter.getIns().getJobEntities().size() !=0){
			jobList.addAll(MediaCenter.getIns().getJobEntities());
			postEntities.clear();
			for(int i =0;i<jobList.size();i++){
				postEntities.add(new MyPostEntity(jobList.get(i).getId(), jobList.get(i).getName(),jobList.get(i).getTime()));
			}
			pageNum+=1;
			myPostAdapter.notifyDataSetChanged();
		}else {
			TheUtils.showToast(this,"查询失败，没有数据");
		}
		 releaseListview.initFootLayout();
	}
	/**
	 * A row title is the address followed by the house type, with the update time as its date.
	 */
	private void initMyHouseData() {
		houseList.addAll(MediaCenter.getIns().getHouseList());
		postEntities.clear();
		for(int i =0;i<houseList.size();i++){
			postEntities.add(new MyPostEntity(houseList.get(i).getId(), houseList.get(i).getAddress()+houseList.get(i).getFwlx(),houseList.get(i).getUpdateTime()));
		}
		pageNum+=1;
		myPostAdapter.notifyDataSetChanged();
		releaseListview.initFootLayout();
	}
	
	/**
	 * Fills the job panel from the single entity MediaCenter holds, adding the unit suffixes for
	 * age, height and weight, resets it to the basic section and shows it in place of the release
	 * list.
	 */
	private void initMyJobDetailData() {
		JobEntity jobEntity = MediaCenter.getIns().getJobEntity();
		linkPlaceTv.setText(jobEntity.getLinkPlaceTv());
		ageTv.setText(jobEntity.getAgeTv() + "岁");
		arriveTimeTv.setText(jobEntity.getArriveTimeTv());
		educationTv.setText(jobEntity.getEducationTv());
		schoolTv.setText(jobEntity.getSchoolTv());
		heightTv.setText(jobEntity.getHeightTv() + "cm");
		workPlaceTv.setText(jobEntity.getWorkPlaceTv());
		marryTv.setText(jobEntity.getMarryTv());
		nicknameTv.setText(jobEntity.getNicknameTv());
		trainExperienceTv.setText(jobEntity.getTrainExperienceTv());
		intentJobCateTv.setText(jobEntity.getIntentJobCateTv());
		qqTv.setText(jobEntity.getQqTv());
		foreignLanguage2Tv.setText(jobEntity.getForeignLanguage2Tv());
		sexTv.setText(jobEntity.getSexTv());
		telTv.setText(jobEntity.getTelTv());
		intentJobTv.setText(jobEntity.getIntentJobTv());
		intentPayTv.setText(jobEntity.getIntentPayTv());
		weightTv.setText(jobEntity.getWeightTv() + "kg");
		workExperienceTv.setText(jobEntity.getWorkExperienceTv());
		workTimeTv.setText(jobEntity.getWorkTimeTv());
		intentJobQualityTv.setText(jobEntity.getIntentJobQualityTv());
		foreignLanguage1Tv.setText(jobEntity.getForeignLanguage1Tv());
		birthTimeTv.setText(jobEntity.getBirthTimeTv());
		findjobRadio.check(R.id.detail_basics_btn);
		littleGuanggao.setVisibility(View.GONE);
		releasesLayout.setVisibility(View.GONE);
		findjobLayout.setVisibility(View.VISIBLE);
	}
	
	/*****二手车数据***/
	private void initUsedCarData(UsedCarEntity car) {
		// An empty image URL hides the image view; otherwise the image manager loads it, and the
		// view is made visible when there is no disk-cache entry for it yet.
		if (!StringUtil.isEmpty(car.getImg())) {
			ImageManager2.from(this).displayImage(img, car.getImg(), 0);
			if (ImageManager2.from(this).mDiskCache.get(car.getImg()) == null) {// 如果没本地缓存
				img.setVisibility(View.VISIBLE);
			}
		} else {
			img.setVisibility(View.GONE);
		}

		carSellPrice.setText(car.getCarPrice() + "万元");
		carPp.setText(car.getType());
		carColor.setText(car.getColor());
		carPailiang.setText(car.getPailiang());
		carFadongji.setText(car.getEngineType());
		DecimalFormat df = new DecimalFormat(".##");
		// kmNum must be an integer string and is shown in units of 10,000 km with up to two
		// decimals: 25000 gives "2.5", while 5000 formats as ".5" and gets a "0" prefix to read
		// "0.5".
		if (Integer.valueOf(car.getKmNum()) >= 10000) {
			carLicheng.setText(df.format((Double.valueOf(car.getKmNum())/10000))
					+ "万公里");
		}else{
			carLicheng.setText("0"+df.format((Double.valueOf(car.getKmNum())/10000))
					+ "万公里");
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
		// Keeps the first ten characters of the date; a shorter string makes substring throw.
		carPost.setText(car.getDate().substring(0,10));
		carIndate.setText(car.getIndate());
	}
	//出租详情
	private void initRentHouseDetail(HouseEntity entity) {
		// The title joins the address and the house type, as in the release list rows.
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
		rentHouseSourceTv.setText(entity.getFwly());
		rentPayTypeTv.setText(entity.getFkfs());
		rentNeighborhoodTv.setText(entity.getXq());
		rentSchoolHouseTv.setText(entity.getXuexiao());
		rentTrafficTv.setText(entity.getJtzk());
		rentCofigTv.setText(entity.getPt());
		rentRemarkTv.setText(entity.getContent());
	}
	
	//出售详情
		private void initSaleHouseDetail(HouseEntity entity) {
			// Adds unit suffixes to total price, area and validity period; the rent panel prints
			// the price with no unit.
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
			saleHouseSourceTv.setText(entity.getFwly());
			salePeriodTv.setText(entity.getYxq() + "天");
			saleNeighborhoodTv.setText(entity.getXq());
			saleSchoolHouseTv.setText(entity.getXuexiao());
			saleTrafficTv.setText(entity.getJtzk());
			saleCofigTv.setText(entity.getPt());
			saleRemarkTv.setText(entity.getContent());
		}

		/**
		 * Posts the request code to the Handler, so a reply for code 72 lands in case 72.
		 */
		@Override
		public void refresh(int type) {
			sendHandlerMessage(type, null);
		}

		/**
		 * Posts the failure code as the message type, with the request type boxed into the message
		 * object, which no shown case reads.
		 */
		@Override
		public void reqFail(int what, int type) {
			sendHandlerMessage(what, type);
		}

		/**
		 * Reuses one dialog: if it is already showing, only its message changes; failures while
		 * showing are logged instead of thrown.
		 */
		@Override
		public void showProgressDialog(String msg) {
			LogManager.getIns().info("PostInfo====showProgressDialog--msg===", msg);
			try {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
				} else if (progressDialog.isShowing()){
					progressDialog.setMessage(msg);
					return;
				}
				
				progressDialog.setTitle(R.string.old_show_alert_tip);
				progressDialog.setMessage(msg);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			} catch (Exception e) {
				LogManager.getIns().info("MainTabs_Homepage---", "showProgressDialog() E" + e.toString());
			}
		}
	
		/**
		 * Safe to call when no dialog was ever created or none is showing; exceptions from dismiss
		 * are ignored.
		 */
		@Override
		public void dismissProgressDialog() {
			LogManager.getIns().info("Maintabs_PostInfo===dismissProgressDialog", "");
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
		/** Http请求 */
		@Override
		public void onHttpStart() {
			
		}

		/**
		 * Left empty, like onHttpStart above and onFailure below.
		 */
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo, String response,
				boolean cache, int what) {
			
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			
		}
}
