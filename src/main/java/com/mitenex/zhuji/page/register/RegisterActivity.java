/*
 * Runs a two-step sign-up: a phone and check-code page, then a password page, both fragments in
 * R.id.content that showFragment swaps by hiding every existing one and then showing or adding the
 * target. checkCheckCode and register read the phone and code from the phone fragment, show a
 * progress HUD and send requests whose callbacks hide it again. A verified code advances to the
 * password page, and a successful registration finishes the activity with RESULT_CODE and an
 * outcome extra. The back key and the top-bar back button both go through back(). pwd carries the
 * password from register() to the response parser.
 */
package com.mitenex.zhuji.page.register;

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

public class RegisterActivity extends BaseActivity
{
	/**
	 * Started for result with REQUEST_CODE; the caller gets RESULT_CODE back and reads
	 * RESULT_REGISTER from the data intent to tell success from failure.
	 */
	public static void startMe(Activity context)
	{
		Intent i = new Intent(context,RegisterActivity.class);
		context.startActivityForResult(i, REQUEST_CODE);
	}
	
	public static final String RESULT_REGISTER = "rr";
	public static final String RESULT_REGISTER_SUCCESS = "rs";
	public static final String RESULT_REGISTER_FAIL = "rf";	
	public static final int REQUEST_CODE = 157;
	public static final int RESULT_CODE = 158;
	public static final int PAGE_INDEX_PHONE_INPUT = 0;
	public static final int PAGE_INDEX_PSW_INPUT = PAGE_INDEX_PHONE_INPUT+1;
	
