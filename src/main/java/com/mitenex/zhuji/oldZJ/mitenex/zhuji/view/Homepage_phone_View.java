/*
 * Shows a category list first and, once a category is picked, a paged, pull-to-refresh list of
 * phone entries, with an overlay for calling a chosen number. Categories come from
 * MediaCenter.getDishType, or from a request when that cache is empty. Choosing one stores it in
 * selectType, resets pageNum to 1 and requests a page; initPhoneListviewData then copies
 * MediaCenter's entities into the adapter and switches from the category panel to the list panel.
 * An item click fills the overlay's call button with the number, and the call button opens the
 * dialer. A static handler lets other code trigger an ad-grid refresh for list "5".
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.LeibieAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.PhoneAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PhoneEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Homepage_phone_View extends BaseView implements View.OnClickListener {
	private Context context;
	/**
	 * Static so sendHandlerMessage can reach it; it holds the handler of the latest instance,
	 * while ownHandler remembers this instance's own.
	 */
	private static Handler mHandler;
	private Handler ownHandler;
	private LinearLayout leibieLayout;
	private RelativeLayout top;
	private LeibieAdapter leibieAdapter;
	private Button leibieBtn;
	private ListView leibieListview;
	private GridView littleGuanggao;
	private PhoneAdapter phoneAdapter;
	private GuanggaoAdapter guanggaoAdapter;
	private List<String> imgs = new ArrayList<String>();
	private List<PhoneEntity> phoneEntities = new ArrayList<PhoneEntity>();
	public PullToRefreshListView phoneListview;
	private ListView phoneLv;
	/**
	 * One-based page index; page 1 also means a fresh load that clears MediaCenter's cached
	 * entries.
	 */
	private int pageNum = 1;
	/**
	 * Page size, also used by the footer refresh to decide whether another page can exist.
	 */
	private int pagecount = 10;
	private int type = 0;
	private List<String> typeList = new ArrayList<String>();
	/**
	 * Empty until a category is tapped, and sent as the "type" parameter with each page request.
	 */
	private String selectType = "";
	private TextView titleTv;
	ImageView backBtn;
	
	private RelativeLayout phoneLayout;
	private Button callBtn;
	private Button cancelBtn;
	/**
	 * Set by an item click and read by the call button, so it always holds the last tapped number.
	 */
	private String phone = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZhujiApp.getIns().setNowActivity(this);
		setPhone_View(this);
		context = this;
		initHandler();
		setContentView(R.layout.old_homepage_phone_view);
		// initHomepage must run before initLeibie, because the category click listener uses
		// phoneListview.
		initHomepage();
		initLeibie();
		initPhoneData();
		// Runs right after initPhoneData may have started a type request, so it shows only the
		// types MediaCenter already holds.
		showDishType();
	}
	
	private void initHomepage() {
		top = (RelativeLayout) findViewById(R.id.top);
		backBtn= (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.tittle);
		titleTv.setText(R.string.old_phone_title);
		leibieBtn = (Button) findViewById(R.id.rightBtn);
		leibieBtn.setVisibility(View.GONE);
		leibieBtn.setText(R.string.old_leibie);
		leibieBtn.setOnClickListener(this);
		
		littleGuanggao = (GridView) findViewById(R.id.phone_little_guanggao);
		littleGuanggao.setVisibility(View.GONE);
		guanggaoAdapter = new GuanggaoAdapter(context, imgs, false);
		littleGuanggao.setAdapter(guanggaoAdapter);
		
		phoneListview = (PullToRefreshListView) findViewById(R.id.phoneListview);
		phoneListview.setVisibility(View.GONE);
		phoneListview.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
			@Override
			public void onRefresh() {
				// Pulling the header restarts from page 1, which clears MediaCenter's cached
				// entries in initListViewData.
				pageNum = 1;
				initListViewData();
			}
		});
		phoneListview.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
			@Override
			public void onRefresh() {
				// A further page is requested only when the cached count is a non-zero multiple of
				// pagecount: 20 entries give 20/10 + 1 = page 3, while 25 or 0 entries show the
				// no-more-data toast and stop the spinner.
				if (MediaCenter.getIns().getPhoneEntities().size()%pagecount == 0 && MediaCenter.getIns().getPhoneEntities().size()!=0) {
					pageNum = MediaCenter.getIns().getPhoneEntities().size()/pagecount;
					LogManager.getIns().info("=pagenum=", pageNum+"");
					pageNum = pageNum + 1;
					initListViewData();
				}else {
					TheUtils.showToast(Homepage_phone_View.this, "没有更多数据");
					phoneListview.onRefreshComplete();
				}
			}
	    });
		phoneLv = phoneListview.getRefreshableView();
		phoneAdapter = new PhoneAdapter(context, phoneEntities);
		phoneLv.setAdapter(phoneAdapter);
		
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
		phoneLayout.setOnClickListener(this);
		// Any touch on the overlay hides it and restores the bottom bar; returning false lets the
		// touch still reach the click listener.
		phoneLayout.setOnTouchListener(new View.OnTouchListener() {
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
		phoneLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter item is cast to String and used as the number to dial.
				phone = (String) phoneAdapter.getItem(position);
				callBtn.setText(phone);
				
				ZhujiApp.getIns().hintTablehostBottomBar();
				// Posting with zero delay shows the overlay on a later message-loop pass, after
				// the request to hide the bottom bar.
				new Handler().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                	   phoneLayout.setVisibility(View.VISIBLE);
                   }
            	}, 0);
			}
		});
	}

	private void initLeibie() {
		leibieLayout = (LinearLayout) findViewById(R.id.phone_leibieList);
		leibieLayout.setVisibility(View.VISIBLE);
		leibieListview = (ListView) findViewById(R.id.phone_leibieListview);
		leibieAdapter = new LeibieAdapter(context, typeList);
		leibieListview.setAdapter(leibieAdapter);
		leibieListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String text = typeList.get(position);
				selectType = text;
				// Picking a category resets pagination to page 1 and scrolls back to the top
				// before loading.
				pageNum = 1;
				phoneListview.scrollTo(0, 0);
				initListViewData();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.backBtn) {
			initBack();
		}else if (v.getId()==R.id.rightBtn) {
			LogManager.getIns().info("==typeList.size=", typeList.size()+"");
			// Reopening the category list fetches the types again only if MediaCenter has none;
			// otherwise it refills typeList from the cache.
			if (MediaCenter.getIns().getDishType()==null||MediaCenter.getIns().getDishType().size()==0) {
				initPhoneType(true);
			}else {
				typeList.clear();
				typeList.addAll(MediaCenter.getIns().getDishType());
				leibieAdapter.notifyDataSetChanged();
			}
			leibieBtn.setVisibility(View.GONE);
			phoneListview.setVisibility(View.GONE);
			leibieLayout.setVisibility(View.VISIBLE);
		}else if (v.getId()==R.id.callphone_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();
			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			context.startActivity(intent);
			phoneLayout.setVisibility(View.GONE);
		}else if (v.getId()==R.id.cancel_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();
			phoneLayout.setVisibility(View.GONE);
		}
	}
	
	public void initBack() {
		// Back handling is checked in order: the list with no overlay returns to the categories,
		// an open overlay is closed, and only the category panel finishes the screen.
		if (phoneListview.getVisibility() == View.VISIBLE && phoneLayout.getVisibility() == View.GONE) {
			leibieLayout.setVisibility(View.VISIBLE);
			titleTv.setText("类别");
			leibieBtn.setVisibility(View.GONE);
			littleGuanggao.setVisibility(View.GONE);
			phoneListview.setVisibility(View.GONE);
		}else if (phoneLayout.getVisibility() == View.VISIBLE) {
			ZhujiApp.getIns().showTablehostBottomBar();
			phoneLayout.setVisibility(View.GONE);
		}else if (leibieLayout.getVisibility() == View.VISIBLE) {
			top.setVisibility(View.VISIBLE);
			littleGuanggao.setVisibility(View.GONE);
			phoneListview.setVisibility(View.GONE);
			leibieLayout.setVisibility(View.VISIBLE);
			titleTv.setText("类别");
			leibieBtn.setVisibility(View.GONE);
			finish();
		}
	}
	public void initView() {
		titleTv.setText("类别");
		leibieBtn.setVisibility(View.GONE);
		littleGuanggao.setVisibility(View.GONE);
		phoneListview.setVisibility(View.GONE);
		leibieLayout.setVisibility(View.VISIBLE);
		phoneLayout.setVisibility(View.GONE);
	}
	public static void sendHandlerMessage(int what, Object object) {
		if(mHandler!=null){
			Message msg = mHandler.obtainMessage(what, object);
		mHandler.sendMessage(msg);
		}
	}
	private void initHandler() {
		mHandler = ownHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// refresh the ad grid
				case 2006:
					guanggaoAdapter.notifyDataSetChanged();
					break;

				default:
					break;
				}
			}
		};	
	}
	
	@Override
	protected void onDestroy() {
		// Cleared only if the static field still holds this instance's handler, so a newer
		// screen's handler is left alone.
		if (mHandler != null && mHandler == ownHandler) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroy();
	}
	
	private void initPhoneData(){
		initGuanggao();
		//初始化类别
		if (MediaCenter.getIns().getDishType()==null||MediaCenter.getIns().getDishType().size()==0) {
			initPhoneType(false);
		}else {
			leibieAdapter.notifyDataSetChanged();
		}
	}
	private void initGuanggao() {
		LogManager.getIns().info("=Homepage_phone_View=", "initGuanggao");
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("cid", "5"));
		MyHttpUtil.sendRequest(paramsList, "http://app.host.example:8080/project/getAdvertList.action", 1227, false, null,this, "5");
	}
	public void initPhoneGuanggaoData(){
		imgs.clear();
		// MediaCenter's ad map must already hold an entry under "5", the key sent by initGuanggao.
		imgs.addAll((Collection) MediaCenter.getIns().getGuanggaoMap().get("5"));
		guanggaoAdapter.notifyDataSetChanged();
	}
	
	private void initListViewData(){
		// Only page 1 clears the cache; later pages leave MediaCenter's current entries in place.
		if (pageNum == 1) {
			MediaCenter.getIns().clearPhoneEntities();
		}
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("pageNum", pageNum + ""));
		paramsList.add(new BasicNameValuePair("pagecount", pagecount + ""));
		paramsList.add(new BasicNameValuePair("type", selectType));
		MyHttpUtil.sendRequest(paramsList, "http://app.host.example:8080/project/phoneAction!selectPhone.action", 1207, true,this);
	}
	
	public void initPhoneListviewData(){
		// Copies MediaCenter's whole entity list, ends any running refresh, and switches from the
		// category panel to the list panel.
		phoneEntities.clear();
		phoneEntities.addAll(MediaCenter.getIns().getPhoneEntities());
		phoneAdapter.notifyDataSetChanged();
		phoneListview.onRefreshComplete();
		
		top.setVisibility(View.VISIBLE);
		littleGuanggao.setVisibility(View.VISIBLE);
		phoneListview.setVisibility(View.VISIBLE);
		leibieBtn.setVisibility(View.VISIBLE);
		titleTv.setText("订餐电话");
		leibieLayout.setVisibility(View.GONE);
	}
	
	public void showDishType(){
		typeList.clear();
		typeList.addAll(MediaCenter.getIns().getDishType());
		leibieAdapter.notifyDataSetChanged();
	}
	
	private void initPhoneType(boolean isShow){
		// Sent with no parameters; isShow is true when the category button asks for types and
		// false at startup, and is passed straight to sendRequest.
		MyHttpUtil.sendRequest(null, "http://app.host.example:8080/project/phoneAction!selectPhoneType.action", 1222, isShow,this);
	}
}
