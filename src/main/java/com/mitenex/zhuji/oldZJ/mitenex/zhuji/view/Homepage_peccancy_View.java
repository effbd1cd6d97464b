/*
 * Runs a lookup form with three inputs (plate text, frame text and a vehicle type picked from a
 * choice dialog) plus a result list, and switches between a query panel and a result panel. The
 * query button checks that each field is non-empty, clears old results in both the local list and
 * MediaCenter, and sends the inputs over HTTP. initPeccancyData later copies MediaCenter's
 * entities into the list adapter and swaps the panels. An ad grid is filled the same way:
 * initGuanggao requests list "13", and initWeizhangGuanggaoData copies MediaCenter's entry for
 * that key. A static handler lets other code post a message that refreshes the ad grid while a
 * screen is alive.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.PeccancyAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PeccancyEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Homepage_peccancy_View extends BaseView implements View.OnClickListener {
	private Context context;
	/**
	 * Static, so sendHandlerMessage can reach it without an instance; it points at the handler of
	 * the most recently created screen.
	 */
	private static Handler handler;
	/** The handler this screen created, so onDestroy clears only its own. */
	private Handler ownHandler;
	private GridView littleGuanggao;
	private GuanggaoAdapter guanggaoAdapter;
	/**
	 * Passed to guanggaoAdapter's constructor, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	private List<String> imgs = new ArrayList<String>();
	private EditText numberEt;
	private EditText vnumberEt;
	private TextView typeEt;
	private ListView peccancyList;
	/**
	 * Handed to PeccancyAdapter at creation and refilled in place for the same reason as imgs.
	 */
	private List<PeccancyEntity> pecInfos = new ArrayList<PeccancyEntity>();
	private PeccancyAdapter adapter;
	private RelativeLayout queryView;
	private RelativeLayout resultView;
	private Button queryBtn;
	private TextView license_tv;
	ImageView backBtn;
	private TextView tittle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWeizhang_View(this);
		ZhujiApp.getIns().setNowActivity(this);
		context = this;
		
		// The layout must be set before initWidget calls findViewById, and initWeizhangData runs
		// last because it touches queryView.
		setContentView(R.layout.old_homepage_peccancy_record);
		initHandler();
		initWidget();
		initWeizhangData();
	}
	
	private void initWidget() {
		queryView = (RelativeLayout) findViewById(R.id.pec_query_view);
		resultView = (RelativeLayout) findViewById(R.id.result_view);
		littleGuanggao = (GridView) findViewById(R.id.peccancy_little_guanggao);
		guanggaoAdapter = new GuanggaoAdapter(context, imgs, false);
		littleGuanggao.setAdapter(guanggaoAdapter);
		
		backBtn= (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle = (TextView) findViewById(R.id.tittle);
		tittle.setText(R.string.old_peccancy_title);
		queryBtn = (Button) findViewById(R.id.pec_query_btn);
		queryBtn.setOnClickListener(this);
		numberEt = (EditText) findViewById(R.id.number_et);
		vnumberEt = (EditText) findViewById(R.id.vnumber_et);
		typeEt = (TextView) findViewById(R.id.type_et);
		typeEt.setOnClickListener(this);
		license_tv = (TextView) findViewById(R.id.tv_license);
		
		peccancyList = (ListView) findViewById(R.id.pec_result_list);
		adapter = new PeccancyAdapter(context, pecInfos);
		peccancyList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.backBtn) {
			initBack();
		}else if (v.getId()==R.id.pec_query_btn) {
			// The fields are checked in order and the first empty one shows its toast; no request
			// is sent until all three have text.
			if (StringUtil.isEmpty(numberEt.getText())) {
				TheUtils.showToast(this, "请正确输入车牌号");
			}else if (StringUtil.isEmpty(vnumberEt.getText())) {
				TheUtils.showToast(this, "请输入车架号后六位");
			}else if (StringUtil.isEmpty(typeEt.getText())) {
				TheUtils.showToast(this, "请选择车辆类型");
			}else {
				sendSearchRequest();
			}
		}else if (v.getId()==R.id.type_et) {
			AlertUtil.showChoice(context, typeEt, R.array.old_weizhang_car_type, R.string.old_weizhang_car_type);
		}
	}
	
	/**
	 * On the query panel the form is cleared and the screen finishes; on the result panel it only
	 * goes back to the form and stays open.
	 */
	public void initBack() {
		if (queryView.getVisibility() == View.VISIBLE) {
			TheUtils.closeKeyboard(this, queryView);
			queryView.setVisibility(View.VISIBLE);
			numberEt.setText("");
			vnumberEt.setText("");
			typeEt.setText("");
			finish();
		}else if (resultView.getVisibility() == View.VISIBLE) {
			resultView.setVisibility(View.GONE);
			queryView.setVisibility(View.VISIBLE);
		}
	}
	public void initView() {
		queryView.setVisibility(View.VISIBLE);
		resultView.setVisibility(View.GONE);
	}
	@Override
	protected void onDestroy() {
		// Only the handler this instance made is drained; the static field is nulled only if it
		// still points at that handler, so a newer screen's handler stays in place.
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
			if (handler == ownHandler) {
				handler = null;
			}
			ownHandler = null;
		}
		super.onDestroy();
	}
	private void initHandler(){
		ownHandler = handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// refresh the ad grid
				case 2006:
					if (guanggaoAdapter!=null) {
						guanggaoAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
				}
			}
		};	
	}
	
	public static void sendHandlerMessage(int what, Object object) {
		// Does nothing when no screen has a live handler.
		if(handler!=null){
			Message msg = handler.obtainMessage(what, object);
		handler.sendMessage(msg);
		}
	}
	
	private void initGuanggao() {
		LogManager.getIns().info("=Homepage_weizhang_View=", "initGuanggao");
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		// The key "13" must match the one initWeizhangGuanggaoData reads from MediaCenter's ad
		// map.
		paramsList.add(new BasicNameValuePair("cid", "13"));
		MyHttpUtil.sendRequest(paramsList, "http://app.host.example:8080/project/getAdvertList.action", 1235, false, null,this, "13");
	}
	
	public void initWeizhangData(){
		initGuanggao();
		queryView.setVisibility(View.VISIBLE);
	}
	
	public void initWeizhangGuanggaoData(){
		imgs.clear();
		// MediaCenter's ad map must already hold an entry under "13" when this runs.
		imgs.addAll((Collection) MediaCenter.getIns().getGuanggaoMap().get("13"));
		if (guanggaoAdapter!=null) {
			guanggaoAdapter.notifyDataSetChanged();
		}
	}
	private void sendSearchRequest() {
		// Both copies of the previous results are cleared first, so an empty list shows while the
		// request is pending.
		pecInfos.clear();
		MediaCenter.getIns().clearPeccancyEntities();
		LogManager.getIns().info("==size1==", MediaCenter.getIns().getPeccancyEntities().size()+"");
		adapter.notifyDataSetChanged();
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		// The plate is upper-cased before sending, and the type is sent as the two-digit code from
		// initCarTypeID, not as the label.
		paramsList.add(new BasicNameValuePair("carplate", numberEt.getText().toString().toUpperCase()));
		paramsList.add(new BasicNameValuePair("carframe", vnumberEt.getText().toString()));
		paramsList.add(new BasicNameValuePair("type", initCarTypeID(typeEt.getText().toString())));
		MyHttpUtil.sendRequest(paramsList, "http://query.host.example/SXViolationSelApi", 1106, true,this);
	}
	
	public void initPeccancyData() {
		// With no entities a toast shows and the form stays visible with its inputs kept.
		if (MediaCenter.getIns().getPeccancyEntities().size()!=0) {
			LogManager.getIns().info("==size1==", MediaCenter.getIns().getPeccancyEntities().size()+"");
			// A fixed prefix is put before the upper-cased plate in the result heading, so the
			// heading is built before the inputs are cleared below.
			license_tv.setText("浙D"+numberEt.getText().toString().toUpperCase()+"的查询结果");
			pecInfos.clear();
			pecInfos.addAll(MediaCenter.getIns().getPeccancyEntities());
			adapter.notifyDataSetChanged();
			
			queryView.setVisibility(View.GONE);
			resultView.setVisibility(View.VISIBLE);
			
			// The inputs are cleared only after a successful result, so going back from the result
			// panel shows an empty form.
			numberEt.setText("");
			vnumberEt.setText("");
			typeEt.setText("");
		}else {
			TheUtils.showToast(this, "没有数据");
		}
	}
	
	/**
	 * Matches the whole label exactly against 24 fixed labels and returns "01" to "24" in list
	 * order, for example "小型汽车" gives "02"; any other text, even with extra spaces, returns null.
	 */
	private String initCarTypeID(String cartype) {
		String typeID = null;
		if (cartype.equals("大型汽车")) {
			typeID = "01";
		}else if (cartype.equals("小型汽车")) {
			typeID = "02";
		}else if (cartype.equals("使馆汽车")) {
			typeID = "03";
		}else if (cartype.equals("领馆汽车")) {
			typeID = "04";
		}else if (cartype.equals("境外汽车")) {
			typeID = "05";
		}else if (cartype.equals("外籍汽车")) {
			typeID = "06";
		}else if (cartype.equals("普通摩托车")) {
			typeID = "07";
		}else if (cartype.equals("轻便摩托车")) {
			typeID = "08";
		}else if (cartype.equals("使馆摩托车")) {
			typeID = "09";
		}else if (cartype.equals("领馆摩托车")) {
			typeID = "10";
		}else if (cartype.equals("境外摩托车")) {
			typeID = "11";
		}else if (cartype.equals("外籍摩托车")) {
			typeID = "12";
		}else if (cartype.equals("农用运输车")) {
			typeID = "13";
		}else if (cartype.equals("拖拉机")) {
			typeID = "14";
		}else if (cartype.equals("挂车")) {
			typeID = "15";
		}else if (cartype.equals("教练汽车")) {
			typeID = "16";
		}else if (cartype.equals("教练摩托车")) {
			typeID = "17";
		}else if (cartype.equals("试验汽车")) {
			typeID = "18";
		}else if (cartype.equals("试验摩托车")) {
			typeID = "19";
		}else if (cartype.equals("临时入境汽车")) {
			typeID = "20";
		}else if (cartype.equals("临时入境摩托车")) {
			typeID = "21";
		}else if (cartype.equals("临时行驶车")) {
			typeID = "22";
		}else if (cartype.equals("警用汽车")) {
			typeID = "23";
		}else if (cartype.equals("警用摩托车")) {
			typeID = "24";
		}
		return typeID;
	}
}
