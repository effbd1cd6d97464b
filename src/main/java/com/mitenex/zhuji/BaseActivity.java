/*
 * Base for the older screens: each instance registers itself in the shared activity manager on
 * create and unregisters on destroy, and it offers toasts, a lazily created progress overlay and
 * soft-keyboard helpers. setContentView swaps shared layouts to their older variant, so subclasses
 * must call it before looking up any views.
 */
package com.mitenex.zhuji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.xh.util.common.MyActivityManager;

/**
 * 旧版页面的基类：提示、进度框、软键盘，并把页面登记到全局页面管理器
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Created on the first showProgressHUD call and then reused; hideProgressHUD and onDestroy
	 * both tolerate it still being null.
	 */
	private SVProgressHUD mProgressHUD = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering after super.onCreate lets MainApplication.Exit finish this screen along with
		// the others.
		MainApplication.mGlobalActivityManager.add(this);
	}

	/**
	 * 与新版共用的布局（activity_login、activity_register、activity_search）里，旧版的控件在默认不显示的 ll_page 里：
	 * 显示它，去掉新版的 ll_current，同 id 的控件就只找得到旧版的
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Layouts without ll_current skip the swap. ll_current is removed rather than hidden, so
		// later findViewById calls for shared ids reach the old controls.
		View current = findViewById(R.id.ll_current);
		if (current != null) {
			((ViewGroup) current.getParent()).removeView(current);
			findViewById(R.id.ll_page).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the overlay from outliving the window it belongs
		// to.
		hideProgressHUD();
		// The entry is removed only if it still points to this instance, so an entry under the
		// same key that refers to another instance stays registered.
		if (MainApplication.mGlobalActivityManager.get(MyActivityManager.getActivityKey(this)) == this) {
			MainApplication.mGlobalActivityManager.remove(MyActivityManager.getActivityKey(this));
		}
		super.onDestroy();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @param msg 为null时只显示进度
	 */
	public void showProgressHUD(String msg) {
		if (mProgressHUD == null) {
			mProgressHUD = new SVProgressHUD(this);
		}
		// A null message becomes an empty status, so only the spinner shows; the BlackCancel mask
		// type is passed on every call.
		mProgressHUD.showWithStatus(msg == null ? "" : msg, SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
	}

	public void hideProgressHUD() {
		if (mProgressHUD != null && mProgressHUD.isShowing()) {
			mProgressHUD.dismiss();
		}
	}

	public void hideSoftInput() {
		View v = getCurrentFocus();
		// With no focused view, the decor view's window token is used, and the keyboard can still
		// be hidden.
		if (v == null) {
			v = getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 延迟delayMillis毫秒后让输入框获得焦点并弹出软键盘
	 */
	public void showSoftInput(final EditText et, int delayMillis) {
		// The request runs on the edit text's own queue after delayMillis. Focus is requested
		// first because SHOW_IMPLICIT acts on the focused view.
		et.postDelayed(new Runnable() {
			@Override
			public void run() {
				et.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
			}
		}, delayMillis);
	}
}
