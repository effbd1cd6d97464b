/*
 * This screen attaches a phone number to the logged-in account. It loads an image captcha keyed by
 * the device id, asks the presenter to send an SMS code, then submits the stored token, the phone
 * number and the SMS code to bind them. initView must run first, because it loads the preferences,
 * token and device id and attaches the presenter that doClick and the callbacks depend on. Replies
 * come back through the view callbacks (setData for the SMS request, setBindPhone for the bind,
 * onFailure on error), and each reply is a JSON body whose "code" of "0" means success. Leaving
 * through exit wipes the stored login, while a successful bind opens UserInfoActivity.
 */
package com.mitenex.zhuji.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.login.BindPhoneContract;
import com.mitenex.zhuji.presenter.login.BindPhonePresenter;
import com.mitenex.zhuji.utils.Strings;
import com.mitenex.zhuji.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 绑定手机号页面
 */
public class BindActivity extends BaseActivity implements BindPhoneContract.View {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.leftImage)
    ImageView leftImage;

    @BindView(R.id.et_newnumber)
    EditText et_newnumber;
    @BindView(R.id.pic_number)
    EditText pic_number;
    @BindView(R.id.et_phonenumber)
    EditText et_phonenumber;

    @BindView(R.id.image)
    ImageView imageView;

    @BindView(R.id.btn_yan)
    Button btn_yan;

    /**
     * True while a new SMS code may be requested; a successful send clears it, and the countdown
     * sets it back after 60 seconds, so btn_yan taps are ignored in between.
     */
    private boolean isSend = true;
    private SharedPreferences preferences;
    /**
     * Editor on the "userinfo" preferences, shared by exit and setBindPhone; each of them writes
     * its changes with apply.
     */
    private SharedPreferences.Editor editor;
    /**
     * token is read once in initView and defaults to an empty string; imei holds the DeviceUtils
     * id, which goes into both the captcha URL and the SMS request.
     */
    private String token, imei;
    private RequestOptions options;
    private ProgressDialog progressDialog;
    private BindPhonePresenter bindPhonePresenter;
    /**
     * Kept as a field so onDestroy can dismiss the confirm-exit dialog if it is still showing.
     */
    private AlertDialog dialog;

    @Override
    public void initView() {
        titleTextView.setText("绑定手机号");
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);

        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        editor = preferences.edit();
        token = preferences.getString("token", "");
        imei = DeviceUtils.getUniqueDeviceId();
        // The first captcha is loaded here, because it needs only imei and options, which are both
        // set just above.
        updatePic();

        bindPhonePresenter = new BindPhonePresenter();
        // Attaching links this view to the presenter for the callbacks below; onDestroy detaches
        // it.
        bindPhonePresenter.attach(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed before the presenter is detached, so neither one outlives the
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        removeProgress();
        bindPhonePresenter.detach();
    }

    @Override
    public void doClick(View v) {

        // All three inputs are read and trimmed on every click, so input made only of spaces
        // counts as empty.
        String phoneStr = et_newnumber.getText().toString().trim();
        String picStr = pic_number.getText().toString().trim();
        String msgStr = et_phonenumber.getText().toString().trim();

        switch (v.getId()) {
            case R.id.image:
                updatePic();
                break;
            case R.id.btn_yan:
                // While the countdown runs, a tap on the send button returns at once without any
                // toast.
                if (!isSend) return;
                // The checks run in order (empty phone, empty captcha, then format through
                // Strings.isPhone), and only the first failing check is shown; "1" is passed to
                // the presenter as it stands.
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showShort("请输入手机号码");
                } else if (TextUtils.isEmpty(picStr)) {
                    ToastUtils.showShort("请输入图形验证码");
                } else if (!Strings.isPhone(phoneStr)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                } else {
                    // 请求短信验证码接口
                    bindPhonePresenter.getSmsCode(phoneStr, picStr, imei, "1");
                }
                break;
            case R.id.ll_confirm:
                // Confirm needs all three fields and a valid phone; the keyboard is hidden and
                // progress is shown before the request, and setBindPhone or onFailure removes it.
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showShort("请先输入手机号码");
                } else if (TextUtils.isEmpty(picStr)) {
                    ToastUtils.showShort("请先输入图片验证码");
                } else if (TextUtils.isEmpty(msgStr)) {
                    ToastUtils.showShort("请先输入短信验证码");
                } else if (!Strings.isPhone(phoneStr)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                } else {

                    InputMethodManager inputManger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputManger != null)
                        inputManger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    showProgress("加载中");

                    // 绑定手机号
                    bindPhonePresenter.getBindPhone(token, phoneStr, msgStr);

                }
                break;
            // The title arrow shares the confirm-exit path with the hardware back key.
            case R.id.leftImage:
                exit();
                break;
        }
    }

    // 更新验证码图片
    public void updatePic() {
        // Math.random gives every load a distinct URL, so Glide fetches a new captcha instead of
        // reusing the disk-cached image.
        Glide.with(this).load("http://bbs.forum.example/app/json/imgcode?mask=" + imei + "&" + Math.random()).apply(options).into(imageView);
    }

    /**
     * 返回imei值
     */
    public String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the telephony device id for the given context; the imei field is filled from
        // DeviceUtils, not by this method.
        return tm.getDeviceId();
    }

    // 退出
    public void exit() {
        // Only the positive button logs out; the negative button closes the dialog and the screen
        // stays open.
        dialog = new AlertDialog.Builder(BindActivity.this).setTitle("提示").setMessage("未绑定手机号码会退出登录，确定退出吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String name = preferences.getString("username", "");
                        String pass = preferences.getString("password", "");

                        // 在未绑定手机号时返回就析构掉个人信息
                        editor.putBoolean("login", false);
                        // Each stored credential is overwritten with "-1" and the login flag is
                        // set to false.
                        editor.putString("username", "-1");
                        editor.putString("password", "-1");
                        editor.putString("token", "-1");
                        editor.putString("uid", "-1");
                        editor.putString("rcid", "-1");
                        editor.putString("zxid", "-1");
                        editor.apply();

                        // Clears all WebView web storage data held by the app.
                        WebStorage.getInstance().deleteAllData();

                        // finish is called before LoginActivity is started; the intent is still
                        // built with this activity as its context.
                        finish();
                        Intent it = new Intent(BindActivity.this, LoginActivity.class);
                        startActivity(it);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * 短信回参
     */
    @Override
    public void setData(String result) {

        try {
            // A body that cannot be parsed goes to the catch, which shows a toast and leaves
            // isSend unchanged.
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            jsonObject.optString("templogin");
            jsonObject.optString("data");

            // A missing "code" reads as an empty string and is treated as failure.
            if (code.equalsIgnoreCase("0")) {
                ToastUtils.showShort("验证码已发送请注意查收");

                // The timer runs for 60 s in 1 s ticks, and its label uses integer division, so
                // 42,300 ms left shows 42.
                isSend = false;
                new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // If isSend is already true, the timer cancels itself; the null check
                        // skips ticks that arrive after the views have been cleared.
                        if (isSend) {
                            cancel();
                        } else if (btn_yan != null) {
                            String text = "重新获取(" + millisUntilFinished / 1000 + ")";
                            btn_yan.setText(text);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // If isSend was reset by another path, or the views are gone, the label
                        // and flag are left as they are.
                        if (isSend || btn_yan == null)
                            return;
                        isSend = true;
                        btn_yan.setText("获取验证码");
                    }
                }.start();

            } else {
                // On failure the server message is shown and the captcha field is cleared so the
                // captcha can be typed again.
                ToastUtils.showShort(msg);
                pic_number.setText("");
            }
        } catch (Exception e) {
            ToastUtils.showShort("数据解析出错");
        }
    }

    /**
     * 绑定手机号回参
     */
    @Override
    public void setBindPhone(String result) {
        // Progress is removed first, whatever the reply turns out to be.
        removeProgress();

        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");

            if (code.equalsIgnoreCase("0")) {
                ToastUtils.showShort("绑定成功");

                // On success the login flag is set to true, and each field is written back with
                // its stored value, or "-1" when the key is absent.
                editor.putBoolean("login", true);
                editor.putString("username", preferences.getString("username", "-1"));
                editor.putString("password", preferences.getString("password", "-1"));
                editor.putString("token", preferences.getString("token", "-1"));
                editor.putString("uid", preferences.getString("uid", "-1"));
                editor.putString("rcid", preferences.getString("rcid", "-1"));
                editor.putString("zxid", preferences.getString("zxid", "-1"));
                editor.apply();
                Intent it = new Intent(BindActivity.this, UserInfoActivity.class);
                // UserInfoActivity is started, then this screen finishes, so pressing back does
                // not return here.
                startActivity(it);
                finish();
            } else {
                ToastUtils.showShort(msg);
            }
        } catch (Exception e) {
            ToastUtils.showShort("请您检查网络");
        }
    }

    /**
     * 获取数据失败
     */
    @Override
    public void onFailure() {
        // Only the progress dialog is removed; the inputs and isSend keep their state.
        removeProgress();
    }

    // 点击物理返回键
    @Override
    public void onBackPressed() {
        // The hardware back key goes through the confirm dialog instead of closing the screen at
        // once.
        exit();
    }

    // 显示加载条
    public void showProgress(String msg) {
        // The dialog is created once, on first use, and reused afterwards; touches outside it do
        // not close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // If the dialog is already showing, only its message changes.
        if (progressDialog.isShowing()) {
            //已经显示
            progressDialog.setMessage(msg);
        } else {
            //没有显示
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    // 移除加载条
    public void removeProgress() {
        // Does nothing if progress was never shown.
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
