/*
 * Shows toasts with the application context from any thread: calls on the main thread show at
 * once, and calls from other threads are posted to a handler on the main looper. Both durations
 * share one path.
 */
package com.mitenex.zhuji.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mitenex.zhuji.MyApplication;

public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // 非主线程时切到主线程显示
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getContext(), msg, duration).show();
        } else {
            HANDLER.post(() -> Toast.makeText(MyApplication.getContext(), msg, duration).show());
        }
    }
}
