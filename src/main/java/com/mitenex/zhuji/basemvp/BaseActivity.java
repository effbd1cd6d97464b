/*
 * Common base for screens: onCreate sets the subclass layout, binds views with ButterKnife, runs
 * the initView hook, reports app start to the push agent and creates a progress HUD. Resume and
 * pause lock portrait orientation and report the page to MobclickAgent in pairs. Navigation
 * helpers start another activity and can finish this one. A shared UMShareListener warns when the
 * chosen target app is missing and toasts the outcome.
 */
package com.mitenex.zhuji.basemvp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseActivity extends AppCompatActivity {

    private SVProgressHUD svProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning 0 from getLayoutId skips setContentView, but binding and initView still run.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Binding comes after setContentView and before initView, so ButterKnife fields are filled
        // by the time initView reads them.
        ButterKnife.bind(this);
        initView();
        PushAgent.getInstance(this).onAppStart();
        // The HUD is created only after initView returns, so calling showProgress or stopProgress
        // from initView would hit a null field.
        svProgressHUD = new SVProgressHUD(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置屏幕 禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with MobclickAgent.onPause below so each visible period of the page is reported.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * 通用
     *
     * @param view 控件
     */
    public void doClick(View view) {
        int id = view.getId();
        // Only the leftImage id is handled and clicks on any other id do nothing; a subclass that
        // overrides doClick can call super to keep this back navigation.
        if (id == R.id.leftImage) {
            finish();
        }
    }

    /**
     * 不需要传递参数
     */
    public void gotoActivity(Class<?> clazz, boolean isFinish) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        // finish runs after startActivity, so this activity closes once the new one has been
        // launched.
        if (isFinish)
            finish();
    }

    /**
     * 需要传递参数
     */
    public void gotoActivity(Class<?> clazz, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
        if (isFinish)
            finish();
    }

    protected void showProgress() {
        svProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
    }

    protected void stopProgress() {
        // isShowing is checked first, so a stop without a matching show dismisses nothing.
        if (svProgressHUD.isShowing()) svProgressHUD.dismiss();
    }

    public void setTitle(String title) {

    }

    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Names are compared case-insensitively: qq and qzone both check SHARE_MEDIA.QQ,
            // wxsession and wxtimeline both check SHARE_MEDIA.WEIXIN, and sina and unknown names
            // skip the check. A missing app only produces a toast; the share is not stopped here.
            if (share_media.getName().equalsIgnoreCase("qq")) {
                if (!UMShareAPI.get(BaseActivity.this).isInstall(BaseActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.showShort("请先安装QQ客户端");
                }
            } else if (share_media.getName().equalsIgnoreCase("wxsession")) {
                if (!UMShareAPI.get(BaseActivity.this).isInstall(BaseActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showShort("请先安装微信客户端");
                }
            } else if (share_media.getName().equalsIgnoreCase("wxtimeline")) {
                if (!UMShareAPI.get(BaseActivity.this).isInstall(BaseActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showShort("请先安装微信客户端");
                }
            } else if (share_media.getName().equalsIgnoreCase("sina")) {
                //微博不检测是否安装
            } else if (share_media.getName().equalsIgnoreCase("qzone")) {
                if (!UMShareAPI.get(BaseActivity.this).isInstall(BaseActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.showShort("请先安装QQ客户端");
                }
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Unlike the fragment listener, this one also prints the stack trace before the toast.
            throwable.printStackTrace();
            ToastUtils.showShort("分享失败,请提供相应权限");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort("分享取消");
        }
    };

}
