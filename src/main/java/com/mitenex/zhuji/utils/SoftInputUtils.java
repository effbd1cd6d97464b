/*
 * Shows and hides the soft keyboard through InputMethodManager, either for an Activity's window or
 * for a single View. The View variants return quietly when the view or the service is null.
 */
package com.mitenex.zhuji.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */

public class SoftInputUtils {
    /**
     * 显示软键盘
     */
    public static void showSoftInput (Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // visible may hide it instead of keeping it shown.
        manager.toggleSoftInput (0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput (Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is closed for the Activity's window
        // whichever child holds focus.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput (View view) {
        if (null == view) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // Flag 0 makes this a plain explicit show request for this view.
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput (View view) {
        if (null == view) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
