/*
 * An Android screen for browsing second-hand listings, built from a single layout whose layers are
 * shown and hidden by visibility: a category grid with ad strip, a searchable and filterable paged
 * list, a detail page, a paged reply list and a reply form. onCreate binds every layer, shows the
 * category page, then opens the list or a detail page according to the launching intent's viewType
 * extra. Requests go out through MyHttpUtil with numeric codes, and the public init*Data methods
 * copy results held by the MediaCenter singleton into the adapters and switch layers. A static
 * handler lets other code send numbered UI messages to the live instance. initBack walks back
 * through the layers by testing which one is visible.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_PostInfo;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZoomImageActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.LeibieAdapter2;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.ReplyAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.UsedAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HelpReplyEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.UsedEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AsyncBitmapLoader;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is its own click listener; onClick dispatches on the clicked view's id.
 */
public class Homepage_used_View extends BaseView implements View.OnClickListener {
	private Context context;

	/**
	 * Static so that sendHandlerMessage can reach the current screen without holding a reference
	 * to it. ownHandler records which handler this instance installed, so that onDestroy only
	 * clears its own.
	 */
	private static Handler mHandler;
	private Handler ownHandler;

	/**
	 * Kept as a field because the category click and initBack read its viewType and typeName
	 * extras again long after onCreate.
	 */
	Intent it;// 用于判断是item还是detail
	private GuanggaoAdapter guanggaoAdapter;
	/**
	 * Backing list of the ad grid adapter; it is refilled in place so the adapter keeps seeing the
	 * same list instance.
	 */
	private List<String> imgs = new ArrayList<String>();

	private LeibieAdapter2 leibieAdapter;
	private UsedAdapter usedAdapter;
	private ReplyAdapter replyAdapter;
	private List<UsedEntity> usedResultList;
	private List<HelpReplyEntity> replyList;
	/**
	 * True when the reply form was opened from the detail page and false when it was opened from
	 * the reply list; the reply button and initBack use it to hide and later restore the right
	 * layer.
	 */
	public boolean isFromHelpdetail = true;

	ImageView backBtn;
	private AsyncBitmapLoader asyncBitmapLoader;

	/**
	 * Next list page to request, counted from 1; a request for page 1 also empties MediaCenter's
	 * cached list.
	 */
	private int pageNum = 1;
	private int replyPage = 1;
	/**
	 * Flipped on every Enter key event in the search box; see the key listener below.
	 */
	private boolean enableKey = true;
	/**
	 * titleStr, sortStr and classname are the current keyword, sort filter and category. Every
	 * list request sends all three, so paging and pull-refresh keep the active filters.
	 */
	private String titleStr = "";
	private String sortStr = "";
	private String classname = "";

	private TextView title;
	private TextView phoneBtn;
	private Button leibBtn, pbtn;
	private EditText searchET;
	public PullToRefreshListView usedListview;
	private ListView usedLv;

	private RelativeLayout topLayout;
	private LinearLayout usedLayout;
	private GridView littleGuanggao;
	private RelativeLayout leibielayout;
	private GridView leibieListview;
	private ImageButton replyBtn;
	private RadioGroup radio;
	private RadioButton sellBtn, buyBtn, zhuanrBtn;

	private RelativeLayout usedDetailLayout;
	private ScrollView usedDetailScroll;
	private FrameLayout imgView;
	private ImageView imageView;
	private TextView titleTv, contentTv, addTimeTv, leixTv, leibTv, numTv,
			colorTv, priceTv, linkmanTv, telTv, qqTv, addressTv, renqTv,
			indateTv;
	// 回复页面。
	public PagingListView replyListview;
	private RelativeLayout check_reple_layout;
	private EditText replyaddET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		it = this.getIntent();// 判断是listview还是detailview
		ZhujiApp.getIns().setNowActivity(this);
		setUsed_View(this);
		context = this;
		// The handler is created before the views are bound, which is safe because its messages
		// are only dispatched by the main looper after onCreate has returned.
		initHandler();
		setContentView(R.layout.old_homepage_used_view);// 先显示首页。
		usedResultList = new ArrayList<UsedEntity>();

		// The init methods must run before initUsedData and the branch below, which use title,
		// leibBtn, leibielayout, usedLayout and pbtn found here.
		initHomepage();

