/*
 * Weather list screen. onCreate shows a waiting panel, installs a static handler and starts a GET
 * through the inherited httpReqGet, sending one "params" pair that holds a JSON object with a
 * "biz" field. onSuccess parses the reply into the static weathers list and posts message 1; the
 * handler then builds the adapter and swaps the waiting panel for the list. Failures post 2003,
 * which replaces the waiting panel with a message. setWeathers lets other code replace the shared
 * list.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.WeatherListViewAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.WeatherEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.DataParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherListActivity extends BaseHttpActivity implements View.OnClickListener{
	
	private ListView weatherList;
	private ImageView backBtn;
	private RelativeLayout waitingLayout;
	private TextView tittle;
	private WeatherListViewAdapter adapter;
	private Context context;
	private RelativeLayout messageLayout;
	private TextView message;

	//消息处理者
    private static Handler mHandler;
    
    //天气数据
    private static List<WeatherEntity> weathers = new ArrayList<WeatherEntity>();
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_weather);
		 
		context = this;
		
		// Views come first and the handler second, because the request started in initData reports
		// back through mHandler, whose cases touch these views.
		initWidget();
		
		initHandler();
		
		initData();
		
	}
	
	
	/**
	 * Wraps the JSON request object into a single "params" name/value pair and sends it as a GET.
	 */
	private void initData() {
		
		JSONObject jsonparams = new JSONObject();
		
		try {
			jsonparams.put("biz", "get.getAllWeathers");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		List<NameValuePair> npList = new ArrayList<NameValuePair>();
		
		BasicNameValuePair bn=new BasicNameValuePair("params", jsonparams.toString());
		npList.add(bn);
        
		RequestParams param = new RequestParams();
		
		
		httpReqGet(true,"http://app.example:8080/newapp/api",npList,0);
		
	}
	
	private void initWidget() {
		
		weatherList = (ListView) findViewById(R.id.weaher_list);
		
		waitingLayout = (RelativeLayout) findViewById(R.id.waiting_layout);
		
		backBtn = (ImageView) findViewById(R.id.backBtn);
		waitingLayout.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		
		tittle = (TextView) findViewById(R.id.tittle);
		tittle.setText(R.string.old_weather_title);
		
		messageLayout = (RelativeLayout) findViewById(R.id.message_layout);
		messageLayout.setVisibility(View.GONE);
		message = (TextView) findViewById(R.id.message);
		
	}
	
	/**
     * 主线程更新UI
     *
     */
    private void initHandler() {

        // Case 1 builds a new adapter over the current weathers list; 2000 and 2003 hide the
        // waiting panel and show fixed network or timeout text.
        mHandler = new Handler() {

            public void handleMessage(Message msg) {
            	switch (msg.what) {
                
					case 1:{
						adapter = new WeatherListViewAdapter(weathers, WeatherListActivity.this);
						weatherList.setAdapter(adapter);
						
						waitingLayout.setVisibility(View.GONE);
						weatherList.setVisibility(View.VISIBLE);
						
                    	break;
					}
					case 2000: {// 无网络连接
						 
						waitingLayout.setVisibility(View.GONE);
						messageLayout.setVisibility(View.VISIBLE);
						message.setText("网络连接关闭，请打开网络连接");
                         
						break;
					}
					case 2003: {// 连接超时
						 
						waitingLayout.setVisibility(View.GONE);
						messageLayout.setVisibility(View.VISIBLE);
						message.setText("连接超时，请检查网络环境");
						
						break;
					}
					default:
						break;
                    
                }
            }
        };
    }
    
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * The list set here is shown only the next time message 1 builds an adapter.
	 */
	public static void setWeathers(List<WeatherEntity> w) {
		WeatherListActivity.weathers = w;
	}
	
	//点击事件处理
	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.backBtn) {//返回
			
			finish();
			
		}
		
	}
	
	/**主线程发送消息，刷新UI
	 * @param what
	 * @param object
	 */
	public static void sendHandlerMessage(int what,Object object) {
		if (mHandler != null) {
        	Message msg = mHandler.obtainMessage(what, object);
            mHandler.sendMessage(msg);
        }
	}


	@Override
	public void onHttpStart() {

	}


	@Override
	public void onSuccess(ResponseInfo<String> arg0, String result, boolean b, int code) {

		//解析jason数据，记录数据源
    	weathers = DataParseUtil.parseWeather(result);
    	
    	//通知主线程，刷新UI
    	sendHandlerMessage(1, null);

	}


	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// Every failure, whatever the exception, is shown as the timeout message.
		sendHandlerMessage(2003, null);
	}
	
}
