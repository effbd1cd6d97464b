/*
 * Collects a username and the password twice on the registration password page. When all three
 * fields pass the checks in register, it hands the password and username to
 * RegisterActivity.register.
 */
package com.mitenex.zhuji.page.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mitenex.zhuji.R;
import com.xh.util.common.XUtils;

public class FragmentPswInput extends Fragment implements View.OnClickListener {
	private RegisterActivity mActivityBelong = null;

	private Button btnRegistor = null;
	private EditText etUsername = null;
	private EditText etPsw = null;
	private EditText etRePsw = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast ties this page to RegisterActivity.
		mActivityBelong = (RegisterActivity) getActivity();

		View layout = inflater.inflate(R
				.layout.activity_register_psw_input, container,
				false);

		btnRegistor = (Button) layout
				.findViewById(R.id.btn_register);
		btnRegistor.setOnClickListener(this);

		etUsername = (EditText) layout.findViewById(R.id.et_username);
		etPsw = (EditText) layout.findViewById(R.id.et_psw);
		etRePsw = (EditText) layout.findViewById(R.id.et_repsw);
		return layout;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnRegistor.getId()) {
			mActivityBelong.hideSoftInput();
			register();
		}
	}

	/**
	 * 注册
	 * 
	 * @return 输入校验是否通过
	 */
	private boolean register() {
		String tip = null;
		String username = etUsername.getText().toString();
		String psw = etPsw.getText().toString();
		String rePsw = etRePsw.getText().toString();
		// Each failing check overwrites tip, so the last one wins and the empty-username tip
		// outranks all others. With username 'a', psw empty and rePsw 'x', the mismatch tip is set
		// first and then replaced by the empty-password tip, which is the one shown.
		if (!psw.equals(rePsw)) {
			tip = mActivityBelong
					.getString(R.string.str_psw_setting4);
		}
		if (XUtils.isStrEmpty(rePsw)) {
			tip = mActivityBelong
					.getString(R.string.str_psw_setting3);
		}
		if (XUtils.isStrEmpty(psw)) {
			tip = mActivityBelong.getString(R.string.str_psw_setting2);
		}
		if (XUtils.isStrEmpty(username)) {
			tip = mActivityBelong.getString(R.string.str_psw_username);
		}

		boolean success;
		if (tip != null) {
			// Any failed check ends here with a toast, and nothing is sent.
			mActivityBelong.showToast(tip);
			success = false;
		} else {
			// Note the argument order: password first, then username.
			mActivityBelong.register(psw, username);
			success = true;
		}

		return success;
	}
}
