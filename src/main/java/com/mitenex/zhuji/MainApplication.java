/*
 * Static holder for objects shared by the older screens: the application context, the screen size,
 * the registry of live activities, a response filter that logs the user out locally, and cached
 * BitmapUtils instances. init must run first, because the bitmap getters, the logout filter and
 * the push registration all read mTheApp. init also drops cached loaders and registry entries left
 * from any earlier init.
 */
package com.mitenex.zhuji;

import android.content.Context;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.parser.ResponseFilter;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.test.AppUtils;
import com.xh.util.common.MyActivityManager;

/**
 * 旧版页面共用的全局对象。程序只有一个Application(MyApplication)，它在onCreate中调用init。
 */
public class MainApplication {

	/**
	 * Set only by init. Every BitmapUtils built below, and the logout filter, depend on it being
	 * non-null.
	 */
	public static Context mTheApp = null;

	/** 屏幕宽高(首页创建时写入) */
	public static int windowWidth = 0;
	public static int windowHeight = 0;

	/** 所有BaseActivity在创建时加入、销毁时移出 */
	public static MyActivityManager mGlobalActivityManager = new MyActivityManager();

	/** 服务器返回用户已登出时，清除本地登录状态 */
	public static ResponseFilter mGlobalUserLoginStatuFilter = new ResponseFilter() {
		@Override
		public boolean onUserHasLogout() {
			UserInfo.userLogout(mTheApp);
			return true;
		}
	};

	private static BitmapUtils mBitmapUtils = null;
	private static BitmapUtils mBitmapUtils2 = null;
	/**
	 * Keyed by the default image resource id, so each distinct placeholder gets one loader that
	 * all callers share.
	 */
	private static SparseArray<BitmapUtils> mBitmapUtils1 = new SparseArray<BitmapUtils>();

	public static void init(Context context) {
		mTheApp = context;
		mBitmapUtils = null;
		mBitmapUtils2 = null;
		mBitmapUtils1.clear();
		mGlobalActivityManager.removeAll();
	}

	/** 普通图片 */
	public static BitmapUtils getGlobalBitmapUtils() {
		if (mBitmapUtils == null) {
			mBitmapUtils = new BitmapUtils(mTheApp);
		}
		return mBitmapUtils;
	}

	/** 加载中和加载失败时显示指定的默认图 */
	public static BitmapUtils getGlobalBitmapUtils1(int defaultImageResId) {
		// Example: calling twice with the same resource id returns the same instance, while a
		// different id builds and caches a second one.
		BitmapUtils bu = mBitmapUtils1.get(defaultImageResId);
		if (bu == null) {
			bu = new BitmapUtils(mTheApp);
			bu.configDefaultLoadingImage(defaultImageResId);
			bu.configDefaultLoadFailedImage(defaultImageResId);
			mBitmapUtils1.put(defaultImageResId, bu);
		}
		return bu;
	}

	/** 头像 */
	public static BitmapUtils getGlobalBitmapUtils2() {
		if (mBitmapUtils2 == null) {
			mBitmapUtils2 = new BitmapUtils(mTheApp);
			mBitmapUtils2.configDefaultLoadingImage(R.drawable.default_left_side);
			mBitmapUtils2.configDefaultLoadFailedImage(R.drawable.default_left_side);
		}
		return mBitmapUtils2;
	}

	/** 本地保存的用户信息 */
	public static UserInfo getUserData() {
		// A new UserInfo is built on every call, so callers never share one instance.
		return new UserInfo(true, mTheApp);
	}

	/** 登录后把推送注册信息告诉服务器 */
	public static void registerJPushInfoToServer() {
		String uid = UserInfo.getUserID(mTheApp);
		String regId = JPushInterface.getRegistrationID(mTheApp);
		String deviceId = AppUtils.getDeviceID(mTheApp);
		// Both callbacks are empty, so the result of the request is not observed and nothing is
		// retried.
		HttpRemoteCall.registerJPushInfoToServer(uid, regId, deviceId, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/** 退出程序：结束所有页面 */
	public static void Exit() {
		// Only the activities held in the shared registry are finished.
		mGlobalActivityManager.finishAll();
	}
}
