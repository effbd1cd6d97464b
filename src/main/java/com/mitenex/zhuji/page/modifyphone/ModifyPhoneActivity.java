/*
 * Runs the screen where the user changes their phone number. It puts a FragmentPhoneInput into
 * R.id.content, and that fragment calls getCheckCode and modify. modify checks the phone and code,
 * shows progress and posts them with the stored token. When mCallBack gets a successful reply, it
 * passes the field's number to back. back is the only place this class finishes, and it always
 * sets RESULT_CODE with the number under RESULT_MODIFY_PHONE, so the caller tells a change from a
 * plain exit by whether that extra is empty.
 */
package com.mitenex.zhuji.page.modifyphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * 	- 修改手机号码页面
 * 
 *
 */
public class ModifyPhoneActivity extends BaseActivity{
	
	/**
	 * Used by startMe so the launching fragment can recognise 177 in onActivityResult.
	 */
	public static final int REQUEST_CODE = 177;
	/**
	 * Set on every exit, whether or not the number was changed; only the extra tells the two cases
	 * apart.
	 */
	public static final int RESULT_CODE = 178;
	public static final String RESULT_MODIFY_PHONE = "_rmp";
	
	// top-bar
	private CommonTopBar commontopbar = null;
	
	// Fragment
	private FragmentManager fragmentManager = null;
	private FragmentPhoneInput fragmentPhoneInput = null;
	
	// 监听器
	private CommonTopBar.CTBClickListner mCTBCL = new CommonTopBar.CTBClickListner() {
		@Override
		public void onCTBBackClick() {
			// Passing "" returns an empty extra, which means no new number.
			back("");
		}
	};
	
	public static void startMe(Fragment fragment, Context context){
		Intent intent = new Intent(context, ModifyPhoneActivity.class);
		
		// The launch goes through fragment.startActivityForResult, so the result reaches that
		// fragment; the context is used only to build the Intent.
		fragment.startActivityForResult(intent, REQUEST_CODE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone);
		init();
	}

	private void init(){
		commontopbar = (CommonTopBar)findViewById(R.id.commontopbar);
		commontopbar.set("更换手机号", mCTBCL);
		fragmentManager = getSupportFragmentManager();
		
		showFragment();
	}
	
	// 显示fragment
	private void showFragment(){
		FragmentTransaction ft = fragmentManager.beginTransaction();
		
		if(this.fragmentPhoneInput == null){
			// This reuses a fragment the manager restored into R.id.content, so a second one is
			// not added on top.
			this.fragmentPhoneInput = (FragmentPhoneInput)fragmentManager.findFragmentById(R.id.content);
		}
		
		if(this.fragmentPhoneInput == null){
			this.fragmentPhoneInput = new FragmentPhoneInput();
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
		// The back key is consumed and handled by back(""), just like the top-bar back.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			back("");
			comsume = true;
		}else{
			comsume = super.onKeyDown(keyCode, event);
		}
		
		return comsume;
	}
	
	// 返回之前的界面
	public void back(String phone){
		// Turning null into "" keeps the extra from ever being null for the caller.
		if(phone == null){
			phone = "";
		}
		
		Intent resultIntent = new Intent();
		resultIntent.putExtra(RESULT_MODIFY_PHONE, phone);
		setResult(RESULT_CODE, resultIntent);
		
		// Only a non-empty phone gets the success toast, which is the case when the call comes
		// from mCallBack's success branch.
		if(XUtils.isStrEmpty(phone) == false){
			showToast("手机号码更换成功");
		}
		
		finish();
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
	
	// 修改手机号码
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
				// Both callbacks in mCallBack hide this indicator first.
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
			DataEntry de = SimpleParser._parse(result, MainApplication.mGlobalUserLoginStatuFilter);
			// On success, the number now in the field goes to back, which returns it and shows the
			// toast; a null or failed entry keeps the user on this screen with an error toast.
			if(de != null && de.isReponseSuccess()){
				// 显示成功信息，然后退出当前界面
				back(fragmentPhoneInput.getPhone());
			}else{
				showToast("更改号码失败了...");
			}
		}
	};
}
