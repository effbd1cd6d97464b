/*
 * Runs one Android screen for a store directory: category lists, a paged and searchable store list
 * with an ad grid, one store's details with a scrolling news strip, and a comment list with add
 * and reply forms. User actions call MyHttpUtil.sendRequest with a numeric request code and this
 * activity. The results are read from the MediaCenter singleton by the public init methods, which
 * copy them into the lists behind each adapter. Which screen is showing is held only by which
 * layouts are visible, together with showList, so initBack and initCateBtn choose their action by
 * testing visibility. The static handler and sendHandlerMessage let outside code reach the live
 * instance.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZoomImageActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.LeibieAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.StoreAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.StoreCommentAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ShangxunEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.StoreCommentEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.StoreEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.loadImg.ImageManager2;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LoginActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网上商城视图
 */

public class Homepage_store_View extends BaseView implements View.OnClickListener {
	// 类别列表常量
	private static final int FLEIBIELIST = 0;
	/**
	 * showList holds one of these two values. It tells whether leibieList is showing first-level
	 * or second-level categories, and both the category item click and the back logic branch on
	 * it.
	 */
	private static final int SLEIBIELIST = 1;

	/**
	 * Set to this activity in onCreate and used for adapters, views, image loading and starting
	 * other activities.
	 */
	private Context context;
	/**
	 * Static so that sendHandlerMessage can reach the live instance without holding a reference to
	 * it. ownHandler records which handler this instance created, so onDestroy clears the static
	 * one only when it still belongs to this instance.
	 */
	private static Handler handler;
	private Handler ownHandler;
	private Intent intent;
	/**
	 * Ad image list behind guanggaoAdapter. initStoreGuanggaoData refills it in place, so the
	 * adapter keeps the same list reference.
	 */
	private List<String> imgs = new ArrayList<String>();

	// 首页标题
	private TextView title;
	// 返回按钮
	ImageView backBtn;

	private GridView littleGuanggao;
	private GuanggaoAdapter guanggaoAdapter;
	// 主页布局
	private RelativeLayout homeLayout;
	// 类别按钮
	private Button cateBtn;
	// 查找布局
	public PullToRefreshListView resultList;
	/**
	 * Pressing Enter in this field starts a keyword search through the key listener set in
	 * initHomepage.
	 */
	private EditText searchEt;
	private ListView storeLv;
	/**
	 * Public, and hidden in onCreate when the screen opens straight on a store's details.
	 */
	public LinearLayout bottom_phone;
	private StoreAdapter storeAdapter;

	/**
	 * Static, so every instance of this screen shares it. It backs storeAdapter and holds a copy
	 * of MediaCenter's store entities, taken in initStoreListDate and emptied by clearStoreList
	 * and by a new search.
	 */
	private static List<StoreEntity> list = new ArrayList<StoreEntity>();
	// 列表初始化参数
	private int type = 0;
	/**
	 * Zero means no category filter, and initListData then leaves the categoryId parameter out. A
	 * second-level category click sets it.
	 */
	private int categoryId = 0;
	/**
	 * One-based page number for the store list request, where page 1 also clears MediaCenter's
	 * stored entities. The comment footer refresh writes this same field, so paging comments also
	 * changes it.
	 */
	private int pageNum = 1;
	/**
	 * Page size sent with store and comment requests. Both footer refresh listeners assume a page
	 * size of 10 in their own arithmetic, so a change here has to be made there too.
	 */
	private final int pagecount = 10;
	/**
	 * Search keywords. An empty value keeps the keywords parameter out of the list request, and
	 * initCateBtn resets it to empty when the category view opens.
	 */
	private String searchResult;
	/**
	 * Flipped on every Enter event that reaches the search field's key listener, and a search runs
	 * only while it is true. Android delivers both a key-down and a key-up event for Enter, so
	 * only one of each pair starts a search.
	 */
	private boolean enableKey = true;

	// 类别布局
	private RelativeLayout leibieLayout;
	private ListView leibieList;
	private LeibieAdapter leibieAdapter;
	// 一级类别
	private List<String> fLeibieList = new ArrayList<String>();
	// 二级类别
	private List<String> sLeibieList = new ArrayList<String>();
	// 显示列表
	private int showList = FLEIBIELIST;
	// 详细布局
	private RelativeLayout detailLayout;
	/**
	 * Scrolled back to the top each time a store's details are shown, so a new store does not open
	 * at the previous scroll position.
	 */
	private ScrollView scrollview_detail;
	// 简介布局
	private ScrollView introLayout;
	/**
	 * Tapping this row stops the news strip and swaps the detail layout for the intro layout.
	 */
	private RelativeLayout introBtn;
	private ImageView bigimg;
	private TextView storeName;
	private TextView linkman;
	private TextView shopHours;
	private TextView telephone;
	private TextView email;
	private TextView http;
	private TextView address;
	private TextView content;

	// 商讯内容布局
	private LinearLayout shxLayout;
	private TextView shx_title;
	private TextView shx_userName;
	private TextView shx_tel;
	private TextView shx_date;
	private TextView shx_content;

	// 拨打电话层
	private RelativeLayout phoneLayout;
	/**
	 * Its click dials the number shown in its own text. Its paint is set to underline the text in
	 * initLeibie.
	 */
	private TextView phoneBtn;
	private ImageButton tocallBtn;
	private Button callBtn;
	private Button callBtn2;
	private Button cancelBtn;

	// 评论
	private RelativeLayout commentLayout;
	private RelativeLayout commentView;
	private PullToRefreshListView commentPullLv;
	private ListView commentLv;
	private StoreCommentAdapter commentAdapter;
	private ImageView toAddComment;
	/**
	 * Form shared by adding a comment and replying to one. The hint on comment_content records
	 * which of the two is open.
	 */
	private LinearLayout commentAddView;
	private EditText comment_username;
	private EditText comment_content;
	/**
	 * Id of the comment being replied to. It is set when the store owner taps a comment and sent
	 * as lifeLy.id by sendCommentReplyRequest.
	 */
	private String commentId;
	/**
	 * Backs commentAdapter and is refilled in place from MediaCenter by initCommentList.
	 */
	private List<StoreCommentEntity> commentEntities = new ArrayList<StoreCommentEntity>();

