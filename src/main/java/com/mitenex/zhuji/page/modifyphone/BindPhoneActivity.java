/*
 * Runs the screen where the user binds a phone number. It puts a FragmentPhoneInput1 into
 * R.id.content, and that fragment calls back into getCheckCode and modify when its buttons are
 * pressed. modify checks the two inputs, shows a progress indicator and sends them with the stored
 * token. mCallBack then hides the indicator, parses the reply, and on success hands RESULT_OK back
 * to the activity that called startMe. Both ways of leaving go through bindFail, which asks for
 * confirmation and logs the user out before finishing.
 */
package com.mitenex.zhuji.page.modifyphone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.SimpleParser;
import com.mitenex.zhuji.remotecall.CheckMsgRequestHelper;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.xh.af.CommonTopBar;
import com.xh.util.common.XUtils;

/**
 * 	- 绑定手机号码页面
 * 	- 该界面已经处于登录状态
 *
 */
public class BindPhoneActivity extends BaseActivity{
	
	/**
	 * Passed by startMe to startActivityForResult, so the calling activity can match 167 against
	 * the RESULT_OK that backSuccess sets.
	 */
	public static final int REQUEST_CODE = 167;
	
	// top-bar
	private CommonTopBar commontopbar = null;
	
	// Fragment
	private FragmentManager fragmentManager = null;
	/**
	 * Set in showFragment during init; getCheckCode, modify and mCallBack all read the inputs
	 * through it, so it must be set before any of them run.
	 */
	private FragmentPhoneInput1 fragmentPhoneInput = null;
	
	// 监听器
	private CommonTopBar.CTBClickListner mCTBCL = new CommonTopBar.CTBClickListner() {
		@Override
		public void onCTBBackClick(){
			// The top-bar back takes the same confirm-then-logout path as the hardware back key.
			bindFail();
		}
	};
	
	public static void startMe(Activity context){
		Intent intent = new Intent(context, BindPhoneActivity.class);
		
		// Launched for a result from an Activity, which receives it in its own onActivityResult.
		context.startActivityForResult(intent, REQUEST_CODE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone);
		init();
	}

	private void init(){
		commontopbar = (CommonTopBar)findViewById(R.id.commontopbar);
		commontopbar.set("绑定手机号", mCTBCL);
		fragmentManager = getSupportFragmentManager();
		
		showFragment();
	}
	
	// 显示fragment
	private void showFragment(){
		FragmentTransaction ft = fragmentManager.beginTransaction();
		
		if(this.fragmentPhoneInput == null){
			// After the activity is recreated, the fragment manager may already hold a restored
			// fragment in R.id.content; looking it up first lets that instance be reused.
			this.fragmentPhoneInput = (FragmentPhoneInput1)fragmentManager.findFragmentById(R.id.content);
		}
		
		// Adds the fragment only when none is present yet and only shows it after that, so
		// R.id.content never holds two copies.
		if(this.fragmentPhoneInput == null){
			this.fragmentPhoneInput = new FragmentPhoneInput1();
			ft.add(R.id.content, this.fragmentPhoneInput);
		}else{
			ft.show(this.fragmentPhoneInput);
		}
		
		ft.commit();
	}
	
	// 返回键退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean comsume = false;
		// Returning true for the back key stops the default finish, so the screen closes only if
		// the user confirms in bindFail; all other keys go to super.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			bindFail();
			comsume = true;
		}else{
			comsume = super.onKeyDown(keyCode, event);
		}
		
		return comsume;
	}
	
	// 成功后操作
	public void backSuccess(String phone){
		// The phone argument is not put into the result; the caller gets only RESULT_OK, with no
		// data Intent.
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	// 绑定失败，显示dialog，然后登出
	private void bindFail(){
		DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which){
				// Positive logs the user out and closes this screen; negative and any other button
				// only dismiss the dialog and leave the user here.
				case DialogInterface.BUTTON_POSITIVE:
					UserInfo.userLogout(BindPhoneActivity.this);
					finish();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				default:
					break;
				}
			}
		};
		
		// setCancelable(false) stops the back key or an outside touch from dismissing the dialog,
		// so one of its buttons must be chosen.
		XUtils.showDialog(
				ocl,
				"提示",
				"未绑定手机号码将会退出登录，确定退出吗？",
				this).setCancelable(false);
	}
	
	// 获取验证码
	public void getCheckCode(){
		String phone = this.fragmentPhoneInput.getPhone();
		
		// 检验合法性
		if(XUtils.isStrEmpty(phone)){
			String tip = getString(R.string.str_registration_tip1);
			
			showToast(tip);
		}else{
			String token = UserInfo.getToken(this);
			
			CheckMsgRequestHelper.getPhoneModifyCheckCode(this, token, phone, null, null);
		}
	}
	
	// 绑定手机号码
	public void modify(){
		String phone = this.fragmentPhoneInput.getPhone();
		// 检验合法性
		if(XUtils.isStrEmpty(phone)){
			showToast("请输入手机号码");
		}else{
			String checkcode = this.fragmentPhoneInput.getCheckCodeString();
			if(XUtils.isStrEmpty(checkcode)){
				showToast("请输入验证码");
			}else{
				// This indicator is hidden at the start of both onFailure and onSuccess in
				// mCallBack.
				showProgressHUD(null);
				String token = UserInfo.getToken(this);
				HttpRemoteCall.modifyPhone(token, phone, checkcode, mCallBack);
			}
		}
	}
	
	private RequestCallBack<String> mCallBack = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			hideProgressHUD();
			String str = getString(R.string.str_timeout);
			showToast(str);
		}
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			hideProgressHUD();
			String result = responseInfo.result;
			// The reply is parsed with the app's global login-status filter; a null entry and an
			// entry that does not report success both lead to the failure toast.
			DataEntry de = SimpleParser._parse(result, MainApplication.mGlobalUserLoginStatuFilter);
			if(de != null && de.isReponseSuccess()){
				// The phone is read from the field again at reply time, after the request has
				// finished.
				backSuccess(fragmentPhoneInput.getPhone());		// 绑定成功
			}else{
				showToast("绑定失败了...");
			}
		}
	};
}
