// Stands in for xUtils 2 (com.lidroid.xutils) LogUtils: writes the app's messages to the Android log.
package com.lidroid.xutils.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(String content) {
        Log.e(TAG, String.valueOf(content));
    }

    public static void i(String content) {
        Log.i(TAG, String.valueOf(content));
    }
}
