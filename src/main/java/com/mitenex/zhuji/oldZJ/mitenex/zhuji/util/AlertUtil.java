/*
 * Builds and shows AlertDialogs. The alerts with one or two buttons cannot be dismissed with back
 * or by touching outside. Choice lists write the chosen string into a TextView. The array-resource
 * and List overloads both become a String[] and pass through one private builder.
 * intentionShowChoice also records the chosen index in Post_findjob_View and asks the given view
 * to load items for it.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Post_findjob_View;

import java.util.List;

/**
 * 提示框和选择框
 */
public class AlertUtil {

	/**
	 * 只有一个按钮的提示框
	 */
	public static void showAlert(Context context, int titleId, String msg, String btnText,
			DialogInterface.OnClickListener listener) {
		// With setCancelable(false) the dialog closes only through its button, which still
		// dismisses it when the listener is null.
		new AlertDialog.Builder(context).setTitle(titleId).setMessage(msg)
				.setPositiveButton(btnText, listener).setCancelable(false).show();
	}

	/**
	 * 有确定和取消两个按钮的提示框
	 */
	public static void showAlert(Context context, int titleId, String msg, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		new AlertDialog.Builder(context).setTitle(titleId).setMessage(msg)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener).setCancelable(false).show();
	}

	/**
	 * 从数组资源中选择一项，选中的文字填入textView
	 */
	public static void showChoice(Context context, TextView textView, int arrayId, int titleId) {
		// The array is read from resources on every call, so arrayId must name a string-array
		// resource.
		showChoice(context, textView, context.getResources().getStringArray(arrayId), titleId);
	}

	/**
	 * 从列表中选择一项，选中的文字填入textView
	 */
	public static void showChoice(Context context, TextView textView, List<String> items, int titleId) {
		showChoice(context, textView, items.toArray(new String[items.size()]), titleId);
	}

	private static void showChoice(Context context, final TextView textView, final String[] items,
			int titleId) {
		// This list dialog stays cancelable, so backing out leaves textView unchanged.
		new AlertDialog.Builder(context).setTitle(titleId)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						textView.setText(items[which]);
					}
				}).show();
	}

	/**
	 * 选择求职意向大类，选中后记下位置并加载对应的小类
	 */
	public static void intentionShowChoice(Context context, final TextView textView,
			final List<String> items, int titleId, final Post_findjob_View findjobView) {
		new AlertDialog.Builder(context).setTitle(titleId)
				.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						textView.setText(items.get(which));
						// position is a static field, so the index is shared by every
						// Post_findjob_View instance, not just findjobView. It is written before
						// loadMore runs.
						Post_findjob_View.position = which;
						findjobView.loadMore(which);
					}
				}).show();
	}
}
