/*
 * Application entry point. On create it keeps the application context and initialises the utility
 * library, shared preferences, the LitePal database and activity tracking, then the two legacy
 * globals. isLogin reads the login flag from the "userinfo" preferences and needs onCreate to have
 * set the context first.
 */
package com.mitenex.zhuji;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.utils.AppManager;

import org.litepal.LitePal;

public class MyApplication extends Application {

    public static SPUtils spUtils;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        spUtils = SPUtils.getInstance();
        LitePal.initialize(this);
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
        MainApplication.init(this);
        ZhujiApp.init(this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 是否已登录（登录页在 userinfo 中保存的 login）
     */
    public static boolean isLogin() {
        return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("login", false);
    }
}
