/*
 * Static helpers for the payment code: info-level logging, an OK-only alert shown on the activity
 * returned by ZhujiApp.getIns().getNowActivity(), and a thin wrapper over ProgressDialog.show.
 */
package com.mitenex.zhuji.oldZJ.tengwang.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;

/**
 * 支付用的日志、提示框、进度框
 */
public class BaseHelper {

	public static void log(String tag, String info) {
		Log.i(tag, info);
	}

	/**
	 * 在当前页面上显示提示框
	 */
	public static void showDialog(String title, String text, int icon) {
		// The dialog is attached to whichever activity getNowActivity reports, not to a
		// caller-supplied context.
		new AlertDialog.Builder(ZhujiApp.getIns().getNowActivity()).setIcon(icon).setTitle(title)
				.setMessage(text).setPositiveButton("确定", null).show();
	}

	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
