/*
 * Shows a house-rental posting form and, on publish, validates the input and sends it to the
 * server as form name-value pairs. clickRightBtn first checks that the required fields are
 * non-empty. checkPostValid then copies the text of every widget into the rent* strings and runs
 * the phone check. Only after that does initInfoRelease build the request from those strings. The
 * fields marked for picking open choice dialogs through onClick. The configuration field is filled
 * by a SELECT_PEIZHI_DATA broadcast from selectPeizhiView, so the receiver is kept registered
 * while the view is attached.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.mitenex.zhuji.update.selectPeizhiView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Post_rent_View extends LinearLayout implements
		android.view.View.OnClickListener {

	/**
	 * Used for dialogs, toasts, the receiver and starting activities, and cast to
	 * MainTabs_PostInfo in initInfoRelease, so the view must live inside that activity or
	 * publishing throws ClassCastException.
	 */
	private Context context;
	/**
	 * Fields filled by tapping: dialog choices, plus the configuration field set by broadcast;
	 * their displayed text is what gets submitted.
	 */
	private TextView housezu_area,housezu_type,housezu_zhuangxiu,housezu_laiyuan,housezu_pay,
	housezu_indate,housezu_wuye,housezu_xuequ,housezu_bestTime,house_zhu_peizhi_et;
	/**
	 * Free-text fields typed by the user.
	 */
	private EditText housezu_address,housezu_price,housezu_height,housezu_chaox,housezu_remark,housezu_kfs,
	housezu_mianji,housezu_carpost,housezu_tel,housezu_linkman,housezu_buildTime,housezu_xiaoqu,housezu_traffic,housezu_mobile,housezu_zhoubian;
	
	/**
	 * Rebuilt on every submission, so repeated publishes do not accumulate pairs.
	 */
	private List<BasicNameValuePair> list;
	
	/**
	 * Snapshot of the form taken by checkPostValid; initInfoRelease reads only these, so it must
	 * run after checkPostValid or it sends nulls or stale values.
	 */
	private String rentArea,rentType,rentZhuangxiu,rentIndate,rentPeizhi,rentWuye,rentXuequ,rentBestTime,rentSource,rentPay,rentAddress,rentPrice,
	rentHeight,rentChaox,rentMainji,rentCarpost,rentTel,rentLinkman,rentRemark,rentKfs,rentBuildTime,rentXiaoqu,rentTraffic,rentMobile,rentZhoubian;

	/**
	 * Registers the receiver before inflating and sets receiverRegistered, so the first
	 * onAttachedToWindow does not register a second time.
	 */
	public Post_rent_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		//注册广播
		registerBoradcastReceiver();
		
		LayoutInflater.from(context).inflate(R.layout.old_post_rent_view, this);
		
		// Must follow inflate, because findViewById only finds the children once the layout has
		// been inflated into this view.
		initBody();
	}

	/**
	 * 租房body
	 */
	private void initBody() {
		// Each pick field gets this view as its click listener so onClick can dispatch by id; the
		// EditTexts below need no listener.
		housezu_area = (TextView) findViewById(R.id.house_zhu_area_et);
		housezu_area.setOnClickListener(this);
		housezu_type = (TextView) findViewById(R.id.house_zhu_type_et);
		housezu_type.setOnClickListener(this);
		housezu_zhuangxiu = (TextView) findViewById(R.id.house_zhu_degree_et);
		housezu_zhuangxiu.setOnClickListener(this);
		housezu_laiyuan = (TextView) findViewById(R.id.house_zhu_laiyuan_et);
		housezu_laiyuan.setOnClickListener(this);
		housezu_pay = (TextView) findViewById(R.id.house_zhu_pay_et);
		housezu_pay.setOnClickListener(this);
		housezu_indate = (TextView) findViewById(R.id.house_zhu_indate_et);
		housezu_indate.setOnClickListener(this);
		
		// The configuration field opens a separate activity instead of a dialog; its value arrives
		// later through mBroadcastReceiver.
		house_zhu_peizhi_et = (TextView) findViewById(R.id.house_zhu_peizhi_et);
		house_zhu_peizhi_et.setOnClickListener(this);
		
		
		housezu_wuye = (TextView) findViewById(R.id.house_wuye_et);
		housezu_wuye.setOnClickListener(this);
		housezu_xuequ = (TextView) findViewById(R.id.house_xuexiao_et);
		housezu_xuequ.setOnClickListener(this);
		
		housezu_bestTime = (TextView) findViewById(R.id.house_betstTime_et);
		housezu_bestTime.setOnClickListener(this);
		
		housezu_address = (EditText) findViewById(R.id.house_zhu_address_et);
		housezu_price = (EditText) findViewById(R.id.house_zhu_price_et);
		housezu_height = (EditText) findViewById(R.id.house_zhu_height_et);
		housezu_chaox = (EditText) findViewById(R.id.house_zhu_direction_et);
		housezu_mianji = (EditText) findViewById(R.id.house_zhu_mianji_et);
		housezu_carpost = (EditText) findViewById(R.id.house_zhu_carport_et);
		housezu_tel = (EditText) findViewById(R.id.house_zhu_tel_et);
		housezu_linkman = (EditText) findViewById(R.id.house_zhu_linkman_et);
		housezu_remark = (EditText) findViewById(R.id.house_zhu_remark_et);
		housezu_kfs = (EditText) findViewById(R.id.house_kfs_et);
		housezu_buildTime = (EditText) findViewById(R.id.house_build_time_et);
		housezu_xiaoqu = (EditText) findViewById(R.id.house_xiaoqu_et);
		housezu_traffic = (EditText) findViewById(R.id.house_traffic_et);
		housezu_mobile = (EditText) findViewById(R.id.house_mobile_et);
		housezu_zhoubian = (EditText) findViewById(R.id.house_zhoubian_et);
	}
	
	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {  
        // Only the SELECT_PEIZHI_DATA action is accepted, which is the one onReceive checks.
        IntentFilter myIntentFilter = new IntentFilter();  
        
        //注册选择配置信息广播
        myIntentFilter.addAction("SELECT_PEIZHI_DATA");  
        // Registered on the context rather than the view, so it outlives the view unless
        // onDetachedFromWindow unregisters it.
        context.registerReceiver(mBroadcastReceiver, myIntentFilter);  
        receiverRegistered = true;
    }
	
	/**
	 * True exactly between registering and unregistering; both lifecycle hooks test it to avoid
	 * double registration or unregistering twice.
	 */
	private boolean receiverRegistered;
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Covers a view that is detached and then attached again; on the first attach the
		// constructor has already registered, so this is skipped.
		if (!receiverRegistered) {
			registerBoradcastReceiver();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Guarded because unregisterReceiver throws IllegalArgumentException for a receiver that
		// is not registered.
		if (receiverRegistered) {
			context.unregisterReceiver(mBroadcastReceiver);
			receiverRegistered = false;
		}
		super.onDetachedFromWindow();
	}
	
	 //定义广播接收
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() { 

        @Override 
        public void onReceive(Context context, Intent intent) { 

            // Copies the "peizhi" extra into the configuration field, where checkPostValid later
            // reads it as rentPeizhi.
            if(intent.getAction().equals("SELECT_PEIZHI_DATA")){ 
            	//配置信息
            	house_zhu_peizhi_et.setText(intent.getStringExtra("peizhi"));
            } 
        }

    };
	
	
	@Override
	public void onClick(View v) {
		// Each branch hands AlertUtil.showChoice the target field, a string-array resource of
		// options and a title resource.
		if (v.getId() == R.id.house_zhu_area_et){		//选择城区
			
			AlertUtil.showChoice(context, housezu_area, R.array.old_house_area, R.string.old_house_area);
		}
		else if (v.getId() == R.id.house_zhu_type_et){		//选择结构
			
			AlertUtil.showChoice(context, housezu_type, R.array.old_house_type, R.string.old_house_type);
		}
		else if (v.getId() == R.id.house_zhu_degree_et){		//选择装修程度
			
			AlertUtil.showChoice(context, housezu_zhuangxiu, R.array.old_house_zhuangxiu, R.string.old_house_zhuangxiu);
		}
		else if (v.getId() == R.id.house_zhu_laiyuan_et){		//选择来源
			
			AlertUtil.showChoice(context, housezu_laiyuan, R.array.old_car_laiyuan, R.string.old_car_laiyuan);
		}
		else if (v.getId() == R.id.house_zhu_pay_et){		//选择付款方式
			
			AlertUtil.showChoice(context, housezu_pay, R.array.old_house_pay, R.string.old_house_pay);
		}
		else if (v.getId() == R.id.house_zhu_indate_et){		//选择有效期
			
			AlertUtil.showChoice(context, housezu_indate, R.array.old_house_indate, R.string.old_house_indate);
		}else if (v.getId() == R.id.house_wuye_et){		//物业管理
			
			AlertUtil.showChoice(context, housezu_wuye, R.array.old_wuye, R.string.old_wuye);
		}else if (v.getId() == R.id.house_xuexiao_et){		//学区范围
			
			AlertUtil.showChoice(context, housezu_xuequ, R.array.old_xuexiao, R.string.old_xuexiao);
		}
		else if (v.getId() == R.id.house_betstTime_et){		//最佳时间
			
			AlertUtil.showChoice(context, housezu_bestTime, R.array.old_bestTime, R.string.old_bestTime);
		}
		else if (v.getId() == R.id.house_zhu_peizhi_et){		//配置信息
			// Started with plain startActivity, so the chosen configuration comes back only by
			// broadcast, not as an activity result.
			Intent intent2 = new  Intent(getContext(), selectPeizhiView.class); 
			context.startActivity(intent2);
		}
	}
	
	/**
	 * 点击右侧按钮（发布按钮）
	 */
	public void clickRightBtn() {
		// Ten fields are required: area, address, type, price, floor, floor area, carport,
		// payment, phone and contact; every other field may be empty and is sent as "".
		if (	StringUtil.isEmpty(housezu_area.getText())||	StringUtil.isEmpty(housezu_address.getText())
				||	StringUtil.isEmpty(housezu_type.getText())||	StringUtil.isEmpty(housezu_price.getText())
				||	StringUtil.isEmpty(housezu_height.getText())||	StringUtil.isEmpty(housezu_mianji.getText())
				||	StringUtil.isEmpty(housezu_carpost.getText())||	StringUtil.isEmpty(housezu_pay.getText())
				||	StringUtil.isEmpty(housezu_tel.getText())||	StringUtil.isEmpty(housezu_linkman.getText())) {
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

		list = new ArrayList<BasicNameValuePair>();
		// Every submission from this form carries type "0".
		list.add(new BasicNameValuePair("type", "0"));
		// The user id comes from the record that the DAO service returns for find(7) and is sent
		// as decimal text.
		int userId = ZhujiApp.getIns().getDaoService().find(7).getUserId();
		list.add(new BasicNameValuePair("hcz.userId", userId+""));
		// Each key is prefixed "hcz." and paired with the snapshot string taken in checkPostValid.
		list.add(new BasicNameValuePair("hcz.area", rentArea));
		list.add(new BasicNameValuePair("hcz.address", rentAddress));
		list.add(new BasicNameValuePair("hcz.kfs", rentKfs));
		list.add(new BasicNameValuePair("hcz.wygl", rentWuye));
		list.add(new BasicNameValuePair("hcz.fwlx", rentType));
		list.add(new BasicNameValuePair("hcz.zj", rentPrice));
		list.add(new BasicNameValuePair("hcz.lc", rentHeight));
		list.add(new BasicNameValuePair("hcz.jzrq", rentBuildTime));
		list.add(new BasicNameValuePair("hcz.fwcx", rentChaox));
		list.add(new BasicNameValuePair("hcz.jzmj", rentMainji));
		list.add(new BasicNameValuePair("hcz.zxcd", rentZhuangxiu));
		list.add(new BasicNameValuePair("hcz.cheku", rentCarpost));
		list.add(new BasicNameValuePair("hcz.zfly", rentSource));
		list.add(new BasicNameValuePair("hcz.fkfs", rentPay));
		list.add(new BasicNameValuePair("hcz.xq", rentXiaoqu));
		list.add(new BasicNameValuePair("hcz.xuexiao", rentXuequ));
		list.add(new BasicNameValuePair("hcz.jtzk", rentTraffic));
		list.add(new BasicNameValuePair("hcz.pt", rentZhoubian));
		list.add(new BasicNameValuePair("hcz.lxfs", rentTel));
		list.add(new BasicNameValuePair("hcz.lxr", rentLinkman));
		list.add(new BasicNameValuePair("hcz.mobile", rentMobile));
		list.add(new BasicNameValuePair("hcz.zjsj", rentBestTime));
		list.add(new BasicNameValuePair("hcz.yxq", rentIndate));
		list.add(new BasicNameValuePair("hcz.content", rentRemark));
		
		// Holds whatever text the configuration broadcast last set, or "" if none arrived.
		list.add(new BasicNameValuePair("hcz.zfczlbstr", rentPeizhi));
	

		// Request code 1061 lets the hosting activity, which gets the response, tell this request
		// apart; this view does not clear the form itself after sending.
		MyHttpUtil.sendRequest((List) list, "http://posting.example:8080/project/saveHouseInfo.action", 1061,true,((MainTabs_PostInfo)context));

	}
	
	
	/**
	 * 检查发布信息的有效性
	 * @return
	 */
	private boolean checkPostValid(){
		rentArea = housezu_area.getText().toString();
		rentType = housezu_type.getText().toString();
		rentZhuangxiu = housezu_zhuangxiu.getText().toString();
		rentSource = housezu_laiyuan.getText().toString();
		rentPay = housezu_pay.getText().toString();
		rentIndate = housezu_indate.getText().toString();

		rentAddress = housezu_address.getText().toString();
		rentPrice = housezu_price.getText().toString();
		rentHeight = housezu_height.getText().toString();
		rentChaox = housezu_chaox.getText().toString();
		rentMainji = housezu_mianji.getText().toString();
		rentCarpost = housezu_carpost.getText().toString();
		rentTel = housezu_tel.getText().toString();
		rentLinkman = housezu_linkman.getText().toString();
		rentRemark = housezu_remark.getText().toString();
		rentKfs = housezu_kfs.getText().toString();
		rentWuye = housezu_wuye.getText().toString();
		rentBuildTime = housezu_buildTime.getText().toString();
		rentXiaoqu = housezu_xiaoqu.getText().toString();
		rentXuequ = housezu_xuequ.getText().toString();
		rentTraffic = housezu_traffic.getText().toString();
		rentZhoubian = housezu_zhoubian.getText().toString();
		rentMobile = housezu_mobile.getText().toString();
		rentBestTime = housezu_bestTime.getText().toString();
		
		rentPeizhi = house_zhu_peizhi_et.getText().toString();
		
		// The rest of validation rests on the phone check alone; the emptiness check was done by
		// the caller.
		return checkLinkValid();
	}

	/**
	 *  联系方式的验证
	 */
	private boolean checkLinkValid() {
		// A mobile number is 1, a digit 3–9, then nine digits, e.g. 13912345678. A landline has an
		// optional 0-prefixed 3–4 digit area code with a hyphen, a 7–8 digit number starting 2–9,
		// and an optional hyphen plus a 1–4 digit extension, e.g. 0571-87654321-12. Plain 12345678
		// fails both.
		boolean valid = true; // 是否验证通过，默认true
		// 电话验证
		if (!StringUtil.isMatch("^1[3-9]\\d{9}$",
				rentTel)
				&& !StringUtil
						.isMatch(
								"^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$",
								rentTel)) {
			TheUtils.showToast(context,
					R.string.old_phone_number_error);
			// Focuses and selects the bad number and forces the keyboard open so the user can
			// retype it at once.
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
		// Resets all 25 widgets including the configuration field; the rent* strings keep old
		// values until the next checkPostValid overwrites them.
		housezu_area.setText("");
		housezu_type.setText("");
		housezu_wuye.setText("");
		housezu_xuequ.setText("");
		housezu_bestTime.setText("");

		housezu_zhuangxiu.setText("");
		housezu_laiyuan.setText("");
		housezu_pay.setText("");
		housezu_indate.setText("");

		housezu_address.setText("");
		housezu_kfs.setText("");
		housezu_buildTime.setText("");
		housezu_xiaoqu.setText("");
		housezu_traffic.setText("");
		housezu_mobile.setText("");
		housezu_zhoubian.setText("");

		housezu_price.setText("");
		housezu_height.setText("");
		housezu_chaox.setText("");
		housezu_mianji.setText("");
		housezu_carpost.setText("");
		housezu_tel.setText("");
		housezu_linkman.setText("");
		housezu_remark.setText("");
		house_zhu_peizhi_et.setText("");
	}

}
