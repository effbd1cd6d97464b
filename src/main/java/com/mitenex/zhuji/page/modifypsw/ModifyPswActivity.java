/*
 * Runs the two-step password change. One content area swaps between the phone/check-code fragment
 * and the new-password fragment, and iCurrentPage records which one is shown. On the phone page,
 * the count-down button calls getCheckCode to request an SMS code and the next button calls
 * checkCheckCode; a successful server check moves to the password page. That page calls modify,
 * which sends phone, code, token and new password; a successful reply sets RESULT_OK and finishes.
 * Back on the password page returns to the phone page, while back on the phone page finishes
 * without a result.
 */
package com.mitenex.zhuji.page.modifypsw;

import android.app.Activity;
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
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.SimpleParser;
import com.mitenex.zhuji.parser.dataparser.UserLoginInfoParser;
import com.mitenex.zhuji.remotecall.CheckMsgRequestHelper;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.xh.af.CommonTopBar;
import com.xh.util.common.XUtils;

public class ModifyPswActivity extends BaseActivity {
	/**
	 * startMe passes this as the request code, so the caller matches it in its onActivityResult.
	 */
	public static final int REQUEST_CODE = 567;
	public static final int PAGE_INDEX_PHONE_INPUT = 0;
	public static final int PAGE_INDEX_PSW_INPUT = 1;

	public static void startMe(Activity context) {
		Intent intent = new Intent(context, ModifyPswActivity.class);
		context.startActivityForResult(intent, REQUEST_CODE);
	}

