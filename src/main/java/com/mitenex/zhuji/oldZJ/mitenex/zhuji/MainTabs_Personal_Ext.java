/*
 * Runs a personal-centre screen that switches between several layouts inside one activity. These
 * are a home panel, a category list of the user's own posts, one shared paged list of those posts
 * with keyword search, detail panels for cars, jobs, rentals and sales, a group-buy list filtered
 * by a date range, and a paged message list. Each list loads in two steps: a send method builds
 * parameters from pageNum, searchStr and a user id from ZhujiApp's DAO, then calls
 * MyHttpUtil.sendRequest with a numeric tag and this activity as the callback. refresh and reqFail
 * post the number they receive to the static Handler, whose matching case copies data from the
 * MediaCenter singleton into local lists and adapters. Navigation state is only the layouts'
 * visibility plus showList, so the back handlers work out the current screen from whichever layout
 * is visible.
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
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
 * The activity is its own click listener for every button registered with
 * setOnClickListener(this), and its own ReqCallback for every request it sends. That way network
 * results and clicks both end up on the main thread, through the Handler or through onClick.
 */
public class MainTabs_Personal_Ext extends BaseHttpActivity implements OnClickListener, ReqCallback {

	// 团购列表的数据
	public static ArrayList<TuanEntity> arrayList = new ArrayList<TuanEntity>();
	/**
	 * Static so that it can be reached without an instance of this activity; it is created in
	 * initGroupbuyList and wraps the static arrayList, so both keep pointing at the same list
	 * object for as long as arrayList is only cleared and refilled.
	 */
	public static TuanAdapter tuanAdapter;
	/**
	 * Holds the position of the last tapped group-buy row; it starts at -1 and the click listener
	 * in initGroupbuyList is the only code here that writes it.
	 */
	public static int index = -1;

	// 发布模块id
	private static final int USED_CAR = 0;
	/**
	 * These values are used only as showList states to tell the list screens apart; they are not
	 * sent to the server. sendMyHouseRequest gets its own type numbers: RENT_SP (21), for example,
	 * is listed with sendMyHouseRequest(5).
	 */
	private static final int RENT_HOUSE = 11;
	private static final int RENT_HOUSE2 = 111;
	private static final int SALE_HOUSE = 12;
	private static final int SALE_HOUSE2 = 112;
	private static final int RENT_XZL = 31;
	private static final int RENT_XZL2 = 311;
	private static final int SALE_XZL = 32;
	private static final int SALE_XZL2 = 312;
	private static final int RENT_CF = 41;
	private static final int SALE_CF = 42;
	private static final int RENT_SP = 21;
	private static final int RENT_SP2 = 211;
	private static final int SALE_SP = 22;
	private static final int SALE_SP2 = 212;
	private static final int FIND_JOB = 3;
	private static final int FRIEND = 5;
	/**
	 * Static and replaced each time onCreate runs initHandler. sendHandlerMessage silently drops
	 * messages while it is still null, so any message posted before the first onCreate is lost.
	 */
	private static Handler mHandler;

	/**
	 * This list object is handed to GuanggaoAdapter in initHomepage. initGuanggaoData therefore
	 * clears and refills it in place, because assigning a new list would leave the adapter showing
	 * the old one.
	 */
	private List<String> imgs = new ArrayList<String>();
	/**
	 * Rows shown by releaseListview. After each page arrives, the handler methods rebuild it from
	 * scratch out of carList, jobList or houseList, so it never holds more rows than the source
	 * list.
	 */
	private List<MyPostEntity> postEntities = new ArrayList<MyPostEntity>();

	private Intent intent;
	private ProgressDialog progressDialog;
	private LinearLayout homeLayout;
	private GridView littleGuanggao;
	private GuanggaoAdapter guanggaoAdapter;
	private ListView leibieListview;
	private LeibieAdapter leibieAdapter;
	private MyPostAdapter myPostAdapter;
	private RelativeLayout findjobLayout, usedcarLayout;
	/**
	 * The three PagingListViews share one pattern: initBtn registers the load-more action,
	 * initWaittingLayout is called when a request starts, and initFootLayout is called when data
	 * or an error comes back.
	 */
	private PagingListView releaseListview, groupbuyListview, friend_messages;// 我的发布的显示列表
	private ReplyAdapter replyAdapter;
	private LinearLayout releasesLayout;// 我的发布列表界面
	private EditText searchET;
	private ImageView backBtn;
	private TextView tittle;
	private LinearLayout chooseTimelayout;
	private Button startTimeBtn;
	private Button endTimeBtn;
	private boolean enableKey = true;// 回车键的按下和抬起各触发一次，只处理其中一次
	/**
	 * A single page counter is shared by every list on this screen. Opening or searching a list
	 * sets it to 1, and each successful page load adds one: after the first car page arrives it
	 * becomes 2, so the next load-more asks for page 2.
	 */
	private int pageNum = 1;
	/**
	 * The keyword sent with the post-list requests. It is set from searchET only when Enter is
	 * handled and is reset to "" whenever a category is opened from the category list.
	 */
	private String searchStr = "";
	private final int pagecount = 10; // 写死数量
	private Dialog dialog;
	private TextView linkPlaceTv;// 联系地址
	private TextView qqTv;// qq号码
	private TextView telTv;// 手机号码
	private TextView intentJobCateTv;// 意向行业
	private TextView intentJobTv;// 意向职位
	private TextView intentJobQualityTv;// 意向性质
	private TextView intentPayTv;// 意向薪资
	private TextView workDaysTv;// 求职周期
	private TextView arriveTimeTv;// 到岗时间
	private TextView nicknameTv;// 姓名
	private TextView sexTv;// 性别
	private TextView birthTimeTv;// 出生日期
	private TextView heightTv;// 身高
	private TextView educationTv;// 学历
	private TextView workPlaceTv;// 户口所在地
	private TextView marryTv;// 婚姻状况
	private TextView workTimeTv;// 参加工作时间
	private TextView ageTv;// 年龄
	private TextView weightTv;// 体重
	private TextView foreignLanguage1Tv;// 外语1
	private TextView foreignLanguage2Tv;// 外语2
	private TextView schoolTv;// 毕业学校
	private TextView workExperienceTv;// 工作经验
	private TextView trainExperienceTv;// 培训经验
	private RadioButton basicBtn;
	private RadioButton intentionBtn;
	private RadioButton linkBtn;

	private RadioButton basic_btn;// 基本信息（carview）
	private RadioButton addition_btn;// 附加信息
	private RadioButton tel_btn;// 联系方式
	private RadioGroup findjobRadio;
	private LinearLayout findjob_basiclayout, findjob_intentionlayout,
			findjob_linklayout;
	// 基本信息的控件
	private LinearLayout usedcar_basiclayout;
	private TextView carSellPrice;
	private TextView carPp;
	private TextView carColor;
	private TextView carPailiang;
	private TextView carFadongji;
	private TextView carLicheng;
	private TextView carBiansuq;
	private TextView carLongwh;
	private TextView carAddr;

	// 附加信息的控件
	private LinearLayout usedcar_addyout;
	private TextView carKu;
	private TextView carBiaoz;
	private TextView carXingshiz;
	private TextView carQianhcp;
	private TextView carFapiao;
	private TextView carLaiy;

	private TextView carBaox;
	private TextView carNianj;
	private TextView carFujia;
	private TextView carChech;
	private TextView carFengq;
	private TextView carGoumai; // 购买日期
	private ImageView img;// 车的图片

	// 联系信息的控件
	private LinearLayout usedcar_linklayout;
	private TextView carLinkman;
	private TextView carTel;
	private TextView carPhone;
	private TextView carZuijia;
	private TextView carPost;
	private TextView carIndate;// 截止日期

	private Button call_btn, cancel_btn;
	private RelativeLayout phone_Layout;
	private Button phone_btn;

