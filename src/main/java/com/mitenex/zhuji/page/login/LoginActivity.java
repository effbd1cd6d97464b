/*
 * Takes a phone number and password, logs in through HttpRemoteCall and reports the outcome with
 * setResult(RESULT_CODE) and a RESULT_LOGIN extra of RESULT_LOGIN_SUCCESS or RESULT_LOGIN_FAIL. A
 * successful login does not finish at once. back(true) first fetches the user center info and
 * opens BindPhoneActivity when no mobile number is on record; otherwise it reports success.
 * Results from activities started here re-enter that flow through onActivityResult. Leaving
 * through the top bar or the back key always reports failure.
 */
package com.mitenex.zhuji.page.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.UserCenterInfo;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.modifyphone.BindPhoneActivity;
import com.mitenex.zhuji.page.modifypsw.ModifyPswActivity;
import com.mitenex.zhuji.page.register.RegisterActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.UserCenterInfoParser;
import com.mitenex.zhuji.parser.dataparser.UserLoginInfoParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.test.AppUtils;
import com.xh.af.CommonTopBar;
import com.xh.util.common.XUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener
{
	public final static int REQUEST_CODE = 147;
	public final static int RESULT_CODE = 148;
	
	public final static String RESULT_LOGIN = "r";
	public final static String RESULT_LOGIN_SUCCESS = "s";
	public final static String RESULT_LOGIN_FAIL = "f";
	
	
	private CommonTopBar commontopbar = null;
	private EditText etPhone = null;
	private EditText etPsw = null;
	private Button btnForgetPsw = null;
	private Button btnLogin = null;
	private Button btnRegister = null;
	
	private String username = null;
	private String psw = null;

	
	public static void startMe(Context c)
	{
		Intent intent = new Intent(c, LoginActivity.class);
		c.startActivity(intent);
	}

	/**
	 * Static helper that lets other screens prompt for login. The dialog cannot be cancelled, so
	 * the caller's listener receives whichever button is chosen.
	 */
	public static void showLoginTipDialog(Context c, DialogInterface.OnClickListener okCallBack)
	{
		String title = c.getString(R.string.str_tip);
		String tip = c.getString(R.string.str_tip_login1);
		XUtils.showDialog(okCallBack, title, tip, c).setCancelable(false);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_login);
		
		init();
	}
	
	
	private void init()
	{
		commontopbar = (CommonTopBar)findViewById(R.id.commontopbar);
		String title = getString(R.string.str_login);
		commontopbar.set(title, mCTBCL);
		
		etPhone = (EditText)findViewById(R.id.et_username);
		etPsw = (EditText)findViewById(R.id.et_psw);
		
		btnForgetPsw = (Button)findViewById(R.id.btn_forget_psw);
		btnForgetPsw.setOnClickListener(this);
		
		btnLogin = (Button)findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(this);
		
		btnRegister = (Button)findViewById(R.id.btn_registration);
		btnRegister.setOnClickListener(this);
	}

	
	private CommonTopBar.CTBClickListner mCTBCL = new CommonTopBar.CTBClickListner()
	{
		@Override
		public void onCTBBackClick()
		{
			back(false);
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bResult = false;
		// Consumes the back key so the screen reports a failed login instead of finishing without
		// a result.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			back(false);
			
			bResult = true;
		}
		else
		{
			bResult = super.onKeyDown(keyCode, event);
		}
		
		return bResult;
	}
	
	
	@Override
	public void onClick(View v)
	{
		// Buttons are told apart by view id, and each branch hides the keyboard before leaving or
		// sending.
		if (v.getId() == btnForgetPsw.getId())
		{
			hideSoftInput();
			
			ModifyPswActivity.startMe(this);
		}
		else if (v.getId() == btnLogin.getId())
		{
			hideSoftInput();
			
			remoteLogin();
		}
		else if (v.getId() == btnRegister.getId())
		{
			hideSoftInput();
			
			RegisterActivity.startMe(this);
		}
	}
	
	private void remoteLogin()
	{
		username = etPhone.getText().toString();
		psw = etPsw.getText().toString();
		
		// Both fields must be non-empty; otherwise only a toast appears and no request is sent.
		if (XUtils.isStrEmpty(username) ||
			XUtils.isStrEmpty(psw))
		{
			showToast(getString(R.string.str_username_or_psw_not_be_null));
			
			return;
		}

		String deviceid = AppUtils.getDeviceID(this);
		// The HUD shown here is hidden in both callbacks of mLoginCallBack.
		showProgressHUD(null);
		HttpRemoteCall.login(username, psw, deviceid, mLoginCallBack);
	}
	
	private RequestCallBack<String> mLoginCallBack = new RequestCallBack<String>()
	{
		@Override
		public void onFailure(HttpException error,
				String msg)
		{
			hideProgressHUD();
			showToast(getString(R.string.str_login_timeout));
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo)
		{
			hideProgressHUD();
			
			String json = responseInfo.result;
			// The typed password and this activity are passed to the parser along with the
			// response.
			DataEntry<UserInfo> de = UserLoginInfoParser._parse(json, psw, LoginActivity.this, 0);
			if ((de == null) || !de.isReponseSuccess() || (de.getEntity() == null))
			{
				showToast("登录失败");

				return;
			}

			// back(true) only starts the asynchronous phone-binding check, so JPush registration
			// runs while that request is still pending.
			back(true);
			
			MainApplication.registerJPushInfoToServer();
		}
	};
	
	/**
	 * true leads to the phone-binding check. false finishes at once with the failure result.
	 */
	private void back(boolean bLoginSuccess)
	{
		if (bLoginSuccess)
		{
			checkIfPhoneBind();
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra(RESULT_LOGIN, RESULT_LOGIN_FAIL);
			
			setResult(RESULT_CODE, intent);
			finish();
		}
	}
	private void loginSuccess()
	{
		Intent intent = new Intent();
		intent.putExtra(RESULT_LOGIN, RESULT_LOGIN_SUCCESS);
		
		setResult(RESULT_CODE, intent);
		finish();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// A result whose "rr" extra equals "rs" under codes 157/158, or RESULT_OK under 567,
		// re-runs the binding check through back(true). RESULT_OK under 167 reports success
		// directly. Any other combination leaves this screen open.
		if ((requestCode == 157) &&
			(resultCode == 158))
		{
			String result = data.getStringExtra("rr");
			if ("rs".equals(result))
			{
				back(true);
			}
		}
		else if (requestCode == 567)
		{
			if (resultCode == RESULT_OK)
			{
				back(true);
			}
		}
		else if ((requestCode == 167) &&
			(resultCode == RESULT_OK))
		{
			loginSuccess();
		}
	}
	
	private void checkIfPhoneBind()
	{
		String token = UserInfo.getToken(this);
		HttpRemoteCall.getUserCenterInfo(token, new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException exception, String msg)
			{
				// If the user center info cannot be fetched or parsed, the login still counts as
				// successful.
				loginSuccess();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				String json = responseInfo.result;
				DataEntry<UserCenterInfo> de = UserCenterInfoParser._parse(json, null);
				if ((de == null) || !de.isReponseSuccess() || (de.getEntity() == null))
				{
					loginSuccess();
					
					return;
				}
				
				UserCenterInfo uci = de.getEntity();
				if (XUtils.isStrEmpty(uci.mobile))
				{
					// This screen is not finished here. It stays open until a later result in
					// onActivityResult or the back key closes it.
					BindPhoneActivity.startMe(LoginActivity.this);
				}
				else
				{
					loginSuccess();
				}
			}
		});
	}
}