		initLeibieView();// 因为放在最外层，其他布局要显示也要讲此层影藏才显示
		initUsedDetail();
		initReplyList();
		initUsedCarView();

		// Puts the screen in its category state first; the viewType branch then switches to the
		// list or the detail page.
		initUsedData();// 获取广告，显示类别页

		pbtn = (Button) findViewById(R.id.pbtn);
		// The intent must carry a viewType extra, otherwise equals is called on null and throws
		// NullPointerException. Value "1" opens the detail of pid; any other value opens the list
		// for typeName.
		if (it.getStringExtra("viewType").equals("1")) {// 如果是详细页面

			initDetailViewData();
		} else {// 如果是列表页面
			initListViewData();
		}

	}

	// 显示发布界面
	public void showPublishView(View view) {

		// Opens the posting screen, passing viewType "1".
		Intent intent = new Intent(this, MainTabs_PostInfo.class);
		intent.putExtra("viewType", "1");
		startActivity(intent);

	}

	public void initListViewData() {
		pbtn.setVisibility(View.VISIBLE);
		// The list opens filtered by the top-level typeName, with keyword and sort cleared;
		// clearUsedList resets the page to 1 before the request.
		classname = it.getStringExtra("typeName");// 进入页面就先按大类查
		clearUsedList();
		title.setText(it.getStringExtra("typeName"));
		leibBtn.setVisibility(View.GONE);
		leibielayout.setVisibility(View.GONE);
		usedLayout.setVisibility(View.VISIBLE);
		titleStr = "";
		sortStr = "";
		initListData(titleStr, sortStr, classname);

	}

	public void initDetailViewData() {
		leibielayout.setVisibility(View.GONE);
		// pid arrives as text and is parsed here; a missing or non-numeric value makes parseInt
		// throw.
		initUsedDetailData(Integer.parseInt(it.getStringExtra("pid")));
	}

	private void initGuanggao() {
		LogManager.getIns().info("=Homepage_used_View=", "initGuanggao");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Ads are fetched for category "4", and initUsedGuanggaoData later reads the same "4" key
		// from MediaCenter's ad map.
		params.add(new BasicNameValuePair("cid", "4"));
		MyHttpUtil.sendRequest(params,
				"http://service.example:8080/project/getAdvertList.action",
				1226, false, null, this, "4");
	}

	public void initUsedGuanggaoData() {
		imgs.clear();
		// Reads the "4" entry of the ad map, so this must only run after that entry exists; addAll
		// of a missing (null) entry throws NullPointerException.
		imgs.addAll(MediaCenter.getIns().getGuanggaoMap().get("4"));
		guanggaoAdapter.notifyDataSetChanged();
	}

	private void initListData(String title, String sort, String classname) {

		// Page 1 means a fresh query, so cached results are dropped first; later pages leave the
		// cache to grow.
		if (pageNum == 1) {
			MediaCenter.getIns().clearUsedList();
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", pageNum + ""));
		params.add(new BasicNameValuePair("title", title));
		params.add(new BasicNameValuePair("sort", sort));
		params.add(new BasicNameValuePair("classname", classname));
		MyHttpUtil.sendRequest(params,
				"http://service.example:8080/app/jsonZjused!searchRs.action", 80, true,
				this);

	}

	private void initUsedDetailData(int id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id + ""));
		MyHttpUtil.sendRequest(params,
				"http://service.example:8080/app/jsonZjused!getRsInfo.action", 79,
				true, this);

	}

	private void initReplyList(int id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id + ""));
		params.add(new BasicNameValuePair("page", replyPage + ""));
		MyHttpUtil.sendRequest(params,
				"http://service.example:8080/app/jsonZjused!getRsly.action", 78,
				true, this);
		// Switches the reply list into its waiting state while the page loads.
		replyListview.initWaittingLayout();
	}

	private void replyUsed() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The reply is attached to the entity MediaCenter currently holds, i.e. the last detail
		// page loaded, with the reply text exactly as typed.
		params.add(new BasicNameValuePair("id", MediaCenter.getIns()
				.getUsedEntity().getId()
				+ ""));
		params.add(new BasicNameValuePair("content", replyaddET.getText()
				.toString()));
		MyHttpUtil.sendRequest(params,
				"http://service.example:8080/app/jsonZjused!reply.action", 77, false,
				this);
	}

	private void initHomepage() {
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);

		leibBtn = (Button) findViewById(R.id.rightBtn);
		leibBtn.setVisibility(View.GONE);
		leibBtn.setText(R.string.old_leibie);
		leibBtn.setOnClickListener(this);

		title = (TextView) findViewById(R.id.tittle);
		title.setText(R.string.old_used_or_usedcar);

		topLayout = (RelativeLayout) findViewById(R.id.top);

		littleGuanggao = (GridView) findViewById(R.id.used_little_guanggao);
		LogManager.getIns().info("==context-==",
				(imgs != null) ? "" : imgs.size() + "");
		guanggaoAdapter = new GuanggaoAdapter(context, imgs, false);
		littleGuanggao.setAdapter(guanggaoAdapter);

		usedLayout = (LinearLayout) findViewById(R.id.page1);

		searchET = (EditText) findViewById(R.id.searchET);
		// Enter starts a new search from page 1 with the typed keyword while keeping the sort and
		// category filters.
		searchET.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					if (enableKey) {
						titleStr = searchET.getText().toString();
						TheUtils.closeKeyboard(Homepage_used_View.this,
								searchET);
						Toast.makeText(context,
								"搜索:" + searchET.getText().toString(),
								Toast.LENGTH_SHORT).show();
						usedResultList.clear();
						MediaCenter.getIns().clearUsedList();
						pageNum = 1;
						initListData(titleStr, sortStr, classname);
					}

					// An OnKeyListener receives both the down and the up event of one Enter press,
					// so flipping the flag lets only the first of each pair search. Returning
					// false leaves the key for the EditText as well.
					enableKey = !enableKey;// 一次能用，二次false。
					break;

				default:
					break;
				}
				return false;
			}
		});

		sellBtn = (RadioButton) findViewById(R.id.sell);
		buyBtn = (RadioButton) findViewById(R.id.buy);
		zhuanrBtn = (RadioButton) findViewById(R.id.zhuanr);
		radio = (RadioGroup) findViewById(R.id.radiogroup);
		// Each radio choice sets sortStr to the matching sort word and restarts the list from page
		// 1 with the current keyword and category.
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.sell) {// 出售

					// The isChecked test runs the query only once the chosen button really reads
					// as checked.
					if (sellBtn.isChecked()) {
						sortStr = "出售";
						clearUsedList();
						initListData(titleStr, sortStr, classname);
					}
				} else if (checkedId == R.id.buy) {// 求购

					if (buyBtn.isChecked()) {
						sortStr = "求购";
						clearUsedList();
						initListData(titleStr, sortStr, classname);
					}
				} else if (checkedId == R.id.zhuanr) {// 转让

					if (zhuanrBtn.isChecked()) {
						sortStr = "转让";
						clearUsedList();
						initListData(titleStr, sortStr, classname);
					}
				}
			}
		});

		usedListview = (PullToRefreshListView) findViewById(R.id.used_listview);
		// Pulling down reloads page 1 with the current filters, which also empties the cached list
		// in initListData.
		usedListview.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
			@Override
			public void onRefresh() {
				pageNum = 1;
				initListData(titleStr, sortStr, classname);
			}
		});
		usedListview.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
			@Override
			public void onRefresh() {
				// More pages are assumed only while the cached list size is a non-zero multiple of
				// 8. For example, 16 cached items give pageNum 16 / 8 = 2, then 3 is requested; 12
				// items, or 0, show the no-more toast and end the refresh.
				if (MediaCenter.getIns().getUsedList().size() % 8 == 0 && MediaCenter.getIns().getUsedList().size() != 0) {
					pageNum = MediaCenter.getIns().getUsedList().size() / 8;
					LogManager.getIns().info("=pagenum=", pageNum+ "");
					pageNum++;
					initListData(titleStr, sortStr, classname);
				} else {

					TheUtils.showToast(Homepage_used_View.this, "没有更多数据");
					usedListview.onRefreshComplete();
				}
			}
		});

		usedLv = usedListview.getRefreshableView();
		usedAdapter = new UsedAdapter(context, usedResultList);
		usedLv.setAdapter(usedAdapter);
		usedLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes usedResultList, the list the adapter displays, and the returned
				// id is used to fetch that listing's detail.
				initUsedDetailData(usedResultList.get(position).getId()); // 获取详细信息
			}

		});

	}

	private void initLeibieView() {
		List<String> leibies = new ArrayList<String>();

		leibielayout = (RelativeLayout) findViewById(R.id.leibieList);

		leibieListview = (GridView) findViewById(R.id.used_leibieListview);
		// The category adapter is given a local, empty list.
		leibieAdapter = new LeibieAdapter2(context, leibies);
		leibieListview.setAdapter(leibieAdapter);
		leibieListview.setOnItemClickListener(new ListView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The chosen category is taken from the label text of the clicked cell,
						// not from an adapter item.
						TextView t = (TextView) view.findViewById(R.id.leibie_leibie);
						classname = t.getText().toString();
						clearUsedList();
						// The title goes back to typeName, and keyword and sort are cleared, so
						// the new category starts unfiltered.
						title.setText(it.getStringExtra("typeName"));
						leibBtn.setVisibility(View.GONE);
						leibielayout.setVisibility(View.GONE);
						usedLayout.setVisibility(View.VISIBLE);
						titleStr = "";
						sortStr = "";
						initListData(titleStr, sortStr, classname);
						}
				});

		phoneBtn = (TextView) findViewById(R.id.phoneBtn);
		phoneBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		phoneBtn.getPaint().setAntiAlias(true);
		phoneBtn.setOnClickListener(this);
		// The dial link shows the first telephone from MediaCenter's update data, but only when
		// that data is non-empty and the value is not empty; otherwise the layout's text stays.
		if (MediaCenter.getIns().getUpdateData() != null
				&& MediaCenter.getIns().getUpdateData().size() != 0
				&& !StringUtil.isEmpty(MediaCenter.getIns().getUpdateData()
						.get(0).get("telephone"))) {
			phoneBtn.setText((String) MediaCenter.getIns().getUpdateData().get(0)
					.get("telephone"));
		}
	}

	private void initUsedDetail() {
		usedDetailLayout = (RelativeLayout) findViewById(R.id.used_details_layout);
		usedDetailScroll = (ScrollView) findViewById(R.id.used_details);
		imgView = (FrameLayout) findViewById(R.id.used_img);
		imageView = (ImageView) findViewById(R.id.used_big_img);
		imageView.setOnClickListener(this);
		replyBtn = (ImageButton) findViewById(R.id.reply_btn);
		replyBtn.setOnClickListener(this);

		check_reple_layout = (RelativeLayout) findViewById(R.id.check_reply_layout);
		check_reple_layout.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.used_help_title);
		contentTv = (TextView) findViewById(R.id.help_content);
		addTimeTv = (TextView) findViewById(R.id.used_help_time);
		leixTv = (TextView) findViewById(R.id.leixing);
		leibTv = (TextView) findViewById(R.id.thingleibie);// 物品类别
		numTv = (TextView) findViewById(R.id.used_num);// 数量
		colorTv = (TextView) findViewById(R.id.neworold);// 全新/二手
		priceTv = (TextView) findViewById(R.id.used__price);
		linkmanTv = (TextView) findViewById(R.id.used_linkman);
		telTv = (TextView) findViewById(R.id.telephone);
		qqTv = (TextView) findViewById(R.id.qqnum);
		addressTv = (TextView) findViewById(R.id.linkaddress);
		renqTv = (TextView) findViewById(R.id.renqi);
		indateTv = (TextView) findViewById(R.id.indate);
	}

	private void initReplyList() {
		// Backing list of the reply adapter, refilled from MediaCenter's reply list in
		// initReplyListData.
		replyList = new ArrayList<HelpReplyEntity>();// 回复为二级列表
		replyListview = (PagingListView) findViewById(R.id.reply_listview);
		replyAdapter = new ReplyAdapter(context, replyList);
		replyListview.setAdapter(replyAdapter);

		replyaddET = (EditText) findViewById(R.id.reply_add_et);// 回复二手

		// The footer button loads the next reply page for the current listing; replyPage is
		// advanced in initReplyListData.
		replyListview.initBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initReplyList(MediaCenter.getIns().getUsedEntity().getId());
			}
		});
	}

	private void initUsedCarView() {
	}

	public void initView() {

		// Returns the screen to its category state and marks the next reply form as opened from
		// the detail page.
		title.setText("请选择类别");// tittle
		leibBtn.setVisibility(View.GONE);// rightbtn
		littleGuanggao.setVisibility(View.VISIBLE);// 小广告
		usedLayout.setVisibility(View.GONE);// 二手page
		leibielayout.setVisibility(View.VISIBLE);// 类别
		usedDetailScroll.setVisibility(View.GONE);// 详细
		replyListview.setVisibility(View.GONE);// 回复列表
		replyaddET.setVisibility(View.GONE);// 添加回复
		replyBtn.setVisibility(View.GONE);// 回复按钮
		isFromHelpdetail = true;
	}

	public void initBack() {

		// The branches are tested in order, so the first visible layer decides the step. A
		// category grid opened with viewType "1", or a visible list, closes the screen. The other
		// cases step back one layer: category to list, detail to list, reply list to detail, and
		// reply form to the detail or the reply list, chosen by isFromHelpdetail.
		if (leibielayout.getVisibility() == View.VISIBLE && it.getStringExtra("viewType").equals("1")) {// 类别列表
			LogManager.getIns().info("used_view", "homelayout");
			leibielayout.setVisibility(View.VISIBLE);
			usedLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.VISIBLE);
			littleGuanggao.setVisibility(View.VISIBLE);
			finish();
		} else if (usedLayout.getVisibility() == View.VISIBLE) {
			finish();
		} else if (leibielayout.getVisibility() == View.VISIBLE) {
			LogManager.getIns().info("used_view", "leibielayout");
			title.setText("二手");
			leibBtn.setVisibility(View.VISIBLE);
			leibielayout.setVisibility(View.GONE);
			usedLayout.setVisibility(View.VISIBLE);
		} else if (usedDetailScroll.getVisibility() == View.VISIBLE) {
			// A detail opened directly with viewType "1" has no list behind it, so back closes the
			// screen.
			if(it.getStringExtra("viewType").equals("1")){
				finish();
			}else{
			LogManager.getIns().info("used_view", "usedDetailScroll");
			usedDetailScroll.setVisibility(View.GONE);// 详细消失
			replyBtn.setVisibility(View.GONE);// 回复消失
			title.setText("二手");
			littleGuanggao.setVisibility(View.VISIBLE);
			usedLayout.setVisibility(View.VISIBLE);
			}
		} else if (replyListview.getVisibility() == View.VISIBLE) {
			LogManager.getIns().info("used_view", "replyListview");
			isFromHelpdetail = true;
			replyListview.setVisibility(View.GONE);
			usedDetailScroll.setVisibility(View.VISIBLE);
			title.setText("二手信息");
		} else if (replyaddET.getVisibility() == View.VISIBLE) {
			LogManager.getIns().info("used_view", "replyaddET");
			TheUtils.closeKeyboard(this, replyaddET);
			if (isFromHelpdetail) {
				usedDetailScroll.setVisibility(View.VISIBLE);
				title.setText("二手信息");
			} else {
				replyListview.setVisibility(View.VISIBLE);
				title.setText("回复详细");
			}
			leibBtn.setVisibility(View.GONE);
			leibBtn.setText("类别");
			replyaddET.setVisibility(View.GONE);
			replyBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Another instance may have replaced the static handler since, so only the handler this
		// instance installed is emptied and cleared.
		if (mHandler != null && mHandler == ownHandler) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * Does nothing when no screen is live; otherwise it posts a message whose what is type and
	 * whose obj is date, handled on the main thread.
	 */
	public static void sendHandlerMessage(int type, Object date) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(type, date);
			mHandler.sendMessage(msg);
		}
	}

	private void initHandler() {
		mHandler = ownHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The codes only toggle views: 11 shows the list, 1068 the car title and ads, 1224
				// and 1225 show and hide the confirm button, 1243 the category page, and 2006
				// redraws the ad grid.
				switch (msg.what) {
				case 11:
					usedLayout.setVisibility(View.VISIBLE);
					break;
				case 1068:// 显示汽车小广告
					title.setText(R.string.old_used_car);
					littleGuanggao.setVisibility(View.VISIBLE);
					break;
				case 1224:// 显示确定
					leibBtn.setVisibility(View.VISIBLE);
					leibBtn.setText("确定");
					break;
				case 1225:// 隐藏确定
					leibBtn.setVisibility(View.GONE);
					break;
				case 1243:
					leibielayout.setVisibility(View.VISIBLE);
					littleGuanggao.setVisibility(View.VISIBLE);// 显示二手小广告
					topLayout.setVisibility(View.VISIBLE);
					title.setText("请选择类别");
					break;
				case 2006:// 刷新小广告
					guanggaoAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			// The publish button is shown again before stepping back, because the detail page
			// hides it.
			pbtn.setVisibility(View.VISIBLE);
			initBack();
		} else if (v.getId() == R.id.rightBtn) {
			// The right button has two roles: in the reply form its label is 提交 and it sends the
			// reply, while on the list it opens the category grid.
			if (replyaddET.getVisibility() == View.VISIBLE) {// 回复页面
				replyUsed();
				TheUtils.closeKeyboard(Homepage_used_View.this, replyaddET);
			} else if (usedLayout.getVisibility() == View.VISIBLE) {// 二手listview页面
				leibBtn.setVisibility(View.GONE);
				title.setText("类别");
				leibielayout.setVisibility(View.VISIBLE);
				usedLayout.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.phoneBtn) {// 点击打电话
			// ACTION_DIAL only opens the dialer with the number filled in; it does not place the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phoneBtn.getText().toString()));
			context.startActivity(intent);
		} else if (v.getId() == R.id.check_reply_layout) {// 查看回复
			// Viewing replies always restarts from page 1, clearing both the local and the cached
			// reply lists.
			replyPage = 1;
			replyList.clear();
			MediaCenter.getIns().clearReplyList();
			initReplyList(MediaCenter.getIns().getUsedEntity().getId());
		} else if (v.getId() == R.id.reply_btn) {// 跳转至回复页面

			// Only the layer the form was opened from is hidden, as isFromHelpdetail tells;
			// initBack reads the same flag to restore it.
			if (usedDetailScroll.getVisibility() == View.VISIBLE
					&& isFromHelpdetail) {
				usedDetailScroll.setVisibility(View.GONE);
			} else if (replyListview.getVisibility() == View.VISIBLE
					&& !isFromHelpdetail) {
				replyListview.setVisibility(View.GONE);
			}
			leibBtn.setVisibility(View.VISIBLE);
			leibBtn.setText("提交");
			replyBtn.setVisibility(View.GONE);// 回复按钮
			title.setText("回复");
			replyaddET.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.used_big_img) {
			Intent intent = new Intent(context, ZoomImageActivity.class);
			// The zoom view is given the full image address, as the detail shows it (the parser
			// already puts the image host before the path).
			intent.putExtra("imgurl", MediaCenter.getIns().getUsedEntity().getBigImg());
			context.startActivity(intent);
		}

	}

	public void initUsedData() {// 以此动作界面初始化
		// Starts the ad request, then shows the category page with its ad strip.
		initGuanggao();
		LogManager.getIns().info("homepage_used_view", "VIEW_BACK_HOME");
		topLayout.setVisibility(View.VISIBLE);// 顶部显示
		title.setText("请选择类别");// tittle
		leibBtn.setVisibility(View.GONE);// rightbtn
		littleGuanggao.setVisibility(View.VISIBLE);// 小广告
		usedLayout.setVisibility(View.GONE);// 二手page
		leibielayout.setVisibility(View.VISIBLE);// 类别
	}

	public void initUsedListData() {
		// Copies MediaCenter's accumulated pages into the adapter's list, then ends any
		// pull-refresh indicator.
		usedResultList.clear();
		usedResultList.addAll(MediaCenter.getIns().getUsedList());
		usedAdapter.notifyDataSetChanged();
		usedListview.onRefreshComplete();

	}

	public void initUsedDetailData() {
		pbtn.setVisibility(View.GONE);
		UsedEntity used = MediaCenter.getIns().getUsedEntity();// 根据id设置单个数据

		// 图片在这儿是单个的，而且地址是big_img
		if (asyncBitmapLoader == null) {
			asyncBitmapLoader = new AsyncBitmapLoader();
		}
		Bitmap bitmap = asyncBitmapLoader.loadBitmap(imageView,
				used.getBigImg(), new AsyncBitmapLoader.ImageCallBack() {
					@Override
					public void imageLoad(ImageView imageView, Bitmap bitmap) {
						imageView.setImageBitmap(bitmap);
					}
				});
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		// The image frame is shown only when the listing has a non-empty big image address.
		if (!StringUtil.isEmpty(used.getBigImg())) {
			imgView.setVisibility(View.VISIBLE);
		} else {
			imgView.setVisibility(View.GONE);
		}
		titleTv.setText(used.getTitle());
		contentTv.setText(used.getContent());
		// Only the first ten characters of addtime and indate are shown; a value shorter than ten
		// characters makes substring throw StringIndexOutOfBoundsException.
		addTimeTv.setText(used.getAddtime().substring(0, 10));
		leixTv.setText(used.getLeix());
		leibTv.setText(used.getLeib());
		numTv.setText(used.getNum());
		colorTv.setText(used.getColor());
		priceTv.setText(used.getPrice());
		linkmanTv.setText(used.getLinkman());
		telTv.setText(used.getTelephone());
		qqTv.setText(used.getQq());
		addressTv.setText(used.getAddress());
		renqTv.setText(used.getRenqi() + "");
		indateTv.setText(used.getIndate().substring(0, 10));

		// The detail view is scrolled to the top so a new listing is not shown at the previous
		// scroll position.
		usedDetailScroll.scrollTo(0, 0);
		leibBtn.setVisibility(View.GONE);
		title.setText("二手信息");
		littleGuanggao.setVisibility(View.GONE);
		usedLayout.setVisibility(View.GONE);
		replyListview.setVisibility(View.GONE);
		usedDetailLayout.setVisibility(View.VISIBLE);
		usedDetailScroll.setVisibility(View.VISIBLE);
		replyBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Resets paging to page 1 and empties both the displayed list and MediaCenter's cache, so the
	 * next response starts a new list.
	 */
	private void clearUsedList() {
		pageNum = 1;
		usedListview.scrollTo(0, 0);
		usedResultList.clear();
		MediaCenter.getIns().clearUsedList();
		usedAdapter.notifyDataSetChanged();
	}

	public void initReplyListData() {
		// Marks the reply list as the origin of a later reply form, and switches to it the first
		// time it is shown.
		isFromHelpdetail = false;
		if (replyListview.getVisibility() == View.GONE) {
			title.setText("回复详细");
			usedDetailScroll.setVisibility(View.GONE);
			replyListview.setVisibility(View.VISIBLE);
		}
		// New replies are detected by size alone. If the cache grew, for example from 10 to 20,
		// the list is refilled and replyPage advances; if it still has 10 after a fetch, the
		// no-more toast is shown and the page stays.
		if (MediaCenter.getIns().getReplyList().size() != replyList.size()) {
			replyList.clear();
			replyList.addAll(MediaCenter.getIns().getReplyList());
			replyAdapter.notifyDataSetChanged();
			replyListview.initFootLayout();
			replyPage++;
		} else {
			TheUtils.showToast(this, R.string.old_no_more);
		}
		LogManager.getIns().info("=size1=",
				MediaCenter.getIns().getReplyList().size() + "");
		LogManager.getIns().info("=size2=", replyList.size() + "");

	}

	public void initReplyResult() {
		// After a reply is posted, confirming the alert clears the form, shows the reply list and
		// reloads it from page 1.
		AlertUtil.showAlert(context, R.string.old_show_alert_tip, "发布成功，请等待审核!",
				"确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						replyaddET.setText("");
						replyaddET.setVisibility(View.GONE);
						isFromHelpdetail = false;
						title.setText("回复详细");
						leibBtn.setVisibility(View.GONE);
						replyListview.setVisibility(View.VISIBLE);
						replyBtn.setVisibility(View.VISIBLE);
						replyPage = 1;
						replyList.clear();
						MediaCenter.getIns().clearReplyList();
						initReplyList(MediaCenter.getIns().getUsedEntity()
								.getId());

					}
				});
	}
}
