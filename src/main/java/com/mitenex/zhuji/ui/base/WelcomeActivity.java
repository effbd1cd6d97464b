/*
 * Runs the launch screen: on first launch it shows a privacy-consent dialog, and once consent is
 * stored it starts the analytics, push and location SDKs and asks the presenter for system info.
 * The presenter answers through getSystemInfo. That method either records the server's privacy
 * version or, when the stored one is older, asks for consent again. It then waits one second and
 * requests the ad. setData either shows the ad with a five-second skip countdown or goes straight
 * to MainActivity, and each exit ends with changeFull and finish. init must run before
 * startAppInit, since the latter uses welcomePresenter.
 */
package com.mitenex.zhuji.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.mitenex.zhuji.MainActivity;
import com.mitenex.zhuji.MyApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.contract.base.WelcomeContract;
import com.mitenex.zhuji.entity.SystemInfoBean;
import com.mitenex.zhuji.presenter.base.WelcomePresenter;
import com.mitenex.zhuji.push.PushHelper;
import com.mitenex.zhuji.ui.web.WebActivity;
import com.mitenex.zhuji.utils.AppManager;
import com.mitenex.zhuji.utils.CommonDialog;
import com.mitenex.zhuji.utils.CommonDialog3;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import org.json.JSONObject;

/**
 * 介绍： 打开app后进入得欢迎介绍页面
 *
 */
