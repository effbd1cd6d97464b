/*
 * Runs a home screen that shows a category grid and a set of tappable tiles, each opening another
 * screen or signalling MainTabsActivity. On creation it builds the views, installs a handler and
 * requests an ad list through MyHttpUtil. The request's outcome comes back through the ReqCallback
 * methods refresh and reqFail. Those methods turn it into a message on the static handler, which
 * closes the progress dialog or shows a timeout toast on the UI thread. Static state (the handler
 * and the root layout) is shared across instances, and onDestroy clears it only when it still
 * belongs to the instance being destroyed.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GridViewAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.listener.ReqCallback;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_findJob_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_friend_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_help_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_house_main_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_phone_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_service_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_shiping_view;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_store_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_ticket_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_traffic_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_tuan_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_used_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_used_car_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_yiliao_view;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_zhaopin_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_zhengwu_view;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainTabs_Homepage extends FragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,ReqCallback {
	private GridView gridView;
	private GridViewAdapter adapter;
	private Button weatherBtn;
	private Intent intent;
	/**
	 * Public and static, so other code can reach this screen's root layout without holding the
	 * activity; onDestroy resets it only when its context is the activity being destroyed, so a
	 * newer instance's layout is left alone.
	 */
	public static RelativeLayout homepageLayout;

	/**
	 * Static, so it is shared by every instance of this activity; sendHandlerMessage reads it
	 * without any synchronization. Each onCreate points it at that instance's own handler.
	 */
	private static Handler mHandler;
	/**
	 * This instance's own handler, kept apart from the static one so onDestroy can drain its queue
	 * and tell whether the static reference still points to it.
	 */
	private Handler mOwnHandler;
	private ProgressDialog progressDialog;/** 进度条 */
	
	private LinearLayout item1;
	private LinearLayout item2;
	private LinearLayout item3;
	private LinearLayout item4;
	private LinearLayout item5;
	private LinearLayout item6;
	private LinearLayout item7;
	private LinearLayout item8;
	private LinearLayout item9;
	private LinearLayout item10;
	private LinearLayout item11;
	private LinearLayout item12;
	private LinearLayout item_other1;
	private LinearLayout item_other2;
	private LinearLayout item_other3;
	private LinearLayout item_other4;
	private LinearLayout item_other5;
	private LinearLayout item_other6;
	private LinearLayout item_other7;
	private LinearLayout item_other8;
	private LinearLayout item_other9;
	private LinearLayout item_other10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogManager.getIns().info("=MainTabs_Homepage=", "=onCreate=");
		super.onCreate(savedInstanceState);
		// The layout must be set before the two init methods, because both look up their views
		// with findViewById.
		setContentView(R.layout.old_maintabs_homepage);
		initHomepage();
		initChildView();
		// The ad request's result (1004) and failures (2003, 2007) come back through this handler.
		mHandler = mOwnHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The handler is created in onCreate without a Looper argument, so it is bound to
				// the main thread's looper and messages posted from a network callback thread are
				// handled here on the UI thread.
				switch (msg.what) {
				case 1004:
					dismissProgressDialog();
					break;
				case 2003:
					// reqFail sends the failure code as the message type and the command number as
					// the object, so both failure branches receive that boxed command number.
					toShowTimeout(msg.obj);
					break;
				case 2007:
					toShowDealFail(msg.obj);
					break;
				}
			}
		};
		// The request is sent only after the handler is assigned; sendHandlerMessage drops
		// messages while the handler is null, so a reply arriving earlier would be lost.
		initGuanggao();


	}

	@Override
	protected void onResume() {
		LogManager.getIns().info("==onResume==", "");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (homepageLayout != null && homepageLayout.getContext() == this) {
			homepageLayout = null;
		}
		// Clears every queued message for this instance so a late network reply cannot reach
		// handleMessage and touch the dialog after the activity is gone.
		mOwnHandler.removeCallbacksAndMessages(null);
		// Another instance may already have replaced the static handler in its own onCreate;
		// clearing it only when it is ours keeps that newer instance wired up.
		if (mHandler == mOwnHandler) {
			mHandler = null;
		}
		super.onDestroy();
	}
	
	private void initGuanggao() {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cid", "1"));
		// Sends one parameter, cid=1. The value 1004 is the code this request reports back through
		// refresh, which the handler maps to closing the progress dialog.
		MyHttpUtil.sendRequest(nameValuePairs,
				"http://ads.example:8080/project/getAdvertList.action",
				1004,false,null,this,"1");

	}

	private void initHomepage() {
		homepageLayout = (RelativeLayout) findViewById(R.id.homepageLayout);
		weatherBtn = (Button) findViewById(R.id.weather_btn);
		weatherBtn.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gridview_homepage);
		
		// The adapter is built from the application context and a string-array resource, so each
		// grid cell comes from one entry of that array.
		adapter = new GridViewAdapter(getApplication(),R.array.old_homepage_leimu);
		
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(this);
	}

	/**
	 * 初始化点击事件
	 */
	private void initChildView() {
		// Every tile looked up here is given this activity as its click listener below; a tile
		// missing from the layout would make its setOnClickListener call throw.
		item1 = (LinearLayout) findViewById(R.id.item1);
		item2 = (LinearLayout) findViewById(R.id.item2);
		item3 = (LinearLayout) findViewById(R.id.item3);
		item4 = (LinearLayout) findViewById(R.id.item4);
		item5 = (LinearLayout) findViewById(R.id.item5);
		item6 = (LinearLayout) findViewById(R.id.item6);
		item7 = (LinearLayout) findViewById(R.id.item7);
		item8 = (LinearLayout) findViewById(R.id.item8);
		item9 = (LinearLayout) findViewById(R.id.item9);
		item10 = (LinearLayout) findViewById(R.id.item10);
		item11 = (LinearLayout) findViewById(R.id.item11);
		item12 = (LinearLayout) findViewById(R.id.item12);
		item_other2 = (LinearLayout) findViewById(R.id.item_other2);
		item_other3 = (LinearLayout) findViewById(R.id.item_other3);
		item_other4 = (LinearLayout) findViewById(R.id.item_other4);
		item_other5 = (LinearLayout) findViewById(R.id.item_other5);
		item_other7 = (LinearLayout) findViewById(R.id.item_other7);
		item_other8 = (LinearLayout) findViewById(R.id.item_other8);
		item_other9 = (LinearLayout) findViewById(R.id.item_other9);
		item_other10 = (LinearLayout) findViewById(R.id.item_other10);
		
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
		item4.setOnClickListener(this);
		item5.setOnClickListener(this);
		item6.setOnClickListener(this);
		item7.setOnClickListener(this);
		item8.setOnClickListener(this);
		item9.setOnClickListener(this);
		item10.setOnClickListener(this);
		item11.setOnClickListener(this);
		item12.setOnClickListener(this);
		item_other2.setOnClickListener(this);
		item_other3.setOnClickListener(this);
		item_other4.setOnClickListener(this);
		item_other5.setOnClickListener(this);
		item_other7.setOnClickListener(this);
		item_other8.setOnClickListener(this);
		item_other9.setOnClickListener(this);
		item_other10.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onClick(View v) {
		// Clicks are dispatched by comparing the view id against each known id in turn; a view
		// whose id matches none of them does nothing.
		if (v.getId() == R.id.weather_btn) {
			intent = new Intent(getApplication(), WeatherListActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.item1) {
			// This tile opens no screen of its own; it posts message 1238 to MainTabsActivity's
			// handler, which decides the response.
			MainTabsActivity.sendHandlerMessage(1238, null);
		} else if (v.getId() == R.id.item2) {
			startActivity(new Intent(this,LunActivity.class));
		} else if (v.getId() == R.id.item3) {
			intent = new Intent(getApplication(), Homepage_zhaopin_View.class);
			startActivity(intent);
		} else if (v.getId() == R.id.item4) {
			intent = new Intent(getApplication(), Homepage_findJob_View.class);
			startActivity(intent);
		} else if (v.getId() == R.id.item5) {
			intent = new Intent(getApplication(), Homepage_used_View.class);
			// The string "0" selects the list page; "1" would open the detail page.
			intent.putExtra("viewType", "0");// 列表页（"1"为详细页）
			startActivity(intent);
		} else if (v.getId() == R.id.item6) {
			intent = new Intent(getApplication(), Homepage_help_View.class);
			startActivity(intent);
		} else if (v.getId() == R.id.item7) {
			intent = new Intent(getApplication(),
					Homepage_house_main_View.class);
			startActivity(intent);
		} else if (v.getId() == R.id.item8) {
			intent = new Intent(getApplication(), Homepage_used_car_View.class);
			// cid "0" means no vehicle has been chosen yet.
			intent.putExtra("cid", "0");// 未选车辆
			startActivity(intent);
		} else if (v.getId() == R.id.item9) {
			intent = new Intent(getApplication(), Homepage_store_View.class);
			// These store extras are all strings: type "0" is the first-level category, and cName
			// supplies the screen title from resources.
			intent.putExtra("type", "0");// 一级类别
			intent.putExtra("isDetail", "0");
			intent.putExtra("cid", "0");
			intent.putExtra("cName", getString(R.string.old_store_title));
			startActivity(intent);
		} else if (v.getId() == R.id.item10) {
			intent = new Intent(getApplication(), Homepage_friend_View.class);
			startActivity(intent);
		} else if (v.getId() == R.id.item11) {
			intent = new Intent(getApplication(), Homepage_zhengwu_view.class);
			startActivity(intent);
		} else if (v.getId() == R.id.item12) {
			intent = new Intent(getApplication(), Homepage_yiliao_view.class);
			startActivity(intent);
		} else if (v.getId() == R.id.item_other2) {
			intent = new Intent(getApplication(), Homepage_phone_View.class);
			startActivity(intent);
		} else if (v.getId() == R.id.item_other3) {
			intent = new Intent(getApplication(), Homepage_shiping_view.class);
			startActivity(intent);
		} else if (v.getId() == R.id.item_other4) {
			intent = new Intent(getApplication(), Homepage_service_View.class);
			// Both service tiles open the same screen with an int extra: this tile passes type 4
			// and item_other7 passes type 2.
			intent.putExtra("type", 4);
			startActivity(intent);
		} else if (v.getId() == R.id.item_other5) {
			intent = new Intent(getApplication(), Homepage_traffic_View.class);
			startActivity(intent);
		} else if (v.getId() == R.id.item_other7) {
			intent = new Intent(getApplication(), Homepage_service_View.class);
			intent.putExtra("type", 2);
			startActivity(intent);
		} else if (v.getId() == R.id.item_other8) {
			intent = new Intent(getApplication(), GJJActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.item_other9) {
			intent = new Intent(getApplication(), Homepage_tuan_View.class);
			startActivity(intent);
		} else if (v.getId() == R.id.item_other10) {
			intent = new Intent(getApplication(), Homepage_ticket_View.class);
			startActivity(intent);
		}

	}

	public static void sendHandlerMessage(int msgType, Object object) {
		if (mHandler != null) {
			// obtainMessage takes a Message from the shared pool with what set to msgType and obj
			// to the given object, so no new Message is allocated per call.
			Message m = mHandler.obtainMessage(msgType, object);
			mHandler.sendMessage(m);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * A timeout closes any open progress dialog before telling the user, so the dialog is not left
	 * spinning.
	 */
	private void toShowTimeout(Object object) {
		dismissProgressDialog();
		TheUtils.showToast(this,R.string.old_send_time_out);
	}

	/**
	 * 处理失败信息
	 */
	private void toShowDealFail(Object objects) {
		// The object is the command number that reqFail boxed as an Integer; the dialog is closed
		// only when a non-null value arrives.
		if (objects != null) {
			((Integer) objects).intValue();
			dismissProgressDialog();
		}
	}

	/**
	 * 显示进度条
	 */
	public void showProgressDialog(String msg) {
		LogManager.getIns().info("homepage====showProgressDialog--msg===", msg);
		try {
			// The dialog is created lazily and reused. If it is already on screen, only its
			// message is replaced and it is not shown a second time.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			} else if (progressDialog.isShowing()) {
				progressDialog.setMessage(msg);
				return;
			}
			progressDialog.setTitle(R.string.old_show_alert_tip);
			progressDialog.setMessage(msg);
			// Touches outside the dialog do not close it; it is closed through
			// dismissProgressDialog.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		} catch (Exception e) {
			LogManager.getIns().info("MainTabs_Homepage---",
					"showProgressDialog() E" + e.toString());
		}
	}
	
	/**
	 * 取消进度条显示
	 */
	public void dismissProgressDialog() {
		LogManager.getIns().info("homepage====dismissProgressDialog", "");
		try {
			// It is safe to call when no dialog was ever created or when it is already hidden; in
			// both cases nothing happens, and any exception from dismiss is ignored.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void refresh(int returnCallBack) {
		// returnCallBack is the code given to MyHttpUtil when the request was made, so for the ad
		// request it arrives here as 1004 and reaches the handler with no object.
		sendHandlerMessage(returnCallBack,null);
	}

	@Override
	public void reqFail(final int xindex, final int cmdNo) {
		// xindex becomes the message type, which the handler matches against 2003 and 2007, and
		// cmdNo is boxed into the message object for toShowDealFail.
		sendHandlerMessage(xindex,cmdNo);
	}

}
