/*
 * Puts the text on the clipboard as plain text labelled "url" and toasts a confirmation; does
 * nothing when no clipboard service is available.
 */
package com.mitenex.zhuji.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制到剪贴板
 */
public class CopyUtils {

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("url", text));
        ToastUtils.showShort("已复制到剪贴板");
    }
}