public class WelcomeActivity extends AppCompatActivity implements WelcomeContract.View {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome); //引入欢迎页背景广告图
        // init has to come first: both branches below end in startAppInit, which calls the
        // welcomePresenter created there.
        init();

        //隐私政策是否同意
        if(MyApplication.spUtils.getBoolean("first", true)){
            // isFirst tells getSystemInfo that consent was just given, so it stores the server's
            // privacy version instead of asking a second time.
            isFirst = true;
            initDialog();
        }else{
            startAppInit();
        }
    }

    /**
     * 隐私政策初始化
      */
    private void initDialog() {
        // Final so the click listener below can dismiss it.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage("根据《常见类型移动互联网应用程序必要个人信息范围规定》，本App属于生活服务类型，主要功能为提供本地资讯、民生问政、招聘求职、房产汽车等服务，必要个人信息为: 注册用户移动电话号码。请您在使用我们的服务前仔细阅读《个人隐私保护指引》。请您知悉，您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。")
                .setTitle("个人隐私保护指引")
                .setNegtive("不同意并退出")
                .setPositive("同意")
                .setSingle(false)//是否只有确定按钮
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // Storing false makes later launches take the else branch in onCreate and
                        // skip this dialog.
                        MyApplication.spUtils.put("first", false);
                        startAppInit();
                    }

                    @Override
                    public void onNegtiveClick() {
                        // Declining closes every activity the manager tracks and ends the process,
                        // so no SDK is started without consent.
                        AppManager.getAppManager().finishAllActivity();
                        System.exit(0);
                    }
                }).show();

    }

    /**
     * 隐私政策同意后，执行SDK初始化
     */
    private void startAppInit(){
        // 提交隐私政策授权结果
        UMConfigure.submitPolicyGrantResult(this,true);
        // 友盟SDK初始化
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng",UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        // 推送初始化，主进程中在子线程执行
        if (UMUtils.isMainProgress(this)) {
            new Thread(() -> {
                PushHelper.init(getApplication());
            }).start();
        } else {
            PushHelper.init(getApplication());
        }

        // 百度定位隐私授权
        LocationClient.setAgreePrivacy(true);

        // The reply comes back through getSystemInfo, which decides whether consent must be asked
        // again before the ad is requested.
        welcomePresenter.getSystemInfo();
    }

    /**
     * Created and attached in init, detached in onDestroy; every request of this screen goes
     * through it.
     */
    private WelcomePresenter welcomePresenter;
    /**
     * 初始化
     */
    public void init() {
        iv_advertising = findViewById(R.id.iv_advertising);
        tv_skip = findViewById(R.id.tv_skip);
        layout_skip = findViewById(R.id.layout_skip);
        // Hidden until setData receives ad data, so the skip control never shows when the app goes
        // straight to MainActivity.
        layout_skip.setVisibility(View.INVISIBLE);
        welcomePresenter = new WelcomePresenter();
        welcomePresenter.attach(this);
    }


    private String image;
    private String url;
    CountDownTimer countDownTimer;

    /**
     * Waits one second, then asks for ad data with the current time in milliseconds as the
     * argument; the reply lands in setData.
     */
    public void delay(){
        new Handler().postDelayed(() -> welcomePresenter.loadData("" + System.currentTimeMillis()), 1000);
    }

    /**
     * Response code 0 with data shows the ad and a 5 second countdown. Any other code, or no data,
     * opens MainActivity at once. A parse exception is printed and then also opens MainActivity.
     */
    @Override
    public void setData(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null){
                    image = data.optString("image");
                    url = data.optString("url");
                    iv_advertising.setOnClickListener(view -> {
                        if (!TextUtils.isEmpty(url)) {
                            // Cancelling first stops onFinish from also opening MainActivity after
                            // the web page has opened.
                            countDownTimer.cancel();
                            Intent intent = new Intent(WelcomeActivity.this, WebActivity.class);
                            intent.putExtra("tid", url);
                            intent.putExtra("ad", "0");
                            startActivity(intent);
                            changeFull();

                            finish();
                        }
                    });

                    tv_skip.setOnClickListener(view -> {
                        // Cancelling stops onFinish from opening a second MainActivity.
                        countDownTimer.cancel();
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        changeFull();

                        finish();
                    });

                    layout_skip.setVisibility(View.VISIBLE);
                    iv_advertising.setVisibility(View.VISIBLE);
                    Glide.with(this).load(image).into(iv_advertising);
                    // If nobody taps the ad or skip before the five seconds run out, onFinish
                    // opens MainActivity.
                    countDownTimer = new CountDownTimer(5000, 1000){
                        //countDownTimer 参数1表示 总时间,参数2表示 间隔时间
                        @Override
                        public void onTick(long millisUntilFinished) {
                            //倒计时过程中
                            if (tv_skip != null) {
                                // Integer division drops the fraction, so 4990 ms gives 4 + 1 =
                                // "跳过 5" and 1500 ms gives "跳过 2"; the label never shows 0.
                                String s = "跳过" + " " + ((millisUntilFinished / 1000) + 1);
                                tv_skip.setText(s);
                            }
                        }

                        @Override
                        public void onFinish() {
                            //倒计时结束
                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            changeFull();

                            finish();
                        }
                    }.start();
                } else {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    changeFull();

                    finish();
                }
            } else {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                changeFull();

                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error takes the same path as a failed request.
            setFailure();
        }
    }

    @Override
    public void setFailure() {
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        changeFull();
        finish();
    }

    /**
     * Set only in onCreate on first launch; read by getSystemInfo.
     */
    private boolean isFirst = false;
    @Override
    public void getSystemInfo(SystemInfoBean systemInfoBean) {
        // A null reply skips the version check and goes straight on to load the ad.
        if (systemInfoBean == null){
            delay();
            return;
        }
        if (isFirst) {
            // The user has just agreed on this launch, so the server version is stored without a
            // second dialog.
            MyApplication.spUtils.put("app_privacy_ver", systemInfoBean.data.app_privacy_ver);
            delay();
        }else{
            String edition = MyApplication.spUtils.getString("app_privacy_ver");
            try{
                // Versions compare as integers: stored "2" against server "3" gives 2 < 3 and
                // shows the dialog, and an empty stored value shows it too. A non-numeric value
                // throws, and the catch loads the ad without asking.
                if (edition.isEmpty()  || Integer.parseInt(edition) < Integer.parseInt(systemInfoBean.data.app_privacy_ver)) {
                    //版本更新
                    final CommonDialog3 dialog = new CommonDialog3(this, systemInfoBean.data.app_privacy_url);
                    dialog.setMessage("有更新")
                            .setTitle("隐私政策更新提醒")
                            .setNegtive("不同意并退出")
                            .setPositive("同意")
                            .setSingle(false)//是否只有确定按钮
                            .setOnClickBottomListener(new CommonDialog3.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    // Storing the new version lets the next launch pass this check
                                    // unless the server raises the version again.
                                    MyApplication.spUtils.put("app_privacy_ver", systemInfoBean.data.app_privacy_ver);
                                    delay();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    AppManager.getAppManager().finishAllActivity();
                                    System.exit(0);
                                }
                            }).show();
                }else{
                    delay();
                }
            }catch(Exception e){
                delay();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending onFinish from starting MainActivity after this screen is
        // gone.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
        welcomePresenter.detach();
    }

    private ImageView iv_advertising;
    private TextView tv_skip;
    private LinearLayout layout_skip;

    /**
     * 显示状态栏
     */
    public void changeFull() {
            //强制非全屏，显示状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


    }
}
