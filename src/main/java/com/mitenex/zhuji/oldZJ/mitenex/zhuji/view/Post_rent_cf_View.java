/*
 * Shows a shorter house-listing form and submits it as a JSON request instead of plain pairs. The
 * flow is the same: clickRightBtn checks the required fields, checkPostValid snapshots the widgets
 * into strings and checks the phone, and initInfoRelease sends the data. The data is wrapped in an
 * envelope with biz "cf.addCf" and posted as a single "params" value. Any call to setVisibility
 * empties the form. This form has no broadcast receiver; every pick comes from a dialog.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_PostInfo;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出房发布视图
 */
public class Post_rent_cf_View extends LinearLayout implements
		android.view.View.OnClickListener {

	/**
	 * Used for dialogs, toasts and the input service, and cast to MainTabs_PostInfo when sending,
	 * so the host must be that activity.
	 */
	private Context context;
	private TextView housezu_area,post_type,housezu_pay,
	housezu_indate,housezu_bestTime;
	private EditText housezu_address,housezu_price,housezu_height,
	housezu_mianji,housezu_tel,housezu_linkman,housezu_buildTime,housezu_mobile,e_qx;
	
	private List<BasicNameValuePair> list;
	
	/**
	 * Snapshot taken by checkPostValid; initInfoRelease reads only these.
	 */
	private String rentArea,rentIndate,rentSource,rentPay,rentAddress,rentPrice,
	rentHeight,rentMainji,rentTel,rentLinkman,rentBuildTime,rentMobile,rentBestTime,rentqx;
	/**
	 * The listing kind chosen in post_type, sent as "fwlb".
	 */
	private String rend_post;

	public Post_rent_cf_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		LayoutInflater.from(context).inflate(R.layout.old_post_rent_cf_view, this);
		
		initBody();
	}

	/**
	 * 出房body
	 */
	private void initBody() {
		housezu_area = (TextView) findViewById(R.id.house_zhu_area_et);
		// The listing-kind field picks from old_house_area2 in onClick.
		post_type = (TextView) findViewById(R.id.post_type);
		housezu_area.setOnClickListener(this);
		post_type.setOnClickListener(this);
		housezu_pay = (TextView) findViewById(R.id.house_zhu_pay_et);
		housezu_pay.setOnClickListener(this);
		housezu_indate = (TextView) findViewById(R.id.house_zhu_indate_et);
		housezu_indate.setOnClickListener(this);
		housezu_bestTime = (TextView) findViewById(R.id.house_betstTime_et);
		housezu_bestTime.setOnClickListener(this);
		// Typed rather than picked, and sent as "czqx".
		e_qx = (EditText) findViewById(R.id.e_qx);
		
	
		
		housezu_address = (EditText) findViewById(R.id.house_zhu_address_et);
		housezu_price = (EditText) findViewById(R.id.house_zhu_price_et);
		housezu_height = (EditText) findViewById(R.id.house_zhu_height_et);
		housezu_mianji = (EditText) findViewById(R.id.house_zhu_mianji_et);
		housezu_tel = (EditText) findViewById(R.id.house_zhu_tel_et);
		housezu_linkman = (EditText) findViewById(R.id.house_zhu_linkman_et);
		housezu_buildTime = (EditText) findViewById(R.id.house_build_time_et);
		housezu_mobile = (EditText) findViewById(R.id.house_mobile_et);
	}
	
	//切换可见性时清空表格
	@Override
	public void setVisibility(int visibility) {
		// Clears on every call, whether hiding or showing and even when visibility does not
		// change, so switching to this form discards anything typed earlier.
		super.setVisibility(visibility);
		
		clearFrom();		//清空表格
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by id; only the five fields registered in initBody can reach this method.
		if (v.getId() == R.id.house_zhu_area_et){		//选择城区
			
			AlertUtil.showChoice(context, housezu_area, R.array.old_house_area, R.string.old_house_area);
		}
		else if(v.getId() == R.id.post_type){			//出什么房
			AlertUtil.showChoice(context, post_type, R.array.old_house_area2, R.string.old_house_area2);
		}
		else if (v.getId() == R.id.house_zhu_type_et || v.getId() == R.id.house_zhu_degree_et){		//不处理
		}
		else if (v.getId() == R.id.house_zhu_pay_et){		//选择付款方式
			
			AlertUtil.showChoice(context, housezu_pay, R.array.old_house_pay, R.string.old_house_pay);
		}
		else if (v.getId() == R.id.house_zhu_indate_et){		//选择有效期
			
			AlertUtil.showChoice(context, housezu_indate, R.array.old_house_indate, R.string.old_house_indate);
		}
		else if (v.getId() == R.id.house_wuye_et || v.getId() == R.id.house_xuexiao_et){		//不处理
		}
		else if (v.getId() == R.id.house_betstTime_et){		//最佳时间
			
			AlertUtil.showChoice(context, housezu_bestTime, R.array.old_bestTime, R.string.old_bestTime);
		}
		
	}
	
	/**
	 * 点击右侧按钮（发布按钮）
	 */
	public void clickRightBtn() {
		// Area, listing kind, address, price, floor, floor area, payment, phone and contact are
		// required; build date, e_qx, mobile, best time and validity may be empty.
		if (	StringUtil.isEmpty(housezu_area.getText())||	StringUtil.isEmpty(post_type.getText())
				||	StringUtil.isEmpty(housezu_address.getText())||	StringUtil.isEmpty(housezu_price.getText())
				||	StringUtil.isEmpty(housezu_height.getText())||	StringUtil.isEmpty(housezu_mianji.getText())
				||	StringUtil.isEmpty(housezu_pay.getText())
				||	StringUtil.isEmpty(housezu_tel.getText())||	StringUtil.isEmpty(housezu_linkman.getText())||StringUtil.isEmpty(housezu_linkman.getText())) {
			TheUtils.showToast(context,"标红文字为必填项，请认真填写后再进行发布！");
			
		} else if (checkPostValid()){
			//发布信息(访问网络)
			initInfoRelease();
		} 
	}
	
	/**
	 * post方式提交（访问网络）
	 */
	private void initInfoRelease() {

		// The outer object carries the biz name and the inner data object.
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		int userId = ZhujiApp.getIns().getDaoService().find(7).getUserId();
		
		try {
			// The same id is written under both "userid" and "UserId".
			data.put("userid", userId);
			data.put("UserId", userId);
			data.put("fwlb", rend_post);
			data.put("area", rentArea);
			data.put("address", rentAddress);
			data.put("lc", rentHeight);
			data.put("zj", rentPrice);
			data.put("jzrq", rentBuildTime);
			data.put("jzmj", rentMainji);
			data.put("czqx", rentqx);
			data.put("fkfs", rentPay);
			data.put("lxr", rentLinkman);
			data.put("zjsj", rentBestTime);
			data.put("lxfs", rentTel);
			// An empty mobile falls back to the phone field, e.g. phone 0571-87654321 with mobile
			// "" sends mobile 0571-87654321.
			if(rentMobile==null || rentMobile.equals("")){
				data.put("mobile", rentTel);
			}else{
				data.put("mobile", rentMobile);
			}
			// Keys with no input on this form are sent as empty strings.
			data.put("zfly", "");
			data.put("yxq", rentIndate);
			data.put("sz", "");
			data.put("jcss", "");
			data.put("content", "");
			data.put("mapid", "");
			jsonparams.put("biz", "cf.addCf");
			jsonparams.put("data", data);
			 // The whole JSON envelope is serialized into one form parameter named "params".
			 List<NameValuePair> npList = new ArrayList<NameValuePair>();
			 BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
			 npList.add(bn);
			// Request code 21061 identifies this request to the activity that receives the
			// response.
			MyHttpUtil.sendRequest(npList, "http://posting.example:8080/newzhuji/api", 21061,true,((MainTabs_PostInfo)context));
		} catch (JSONException e) {
			// On a JSON error nothing is sent and the user gets no message; the trace is only
			// printed.
			e.printStackTrace();
		}
		

	}
	
	
	/**
	 * 检查发布信息的有效性
	 * @return
	 */
	private boolean checkPostValid(){
		// Reads every widget's current text so later steps work from stable strings.
		rentArea = housezu_area.getText().toString();
		rend_post = post_type.getText().toString();
		rentPay = housezu_pay.getText().toString();
		rentIndate = housezu_indate.getText().toString();

		rentAddress = housezu_address.getText().toString();
		rentPrice = housezu_price.getText().toString();
		rentHeight = housezu_height.getText().toString();
		rentMainji = housezu_mianji.getText().toString();
		rentTel = housezu_tel.getText().toString();
		rentLinkman = housezu_linkman.getText().toString();
		rentBuildTime = housezu_buildTime.getText().toString();
		rentqx = e_qx.getText().toString();
		rentMobile = housezu_mobile.getText().toString();
		rentBestTime = housezu_bestTime.getText().toString();
		
		return checkLinkValid();
	}

	/**
	 *  联系方式的验证
	 */
	private boolean checkLinkValid() {
		
		// Uses the same mobile or landline patterns as the rental form; only rentTel is checked,
		// not rentMobile, even though rentMobile is sent.
		boolean valid = true; // 是否验证通过，默认true
		// 电话验证
		if (!StringUtil.isMatch("^1[3-9]\\d{9}$",rentTel)
				&& !StringUtil
						.isMatch("^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$",rentTel)) {
			
			TheUtils.showToast(context,R.string.old_phone_number_error);
			
			housezu_tel.requestFocus();
			housezu_tel.selectAll();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(housezu_tel, InputMethodManager.SHOW_FORCED);
			valid = false;
		}

		return valid;
	}
	
	/**
	 * 清空表格
	 */
	public void clearFrom(){
		// Empties all 14 widgets; the snapshot strings are left until the next checkPostValid.
		housezu_area.setText("");
		post_type.setText("");

		housezu_bestTime.setText("");
		housezu_pay.setText("");
		housezu_indate.setText("");

		housezu_address.setText("");
		housezu_buildTime.setText("");
		e_qx.setText("");
		

		housezu_mobile.setText("");
		housezu_price.setText("");
		housezu_height.setText("");

		housezu_mianji.setText("");
		housezu_tel.setText("");
		housezu_linkman.setText("");
	}

}
