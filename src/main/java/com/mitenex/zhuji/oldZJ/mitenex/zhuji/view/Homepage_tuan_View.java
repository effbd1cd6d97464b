/*
 * Screen for browsing group-buy deals, with an ad strip, a paged and filterable deal list, a
 * detail panel, a merchant call overlay and payment start-up. One activity holds these panels and
 * shows or hides them by visibility. initBack and onClick read that visibility to decide what the
 * back button and other buttons do. Search input, category and sort choices feed serch, which
 * builds a paged query. Response handlers call back into initTuansListData, showGoodsDeitail and
 * parseDetailPay using data cached in MediaCenter. parseDetailPay hands the signed order to
 * MobileSecurePayer, and payment results come back through handlerPay.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabsActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_Personal;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.TuanAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.TuanDetailEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.TuanEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.loadImg.ImageManager2;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.SharedPreferencemanager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;
import com.mitenex.zhuji.oldZJ.tengwang.pay.BaseHelper;
import com.mitenex.zhuji.oldZJ.tengwang.pay.MobileSecurePayHelper;
import com.mitenex.zhuji.oldZJ.tengwang.pay.MobileSecurePayer;
import com.mitenex.zhuji.oldZJ.tengwang.pay.ResultChecker;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LoginActivity;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Homepage_tuan_View extends BaseView implements View.OnClickListener,View.OnTouchListener{
	/**
	 * Values held in showList: the deal list, the category picker or the sort list is in front.
	 */
	private static final int TUAN_LIST = 0;
	private static final int CATE_LIST = 1;
	private static final int SORT_LIST = 2;
	/**
	 * Static so the static payment methods can use it; onCreate sets it, and parseDetailPay casts
	 * it to Activity.
	 */
	private static Context context;
	private GridView littleGuanggao;
	private List<String> imgs = new ArrayList<String>();
	private GuanggaoAdapter guanggaoAdapter;
	private RadioGroup siftRadio;// 筛选栏
	private RadioButton allCateBtn;// 所有类别
	private RadioButton sortBtn;
	private ListView tuanLv;
	
	ImageView backBtn;// 返回按钮
	private TextView tittle;// 标题
	private Button linkStoreBtn;// 链接商家
	private RelativeLayout tuan_query,phone_layout,tuan_detail;
	public  PullToRefreshListView tuanList;
	/**
	 * Static list backing tuanAdapter; each refresh refills it from MediaCenter's cached deals.
	 */
	private static List<TuanEntity> tuans = new ArrayList<TuanEntity>();
	
	private ListView siftList;
	private ArrayAdapter<String> arrayAdapter;
	private TuanAdapter tuanAdapter;
	private int showList = TUAN_LIST;
	private TextView name,newPrice,oldPrice,intro,info,num;
	private EditText searchEt;
	
	TuanDetailEntity tuanDetailEntity;
	private Button jiaBtn,jianBtn,buyBtn,callBtn,cancelBtn;
	private Intent intent;
	private ArrayList<String> leibieList = new ArrayList<String>();
	/**
	 * Index into leibieList; -1 means nothing picked, and serch also sends no classname for index
	 * 0.
	 */
	private int position_cate = -1;
	private static int saleSortFlag;// 销量排序
	/**
	 * Sort value sent as the number parameter: -1 means none, otherwise 1 or 2 as set by the sort
	 * button.
	 */
	private int position_sort = -1;
	/**
	 * Page sent as firstResult; 1 makes queryFindGoodsList clear the cached deals first.
	 */
	private int pageNum=1;
	private final int pagecount =10;
	private String bigImg;
	private ImageView img;
	/**
	 * True when the detail panel was opened through handler message 1042, so back returns to
	 * MainTabsActivity instead of the list.
	 */
	private boolean isFromPersonal = false;
	int teamId;
	/**
	 * Flipped on every Enter key event so a search runs on only one of each pair of events.
	 */
	private  boolean enableKey = true;
	/**
	 * Receives payment results from MobileSecurePayer, which parseDetailPay passes with message
	 * code 1. Being static, it works without a live instance, but it shows dialogs through the app
	 * context.
	 */
	static private Handler handlerPay = new Handler() {
		public void handleMessage(Message msg) {
        	try {
        		String strRet = (String) msg.obj;
            	LogManager.getIns().info("strRet = ", strRet);
    			switch (msg.what) {
    				case 1:
    				{
    					closeProgress();
    					BaseHelper.log("info", strRet);
    					try {
    						// 获取交易状态码，具体状态代码请参看文档
    						String tradeStatus = "resultStatus={";
    						// Cuts out the text between "resultStatus={" and "};memo="; for
    						// example "resultStatus={X};memo={...}" gives "X". If either marker is
    						// missing, substring throws and the catch below logs it.
    						int imemoStart = strRet.indexOf("resultStatus=");
    						imemoStart += tradeStatus.length();
    						int imemoEnd = strRet.indexOf("};memo=");
    						tradeStatus = strRet.substring(imemoStart, imemoEnd);
    						
    						// 先验签通知
    						ResultChecker resultChecker = new ResultChecker(strRet);
    						// The signature check runs on the whole result string; only a return
    						// of 1 triggers the warning dialog.
    						int retVal = resultChecker.checkSign();
    						// 验签失败
    						if (retVal == 1) {
    							BaseHelper.showDialog("提示",
    									ZhujiApp.getApp().getApplicationContext().getResources().getString(
    										R.string.old_check_sign_failed),
    									android.R.drawable.ic_dialog_alert);
    						}
    					} catch (Exception e) {
    						e.printStackTrace();
    					}

    					break;
    				}
    				default:
    					break;
    			}
                super.handleMessage(msg);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
	};
	/**
	 * At most one payment progress dialog; closeProgress dismisses it and clears the field.
	 */
	static private ProgressDialog mProgress = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZhujiApp.getIns().setNowActivity(this);
		context = this;
		// The steps below depend on order: the layout must be set before views are found, and
		// initHomePage must find the list views before initChildView attaches adapters to them.
		// initTuanData needs those adapters to exist.
		setTuan_View(this);
		setContentView(R.layout.old_homepage_tuan_view);
		initHandler();
		initHomePage();
		initChildView();
		initTuanData();
		
	}
	private void initHomePage() {
		littleGuanggao = (GridView) findViewById(R.id.tuan_little_guanggao);
		guanggaoAdapter = new GuanggaoAdapter(context, imgs,false);
		littleGuanggao.setAdapter(guanggaoAdapter);
		
		tuan_query = (RelativeLayout) findViewById(R.id.tuan_query);
		tuanList = (PullToRefreshListView) findViewById(R.id.tuan_list);
		// Pull-down refreshes from page 1: it resets the local list, then re-queries with the
		// current filters.
		tuanList.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
			
			@Override
			public void onRefresh() {
				clearTuanList();
				serch();
			}
		});
		
		tuanList.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
			
			@Override
			public void onRefresh() {
				if(MediaCenter.getIns().getTuans()!=null){
					// A new page is fetched only when the cached count is a non-zero multiple of
					// 10, meaning the last page was full. For example, 20 cached deals give
					// pageNum 20/10 + 1 = 3, while 23 deals show the no-more-data toast.
					if(MediaCenter.getIns().getTuans().size()%10==0&&MediaCenter.getIns().getTuans().size()!=0){
						pageNum = MediaCenter.getIns().getTuans().size()/10;
						LogManager.getIns().info("=pagenum=",pageNum+"");
						pageNum+=1;
						serch();
					}else{
						TheUtils.showToast(Homepage_tuan_View.this, "没有更多数据");
						tuanList.onRefreshComplete();
					}
				}
				
			}
		});
		tuanLv = tuanList.getRefreshableView();
		siftList = (ListView) findViewById(R.id.tuan_sift_list);
		
		allCateBtn = (RadioButton) findViewById(R.id.btn_all_category);
		allCateBtn.setOnClickListener(this);
		sortBtn = (RadioButton) findViewById(R.id.btn_sort);
		sortBtn.setOnClickListener(this);
		siftRadio = (RadioGroup) findViewById(R.id.menu_view);
		searchEt = (EditText) findViewById(R.id.searchET);
		searchEt.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				// Android calls onKey for both key down and key up, so enableKey lets only the
				// first of the two start a search. The search restarts at page 1 and closes the
				// category picker if it is open.
				case KeyEvent.KEYCODE_ENTER:
					if(enableKey){
						TheUtils.closeKeyboard(Homepage_tuan_View.this, searchEt);
						if(siftList.getVisibility()==View.VISIBLE){
							siftList.setVisibility(View.GONE);
							tuanList.setVisibility(View.VISIBLE);
						}
						pageNum = 1;
						serch();
					}
					enableKey = !enableKey;	
					break;
				default:
					break;
				}
				// Returns false so the EditText still handles the key itself.
				return false;
			}

		});
		
		// 团信息
		tuan_detail = (RelativeLayout) findViewById(R.id.tuan_detail);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle = (TextView) findViewById(R.id.tittle);
		tittle.setText(R.string.old_tuan);
		linkStoreBtn = (Button) findViewById(R.id.rightBtn);
		linkStoreBtn.setText(R.string.old_link_store);
		linkStoreBtn.setOnClickListener(this);
		buyBtn = (Button) findViewById(R.id.btn_buy);
		buyBtn.setOnClickListener(this);
		jianBtn = (Button) findViewById(R.id.jian);
		jianBtn.setOnClickListener(this);
		jiaBtn = (Button) findViewById(R.id.jia);
		jiaBtn.setOnClickListener(this);
		num = (TextView) findViewById(R.id.tuan_num);
		name = (TextView) findViewById(R.id.store_title);
		info = (TextView) findViewById(R.id.store_info);
		intro = (TextView) findViewById(R.id.store_intro);
		oldPrice = (TextView) findViewById(R.id.tuan_old_price);
		// Strikes through the original price so it reads as the pre-discount price.
		oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		oldPrice.getPaint().setAntiAlias(true);
		newPrice = (TextView) findViewById(R.id.tuan_new_price);
		img = (ImageView) findViewById(R.id.guanggao_big);
		phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
		
		phone_layout.setOnClickListener(this);
		// The touch listener hides the overlay on any touch, and the click listener is also
		// attached to it.
		phone_layout.setOnTouchListener(this);
		callBtn = (Button) findViewById(R.id.callphone_btn);
		callBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(this);
	}
	
	private void initChildView() {
		tuanAdapter = new TuanAdapter(context, tuans);
		tuanLv.setAdapter(tuanAdapter);
		tuanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				// The clicked row's deal id becomes teamId, which the buy button later sends as
				// the order's teamId.
				teamId = tuans.get(position).getId();
				isFromPersonal = false;
				list.add(new BasicNameValuePair("teamId",teamId+""));
				MyHttpUtil.sendRequest(list,"http://shop.example:8080/app/jsonZjtogo/jsonZjtogoAction!findOnlyOneGoods.action",1202,
						true,Homepage_tuan_View.this);
				// Clears the old deal's fields while the new detail request (code 1202) is still
				// in flight; showGoodsDeitail fills them in when it returns.
				initDetail();
				tittle.setText(R.string.old_tuan_detail);
				linkStoreBtn.setVisibility(View.VISIBLE);
				
				tuan_query.setVisibility(View.GONE);
				tuan_detail.setVisibility(View.VISIBLE);
			}
		});
		arrayAdapter = new ArrayAdapter<String>(context,
				R.layout.old_sift_check_item, leibieList);

		siftList.setAdapter(arrayAdapter);
		siftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		siftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only the category list uses this click handler; choosing a category empties the
				// visible list and reloads from page 1 with the new classname.
				if (showList == CATE_LIST) {
					position_cate = position;
					LogManager.getIns().info("homepage_tuan_view","catelist_position:"+position_cate);
					siftRadio.clearCheck();
					tuans.clear();
					tuanAdapter.notifyDataSetChanged();
					
					tuanList.setVisibility(View.VISIBLE);
					siftList.setVisibility(View.GONE);
					showList = TUAN_LIST;
					pageNum = 1;
					serch();

				}
			}
		});
	}

	/**
	 * Turns the UI state into query parameters. Category index -1 or 0 sends no classname, no sort
	 * sends an empty number string, and blank search text sends no condition.
	 */
	private void serch() {
		String classname = null;
		String number = "";
		if(position_cate!=-1&&position_cate!=0){
			classname = leibieList.get(position_cate);
		}
		if(position_sort!=-1){
			number = position_sort+"";
		}
		String st = searchEt.getText().toString();
		if(StringUtil.isEmpty(st)){
			st = null;
		}
		queryFindGoodsList(classname, st, number);
	}
	
	/**
	 * Same as serch, except that with no sort chosen it sends "2" as the number.
	 */
	private void addMore() {
		String classname = null;
		String number = "2";
		if(position_cate!=-1&&position_cate!=0){
			classname = leibieList.get(position_cate);
		}
		if(position_sort!=-1){
			number = position_sort+"";
		}
		String st = searchEt.getText().toString();
		if(StringUtil.isEmpty(st)){
			st = null;
		}
		queryFindGoodsList(classname, st, number);
	}
	/**
	 * Resets the screen to the plain list view: hides the picker, detail panel and phone overlay,
	 * and clears the radio selection.
	 */
	public  void initView(){
		this.showList=TUAN_LIST;
		siftRadio.clearCheck();
		this.showList=TUAN_LIST;
		tuan_detail.setVisibility(View.GONE);
		siftList.setVisibility(View.GONE);
		tuanList.setVisibility(View.VISIBLE);
		tuan_query.setVisibility(View.VISIBLE);
		phone_layout.setVisibility(View.GONE);
	}
	/**
	 * Back handling, checked in this order: the detail panel (without the phone overlay), the
	 * list, the open category picker, then the phone overlay. The quantity is reset to 1 first, so
	 * a reopened detail starts from one item.
	 */
	public void initBack(){
		TheUtils.closeKeyboard(Homepage_tuan_View.this, tuan_detail);
		num.setText("1");
		if (tuan_detail.getVisibility() == View.VISIBLE&&phone_layout.getVisibility()==View.GONE) {
			if (isFromPersonal) {
				MainTabsActivity.sendHandlerMessage(1055, null);
			} else {
				tittle.setText(R.string.old_tuan);
				linkStoreBtn.setVisibility(View.GONE);
				tuan_detail.setVisibility(View.GONE);
				tuan_query.setVisibility(View.VISIBLE);
			}
		}else if (tuan_query.getVisibility() == View.VISIBLE&& tuanList.getVisibility() == View.VISIBLE) {
			clearSift();
			// Back from the list closes the activity, and the category and sort choices are
			// dropped first.
			finish();
		} else if (tuan_query.getVisibility() == View.VISIBLE&& tuanList.getVisibility() == View.GONE) {
			siftList.setVisibility(View.GONE);
			tuanList.setVisibility(View.VISIBLE);
			showList = TUAN_LIST;
			siftRadio.clearCheck();
		} else if(phone_layout.getVisibility()==View.VISIBLE){
				ZhujiApp.getIns().showTablehostBottomBar();
				phone_layout.setVisibility(View.GONE);
		}
	}
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			initBack();
			
	}else if (v.getId() == R.id.jian) {
			// The count never goes below 1. Both totals are rebuilt as unit price times count with
			// BigDecimal; for example, a team price of "9.9" at count 3 gives "29.7".
			if (!num.getText().toString().equals("1")) {
				num.setText((Integer.valueOf(num.getText().toString()) - 1)
						+ "");
				String o = BigDecimal.valueOf(Double.valueOf(tuanDetailEntity.getMarket_price()))
						.multiply(BigDecimal.valueOf(Integer.valueOf(num.getText().toString()))).toPlainString();
				String n = BigDecimal.valueOf(Double.valueOf(tuanDetailEntity.getTeam_price()))
						.multiply(BigDecimal.valueOf(Integer.valueOf(num.getText().toString()))).toPlainString();
				oldPrice.setText(o + "");
				newPrice.setText(n + "");
			}
		} else if (v.getId() == R.id.jia) {
			// Raises the count with no upper bound and recomputes both totals the same way. This
			// requires showGoodsDeitail to have set tuanDetailEntity.
			num.setText((Integer.valueOf(num.getText().toString()) + 1) + "");
			String o = BigDecimal.valueOf(Double.valueOf(tuanDetailEntity.getMarket_price()))
					.multiply(BigDecimal.valueOf(Integer.valueOf(num.getText().toString()))).toPlainString();
			String n = BigDecimal.valueOf(Double.valueOf(tuanDetailEntity.getTeam_price()))
					.multiply(BigDecimal.valueOf(Integer.valueOf(num.getText().toString()))).toPlainString();
			oldPrice.setText(o + "");
			newPrice.setText(n + "");
		} else if (v.getId() == R.id.btn_buy) {
			// With no stored login for category 5, the user is sent to LoginActivity with that
			// category. Otherwise the order starts, with the shown new price (the total for the
			// chosen count) as totalFee.
			if (ZhujiApp.getIns().getDaoService().find(5) == null) {
				SharedPreferencemanager.setIsFriend(context, false);
				ZhujiApp.getIns().getDaoService().setLoginCate(5);
				intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			} else {
				LogManager.getIns().info("==tuan==", "----createId==="+MediaCenter.getIns().GetCreatId()+"=teamId="+teamId);
				reqFamilyAlix(context, tuanDetailEntity.getTitle(),
						tuanDetailEntity.getDetail(), newPrice.getText().toString(),
						MediaCenter.getIns().GetCreatId(),
						Integer.valueOf(teamId),num.getText().toString());
			}
		}else if(v.getId()==R.id.btn_all_category){
			// Toggles the category picker. On open it uses cached categories or requests them
			// (code 1200), then restores the earlier choice. A second tap closes it again.
			if(showList!=CATE_LIST){
			tuanList.setVisibility(View.GONE);
			allCateBtn.setChecked(true);
			showList=CATE_LIST;
			siftList.setVisibility(View.VISIBLE);
			if(MediaCenter.getIns().getLeibieList()!=null&&MediaCenter.getIns().getLeibieList().size()!=0){
				LogManager.getIns().info("=clicked=","not null");
				updateAllType();
			}else{
				MyHttpUtil.sendRequest(null, "http://shop.example:8080/app/jsonZjtogo/jsonZjtogoAction!sellOrder.action",1200, true, Homepage_tuan_View.this);
			}
			if(position_cate!=-1){
				siftList.setItemChecked(position_cate,true);
			}else{
				siftList.clearChoices();
			}
		}else{
			siftRadio.clearCheck();
			tuanList.setVisibility(View.VISIBLE);
			siftList.setVisibility(View.GONE);
			showList=TUAN_LIST;
		}
		}else if(v.getId()==R.id.btn_sort){
			// Switches between the two sort labels. The label shown decides the next sort value, 2
			// or 1, and the list reloads from page 1.
			if(sortBtn.getText().equals(getResources().getString(R.string.old_sellMax))){
				sortBtn.setText(getResources().getString(R.string.old_sellMin));
				position_sort=2;
				pageNum=1;
			}else{
				sortBtn.setText(getResources().getString(R.string.old_sellMax));
				position_sort=1;
				pageNum=1;
			}
			siftList.setVisibility(View.GONE);
			tuanList.setVisibility(View.VISIBLE);
			sortBtn.setChecked(true);
			serch();
		}
		else if (v.getId() == R.id.rightBtn) {// 电话

			// The overlay shows only when the deal has a phone number. Its display is posted with
			// a zero delay, so it happens after the current click finishes and after the bottom
			// bar is hidden.
			if(!StringUtil.isEmpty(tuanDetailEntity.getPhone())){
				callBtn.setText(tuanDetailEntity.getPhone());
				ZhujiApp.getIns().hintTablehostBottomBar();
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						phone_layout.setVisibility(View.VISIBLE);		
					}
				}, 0);
			}else{
				TheUtils.showToast(this, "暂无商家电话");
			}
		}else if(v.getId()==R.id.callphone_btn){
			// Opens the dialer with the number filled in, not a direct call, then closes the
			// overlay.
			intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tuanDetailEntity.getPhone()));
			context.startActivity(intent);
			phone_layout.setVisibility(View.GONE);
			ZhujiApp.getIns().showTablehostBottomBar();
		}else if(v.getId() == R.id.cancel_btn){
			phone_layout.setVisibility(View.GONE);
			ZhujiApp.getIns().showTablehostBottomBar();
		}
	}
	
	private void clearSift() {
			position_cate = -1;
			position_sort = -1;
	}
	/**
	 * Static so sendHandlerMessage can reach it; each onCreate replaces it with a handler bound to
	 * the newest instance.
	 */
	static Handler handler;
	private void initHandler() {
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case  1042:

					isFromPersonal = true;
					tuan_detail.setVisibility(View.VISIBLE);
					tuan_query.setVisibility(View.GONE);
					break;
				// Pays for the selected MainTabs_Personal item. The total is its team price times
				// its count as a double string, teamId is 0, and the item id is sent as orderId.
				case  111:
					reqFamilyAlix(context, MainTabs_Personal.arrayList.get(MainTabs_Personal.index).getTitle(),
							"", String.valueOf(Double.valueOf(MainTabs_Personal.arrayList.get(MainTabs_Personal.index).getTeamPrice())*Integer.valueOf(MainTabs_Personal.arrayList.get(MainTabs_Personal.index).getNum())),
							MediaCenter.getIns().GetCreatId(),
							0,MainTabs_Personal.arrayList.get(MainTabs_Personal.index).getId(),MainTabs_Personal.arrayList.get(MainTabs_Personal.index).getNum());
					break;
				case 2006:
					guanggaoAdapter.notifyDataSetChanged();
					break;
				// msg.obj must be an Integer deal id. It opens the detail panel just as a list
				// item click does.
				case 222:
					{
						List<NameValuePair> list = new ArrayList<NameValuePair>();
						teamId = (Integer)msg.obj;
						list.add(new BasicNameValuePair("teamId",teamId+""));
						MyHttpUtil.sendRequest(list,"http://shop.example:8080/app/jsonZjtogo/jsonZjtogoAction!findOnlyOneGoods.action",1202,
								true,Homepage_tuan_View.this);
						
						initDetail();
						tittle.setText(R.string.old_tuan_detail);
						linkStoreBtn.setVisibility(View.VISIBLE);
						
						tuan_query.setVisibility(View.GONE);
						tuan_detail.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
			
			}
			
		};
	}

	/**
	 * Does nothing before the first onCreate has created the handler; otherwise the message runs
	 * on that handler's thread.
	 */
	public static void sendHandlerMessage(int what, Object object) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what, object);
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Loads ads, shows the list and queries page 1, then clears the sort and category choices and
	 * the search box.
	 */
	public void initTuanData() {
		initGuanggao();
		tuanList.setVisibility(View.VISIBLE);
		clearTuanList();
		serch();
		clearSift();
		searchEt.setText("");
		// The category list is requested (code 1200) only when MediaCenter has none cached.
		if(MediaCenter.getIns().getLeibieList()!=null&&MediaCenter.getIns().getLeibieList().size()!=0){
			updateAllType();
		}else{
			MyHttpUtil.sendRequest(null, "http://shop.example:8080/app/jsonZjtogo/jsonZjtogoAction!sellOrder.action",1200, false, Homepage_tuan_View.this);
		}
	
	}
	public  void queryFindGoodsList(String classname,String condition,String number){
		// Page 1 starts a new result set, so the cached deals are cleared before the request (code
		// 1201); later pages add to them.
		if(pageNum==1){
			MediaCenter.getIns().clearTuans();
		}
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if(classname!=null){
			list.add(new BasicNameValuePair("classname",classname));
		}
		if(condition!=null){
			list.add(new BasicNameValuePair("condition",condition));
		}
		if(number!=null){
			list.add(new BasicNameValuePair("number",number));
		}
		list.add(new BasicNameValuePair("firstResult",pageNum+""));
		list.add(new BasicNameValuePair("maxResults", "10"));
		MyHttpUtil.sendRequest(list,"http://shop.example:8080/app/jsonZjtogo/jsonZjtogoAction!findgoods.action",1201,
				true,Homepage_tuan_View.this);
	}
	
	private void initGuanggao() {
		LogManager.getIns().info("=Homepage_tuan_View=","initGuanggao");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("cid", "10"));
		MyHttpUtil.sendRequest(list,"http://shop.example:8080/project/getAdvertList.action",1232,
				false,null,this,"10");
	}
	/**
	 * Resets paging and refills the adapter from MediaCenter's cache, so the list shows what is
	 * cached right now.
	 */
	public  void clearTuanList(){
		pageNum = 1;
		tuanList.scrollTo(0, 0);
		tuans.clear();
		tuans.addAll(MediaCenter.getIns().getTuans());
		tuanAdapter.notifyDataSetChanged();
	}
	
	public  void initTuanGuanggaoData(){
		imgs.clear();
		// Reads the ad list stored under key "10", the same key initGuanggao passes with its
		// request.
		imgs.addAll((Collection) MediaCenter.getIns().getGuanggaoMap().get("10"));
		guanggaoAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Called with fresh results: copies the cached deals into the adapter, ends the
	 * pull-to-refresh animation and jumps to the top row.
	 */
	public  void initTuansListData() {
		tuans.clear();
		tuans.addAll(MediaCenter.getIns().getTuans());
		tuanAdapter.notifyDataSetChanged();
		tuanList.onRefreshComplete();
		tuanLv.setSelection(0);
	}
	public  void updateAllType() {
		leibieList.clear();
		leibieList.addAll(MediaCenter.getIns().getLeibieList());
		arrayAdapter.notifyDataSetChanged();
	}
	void initDetail() {
		info.setText("");
		oldPrice.setText("");
		newPrice.setText("");
		intro.setText("");
		img.setImageBitmap(null);
	}
	public void showPayDeitail() {

	}
	/**
	 * Fills the detail panel from the entity cached in MediaCenter and keeps it in
	 * tuanDetailEntity. The quantity, price and phone handlers in onClick read that field.
	 */
	public void showGoodsDeitail() {
		tuanDetailEntity = MediaCenter.getIns().getDetailEntity();
		
		
		String detail = tuanDetailEntity.getDetail();
		String image = tuanDetailEntity.getImage();
		String market_price = tuanDetailEntity.getMarket_price();
		tuanDetailEntity.getPhone();
		
		String team_price = tuanDetailEntity.getTeam_price();
		String title = tuanDetailEntity.getTitle();
		info.setText(title);
		oldPrice.setText(market_price);
		newPrice.setText(team_price);
		intro.setText(detail);
		ImageManager2.from(context).displayImage(img, image, 0);
		
	}
	/**
	 * Sends the order to the signing endpoint (code 1203) only if detectMobile_sp reports the
	 * payment helper is present. Otherwise, or on an exception, nothing is sent and the user is
	 * not told.
	 */
	public void reqFamilyAlix(Context context , String subject, String body, String  totalFee ,int userId,int branchId, String num) {
		try {
			LogManager.getIns().info("subject = "+subject, " " +"=body = "+body);
			MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(context);
			boolean isMobile_spExist = mspHelper.detectMobile_sp();
			if(isMobile_spExist){
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("subject", subject));
					params.add(new BasicNameValuePair("body", body));
					params.add(new BasicNameValuePair("totalFee", totalFee + ""));
					params.add(new BasicNameValuePair("createrId", userId+""));
					params.add(new BasicNameValuePair("teamId", branchId+""));
					params.add(new BasicNameValuePair("number", num));
					MyHttpUtil.sendRequest(params, "http://shop.example:8080/app/jsonZjtogo/jsonZjtogoAction!rSATrade.action", 1203, false, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same as the overload above but also sends orderId; used for paying an existing order from
	 * the personal tab.
	 */
	public void reqFamilyAlix(Context context , String subject, String body, String  totalFee ,int userId,int branchId,int orderId, String num) {
		try {
			LogManager.getIns().info("subject = "+subject, " " +"\n body = "+body);
			MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(context);
			boolean isMobile_spExist = mspHelper.detectMobile_sp();
			LogManager.getIns().info("=reqFamilyAlix=",String.valueOf(isMobile_spExist));
			
			if(isMobile_spExist){
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("subject", subject));
					params.add(new BasicNameValuePair("body", body));
					params.add(new BasicNameValuePair("totalFee", totalFee + ""));
					params.add(new BasicNameValuePair("createrId", userId+""));
					params.add(new BasicNameValuePair("teamId", branchId + ""));
					params.add(new BasicNameValuePair("orderId", orderId+""));
					params.add(new BasicNameValuePair("number", num));
					MyHttpUtil.sendRequest(params, "http://shop.example:8080/app/jsonZjtogo/jsonZjtogoAction!rSATrade.action", 1203, false, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	static String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
	static void closeProgress() {
		try {
	    	if (mProgress != null) {
	    		mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on the overlay closes it and restores the bottom bar. Returning false lets the
		// click listener still run.
		ZhujiApp.getIns().showTablehostBottomBar();
		phone_layout.setVisibility(View.GONE);
		return false;
	}
	/**
	 * Expects JSON with code and data. On code 0, data holds orderSign and URL-encoded signData.
	 * The string passed to the payer is signData&sign="<orderSign>"&sign_type="RSA". If the payer
	 * starts, a progress dialog replaces any earlier one. Any other code toasts the server
	 * message. A parse error toasts a payment-failed message. Always returns false.
	 */
	public static boolean parseDetailPay(String resultStr1) {
		LogManager.getIns().info("=parseDetailPay=","");
		try {
			JSONObject jsonResult = new JSONObject(resultStr1);
			String dataStr = jsonResult.getString("data");
			int code = jsonResult.getInt("code");
			if (code == 0) {
				JSONObject jsonItem = new JSONObject(dataStr);
				String orderSign = jsonItem.getString("orderSign");
				String signData = jsonItem.getString("signData");
				
				signData = URLDecoder.decode(signData, "utf-8");
				
				String info = signData + "&sign=" + "\""+orderSign+"\"" + "&" + getSignType();
				MobileSecurePayer msp = new MobileSecurePayer();
				// The result arrives later on handlerPay as message 1. This cast needs the static
				// context set by onCreate.
				boolean bRet = msp.pay(info, handlerPay, 1, (Activity)context);
				if(bRet){
					closeProgress();
					mProgress = BaseHelper.showProgress(context, null, "正在支付", false, true);
				}else{
					Log.i("info", "失败");
				}
			}else {
				Toast.makeText(ZhujiApp.getApp(), jsonResult.getString("message"), Toast.LENGTH_SHORT).show();
				
			}
		} catch (Exception e) {
			LogManager.getIns().info("resultStr = ", e.getMessage());
			Toast.makeText(ZhujiApp.getApp(), "支付失败", Toast.LENGTH_SHORT).show();
		}
		return false;
	}
}
