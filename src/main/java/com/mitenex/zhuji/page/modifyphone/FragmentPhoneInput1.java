/*
 * Provides the phone and check-code input form for BindPhoneActivity and passes its actions to
 * that activity. onCreateView casts the host, inflates the layout, sends the next button's clicks
 * here and starts the check-code button's countdown with CountDownManager.getInstance() and
 * mAscdbListener. Pressing next hides the keyboard and then calls modify; the countdown button
 * calls getCheckCode. The host reads the inputs back through getPhone and getCheckCodeString,
 * which need the views that onCreateView binds.
 */
package com.mitenex.zhuji.page.modifyphone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.test.AutoSecondCountDownButton;
import com.mitenex.zhuji.test.CountDownManager;

/**
 * 输入手机号码和验证码Fragment
 *
 */
public class FragmentPhoneInput1 extends Fragment implements View.OnClickListener{

	// 外围Activity
	private BindPhoneActivity mActivityBelong = null;
	
	// 界面控件
	private EditText etPhone = null;
	private EditText etCheckCode = null;
	private AutoSecondCountDownButton btnGetCheckMs = null;
	private Button btnNext = null;
	
	// 监听器
	private AutoSecondCountDownButton.IASCDBListener mAscdbListener = new AutoSecondCountDownButton.IASCDBListener() {
		@Override
		public int onSecondsWaiting(View component) {
			// The countdown button is given 15 as its waiting time in seconds.
			return 15;
		}
		
		@Override
		public void onEnable(View component) {
			Button btn = (Button)component;
			btn.setText(getString(R.string.str_get_check_msg));
		}
		
		@Override
		public void onDisable(View component, int secondsWaiting) {
			Button btn = (Button)component;
			String str = getString(R.string.remaining_seconds);
			// The "*" placeholder is swapped for the remaining count; for example, 3 seconds left
			// turns "*" into "3".
			str = str.replace("*", secondsWaiting + "");
			btn.setText(str);
		}
		
		@Override
		public void onClick(View component) {
			mActivityBelong.getCheckCode();		// 获取验证码
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a BindPhoneActivity, or this cast throws ClassCastException.
		mActivityBelong = (BindPhoneActivity)getActivity();
		View v = inflater.inflate(R.layout.activity_modify_phone_phone_input, container, false);
		
		btnNext = (Button)v.findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);
		
		btnGetCheckMs = (AutoSecondCountDownButton)v.findViewById(R.id.btn_get_check_msg);
		btnGetCheckMs.init(CountDownManager.getInstance(), mAscdbListener);
		
		etCheckCode = (EditText)v.findViewById(R.id.et_check_code);
		etPhone = (EditText)v.findViewById(R.id.et_phone);
		
		return v;
	}

	@Override
	public void onClick(View v) {
		// This fragment listens only to the next button, so comparing ids selects it.
		if(v.getId() == btnNext.getId()){
			mActivityBelong.hideSoftInput();
			mActivityBelong.modify();
		}
	}
	
	@Override
	public void onDetach(){
		super.onDetach();
		// The guard handles a fragment that is detached before its view was ever created.
		if(btnGetCheckMs != null){
			btnGetCheckMs.removeCountDownListener();
		}
	}

	// 获取手机号码字符串
	public String getPhone(){
		return this.etPhone.getText().toString();
	}

	// 获取验证码字符串
	public String getCheckCodeString(){
		// The code is returned as typed, with no trimming.
		return this.etCheckCode.getText().toString();
	}
}
