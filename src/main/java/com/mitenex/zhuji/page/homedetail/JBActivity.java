/*
 * Shows five options for the id rid, lets the user pick one, and submits the choice. startMe opens
 * the screen only for a non-empty rId and a saved token. init wires the five rows and the OK
 * button to onClick, which moves the single selection through setSelectionState or calls modify.
 * modify sends the token, rid and selection number through HttpRemoteCall.jubao behind a progress
 * overlay. It closes the screen once the parsed reply reports success.
 */
package com.mitenex.zhuji.page.homedetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.SimpleParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.xh.af.CommonTopBar;
import com.xh.util.common.XUtils;

/**
 * 举报
 */
public class JBActivity extends BaseActivity implements View.OnClickListener {

	private CommonTopBar mCommontopbar = null;

	/**
	 * Clickable rows for the five options; a click on row n selects option n.
	 */
	private View v1 = null;
	private View v2 = null;
	private View v3 = null;
	private View v4 = null;
	private View v5 = null;
	
	/**
	 * Markers of the chosen row; setSelectionState keeps exactly one of them visible.
	 */
	private ImageView iv1Selected = null;
	private ImageView iv2Selected = null;
	private ImageView iv3Selected = null;
	private ImageView iv4Selected = null;
	private ImageView iv5Selected = null;

	private Button btnOK = null;
	/**
	 * Id read from the intent in onCreate and sent with the choice.
	 */
	private String rid = null;

	/**
	 * Does nothing for an empty rId; without a saved token it opens LoginActivity instead of this
	 * screen.
	 */
	public static void startMe(Activity from, String rId) {
		if (!XUtils.isStrEmpty(rId)) {
			String token = UserInfo.getToken(from);
			if (XUtils.isStrEmpty(token)) {
				LoginActivity.startMe(from);
			} else {
				Intent i = new Intent(from, JBActivity.class);
				// This key must match the one onCreate reads back.
				i.putExtra("rid", rId);
				from.startActivity(i);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jb);
		rid = getIntent().getStringExtra("rid");
		init();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private void init() {
		mCommontopbar = (CommonTopBar) findViewById(R.id.user_topbar);
		// The top bar's back arrow goes through onBackPressed, so both back paths just finish.
		mCommontopbar.set("举报", new CommonTopBar.CTBClickListner() {
			@Override
			public void onCTBBackClick() {
				onBackPressed();
			}
		});
		v1 = findViewById(R.id.rl_1);
		v1.setOnClickListener(this);
		v2 = findViewById(R.id.rl_2);
		v2.setOnClickListener(this);
		v3 = findViewById(R.id.rl_3);
		v3.setOnClickListener(this);
		v4 = findViewById(R.id.rl_4);
		v4.setOnClickListener(this);
		v5 = findViewById(R.id.rl_5);
		v5.setOnClickListener(this);
		
		iv1Selected = (ImageView) findViewById(R.id.iv_1);
		iv2Selected = (ImageView) findViewById(R.id.iv_2);
		iv3Selected = (ImageView) findViewById(R.id.iv_3);
		iv4Selected = (ImageView) findViewById(R.id.iv_4);
		iv5Selected = (ImageView) findViewById(R.id.iv_5);
		
		btnOK = (Button) findViewById(R.id.btn_ok);
		btnOK.setOnClickListener(this);
		// mCurrentSelection starts at 0, so this first call is not skipped by the equality check,
		// and option 1 starts selected.
		setSelectionState(1);
	}

	/**
	 * Holds 1 to 5 once init has run; modify sends it as the chosen option.
	 */
	private int mCurrentSelection = 0;

	private void setSelectionState(int state) {
		if (mCurrentSelection == state)
			return;
		mCurrentSelection = state;
		if (state == 1) {
			iv1Selected.setVisibility(View.VISIBLE);
			iv2Selected.setVisibility(View.INVISIBLE);
			iv3Selected.setVisibility(View.INVISIBLE);
			iv4Selected.setVisibility(View.INVISIBLE);
			iv5Selected.setVisibility(View.INVISIBLE);
		} else if (state == 2) {
			iv1Selected.setVisibility(View.INVISIBLE);
			iv2Selected.setVisibility(View.VISIBLE);
			iv3Selected.setVisibility(View.INVISIBLE);
			iv4Selected.setVisibility(View.INVISIBLE);
			iv5Selected.setVisibility(View.INVISIBLE);
		} else if (state == 3) {
			iv1Selected.setVisibility(View.INVISIBLE);
			iv2Selected.setVisibility(View.INVISIBLE);
			iv3Selected.setVisibility(View.VISIBLE);
			iv4Selected.setVisibility(View.INVISIBLE);
			iv5Selected.setVisibility(View.INVISIBLE);
		} else if (state == 4) {
			iv1Selected.setVisibility(View.INVISIBLE);
			iv2Selected.setVisibility(View.INVISIBLE);
			iv3Selected.setVisibility(View.INVISIBLE);
			iv4Selected.setVisibility(View.VISIBLE);
			iv5Selected.setVisibility(View.INVISIBLE);
		} else if (state == 5) {
			iv1Selected.setVisibility(View.INVISIBLE);
			iv2Selected.setVisibility(View.INVISIBLE);
			iv3Selected.setVisibility(View.INVISIBLE);
			iv4Selected.setVisibility(View.INVISIBLE);
			iv5Selected.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_1) {
			setSelectionState(1);
		} else if (v.getId() == R.id.rl_2) {
			setSelectionState(2);
		} else if (v.getId() == R.id.rl_3) {
			setSelectionState(3);
		} else if (v.getId() == R.id.rl_4) {
			setSelectionState(4);
		} else if (v.getId() == R.id.rl_5) {
			setSelectionState(5);
		} else if (v.getId() == R.id.btn_ok) {
			modify();
		}
	}
	private void modify() {
		// The overlay is hidden again in both callbacks.
		showProgressHUD("");
		String token = UserInfo.getToken(JBActivity.this);
		// The selection is sent as text, for example option 3 as the string 3.
		HttpRemoteCall.jubao(token, rid, mCurrentSelection+"", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressHUD();
				// Every failure shows the connection-timeout text, whatever its cause.
				showToast("连接超时");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressHUD();
				String r = responseInfo.result;
				// Success needs a non-null parsed entry that reports success; anything else keeps
				// the screen open with the failure toast.
				DataEntry de = SimpleParser._parse(r, MainApplication.mGlobalUserLoginStatuFilter);
				if (de != null && de.isReponseSuccess()) {
					showToast("举报成功");
					onBackPressed();
				} else {
					showToast("举报失败");
				}
			}
		});
	}
}
