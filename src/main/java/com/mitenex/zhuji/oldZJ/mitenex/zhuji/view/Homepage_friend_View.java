/*
 * Runs the friend-making screen inside one activity by switching the visibility of five panels:
 * the home list with its ad grid, a member detail view with three tabs, a filter form, an inbox
 * list and a message composer. Requests go out through MyHttpUtil, each tagged with a numeric
 * code. The public init...Data methods then refill the adapters from lists held by the MediaCenter
 * singleton. initBack checks the panels in a fixed order to decide what Back does. The field index
 * ties the detail, partner-requirement and message requests to the member last tapped, and a
 * static Handler lets other classes post UI messages to the newest instance.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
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

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.PalAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.ReplyAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HelpReplyEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PalInfoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.loadImg.ImageManager2;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.SharedPreferencemanager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LoginActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the title bar, filter fields, join button and message button, and
 * as the checked-change listener for the two sex radio buttons of the filter form.
 */
public class Homepage_friend_View extends BaseView implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * The three detail tabs share the listener built in initDetailRadio, while the two sex buttons
	 * report to this class's onCheckedChanged.
	 */
	private RadioButton basicsBtn, detailsBtn, idealBtn, siftMaleBtn, siftFemaleBtn;
	private RadioGroup siftSexRadio;
	/** 基本-广告 */
	private GridView littleGuanggao;
	private GuanggaoAdapter guanggaoAdapter;
	/**
	 * Shared with guanggaoAdapter. initFriendGuanggaoData refills this same list in place, so the
	 * adapter sees new ads after notifyDataSetChanged without being rebuilt.
	 */
	private List<String> imgs = new ArrayList<String>();
	private ImageButton joinBtn;
	/** 基本-列表 */
	public PullToRefreshListView palList;
	private ListView friendLv;
	private PalAdapter palAdapter;
	/**
	 * Local list that palAdapter displays. initFriendListData refills it from the MediaCenter
	 * cache, and index points into it.
	 */
	private List<PalInfoEntity> palInfoEntities = new ArrayList<PalInfoEntity>();
	/**
	 * Position of the member opened from the list. The partner tab, message button, edit button,
	 * send and load-more paths all read palInfoEntities.get(index), so it must be a valid position
	 * once the detail panel has been shown.
	 */
	private int index;

	private RelativeLayout home_layout;

	/** 交友详情-基本资料 */
	private ScrollView basics_layout;
	private ImageView img;
	private TextView nickNameTv, sexTv, birthTimeTv, heightTv, educationTv,
			workPlaceTv, marryTv, incomeTv, ageTv, weightTv, indexTv,
			monologueTv, nativePlaceTv, houseTv, professionTv;
	/** 交友详情-详细资料 */
	private LinearLayout details_layout;
	private TextView bloodTv, bodyTv, nationTv, religionTv, childTv,
			childWantTv, industryTv, languageTv;
	/** 交友详情-择偶要求 */
	private LinearLayout ideal_layout;
	private TextView iAgeTv, iHeightTv, iEducationTv,
			iIncomeTv, iMarryTv, iWorkPlaceTv;

	/** 交友详情-留言 */
	private LinearLayout message_layout;
	private EditText messageEt;
	public PagingListView messageList;
	private ReplyAdapter replyAdapter;
	private List<HelpReplyEntity> replyEntities = new ArrayList<HelpReplyEntity>();
	private Button editBtn;
	private RelativeLayout detail_layout;
	
	/** 标题栏 */
	private TextView title;
	ImageView backBtn;
	private Button siftBtn, submitBtn, releaseBtn;
	private ImageButton messageBtn;

	/** 筛选 */
	private LinearLayout sift_layout;
	private TextView siftAge, siftHeight, siftWeight, siftEdu,
			siftWrokPlace, siftPhoto, siftIncome, siftHouse, siftIndustry;
	/**
	 * Kept as a field, so a filter run whose city text matches no known name reuses the id from
	 * the previous run; it starts at 0.
	 */
	private int cityid;

	/** handler */
	private static Handler handler;
	/**
	 * Remembers the Handler this instance created, so onDestroy clears the shared static only
	 * while it still belongs to this instance and not to a newer one.
	 */
	private Handler ownHandler;
	private Context context;
	// 0：无筛选 、1：筛选，后需带参数
	private int type = 0;
	/**
	 * One-based page number sent as pagenum. Reset to 1 on every fresh load and recomputed from
	 * the cache size when paging.
	 */
	private int pageNum = 1;
	/**
	 * Page size sent with both list and message requests. The footer refresh hardcodes 10, which
	 * matches the value set in the constructor.
	 */
	private final int pagecount;

	/**
	 * sex starts at 1 to match the male filter button that initChildView checks before attaching
	 * its listener. pagenum_message starts at 0 until clearFriendMessageList sets it to 1.
	 */
	public Homepage_friend_View() {
		this.pagecount = 10;
		sex = 1;
		pagenum_message = 0;
	}

	/**
	 * Registers with ZhujiApp before building views. initTop must run before initChildView,
	 * because the list item listener uses siftBtn and title. initFriendData runs last because it
	 * fills adapters created in initChildView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZhujiApp.getIns().setNowActivity(this);
		this.setFriend_View(this);
		context = this;
		setContentView(R.layout.old_homepage_pal_view);
		initHandler();
		initTop();
		initChildView();
		initFriendData();
	};

	/**
	 * Drops pending messages and callbacks, and nulls the static handler only if it still points
	 * at this instance's one, so a newer instance keeps receiving sendHandlerMessage calls.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
			if (handler == ownHandler) {
				handler = null;
			}
		}
	}

	/** 初始化内部页面 */
	private void initChildView() {
		// Ad grid over imgs; passing false to the adapter is kept as is.
		littleGuanggao = (GridView) findViewById(R.id.pal_little_guanggao);
		guanggaoAdapter = new GuanggaoAdapter(context, imgs, false);
		littleGuanggao.setAdapter(guanggaoAdapter);
		home_layout = (RelativeLayout) findViewById(R.id.home_layout);
		joinBtn = (ImageButton) findViewById(R.id.join_btn);
		joinBtn.setOnClickListener(this);
		// 基本-列表
		palList = (PullToRefreshListView) findViewById(R.id.pal_list);
		// Pull-down clears both the local list and the MediaCenter cache, then asks again for page
		// 1 with the current type, so any filter in effect is reapplied.
		palList.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
			@Override
			public void onRefresh() {
				clearFriendList();
				pageNum = 1;
				initListData();
			}
		});
		// Paging is derived from how many members are cached. For example, 30 cached gives 30 % 10
		// == 0, so pageNum becomes 30 / 10 + 1 = 4. With 25 cached, or 0, the toast says there is
		// no more data and the refresh indicator is closed.
		palList.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
			@Override
			public void onRefresh() {
				if (MediaCenter.getIns().getPalInfoEntities() != null) {
					if (MediaCenter.getIns().getPalInfoEntities().size() % 10 == 0
							&& MediaCenter.getIns().getPalInfoEntities().size() != 0) {
						pageNum = MediaCenter.getIns().getPalInfoEntities().size() / 10;
						LogManager.getIns().info("=pagenum=", pageNum+"");
						pageNum++;
						initListData();
					}else {
						TheUtils.showToast(Homepage_friend_View.this, "没有更多数据");
						palList.onRefreshComplete();
					}
				}
			}
		});

		palAdapter = new PalAdapter(context, palInfoEntities);
		friendLv = palList.getRefreshableView();
		friendLv.setAdapter(palAdapter);
		// Records the tapped position and fills the detail panel from the list entry already in
		// memory, then hides the home list and the filter button.
		friendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				index = position;
				// 进入view_detail,获取个人详细信息
				initFriendDetailData(position);
				home_layout.setVisibility(View.GONE);
				detail_layout.setVisibility(View.VISIBLE);
				siftBtn.setVisibility(View.GONE);
				title.setText("交友详情");
			}
		});
		// 详情
		detail_layout = (RelativeLayout) findViewById(R.id.detail_layout);
		basics_layout = (ScrollView) findViewById(R.id.friend_basics_view);
		details_layout = (LinearLayout) findViewById(R.id.details_view);
		ideal_layout = (LinearLayout) findViewById(R.id.ideal_view);
		img = (ImageView) findViewById(R.id.pal_img_small);

		nickNameTv = (TextView) findViewById(R.id.nickname_tv);
		sexTv = (TextView) findViewById(R.id.sex_tv);
		birthTimeTv = (TextView) findViewById(R.id.birth_time_tv);
		heightTv = (TextView) findViewById(R.id.height_tv);
		educationTv = (TextView) findViewById(R.id.education_tv);
		workPlaceTv = (TextView) findViewById(R.id.work_place_tv);
		marryTv = (TextView) findViewById(R.id.marry_tv);
		incomeTv = (TextView) findViewById(R.id.income_tv);
		ageTv = (TextView) findViewById(R.id.age_tv);
		weightTv = (TextView) findViewById(R.id.weight_tv);
		indexTv = (TextView) findViewById(R.id.index_tv);
		monologueTv = (TextView) findViewById(R.id.monologue_tv);
		nativePlaceTv = (TextView) findViewById(R.id.native_place_tv);
		houseTv = (TextView) findViewById(R.id.house_tv);
		childTv = (TextView) findViewById(R.id.child_tv);
		professionTv = (TextView) findViewById(R.id.profession_tv);
		industryTv = (TextView) findViewById(R.id.industry_tv);
		nationTv = (TextView) findViewById(R.id.nation_tv);
		religionTv = (TextView) findViewById(R.id.religion_tv);
		languageTv = (TextView) findViewById(R.id.language_tv);
		bodyTv = (TextView) findViewById(R.id.body_tv);
		childWantTv = (TextView) findViewById(R.id.child_want_tv);
		bloodTv = (TextView) findViewById(R.id.blood_tv);

		iIncomeTv = (TextView) findViewById(R.id.ideal_income_tv);
		iAgeTv = (TextView) findViewById(R.id.ideal_age_tv);
		iHeightTv = (TextView) findViewById(R.id.ideal_height_tv);
		iMarryTv = (TextView) findViewById(R.id.ideal_marry_tv);
		iEducationTv = (TextView) findViewById(R.id.ideal_education_tv);
		iWorkPlaceTv = (TextView) findViewById(R.id.ideal_work_place_tv);

		messageBtn = (ImageButton) findViewById(R.id.message_btn);
		messageBtn.setOnClickListener(this);
		// radio
		basicsBtn = (RadioButton) findViewById(R.id.basics_btn);
		detailsBtn = (RadioButton) findViewById(R.id.details_btn);
		idealBtn = (RadioButton) findViewById(R.id.ideal_lover_btn);
		// Must run after the three tab layouts and the partner TextViews are found, because it
		// checks the basic tab at once and that fires the listener.
		initDetailRadio();
		// 留言页内部
		messageList = (PagingListView) findViewById(R.id.message_list);
		// A new reply list is created here before ReplyAdapter is built on it.
		// clearFriendMessageList and initFriendGetMessageData later change this same list in
		// place.
		replyEntities= new ArrayList<HelpReplyEntity>();
		replyAdapter = new ReplyAdapter(context, replyEntities);
		messageList.setAdapter(replyAdapter);
		// The PagingListView load-more button shows its waiting footer and requests the next
		// message page for the member at index, using the current pagenum_message.
		messageList.initBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				messageList.initWaittingLayout();
				initGetMessages(palInfoEntities.get(index).getFriendID());
			}
		});
		sift_layout = (LinearLayout) findViewById(R.id.sift_layout);
		siftAge = (TextView) findViewById(R.id.sift_age_tv);
		siftAge.setOnClickListener(this);
		siftHeight = (TextView) findViewById(R.id.sift_height_tv);
		siftHeight.setOnClickListener(this);
		siftWeight = (TextView) findViewById(R.id.sift_weight_tv);
		siftWeight.setOnClickListener(this);
		siftEdu = (TextView) findViewById(R.id.sift_education_tv);
		siftEdu.setOnClickListener(this);
		siftWrokPlace = (TextView) findViewById(R.id.sift_workplace_tv);
		siftWrokPlace.setOnClickListener(this);
		siftPhoto = (TextView) findViewById(R.id.sift_photo_tv);
		siftPhoto.setOnClickListener(this);
		siftIncome = (TextView) findViewById(R.id.sift_income_tv);
		siftIncome.setOnClickListener(this);
		siftHouse = (TextView) findViewById(R.id.sift_house_tv);
		siftHouse.setOnClickListener(this);
		siftIndustry = (TextView) findViewById(R.id.sift_industry_tv);
		siftIndustry.setOnClickListener(this);

		siftSexRadio = (RadioGroup) findViewById(R.id.friend_sift_sex_radio);
		siftMaleBtn = (RadioButton) findViewById(R.id.sift_male_btn);
		// Checked before the listener is attached, so no callback fires and sex keeps the
		// constructor's 1.
		siftMaleBtn.setChecked(true);
		siftFemaleBtn = (RadioButton) findViewById(R.id.sift_female_btn);
		siftMaleBtn.setOnCheckedChangeListener(this);
		siftFemaleBtn.setOnCheckedChangeListener(this);

		message_layout = (LinearLayout) findViewById(R.id.friend_message_layout);
		messageEt = (EditText) findViewById(R.id.message_et);

	}
	/**
	 * 初始化详情页 radio
	 */
	private void initDetailRadio() {
		// Each tab shows its own panel and hides the other two. It only acts on isChecked, so the
		// event from the tab being unchecked is ignored.
		CompoundButton.OnCheckedChangeListener ischeck = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if (isChecked) {
					if (buttonView.getId() == R.id.basics_btn) {
						details_layout.setVisibility(View.GONE);
						ideal_layout.setVisibility(View.GONE);
						basics_layout.setVisibility(View.VISIBLE);
					} else if (buttonView.getId() == R.id.details_btn) {
						basics_layout.setVisibility(View.GONE);
						ideal_layout.setVisibility(View.GONE);
						details_layout.setVisibility(View.VISIBLE);
					} else if (buttonView.getId() == R.id.ideal_lover_btn) {
						LogManager.getIns().info("homepage_friend_view",
								palInfoEntities.get(index).getFriendID()+"");
						// The partner fields are cleared first, so the previous member's
						// requirements are not shown while request 1088 for the current member is
						// still pending.
						iAgeTv.setText("");
						iHeightTv.setText("");
						iMarryTv.setText("");
						iEducationTv.setText("");
						iIncomeTv.setText("");
						iWorkPlaceTv.setText("");
						initDetailLX(palInfoEntities.get(index).getFriendID()+"");
						details_layout.setVisibility(View.GONE);
						basics_layout.setVisibility(View.GONE);
						ideal_layout.setVisibility(View.VISIBLE);
					}
				}
			}
		};
		
		basicsBtn.setOnCheckedChangeListener(ischeck);
		detailsBtn.setOnCheckedChangeListener(ischeck);
		idealBtn.setOnCheckedChangeListener(ischeck);
		// Triggers the listener above, making the basic-info panel the visible tab.
		basicsBtn.setChecked(true);

	}

	/** 初始化头部 */
	private void initTop() {
		title = (TextView) findViewById(R.id.title);

		backBtn = (ImageView) findViewById(R.id.back);
		backBtn.setOnClickListener(this);

		siftBtn = (Button) findViewById(R.id.top_btn_sift);
		siftBtn.setOnClickListener(this);
		submitBtn = (Button) findViewById(R.id.top_btn_submit);
		submitBtn.setOnClickListener(this);
		editBtn = (Button) findViewById(R.id.top_btn_edit);
		editBtn.setOnClickListener(this);
		releaseBtn = (Button) findViewById(R.id.top_btn_release);
		releaseBtn.setOnClickListener(this);
	}
	/**
	 * HOMEpage初始化
	 */
	public void initView() {
		// Resets the title bar and panels to the home state: only the filter button and
		// home_layout are visible.
		submitBtn.setVisibility(View.GONE);
		editBtn.setVisibility(View.GONE);
		releaseBtn.setVisibility(View.GONE);

		title.setText("交友");
		siftBtn.setVisibility(View.VISIBLE);

		detail_layout.setVisibility(View.GONE);
		messageList.setVisibility(View.GONE);
		sift_layout.setVisibility(View.GONE);
		message_layout.setVisibility(View.GONE);
		home_layout.setVisibility(View.VISIBLE);
	}

	public void initBack() {
		// 主页 退出
		// 详情：返回列表页，
		// 筛选：取消
		// 短消息：
		// 写留言：
		if (home_layout.getVisibility() == View.VISIBLE) {
			finish();
		} else if (detail_layout.getVisibility() == View.VISIBLE) {
			detail_layout.setVisibility(View.GONE);
			// Reselecting the basic tab means the next member opened starts on basic info rather
			// than on the tab last used.
			basicsBtn.setChecked(true);
			siftBtn.setVisibility(View.VISIBLE);
			home_layout.setVisibility(View.VISIBLE);
			title.setText("交友");
		} else if (sift_layout.getVisibility() == View.VISIBLE) {
			// Backing out of the filter form goes through initSifts, which wipes the chosen
			// conditions instead of keeping them.
			initSifts();

		} else if (messageList.getVisibility() == View.VISIBLE) {
			messageList.setVisibility(View.GONE);
			detail_layout.setVisibility(View.VISIBLE);
			title.setText("交友详情");
			editBtn.setVisibility(View.GONE);
			// Clears the cached and local replies and sets the page back to 1, so reopening the
			// inbox starts from the first page.
			clearFriendMessageList();
		} else if (message_layout.getVisibility() == View.VISIBLE) {
			detail_layout.setVisibility(View.VISIBLE);
			title.setText("交友详情");
			TheUtils.closeKeyboard(this, message_layout);
			message_layout.setVisibility(View.GONE);
			submitBtn.setVisibility(View.GONE);
		}
	}

	/** 初始化handler */
	private void initHandler() {
		// Runs on the thread that called initHandler, here the main thread from onCreate, so the
		// cases can touch views directly.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Message 1053 only makes the home list visible again; it does not hide the other
				// panels.
				case 1053:
					home_layout.setVisibility(View.VISIBLE);
					break;
				// Switches to the detail panel only when msg.obj parses as a JSON object. The
				// parsed object is discarded, and on a parse error the panels stay as they are.
				case 1081: {
					String result = (String) msg.obj;
					try {
						new JSONObject(result);
						home_layout.setVisibility(View.GONE);
						detail_layout.setVisibility(View.VISIBLE);
						siftBtn.setVisibility(View.GONE);
						title.setText("交友详情");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
					break;

				case 2006:
					// Message 2006 refreshes the ad grid over whatever imgs holds at that moment.
					guanggaoAdapter.notifyDataSetChanged();
					break;

				case 2000:
					TheUtils.showToast(Homepage_friend_View.this,
							R.string.old_has_no_network);
					break;
				}
			};
		};
		ownHandler = handler;
	}

	/**
	 * Lets code without a reference to the activity post to the newest instance. The message is
	 * silently dropped when no handler is registered, for example after that instance was
	 * destroyed.
	 */
	public static void sendHandlerMessage(int what, Object object) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what, object);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			initBack();
		} else if (v.getId() == R.id.sift_age_tv) {
			// Each filter field opens a single-choice dialog from its string array. The chosen
			// text is later parsed by initListData.
			showChoice(siftAge, R.array.old_sift_age, "选择年龄");
		} else if (v.getId() == R.id.sift_height_tv) {
			showChoice(siftHeight, R.array.old_sift_height, "选择身高");
		} else if (v.getId() == R.id.sift_weight_tv) {
			showChoice(siftWeight, R.array.old_sift_weight, "选择体重");
		} else if (v.getId() == R.id.sift_education_tv) {
			showChoice(siftEdu, R.array.old_sift_education, "选择教育程度");
		} else if (v.getId() == R.id.sift_workplace_tv) {
			showChoice(siftWrokPlace, R.array.old_sift_workplace, "选择工作地点");
		} else if (v.getId() == R.id.sift_photo_tv) {
			showChoice(siftPhoto, R.array.old_sift_photo, "选择是否有照片");
		} else if (v.getId() == R.id.sift_income_tv) {
			showChoice(siftIncome, R.array.old_sift_income, "选择月平均收入");
		} else if (v.getId() == R.id.sift_house_tv) {
			showChoice(siftHouse, R.array.old_sift_house, "选择住房状况");
		} else if (v.getId() == R.id.sift_industry_tv) {
			showChoice(siftIndustry, R.array.old_sift_industry, "选择所在行业");
		} else if (v.getId() == R.id.top_btn_sift) {

			// Opening the filter form keeps the previously chosen values, since nothing here
			// resets them.
			home_layout.setVisibility(View.GONE);
			siftBtn.setVisibility(View.GONE);

			sift_layout.setVisibility(View.VISIBLE);
			submitBtn.setVisibility(View.VISIBLE);

			title.setText("筛选");

		} else if (v.getId() == R.id.top_btn_edit) {
			// 1点编辑 首先判断是否本人登陆
			LogManager.getIns().info(
					"==userid==",
					ZhujiApp.getIns().getDaoService().find(3).getUserId()
							+ "\n" + palInfoEntities.get(index).getFriendID());

			// editBtn is only made visible by the message_btn branch that has already found a
			// login record with find(3), so find(3) is not null on this path. Members cannot write
			// to themselves.
			if (ZhujiApp.getIns().getDaoService().find(3).getUserId() == palInfoEntities
					.get(index).getFriendID()) {
				TheUtils.showToast(this, "本人不能留言");
			} else {
				// 2去留言页
				messageList.setVisibility(View.GONE);
				editBtn.setVisibility(View.GONE);
				title.setText("留言");

				message_layout.setVisibility(View.VISIBLE);
				submitBtn.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.top_btn_submit) {
			// 筛选页面提交筛选，留言页面发表留言
			if (sift_layout.getVisibility() == View.VISIBLE) {
				// Submitting the filter switches to filtered mode and restarts from page 1 with an
				// empty list. type stays 1 for later pull-to-refresh and paging calls.
				type = 1;
				pageNum =1;
				clearFriendList();
				initListData();
			} else if (message_layout.getVisibility() == View.VISIBLE) {
				// Blank text is rejected first. Then, with no login record, the user is sent to
				// LoginActivity after setLoginCate(3), and the message is kept in messageEt rather
				// than sent.
				if (StringUtil.isEmpty(messageEt.getText())) {
					TheUtils.showToast(this, "内容不能为空");
				} else {
					if (ZhujiApp.getIns().getDaoService().find(3) == null) {
						TheUtils.showToastLong(this, "您还未登录诸暨在线交友网\n\t\t请先登录或注册");
						ZhujiApp.getIns().getDaoService().setLoginCate(3);
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					} else {
						// Reached only when find(3) returned a record, which initSendMessages
						// reads without checking.
						this.initSendMessages();
					}
				}
			}
		} else if (v.getId() == R.id.message_btn) {
			// 1短消息点后先作本人信箱判断
			if (ZhujiApp.getIns().getDaoService().find(3) == null
					|| !(ZhujiApp.getIns().getDaoService().find(3).getUserId() == palInfoEntities
							.get(index).getFriendID())) {
				// Anyone not logged in, or logged in as a different member than the one shown, is
				// taken to the composer instead of the inbox. isSelfLogin records which branch
				// ran.
				TheUtils.showToastLong(this, "非本人无法查看站内消息\n\t\t为你转向留言页面");
				detail_layout.setVisibility(View.GONE);
				message_layout.setVisibility(View.VISIBLE);
				title.setText("留言");
				submitBtn.setVisibility(View.VISIBLE);
				isSelfLogin = false;
			} else {
				// Own inbox: the reply list is cleared and reset to page 1 before the first page
				// is requested, so the list never mixes members.
				clearFriendMessageList();
				initGetMessages(palInfoEntities.get(index).getFriendID());
				detail_layout.setVisibility(View.GONE);
				messageList.setVisibility(View.VISIBLE);
				editBtn.setVisibility(View.VISIBLE);
				title.setText("站内短消息");
				isSelfLogin = true;
			}
		} else if (v.getId() == R.id.join_btn) {
			// Without a login record the join button clears the friend flag in shared preferences
			// and opens LoginActivity with extra type 1052. A logged-in user only gets a toast.
			if (ZhujiApp.getIns().getDaoService().find(3) == null) {
				SharedPreferencemanager.setIsFriend(context, false);
				ZhujiApp.getIns().getDaoService().setLoginCate(3);
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("type", 1052);
				context.startActivity(intent);
			} else {
				TheUtils.showToast(this, "您已加入交友");
			}
		}
	}

	/**
	 * Builds a plain item list, not check boxes, from the string-array resource id. Cancel leaves
	 * the TextView text unchanged.
	 */
	private void showChoice(final TextView tv, int id, String title) {
		final String[] multiChoiceItems = context.getResources()
				.getStringArray(id);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setItems(multiChoiceItems, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The chosen item's text becomes the filter value itself, so the exact wording of
				// the array entries decides what initListData sends.
				tv.setText(multiChoiceItems[which]);
				tv.setTextColor(Color.BLACK);
				dialog.dismiss();
			}
		}).setNegativeButton("取消", null).show();
	}

	/** 接口-交友home */
	public void initFriendData() {
		// Ads are always requested. The member list is requested only when the MediaCenter cache
		// is null or empty; otherwise the cached members are shown without a network call.
		initGuanggao();
		LogManager.getIns().info("homepage_friend_view", "view_back_home");
		if (MediaCenter.getIns().getPalInfoEntities() != null
				&& MediaCenter.getIns().getPalInfoEntities().size() != 0) {
			initFriendListData();
		} else {
			// A first load is always unfiltered, even if filter values were chosen earlier.
			type = 0;
			initListData();
		}
	}

	/** 获取交友页广告 */
	private void initGuanggao() {
		LogManager.getIns().info("=Homepage_friend_View=", "initGuanggao");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The category "9" is also the key initFriendGuanggaoData reads from getGuanggaoMap, so
		// the two must change together.
		params.add(new BasicNameValuePair("cid", "9"));
		MyHttpUtil.sendRequest(params, "http://app.example:8080/project/getAdvertList.action", 1231, false, null,
				this, "9");
	}

	/** 接口-广告 */
	public void initFriendGuanggaoData() {
		// Replaces the ad URLs with the MediaCenter entry under "9". The raw Collection cast means
		// the entry's element type is not checked here.
		imgs.clear();
		imgs.addAll((Collection) MediaCenter.getIns().getGuanggaoMap().get("9"));
		guanggaoAdapter.notifyDataSetChanged();
	}

	/** 处理网络请求-交友home */
	private void initListData() {
		// Builds one request for the unfiltered list, paging and filtering alike. The filter
		// parameters are appended only when type is 1.
		LogManager.getIns().info("homepage_friend_view",
				"initListData" + type + "-" + pageNum + "-" + pagecount);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// 0：无筛选 、1：筛选 后需带参数
		params.add(new BasicNameValuePair("type", type + ""));
		// 枚举：当前页码
		params.add(new BasicNameValuePair("pagenum", pageNum + ""));
		// 枚举：每页条数
		params.add(new BasicNameValuePair("pagecount", pagecount + ""));

		// 附加筛选需带的参数
		if (type == 1) {
			// sex 0女、1男
			params.add(new BasicNameValuePair("sex", sex + ""));
			// The range fields below are cut by fixed character positions, not by a separator. Age
			// text "25-30" gives begin_age substring(0,2) = "25" and end_age substring(3) = "30".
			// An empty field or "不限" sends an empty string.
			LogManager.getIns().info("sift====", "sex=" + sex);
			// begin_age int 起始年龄
			params.add(new BasicNameValuePair("begin_age",
					!StringUtil.isEmpty(siftAge.getText()) && !siftAge.getText().toString().equals("不限") ? siftAge
							.getText().toString().substring(0, 2) : ""));
			LogManager
					.getIns()
					.info("sift====",
							"begin_age="+(!StringUtil.isEmpty(siftAge
									.getText())
									&& !siftAge.getText().toString().equals("不限") ? siftAge
									.getText().toString().substring(0, 2) : ""));
			// end_age int 结束年龄
			params.add(new BasicNameValuePair("end_age",
					!StringUtil.isEmpty(siftAge.getText()) && !siftAge.getText().toString().equals("不限") ? siftAge
							.getText().toString().substring(3) : ""));
			// Height uses three-digit slices: "160-170" gives begin_stature substring(0,3) = "160"
			// and end_stature substring(4,7) = "170", so a chosen height needs at least seven
			// characters.
			LogManager
					.getIns()
					.info("sift====",
							"end_age="+(!StringUtil.isEmpty(siftAge.getText())
									&& !siftAge.getText().toString().equals("不限") ? siftAge
									.getText().toString().substring(3)
									: ""));
			// begin_stature int 起始身高
			params.add(new BasicNameValuePair("begin_stature",
					!StringUtil.isEmpty(siftHeight.getText())
							&& !siftHeight.getText().toString().equals("不限") ? siftHeight
							.getText().toString().substring(0, 3) : ""));
			LogManager
					.getIns()
					.info("sift====",
							" begin_stature="+(!StringUtil.isEmpty(siftHeight
									.getText())
									&& !siftHeight.getText().toString()
											.equals("不限") ? siftHeight
									.getText().toString().substring(0, 3)
									: ""));
			// end_stature int 结束身高
			params.add(new BasicNameValuePair("end_stature",
					!StringUtil.isEmpty(siftHeight.getText())
							&& !siftHeight.getText().toString().equals("不限") ? siftHeight
							.getText().toString().substring(4, 7) : ""));
			// Weight uses two-digit slices: "50-60" gives begin_weight substring(0,2) = "50" and
			// end_weight substring(3,5) = "60", so a chosen weight needs at least five characters.
			LogManager
					.getIns()
					.info("sift====",
							"end_stature="+(!StringUtil.isEmpty(siftHeight
									.getText())
									&& !siftHeight.getText().toString()
											.equals("不限") ? siftHeight
									.getText().toString().substring(4, 7)
									: ""));

			// begin_weight int 起始体重
			params.add(new BasicNameValuePair("begin_weight",
					!StringUtil.isEmpty(siftWeight.getText())
							&& !siftWeight.getText().toString().equals("不限") ? siftWeight
							.getText().toString().substring(0, 2) : ""));
			LogManager
					.getIns()
					.info("sift====",
							"begin_weight="+(!StringUtil.isEmpty(siftWeight
									.getText())
									&& !siftWeight.getText().toString()
											.equals("不限") ? siftWeight
									.getText().toString().substring(0, 2)
									: ""));

			// end_weight int 结束体重
			params.add(new BasicNameValuePair("end_weight",
					!StringUtil.isEmpty(siftWeight.getText())
							&& !siftWeight.getText().toString().equals("不限") ? siftWeight
							.getText().toString().substring(3, 5) : ""));
			// hasPic is sent only for the exact text "有照片"; any other choice, including none,
			// omits it.
			LogManager
					.getIns()
					.info("sift====",
							"end_weight="+(!StringUtil.isEmpty(siftWeight
									.getText())
									&& !siftWeight.getText().toString()
											.equals("不限") ? siftWeight
									.getText().toString().substring(3, 5)
									: ""));

			// hasPic 0无照片、1有照片
			if (siftPhoto.getText().toString().equals("有照片"))
				params.add(new BasicNameValuePair("hasPic", "1"));

			// Unlike the range fields, education is left out of the request entirely when empty or
			// "不限", rather than sent as an empty string.
			if (!StringUtil.isEmpty(siftEdu.getText())
					&& !siftEdu.getText().toString().equals("不限"))
				// education String 学历
				params.add(new BasicNameValuePair("education", siftEdu.getText()
						.toString()));
			LogManager
					.getIns()
					.info("sift====",
							"education="+ (StringUtil.isEmpty(siftEdu) ? ""
							: siftEdu.getText().toString()));

			// provinceId int 省份id
			params.add(new BasicNameValuePair("provinceId", "1"));
			// cityId int 城市id
			// 1诸暨
			// 2上虞
			// 3嵊州
			// 4新昌
			// 5绍兴市
			// 6绍兴县
			String city = siftWrokPlace.getText().toString();
			// Maps the chosen city name to its numeric id, with empty text counting as 1. Any
			// other text, such as "不限", matches no branch and leaves cityid as before.
			if (city.equals("诸暨市"))
				cityid = 1;
			else if (city.equals("上虞市"))
				cityid = 2;
			else if (city.equals("嵊州市"))
				cityid = 3;
			else if (city.equals("新昌市"))
				cityid = 4;
			else if (city.equals("绍兴市"))
				cityid = 5;
			else if (city.equals("绍兴县"))
				cityid = 6;
			else if (StringUtil.isEmpty(city))
				cityid = 1;

			params.add(new BasicNameValuePair("cityId", cityid + ""));
			LogManager.getIns().info("sift====", "cityid=" + cityid);
			// Income, housing and industry follow the same rule as education: omitted when empty
			// or "不限".
			if (!siftIncome.getText().toString().equals("不限")
					&& !StringUtil.isEmpty(siftIncome.getText()))
				// incoming String 月平均收入
				params.add(new BasicNameValuePair("incoming", siftIncome
						.getText().toString()));
			// housingstatus String 住房情况
			if (!StringUtil.isEmpty(siftHouse.getText())
					&& !siftHouse.getText().toString().equals("不限"))
				params.add(new BasicNameValuePair("housingstatus", siftHouse
						.getText().toString()));
			LogManager.getIns()
					.info("sift====", "housingstatus="+siftHouse.getText().toString());
			// workingIndustry String 职业
			if (!StringUtil.isEmpty(siftIndustry.getText())
					&& !siftIndustry.getText().toString().equals("不限"))
				params.add(new BasicNameValuePair("workingIndustry", siftIndustry
						.getText().toString()));
			// The unfiltered first load, paging and filtered searches all post to the same action
			// with code 1080, told apart only by the type and pagenum parameters.
			LogManager.getIns().info("sift====", "workingIndustry="+siftIndustry.getText().toString());
		}

		// 筛选也用这个接口
		MyHttpUtil.sendRequest(params, "http://app.example:8080/project/getConditionUser.action", 1080, true, this);
	}
	/** 网络请求-交友详情 */
	private void initDetail(String userid) {
		// Sends the member id as id under code 1081, the same number as the handler case that
		// switches to the detail panel.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", userid));
		MyHttpUtil.sendRequest(params, "http://app.example:8080/project/getUserInfo.action", 1081, false, this);
	}
	/** 网络请求-择偶要求 */
	private void initDetailLX(String userid) {
		// Called each time the partner tab is checked, so the requirements are fetched again on
		// every visit rather than cached.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", userid));
		MyHttpUtil.sendRequest(params, "http://app.example:8080/project/getSearchTj.action", 1088, true, this);
	}

	/**
	 * Message page counter. clearFriendMessageList sets it to 1, and initFriendGetMessageData
	 * advances it only when a response brought a different number of replies.
	 */
	private int pagenum_message;
	/**
	 * Filter sex value sent as sex: 1 for male, 0 for female, set from the radio buttons in
	 * onCheckedChanged.
	 */
	private int sex;
	/**
	 * Set by the message button: true when the user opened their own inbox, false when redirected
	 * to the composer.
	 */
	private boolean isSelfLogin = false;
	/** 网络请求-留言列表 */
	private void initGetMessages(int friendID) {
		// Requests one page of messages for friendID, using the current pagenum_message and the
		// shared page size.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", friendID + ""));
		params.add(new BasicNameValuePair("pagenum", pagenum_message + ""));
		params.add(new BasicNameValuePair("pagecount", pagecount + ""));
		MyHttpUtil.sendRequest(params, "http://app.example:8080/project/getMsgList.action", 1082, false, this);
	}
	/** 网络请求-发表留言 */
	private void initSendMessages() {
		// Sends the shown member's id as the receiver, the typed text, and the logged-in user's id
		// as the sender. This requires find(3) to return a record, which the submit branch checks
		// first.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// 请求参数: 参：callback.lookfor callback.lyContent callback.sendId
		// stand for 被查人ID，留言内容，留言人id
		params.add(new BasicNameValuePair("callback.lookfor",
				new StringBuilder().append(palInfoEntities.get(index).getFriendID()).toString()));
		params.add(new BasicNameValuePair("callback.lyContent", messageEt
				.getText().toString()));
		params.add(new BasicNameValuePair("callback.sendId", new StringBuilder().append(
				ZhujiApp.getIns().getDaoService().find(3).getUserId()).toString()));
		LogManager.getIns().info("initSendMessages",ZhujiApp.getIns().getDaoService().find(3)+"----"+ZhujiApp.getIns().getDaoService().find(3).getUserId());
		MyHttpUtil.sendRequest(params, "http://app.example:8080/project/addliuyan.action", 1083, false, this);
	}

	/** 接口-get交友列表数据 */
	public void initFriendListData() {
		// Replaces the shown members with the whole cache, not just the newest page, so paging
		// results appear as the cache grows. It then closes the refresh indicator.
		palInfoEntities.clear();
		palInfoEntities.addAll(MediaCenter.getIns().getPalInfoEntities());
		palAdapter.notifyDataSetChanged();
		palList.onRefreshComplete();
		// 关闭筛选view，回到主页，保留筛选条件
		sift_layout.setVisibility(View.GONE);
		// Leaves the filter form but keeps its chosen values, so the user can adjust them and
		// submit again.
		submitBtn.setVisibility(View.GONE);
		home_layout.setVisibility(View.VISIBLE);
		siftBtn.setVisibility(View.VISIBLE);
		title.setText("交友");
	}

	/** 重置筛选页并回到主页 */
	private void initSifts() {
		// Returns to the home list and blanks every filter field. type is not touched here.
		sift_layout.setVisibility(View.GONE);
		sift_layout.invalidate();
		submitBtn.setVisibility(View.GONE);
		home_layout.setVisibility(View.VISIBLE);
		siftBtn.setVisibility(View.VISIBLE);
		title.setText("交友");
		siftAge.setText("");
		siftHeight.setText("");
		siftWeight.setText("");
		siftEdu.setText("");
		siftWrokPlace.setText("");
		siftPhoto.setText("");
		siftIncome.setText("");
		siftHouse.setText("");
		siftIndustry.setText("");
		// If the female button was selected, this fires onCheckedChanged and sets sex back to 1.
		siftMaleBtn.setChecked(true);
	}

	/** 接口-get详情数据 */
	public void initFriendDetailData(int position) {
		// Falls back to the name "camera_default" when position is outside the list. Any image
		// name containing "default" clears the ImageView with resource 0 instead of loading a
		// picture.
		String filename ;
		if(palInfoEntities != null && position < palInfoEntities.size()){
			filename = palInfoEntities.get(position).getImgUrl();
		}else{
			filename = "camera_default";
		}
		Log.i("path", "path:"+filename+"::position"+position);
		if (filename.contains("default")) {
			img.setImageResource(0);
		} else {
			ImageManager2.from(context).displayImage(img, filename, 0);
		}
		nickNameTv.setText(palInfoEntities.get(position).getNickname());
		// A sex value of "0" shows 女; any other value shows 男.
		sexTv.setText(palInfoEntities.get(position).getSex().equals("0") ? "女"
				: "男");
		birthTimeTv.setText(palInfoEntities.get(position).getBirthTime());
		heightTv.setText(palInfoEntities.get(position).getHeight() + "cm");
		educationTv.setText(palInfoEntities.get(position).getEducation());
		workPlaceTv.setText(palInfoEntities.get(position).getWorkPlace());
		marryTv.setText(palInfoEntities.get(position).getMarry());
		incomeTv.setText(palInfoEntities.get(position).getIncome());
		// Units are appended to the numbers here: age gets 岁, height cm and weight kg.
		ageTv.setText(palInfoEntities.get(position).getAge() + "岁");
		weightTv.setText(palInfoEntities.get(position).getWeight() + "kg");
		indexTv.setText(palInfoEntities.get(position).getBhri() + "");
		monologueTv.setText(palInfoEntities.get(position).getMonologue());

		nativePlaceTv.setText(palInfoEntities.get(position).getNativePlace());
		houseTv.setText(palInfoEntities.get(position).getHouse());
		bloodTv.setText(palInfoEntities.get(position).getBloodtype());
		professionTv.setText(palInfoEntities.get(position).getOccupation());

		nationTv.setText(palInfoEntities.get(position).getNation());
		religionTv.setText(palInfoEntities.get(position).getFaith());
		languageTv.setText(palInfoEntities.get(position).getLanguageType());
		bodyTv.setText(palInfoEntities.get(position).getBodyfigure());
		childTv.setText(palInfoEntities.get(position).getChildrenstatus());
		childWantTv.setText(palInfoEntities.get(position).getChildrendesired());
		industryTv.setText(palInfoEntities.get(position).getIndustry());

	}
	/** 接口-get择偶要求数据 */
	public void initFriendDetailLXData() {

		LogManager.getIns().info("homepage_friend_view",
				"initFriendDetailLXData");
		// Reads the single member entity MediaCenter holds, not palInfoEntities, and adds units to
		// the partner age and height.
		PalInfoEntity p = MediaCenter.getIns().getPalInfoEntity();
		iAgeTv.setText(p.getPartnerAge() + "岁");
		iHeightTv.setText(p.getPartnerHeight() +"cm");
		iMarryTv.setText(p.getPartnerMarry());
		iEducationTv.setText(p.getPartnerEducation());
		iIncomeTv.setText(p.getPartnerIncoming());
		iWorkPlaceTv.setText(p.getPartnerWorkPlace());
	}

	/** 接口-get留言列表数据 */
	public void initFriendGetMessageData() {
		LogManager.getIns().info("homepage_friend_view",
				"initFriendGetMessageData");
		
		// A new page is recognised only by the cache size differing from the local list. When the
		// size is the same, the footer is reset and a no-more toast is shown, and the page number
		// stays put.
		if(MediaCenter.getIns().getReplyEntities().size()!= replyEntities.size()){
			replyEntities.clear();
			replyEntities.addAll(MediaCenter.getIns().getReplyEntities());
			replyAdapter.notifyDataSetChanged();
			messageList.initFootLayout();
			// Advances the page only after new replies arrived, so the next load-more asks for the
			// page after the one just shown.
			pagenum_message++;
		}else{
			messageList.initFootLayout();
			TheUtils.showToast(this, R.string.old_no_more);
		}
	}
	/** 接口-add */
	public void initFriendSendMessageData() {

		// The alert shows the server message from MediaCenter. Only tapping OK reloads the replies
		// from page 1, hides the keyboard and composer, clears the text and returns to the detail
		// panel.
		AlertUtil.showAlert(context, R.string.old_show_alert_tip, MediaCenter
				.getIns().getMessage(), getResources().getString(
				R.string.old_ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 重新拉取留言信息，回到详情页
				clearFriendMessageList();
				initGetMessages(
						palInfoEntities.get(index).getFriendID());
				TheUtils.closeKeyboard(Homepage_friend_View.this, messageEt);
				message_layout.setVisibility(View.GONE);
				submitBtn.setVisibility(View.GONE);
				messageEt.setText("");
				title.setText("交友详情");
				detail_layout.setVisibility(View.VISIBLE);
			}
		});
		// Runs right after the alert is built, not when OK is tapped; the alert already holds the
		// text, so clearing the shared message does not change the dialog.
		MediaCenter.getIns().setMessage("");

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button counts, so the uncheck event of the other button in the
		// group cannot overwrite sex.
		if(isChecked){
		if(buttonView.getId() == R.id.sift_male_btn){
			sex = 1;
		}else if(buttonView.getId() == R.id.sift_female_btn){
			sex = 0;
		}
		}
		
	}
	
	/** 清空原始数据 */
	public void clearFriendList() {
		// Clears both the local list and the MediaCenter cache. The footer's page math starts
		// again from zero, and initFriendData would send a new request rather than reuse the
		// cache.
		pageNum = 1;
		palList.scrollTo(0, 0);
		palInfoEntities.clear();
		MediaCenter.getIns().clearPalInfoEntities();
		palAdapter.notifyDataSetChanged();
	}
	public void clearFriendMessageList() {
		// Shows the waiting footer and resets paging to 1 before the replies are emptied, so the
		// next initGetMessages starts from the first page.
		messageList.initWaittingLayout();
		pagenum_message = 1;
		messageList.scrollTo(0, 0);
		replyEntities.clear();
		MediaCenter.getIns().clearReplyEntities();
		replyAdapter.notifyDataSetChanged();
	}

}
