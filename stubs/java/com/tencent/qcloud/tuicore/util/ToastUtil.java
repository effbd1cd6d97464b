/*
 * Stand-in for TUIKit's ToastUtil (com.tencent.qcloud.tuicore.util): shows a long toast.
 */
package com.tencent.qcloud.tuicore.util;

import com.blankj.utilcode.util.ToastUtils;

public class ToastUtil {

    public static void toastLongMessage(String message) {
        ToastUtils.showLong(message);
    }
}
