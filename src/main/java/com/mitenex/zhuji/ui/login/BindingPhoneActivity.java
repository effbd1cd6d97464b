/*
 * This screen changes the account's phone number, using the same captcha and SMS-code flow as
 * binding but through UpdatePhonePresenter. initView must run first to load the token and device
 * id and to attach the presenter. Replies arrive through setData for the SMS request and through
 * setUpdatePhone or onFailure for the change itself. On a "0" code the new number goes back to the
 * caller as the extra "tel" through setResult. Any parsed reply closes the screen, and the
 * countdown is kept in a field so onDestroy can cancel it.
 */
package com.mitenex.zhuji.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.login.UpdatePhoneContract;
import com.mitenex.zhuji.presenter.login.UpdatePhonePresenter;
import com.mitenex.zhuji.utils.Strings;
import com.mitenex.zhuji.utils.ToastUtils;

import org.json.JSONObject;

public class BindingPhoneActivity extends BaseActivity implements UpdatePhoneContract.View {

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
     * True while an SMS code may be requested; it is false during the 60-second countdown.
     */
    private boolean isSend = true;
    private SharedPreferences preferences;
    private String token, imei;
    private RequestOptions options;
    private ProgressDialog progressDialog;
    private UpdatePhonePresenter updatePhonePresenter;
    /**
     * The countdown is kept so onDestroy can cancel it; each successful send replaces it with a
     * new timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void initView() {
        titleTextView.setText("更换手机号码");
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);

        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // The token defaults to an empty string and is sent with the update request.
        token = preferences.getString("token", "");
        imei = DeviceUtils.getUniqueDeviceId();
        updatePic();

        updatePhonePresenter = new UpdatePhonePresenter();
        updatePhonePresenter.attach(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updatePhonePresenter.detach();
        // Cancelling the timer stops further ticks from writing to the button after the screen is
        // destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * 短信回参
     */
    @Override
    public void setData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            jsonObject.optString("templogin");
            jsonObject.optString("data");

            // A missing "code" reads as an empty string and is treated as failure.
            if (code.equalsIgnoreCase("0")) {
                ToastUtils.showShort("验证码已发送请注意查收");
                isSend = false;
                // The timer runs for 60 s in 1 s ticks; 42,300 ms left shows 42, because the
                // seconds come from integer division.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // If isSend is already true, the timer cancels itself.
                        if (isSend) {
                            cancel();
                        } else if (btn_yan != null) {
                            String text = "重新获取(" + millisUntilFinished / 1000 + ")";
                            btn_yan.setText(text);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isSend || btn_yan == null)
                            return;
                        isSend = true;
                        btn_yan.setText("获取验证码");
                    }
                }.start();

            } else {
                ToastUtils.showShort(msg);
                // The captcha field is cleared so the captcha can be typed again.
                pic_number.setText("");
            }
        } catch (Exception e) {
            ToastUtils.showShort("数据解析出错");
        }
    }

    /**
     * 更换手机号回参
     */
    @Override
    public void setUpdatePhone(String result) {
        // Progress is removed first, whatever the reply turns out to be.
        removeProgress();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            // On success the new number is read from the input at the time of the reply and
            // returned as "tel", with REQUEST (12) as the result code.
            if (code.equalsIgnoreCase("0")) {
                Intent intent = new Intent();
                intent.putExtra("tel", et_newnumber.getText().toString().trim());
                setResult(REQUEST, intent);
                ToastUtils.showShort(msg);
                finish();
            } else {
                ToastUtils.showShort(msg);
                // A non-zero code also closes the screen after showing msg, without calling
                // setResult.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("数据解析出错");
        }
    }

    @Override
    public void onFailure() {
        // Only the progress dialog is removed; the inputs and isSend keep their state.
        removeProgress();
    }

    public void updatePic() {
        // The random suffix gives every load a distinct URL, so a new captcha is fetched instead
        // of the cached one.
        Glide.with(this).load("http://bbs.forum.example/app/json/imgcode?mask=" + imei + "&" + Math.random()).apply(options).into(imageView);
    }

    /**
     * Used as the result code in setResult, not as a request code.
     */
    int REQUEST = 12;

    @Override
    public void doClick(View v) {
        // BaseActivity's doClick runs first; after it, the three inputs are read and trimmed.
        super.doClick(v);
        String phoneStr = et_newnumber.getText().toString().trim();
        String picStr = pic_number.getText().toString().trim();
        String msgStr = et_phonenumber.getText().toString().trim();
        switch (v.getId()) {
            case R.id.image:
                updatePic();
                break;
            case R.id.btn_yan:
                // During the countdown, a tap on the send button returns without any toast.
                if (!isSend) return;
                // The checks run in order (empty phone, empty captcha, then format), and only the
                // first failure is shown.
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showShort("请输入手机号码");
                } else if (TextUtils.isEmpty(picStr)) {
                    ToastUtils.showShort("请输入图形验证码");
                } else if (!Strings.isPhone(phoneStr)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                } else {
                    // 请求短信验证码接口
                    updatePhonePresenter.getSmsCode(phoneStr, picStr, imei);
                }
                break;
            case R.id.ll_confirm:
                // Confirm needs all three fields and a valid phone; the keyboard is hidden and
                // progress is shown before the request.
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
                    updatePhonePresenter.getUpdatePhone(token, phoneStr, msgStr);
                }
                break;
        }
    }

    /**
     * 返回IMEI值
     */
    public String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the telephony device id for the given context; imei comes from DeviceUtils
        // instead.
        return tm.getDeviceId();
    }

    /**
     * 返回IMSI值
     */
    public String getIMSI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the subscriber id from TelephonyManager for the given context.
        return tm.getSubscriberId();
    }

    // 显示加载条
    public void showProgress(String msg) {
        // The dialog is created once and reused; touches outside it do not close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
            progressDialog.setCanceledOnTouchOutside(false);
        }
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
