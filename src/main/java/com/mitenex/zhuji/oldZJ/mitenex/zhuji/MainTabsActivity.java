/*
 * Hosts five tab screens in a TabHost driven by a bottom radio bar, and acts as a message hub for
 * them. A static Handler lets any class call sendHandlerMessage to switch tabs, show or hide the
 * bottom bar, show a timeout toast, or forward a code to a child tab's own handler. onCreate
 * builds the handler first, then the tab host and intents, then the radio buttons, and only then
 * adds the tabs. It ends by firing a request whose refresh and reqFail callbacks are routed back
 * through the same handler.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.common.Constants;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.listener.ReqCallback;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.SharedPreferencemanager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_findJob_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_friend_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_help_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_house_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_peccancy_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_phone_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_service_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_store_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_traffic_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_tuan_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_used_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_zhaopin_View;

public class MainTabsActivity extends ActivityGroup implements RadioGroup.OnCheckedChangeListener, ReqCallback, View.OnClickListener {

	private Intent aIntent;
	private Intent bIntent;
	private Intent cIntent;
	private Intent dIntent;
	private Intent eIntent;
	private Intent fIntent;
	private TabHost mHost;
	/**
	 * Static so that other screens can post to whichever instance is current; it is null before
	 * initHandler and after onDestroy clears it.
	 */
	private static Handler handler;
	/**
	 * Remembers the handler this instance created, so onDestroy can tell whether the static one
	 * still belongs to it.
	 */
	private Handler ownHandler;

	private RadioGroup main_radio;
	private RadioButton btn1, btn2, btn3, btn4, btn5;
	private RelativeLayout bottomBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
		setContentView(R.layout.old_maintabs);

		// Created first so that the static handler exists by the time the request below can call
		// back through refresh or reqFail.
		initHandler();

		initTabs();

		initRadios();

		mHost.setCurrentTab(0);
		btn1.setChecked(true);

		setupIntent();

		// 客服电话、关于我们、版本信息（设置页读取）
		MyHttpUtil.sendRequest(null, Constants.GET_REQUEST_URI.UPDATE_PHONE_ABOUT_URI,
				Constants.USER_STATUS.UPDATE_PHONE_ABOUT_REQUEST, false, this);
	}
	
	private void initTabs(){
		mHost = (TabHost) findViewById(R.id.tabhost);
		// An ActivityGroup's local activity manager must be passed to setup before tabs whose
		// content is an Intent can be added.
		mHost.setup(getLocalActivityManager());

		aIntent = new Intent(this, MainTabs_Homepage.class);
		bIntent = new Intent(this, MainTabs_Info.class);
		cIntent = new Intent(this, MainTabs_PostInfo.class);
		cIntent.putExtra("viewType", "-1");// 发布页先显示类别列表
		dIntent = new Intent(this, MainTabs_Personal.class);
		eIntent = new Intent(this, MainTabs_Set.class);
	}
	
	private void initRadios(){
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		main_radio = (RadioGroup) findViewById(R.id.main_radio);
		btn1 = (RadioButton) findViewById(R.id.radio_button1);
		btn1.setOnClickListener(this);
		btn2 = (RadioButton) findViewById(R.id.radio_button2);
		btn2.setOnClickListener(this);
		btn3 = (RadioButton) findViewById(R.id.radio_button3);
		btn3.setOnClickListener(this);
		btn4 = (RadioButton) findViewById(R.id.radio_button4);
		btn4.setOnClickListener(this);
		btn5 = (RadioButton) findViewById(R.id.radio_button5);
		btn5.setOnClickListener(this);
		main_radio.setOnCheckedChangeListener(this);
	}

	private void setupIntent() {
		// The tags "A" to "E" are the keys the handler and onCheckedChanged switch by, so they
		// must stay in step with those lookups.
		mHost.addTab(buildTabSpec("A", "a", R.drawable.old_tab1, aIntent));
		mHost.addTab(buildTabSpec("B", "b", R.drawable.old_tab2, bIntent));
		mHost.addTab(buildTabSpec("C", "c", R.drawable.old_tab3, cIntent));
		mHost.addTab(buildTabSpec("D", "d", R.drawable.old_tab4, dIntent));
		mHost.addTab(buildTabSpec("E", "e", R.drawable.old_tab5, eIntent));
	}

	private TabHost.TabSpec buildTabSpec(String tag, String resLabel, int resIcon,
			final Intent content) {
		// The label is used as literal text, while the icon is loaded from the drawable resource
		// id.
		return mHost.newTabSpec(tag)
				.setIndicator(resLabel, getResources().getDrawable(resIcon))
				.setContent(content);
	}

	private void initHandler() {
		handler = ownHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes without a case are ignored. Many cases select a tab, check its radio
				// button, and then forward a code to that tab; for example, 1238 shows tab B and
				// sends 1240 to MainTabs_Info. Checking a button that was not already checked also
				// runs onCheckedChanged.
				switch (msg.what) {
				case 1012:
					mHost.setCurrentTabByTag("A");
					btn1.setChecked(true);
					break;
				case 1040:
					mHost.setCurrentTabByTag("D");
					btn4.setChecked(true);
					MainTabs_Personal.sendHandlerMessage(1040, null);
					break;
				case 1042:
					mHost.setCurrentTabByTag("A");
					btn1.setChecked(true);
					MainTabs_Homepage.sendHandlerMessage(1042, null);
					break;
				case 1050:
					bottomBar.setVisibility(View.GONE);
					break;
				case 1051:
					bottomBar.setVisibility(View.VISIBLE);
					break;
				case 1052:
					mHost.setCurrentTabByTag("C");
					btn3.setChecked(true);
					MainTabs_PostInfo.sendHandlerMessage(1052, null);
					break;
				case 1053:
					mHost.setCurrentTabByTag("A");
					btn1.setChecked(true);
					MainTabs_Homepage.sendHandlerMessage(1053, null);
					break;
				case 1055:
					mHost.setCurrentTabByTag("D");
					btn4.setChecked(true);
					MainTabs_Personal.sendHandlerMessage(1055, null);
					break;
				case 1238:
					mHost.setCurrentTabByTag("B");
					btn2.setChecked(true);
					MainTabs_Info.sendHandlerMessage(1240, null);
					break;
				case 1239:
					mHost.setCurrentTabByTag("B");
					btn2.setChecked(true);
					MainTabs_Info.sendHandlerMessage(1241, null);
					break;
				// Reached through reqFail when the failure code is 2003; the request type carried
				// in obj is not read.
				case 2003:
					TheUtils.showToast(MainTabsActivity.this, R.string.old_send_time_out);
					break;
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		// A newer instance may have replaced the static handler, so it is only cleared when it is
		// still this one's, and its pending messages are dropped first.
		if (handler != null && handler == ownHandler) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	/**
	 * Does nothing when there is no live handler, so messages sent before creation or after
	 * destruction are lost.
	 */
	public static void sendHandlerMessage(int what, Object object) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what, object);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void refresh(int type) {
		// The refresh type is used directly as the message code.
		sendHandlerMessage(type, null);
	}
	
	@Override
	public void reqFail(int what, int type) {
		// The failure code becomes what and the request type becomes obj.
		sendHandlerMessage(what, type);
	}
	
	@Override
	public void onClick(View v) {
		// Every tab tap resets the crop-image flag.
		SharedPreferencemanager.setIsCropImg(getApplicationContext(), false);
		// onClick fires on every tap, even on the tab that is already selected. Each branch sends
		// 1013 to whichever of PostInfo and Personal is not being opened, and button 1 also sends
		// 1014 to Homepage.
		if(v.getId()==R.id.radio_button1){
			MainTabs_Homepage.sendHandlerMessage(1014, null);
			MainTabs_PostInfo.sendHandlerMessage(1013, null);
			MainTabs_Personal.sendHandlerMessage(1013, null);
		}else if(v.getId()==R.id.radio_button2){
			MainTabs_PostInfo.sendHandlerMessage(1013, null);
			MainTabs_Personal.sendHandlerMessage(1013, null);
		}else if(v.getId()==R.id.radio_button3){
			MainTabs_Personal.sendHandlerMessage(1013, null);
		}else if(v.getId()==R.id.radio_button4){
			MainTabs_PostInfo.sendHandlerMessage(1013, null);
		}else if(v.getId()==R.id.radio_button5){
			MainTabs_PostInfo.sendHandlerMessage(1013, null);
			MainTabs_Personal.sendHandlerMessage(1013, null);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radio_button1) {
			// Homepage gets 1014, and each homepage sub-view gets its own code from 1022 to 1033,
			// before tab A is shown.
			MainTabs_Homepage.sendHandlerMessage(1014, null);
			Homepage_service_View.sendHandlerMessage(1022, null);
			Homepage_help_View.sendHandlerMessage(1023, null);
			Homepage_used_View.sendHandlerMessage(1024, null);
			Homepage_phone_View.sendHandlerMessage(1025, null);
			Homepage_zhaopin_View.sendHandlerMessage(1026, null);
			Homepage_findJob_View.sendHandlerMessage(1027, null);
			Homepage_house_View.sendHandlerMessage(1028, null);
			Homepage_friend_View.sendHandlerMessage(1029, null);
			Homepage_tuan_View.sendHandlerMessage(1030, null);
			Homepage_store_View.sendHandlerMessage(1031, null);
			Homepage_traffic_View.sendHandlerMessage(1032, null);
			Homepage_peccancy_View.sendHandlerMessage(1033, null);
			mHost.setCurrentTabByTag("A");
		} else if (checkedId == R.id.radio_button2) {
			mHost.setCurrentTabByTag("B");
			MainTabs_Homepage.sendHandlerMessage(1012, null);
		} else if (checkedId == R.id.radio_button3) {
			mHost.setCurrentTabByTag("C");
			// Homepage is told 1012 only when PostInfo's backToFriend flag is false, while
			// PostInfo always receives 1054.
			if(!MainTabs_PostInfo.backToFriend){
				MainTabs_Homepage.sendHandlerMessage(1012, null);
			}
			MainTabs_PostInfo.sendHandlerMessage(1054, null);
		} else if (checkedId == R.id.radio_button4) {
			mHost.setCurrentTabByTag("D");
			// Leaving the homepage for tabs B to E sends it 1012; tab D also sends 1013 to
			// Personal.
			MainTabs_Homepage.sendHandlerMessage(1012, null);
			MainTabs_Personal.sendHandlerMessage(1013, null);
		} else if (checkedId == R.id.radio_button5) {
			mHost.setCurrentTabByTag("E");
			MainTabs_Homepage.sendHandlerMessage(1012, null);
		}
	}
	
}