	private CommonTopBar commontopbar = null;
	private FragmentManager fragmentManager = null;
	private FragmentPhoneInput fragmentPhoneInput = null;
	private FragmentPswInput fragmentPswInput = null;
	/**
	 * -1 matches no page, so the first showFragment call never hits its early return.
	 */
	private int iCurrentPage = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_psw);

		init();
	}

	private void init() {
		commontopbar = (CommonTopBar) findViewById(R.id.commontopbar);
		commontopbar.set("修改密码", mCTBCL);
		
		fragmentManager = getSupportFragmentManager();
		// Fragments restored with a re-created activity are used again, not added twice.
		for (Fragment f : fragmentManager.getFragments()) {
			if (f instanceof FragmentPhoneInput) fragmentPhoneInput = (FragmentPhoneInput) f;
			if (f instanceof FragmentPswInput) fragmentPswInput = (FragmentPswInput) f;
		}
		// On a re-created activity iCurrentPage is back to -1, so this always shows the phone
		// page, hiding a restored password page.
		showFragment(PAGE_INDEX_PHONE_INPUT);
	}

	public void showFragment(int index) {
		// Asking for the current page again commits nothing.
		if (index == iCurrentPage) {
			return;
		}
		iCurrentPage = index;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Both known fragments are hidden first so only the chosen one stays visible. Fragments
		// here are hidden and never removed, which keeps the phone page's typed values readable
		// while the password page is showing.
		hideFragments(transaction);

		if (index == PAGE_INDEX_PHONE_INPUT) {
			// Each page is added once, on its first showing, and only shown again after that.
			if (fragmentPhoneInput == null) {
				fragmentPhoneInput = new FragmentPhoneInput();
				transaction.add(R.id.content, fragmentPhoneInput);
			} else {
				transaction.show(fragmentPhoneInput);
			}
		} else if (index == PAGE_INDEX_PSW_INPUT) {
			if (fragmentPswInput == null) {
				fragmentPswInput = new FragmentPswInput();
				transaction.add(R.id.content, fragmentPswInput);
			} else {
				transaction.show(fragmentPswInput);
			}
		}

		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (fragmentPhoneInput != null) {
			transaction.hide(fragmentPhoneInput);
		}

		if (fragmentPswInput != null) {
			transaction.hide(fragmentPswInput);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 返回操作
	 */
	public void back() {

		if (iCurrentPage == PAGE_INDEX_PHONE_INPUT) {
			// Finishing from the first page sets no result, so the caller receives the default
			// cancelled result.
			afterPswModify(false);
		} else if (iCurrentPage == PAGE_INDEX_PSW_INPUT) {
			showFragment(PAGE_INDEX_PHONE_INPUT);
		}
	}

	private void afterPswModify(boolean modifySuccess) {
		if (modifySuccess) {
			showToast("密码修改成功");
			setResult(RESULT_OK);
		}

		finish();
	}

	private CommonTopBar.CTBClickListner mCTBCL = new CommonTopBar.CTBClickListner() {
		@Override
		public void onCTBBackClick() {
			back();
		}

	};

	//============================================================================================================
	// 请求获取验证码
	//============================================================================================================
	/**
	 * 请求获取验证码
	 */
	public void getCheckCode() {
		// Only an empty phone is rejected before the request; the two null arguments are passed to
		// CheckMsgRequestHelper as they are.
		String phone = fragmentPhoneInput.getPhone();
		if (XUtils.isStrEmpty(phone)) {
			String tip = getString(R.string.str_registration_tip1);
			showToast(tip);
			return;
		}

		/**
		 * 请求“短信验证码”接口
		 */
		CheckMsgRequestHelper.getPswModifyCheckCode(this, phone, null, null);
	}

	/**
	 * 修改密码
	 * 
	 * @param psw 新密码
	 */
	public void modify(String psw) {
		// Phone and code come from the hidden first page; they are the same values checkCheckCode
		// already sent for verification.
		String phone = fragmentPhoneInput.getPhone();
		String checkcode = fragmentPhoneInput.getCheckCodeString();

		showProgressHUD(null);
		String token = UserInfo.getToken(this);
		// pwd is stored before the request because mCallBack, a shared field, needs it to parse
		// the reply.
		pwd = psw;
		HttpRemoteCall.modifyPsw(token, phone, checkcode, psw, mCallBack);
	}

	/**
	 * Holds the password from the latest modify call, which mCallBack.onSuccess hands to the
	 * parser.
	 */
	String pwd = "";
	private RequestCallBack<String> mCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			// Every failure, whatever its cause, shows the timeout text.
			hideProgressHUD();
			String str = getString(R.string.str_timeout);
			ModifyPswActivity.this.showToast(str);
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			hideProgressHUD();
			String result = response.result;
			// The reply is parsed together with the new password. A null entry or an unsuccessful
			// response keeps the user on this page with a failure toast.
			DataEntry<UserInfo> de =UserLoginInfoParser._parse(
					result, pwd, ModifyPswActivity.this,0);
			if (de == null || !de.isReponseSuccess()) {
				showToast("密码修改失败了...");
			} else {
				afterPswModify(true);
			}
		}
	};
	
	//============================================================================================================
	// 验证验证码
	//============================================================================================================
	/**
	 * 验证验证码
	 */
	public void checkCheckCode() {
		String phone = fragmentPhoneInput.getPhone();
		String checkcode = fragmentPhoneInput.getCheckCodeString();
		// Phone is checked before code, so when both are empty only the phone tip appears.
		if (XUtils.isStrEmpty(phone)) {
			String tip = getString(R.string.str_registration_tip1);
			showToast(tip);
			return;
		}
		if (XUtils.isStrEmpty(checkcode)) {
			String tip = getString(R.string.str_input_check_msg1);
			showToast(tip);
			return;
		}

		showProgressHUD(null);
		HttpRemoteCall.checkModifyPswCheckCode(phone, checkcode,
				mCheckCheckCodeCallBack);
	}
	
	private RequestCallBack<String> mCheckCheckCodeCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			hideProgressHUD();
			String str = getString(R.string.str_timeout);
			ModifyPswActivity.this.showToast(str);
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			hideProgressHUD();
			String result = response.result;
			DataEntry<?> de = SimpleParser._parse(result, null);
			if (de == null || !de.isReponseSuccess()) {
				showToast("验证码错误");
			} else {
				// Only a successful verification opens the password page.
				showFragment(PAGE_INDEX_PSW_INPUT);
			}
		}
	};
}
