/*
 * Signs a user in and then spreads the session to a list of web pages. initView reads the nologin
 * flag, opens the "userinfo" preferences and asks the presenter for the page list, which getDomain
 * copies into stringList. A login click checks the agreement box and both fields, shows the
 * progress dialog and calls the presenter. setData stores the session, then either sends a user
 * without a mobile number to BindActivity, or runs a hidden WebView through every URL in
 * stringList before closing. stringList, index and mWebView are shared by these callbacks.
 */
package com.mitenex.zhuji.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.login.LoginContract;
import com.mitenex.zhuji.entity.eventbus.LikeEntity;
import com.mitenex.zhuji.entity.login.LoginEntity;
import com.mitenex.zhuji.entity.login.WebEntity;
import com.mitenex.zhuji.presenter.login.LoginPresenter;
import com.mitenex.zhuji.ui.web.WebActivity;
import com.mitenex.zhuji.utils.AppManager;
import com.mitenex.zhuji.utils.PermissionUtils;
import com.mitenex.zhuji.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private LoginPresenter loginPresenter;
    @BindView(R.id.check)
    CheckBox btn_switch;
    private ProgressDialog progressDialog;
    /**
     * Set by the caller when it only needs a login and expects to get control back.
     * MyFollowActivity and MyPostActivity set it after reply code 100, and it makes this screen
     * skip opening UserInfoActivity.
     */
    private boolean nologin = false;
    private boolean islike = false;
    private WebView mWebView;
    /**
     * Number of pages the WebView has finished so far; onPageFinished compares it with the size of
     * stringList to choose the next URL or to stop.
     */
    int index = 0;
    List<String> stringList;

    @Override
    public void initView() {
        stringList = new ArrayList<>();
        nologin = getIntent().getBooleanExtra("nologin", false);
        //需不需要收藏
        islike = getIntent().getBooleanExtra("islike", false);
        preferences = getSharedPreferences("userinfo",
                MODE_PRIVATE);
        editor = preferences.edit();

        titleTextView.setText("登录");
        leftImage.setImageResource(R.mipmap.btn_back_normal);

        loginPresenter = new LoginPresenter(this);
        loginPresenter.attach(this);

        loginPresenter.getDomain("0");
    }


    @Override
    public void setData(final LoginEntity loginEntity) {
        // Code 0 is success. Any other code shows the server message and only hides the dialog, so
        // the screen stays open for another try.
        if (loginEntity.getCode() == 0) {
            editor.putBoolean("login", true);
            editor.putString("username", loginEntity.getData().getUsername());
            editor.putString("password", et_password.getText().toString());
            editor.putString("token", loginEntity.getData().getToken());
            editor.putString("uid", loginEntity.getData().getUid());

            editor.putString("rcid", loginEntity.getData().getRcid());
            editor.putString("zxid", loginEntity.getData().getZxid());
            editor.apply();

            // An account without a mobile number is not kept as logged in. The flag goes back to
            // false while token, uid and the other fields stay stored, and web storage is wiped.
            // Phone-state permission must then be granted to reach BindActivity; refusing it only
            // shows a toast and closes this screen.
            if (TextUtils.isEmpty(loginEntity.getData().getMobile())) {
                editor.putBoolean("login", false);
                editor.apply();
                WebStorage.getInstance().deleteAllData();
                removeProgress();

                PermissionUtils.requestPhoneState(LoginActivity.this, new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onGranted(boolean isAllGranted) {
                        Intent intent = new Intent(LoginActivity.this, BindActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort("请在手机上进入设置-应用-掌上诸暨-权限中开启授权，以便正常使用。");
                        finish();
                    }
                });

            } else {
                //登录后同步到其他分站,登录保存
                if (stringList.size()>0){

                // Built on the application context and never added to a layout, so it loads pages
                // off screen; onDestroy still tears it down. JavaScript must stay enabled for the
                // injected javascript: URL to run, and the app cache is capped at 8 * 1024 * 1024
                // = 8388608 bytes in the cache directory.
                mWebView = new WebView(getApplicationContext());
                WebSettings webSettings = mWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
                webSettings.setAllowFileAccess(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
                webSettings.setDatabaseEnabled(true);
                // Loading starts at the first URL; each later one is reached from onPageFinished
                // through refreshWebpage.
                mWebView.loadUrl(stringList.get(0));
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        // Example with three URLs: page 0 finishes, index becomes 1, and 1 > 2 is
                        // false, so the script runs and URL 1 loads. After URL 2 finishes, index
                        // is 3, 3 > 2 holds, and the final branch runs.
                        index = index + 1;

                        if (index > stringList.size()-1) {
                            // On the last page the goLoginInit call runs once more, and then the
                            // flow ends the same way as the empty-list branch.
                            mWebView.loadUrl(buildLoginInitScript(loginEntity));
                            mWebView.clearCache(true);
                            mWebView.clearView();

                            if (!nologin) {
                                AppManager.getAppManager().finishActivity(UserLoginActivity.class);
                                Intent intent = new Intent(LoginActivity.this, UserInfoActivity.class);
                                startActivity(intent);
                            }
                            // Posted after each sync path that closes the screen, so subscribers
                            // learn that the login is complete.
                            EventBus.getDefault().post(new LikeEntity());
                            removeProgress();
                            finish();
                        } else {
                            // The script is queued on the page that just finished, before the next
                            // URL replaces it.
                            mWebView.loadUrl(buildLoginInitScript(loginEntity));
                            mWebView.clearCache(true);
                            mWebView.clearView();

                            Log.i("===onPageFinished====", index + "=======");
                            refreshWebpage(index);
                        }
                    }
                });
            }else {
                    // Taken when getDomain added no URL, for example because its reply was null or
                    // had no entries. The session is already stored locally, but the user is told
                    // the sync failed, and the screen closes as on success.
                    ToastUtils.showShort("同步登录失败");
                    if (!nologin) {
                        AppManager.getAppManager().finishActivity(UserLoginActivity.class);
                        startActivity(new Intent(LoginActivity.this, UserInfoActivity.class));
                    }
                    EventBus.getDefault().post(new LikeEntity());
                    removeProgress();
                    finish();
                     }
              }

        } else {
            ToastUtils.showShort(loginEntity.getMsg());
            removeProgress();
        }

    }

    /**
     * Precondition: index < stringList.size(); onPageFinished calls it only after checking that.
     */
    public void refreshWebpage(int index){
        mWebView.loadUrl(stringList.get(index));

    }

    /**
     * Builds javascript:goLoginInit("uid","rcid","zxid","username"). Each argument passes through
     * jsStringLiteral, so quotes in the data cannot end the string early.
     */
    private String buildLoginInitScript(LoginEntity loginEntity) {
        return "javascript:goLoginInit(" + jsStringLiteral(loginEntity.getData().getUid()) + ","
                + jsStringLiteral(loginEntity.getData().getRcid()) + "," + jsStringLiteral(loginEntity.getData().getZxid()) + ","
                + jsStringLiteral(loginEntity.getData().getUsername()) + ")";
    }

    /**
     * JSONObject.quote adds the surrounding double quotes and escapes quotes, backslashes and
     * control characters; null becomes the empty literal. Each % is then written as %25 because a
     * javascript: URL is percent-decoded before it runs, so 50%off becomes "50%25off" and the page
     * sees "50%off".
     */
    private String jsStringLiteral(String value) {
        return JSONObject.quote(value == null ? "" : value).replace("%", "%25");
    }

    @Override
    public void getDomain(WebEntity webEntity) {

        // A null reply only shows a toast. Otherwise each entry's URL is appended in server order,
        // which is the order setData visits them; getData() must not be null here.
        if (webEntity != null) {

            for (int i = 0; i < webEntity.getData().size(); i++) {

                stringList.add(webEntity.getData().get(i).getUrl());

            }

        } else {
            ToastUtils.showShort("请等待数据加载完成");
        }
    }

    @Override
    public void doClick(View view) {
        super.doClick(view);
        switch (view.getId()) {
            case R.id.btn_login:

                if (!btn_switch.isChecked()) {

                    KeyboardUtils.hideSoftInput(this);
                    ToastUtils.showShort("请点击底部方框勾选同意《用户协议》和《隐私政策》");
                    return;

                }

                String num = et_username.getText().toString().trim();
                String pas = et_password.getText().toString().trim();

                // Both values are trimmed first, so input made only of spaces counts as empty and
                // no request is sent.
                if (TextUtils.isEmpty(num) || TextUtils.isEmpty(pas)) {
                    ToastUtils.showShort("用户名或密码不能为空");
                } else {
                    InputMethodManager imm
                            = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // The dialog stays up until setData hides it again; each outcome of setData
                    // calls removeProgress.
                    showProgress("登录中");
                    loginPresenter.login(num, pas);
                }
                break;

            case R.id.tv_reg:
                Intent intentReg = new Intent(this, WebActivity.class);
                intentReg.putExtra("tid", "http://portal.example/page/useragreement.html");
                startActivity(intentReg);
                break;

            case R.id.tv_privacy:
                Intent intentPrivacy = new Intent(this, WebActivity.class);
                intentPrivacy.putExtra("tid", "http://portal.example/page/userprivacy.html");
                startActivity(intentPrivacy);
                break;

            case R.id.tv_registers:

                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                // The register and forgot-password screens replace this one, which is finished.
                // The two agreement pages open on top of it instead.
                finish();
                break;

            case R.id.tv_forget:
                Intent intenforget = new Intent(this, ForgetPassActivity.class);
                startActivity(intenforget);
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    public void showProgress(String hint) {
        // One dialog is created lazily and reused. setCanceledOnTouchOutside(false) keeps a tap
        // outside it from closing it, and a second call while it is showing only swaps the
        // message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (progressDialog.isShowing()) {
            progressDialog.setMessage(hint);
        } else {
            progressDialog.setMessage(hint);
            progressDialog.show();
        }
    }

    public void removeProgress() {
        // Does nothing if showProgress never created the dialog, or if the dialog is already
        // hidden.
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // The WebView is removed from any parent, stopped and cleared before destroy(). The
        // presenter is detached after super.onDestroy().
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
        loginPresenter.detach();
    }
}
