/*
 * Wraps one xUtils BitmapUtils image loader, capped at 180 by 180 pixels and built from a
 * statically stored context. getIns records the context and builds a fresh instance on each call.
 * ondes cancels pending loads, clears the memory cache and drops the static instance.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class  BitmapShowUtil {

	// 下载图片工具：xutil
	BitmapUtils bitmapUtil;
	static Context mcontext;
	static BitmapShowUtil bitmapShowUtil;

	public BitmapUtils getBitmapUtil() {
		return bitmapUtil;
	}

	public void setBitmapUtil(BitmapUtils bitmapUtil) {
		this.bitmapUtil = bitmapUtil;
	}
	public static BitmapShowUtil getIns(Context context){
		// The constructor reads mcontext, so the context has to be stored before new
		// BitmapShowUtil() runs.
		mcontext = context;
		bitmapShowUtil = new BitmapShowUtil();
		return bitmapShowUtil;
	}

	public  void ondes(){
		if(bitmapUtil!=null && bitmapShowUtil!=null){
			bitmapUtil.cancel();
			bitmapUtil.clearMemoryCache();
			bitmapUtil = null;
			bitmapShowUtil = null;
		}
	}
	
	public BitmapShowUtil(){
		if (bitmapUtil == null) {
			bitmapUtil = new BitmapUtils(mcontext);
			bitmapUtil.configDefaultBitmapMaxSize(180, 180);
		}
	}
	
	public void init(){
		bitmapUtil.flushCache();
		bitmapUtil.clearMemoryCache();
	}
}
