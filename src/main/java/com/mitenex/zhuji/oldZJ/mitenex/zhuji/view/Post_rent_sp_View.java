/*
 * A listing form for renting or selling, whose mode is set by type (1 or 2 for rent, other values
 * for sale). The constructor inflates the layout and wires the picker fields to choice dialogs,
 * and setType switches which layout block and price label are shown. clickRightBtn drives
 * submission in a fixed order: it checks the required fields, then checkPostValid copies the
 * widget text into the rent* fields and validates the phone, and only then does initInfoRelease
 * build the JSON from those fields and send it. Any visibility change wipes the form through
 * clearFrom.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class Post_rent_sp_View extends LinearLayout implements android.view.View.OnClickListener{

	private TextView housezu_area,
	housezu_laiyuan,housezu_pay,housezu_indate,housezu_bestTime;
	private EditText housezu_address,housezu_price,housezu_mianji,
	housezu_tel,housezu_linkman,housezu_buildTime,
	housezu_mobile,housezu_height;
	private TextView e_qx,e_qx2,post_type;
	private String rentArea,rend_post,rentAddress,rentPrice,rentMainji,rentPay,rentTel,
	rentLinkman,rentBuildTime,rentSource,rentMobile,rentIndate,rentBestTime,rentqx,rentqx2,rentHeight;
	RelativeLayout layout1,layout2;
	/**
	 * Defaults to 1, which is rent mode. It picks the visible layout, the payment options, the
	 * price key and the biz action.
	 */
	int type = 1;
	TextView house_zhu_price_tv;
	
	public int getType() {
		return type;
	}
	/**
	 * For types 1 and 2 this hides layout1, shows layout2 and labels the price as rent. Every
	 * other value shows layout1 and labels the price as total price. The layouts are found in
	 * initBody, so this is only valid after construction.
	 */
	public void setType(int type) {
		this.type = type;
		if(type==1 || type==2){
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.VISIBLE);
			house_zhu_price_tv.setText("租        金");
		}else{
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.GONE);
			house_zhu_price_tv.setText("总        价");
		}
	}

	private Context context ;
	private List<BasicNameValuePair> list;
	/**
	 * The layout is inflated into this view before initBody, because initBody resolves every
	 * widget with findViewById on that inflated content.
	 */
	public Post_rent_sp_View(Context context, AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.old_post_rent_sp_view, this);
		initBody();
	}
	private void initBody() {
		housezu_area = (TextView) findViewById(R.id.house_zhu_area_et);
		post_type = (TextView) findViewById(R.id.post_type);
		house_zhu_price_tv = (TextView) findViewById(R.id.house_zhu_price_tv);
		housezu_area.setOnClickListener(this);
		post_type.setOnClickListener(this);
		layout1 = (RelativeLayout) findViewById(R.id.layout1);
		layout2 = (RelativeLayout) findViewById(R.id.layout2);
		housezu_laiyuan = (TextView) findViewById(R.id.house_zhu_laiyuan_et);
		housezu_laiyuan.setOnClickListener(this);
		housezu_pay = (TextView) findViewById(R.id.house_zhu_pay_et);
		housezu_pay.setOnClickListener(this);
		housezu_indate = (TextView) findViewById(R.id.house_zhu_indate_et);
		housezu_indate.setOnClickListener(this);
		housezu_bestTime = (TextView) findViewById(R.id.house_betstTime_et);
		housezu_bestTime.setOnClickListener(this);
		e_qx = (TextView) findViewById(R.id.e_qx);
		e_qx2 = (TextView) findViewById(R.id.e_qx2);
		// These two defaults match the ones clearFrom restores, so a fresh form and a cleared form
		// start out the same.
		e_qx2.setText("齐全");
		housezu_laiyuan.setText("个人");
		e_qx2.setOnClickListener(this);
		e_qx.setOnClickListener(this);
		housezu_address = (EditText) findViewById(R.id.house_zhu_address_et);
		housezu_price = (EditText) findViewById(R.id.house_zhu_price_et);
		housezu_height = (EditText) findViewById(R.id.house_zhu_height_et);
		housezu_mianji = (EditText) findViewById(R.id.house_zhu_mianji_et);
		housezu_tel = (EditText) findViewById(R.id.house_zhu_tel_et);
		housezu_linkman = (EditText) findViewById(R.id.house_zhu_linkman_et);
		housezu_buildTime = (EditText) findViewById(R.id.house_build_time_et);
		housezu_mobile = (EditText) findViewById(R.id.house_mobile_et);
	}

	/**
	 * This clears the form on every call, including when the view is shown, so any values put in
	 * the fields before it becomes visible are lost.
	 */
	public void setVisibility(int visibility){
		super.setVisibility(visibility);
		clearFrom();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.house_zhu_area_et){
			AlertUtil.showChoice(context, housezu_area,R.array.old_house_area,R.string.old_house_area);
		}
		else if(v.getId()==R.id.e_qx2){
			AlertUtil.showChoice(context, e_qx2,R.array.old_zhengm,R.string.old_select);
		}
		else if(v.getId()==R.id.e_qx){
			AlertUtil.showChoice(context, e_qx,R.array.old_house_yersw,R.string.old_select);
		}
		else if(v.getId()==R.id.post_type){
			AlertUtil.showChoice(context, post_type, R.array.old_house_area3, R.string.old_house_area2);
		}
		else if(v.getId()==R.id.house_zhu_type_et){
		}
		else if(v.getId()==R.id.house_zhu_degree_et){
		}
		else if(v.getId()==R.id.house_zhu_laiyuan_et){
			AlertUtil.showChoice(context, housezu_laiyuan,R.array.old_car_laiyuan,R.string.old_car_laiyuan);
		}
		else if(v.getId()==R.id.house_zhu_pay_et){
			// Rent modes (1 or 2) offer the house payment list, and the other modes offer the
			// old_fukuan list.
			if(type==1 || type==2)
				AlertUtil.showChoice(context, housezu_pay, R.array.old_house_pay, R.string.old_house_pay);
			else
				AlertUtil.showChoice(context, housezu_pay, R.array.old_fukuan, R.string.old_house_pay);
		}
		else if(v.getId()==R.id.house_zhu_indate_et){
			AlertUtil.showChoice(context, housezu_indate, R.array.old_house_indate, R.string.old_house_indate);
		}
		else if(v.getId()==R.id.house_wuye_et){
		}
		else if(v.getId()==R.id.house_xuexiao_et){
		}
		else if(v.getId()==R.id.house_betstTime_et){
			AlertUtil.showChoice(context, housezu_bestTime, R.array.old_bestTime, R.string.old_bestTime);
		}
	}
	/**
	 * This check reads the widgets directly, before any text is copied into fields. Build time,
	 * mobile, move-in date, best time and the two e_qx pickers are not required.
	 */
	public void clickRightBtn() {
		if(StringUtil.isEmpty(housezu_area.getText())||
				StringUtil.isEmpty(post_type.getText())||
				StringUtil.isEmpty(housezu_address.getText())||
				StringUtil.isEmpty(housezu_price.getText())||
				StringUtil.isEmpty(housezu_height.getText())||
				StringUtil.isEmpty(housezu_laiyuan.getText())||
				StringUtil.isEmpty(housezu_mianji.getText())||
				StringUtil.isEmpty(housezu_pay.getText())||
				StringUtil.isEmpty(housezu_tel.getText())||
				StringUtil.isEmpty(housezu_linkman.getText())||
				StringUtil.isEmpty(housezu_linkman.getText())
				){
			TheUtils.showToast(context, "标红文字为必填项，请认真填写后再进行发布！");
			return;
		}
		//先判断信息的有效性
		if(checkPostValid()){
			//提交
			initInfoRelease();
		}
	}
	/**
	 * This reads the rent* fields, so it depends on checkPostValid having filled them first. A
	 * direct call would send stale or null values.
	 */
	private void initInfoRelease() {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		int userId= ZhujiApp.getIns().getDaoService().find(7).getUserId();
		try {
			data.put("userid", userId);//用户id
			data.put("UserId", userId);//用户id
			data.put("fwlx", rend_post);//房屋类型
			data.put("area", rentArea);//区域
			data.put("address", rentAddress);//地址
			data.put("lc", rentHeight);//楼层

			// For rent modes the price goes under "zj" with e_qx as "zdrq". For other modes it
			// goes under "dj" with e_qx2 as "sz".
			if(type==1 || type==2){
				data.put("zj", rentPrice);//租金
				data.put("zdrq", rentqx);
			}else{
				data.put("dj", rentPrice);//价格
				data.put("sz", rentqx2);
			}
			data.put("jzrq", rentBuildTime);
			data.put("jzmj", rentMainji);//建筑面积
			

			data.put("fkfs", rentPay);//付款方式
			data.put("lxr", rentLinkman);//联系人
			data.put("zjsj", rentBestTime);//最佳时间
			data.put("lxfs", rentTel);//联系电话
			// If the optional mobile field is empty, the contact phone is sent as the mobile
			// number instead.
			if(rentMobile==null || "".equals(rentMobile)){
				data.put("mobile",rentTel);//手机
			}else{
				data.put("mobile",rentMobile);//手机
			}
			// "sz" is only set in sale mode, so for types 1 and 2 it is sent as an empty string.
			if(!data.has("sz")){
				data.put("sz", "");
			}
			data.put("yxq", "");//有效期
			data.put("jcss", "");
			data.put("zfly", rentSource);//来源

			data.put("content", "");//内容
			data.put("mapid", "");

			// Each type from 1 to 4 maps to its own add action. Any other type leaves "biz" unset
			// and the request is still sent.
			if(type==1){
				jsonparams.put("biz", "qtcz.addQtcz");
			}else if(type==2){
				jsonparams.put("biz", "qtqz.addQtqz");
			}else if(type==3){
				jsonparams.put("biz", "qtcs.addQtcs");
			}else if(type==4){
				jsonparams.put("biz", "qtqg.addQtqg");
			}
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			// The whole payload travels as one JSON string in a single form field named "params".
			BasicNameValuePair bn = new BasicNameValuePair("params",jsonparams.toString());
			npList.add(bn);
			// The context is cast to MainTabs_PostInfo, so this view must be hosted in that
			// activity or the cast throws. That activity is passed to sendRequest together with
			// code 3061.
			MyHttpUtil.sendRequest(npList, "http://api.example:8080/app/api", 3061, true, (MainTabs_PostInfo)context);
		} catch (JSONException e) {
			// A JSON failure is only printed. Nothing is sent and the user gets no message.
			e.printStackTrace();
		}
	}
	/**
	 * 信息校验
	 */
	private boolean checkPostValid() {
		//拿到所有的信息
		rentArea = housezu_area.getText().toString();
		rend_post = post_type.getText().toString();
		rentSource = housezu_laiyuan.getText().toString();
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
		rentqx2 = e_qx2.getText().toString();
		rentMobile = housezu_mobile.getText().toString();
		rentBestTime = housezu_bestTime.getText().toString();

		// The copied values are kept in fields for initInfoRelease. The only real check is the
		// contact phone.
		return checkLinkValid();
	}
	// 联系电话须为手机号或固定电话
	private boolean checkLinkValid() {
		boolean isOk=false;
		// The first pattern takes 11-digit mobiles starting with 1 and then 3 to 9, for example
		// 13812345678. The second takes landlines: an optional area code (0 plus 2 or 3 digits and
		// a hyphen), a 7 or 8 digit number starting with 2 to 9, and an optional hyphen with a 1
		// to 4 digit extension, for example 010-22345678-12.
		if(StringUtil.isMatch("^1[3-9]\\d{9}$", rentTel)||
				StringUtil.isMatch("^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$", rentTel)){
			isOk=true;
		}else{
			TheUtils.showToast(context, R.string.old_phone_number_error);
			// On failure the phone text is focused and selected, and the keyboard is forced open
			// so the user can retype it at once.
			housezu_tel.requestFocus();
			housezu_tel.selectAll();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(housezu_tel, InputMethodManager.SHOW_FORCED);
		}
		return isOk;
	}
	/**
	 * This restores the "齐全" and "个人" defaults and empties the other inputs. post_type is not
	 * reset, so the chosen type label survives a clear.
	 */
	public void clearFrom(){
		e_qx2.setText("齐全");
		housezu_laiyuan.setText("个人");
		e_qx.setText("");
		housezu_area.setText("");
		housezu_bestTime.setText("");
		housezu_pay.setText("");
		housezu_indate.setText("");
		housezu_address.setText("");
		housezu_buildTime.setText("");
		housezu_mobile.setText("");
		housezu_price.setText("");
		housezu_height.setText("");
		housezu_mianji.setText("");
		housezu_tel.setText("");
		housezu_linkman.setText("");
	}
}
