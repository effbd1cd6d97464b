/*
 * Shows the convenience-service screen. A category menu leads to a housing-fund lookup, a
 * social-security form, a movie list and three paged phone directories, and each is a layout
 * toggled in and out of view above an ad grid. onCreate binds every view, then the "type" intent
 * extra picks the entry screen. Each list or lookup sends a request through MyHttpUtil with its
 * own numeric code, and the public init...Data methods copy what MediaCenter then holds into the
 * adapters' lists. Tapping a phone row fills a confirm panel whose call button opens the dialer,
 * and initBack unwinds the visible layouts one level at a time.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.EasyAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.FourSAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.HouseAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.LeibieAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.MovieAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.GongjjEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceEasyEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceFourSEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceHouseEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceMovieEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as its own click and item-click listener: onClick handles the back, category, search,
 * call and cancel buttons, and onItemClick handles only the top-level category menu. The paged
 * lists use their own anonymous listeners.
 */
public class Homepage_service_View extends BaseView implements OnClickListener,
		OnItemClickListener {

	/** 返回按钮 */
	ImageView backBtn;
	/** title */
	private TextView titleTv;

	/** 四大广告 */
	private GridView littleGuanggao;
	/**
	 * Bound to imgs, which starts empty; initServiceGuanggaoData fills it, and handler message
	 * 2006 redraws the grid from it.
	 */
	private GuanggaoAdapter guanggao_BIG_Adapter;
	private List<String> imgs = new ArrayList<String>();
	
	
	/**
	 * Next page to request, shared by the 4S, property and resident lists. Each list resets it to
	 * 1 when opened, and its init...Data method advances it only when new rows arrived, so
	 * switching lists restarts paging.
	 */
	private int pageNum = 1;
	/**
	 * Rows per page, sent as pagecount together with pageNum.
	 */
	private int pageCount = 10;
	/*************** 选择服务类型 ***************/
	/** 类别 */
	public LinearLayout leimuLayout;
	private ListView leibieListview;
	private LeibieAdapter leibieAdapter;

	/*********** 确认窗 *************/
	/** 电话号码 */
	private Button callBtn;
	/** 取消 */
	private Button cancelBtn;
	private RelativeLayout phoneLayout;
	
	/*************** 公积金 *****************/
	/** 输入信息 */
	private LinearLayout gongjjLayout;
	private EditText gongjj_nameET;
	private EditText gongjj_idnumET;
	private EditText gongjj_cardnumET;
	private Button gongjjSearchBtn;
	/** 显示结果 */
	private ScrollView gongjj_result_Layout;
	/** 卡号 */
	private TextView gongjj_cartNo;
	/** 余额 */
	private TextView gongjj_balance;
	/** 银行卡号 */
	private TextView gongjj_bankAccount;
	/** 公司 */
	private TextView gongjj_complany;
	/** 月提缴 */
	private TextView gongjj_getMoney;
	/** 身份证 */
	private TextView gongjj_pidCard;
	/** 上月汇缴 */
	private TextView gongjj_replay;
	/** 本年度还款金额 */
	private TextView gongjj_replayBlance;
	/** 月汇缴 */
	private TextView gongjj_sendMoney;
	/** 用户名 */
	private TextView gongjj_userName;

	
	/************ 社保查询 *************/
	private LinearLayout shebLayout;
	private EditText sheb_nameET;
	private EditText sheb_idnumET;
	private Button shebSearchBtn;
	
	
	/********* 数字电影 ************/
	public ListView movieListview;
	private MovieAdapter movieAdapter;
	private List<ServiceMovieEntity> serviceMovieEntities = new ArrayList<ServiceMovieEntity>();

	/********* 4s店电话 ************/
	public PagingListView fourSListview;
	private FourSAdapter fourSAdapter;
	private List<ServiceFourSEntity> serviceFourSEntities = new ArrayList<ServiceFourSEntity>();

	/********* 楼盘电话 ************/
	public PagingListView houseListview;
	private HouseAdapter houseAdapter;
	private List<ServiceHouseEntity> serviceHouseEntities = new ArrayList<ServiceHouseEntity>();

	/********* 居民电话 ************/
	/** 类别 */
	private ListView servicePhoneTypeListview;
	private LeibieAdapter servicePhoneTypeAdapter;
	private List<String> typeList = new ArrayList<String>();
	/** 分页 */
	public PagingListView easyListview;
	private EasyAdapter easyAdapter;
	private List<ServiceEasyEntity> serviceEasyEntities = new ArrayList<ServiceEasyEntity>();
	/**
	 * Category sent as type2 with resident-phone requests. It is set from a picked category or the
	 * typeName extra, and reset to empty when backing out of the category list in menu mode.
	 */
	private String selectType = "";
	private Button rightBtn;

	/** 顶部栏 */
	public RelativeLayout top;

	/** 是否从首页过来的 */
	private boolean isFromMain = true;

	/**
	 * Parameters of the most recent request, rebuilt by each request method; initGuanggao builds
	 * its own local list instead.
	 */
	private ArrayList<NameValuePair> list;
	private Context context;
	/**
	 * Static so that sendHandlerMessage can reach the live screen without holding a reference to
	 * it; null while no instance has installed one.
	 */
	private static Handler mHandler;
	/**
	 * This instance's own handler, kept so onDestroy can tell whether the static one still belongs
	 * to this screen.
	 */
	private Handler selfHandler;
	private LinearLayout leibieLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created before any view exists. Its messages are handled on the main
		// thread only after onCreate returns, and by then initHomeBtn has set the ad adapter it
		// refreshes.
		ZhujiApp.getIns().setNowActivity(this);
		setService_View(this);
		context = this;
		initHandler();
		setContentView(R.layout.old_homepage_service_view);
		initHomeBtn();
		initChildView();
		// Entry mode: 1 opens the category menu with back returning to it, and 2 to 5 open one
		// service directly. Any other value, including the default -1 when the extra is missing,
		// opens resident phones for the typeName extra.
		type = getIntent().getIntExtra("type", -1);
		if (type == 1) {
			initServiceData();
		} else if (type == 2) {
			initServiceData2();
		} else if (type == 3) {
			initServiceData3();
		} else if (type == 4) {
			initServiceData4();
		} else if (type == 5) {
			initServiceData5();
		} else {
			showListView();
		}
	}

	/**
	 * Opens the resident-phone rows directly at the category named by the typeName extra. Both the
	 * local rows and MediaCenter's copy are emptied and paging restarts at 1 before the request,
	 * so rows from another category cannot mix in. isFromMain keeps its default of true here.
	 */
	public void showListView() {
		Intent it = getIntent();
			leibieLayout.setVisibility(View.GONE);
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText("类别");
			easyListview.setVisibility(View.VISIBLE);
			pageNum = 1;
			selectType = it.getStringExtra("typeName");
			LogManager.getIns().info("=selectType=", selectType);
			serviceEasyEntities.clear();
			MediaCenter.getIns().clearServiceEasyEntities();
			easyAdapter.notifyDataSetChanged();
			initServicePhoneListData();
		}

	/**
	 * Direct entry to resident phones. Both the rows and the category list are cleared so the next
	 * response refills the categories, and only the category list is shown; rows appear once a
	 * category is picked.
	 */
	public void initServiceData5() {
		isFromMain = true;
		// 初始化广告位
		initGuanggao();

		leimuLayout.setVisibility(View.GONE);// 类别隐藏
		top.setVisibility(View.VISIBLE);
		littleGuanggao.setVisibility(View.VISIBLE);// 显示广告位

		pageNum = 1;
		serviceEasyEntities.clear();
		MediaCenter.getIns().clearServiceEasyEntities();
		easyAdapter.notifyDataSetChanged();
		easyListview.scrollTo(0, 0);
		typeList.clear();
		MediaCenter.getIns().clearServicePhoneType();
		servicePhoneTypeAdapter.notifyDataSetChanged();
		// The first request carries the current selectType, and handling its reply through
		// initServicePhoneData is what fills typeList.
		initServicePhoneListData();

		easyListview.setVisibility(View.GONE);// 关闭内容layout
		rightBtn.setVisibility(View.GONE);
		leibieLayout.setVisibility(View.VISIBLE);
		titleTv.setText("便民电话");
		rightBtn.setText("类别");
	}

	/**
	 * Resets to the bare category menu, hiding every service layout, the confirm panel and the
	 * category button.
	 */
	public void initView() {
		titleTv.setText("便民服务");

		rightBtn.setVisibility(View.GONE);
		leibieLayout.setVisibility(View.GONE);

		leimuLayout.setVisibility(View.VISIBLE);
		phoneLayout.setVisibility(View.GONE);
		gongjjLayout.setVisibility(View.GONE);
		shebLayout.setVisibility(View.GONE);
		movieListview.setVisibility(View.GONE);
		fourSListview.setVisibility(View.GONE);
		houseListview.setVisibility(View.GONE);
		easyListview.setVisibility(View.GONE);
	}

	/**
	 * 初始化首页各个按钮 actionBar
	 */
	private void initHomeBtn() {
		// Binds the header, the ad grid and the category menu; the grid shows nothing until ads
		// are loaded into imgs.
		top = (RelativeLayout) findViewById(R.id.top);
		// 四大广告
		littleGuanggao = (GridView) findViewById(R.id.service_little_guanggao);
		// context already refers to this activity because onCreate assigns it before calling this
		// method.
		guanggao_BIG_Adapter = new GuanggaoAdapter(context, imgs, false);
		littleGuanggao.setAdapter(guanggao_BIG_Adapter);

		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.tittle);
		titleTv.setText(R.string.old_service);

		leimuLayout = (LinearLayout) findViewById(R.id.service_leibieList);
		leibieListview = (ListView) findViewById(R.id.service_leibieListview);
		// Menu entries come from the old_service_leibie string array, and their positions are the
		// indices onItemClick dispatches on.
		leibieAdapter = new LeibieAdapter(context, R.array.old_service_leibie);
		leibieListview.setAdapter(leibieAdapter);
		leibieListview.setOnItemClickListener(this);
	}

	/**
	 * 初始化子视图
	 */
	private void initChildView() {
		/************** 电话确认 *************/
		/** 电话 */
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
		phoneLayout.setOnClickListener(this);
		// A touch on the confirm panel's own area hides it and restores the tab bar. Returning
		// false leaves the event unconsumed, so it still reaches the panel's click listener.
		phoneLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ZhujiApp.getIns().showTablehostBottomBar();

				phoneLayout.setVisibility(View.GONE);
				return false;
			}
		});
		callBtn = (Button) findViewById(R.id.callphone_btn);
		callBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(this);

		/***************** 公积金 ***************/
		gongjjLayout = (LinearLayout) findViewById(R.id.gongjjLayout);
		gongjj_nameET = (EditText) findViewById(R.id.gongjj_name);
		gongjj_idnumET = (EditText) findViewById(R.id.gongjj_id_num);
		gongjj_cardnumET = (EditText) findViewById(R.id.gongjj_card_num);
		gongjjSearchBtn = (Button) findViewById(R.id.gongjj_searchBtn);
		gongjjSearchBtn.setOnClickListener(this);

		gongjj_result_Layout = (ScrollView) findViewById(R.id.gongjj_result_Layout);
		gongjj_cartNo = (TextView) findViewById(R.id.gongjj_cardNo);
		gongjj_balance = (TextView) findViewById(R.id.gongjj_balance);
		gongjj_bankAccount = (TextView) findViewById(R.id.gongjj_bankAccount);
		gongjj_complany = (TextView) findViewById(R.id.gongjj_comp);
		gongjj_getMoney = (TextView) findViewById(R.id.gongjj_getMoney);
		gongjj_pidCard = (TextView) findViewById(R.id.gongjj_pidCard);
		gongjj_replay = (TextView) findViewById(R.id.gongjj_replay);
		gongjj_replayBlance = (TextView) findViewById(R.id.gongjj_replayBalance);
		gongjj_sendMoney = (TextView) findViewById(R.id.gongjj_sendMoney);
		gongjj_userName = (TextView) findViewById(R.id.gongjj_userName);

		/************ 社保查询 ************/
		shebLayout = (LinearLayout) findViewById(R.id.shebLayout);
		sheb_nameET = (EditText) findViewById(R.id.sheb_name);
		sheb_idnumET = (EditText) findViewById(R.id.sheb_id_num);
		shebSearchBtn = (Button) findViewById(R.id.sheb_searchBtn);
		shebSearchBtn.setOnClickListener(this);

		/********** 数字电影 *********/
		movieListview = (ListView) findViewById(R.id.movieLayout);
		movieAdapter = new MovieAdapter(context, serviceMovieEntities);
		movieListview.setAdapter(movieAdapter);

		/********** 4s店 *********/
		fourSListview = (PagingListView) findViewById(R.id.fourSLayout);
		fourSAdapter = new FourSAdapter(context, serviceFourSEntities, null);
		fourSListview.setAdapter(fourSAdapter);
		// The footer button loads the next page using the current pageNum.
		fourSListview.initBtn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initFourSPhoneListData();
			}
		});
		fourSListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Taps on the footer are ignored so that only real rows open the call panel; arg2
				// is used directly as the index into serviceFourSEntities.
				if (arg1 != fourSListview.getFootLayout()) {
					ZhujiApp.getIns().hintTablehostBottomBar();

					// The tab bar is hidden first, and the panel update is posted with zero delay
					// so it runs on a later pass of the main loop rather than inside this click.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							callBtn.setText(serviceFourSEntities.get(arg2).getFoursPhone());
							phoneLayout.setVisibility(View.VISIBLE);

						}
					}, 0);

				}
			}

		});

		/********* 楼盘电话 ************/
		houseListview = (PagingListView) findViewById(R.id.houseLayout);
		houseAdapter = new HouseAdapter(context, serviceHouseEntities);
		houseListview.setAdapter(houseAdapter);
		// The footer button requests the next property page with the shared pageNum.
		houseListview.initBtn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initHousePhoneListData();
			}
		});
		houseListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Same footer check and deferred panel display as the 4S list, reading the number
				// from serviceHouseEntities.
				if (arg1 != houseListview.getFootLayout()) {
					ZhujiApp.getIns().hintTablehostBottomBar();

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							callBtn.setText(serviceHouseEntities.get(arg2).getHousePhone());
							phoneLayout.setVisibility(View.VISIBLE);

						}
					}, 0);
				}
			}

		});

		/********* 居民电话 ************/
		// 居民电话
		easyListview = (PagingListView) findViewById(R.id.easyLayout);
		easyAdapter = new EasyAdapter(context, serviceEasyEntities);
		easyListview.setAdapter(easyAdapter);
		// The footer button requests the next resident page for the current selectType.
		easyListview.initBtn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initServicePhoneListData();
			}
		});
		easyListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Footer taps are ignored; the number is read from MediaCenter's list, which
				// initServicePhoneData copies into serviceEasyEntities.
				if (arg1 != easyListview.getFootLayout()) {
					ZhujiApp.getIns().hintTablehostBottomBar();

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							callBtn.setText(MediaCenter.getIns()
									.getServiceEasyEntities().get(arg2)
									.getPhoneNum());
							phoneLayout.setVisibility(View.VISIBLE);

						}
					}, 0);

				}
			}

		});

		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		leibieLayout = (LinearLayout) findViewById(R.id.servicePhoneTypeList);
		servicePhoneTypeListview = (ListView) findViewById(R.id.servicePhoneTypeListview);
		// Category adapter bound to typeList, which stays empty until a resident-phone response is
		// handled.
		servicePhoneTypeAdapter = new LeibieAdapter(context, typeList);
		servicePhoneTypeListview.setAdapter(servicePhoneTypeAdapter);
		servicePhoneTypeListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Picking a category swaps the category list for the rows. Paging restarts at page
				// 1, and both copies of the rows are cleared before that category is requested.
				leibieLayout.setVisibility(View.GONE);
				rightBtn.setVisibility(View.VISIBLE);
				rightBtn.setText("类别");
				easyListview.setVisibility(View.VISIBLE);
				pageNum = 1;
				selectType = (String) servicePhoneTypeListview.getItemAtPosition(arg2);
				LogManager.getIns().info("=selectType=", selectType);
				serviceEasyEntities.clear();
				MediaCenter.getIns().clearServiceEasyEntities();
				easyAdapter.notifyDataSetChanged();
				initServicePhoneListData();
			}

		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			initBack();
		} else if (v.getId() == R.id.rightBtn) {
			// Goes back from the rows to the category list and hides the button itself until a
			// category is picked.
			easyListview.setVisibility(View.GONE);
			rightBtn.setVisibility(View.GONE);
			leibieLayout.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.gongjj_searchBtn) {
			TheUtils.closeKeyboard(this, gongjj_idnumET);
			// checkInput is evaluated again in the next condition; it only reads the fields, so
			// both calls agree.
			if (!checkInput()) {
				TheUtils.showToast(this, "请至少输入两项");
			} else if (checkInput() && !StringUtil.isEmpty(gongjj_idnumET.getText().toString())
					&& !gongjj_idnumET.getText().toString().matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$")
					&& !gongjj_idnumET.getText().toString().matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}[0-9Xx]$")) {
				// 验证身份证格式
				TheUtils.showToast(this, "身份证输入有误");
				gongjj_idnumET.requestFocus();
			} else {
				initGongjj();
			}
		} else if (v.getId() == R.id.sheb_searchBtn) {
			list = new ArrayList<NameValuePair>();
			MyHttpUtil.sendRequest(list, "", 1045, false, this);
		} else if (v.getId() == R.id.callphone_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();

			// ACTION_DIAL opens the dialer with the number prefilled rather than placing the call.
			// The number is whatever text the call button currently shows.
			Intent intent = new Intent(
					"android.intent.action.DIAL",
					Uri.parse("tel:" + callBtn.getText().toString()));
			context.startActivity(intent);
			phoneLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.cancel_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();

			phoneLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 检查公积金查询的输入项
	 */
	private boolean checkInput() {
		// True when at least two of name, card number and ID are non-empty. Each clause pairs two
		// fields, so a single filled field leaves the clause of the other two false. Example: only
		// the name filled fails the card-or-ID clause, while name plus ID satisfies all three.
		return (!StringUtil.isEmpty(gongjj_nameET.getText().toString()) || !StringUtil.isEmpty(gongjj_cardnumET.getText().toString()))
				&& (!StringUtil.isEmpty(gongjj_nameET.getText().toString()) || !StringUtil.isEmpty(gongjj_idnumET.getText().toString()))
				&& (!StringUtil.isEmpty(gongjj_cardnumET.getText().toString()) || !StringUtil.isEmpty(gongjj_idnumET.getText().toString()));
	}

	/**
	 * Back handling as an ordered chain in which the first matching branch wins. With isFromMain
	 * true, a directly opened service screen finishes the activity; with it false, back returns to
	 * the category menu. List screens unwind only while the confirm panel is hidden; otherwise the
	 * last branch closes the panel first.
	 */
	public void initBack() {
		if (leimuLayout.getVisibility() == View.VISIBLE) {
			LogManager.getIns().info("Homepage_service_View", "leimuLayout");
			top.setVisibility(View.VISIBLE);
			littleGuanggao.setVisibility(View.VISIBLE);
			leimuLayout.setVisibility(View.VISIBLE);
			finish();
		} else if (shebLayout.getVisibility() == View.VISIBLE && isFromMain) {
			shebLayout.setVisibility(View.GONE);
			finish();

		} else if (gongjjLayout.getVisibility() == View.VISIBLE && isFromMain) {
			gongjjLayout.setVisibility(View.GONE);
			finish();

		} else if (gongjjLayout.getVisibility() == View.VISIBLE && !isFromMain) {
			LogManager.getIns().info("Homepage_service_View", "gongjjLayout");
			TheUtils.closeKeyboard(this, gongjjLayout);
			gongjjLayout.setVisibility(View.GONE);
			leimuLayout.setVisibility(View.VISIBLE);
			titleTv.setText("便民服务");
		} else if (gongjj_result_Layout.getVisibility() == View.VISIBLE) {
			gongjj_result_Layout.setVisibility(View.GONE);
			gongjjLayout.setVisibility(View.VISIBLE);
		} else if (shebLayout.getVisibility() == View.VISIBLE
				&& phoneLayout.getVisibility() == View.GONE) {
			TheUtils.closeKeyboard(this, shebLayout);
			shebLayout.setVisibility(View.GONE);
			leimuLayout.setVisibility(View.VISIBLE);
			titleTv.setText("便民服务");
		} else if (movieListview.getVisibility() == View.VISIBLE
				&& phoneLayout.getVisibility() == View.GONE && isFromMain) {
			movieListview.setVisibility(View.GONE);
			finish();

		} else if (movieListview.getVisibility() == View.VISIBLE
				&& phoneLayout.getVisibility() == View.GONE && !isFromMain) {
			movieListview.setVisibility(View.GONE);
			leimuLayout.setVisibility(View.VISIBLE);
			titleTv.setText("便民服务");
		} else if (fourSListview.getVisibility() == View.VISIBLE
				&& phoneLayout.getVisibility() == View.GONE) {// 4S店列表
			fourSListview.setVisibility(View.GONE);
			leimuLayout.setVisibility(View.VISIBLE);
			titleTv.setText("便民服务");
		} else if (houseListview.getVisibility() == View.VISIBLE
				&& phoneLayout.getVisibility() == View.GONE) {
			houseListview.setVisibility(View.GONE);
			leimuLayout.setVisibility(View.VISIBLE);
			titleTv.setText("便民服务");
		} else if (easyListview.getVisibility() == View.VISIBLE
				&& phoneLayout.getVisibility() == View.GONE) {
				leibieLayout.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.GONE);
				easyListview.setVisibility(View.GONE);
		} else if (leibieLayout.getVisibility() == View.VISIBLE && !isFromMain) {
			selectType = "";
			easyListview.setVisibility(View.GONE);
			leibieLayout.setVisibility(View.GONE);
			leimuLayout.setVisibility(View.VISIBLE);
			titleTv.setText("便民服务");
			rightBtn.setVisibility(View.GONE);
		} else if (leibieLayout.getVisibility() == View.VISIBLE && isFromMain) {
			finish();
		} else if (phoneLayout.getVisibility() == View.VISIBLE) {
			ZhujiApp.getIns().showTablehostBottomBar();

			phoneLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts to whichever instance installed the static handler, and silently drops the message
	 * when none is installed.
	 */
	public static void sendHandlerMessage(int what, Object object) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(what, object);
			mHandler.sendMessage(msg);
		}

	}

	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 2006 is the only code acted on and redraws the ad grid from imgs; every other
				// code is ignored.
				case 2006:
					guanggao_BIG_Adapter.notifyDataSetChanged();
					break;

				default:
					break;
				}
			}

		};
		selfHandler = mHandler;
	}

	@Override
	protected void onDestroy() {
		// Clears the static handler only if it is still this instance's, so a newer instance that
		// replaced it keeps receiving messages. Pending messages are then dropped so none reach a
		// destroyed screen.
		if (mHandler == selfHandler) {
			mHandler = null;
		}
		if (selfHandler != null) {
			selfHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		leimuLayout.setVisibility(View.GONE);
		if (arg2 == 0) {
			gongjjLayout.setVisibility(View.VISIBLE);
			titleTv.setText("公积金查询");
		} else if (arg2 == 1) {
			shebLayout.setVisibility(View.VISIBLE);
			titleTv.setText("社保查询");
		} else if (arg2 == 2) { // 数字电影
			// The movie list is made visible and titled by initServiceMovieData, not here.
			serviceMovieEntities.clear();
			MediaCenter.getIns().clearServiceMovieEntities();
			movieAdapter.notifyDataSetChanged();
			movieListview.scrollTo(0, 0);
			initMovieListData();
		} else if (arg2 == 3) { // 4s店电话
			// Both copies of the rows start empty, so the size comparison in initServiceFoursData
			// counts the first page as growth.
			pageNum = 1;
			serviceFourSEntities.clear();
			MediaCenter.getIns().clearServiceFourSEntities();
			fourSAdapter.notifyDataSetChanged();
			fourSListview.scrollTo(0, 0);
			initFourSPhoneListData();

			fourSListview.setVisibility(View.VISIBLE);
			titleTv.setText("4S店电话");
		} else if (arg2 == 4) { // 楼盘电话
			pageNum = 1;
			serviceHouseEntities.clear();
			MediaCenter.getIns().clearServiceHouseEntities();
			houseAdapter.notifyDataSetChanged();
			houseListview.scrollTo(0, 0);
			initHousePhoneListData();

			houseListview.setVisibility(View.VISIBLE);
			titleTv.setText("楼盘电话");
		} else if (arg2 == 5) { // 居民电话
			pageNum = 1;
			serviceEasyEntities.clear();
			MediaCenter.getIns().clearServiceEasyEntities();
			easyAdapter.notifyDataSetChanged();
			easyListview.scrollTo(0, 0);
			// Clearing typeList lets initServicePhoneData reload the categories from the next
			// response.
			typeList.clear();
			MediaCenter.getIns().clearServicePhoneType();
			servicePhoneTypeAdapter.notifyDataSetChanged();
			initServicePhoneListData();

			easyListview.setVisibility(View.GONE);// 关闭内容layout
			rightBtn.setVisibility(View.GONE);
			leibieLayout.setVisibility(View.VISIBLE);
			titleTv.setText("便民电话");
			rightBtn.setText("类别");
		}
	}

	/**
	 * Entry mode read from the intent in onCreate; the setter only stores a value and changes
	 * nothing on screen.
	 */
	int type = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {

		this.type = type;
	}

	/**
	 * Menu mode: backing out of any service returns to this menu instead of closing the activity.
	 */
	public void initServiceData() {
		isFromMain = false;
		// 初始化广告位
		initGuanggao();
		top.setVisibility(View.VISIBLE);
		littleGuanggao.setVisibility(View.VISIBLE);
		leimuLayout.setVisibility(View.VISIBLE);
		gongjjLayout.setVisibility(View.GONE);
	}

	/**
	 * Opens the fund lookup form directly; back from the form finishes the activity.
	 */
	public void initServiceData2() {
		isFromMain = true;
		// 初始化广告位
		initGuanggao();

		leimuLayout.setVisibility(View.GONE);
		gongjjLayout.setVisibility(View.VISIBLE);
		titleTv.setText("公积金查询");
		top.setVisibility(View.VISIBLE);
		littleGuanggao.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens the social-security form directly; back from it finishes the activity.
	 */
	public void initServiceData3() {
		isFromMain = true;
		// 初始化广告位
		initGuanggao();

		leimuLayout.setVisibility(View.GONE);
		shebLayout.setVisibility(View.VISIBLE);
		titleTv.setText("社保查询");
		top.setVisibility(View.VISIBLE);
		littleGuanggao.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens the movie list directly and requests it after emptying both copies, so any reply with
	 * rows counts as new.
	 */
	public void initServiceData4() {
		isFromMain = true;
		// 初始化广告位
		initGuanggao();

		leimuLayout.setVisibility(View.GONE);
		movieListview.setVisibility(View.VISIBLE);
		titleTv.setText("今日影讯");
		top.setVisibility(View.VISIBLE);
		littleGuanggao.setVisibility(View.VISIBLE);

		serviceMovieEntities.clear();
		MediaCenter.getIns().clearServiceMovieEntities();
		movieAdapter.notifyDataSetChanged();
		movieListview.scrollTo(0, 0);
		initMovieListData();

	}

	/**
	 * Requests the ad list. The value "2" appears as cid, as the last request argument, and as the
	 * key initServiceGuanggaoData reads from MediaCenter's ad map.
	 */
	private void initGuanggao() {
		LogManager.getIns().info("=Homepage_service_View=", "initGuanggao");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("cid", "2"));
		MyHttpUtil.sendRequest(list,
				"http://service-host.example:8080/project/getAdvertList.action",
				1224, false, null, this,
				"2");
	}

	/**
	 * Sends all three fields, empty ones included, under request code 1044, with the boolean flag
	 * set to true where the paged list requests pass false.
	 */
	private void initGongjj() {
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("username", gongjj_nameET.getText()
				.toString()));
		list.add(new BasicNameValuePair("pidCard", gongjj_idnumET.getText()
				.toString()));
		list.add(new BasicNameValuePair("bankAccount", gongjj_cardnumET
				.getText().toString()));
		MyHttpUtil.sendRequest(list,
				"https://service-host.example/project/phoneAction!selectgjj.action",
				1044, true, this);
	}

	/**
	 * Sends the current pageNum and pageCount, then puts the footer into its waiting state until
	 * initServiceHouseData calls initFootLayout.
	 */
	private void initHousePhoneListData() {
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("pageNum", pageNum + ""));
		list.add(new BasicNameValuePair("pagecount", pageCount + ""));
		MyHttpUtil.sendRequest(list,
				"http://service-host.example:8080/project/phoneAction!selectloupan.action",
				1048, false, this);
		houseListview.initWaittingLayout();
	}

	/**
	 * Same paging request for 4S phones under code 1047, followed by initServiceFoursData.
	 */
	private void initFourSPhoneListData() {
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("pageNum", pageNum + ""));
		list.add(new BasicNameValuePair("pagecount", pageCount + ""));
		MyHttpUtil.sendRequest(list,
				"http://service-host.example:8080/project/phoneAction!select4S.action",
				1047, false, this);
		fourSListview.initWaittingLayout();
	}

	/**
	 * Sends no parameters and no paging, and passes a charset name for decoding the reply.
	 */
	private void initMovieListData() {
		MyHttpUtil.sendRequest(null, "http://movie-data.example/getdata.asp",
				1046, true, "gb2312", this);
	}

	/**
	 * type2 carries selectType, which is empty on a fresh entry.
	 */
	private void initServicePhoneListData() {
		list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("pageNum", pageNum + ""));
		list.add(new BasicNameValuePair("pagecount", pageCount + ""));
		list.add(new BasicNameValuePair("type2", selectType));
		MyHttpUtil.sendRequest(list,
				"http://service-host.example:8080/project/phoneAction!selectPhone2.action",
				1049, false, this);
		easyListview.initWaittingLayout();
	}

	/**
	 * Copies the lookup result from MediaCenter into the result fields, swaps the form for the
	 * results, and clears the inputs so the next search starts blank.
	 */
	public void initGongjjData() {
		GongjjEntity entity = MediaCenter.getIns().getGongjj();
		gongjj_balance.setText(entity.getBalance());
		gongjj_bankAccount.setText(entity.getBankAccount());
		gongjj_cartNo.setText(entity.getCartNo());
		gongjj_complany.setText(entity.getComplany());
		gongjj_getMoney.setText(entity.getGetMoney());
		gongjj_pidCard.setText(entity.getPidCard());
		gongjj_replay.setText(entity.getReplay());
		gongjj_replayBlance.setText(entity.getReplayBlance());
		gongjj_sendMoney.setText(entity.getSendMoney());
		gongjj_userName.setText(entity.getUserName());
		gongjjLayout.setVisibility(View.GONE);
		gongjj_result_Layout.setVisibility(View.VISIBLE);
		gongjj_nameET.setText("");
		gongjj_cardnumET.setText("");
		gongjj_idnumET.setText("");
	}

	/**
	 * Replaces imgs with MediaCenter's ad list stored under "2" and redraws the grid.
	 */
	public void initServiceGuanggaoData() {
		imgs.clear();
		imgs.addAll(MediaCenter.getIns().getGuanggaoMap()
				.get("2"));
		guanggao_BIG_Adapter.notifyDataSetChanged();
	}

	public void initServiceMovieData() {
		LogManager
				.getIns()
				.info("homepage_service_view",
						"initServiceMovieData\nserviceMovieEntities.size=="
								+ MediaCenter.getIns()
										.getServiceMovieEntities().size());
		// Only the sizes are compared: an equal count is read as nothing new and shows a toast,
		// otherwise the local copy is replaced wholesale.
		if (MediaCenter.getIns().getServiceMovieEntities().size() != serviceMovieEntities
				.size()) {
			serviceMovieEntities.clear();
			serviceMovieEntities.addAll(MediaCenter.getIns()
					.getServiceMovieEntities());
			movieAdapter.notifyDataSetChanged();
		} else {
			TheUtils.showToast(this, R.string.old_no_more);
		}
		movieListview.setVisibility(View.VISIBLE);
		titleTv.setText("今日影讯");
	}

	public void initServiceFoursData() {
		LogManager
				.getIns()
				.info("homepage_service_view",
						"initServiceFoursData\nserviceFourSEntities.size=="
								+ MediaCenter.getIns()
										.getServiceFourSEntities().size());
		// Paging step: when MediaCenter holds more rows than the local copy, the whole list is
		// copied and pageNum advances. Equal sizes mean no new rows, so pageNum stays and a toast
		// shows. Example: 10 rows shown and pageNum at 2; MediaCenter now holds 20, so 20 are
		// copied and pageNum becomes 3.
		if (MediaCenter.getIns().getServiceFourSEntities().size() != serviceFourSEntities
				.size()) {
			serviceFourSEntities.clear();
			serviceFourSEntities.addAll(MediaCenter.getIns()
					.getServiceFourSEntities());
			fourSAdapter.notifyDataSetChanged();
			// The footer leaves its waiting state on both paths, so the load button works again.
			fourSListview.initFootLayout();
			pageNum++;
		} else {
			fourSListview.initFootLayout();
			TheUtils.showToast(this, R.string.old_no_more);
		}
	}

	public void initServiceHouseData() {
		LogManager
				.getIns()
				.info("homepage_service_view",
						"initServiceHouseData\nserviceHouseEntities.size=="
								+ MediaCenter.getIns()
										.getServiceHouseEntities().size());
		// Same paging step for property rows: growth copies everything and advances pageNum, while
		// an equal count leaves pageNum and shows a toast.
		if (MediaCenter.getIns().getServiceHouseEntities().size() != serviceHouseEntities
				.size()) {
			serviceHouseEntities.clear();
			serviceHouseEntities.addAll(MediaCenter.getIns()
					.getServiceHouseEntities());
			LogManager.getIns().info("==serviceHouseEntities==",
					serviceHouseEntities.size() + "");
			houseAdapter.notifyDataSetChanged();
			houseListview.initFootLayout();
			pageNum++;
		} else {
			houseListview.initFootLayout();
			TheUtils.showToast(this, R.string.old_no_more);
		}
	}

	public void initServicePhoneData() {
		LogManager
				.getIns()
				.info("homepage_service_view",
						"initServicePhoneData\nserviceEasyEntities.size=="
								+ MediaCenter.getIns().getServiceEasyEntities()
										.size());
		// Same paging step for resident rows.
		if (MediaCenter.getIns().getServiceEasyEntities().size() != serviceEasyEntities
				.size()) {
			serviceEasyEntities.clear();
			serviceEasyEntities.addAll(MediaCenter.getIns()
					.getServiceEasyEntities());
			LogManager.getIns().info("==serviceEasyEntities==",
					serviceEasyEntities.size() + "");
			easyAdapter.notifyDataSetChanged();
			easyListview.initFootLayout();
			pageNum++;
		} else {
			easyListview.initFootLayout();
			TheUtils.showToast(this, R.string.old_no_more);
		}
		// Categories are loaded only while typeList is empty, so they are filled once after each
		// reset by onItemClick or initServiceData5 and are not duplicated by later pages.
		if (typeList == null || typeList.size() == 0) {
			typeList.addAll(MediaCenter.getIns().getServicePhoneType());
			servicePhoneTypeAdapter.notifyDataSetChanged();
		}
	}
}
