/*
 * Shows a grid of ad images and a button that opens the phone dialer with a fixed number. onCreate
 * registers the activity with ZhujiApp and setTicket_View. It then builds the handler and the
 * views before sending the ad request, so the adapter exists by the time a refresh arrives.
 * initWeizhangGuanggaoData loads the images from MediaCenter's ad map under the key "13". Other
 * code can also refresh the grid through the static sendHandlerMessage.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Homepage_ticket_View extends BaseView implements View.OnClickListener{
 
	ImageView backBtn;
	TextView tittle;
	private Button queryBtn;
	private GuanggaoAdapter guanggaoAdapter;
	private GridView littleGuanggao;
	/**
	 * The same list object is given to GuanggaoAdapter, so it is updated in place and never
	 * reassigned.
	 */
	private List<String> imgs=new ArrayList<String>();
	private Context context;
	/**
	 * Static so sendHandlerMessage can reach the current instance's handler; it is null between
	 * instances, and messages are then dropped.
	 */
	private static Handler handler;
	private Handler ownHandler;
	private RelativeLayout queryView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZhujiApp.getIns().setNowActivity(this);
		setTicket_View(this);
		context=this;
		setContentView(R.layout.old_homepage_ticket_view);
		initHandler();
		initWidget();
		initTicketData();
	}



	private void initWidget() {
		queryView=(RelativeLayout)findViewById(R.id.query_view);
		littleGuanggao=(GridView)findViewById(R.id.ticket_little_guanggao);
		guanggaoAdapter=new GuanggaoAdapter(context, imgs, false);
		littleGuanggao.setAdapter(guanggaoAdapter);
		
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle=(TextView) findViewById(R.id.tittle);
		tittle.setText(R.string.old_ticket_title);
		queryBtn=(Button)findViewById(R.id.query_btn);
		queryBtn.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			initBack();
		} else if(v.getId()==R.id.query_btn){
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:0000-00000000"));
			context.startActivity(intent);
		}

	}
	public void initBack() {
		finish();
	}
	@Override
	protected void onDestroy() {
		if(ownHandler!=null){
			ownHandler.removeCallbacksAndMessages(null);
		}
		// Clears the static only if it still points to this instance, so a newer instance's
		// handler survives.
		if(handler==ownHandler){
			handler=null;
		}
		ownHandler=null;
		super.onDestroy();
	}
	private void initHandler(){
		handler=ownHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Only message 2006 is handled; it just redraws the grid from imgs.
				case 2006:
					guanggaoAdapter.notifyDataSetChanged();
					break;

				default:
					break;
				}
			};
		};
	}
	public static void sendHandlerMessage(int what,Object object){
		if(handler !=null){
			Message msg = handler.obtainMessage(what,object);
			handler.sendMessage(msg);
		}
	}
	public void initTicketData() {
		initGuanggao();
	}
	/**
	 * 初始化广告图片
	 */
	private void initGuanggao() {
		LogManager.getIns().info("=Homepage_weizhang_View="
				,"initGuanggao");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("cid", "13"));
	    // The "13" passed here is the key read back from MediaCenter in initWeizhangGuanggaoData.
	    MyHttpUtil.sendRequest(list, "http://api.example:8080/project/getAdvertList.action", 1247,
				false, null, this, "13");
	}
	/**
	 * 更新广告
	 */
	@SuppressWarnings("unchecked")
	public void initWeizhangGuanggaoData() {
		// Clears and refills rather than replacing the list, so the adapter's reference stays
		// valid.
		imgs.clear();
		imgs.addAll((Collection<? extends String>) MediaCenter.getIns().getGuanggaoMap().get("13"));
		guanggaoAdapter.notifyDataSetChanged();
	}
}
