/*
 * Builds, but does not show, a full-width popup with a title and explanation; the caller positions
 * it and dismisses it.
 */
package com.mitenex.zhuji.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitenex.zhuji.R;

/**
 * 申请权限时在屏幕顶部说明用途的浮层（由调用者显示和关闭）
 */
public class PermissionHintUtils {

    public static PopupWindow showHint(Activity activity, String title, String content) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_permission_hint, null);
        ((TextView) view.findViewById(R.id.tv_hint_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_hint_content)).setText(content);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so it takes no keyboard focus and key presses keep reaching the
        // activity's window.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        return popupWindow;
    }
}