	/**
	 * The current store's id. It is sent as lifeId for news and as classId for the comment list
	 * and new comments.
	 */
	private String id;
	/**
	 * The owner's user id for the current store. It is compared with the logged-in user's id to
	 * allow replies and to block comments on one's own store.
	 */
	private String storeId;
	/**
	 * URL of the big store image. It is also passed to the zoom screen when the image is tapped.
	 */
	private String path;

	/**
	 * Holds one TextView per news title, and the news timer scrolls it sideways.
	 */
	LinearLayout layout;

	/**
	 * The intent that started this screen. Its string extras are read in onCreate, initListView,
	 * initDetailView and initBack.
	 */
	Intent it;

	private FrameLayout store_view;
	/**
	 * Parts of the telephone value when it held a separator, or null for a single number. The call
	 * button uses it to decide between one and two dial buttons.
	 */
	private String[] s = null;

	// ================滚动商讯============//
	private Timer timer;
	private RelativeLayout gundongLayout;
	private List<ShangxunEntity> data = new ArrayList<ShangxunEntity>();
	/**
	 * Current horizontal scroll offset of the news strip in pixels. The timer advances it and
	 * reScroll resets it to 0.
	 */
	private int x = 0;

	/*******************************************************************************************
	 * Activity生命周期
	 ******************************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		it = getIntent();
		// The type extra must be a numeric string. A missing or non-numeric value throws
		// NumberFormatException and the screen fails to open.
		showList = Integer.parseInt(it.getStringExtra("type"));
		ZhujiApp.getIns().setNowActivity(this);
		// 设置当前视图
		setStore_View(this);
		context = this;
		// The layout must be set before any findViewById call in the init methods below, or they
		// would return null.
		setContentView(R.layout.old_homepage_store_view);

		bottom_phone = (LinearLayout) findViewById(R.id.bottom_phone);
		layout = (LinearLayout) findViewById(R.id.layout);
		// 初始化handler
		initHandler();
		// 初始化首页
		initHomepage();
		// 初始化类别
		initLeibie();
		// 初始化详细
		initDetail();

		// An isDetail value of "1" opens straight on one store, filled from intent extras. Any
		// other value loads the second-level categories under cid. Calling equals on a missing
		// extra throws NullPointerException.
		if (it.getStringExtra("isDetail").equals("1")) {
			// 初始化详细视图
			bottom_phone.setVisibility(View.GONE);
			initDetailView();
		} else {
			// 初始化列表
			initListView();
		}
	}

	// 初始化视图
	public void initListView() {
		title.setText(it.getStringExtra("cName"));
		// cid must be a numeric string. The subcategories it asks for are shown later by
		// initStoreSLeibie, which swaps in an adapter over sLeibieList.
		int fLeibieId = Integer.parseInt(it.getStringExtra("cid"));
		initSLeibieData(fLeibieId);

	}

	public void initDetailView() {
		littleGuanggao.setVisibility(View.GONE);
		homeLayout.setVisibility(View.GONE);
		cateBtn.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);

		// The path is the manager image base plus the pic extra. The "camera_default" value in the
		// other branch leads the check below to clear the image instead of loading it.
		if (list != null) {
			path = "http://www.portal.example/life/manager/"
					+ it.getStringExtra("pic");
		} else {
			path = "camera_default";
		}

		LogManager.getIns().info("===img==", it.getStringExtra("pic"));
		// The image frame is hidden when the pic extra is empty, although a path is still built
		// and can be passed to the zoom screen.
		if (StringUtil.isEmpty(it.getStringExtra("pic"))) {
			store_view.setVisibility(View.GONE);
		} else {
			store_view.setVisibility(View.VISIBLE);
		}
		// Any path containing "default" clears the image by setting resource 0. All other paths
		// are loaded through ImageManager2 with 0 as the last argument.
		if (path.contains("default")) {
			bigimg.setImageResource(0);
		} else {
			ImageManager2.from(context).displayImage(bigimg, path, 0);
		}
		storeName.setText(it.getStringExtra("companyName"));
		linkman.setText(it.getStringExtra("linkMan"));
		shopHours.setText(it.getStringExtra("shopHours"));

		s = null;
		// The first of a comma, a space or a full-width comma found in the value splits it, and
		// the first two parts go on separate lines. For "123,456", s becomes ["123","456"] and the
		// text is "123\n456". With a limit of -1 the split keeps trailing empty parts, so "123,"
		// gives ["123",""]. Parts after the second are not shown.
		if (it.getStringExtra("telephone").contains(",")) {
			s = it.getStringExtra("telephone").split(",", -1);
			telephone.setText(s[0] + "\n" + s[1]);
		} else if (it.getStringExtra("telephone").contains(" ")) {
			s = it.getStringExtra("telephone").split(" ", -1);
			telephone.setText(s[0] + "\n" + s[1]);
		} else if (it.getStringExtra("telephone").contains("，")) {
			s = it.getStringExtra("telephone").split("，", -1);
			telephone.setText(s[0] + "\n" + s[1]);
		} else {
			// With no separator, s stays null and the call panel later shows a single button
			// holding this text.
			telephone.setText(it.getStringExtra("telephone"));
		}

		email.setText(it.getStringExtra("email"));
		http.setText(it.getStringExtra("http"));
		address.setText(it.getStringExtra("address"));
		initContent(content, it.getStringExtra("content"));
		LogManager.getIns().info("==content1==", content.getText().toString());
		// The second pass parses the plain text left by the first. Markup that arrived escaped,
		// like "&lt;b&gt;x&lt;/b&gt;", shows literally as "<b>x</b>" after pass one and renders as
		// bold x after pass two.
		initContent(content, content.getText().toString());
		LogManager.getIns().info("==content2==", content.getText().toString());

		cateBtn.setVisibility(View.GONE);
		littleGuanggao.setVisibility(View.GONE);
		homeLayout.setVisibility(View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
		scrollview_detail.scrollTo(0, 0);
		// 获取id
		id = it.getStringExtra("id");
		storeId = it.getStringExtra("userId");
		// Asks for this store's news list under request code 1501. initShangxun later builds the
		// scrolling strip from it.
		initShangxunData(id);

	}

	/*******************************************************************************************
	 * 初始化首页布局
	 ******************************************************************************************/