	/**
	 * Set by register() just before the request, so the success callback can hand the same
	 * password to UserLoginInfoParser; empty until register runs.
	 */
	String pwd = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);		
		init();
		
	}

	
	private CommonTopBar commontopbar = null;
	private FragmentManager fragmentManager = null;
	private FragmentPhoneInput fragmentPhoneInput = null;
	private FragmentPswInput fragmentPswInput = null;
	/**
	 * -1 matches no page index, so the first showFragment call made from init always runs its
	 * transaction.
	 */
	private int iCurrentPage = -1;
	
	private void init() {
		commontopbar = (CommonTopBar) findViewById(R.id.commontopbar);
		String title = getString(R.string.str_registration);
		commontopbar.set(title, mCTBCL);	
		fragmentManager = getSupportFragmentManager();
		// Fragments restored with a re-created activity are used again, not added twice.
		for (Fragment f : fragmentManager.getFragments()) {
			if (f instanceof FragmentPhoneInput) fragmentPhoneInput = (FragmentPhoneInput) f;
			if (f instanceof FragmentPswInput) fragmentPswInput = (FragmentPswInput) f;
		}
		showFragment(PAGE_INDEX_PHONE_INPUT);
	}
	
	
	/**
	 * Calls for the page already shown do nothing, so no empty transaction is committed. An index
	 * other than the two page constants hides both fragments and shows none, yet still becomes
	 * iCurrentPage.
	 */
	public void showFragment(int index) {
		if (index != iCurrentPage) {
			iCurrentPage = index;
			setTopBarStatu(index);
			// Hiding and then adding or showing happen in one transaction, so the page switch is
			// applied together on commit.
			FragmentTransaction ft = fragmentManager.beginTransaction();
			hideFragments(ft);

			if (index == PAGE_INDEX_PHONE_INPUT) {
				if (fragmentPhoneInput == null) {
					fragmentPhoneInput = new FragmentPhoneInput();
					ft.add(R.id.content, fragmentPhoneInput);
				} else {
					ft.show(fragmentPhoneInput);
				}
			} else if (index == PAGE_INDEX_PSW_INPUT) {
				if (fragmentPswInput == null) {
					fragmentPswInput = new FragmentPswInput();
					ft.add(R.id.content, fragmentPswInput);
				} else {
					ft.show(fragmentPswInput);
				}
			}

			ft.commit();
		}
	}
	
	/**
	 * Both known pages get the registration title; any other index leaves the title unchanged.
	 */
	private void setTopBarStatu(int index) {
		if (index == PAGE_INDEX_PHONE_INPUT) {
			commontopbar.setTitle(getString(R.string.str_registration));
		} else if (index == PAGE_INDEX_PSW_INPUT) {
			commontopbar.setTitle(getString(R.string.str_registration));
		}
	}
	
	private void hideFragments(FragmentTransaction ft) {
		if (fragmentPhoneInput != null) {
			ft.hide(fragmentPhoneInput);
		}
		if (fragmentPswInput != null) {
			ft.hide(fragmentPswInput);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consuming the back key stops the default handling from closing the activity; back()
		// decides instead.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			back();
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}


	/**
	 * The result code is RESULT_CODE in both cases; the outcome travels in the extra, e.g. success
	 * puts "rs" under the key "rr", failure puts "rf".
	 */
	private void afterRegistration(boolean registrationSuccess)
	{
		Intent in = new Intent();
		in.putExtra(RESULT_REGISTER,registrationSuccess?RESULT_REGISTER_SUCCESS:RESULT_REGISTER_FAIL);
		setResult(RESULT_CODE, in);			
		finish();			
	}	
	
	
	/**
	 * On the password page this returns to the phone page; on the phone page it finishes with a
	 * fail result; any other iCurrentPage does nothing.
	 */
	public void back() {

		if (iCurrentPage == PAGE_INDEX_PHONE_INPUT) {
			afterRegistration(false);
			
		} else if (iCurrentPage == PAGE_INDEX_PSW_INPUT) {
			showFragment(PAGE_INDEX_PHONE_INPUT);
		}

	}
	
	
	private CommonTopBar.CTBClickListner mCTBCL = new CommonTopBar.CTBClickListner()
	{
		
		@Override
		public void onCTBBackClick()
		{
			back();
		}
	};
	
	
	// -------------------------------------网络操作类---------------------------------------
	
	private RequestCallBack<String> mRegisterCallBack = new RequestCallBack<String>()
	{

		@Override
		public void onFailure(HttpException arg0, String arg1)
		{
			hideProgressHUD();
			String str = getString(R.string.str_timeout);
			showToast(str);			
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo)
		{
			hideProgressHUD();
			
			String r = responseInfo.result;
			// Uses the pwd stored by register(), so register must set it before sending the
			// request.
			DataEntry<UserInfo> de = UserLoginInfoParser._parse(r, pwd, RegisterActivity.this, 0);
			
			// error() also reports the problem: a null entry goes through onFailure (hide HUD,
			// timeout toast), and a failed response shows the server's message before this branch
			// adds its own toast.
			if(error(de) == false)
			{
				afterRegistration(true);				
			}
			else 
			{
				hideProgressHUD();
				showToast("注册失败了...");	
			}			
		}		
		
		// Returns true when the entry is null or not a success response, false only for a
		// successful one.
		private boolean error(DataEntry<UserInfo> de)
		{
			boolean error = true;
			if (de == null)
			{
				onFailure(null, null);
			}
			else if (!de.isReponseSuccess())
			{
				showToast(de.getMessage());
			}
			else
			{
				error = false;				
			}
			return error;
		}
	};	
	
	
	private RequestCallBack<String> mCheckCheckCodeCallBack = new RequestCallBack<String>()
	{

		@Override
		public void onFailure(HttpException arg0, String arg1)
		{
			hideProgressHUD();
			String str = getString(R.string.str_timeout);
			showToast(str);	
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo)
		{
			hideProgressHUD();			
			String r = responseInfo.result;
			DataEntry de = SimpleParser._parse(r, null);			
			// Only a parsed success response advances to the password page; a null entry or a
			// failed response shows a toast and keeps the user on the phone page.
			if(de!=null&&de.isReponseSuccess())
			{
				showFragment(RegisterActivity.PAGE_INDEX_PSW_INPUT);
			}
			else
			{
				showToast("验证码错误");	
			}
		}		
		
	};	
	
	
	/**
	 * Needs a non-empty phone; otherwise it shows a tip and sends nothing. The request goes
	 * through CheckMsgRequestHelper, and no progress HUD is shown here.
	 */
	public void getCheckCode()
	{
		String phone = fragmentPhoneInput.getPhone();
		
		if(XUtils.isStrEmpty(phone))
		{
			String tip = getString(R.string.str_registration_tip1);
			showToast(tip);
			return;			
		}
		
		CheckMsgRequestHelper.getRegisterCheckCode(this, phone, null, null);
	}
	
	
	/**
	 * The phone fragment is only hidden, never removed, while the password page is shown, so its
	 * phone and code are still readable here. They are not re-checked; checkCheckCode validated
	 * them before this page could appear.
	 */
	public void register(String psw,String username)
	{
		String phone = fragmentPhoneInput.getPhone();
		String checkcode = fragmentPhoneInput.getCheckCodeString();
		
		showProgressHUD(null);
		pwd = psw;
		HttpRemoteCall.register(phone, checkcode, username, psw, mRegisterCallBack);		
	}
	
	
	/**
	 * Checks the phone first, then the code, and shows the tip for the first empty one; only when
	 * both are filled does it show the HUD and send.
	 */
	public void checkCheckCode()
	{
		String phone = fragmentPhoneInput.getPhone();
		String checkcode = fragmentPhoneInput.getCheckCodeString();
		
		if(XUtils.isStrEmpty(phone))
		{
			String tip = getString(R.string.str_registration_tip1);
			showToast(tip);
			return;			
		}
		if(XUtils.isStrEmpty(checkcode))
		{
			String tip = getString(R.string.str_input_check_msg1);
			showToast(tip);
			return;			
		}
		showProgressHUD(null);
		HttpRemoteCall.checkCheckCode(phone, checkcode, mCheckCheckCodeCallBack);
	}
	
}
