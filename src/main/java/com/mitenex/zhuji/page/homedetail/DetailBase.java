/*
 * Base activity that records, from the KEY_START_FROM_MSG_PUSH extra, whether it was opened by a
 * push message, and changes back handling for that case.
 */
package com.mitenex.zhuji.page.homedetail;

import android.os.Bundle;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.page.loading.LoadingActivity;
import com.xh.util.common.MyActivityManager;

public class DetailBase extends BaseActivity {

	protected static final String KEY_START_FROM_MSG_PUSH = "__ksf";

	protected boolean mIsStartFromMsgPush = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsStartFromMsgPush = getIntent().getBooleanExtra(KEY_START_FROM_MSG_PUSH, false);
	}

	@Override
	public void onBackPressed() {
		if (mIsStartFromMsgPush) {
			MyActivityManager gam = MainApplication.mGlobalActivityManager;
			if (gam == null)
				return;
			// If such a screen is the only tracked activity, LoadingActivity starts before this
			// one finishes.
			if (gam.getActiviySize() <= 1) {
				LoadingActivity.startMe(this);
			}
		}
		finish();
	}
}
