/*
 * Collects the new password twice on the second page of the password change flow. When both fields
 * pass the checks in modify, it passes the password to ModifyPswActivity.modify for the server
 * call.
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
import com.xh.util.common.XUtils;

public class FragmentPswInput extends Fragment implements View.OnClickListener {
	private ModifyPswActivity mActivityBelong = null;

	private Button btnModify = null;
	private EditText etPsw = null;
	private EditText etRePsw = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivityBelong = (ModifyPswActivity) getActivity();

		View layout = inflater.inflate(R
				.layout.activity_modify_psw_psw_input, container,
				false);

		btnModify = (Button) layout
				.findViewById(R.id.btn_modify);
		btnModify.setOnClickListener(this);

		etPsw = (EditText) layout.findViewById(R.id.et_psw);
		etRePsw = (EditText) layout.findViewById(R.id.et_repsw);
		return layout;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnModify.getId()) {
			mActivityBelong.hideSoftInput();
			modify();
		}
	}

	/**
	 * 修改密码
	 * 
	 * @return 输入校验是否通过
	 */
	private boolean modify() {
		String tip = null;
		String psw = etPsw.getText().toString();
		String rePsw = etRePsw.getText().toString();
		// Each failing check overwrites tip, so the last one wins. With psw empty and rePsw 'abc',
		// the mismatch tip is set first and then replaced by the empty-password tip, which is the
		// one shown.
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

		boolean success;
		if (tip != null) {
			mActivityBelong.showToast(tip);
			success = false;
		} else {
			// No request is sent while any tip is set; only input that passes every check reaches
			// the activity.
			mActivityBelong.modify(psw);
			success = true;
		}

		return success;
	}
}
