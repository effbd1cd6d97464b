/*
 * Shared, lazily created logger that writes tag-prefixed messages to Android's log under one fixed
 * tag, with each level gated by an instance flag.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic;

import android.util.Log;

/**
 * 日志打印
 */
public class LogManager {
	private static final String LOGTAG = "info";
	private boolean isSystemLogOpen = true;
	private boolean isAndroidLogOpen = true;
	private static LogManager ins = null;
	
	public static LogManager getIns() {
		if(ins == null) {
			ins = new LogManager();
		}
		return ins;
	}

	/**
	 * Logs at info level with the parts joined by " , "; only this method reads isSystemLogOpen.
	 */
	public void systemLog(String tag,String info) {
		if(isSystemLogOpen) {
			Log.i(LOGTAG, tag + " , " + info);
		}
	}

	public void info(String tag,String info) {
		if(isAndroidLogOpen) {
			Log.d(LOGTAG, tag + " " + info);
		}
	}

	public void error(String tag, String err) {
		if(isAndroidLogOpen) {
			Log.e(LOGTAG, tag + " " + err);
		}
	}
}
