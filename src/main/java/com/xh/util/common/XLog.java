/*
 * Logs at error level, writing "null" in place of a null message.
 */
package com.xh.util.common;

import android.util.Log;

/**
 * 日志输出
 */
public class XLog {

	public static void e(String tag, String msg) {
		Log.e(tag, msg == null ? "null" : msg);
	}
}
