/*
 * Shows the phone and check-code page of the password change flow and hands both values to the
 * hosting ModifyPswActivity. Taps on the next button go to the activity's checkCheckCode. Taps on
 * the count-down button arrive through mAscdbListener and go to its getCheckCode. The activity
 * later reads the typed values back through getPhone and getCheckCodeString.
 */
package com.mitenex.zhuji.page.modifypsw;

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

public class FragmentPhoneInput extends Fragment implements View.OnClickListener {
	private ModifyPswActivity mActivityBelong = null;

	private EditText etPhone = null;
	private EditText etCheckCode = null;
	private AutoSecondCountDownButton btnGetCheckMs = null;
	private Button btnNext = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast ties this fragment to ModifyPswActivity; any other host activity throws
		// ClassCastException here.
		mActivityBelong = (ModifyPswActivity) getActivity();

		View layout = inflater.inflate(
				R.layout.activity_modify_psw_phone_input, container, false);

		btnNext = (Button) layout.findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);

		btnGetCheckMs = (AutoSecondCountDownButton) layout
				.findViewById(R.id.btn_get_check_msg);
		// mAscdbListener is a field initializer, so it already exists when this runs during
		// onCreateView.
		btnGetCheckMs.init(CountDownManager.getInstance(), mAscdbListener);

		etCheckCode = (EditText) layout.findViewById(R.id.et_check_code);
		etPhone = (EditText) layout.findViewById(R.id.et_phone);

		return layout;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnNext.getId()) {
				mActivityBelong.hideSoftInput();
				mActivityBelong.checkCheckCode();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Null when the fragment is detached before onCreateView has run.
		if (btnGetCheckMs != null) {
			btnGetCheckMs.removeCountDownListener();
		}
	}

	/**
	 * Reads the live EditText, so it works only after onCreateView. The activity calls it while
	 * this page is hidden, and a hidden fragment keeps its views.
	 */
	public String getPhone() {
		return etPhone.getText().toString();
	}

	public String getCheckCodeString() {
		return etCheckCode.getText().toString();
	}

	/**
	 * 计时器监听
	 */
	private AutoSecondCountDownButton.IASCDBListener mAscdbListener = new AutoSecondCountDownButton.IASCDBListener() {

		@Override
		public void onEnable(View v) {
			Button btn = (Button) v;
			btn.setText(getString(R.string.str_get_check_msg));
		}

		@Override
		public void onDisable(View v, int secondsWaiting) {
			Button btn = (Button) v;
			String text = getString(R.string.remaining_seconds);
			// Every '*' in the resource text becomes the count, so with 9 seconds left '9' takes
			// its place.
			text = text.replace("*", secondsWaiting + "");
			btn.setText(text);
		}

		@Override
		public int onSecondsWaiting(View v) {
			// 15 is the wait length given to the button each time it asks.
			return 15;
		}

		@Override
		public void onClick(View v) {
			mActivityBelong.getCheckCode();
		}
	};

}