	// 租房详情的控件
	private ScrollView rentDetail_layout;// 租房的详情
	private TextView rentTitle;// 标题
	private TextView rentTime;// 更新时间(日期)
	private TextView rentPriceTv;// 租金
	private TextView rentRoomCateTv;// 房屋类型(户型)
	private TextView rentFloorTv;// 楼层
	private TextView rentAppellationTv;// 地区
	private TextView rentAddressTv;// 详细地址
	private TextView rentManagementTv;// 物业管理
	private TextView rentBuildTimeTv;// 建筑年代
	private TextView rentOrientationsTv;// 房屋朝向
	private TextView rentAreaOfRentTv;// 出租面积
	private TextView rentFitmentTv;// 装修程度
	private TextView rentCarportTv;// 车库
	private TextView rentHouseSourceTv;// 房屋来源
	private TextView rentPayTypeTv;// 付款方式
	private TextView rentNeighborhoodTv;// 小区
	private TextView rentSchoolHouseTv;// 学校
	private TextView rentTrafficTv;// 交通状况
	private TextView rentCofigTv;// 配套
	private TextView rentRemarkTv;// 备注

	// 二手房的详情控件
	private ScrollView saleDetail_layout;// 二手房详情
	private TextView saleTitle;// 标题
	private TextView saleTime;// 更新时间(日期)
	private TextView saleTotalPriceTv;// 总价
	private TextView saleRoomCateTv;// 房屋类型(户型)
	private TextView saleFloorTv;// 楼层
	private TextView saleAreaTv;// 面积
	private TextView saleAppellationTv;// 地区
	private TextView saleDevelopersTv;// 开发商
	private TextView saleAddressTv;// 详细地址

	private TextView saleManagementTv;// 物业管理
	private TextView saleBuildTimeTv;// 建筑年代
	private TextView saleFitmentTv;// 装修程度
	private TextView saleHouseSourceTv;// 房屋来源
	private TextView salePeriodTv;// 有效期
	private TextView saleNeighborhoodTv;// 小区

	private TextView saleSchoolHouseTv;// 学校
	private TextView saleTrafficTv;// 交通状况
	private TextView saleCofigTv;// 配套
	private TextView saleRemarkTv;// 备注

	/**
	 * Starts at -1, which matches no case in any switch, so search, load-more and item clicks on
	 * the post list do nothing until a category is picked in initMyRelease.
	 */
	private int showList = -1;

	/**
	 * carList, jobList and houseList gather every page loaded so far for the current category.
	 * They are cleared when the category is opened or searched, and each new page is appended to
	 * them.
	 */
	private List<UsedCarEntity> carList = new ArrayList<UsedCarEntity>();
	private List<JobEntity> jobList = new ArrayList<JobEntity>();
	private List<HouseEntity> houseList = new ArrayList<HouseEntity>();

	/**
	 * Bounds of the year wheel in the date picker. A wheel index is turned into a year by adding
	 * START_YEAR: index 34 is 2024, and the current year is selected with year - START_YEAR.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;

	/**
	 * Backs replyAdapter. The 1221 handler case refills it from MediaCenter's reply list whenever
	 * that list's size differs from this one.
	 */
	private List<HelpReplyEntity> helpReplyEntities = new ArrayList<HelpReplyEntity>();

	/**
	 * The order of the calls matters. initHandler comes first so that results have somewhere to
	 * go. initHomepage creates guanggaoAdapter before initGuanggao sends the request whose handler
	 * case calls notifyDataSetChanged on it. initDetailLayout binds the detail views before any
	 * list click can fill them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogManager.getIns().info("==onCreate==", "");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.old_maintabs_personal);
		// 初始化一个handler，接收刷新界面的刷新
		initHandler();
		initHomepage();
		initMyRelease();
		initReleases();
		initChooseTime();
		initGroupbuyList();
		initDetailLayout();
		initFriendMessages();
		initGuanggao();

	}

	@Override
	public void onResume() {
		LogManager.getIns().info("==onResume==", "");
		super.onResume();

	}

	/**
	 * Requests the items for cid "16" and tags the request 1246; the handler's 1246 case closes
	 * the progress dialog and reads the result from MediaCenter's guanggao map under the same key
	 * "16" that is passed as the last argument here.
	 */
	private void initGuanggao() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cid", "16"));