	private void initHomepage() {
		// 返回键
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		// 类别按钮
		cateBtn = (Button) findViewById(R.id.rightBtn);
		cateBtn.setOnClickListener(this);
		// The category button starts hidden. initCateBtn and the comment forms also use it as the
		// submit button.
		cateBtn.setVisibility(View.GONE);
		// 首页标题
		title = (TextView) findViewById(R.id.tittle);
		title.setText(R.string.old_store_title);

		// 初始化小广告
		littleGuanggao = (GridView) findViewById(R.id.store_little_guanggao);
		// The false argument is passed to GuanggaoAdapter unchanged. The grid redraws when imgs is
		// refilled or when message 2006 arrives.
		guanggaoAdapter = new GuanggaoAdapter(context, imgs, false);
		littleGuanggao.setAdapter(guanggaoAdapter);
		// 主页
		homeLayout = (RelativeLayout) findViewById(R.id.list_view);
		// 搜索框
		searchEt = (EditText) findViewById(R.id.searchET);
		searchEt.clearFocus();
		searchEt.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					if (enableKey) {
						TheUtils.closeKeyboard(Homepage_store_View.this,
								searchEt);
						TheUtils.showToast(Homepage_store_View.this, "搜索："
								+ searchEt.getText().toString());
						// A new search starts again at page 1 with type 1 and the typed keywords.
						// categoryId is not reset, so a category picked earlier still filters the
						// search.
						pageNum = 1;
						type = 1;
						list.clear();
						searchResult = searchEt.getText().toString();
						initListData();
					}
					enableKey = enableKey ? false : true;
					// The field is cleared on every Enter event, so the second event of the pair
					// finds it empty.
					searchEt.setText("");
					break;

				default:
					break;
				}
				// Returning false lets the key event go on to the EditText's normal handling.
				return false;
			}
		});

		// 搜索结果布局
		resultList = (PullToRefreshListView) findViewById(R.id.result_list);
		resultList
				.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {

					@Override
					public void onRefresh() {
						// Pulling down reloads from page 1 with the same type, keywords and
						// category.
						clearStoreList();
						initListData();
					}
				});

		resultList
				.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {

					@Override
					public void onRefresh() {
						// The next page is worked out from the number of entities held. With 20
						// held, 20 % 10 is 0, so pageNum becomes 2 and then 3 is requested. With
						// 25 or 0 held, the toast says there is no more data. When the list is
						// null, the refresh indicator is not completed.
						if (MediaCenter.getIns().getStoreEntities() != null) {
							if (MediaCenter.getIns().getStoreEntities().size() % 10 == 0
									&& MediaCenter.getIns().getStoreEntities()
											.size() != 0) {
								pageNum = MediaCenter.getIns()
										.getStoreEntities().size() / 10;
								LogManager.getIns().info("=pagenum=",
										pageNum + "");
								pageNum++;
								initListData();
							} else {
								TheUtils.showToast(Homepage_store_View.this,
										"没有更多数据");
								resultList.onRefreshComplete();
							}
						}
					}
				});
		// The adapter wraps the static list, so refilling list and notifying is enough to refresh
		// the rows.
		storeAdapter = new StoreAdapter(context, list);
		storeLv = resultList.getRefreshableView();
		storeLv.setAdapter(storeAdapter);
		storeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// 图片路径
				if (list != null) {
					// The image path comes from the static list, but the text fields below come
					// from MediaCenter's entities at the same position. The two agree only while
					// list holds an unchanged copy of MediaCenter's list, as initStoreListDate
					// makes it.
					path = "http://www.portal.example/life/manager/"
							+ list.get(pos).getSmallImg();
				} else {
					path = "camera_default";
				}

				LogManager.getIns().info("===img==", list.get(pos).getSmallImg());
				if (StringUtil.isEmpty(list.get(pos).getSmallImg())) {
					store_view.setVisibility(View.GONE);
				} else {
					store_view.setVisibility(View.VISIBLE);
				}
				if (path.contains("default")) {
					bigimg.setImageResource(0);
				} else {
					ImageManager2.from(context).displayImage(bigimg, path, 0);
				}

				StoreEntity entity = MediaCenter.getIns()
						.getStoreEntities().get(pos);
				storeName.setText(entity.getName());
				linkman.setText(entity.getLinkman());
				shopHours.setText(entity.getBusinessHours());
				s = null;
				// Same telephone split as in initDetailView. The first separator found splits the
				// number into s, and two parts show on two lines.
				if (entity.getPhone().contains(",")) {
					s = entity.getPhone().split(",", -1);
					telephone.setText(s[0] + "\n" + s[1]);
				} else if (entity.getPhone().contains(" ")) {
					s = entity.getPhone().split(" ", -1);
					telephone.setText(s[0] + "\n" + s[1]);
				} else if (entity.getPhone().contains("，")) {
					s = entity.getPhone().split("，", -1);
					telephone.setText(s[0] + "\n" + s[1]);
				} else {
					telephone.setText(entity.getPhone());
				}

				email.setText(entity.getEmail());
				http.setText(entity.getUrl());
				address.setText(entity.getLocation());
				initContent(content, entity.getIntro());
				LogManager.getIns().info("==content1==",
						content.getText().toString());
				// The intro is parsed twice for the same reason given in initDetailView, so
				// escaped markup also renders.
				initContent(content, content.getText().toString());
				LogManager.getIns().info("==content2==",
						content.getText().toString());

				cateBtn.setVisibility(View.GONE);
				littleGuanggao.setVisibility(View.GONE);
				homeLayout.setVisibility(View.GONE);
				detailLayout.setVisibility(View.VISIBLE);
				scrollview_detail.scrollTo(0, 0);
				
				// 获取id
				id = entity.getId();
				storeId = entity.getStoreId();
				
				// Loads the news strip for the tapped store under request code 1501.
				initShangxunData(id);
			}
		});
	}

	// 初始化一级类别数据
	private void initFLeibieData(boolean flag) {
		LogManager.getIns().info("=initFLeibieData=", "");
		// Request code 1236 fetches first-level categories, which initStoreFLeibie later reads
		// from MediaCenter.getFLeibies. The flag is passed through unchanged: initCateBtn sends
		// true and initStoreData sends false.
		MyHttpUtil.sendRequest(
				null,
				"http://service.example:8080/project/getCategoryList.action",
				1236, flag, this);
	}

	// 初始化二级类别数据
	private void initSLeibieData(int fLeibieId) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// The parent id goes as a decimal string, for example "7" for category 7. Results come
		// back under request code 1237.
		parameters.add(new BasicNameValuePair("parentCategory", "" + fLeibieId));
		MyHttpUtil.sendRequest(
				parameters,
				"http://service.example:8080/project/getSubCategoryList.action",
				1237, true, this);

	}

	// 查询网商滚动数据
	private void initShangxunData(String id) {
		// The held news list is cleared before the request, so addView cannot show another store's
		// titles from an earlier load.
		MediaCenter.getIns().getShangxunList().clear();
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("lifeId", id));
		MyHttpUtil.sendRequest(parameters,
				"http://service.example:8080/project/queryLifeSX.action",
				1501, true, this);
	}

	// 查询网商单条滚动数据
	private void initShangxunDetailData(String id) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("id", id));
		// Request code 1502 fetches one news item by id, which initShangxunDetail then displays.
		MyHttpUtil.sendRequest(parameters,
				"http://service.example:8080/project/getLifeSX.action",
				1502, true, this);
	}

	// 发送查询评论请求
	private void sendGetCommentListRequest(String classId, int pagenum) {
		// Only page 1 clears the held comments. Later pages leave the earlier ones in place for
		// initCommentList to copy.
		if (pagenum == 1) {
			MediaCenter.getIns().getStoreCommentList().clear();
		}
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("classId", classId));
		parameters.add(new BasicNameValuePair("pagenum", pagenum + ""));
		parameters.add(new BasicNameValuePair("pagecount", pagecount + ""));

		MyHttpUtil.sendRequest(parameters,
				"http://service.example:8080/project/queryLifeReply.action",
				1503, true, this);

	}

	// 发送添加评论请求
	private void sendCommentAddRequest(String classId, String ly_name,
			String comment) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// A new comment is sent as lifeLy fields, with the current store id as classId, under
		// request code 1504.
		parameters.add(new BasicNameValuePair("lifeLy.classId", classId));
		parameters.add(new BasicNameValuePair("lifeLy.lyUser", ly_name));
		parameters.add(new BasicNameValuePair("lifeLy.ly", comment));
		MyHttpUtil.sendRequest(parameters,
				"http://service.example:8080/project/addLifeReply.action",
				1504, true, this);
	}

	// 发送回复评论请求
	private void sendCommentReplyRequest(String id, String dfUser, String df) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// A reply updates an existing comment, named by lifeLy.id, with the replier and reply
		// text, under request code 1505.
		parameters.add(new BasicNameValuePair("lifeLy.id", id));
		parameters.add(new BasicNameValuePair("lifeLy.dfUser", dfUser));
		parameters.add(new BasicNameValuePair("lifeLy.df", df));
		MyHttpUtil.sendRequest(parameters,
				"http://service.example:8080/project/updateLifeReply.action",
				1505, true, this);
	}

	/*******************************************************************************************
	 * 初始化网络请求获取的数据
	 ******************************************************************************************/

	// 初始化网上商城一级类别
	public void initStoreFLeibie() {
		// Refills fLeibieList in place and notifies whichever adapter leibieAdapter currently
		// holds, then marks the first level as showing.
		fLeibieList.clear();
		fLeibieList.addAll(MediaCenter.getIns().getFLeibies());
		leibieAdapter.notifyDataSetChanged();
		showList = FLEIBIELIST;
	}

	// 初始化网上商城二级类别
	public void initStoreSLeibie() {
		sLeibieList.clear();
		sLeibieList.addAll(MediaCenter.getIns().getSLeibies());
		// A new adapter over sLeibieList is set on the list view, so the second level replaces the
		// first. showList changes so that item clicks load stores instead.
		leibieAdapter = new LeibieAdapter(context, sLeibieList);
		leibieList.setAdapter(leibieAdapter);
		showList = SLEIBIELIST;
	}

	// 初始化商讯
	public void initShangxun() {
		addView();
	}

	// 初始化单条商讯
	public void initShangxunDetail() {
		ShangxunEntity entity = MediaCenter.getIns().getShangxunDetail();
		// The news item replaces the store detail layout. Its content goes through initContent, so
		// HTML and images render, and back returns to the details.
		detailLayout.setVisibility(View.GONE);
		shxLayout.setVisibility(View.VISIBLE);
		shx_title.setText(entity.getTitle());
		shx_userName.setText(entity.getUserName());
		shx_tel.setText(entity.getTel());
		shx_date.setText(entity.getDt());
		initContent(shx_content, entity.getContent());
	}

	// 初始化商讯的评论列表
	public void initCommentList() {
		LogManager.getIns().info("=initCommentList=",
				MediaCenter.getIns().getStoreCommentList().size() + "");
		// Copies the whole held comment list, including any pages appended so far, into the
		// adapter's list, then ends the pull refresh.
		commentEntities.clear();
		commentEntities.addAll(MediaCenter.getIns().getStoreCommentList());
		commentAdapter.notifyDataSetChanged();
		commentPullLv.onRefreshComplete();
	}

	/**
	 * 刷新listview数据
	 */
	public void refreshCommentList() {
		// Used after a comment is added or a reply is sent. It reloads page 1, closes the form,
		// clears both fields and hides the submit button.
		sendGetCommentListRequest(id, 1);
		commentAddView.setVisibility(View.GONE);
		comment_content.setText("");
		comment_username.setText("");
		commentView.setVisibility(View.VISIBLE);
		// 隐藏提交按钮
		cateBtn.setVisibility(View.GONE);
	}

	/*******************************************************************************************
	 * 初始化类别布局
	 ******************************************************************************************/
	private void initLeibie() {
		leibieLayout = (RelativeLayout) findViewById(R.id.store_leibieList);
		leibieList = (ListView) findViewById(R.id.store_leibieListview);
		leibieAdapter = new LeibieAdapter(context, fLeibieList);
		leibieList.setAdapter(leibieAdapter);
		leibieList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// A first-level tap looks up the category id by its display name and requests its
				// subcategories. A second-level tap clears the store list and loads page 1 of that
				// category with type 1.
				if (showList == FLEIBIELIST) {
					String fLeibie = fLeibieList.get(pos);
					int fLeibieId = MediaCenter.getIns().getFLeibiesId(fLeibie);
					initSLeibieData(fLeibieId);
				} else if (showList == SLEIBIELIST) {
					clearStoreList();
					type = 1;
					categoryId = MediaCenter.getIns().getSLeibiesId(
							sLeibieList.get(pos));
					initListData();
				}
			}
		});
		// 拨打客服电话按钮
		phoneBtn = (TextView) findViewById(R.id.store_phoneBtn);
		// Sets the paint's flags to underline alone, replacing any flags it had, and then turns
		// antialiasing back on.
		phoneBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		phoneBtn.getPaint().setAntiAlias(true);
		phoneBtn.setOnClickListener(this);
	}

	/*******************************************************************************************
	 * 初始化详细布局
	 ******************************************************************************************/
	private void initDetail() {
		gundongLayout = (RelativeLayout) findViewById(R.id.shangxun);
		detailLayout = (RelativeLayout) findViewById(R.id.store_detail_layout);
		scrollview_detail = (ScrollView) findViewById(R.id.scrollview_detail);
		// 图片展示
		store_view = (FrameLayout) findViewById(R.id.store_framelayout);
		tocallBtn = (ImageButton) findViewById(R.id.call_btn);
		tocallBtn.setOnClickListener(this);
		introBtn = (RelativeLayout) findViewById(R.id.title_view);
		introBtn.setOnClickListener(this);

		bigimg = (ImageView) findViewById(R.id.store_img);
		bigimg.setOnClickListener(this);
		storeName = (TextView) findViewById(R.id.store_name);
		linkman = (TextView) findViewById(R.id.store_linkman_tv);
		shopHours = (TextView) findViewById(R.id.businesshours_tv);
		telephone = (TextView) findViewById(R.id.phone_tv);
		email = (TextView) findViewById(R.id.email_tv);
		http = (TextView) findViewById(R.id.url_tv);
		address = (TextView) findViewById(R.id.location_tv);
		content = (TextView) findViewById(R.id.intro_tv);

		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
		phoneLayout.setOnClickListener(this);
		// Any touch on the call overlay brings back the tab bar and hides the overlay. Returning
		// false lets the touch still reach the click listener.
		phoneLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				ZhujiApp.getIns().showTablehostBottomBar();
				phoneLayout.setVisibility(View.GONE);
				return false;
			}
		});
		callBtn = (Button) findViewById(R.id.callphone_btn);
		callBtn.setOnClickListener(this);
		callBtn2 = (Button) findViewById(R.id.callphone_btn2);
		callBtn2.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(this);

		introLayout = (ScrollView) findViewById(R.id.store_intro_layout);

		shxLayout = (LinearLayout) findViewById(R.id.shangxun_view);
		shx_title = (TextView) findViewById(R.id.shx_title);
		shx_userName = (TextView) findViewById(R.id.shx_userName);
		shx_tel = (TextView) findViewById(R.id.shx_tel);
		shx_date = (TextView) findViewById(R.id.shx_date);
		shx_content = (TextView) findViewById(R.id.shx_content);

		// 评论列表
		commentLayout = (RelativeLayout) findViewById(R.id.comment);
		commentLayout.setOnClickListener(this);
		commentView = (RelativeLayout) findViewById(R.id.comment_view);
		commentPullLv = (PullToRefreshListView) findViewById(R.id.store_comment_listview);
		commentLv = commentPullLv.getRefreshableView();
		commentAdapter = new StoreCommentAdapter(context, commentEntities);
		commentLv.setAdapter(commentAdapter);
		commentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long id) {
				// 根据用户和店铺判断能否评论
				if (ZhujiApp.getIns().getDaoService().find(4) == null) {
					TheUtils.showToast(Homepage_store_View.this,
							"登录后才能添加回复");
					ZhujiApp.getIns().getDaoService().setLoginCate(4);
					intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					// 判断用户
					if (ZhujiApp.getIns().getDaoService()
							.find(4) != null
							&& String
									.valueOf(
											ZhujiApp.getIns()
													.getDaoService().find(Integer.valueOf(4))
													.getUserId())
									.equals(storeId)) {
						commentView.setVisibility(View.GONE);
						commentAddView.setVisibility(View.VISIBLE);
						// 回复店铺评论
						comment_content.setHint(R.string.old_duigaitiaopinglunjinxinhuifu);
						cateBtn.setVisibility(View.VISIBLE);
						cateBtn.setText(R.string.old_submit);
						// The tapped comment's getLy text is put in the hidden username field, and
						// it is sent as dfUser when the reply is submitted.
						comment_username
								.setText(((StoreCommentEntity) commentAdapter.getItem(pos)).getLy());
						comment_username.setVisibility(View.GONE);

						// 获取当前回复id
						commentId = commentEntities.get(pos).getId();
					}

				}
			}
		});
		commentPullLv
				.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {

					@Override
					public void onRefresh() {
						// The refresh indicator is completed right away, before the comment
						// response arrives. initCommentList completes it again when the data is
						// copied.
						sendGetCommentListRequest(id, 1);
						commentPullLv.onRefreshComplete();
					}
				});
		commentPullLv
				.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {

					@Override
					public void onRefresh() {
						// pagecount=10,判断当前是否有更多数据可供查看
						if (MediaCenter.getIns().getStoreCommentList() != null) {
							// Same page arithmetic as the store footer. With 30 comments held,
							// pageNum becomes 3 and then 4 is requested. This overwrites the
							// pageNum field that the store list also uses.
							if (MediaCenter.getIns().getStoreCommentList()
									.size() % 10 == 0
									&& MediaCenter.getIns()
											.getStoreCommentList().size() != 0) {
								pageNum = MediaCenter.getIns()
										.getStoreCommentList().size() / 10;
								pageNum++;
								sendGetCommentListRequest(id, pageNum);
								commentPullLv.onRefreshComplete();
							} else {
								TheUtils.showToast(Homepage_store_View.this,
										"没有更多数据");
								commentPullLv.onRefreshComplete();
							}

						}
					}
				});

		// 添加评论
		toAddComment = (ImageView) findViewById(R.id.toAddComment);
		toAddComment.setOnClickListener(this);
		commentAddView = (LinearLayout) findViewById(R.id.reply_add_view);
		comment_username = (EditText) findViewById(R.id.reply_add_username_et);
		comment_content = (EditText) findViewById(R.id.reply_add_comment_et);
	}

	/*******************************************************************************************
	 * 显示各层
	 ******************************************************************************************/
	// 显示类别布局
	public void initView() {
		// Shows only the category layout with the first-level list, hiding every other layer and
		// the category and phone controls.
		title.setText("类别");
		littleGuanggao.setVisibility(View.GONE);
		homeLayout.setVisibility(View.GONE);
		// 隐藏分类和电话按钮
		cateBtn.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);

		detailLayout.setVisibility(View.GONE);
		introLayout.setVisibility(View.GONE);
		shxLayout.setVisibility(View.GONE);
		commentView.setVisibility(View.GONE);
		commentAddView.setVisibility(View.GONE);

		leibieLayout.setVisibility(View.VISIBLE);
		leibieAdapter = new LeibieAdapter(context, fLeibieList);
		leibieList.setAdapter(leibieAdapter);
		showList = FLEIBIELIST;
	}

	// 返回键设置
	public void initBack() {
		// Back acts on the first visible layer in this order, so the order of the tests decides
		// which layer closes when more than one is visible.
		if (homeLayout.getVisibility() == View.VISIBLE) {
			// 显示类别列表
			littleGuanggao.setVisibility(View.GONE);
			homeLayout.setVisibility(View.GONE);
			leibieLayout.setVisibility(View.VISIBLE);
			title.setText("类别");
			// 隐藏分类按钮
			cateBtn.setVisibility(View.GONE);
			// 显示二级类别列表
			showList = SLEIBIELIST;
		} else if (detailLayout.getVisibility() == View.VISIBLE
				&& phoneLayout.getVisibility() == View.GONE) {
			// A screen opened straight on a store closes on back. A screen reached from the list
			// returns to the list and stops the news timer.
			if (it.getStringExtra("isDetail").equals("1")) {
				finish();
			} else {
				detailLayout.setVisibility(View.GONE);
				littleGuanggao.setVisibility(View.VISIBLE);
				homeLayout.setVisibility(View.VISIBLE);
				stopScroll();
			}
		} else if (detailLayout.getVisibility() == View.VISIBLE
				&& phoneLayout.getVisibility() == View.VISIBLE) {
			phoneLayout.setVisibility(View.GONE);
		} else if (shxLayout.getVisibility() == View.VISIBLE) {
			shxLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
		} else if (commentView.getVisibility() == View.VISIBLE) {
			commentView.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
			// The news strip is restarted because opening the comments stopped it.
			startScroll();
		} else if (commentAddView.getVisibility() == View.VISIBLE) {
			commentView.setVisibility(View.VISIBLE);
			commentAddView.setVisibility(View.GONE);
			comment_username.setText("");
			cateBtn.setVisibility(View.GONE);
			title.setText(R.string.old_store_title);

		} else if (leibieLayout.getVisibility() == View.VISIBLE
				&& showList == SLEIBIELIST) {
			// From the second-level list, back leaves the screen.
			finish();
		} else if (leibieLayout.getVisibility() == View.VISIBLE
				&& showList == FLEIBIELIST) {
			littleGuanggao.setVisibility(View.GONE);
			homeLayout.setVisibility(View.GONE);
			leibieLayout.setVisibility(View.VISIBLE);
			title.setText("类别");
			// 隐藏分类按钮
			cateBtn.setVisibility(View.GONE);
			// 显示二级类别列表
			showList = SLEIBIELIST;
		} else if (introLayout.getVisibility() == View.VISIBLE) {

			introLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);

			title.setText("网上商城");
			startScroll();
		}
	}

	/*******************************************************************************************
	 * 消息处理
	 ******************************************************************************************/

	// 初始化handler
	private void initHandler() {
		// Handler() binds to the looper of the thread that runs onCreate, so messages are handled
		// on the main thread. Only code 2006 does anything, and it redraws the ad grid.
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

	// 响应点击事件
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			initBack();
		} else if (v.getId() == R.id.rightBtn) {
			initCateBtn();
		} else if (v.getId() == R.id.phoneBtn) {
			// Opens the dialer with a fixed number. ACTION_DIAL only fills in the dialer and does
			// not place the call.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ "4000000000"));
			context.startActivity(intent);
		} else if (v.getId() == R.id.call_btn) {
			// The tab bar is hidden first, and showing the overlay is posted with a delay of 0,
			// which queues it after the current work on the main thread. When s holds split parts
			// there are two dial buttons, otherwise one button with the whole telephone text.
			ZhujiApp.getIns().hintTablehostBottomBar();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					phoneLayout.setVisibility(View.VISIBLE);
					if (!StringUtil.isEmpty(s)) {
						callBtn.setText(s[0]);
						callBtn2.setText(s[1]);
						callBtn2.setVisibility(View.VISIBLE);
					} else {
						callBtn.setText(telephone.getText().toString());
						callBtn2.setVisibility(View.GONE);
					}
				}
			}, 0);
		} else if (v.getId() == R.id.callphone_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ callBtn.getText().toString()));
			context.startActivity(intent);
			phoneLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.callphone_btn2) {
			ZhujiApp.getIns().showTablehostBottomBar();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ callBtn2.getText().toString()));
			context.startActivity(intent);
			phoneLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.cancel_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();
			phoneLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.title_view) {
			// The news timer is stopped while the intro is showing. Back from the intro restarts
			// it.
			stopScroll();
			detailLayout.setVisibility(View.GONE);
			introLayout.setVisibility(View.VISIBLE);
			title.setText("简介");
		} else if (v.getId() == R.id.store_img) {
			intent = new Intent(context, ZoomImageActivity.class);
			intent.putExtra("imgurl", path);
			context.startActivity(intent);
		} else if (v.getId() == R.id.store_phoneBtn) {
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ phoneBtn.getText().toString()));
			context.startActivity(intent);

		} else if (v.getId() == R.id.comment) {
			// 显示评论列表并请求第一页
			stopScroll();
			commentView.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
			// Opening the comment list always asks for page 1, which replaces any comments held
			// before.
			sendGetCommentListRequest(id, 1);
		} else if (v.getId() == R.id.toAddComment) {
			// The logged-in owner of this store is refused. Anyone else, including a user who is
			// not logged in, gets the new-comment form with a visible username field and the
			// new-comment hint.
			if (!StringUtil.isEmpty(ZhujiApp.getIns().getDaoService()
					.find(4))
					&& String
							.valueOf(
									ZhujiApp.getIns().getDaoService()
											.find(Integer.valueOf(4))
											.getUserId()).equals(storeId)) {
				TheUtils.showToast(Homepage_store_View.this, "不能对自己店铺进行评论");
			} else {
				commentView.setVisibility(View.GONE);
				commentAddView.setVisibility(View.VISIBLE);
				comment_username.setVisibility(View.VISIBLE);
				// 添加评论
				comment_content.setHint(R.string.old_qingshurupinglunneirong);
				cateBtn.setVisibility(View.VISIBLE);
				cateBtn.setText(R.string.old_submit);
				title.setText(R.string.old_pinglun);
			}

		}
	}

	private void initCateBtn() {
		// On the store list, the button opens first-level categories, using cached ones when
		// MediaCenter has any and requesting them otherwise. On the comment form it submits.
		if (homeLayout.getVisibility() == View.VISIBLE) {
			// 显示类别列表
			searchResult = "";
			if (MediaCenter.getIns().getFLeibies().size() != 0
					&& MediaCenter.getIns().getFLeibies() != null) {
				initStoreFLeibie();
			} else {
				initFLeibieData(true);
			}

			homeLayout.setVisibility(View.GONE);
			// 隐藏分类按钮
			cateBtn.setVisibility(View.GONE);
			title.setText("类别");
			leibieLayout.setVisibility(View.VISIBLE);
			leibieAdapter = new LeibieAdapter(context, fLeibieList);
			leibieList.setAdapter(leibieAdapter);
			// 显示一级类别列表
			showList = FLEIBIELIST;
		} else if (commentAddView.getVisibility() == View.VISIBLE) {

			// The hint text decides the action. The reply hint sends a reply, which needs
			// non-empty content. The new-comment hint checks content first and then username, and
			// moves focus to whichever field is empty.
			if (comment_content.getHint().equals(
					getResources().getString(
							R.string.old_duigaitiaopinglunjinxinhuifu))) {
				if (StringUtil.isEmpty(comment_content.getText())) {
					TheUtils.showToast(Homepage_store_View.this, "回复内容不能为空");
				} else {
					sendCommentReplyRequest(commentId, comment_username
							.getText().toString(), comment_content.getText()
							.toString());
				}

			} else if (comment_content.getHint().equals(getResources().getString(R.string.old_qingshurupinglunneirong))) {
				// 添加评论的条件判断以及提交请求
				if (StringUtil.isEmpty(comment_content.getText())) {
					TheUtils.showToast(Homepage_store_View.this, "评论内容不能为空");
					comment_content.requestFocus();
				} else if (StringUtil.isEmpty(comment_username.getText())) {
					TheUtils.showToast(Homepage_store_View.this, "用户名不能为空");
					comment_username.requestFocus();
				} else {
					sendCommentAddRequest(id, comment_username.getText()
							.toString(), comment_content.getText().toString());
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pending messages are dropped and the static handler is cleared only if it is still this
		// instance's own, so a newer instance keeps its handler.
		if (handler != null && handler == ownHandler) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		// The news timer is cancelled, so its task stops running after the activity is destroyed.
		stopScroll();
		super.onDestroy();
	}

	/**
	 * 服务器数据响应
	 */
	public static void sendHandlerMessage(int what, Object obj) {
		// Does nothing while no instance has a handler. Otherwise the message goes through the
		// handler's queue and is handled on the main thread.
		if (handler != null) {
			Message msg = handler.obtainMessage(what, obj);
			handler.sendMessage(msg);
		}
	}

	// 初始化网上商城一级联动数据
	public void initStoreData() {
		// Requests the ads, then shows the cached first-level categories or requests them with the
		// flag set to false.
		initGuanggao();
		if (MediaCenter.getIns().getFLeibies().size() != 0
				&& MediaCenter.getIns().getFLeibies() != null) {
			initStoreFLeibie();
		} else {
			initFLeibieData(false);
		}
	}

	private void initGuanggao() {
		LogManager.getIns().info("=Homepage_store_View=", "initGuanggao");
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// The cid value "11" has to match the key initStoreGuanggaoData reads from getGuanggaoMap.
		// The same string is also passed as the request's last argument.
		parameters.add(new BasicNameValuePair("cid", "11"));
		MyHttpUtil
				.sendRequest(parameters,
						"http://service.example:8080/project/getAdvertList.action",
						1233, false, null, this, "11");
	}

	/**
	 * 更新滚动广告
	 */
	public void initStoreGuanggaoData() {
		imgs.clear();
		// The map entry for "11" is cast without a check to a collection of strings. If the entry
		// is missing, addAll receives null and throws NullPointerException.
		imgs.addAll((Collection<? extends String>) MediaCenter.getIns()
				.getGuanggaoMap().get("11"));
		guanggaoAdapter.notifyDataSetChanged();
	}

	// 初始化列表数据
	private void initListData() {
		LogManager.getIns().info("initListData", "pagenum=" + pageNum);
		// Page 1 clears MediaCenter's held entities first, so initStoreListDate shows only the new
		// results. For later pages the held entities are not cleared.
		if (pageNum == 1) {
			MediaCenter.getIns().clearStoreEntities();
		}
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("pagenum", pageNum + ""));
		parameters.add(new BasicNameValuePair("pagecount", pagecount + ""));
		// Type is always sent, while keywords and categoryId are sent only when set. For example,
		// page 2 of category 5 with no keywords sends pagenum=2, pagecount=10, type=1,
		// categoryId=5.
		parameters.add(new BasicNameValuePair("type", type + ""));
		if (!StringUtil.isEmpty(searchResult)) {
			parameters.add(new BasicNameValuePair("keywords", searchResult));
		}
		if (categoryId != 0) {
			parameters.add(new BasicNameValuePair("categoryId", categoryId + ""));
		}
		MyHttpUtil.sendRequest(parameters,
				"http://service.example:8080/project/getConditionLife.action",
				1098, true, this);
	}

	// 初始化搜索结果数据
	public void initStoreListDate() {
		list.clear();
		// All held entities, across every page loaded, replace the list. Showing the list also
		// hides the category layer and resets the title.
		list.addAll(MediaCenter.getIns().getStoreEntities());
		storeAdapter.notifyDataSetChanged();
		// 设置刷新完成状态
		resultList.onRefreshComplete();
		// 显示搜索结果
		littleGuanggao.setVisibility(View.VISIBLE);
		homeLayout.setVisibility(View.VISIBLE);
		leibieLayout.setVisibility(View.GONE);
		title.setText(R.string.old_store_title);
	}

	// 清空列表数据
	public void clearStoreList() {
		// Resets paging to 1 and empties both the local list and MediaCenter's entities before the
		// adapter redraws.
		pageNum = 1;
		list.clear();
		MediaCenter.getIns().clearStoreEntities();
		storeAdapter.notifyDataSetChanged();
	}

	private void initContent(TextView content, String msg) {

		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The second call replaces the first. LinkMovementMethod extends ScrollingMovementMethod,
		// so the text can still scroll while its links become clickable.
		content.setMovementMethod(LinkMovementMethod.getInstance());
		// Passes imgGetter for img tags and no tag handler. msg must not be null.
		content.setText(Html.fromHtml(msg, imgGetter, null));
	}

	// Loads each img tag's source; a relative one is taken from the editor's upload folder.
	Html.ImageGetter imgGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(final String source) {
			LogManager.getIns().info("RG", "source---?>>>" + source);
			// Html.fromHtml calls this on the main thread, once per img tag: the picture is
			// fetched in the background, put in the holder, and the texts are laid out again.
			final LevelListDrawable holder = new LevelListDrawable();
			// One thread is started for each img tag. Until its image arrives, the holder has no
			// levels and draws nothing.
			new Thread() {
				@Override
				public void run() {
					URL url;
					Drawable drawable = null;

					try {
						// The source is resolved against the base URL. An absolute source is used
						// as it is, and one starting with "/" keeps only the base's host.
						url = new URL(new URL(
								"http://media.portal.example/pro/iXs_Editor/uploadfile/20130410153423137.jpg"), source);
						LogManager.getIns().info("RG", "url---?>>>" + url);
						drawable = Drawable.createFromStream(url.openStream(), "");
					} catch (Exception e) {
						e.printStackTrace();
						// On any load failure the holder stays empty and the text keeps its blank
						// space.
						return;
					}

					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					LogManager.getIns().info("RG", "url---?>>>" + url);
					final Drawable picture = drawable;
					// The drawable is handed over on the main thread through the content view's
					// queue. Setting the text again on both views makes them lay out with the new
					// bounds, since this one getter serves both content and shx_content.
					content.post(new Runnable() {
						@Override
						public void run() {
							holder.addLevel(1, 1, picture);
							holder.setBounds(picture.getBounds());
							// The picture is added at level 1 and the holder is switched to it.
							// Level 0, the default, has no drawable.
							holder.setLevel(1);
							content.setText(content.getText());
							shx_content.setText(shx_content.getText());
						}
					});
				}
			}.start();
			return holder;
		}
	};

	@SuppressLint("ResourceAsColor") 
	private void addView() {
		if (MediaCenter.getIns().getShangxunList() != null) {
			// Copies the held news list. The layout is always emptied, and the strip is rebuilt
			// and started only when at least one title exists.
			data.clear();
			data.addAll(MediaCenter.getIns().getShangxunList());
		} else {
			data = null;
		}
		layout.removeAllViews();
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				TextView view = new TextView(context);
				view.setText(data.get(i).getTitle());
				view.setTextColor(R.color.old_orange);
				// The text size comes from a string resource, which must hold a number such as
				// "16".
				view.setTextSize(Float.valueOf(getResources().getString(
						R.string.old_edit_text_size)));
				// The loop index is copied to a final variable so that each title's click asks for
				// the details of its own item.
				final int index = i;
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						initShangxunDetailData(data.get(index).getId());
					}
				});
				view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				view.setPadding(10, 10, 10, 10);
				layout.addView(view);
			}
			startScroll();
		}
	}

	// ============================滚动商讯==========================
	private void startScroll() {
		Log.i("info", "=startScroll=");
		// A new timer is made on each call and runs immediately and then every 1000 ms. Each tick
		// moves a tenth of the layout's width. For a width of 500, x goes 50, 100 and on to 500,
		// and the tenth tick restarts from 0. At a width of 0, x stays 0 and no restart happens.
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				x += (layout.getWidth() / 10);
				layout.scrollTo(x, 0);
				if (layout.getWidth() <= x && layout.getWidth() != 0) {
					reScroll();
				} else {
					Log.i("info", x + "---" + layout.getScrollX() + "=="
							+ layout.getWidth());
				}
			}
		}, 0, 1000);
	}

	private void reScroll() {
		Log.i("info", "=reScroll=");
		// Cancels the running timer, puts the strip back at 0 and starts a new timer. Nothing
		// happens if the timer has already been stopped.
		if (timer != null) {
			timer.cancel();
			timer = null;
			x = 0;
			layout.scrollTo(0, 0);
			startScroll();
		}
	}

	/**
	 * x is not reset, so a later startScroll continues from the last offset until that offset
	 * reaches the width.
	 */
	private void stopScroll() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