		MyHttpUtil.sendRequest(params, "http://app1.example:8080/project/getAdvertList.action",
				1246, true, null, this, "16");
	}

	/**
	 * The map lookup must use the same key that initGuanggao sent. If the map has no entry for
	 * "16", ArrayList.addAll receives null and throws a NullPointerException.
	 */
	private void initGuanggaoData() {

		imgs.clear();
		imgs.addAll(MediaCenter.getIns().getGuanggaoMap().get("16"));

		guanggaoAdapter.notifyDataSetChanged();
	}

	/**
	 * Binds the views of the job, car, rental and sale detail panels once, so that the init*Detail
	 * and init*Data methods only have to set text. initFindjobRadio runs right after the radio
	 * views are found because it uses them at once.
	 */
	private void initDetailLayout() {
		// 找工作的详情控件
		findjob_basiclayout = (LinearLayout) findViewById(R.id.detail_basics_view);
		findjob_intentionlayout = (LinearLayout) findViewById(R.id.detail_intention_view);
		findjob_linklayout = (LinearLayout) findViewById(R.id.detail_link_view);

		findjobRadio = (RadioGroup) findViewById(R.id.detail_find_job_detail_radio);
		basicBtn = (RadioButton) findViewById(R.id.detail_basics_btn);
		intentionBtn = (RadioButton) findViewById(R.id.detail_intention_btn);
		linkBtn = (RadioButton) findViewById(R.id.detail_link_btn);
		initFindjobRadio();

		// 联系地址
		linkPlaceTv = (TextView) findViewById(R.id.detail_link_place_tv);
		// qq号码
		qqTv = (TextView) findViewById(R.id.detail_qq_tv);
		// 手机号
		telTv = (TextView) findViewById(R.id.detail_tel_tv);
		// 意向行业
		intentJobCateTv = (TextView) findViewById(R.id.detail_intent_job_cate_tv);
		// 意向职位
		intentJobTv = (TextView) findViewById(R.id.detail_intent_job_tv);
		// 意向性质
		intentJobQualityTv = (TextView) findViewById(R.id.detail_intent_job_quality_tv);
		// 意向薪资
		intentPayTv = (TextView) findViewById(R.id.detail_intent_pay_tv);
		// 求职周期
		workDaysTv = (TextView) findViewById(R.id.detail_work_days_tv);
		// 到岗时间
		arriveTimeTv = (TextView) findViewById(R.id.detail_arrive_time_tv);
		// 昵称
		nicknameTv = (TextView) findViewById(R.id.detail_nickname_tv);
		// 性别
		sexTv = (TextView) findViewById(R.id.detail_sex_tv);
		// 出生日期
		birthTimeTv = (TextView) findViewById(R.id.detail_birthTime_tv);
		// 详细身高
		heightTv = (TextView) findViewById(R.id.detail_height_tv);
		// 学历
		educationTv = (TextView) findViewById(R.id.detail_education_tv);
		// 户口所在地
		workPlaceTv = (TextView) findViewById(R.id.detail_work_place_tv);
		// 婚姻状况
		marryTv = (TextView) findViewById(R.id.detail_marry_tv);
		// 工作时间
		workTimeTv = (TextView) findViewById(R.id.detail_work_time_tv);
		// 年龄
		ageTv = (TextView) findViewById(R.id.detail_age_tv);
		// 体重
		weightTv = (TextView) findViewById(R.id.detail_weight_tv);
		// 外语1
		foreignLanguage1Tv = (TextView) findViewById(R.id.detail_foreign_Language1_tv);
		// 外语2
		foreignLanguage2Tv = (TextView) findViewById(R.id.detail_foreign_Language2_tv);
		// 毕业学校
		schoolTv = (TextView) findViewById(R.id.detail_school_tv);
		// 工作经验
		workExperienceTv = (TextView) findViewById(R.id.detail_work_experience_tv);
		// 培训经验
		trainExperienceTv = (TextView) findViewById(R.id.detail_train_experience_tv);

		// 二手车详情的控件
		basic_btn = (RadioButton) findViewById(R.id.detail_basic_btn);
		// The car's picture view; initUsedCarData loads a picture into it or hides it, depending
		// on whether the entity has an image URL.
		img = (ImageView) findViewById(R.id.detail_bigimg);
		// The three car tabs are plain RadioButtons wired to onClick, which shows one of the
		// basic, additional and contact panels and hides the other two.
		basic_btn.setOnClickListener(this);
		addition_btn = (RadioButton) findViewById(R.id.detail_addition_btn);
		addition_btn.setOnClickListener(this);
		tel_btn = (RadioButton) findViewById(R.id.detail_tel_btn);
		tel_btn.setOnClickListener(this);

		// 基本信息的控件
		usedcar_basiclayout = (LinearLayout) findViewById(R.id.detail_basic_layout);
		usedcar_addyout = (LinearLayout) findViewById(R.id.detail_addinfo_layout);
		usedcar_linklayout = (LinearLayout) findViewById(R.id.detail_link_layout);

		// 车的价格
		carSellPrice = (TextView) findViewById(R.id.detail_car_sell_price);

		// 品牌型号
		carPp = (TextView) findViewById(R.id.detail_car_pp);

		// 外观颜色
		carColor = (TextView) findViewById(R.id.detail_car_color);

		// 排量
		carPailiang = (TextView) findViewById(R.id.detail_car_pailiang);

		// 发动机类型
		carFadongji = (TextView) findViewById(R.id.detail_car_fadongji);

		// 行驶里程
		carLicheng = (TextView) findViewById(R.id.detail_car_licheng);

		// 变速器类型
		carBiansuq = (TextView) findViewById(R.id.detail_car_biansuq);

		// 长宽高
		carLongwh = (TextView) findViewById(R.id.detail_car_longwh);

		// 车源所在地
		carAddr = (TextView) findViewById(R.id.detail_car_addr);

		// 附加信息的控件
		// 车况
		carKu = (TextView) findViewById(R.id.detail_car_ku);

		// 标准
		carBiaoz = (TextView) findViewById(R.id.detail_car_biaoz);

		// 行驶证
		carXingshiz = (TextView) findViewById(R.id.detail_car_xingshiz);

		// 车牌号码
		carQianhcp = (TextView) findViewById(R.id.detail_car_qianhcp);

		// 发票
		carFapiao = (TextView) findViewById(R.id.detail_car_fapiao);

		// 来源
		carLaiy = (TextView) findViewById(R.id.detail_car_laiy);

		// 保险
		carBaox = (TextView) findViewById(R.id.detail_car_baox);

		// 年检
		carNianj = (TextView) findViewById(R.id.detail_car_nianj);

		// 附加税
		carFujia = (TextView) findViewById(R.id.detail_car_fujia);

		// 车船税
		carChech = (TextView) findViewById(R.id.detail_car_chech);

		// 是否分期
		carFengq = (TextView) findViewById(R.id.detail_car_fengq);

		// 购买日期
		carGoumai = (TextView) findViewById(R.id.detail_car_goumai);

		// 联系信息的控件
		// 联系人
		carLinkman = (TextView) findViewById(R.id.detail_car_linkman);

		// 营业电话
		carTel = (TextView) findViewById(R.id.detail_car_tel);

		// 便捷电话
		carPhone = (TextView) findViewById(R.id.detail_car_phone);

		// 最佳联系时间
		carZuijia = (TextView) findViewById(R.id.detail_car_zuijia);

		// 发布日期
		carPost = (TextView) findViewById(R.id.detail_car_post);

		// 截止日期
		carIndate = (TextView) findViewById(R.id.detail_car_indate);

		// 租房的详情控件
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

		// 二手房的详情控件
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
	 * The load-more footer of the message list calls initGetMessages, which asks for page pageNum.
	 * The reply list is filled from the 1221 handler case.
	 */
	private void initFriendMessages() {

		friend_messages = (PagingListView) findViewById(R.id.friend_messages);

		replyAdapter = new ReplyAdapter(this, helpReplyEntities);
		friend_messages.setAdapter(replyAdapter);
		friend_messages.initBtn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				friend_messages.initWaittingLayout();
				initGetMessages();
			}
		});

	}

	/**
	 * Sends the user id from DAO entry 3 along with pageNum and a page size of 10, tagged 1221.
	 * The caller must reset pageNum to 1 and clear helpReplyEntities before asking for the first
	 * page, as the category-list case 14 does.
	 */
	private void initGetMessages() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", ZhujiApp.getIns()
				.getDaoService().find(3).getUserId()
				+ ""));
		params.add(new BasicNameValuePair("pagenum", pageNum + ""));
		params.add(new BasicNameValuePair("pagecount", "10"));

		MyHttpUtil.sendRequest(params, "http://app1.example:8080/project/getMsgList.action",
				1221, false, this);

		friend_messages.initWaittingLayout();

	}

	/**
	 * 找工作的3个单选按钮
	 */
	private void initFindjobRadio() {
		// Keeps exactly one of the three job panels visible for whichever radio id is checked; an
		// id that matches none of the three leaves the panels unchanged.
		OnCheckedChangeListener raidoListener = new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.detail_basics_btn) {
					findjob_intentionlayout.setVisibility(View.GONE);
					findjob_linklayout.setVisibility(View.GONE);
					findjob_basiclayout.setVisibility(View.VISIBLE);
				} else if (checkedId == R.id.detail_intention_btn) {
					findjob_basiclayout.setVisibility(View.GONE);
					findjob_linklayout.setVisibility(View.GONE);
					findjob_intentionlayout.setVisibility(View.VISIBLE);
				} else if (checkedId == R.id.detail_link_btn) {
					findjob_intentionlayout.setVisibility(View.GONE);
					findjob_basiclayout.setVisibility(View.GONE);
					findjob_linklayout.setVisibility(View.VISIBLE);
				}
			}
		};
		findjobRadio.setOnCheckedChangeListener(raidoListener);
		// Checking the basic button after the listener is attached fires onCheckedChanged, so the
		// basic panel starts out visible and the other two start out hidden.
		basicBtn.setChecked(true);
	}

	// 个人中心首页的控件初始化
	private void initHomepage() {
		// Binds the home panel and the entry points to "my posts" and "my group buys". The small
		// GridView gets its adapter now, with an empty imgs list, so initGuanggaoData only has to
		// fill that list and notify the adapter.
		homeLayout = (LinearLayout) findViewById(R.id.personal_leibieList);
		findjobLayout = (RelativeLayout) findViewById(R.id.detail_find_job_layout);
		usedcarLayout = (RelativeLayout) findViewById(R.id.detail_used_car_layout);
		littleGuanggao = (GridView) findViewById(R.id.personal_little_guanggao);
		guanggaoAdapter = new GuanggaoAdapter(this, imgs, false);
		littleGuanggao.setAdapter(guanggaoAdapter);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle = (TextView) findViewById(R.id.tittle);
		findViewById(R.id.release_tv).setOnClickListener(this);
		findViewById(R.id.group_buying_tv).setOnClickListener(this);
	}

	// 【我的发布】界面
	private void initMyRelease() {
		// Each row in the category list opens one kind of post. Rows 0 and 13 are for cars and
		// jobs. Rows 1 to 12 are for house, shop, office and factory listings and pass type
		// numbers 1, 2, 5 to 14 to sendMyHouseRequest. Row 14 opens the message list.
		leibieListview = (ListView) findViewById(R.id.leibieListview);
		leibieAdapter = new LeibieAdapter(getApplication(),
				R.array.old_personal_release);
		leibieListview.setAdapter(leibieAdapter);
		leibieListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every case follows the same pattern. It first checks whether the DAO has an
				// entry for the number it needs (4, 7, 2 or 3). If not, it passes that number to
				// setLoginCate and starts LoginActivity. Otherwise it sets showList, clears the
				// local and MediaCenter lists, resets pageNum and the search text, and sends page
				// 1.
				switch (position) {
				case 0:
					if (ZhujiApp.getIns().getDaoService()
							.find(4) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(4);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						// Both the local list and MediaCenter's list are cleared before the
						// request, so the first page that comes back replaces whatever the
						// previous category showed and is not appended to it.
						showList = USED_CAR;
						carList.clear();
						MediaCenter.getIns().clearCarList();
						pageNum = 1;
						searchStr = "";
						// Clearing the search box as well keeps it consistent with searchStr,
						// which has just been reset to "", so an Enter without typing searches
						// with an empty keyword.
						searchET.setText("");
						sendMyUsedCarRequest();
					}
					break;
				case 1:
					if (ZhujiApp.getIns().getDaoService()
							.find(7) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						showList = RENT_HOUSE;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum = 1;
						searchStr = "";
						searchET.setText("");
						// Type 1 goes to the first branch of sendMyHouseRequest, which sends type
						// 0 to the publish-list endpoint. Type 2 on the next row sends type 1
						// there.
						sendMyHouseRequest(1);
					}
					break;
				case 2:
					if (ZhujiApp.getIns().getDaoService()
							.find(7) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						showList = SALE_HOUSE;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum = 1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(2);
					}
					break;
				case 3:
					if (ZhujiApp.getIns().getDaoService()
							.find(7) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						showList = RENT_SP;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum = 1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(5);
					}
					break;
				case 4:
					if (ZhujiApp.getIns().getDaoService()
							.find(7) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						showList = SALE_SP;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum = 1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(7);
					}
					break;
				case 5:
					if (ZhujiApp.getIns().getDaoService()
							.find(7) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						showList = RENT_SP2;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum = 1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(6);
					}
					break;
				case 6:
					if (ZhujiApp.getIns().getDaoService()
							.find(7) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						showList = SALE_SP2;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum = 1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(8);
					}
					break;
				case 7:
					if (ZhujiApp.getIns().getDaoService()
							.find(7) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						showList = RENT_XZL;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum = 1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(9);
					}
					break;
				case 8:
					if (ZhujiApp.getIns().getDaoService()
							.find(7) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						showList = SALE_XZL;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum = 1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(11);
					}
					break;
				case 9:
					if (ZhujiApp.getIns().getDaoService()
							.find(7) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						showList = RENT_XZL2;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum = 1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(10);
					}
					break;
				case 10:
					if (ZhujiApp.getIns().getDaoService()
							.find(7) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						showList = SALE_XZL2;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum = 1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(12);
					}
					break;
				case 11:
					if (ZhujiApp.getIns().getDaoService()
							.find(7) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						showList = RENT_CF;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum = 1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(13);
					}
					break;
				case 12:
					if (ZhujiApp.getIns().getDaoService()
							.find(7) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						showList = SALE_CF;
						houseList.clear();
						MediaCenter.getIns().clearHouseList();
						pageNum = 1;
						searchStr = "";
						searchET.setText("");
						sendMyHouseRequest(14);
					}
					break;
				case 13:// 找工作
					if (ZhujiApp.getIns().getDaoService()
							.find(2) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(2);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {
						showList = FIND_JOB;
						jobList.clear();
						MediaCenter.getIns().clearJobEnties();
						pageNum = 1;
						searchStr = "";
						searchET.setText("");
						sendMyJobRequest();
					}
					break;
				case 14:// 站内消息
					if (ZhujiApp.getIns().getDaoService()
							.find(3) == null) {
						ZhujiApp.getIns().getDaoService().setLoginCate(3);
						intent = new Intent(getApplication(),
								LoginActivity.class);
						startActivity(intent);
					} else {

						// Reads entry 3 a second time only to log its user id; initGetMessages
						// reads the same entry again to build its request.
						LogManager.getIns().info(
								"==userId==",
								ZhujiApp.getIns().getDaoService()
										.find(3)
										.getUserId()
										+ "");
						// Notifying the adapter right after clearing empties the visible list
						// straight away. The 1221 case then compares sizes against an empty local
						// list, so any non-empty first page gets copied in.
						pageNum = 1;
						helpReplyEntities.clear();
						MediaCenter.getIns().clearReplyEntities();
						replyAdapter.notifyDataSetChanged();
						initGetMessages();
					}
					break;
				}

			}
		});
	}

	// 发布列表界面（二手车，二手房，求职的共用）
	private void initReleases() {
		// The post list screen is shared by cars, jobs and every house type. showList decides
		// which request search and load-more send and which detail panel an item click opens.
		releasesLayout = (LinearLayout) findViewById(R.id.release_list_layout);
		searchET = (EditText) findViewById(R.id.searchET);
		searchET.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// onKey returns false in every case, so the EditText still receives Enter and
				// every other key after this listener runs.
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					// Enter arrives as both a key-down and a key-up event. Because enableKey flips
					// after every Enter event, only every other one runs a search. Typically that
					// is the down event, if the flag was true when the key went down.
					if (enableKey) {
						TheUtils.closeKeyboard(MainTabs_Personal_Ext.this,
								searchET);// 关闭软键盘
						// A search is a fresh first page: it takes the keyword from the box, sets
						// pageNum to 1, clears the local list for the category and sends the
						// request. MediaCenter's list is cleared inside each send method, not
						// here.
						switch (showList) {
						case USED_CAR:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							carList.clear();
							sendMyUsedCarRequest();
							break;
						case RENT_HOUSE:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();

							sendMyHouseRequest(1);

							break;
						case SALE_HOUSE:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(2);
							break;
						case FIND_JOB:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							jobList.clear();
							sendMyJobRequest();
							break;
						case RENT_XZL:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(9);
							break;

						case SALE_XZL:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(11);
							break;
						case RENT_XZL2:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();

							sendMyHouseRequest(10);

							break;
						case SALE_XZL2:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(12);
							break;
						case RENT_CF:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(13);
							break;
						case SALE_CF:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(14);
							break;

						case RENT_HOUSE2:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(2);
							break;
						case SALE_HOUSE2:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(4);
							break;

						case RENT_SP:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(5);
							break;
						case SALE_SP:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(7);
							break;
						case RENT_SP2:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(6);
							break;
						case SALE_SP2:
							searchStr = searchET.getText().toString();
							pageNum = 1;
							houseList.clear();
							sendMyHouseRequest(8);
							break;
						}
						// The toast is shown whenever an Enter event is handled, even when
						// showList matches no case and no request was sent.
						Toast.makeText(
								MainTabs_Personal_Ext.this,
								"搜索:" + searchET.getText().toString(),
								Toast.LENGTH_SHORT).show();
					}
					// The flag flips on every Enter event, whether or not it was handled. That is
					// what pairs the down and up events as described above.
					enableKey = !enableKey;
					break;
				}
				return false;
			}
		});
		releaseListview = (PagingListView) findViewById(R.id.release_list);
		myPostAdapter = new MyPostAdapter(getApplication(), postEntities);
		releaseListview.setAdapter(myPostAdapter);
		// The load-more footer asks for the next page, pageNum, for the USED_CAR, FIND_JOB,
		// RENT_HOUSE and SALE_HOUSE states. For any other showList value the click only shows
		// nothing new, since no request is sent.
		releaseListview.initBtn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (showList) {
				case USED_CAR:
					releaseListview.initWaittingLayout();
					sendMyUsedCarRequest();
					break;
				case FIND_JOB:
					releaseListview.initWaittingLayout();
					sendMyJobRequest();
					break;
				case RENT_HOUSE:
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(1);
					break;
				case SALE_HOUSE:
					releaseListview.initWaittingLayout();
					sendMyHouseRequest(2);
					break;
				}
			}
		});
		// Positions count from the top of the list, so position n maps to carList, jobList or
		// houseList entry n. This works because postEntities is rebuilt in that same order each
		// time a page arrives.
		releaseListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The footer row also produces item clicks. Comparing the clicked view with the
				// footer view keeps a tap on the footer from being read as a post at that
				// position.
				if (!view.equals(releaseListview.getFootLayout())) {

					switch (showList) {
					// Car details come from the list entry already loaded, with no extra request.
					// The basic tab is checked and shown again each time so that the panel does
					// not open on the tab used last.
					case USED_CAR:
						UsedCarEntity carEntity = carList.get(position);
						initUsedCarData(carEntity);
						basic_btn.setChecked(true);
						usedcar_basiclayout.setVisibility(View.VISIBLE);
						usedcar_addyout.setVisibility(View.GONE);
						usedcar_linklayout.setVisibility(View.GONE);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						usedcarLayout.setVisibility(View.VISIBLE);
						break;
					// Job details are not held in the list. The list entry's id is sent with tag
					// 86, and the handler's 86 case fills the job panel from
					// MediaCenter.getJobEntity and then shows it.
					case FIND_JOB:

						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("id", jobList.get(
								position).getId()
								+ ""));

						MyHttpUtil.sendRequest(
								params,
								"http://app2.example:8080/talents/jsonAction!selectzjob.action",
								86, false,
								MainTabs_Personal_Ext.this);
						break;
					// Every rental-type state fills the same rental panel from the tapped
					// HouseEntity. scrollTo(0, 0) resets the ScrollView, which would otherwise
					// keep its scroll position from the previous entry.
					case RENT_HOUSE:
						HouseEntity houseEntity = houseList.get(position);
						initRentHouseDetail(houseEntity);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						rentDetail_layout.setVisibility(View.VISIBLE);
						rentDetail_layout.scrollTo(0, 0);
						break;
					case RENT_CF:
					case RENT_XZL:
						HouseEntity houseEntity2 = houseList.get(position);
						initRentHouseDetail(houseEntity2);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						rentDetail_layout.setVisibility(View.VISIBLE);
						rentDetail_layout.scrollTo(0, 0);
						break;
					case RENT_SP:
						HouseEntity houseEntity3 = houseList.get(position);
						initRentHouseDetail(houseEntity3);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						rentDetail_layout.setVisibility(View.VISIBLE);
						rentDetail_layout.scrollTo(0, 0);
						break;
					case RENT_HOUSE2:
						HouseEntity houseEntity4 = houseList.get(position);
						initRentHouseDetail(houseEntity4);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						rentDetail_layout.setVisibility(View.VISIBLE);
						rentDetail_layout.scrollTo(0, 0);
						break;
					case RENT_SP2:
						HouseEntity houseEntity5 = houseList.get(position);
						initRentHouseDetail(houseEntity5);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						rentDetail_layout.setVisibility(View.VISIBLE);
						rentDetail_layout.scrollTo(0, 0);
						break;
					case RENT_XZL2:
						HouseEntity houseEntity6 = houseList.get(position);
						initRentHouseDetail(houseEntity6);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						rentDetail_layout.setVisibility(View.VISIBLE);
						rentDetail_layout.scrollTo(0, 0);
						break;
					// Every sale-type state uses the shared sale panel in the same way as the
					// rental cases above: fill it, hide the list and the grid, and scroll to the
					// top.
					case SALE_HOUSE:
						HouseEntity houseEntity7 = houseList.get(position);
						initSaleHouseDetail(houseEntity7);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						saleDetail_layout.setVisibility(View.VISIBLE);
						saleDetail_layout.scrollTo(0, 0);
						break;
					case SALE_CF:
					case SALE_XZL:
						HouseEntity houseEntity8 = houseList.get(position);
						initSaleHouseDetail(houseEntity8);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						saleDetail_layout.setVisibility(View.VISIBLE);
						saleDetail_layout.scrollTo(0, 0);
						break;
					case SALE_SP:
						HouseEntity houseEntity9 = houseList.get(position);
						initSaleHouseDetail(houseEntity9);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						saleDetail_layout.setVisibility(View.VISIBLE);
						saleDetail_layout.scrollTo(0, 0);
						break;
					case SALE_HOUSE2:
						HouseEntity houseEntity10 = houseList.get(position);
						initSaleHouseDetail(houseEntity10);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						saleDetail_layout.setVisibility(View.VISIBLE);
						saleDetail_layout.scrollTo(0, 0);
						break;
					case SALE_SP2:
						HouseEntity houseEntity11 = houseList.get(position);
						initSaleHouseDetail(houseEntity11);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						saleDetail_layout.setVisibility(View.VISIBLE);
						saleDetail_layout.scrollTo(0, 0);
						break;
					case SALE_XZL2:
						HouseEntity houseEntity12 = houseList.get(position);
						initSaleHouseDetail(houseEntity12);
						littleGuanggao.setVisibility(View.GONE);
						releasesLayout.setVisibility(View.GONE);
						saleDetail_layout.setVisibility(View.VISIBLE);
						saleDetail_layout.scrollTo(0, 0);
						break;

					}
				}
			}
		});
	}

	// 团购的时间选择界面
	private void initChooseTime() {
		// Both date buttons start at today's date, built with no zero padding (for example
		// "2024-3-5"). Dates picked in showDateTimePicker are padded instead ("2024-03-05"), and
		// the button text is sent as-is by initMyTuanData.
		chooseTimelayout = (LinearLayout) findViewById(R.id.choose_time_layout);
		startTimeBtn = (Button) findViewById(R.id.start_time_btn);
		startTimeBtn.setText(Calendar.getInstance().get(Calendar.YEAR) + "-"
				+ (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-"
				+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		startTimeBtn.setOnClickListener(this);
		endTimeBtn = (Button) findViewById(R.id.end_time_btn);
		endTimeBtn.setText(Calendar.getInstance().get(Calendar.YEAR) + "-"
				+ (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-"
				+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		endTimeBtn.setOnClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);
	}

	// 团购列表界面
	private void initGroupbuyList() {
		// The adapter wraps the static arrayList. initPersonalTuanData refills that list in place
		// from MediaCenter, and the footer button asks for the next page within the current date
		// range.
		groupbuyListview = (PagingListView) findViewById(R.id.groupbuyListview);
		tuanAdapter = new TuanAdapter(getApplication(), arrayList);
		groupbuyListview.setAdapter(tuanAdapter);
		groupbuyListview.initBtn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				groupbuyListview.initWaittingLayout();
				initMyTuanData();
			}
		});
		groupbuyListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!view.equals(groupbuyListview.getFootLayout())) {
					// The position is stored in the static index field before the status check, so
					// it is set whichever branch the click takes.
					index = position;
					// 判断状态
					if (arrayList.get(position).getNowNumber()
							.equals("未完成")) {
						// Status text "未完成" opens a confirm dialog. Confirming posts message 111
						// to Homepage_tuan_View, and cancelling does nothing.
						AlertUtil.showAlert(MainTabs_Personal_Ext.this, R.string.old_show_alert_tip,
								"是否前往支付宝继续支付？", "确定",
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										//进入支付宝付款
										Homepage_tuan_View.sendHandlerMessage(111, null);
										
									}
								}, "取消",  new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
					} else {
						// The id comes from MediaCenter's list, not from arrayList. The two line
						// up because initPersonalTuanData copies the whole MediaCenter list into
						// arrayList each time new data arrives. Message 222 with that id goes to
						// Homepage_tuan_View, and message 1042 goes to MainTabsActivity.
						Homepage_tuan_View.sendHandlerMessage(222, MediaCenter.getIns().getTuans().get(position).getId());
						MainTabsActivity.sendHandlerMessage(
								1042, null);
					}
				}
			}
		});
	}

	// 所有控件的点击事件
	@Override
	public void onClick(View v) {
		// One handler covers every view that registered this activity as its click listener. It
		// tells them apart by view id and falls through silently for ids it does not know.
		if (v.getId() == R.id.backBtn) {
			// 执行返回上一tab的方法
			initBack();
		} else if (v.getId() == R.id.release_tv) {// 【我的发布】
			// Opening "my posts" hides the home panel and shows the category list. The
			// message-driven version, case 1040 in the handler, also makes the grid visible.
			homeLayout.setVisibility(View.GONE);
			leibieListview.setVisibility(View.VISIBLE);
			tittle.setText(R.string.old_release);
		} else if (v.getId() == R.id.group_buying_tv) {// 【我的团购】
			// "My group buys" opens MainTabs_PostInfo instead of switching a layout here, so the
			// date-range screen and the group-buy list are only reached through handler message
			// 1055.
			intent = new Intent(this, MainTabs_PostInfo.class);
			startActivity(intent);
		} else if (v.getId() == R.id.start_time_btn) {
			showDateTimePicker(startTimeBtn);
		} else if (v.getId() == R.id.end_time_btn) {
			showDateTimePicker(endTimeBtn);
		} else if (v.getId() == R.id.search_btn) {
			// Searching by date resets paging completely: it hides the date chooser, clears both
			// the local and MediaCenter group-buy lists, notifies the adapter so the old rows
			// disappear, and then asks for page 1.
			chooseTimelayout.setVisibility(View.GONE);
			littleGuanggao.setVisibility(View.VISIBLE);
			groupbuyListview.setVisibility(View.VISIBLE);
			pageNum = 1;
			arrayList.clear();
			MediaCenter.getIns().clearTuans();
			tuanAdapter.notifyDataSetChanged();
			initMyTuanData();
		} else if (v.getId() == R.id.detail_basic_btn) {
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

	// 我的团购
	private void initMyTuanData() {

		// Sends the creator id from MediaCenter, pageNum as firstResult, a limit of 10 and the two
		// buttons' date text, with tag 1205. The log line reads DAO entry 5 on its own and does
		// not affect the request.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("createrId", MediaCenter.getIns()
				.GetCreatId()
				+ ""));

		params.add(new BasicNameValuePair("firstResult", pageNum + ""));
		params.add(new BasicNameValuePair("maxResults", "10"));// 最大10条
		params.add(new BasicNameValuePair("startDay", startTimeBtn
				.getText().toString()));
		params.add(new BasicNameValuePair("endDay", endTimeBtn.getText()
				.toString()));
		

		LogManager.getIns().info(
				"===initMyTuanData==",
				ZhujiApp.getIns().getDaoService()
						.find(5).getUserId()
						+ "");
		MyHttpUtil.sendRequest(params,
				"http://app1.example:8080/portal/jsonZjtogo/jsonZjtogoAction!myGroupon.action",
				1205, false, this);

		// The waiting footer is shown right after sending. Cases 1205, 2003 and 2007 in the
		// handler switch it back with initFootLayout.
		groupbuyListview.initWaittingLayout();

	}

	// 团购控件的数据初始化
	private void initPersonalTuanData() {

		LogManager.getIns().info("maintabs_personal===",
				"initPersonalTuanData\n" + "helpEntities().size=="+ MediaCenter.getIns().getTuans().size() +"\n" +
						"list.size===" + arrayList.size());
		// 数量没有变化说明没有更多数据
		
		if (MediaCenter.getIns().getTuans().size() != arrayList.size()) {
			// When the sizes differ, the whole MediaCenter list is copied over, not just the new
			// rows. For example, with 10 local rows and 20 in MediaCenter, arrayList becomes those
			// 20 and pageNum goes from 2 to 3. Equal sizes mean nothing new arrived: pageNum stays
			// the same and a "no more" toast is shown.
			arrayList.clear();
			arrayList.addAll(MediaCenter.getIns().getTuans());
			tuanAdapter.notifyDataSetChanged();
			groupbuyListview.initFootLayout();
			pageNum++;
		} else {
			groupbuyListview.initFootLayout();
			TheUtils.showToast(this, R.string.old_no_more);
		}


		
	}

	/**
	 * Static entry point that lets other code post to this activity's handler. Messages are
	 * dropped while mHandler is null. The object becomes msg.obj, which this handler's cases never
	 * read.
	 */
	public static void sendHandlerMessage(int what, Object object) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(what, object);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 初始化一个handler，接收刷新界面的刷新
	 */
	private void initHandler() {
		// Each message number here is the tag used when the request was sent, or a number posted
		// by other code. Handling runs on the thread that created the Handler, which is the main
		// thread during onCreate, so the cases can touch views directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// All four house tags (57 and 1112/1113 from the JSON branch, 257 from the
				// publish-list branch) are handled the same way by initMyHouseData.
				case 57:
				case 257:
				case 1112:
				case 1113:
					initMyHouseData();
					break;
				case 72:
					initMyUsedCarData();
					break;
				// 86 answers the job-detail request sent from a job item click; 87 answers the job
				// list request from sendMyJobRequest.
				case 86:
					initMyJobDetailData();
					break;
				case 87:
					initMyJobData();
					break;
				// Resets the whole screen to the home panel by hiding every other layout; see
				// initView.
				case 1013:
					initView();
					break;
				// Opens the category list from outside this activity. Unlike the release_tv click,
				// it also makes the small grid visible.
				case 1040:// 【我的发布】
					LogManager.getIns().info("==maintabs_Personal=mypost====",
							"clicked");
					homeLayout.setVisibility(View.GONE);
					tittle.setText(R.string.old_release);
					leibieListview.setVisibility(View.VISIBLE);
					littleGuanggao.setVisibility(View.VISIBLE);
					break;
				// Switches straight to the group-buy list with the grid shown and every other
				// panel hidden, without requesting data here.
				case 1055:// 【我的团购】
					tittle.setText(R.string.old_group_buying);
					leibieListview.setVisibility(View.GONE);
					releasesLayout.setVisibility(View.GONE);
					chooseTimelayout.setVisibility(View.GONE);
					groupbuyListview.setVisibility(View.VISIBLE);
					littleGuanggao.setVisibility(View.VISIBLE);
					homeLayout.setVisibility(View.GONE);
					break;
				case 1205:
					initPersonalTuanData();
					break;
				// Works like initPersonalTuanData, but for messages: it copies everything when the
				// sizes differ and otherwise shows the "no more" toast. In both branches it then
				// shows the message list in place of the category list and sets the title.
				case 1221:
					if (MediaCenter.getIns().getReplyEntities().size() != helpReplyEntities
							.size()) {

						helpReplyEntities.clear();
						helpReplyEntities.addAll(MediaCenter.getIns()
								.getReplyEntities());
						replyAdapter.notifyDataSetChanged();
						friend_messages.initFootLayout();
						pageNum++;
					} else {
						friend_messages.initFootLayout();
						TheUtils.showToast(MainTabs_Personal_Ext.this, R.string.old_no_more);
					}
					leibieListview.setVisibility(View.GONE);
					friend_messages.setVisibility(View.VISIBLE);
					tittle.setText("站内消息");
					break;
				// Answer to the request sent by initGuanggao: closes the progress dialog before
				// copying the items into imgs.
				case 1246:
					dismissProgressDialog();
					initGuanggaoData();
					break;
				case 2006:
					guanggaoAdapter.notifyDataSetChanged();
					break;
				// Goes through showProgressDialog, which closes the dialog instead of opening it
				// if one is already showing.
				case 2001:
					showProgressDialog("请求中...");
					break;
				// Resets the footer on all three paged lists, since this case does not know which
				// list's request it belongs to, and shows the string old_send_time_out.
				case 2003:
					dismissProgressDialog();
					TheUtils.showToast(MainTabs_Personal_Ext.this, R.string.old_send_time_out);
					groupbuyListview.initFootLayout();
					releaseListview.initFootLayout();
					friend_messages.initFootLayout();
					break;
				// Like 2003 but with no toast: every paged footer goes back to normal and the
				// dialog closes.
				case 2007:
					friend_messages.initFootLayout();
					groupbuyListview.initFootLayout();
					releaseListview.initFootLayout();
					dismissProgressDialog();
					break;
				}
			}
		};
	}

	/**
	 * The checks run from the outermost screen inward, and only the first visible layout in this
	 * order is handled. For example, with the post list showing, back hides it, shows the category
	 * list and clears postEntities, so re-entering starts from an empty list. super.onBackPressed
	 * runs only when none of the listed layouts is visible.
	 */
	@Override
	public void onBackPressed() {
		if (homeLayout.getVisibility() == View.VISIBLE) {
			finish();
		} else if (leibieListview.getVisibility() == View.VISIBLE) {
			leibieListview.setVisibility(View.GONE);
			homeLayout.setVisibility(View.VISIBLE);
			tittle.setText(R.string.old_personal);
		} else if (releasesLayout.getVisibility() == View.VISIBLE) {
			releasesLayout.setVisibility(View.GONE);
			leibieListview.setVisibility(View.VISIBLE);
			// Clearing the rows here while carList, houseList and jobList keep their data works
			// because every category entry in initMyRelease clears those lists again before
			// loading.
			postEntities.clear();
			myPostAdapter.notifyDataSetChanged();
		} else if (chooseTimelayout.getVisibility() == View.VISIBLE) {
			chooseTimelayout.setVisibility(View.GONE);
			homeLayout.setVisibility(View.VISIBLE);
			littleGuanggao.setVisibility(View.VISIBLE);
			tittle.setText(R.string.old_personal);
		} else if (groupbuyListview.getVisibility() == View.VISIBLE) {
			groupbuyListview.setVisibility(View.GONE);
			littleGuanggao.setVisibility(View.GONE);
			chooseTimelayout.setVisibility(View.VISIBLE);
		} else if (findjobLayout.getVisibility() == View.VISIBLE) {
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

		else {
			super.onBackPressed();
		}
	}

	/**
	 * The on-screen back button. It closes the soft keyboard first, if a view has focus, and then
	 * takes the same steps as onBackPressed. When none of the listed layouts is visible, it does
	 * nothing.
	 */
	private void initBack() {
		View vv = this.getCurrentFocus();
		if (vv != null) {
			TheUtils.closeKeyboard(this, vv);
		}
		if (homeLayout.getVisibility() == View.VISIBLE) {
			finish();
		} else if (leibieListview.getVisibility() == View.VISIBLE) {
			leibieListview.setVisibility(View.GONE);
			homeLayout.setVisibility(View.VISIBLE);
			tittle.setText(R.string.old_personal);
		} else if (releasesLayout.getVisibility() == View.VISIBLE) {
			releasesLayout.setVisibility(View.GONE);
			leibieListview.setVisibility(View.VISIBLE);
			postEntities.clear();
			myPostAdapter.notifyDataSetChanged();
		} else if (chooseTimelayout.getVisibility() == View.VISIBLE) {
			chooseTimelayout.setVisibility(View.GONE);
			homeLayout.setVisibility(View.VISIBLE);
			littleGuanggao.setVisibility(View.VISIBLE);
			tittle.setText(R.string.old_personal);
		} else if (groupbuyListview.getVisibility() == View.VISIBLE) {
			groupbuyListview.setVisibility(View.GONE);
			littleGuanggao.setVisibility(View.GONE);
			chooseTimelayout.setVisibility(View.VISIBLE);
		} else if (findjobLayout.getVisibility() == View.VISIBLE) {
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
	 * Puts the screen in its home state: every secondary layout is set to GONE, the grid and home
	 * panel are shown, and the title is reset. List data and pageNum are left as they are.
	 */
	private void initView() {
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
	 * 时间选择器，Dialog
	 */
	public void showDateTimePicker(final Button btn) {
		// The dialog opens on today's date. month from Calendar counts from 0, so March is 2,
		// which is both the month wheel index and, plus one, the month number checked against the
		// lists of 31- and 30-day months.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);

		// 添加大小月月份并将其转换为list,方便之后的判断
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };

		// Arrays.asList wraps the arrays as fixed-size lists. That is enough here because the
		// lists are only searched with contains on string month numbers, such as "3".
		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		// 创建dialog并加载布局
		dialog = new Dialog(this);
		dialog.setTitle("请选择日期与时间");
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.old_time_layout, null);

		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		// The year wheel is cyclic, so scrolling past END_YEAR 2100 wraps back to 1990.
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			// The day range is chosen once for the starting month: 31 for months in list_big, 30
			// for list_little, and February gets 29 in leap years, 28 otherwise. For example, 2024
			// gives 29 (divisible by 4, not by 100), 1900 gives 28, and 2000 gives 29 (divisible
			// by 400).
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
		// Day wheel indices start at 0 for day 1, so day 15 is index 14.
		wv_day.setCurrentItem(day - 1);

		// -------------------日期Listener-------------------
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Changing the year recomputes the day range using the month wheel's current
				// month. Only February's length depends on the year, so this matters only when
				// February is selected.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big
						.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};

		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The month wheel index plus one gives the month number. For February, the year
				// comes from the year wheel, again shifted by START_YEAR.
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

		final int textSize = 30;
		// TEXT_SIZE is set directly on each wheel before the dialog is shown, so every wheel draws
		// with the same size.
		wv_day.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;

		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		// 确定
		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果是个位数，则显示为"02"的样式
				String parten = "00";
				// The "00" pattern pads to two digits, so month index 2 becomes "03" and day index
				// 4 becomes "05". The selected date is written into the button passed in, which is
				// where initMyTuanData reads it.
				DecimalFormat decimal = new DecimalFormat(parten);
				// 设置日期的显示
				btn.setText((wv_year.getCurrentItem() + START_YEAR) + "-"
						+ decimal.format((wv_month.getCurrentItem() + 1))
						+ "-" + decimal.format((wv_day.getCurrentItem() + 1)));

				dialog.dismiss();

			}
		});
		// 取消
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Sends the user id from DAO entry 2, pageNum, a page size of 10 and searchStr as "string",
	 * tagged 87, then switches from the category list to the post list with a waiting footer.
	 */
	private void sendMyJobRequest() {

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userid", ZhujiApp.getIns()
				.getDaoService().find(2).getUserId()
				+ ""));
		params.add(new BasicNameValuePair("pageNum", pageNum + ""));
		params.add(new BasicNameValuePair("pagecount", "10"));
		params.add(new BasicNameValuePair("string", searchStr));
		// MediaCenter's job list is cleared before each request, so when the 87 case arrives it
		// sees only the new page, which initMyJobData then appends to jobList.
		MediaCenter.getIns().clearJobEnties();
		MyHttpUtil.sendRequest(
				(List) params,
				"http://app2.example:8080/talents/jsonAction!likefindjob.action",
				87, false, this);

		leibieListview.setVisibility(View.GONE);
		releasesLayout.setVisibility(View.VISIBLE);
		releaseListview.initWaittingLayout();
	}

	/**
	 * Same pattern as the job request but with the user id from DAO entry 4, "page" as the page
	 * parameter name, "keywords" for the search text, and tag 72.
	 */
	private void sendMyUsedCarRequest() {
		List<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
		params1.add(new BasicNameValuePair("userid", ZhujiApp.getIns()
				.getDaoService().find(4).getUserId()
				+ ""));
		params1.add(new BasicNameValuePair("page", pageNum + ""));
		params1.add(new BasicNameValuePair("pagecount", "10"));
		params1.add(new BasicNameValuePair("keywords", searchStr));

		MediaCenter.getIns().clearCarList();
		MyHttpUtil.sendRequest((List) params1,
				"http://app1.example:8080/portal/jsonZjusedcar!queryUsedcar.action",
				72, false, this);

		leibieListview.setVisibility(View.GONE);
		releasesLayout.setVisibility(View.VISIBLE);
		releaseListview.initWaittingLayout();
	}

	/**
	 * 发送租房，卖房，租写字楼的请求
	 * 
	 * @param type
	 */
	private void sendMyHouseRequest(int type) {
		// Types 1 and 2 use the form-style publish-list endpoint, tagged 257. All other types are
		// sent as a single "params" field holding a JSON object with biz and data, to one shared
		// endpoint.
		if (type == 1 || type == 2) {// 1 租房 2 卖房
			// The server's type numbering starts at 0, so type 1 is sent as "0" and type 2 as "1".
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("userId", ZhujiApp.getIns()
					.getDaoService().find(7)
					.getUserId()
					+ ""));
			// 默认从0开始
			params.add(new BasicNameValuePair("type", (type - 1) + ""));
			params.add(new BasicNameValuePair("pagenum", pageNum + ""));
			params.add(new BasicNameValuePair("pagecount", "10"));
			params.add(new BasicNameValuePair("keywords", searchStr));

			MediaCenter.getIns().clearHouseList();

			MyHttpUtil.sendRequest((List) params,
					"http://app1.example:8080/project/getMyPublishList.action",
					257, false, this);

			leibieListview.setVisibility(View.GONE);
			releasesLayout.setVisibility(View.VISIBLE);
			releaseListview.initWaittingLayout();
		} else {// 其他类型
			// biz picks the server routine. Types 5 and 9 share a biz value, as do 6 and 10, 7 and
			// 11, 8 and 12, and 13 and 14; shop and office are told apart later by source_name,
			// and the two factory types by source_type.
			String biz = "";
			// 租房
			if (type == 1) {
				biz = "zfcz.getAllZfcz";
			} else if (type == 2) {
				biz = "zfqz.getAllZfqz";
			}
			// 商铺
			else if (type == 5) {
				biz = "qtcz.getAllQtcz";
			} else if (type == 6) {
				biz = "qtqz.getAllQtqz";
			} else if (type == 7) {
				biz = "qtcs.getAllQtcs";
			} else if (type == 8) {
				biz = "qtqg.getAllQtqg";
			}
			// 写字楼
			else if (type == 9) {
				biz = "qtcz.getAllQtcz";
			} else if (type == 10) {
				biz = "qtqz.getAllQtqz";
			} else if (type == 11) {
				biz = "qtcs.getAllQtcs";
			} else if (type == 12) {
				biz = "qtqg.getAllQtqg";
			} else if (type == 13) {
				biz = "cf.getAllCf";
			} else if (type == 14) {
				biz = "cf.getAllCf";
			}

			// Every type in this branch sends the user id under both "userid" and "UserId". The
			// request is sent only if building the JSON succeeds, because a JSONException skips
			// the send and the layout switch.
			JSONObject jsonparams = new JSONObject();
			JSONObject data = new JSONObject();
			try {
				data.put("userid", ZhujiApp.getIns().getDaoService()
						.find(7).getUserId()
						+ "");
				data.put("UserId", ZhujiApp.getIns().getDaoService()
						.find(7).getUserId()
						+ "");

				// 铺，写的数据请求字段
				if (type >= 5 && type <= 12) {
					// Shop (5 to 8) and office (9 to 12) requests include the search keyword and
					// empty price and area filters. source_name is the only field that differs
					// between the two groups.
					data.put("limit", 10);
					data.put("page", pageNum);
					data.put("qy", "");
					data.put("key", searchStr);
					data.put("min_price", "");
					data.put("max_price", "");
					data.put("min_mj", "");
					if (type >= 5 && type <= 8)
						data.put("source_name", "商铺");
					else
						data.put("source_name", "写字楼");
					data.put("max_mj", "");
					data.put("ly", "");
				}
				// 厂
				else if (type == 13 || type == 14) {
					// Factory requests send an empty "key", so the text typed into the search box
					// does not change the results for types 13 and 14.
					data.put("limit", 10);
					data.put("page", pageNum);
					data.put("qy", "");
					data.put("key", "");
					data.put("min_mj", "");
					if (type == 13)
						data.put("source_type", "出租");
					else
						data.put("source_type", "出售");
					data.put("max_mj", "");
					data.put("ly", "");
				}
				// 租房的请求字段
				else {
					// This branch takes types that are neither shop, office nor factory, and it
					// sends only the keyword, paging and empty filters.
					data.put("limit", 10);
					data.put("page", pageNum);
					data.put("qy", "");
					data.put("key", searchStr);
					data.put("min_price", "");
					data.put("max_price", "");
					data.put("ly", "");
					data.put("fwlx", "");
				}

				jsonparams.put("biz", biz);
				jsonparams.put("data", data);
				List<NameValuePair> npList = new ArrayList<NameValuePair>();
				BasicNameValuePair bn = new BasicNameValuePair("params",
						jsonparams.toString());
				npList.add(bn);

				// MediaCenter's house list is cleared right before sending, so initMyHouseData
				// appends only the page that comes back to houseList.
				MediaCenter.getIns().clearHouseList();
				// Shop and office requests both use tag 1112, factory requests use 1113, and
				// anything else uses 57. All three lead to initMyHouseData, so the tags do not
				// change how the reply is displayed.
				if (type >= 5 && type <= 8) {
					MyHttpUtil.sendRequest(npList,
							"http://app1.example:8080/newportal/api",
							1112, false,
							this);
				} else if (type >= 9 && type <= 12) {
					MyHttpUtil.sendRequest(npList,
							"http://app1.example:8080/newportal/api",
							1112, false,
							this);
				} else if (type >= 13 && type <= 14) {
					MyHttpUtil.sendRequest(npList,
							"http://app1.example:8080/newportal/api",
							1113, false, this);
				} else {
					MyHttpUtil.sendRequest(npList,
							"http://app1.example:8080/newportal/api",
							57, false, this);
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
	 * Appends the new page to carList and rebuilds every row from the whole list. After page 2 of
	 * 10 cars, postEntities holds 20 rows. pageNum goes up even if the page was empty, so the next
	 * load-more asks for the page after it.
	 */
	private void initMyUsedCarData() {
		carList.addAll(MediaCenter.getIns().getCarList());
		postEntities.clear();
		for (int i = 0; i < carList.size(); i++) {
			postEntities.add(new MyPostEntity(carList.get(i).getId(), carList
					.get(i).getType(), carList.get(i).getDate()));
		}
		myPostAdapter.notifyDataSetChanged();
		pageNum++;
		releaseListview.initFootLayout();
	}

	/**
	 * An empty page leaves jobList and pageNum unchanged and shows a toast instead. The footer is
	 * reset in both cases, so the load-more button comes back.
	 */
	private void initMyJobData() {
		if (MediaCenter.getIns().getJobEntities().size() != 0) {
			jobList.addAll(MediaCenter.getIns().getJobEntities());
			postEntities.clear();
			for (int i = 0; i < jobList.size(); i++) {
				postEntities.add(new MyPostEntity(jobList.get(i).getId(),
						jobList.get(i).getName(), jobList.get(i).getTime()));
			}

			pageNum++;
			myPostAdapter.notifyDataSetChanged();
		} else {
			TheUtils.showToast(this, "查询失败，没有数据");
		}
		releaseListview.initFootLayout();
	}

	/**
	 * Each row title is the address followed by the house-type text (fwlx), the same text used as
	 * the title on the rental and sale detail panels. pageNum is advanced after every response,
	 * empty or not.
	 */
	private void initMyHouseData() {

		houseList.addAll(MediaCenter.getIns().getHouseList());
		postEntities.clear();
		for (int i = 0; i < houseList.size(); i++) {

			postEntities.add(new MyPostEntity(houseList.get(i).getId(),
					houseList.get(i).getAddress() + houseList.get(i).getFwlx(),
					houseList.get(i).getUpdateTime()));
		}

		pageNum++;
		myPostAdapter.notifyDataSetChanged();
		releaseListview.initFootLayout();
	}

	/**
	 * Reads the single job entity stored by the tag-86 response. Age, height and weight get unit
	 * suffixes added, and the rest of the fields are shown as given.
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
		findjobRadio.check(R.id.basics_btn);
		littleGuanggao.setVisibility(View.GONE);
		releasesLayout.setVisibility(View.GONE);
		// Shows the job panel in place of the post list. Back from here returns to the post list
		// with the title "我的发布".
		findjobLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills all three car panels from the entity already held in carList. No request is sent, so
	 * the data shown is whatever the list page contained.
	 */
	private void initUsedCarData(UsedCarEntity car) {
		// With an image URL, ImageManager2 loads it into the view. The view is made visible only
		// when mDiskCache has no entry for that URL; otherwise its visibility is left as it was.
		// Without a URL, the image view is hidden.
		if (!StringUtil.isEmpty(car.getImg())) {
			ImageManager2.from(this).displayImage(img, car.getImg(), 0);
			if (ImageManager2.from(this).mDiskCache.get(car.getImg()) == null)
				img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.GONE);
		}
		carSellPrice.setText(car.getCarPrice() + "万元");
		carPp.setText(car.getType());
		carColor.setText(car.getColor());

		carPailiang.setText(car.getPailiang());
		carFadongji.setText(car.getEngineType());

		// The ".##" pattern drops trailing zeros and has no required integer digit. For example,
		// kmNum "25000" gives 2.5 and is shown as "2.5万公里". Integer.valueOf throws
		// NumberFormatException if kmNum is not an integer string.
		DecimalFormat df = new DecimalFormat(".##");
		if (Integer.valueOf(car.getKmNum()) >= 10000) {
			carLicheng.setText(df.format(Double.valueOf(car.getKmNum())
					/ (double) 10000)
					+ "万公里");
		} else {
			// Below 10000 the quotient is under 1, and ".##" would print 8000 as ".8", so a
			// leading "0" is added to show "0.8万公里".
			carLicheng.setText(0
					+ df.format(Double.valueOf(car.getKmNum())
							/ (double) 10000) + "万公里");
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
		// Only the first 10 characters of the date are shown; substring throws
		// StringIndexOutOfBoundsException if the date string is shorter than that.
		carPost.setText(car.getDate().substring(0, 10));
		carIndate.setText(car.getIndate());

	}

	/*
	 * 初始化租房的控件
	 */
	private void initRentHouseDetail(HouseEntity entity) {
		// The title is the address joined to the house-type text, which matches the row title
		// built in initMyHouseData, so the detail heading repeats the row the user tapped.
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

	/*
	 * 初始化二手房的控件
	 */
	private void initSaleHouseDetail(HouseEntity entity) {
		// Mirrors initRentHouseDetail for sales, adding units: "万元" after the price, "平方" after
		// the area and "天" after the validity period.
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

	@Override
	public void refresh(int type) {
		sendHandlerMessage(type, null);
	}

	@Override
	public void reqFail(int what, int type) {
		sendHandlerMessage(what, type);
	}

	@Override
	public void showProgressDialog(String msg) {
		LogManager.getIns().info("PostInfo====showProgressDialog--msg===", msg);

		// Exceptions thrown while the dialog is being shown are only logged, so a failed show does
		// not reach the handler that called this.
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			} else if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				return;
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

	@Override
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

	@Override
	public void onHttpStart() {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result,
			boolean entityNull, int reqTag) {

	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

}
