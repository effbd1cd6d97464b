/*
 * Runs the password reset flow. A captcha image is tied to this device's id, an SMS code is
 * requested for the phone number, and the new password is submitted with that code. doClick checks
 * the inputs and calls the presenter. The presenter answers through setData for the SMS request
 * and through setPass for the reset. The isSend flag and a 60-second CountDownTimer stop new SMS
 * requests until the countdown ends, and onDestroy cancels the timer and detaches the presenter.
 */
package com.mitenex.zhuji.ui.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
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
import com.mitenex.zhuji.contract.login.ForgetPassContract;
import com.mitenex.zhuji.presenter.login.ForgetPassPresenter;
import com.mitenex.zhuji.utils.Strings;
import com.mitenex.zhuji.utils.ToastUtils;

import org.json.JSONObject;

public class ForgetPassActivity extends BaseActivity implements ForgetPassContract.View {

    @BindView(R.id.pic_number)
    EditText pic_number;
    @BindView(R.id.et_phonenumber)
    EditText et_phonenumber;
    @BindView(R.id.et_newnumber)
    EditText et_newnumber;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_get)
    Button btn_yan;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.image)
    ImageView imageView;
    private RequestOptions options;
    private ForgetPassPresenter forgetPassPresenter;
    /**
     * A device id from DeviceUtils. It is put in the captcha URL's mask parameter and sent again
     * with getSmsCode.
     */
    private String imei;
    /**
     * True while a new SMS code may be requested. setData sets it to false after a successful
     * send, and the timer's onFinish sets it back to true.
     */
    private boolean isSend=true;
    private CountDownTimer countDownTimer;
    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    public void initView() {
        titleTextView.setText("忘记密码");
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        imei= DeviceUtils.getUniqueDeviceId();
        options= new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        updatePic();
        forgetPassPresenter = new ForgetPassPresenter();
        forgetPassPresenter.attach(this);
    }
    public void updatePic() {
        // The random number added to the URL makes each load a new cache key, so Glide's disk
        // cache, set to ALL, does not show an old captcha.
        Glide.with(this).load("http://bbs.forum.example/zjapp/json/imgcode?mask="+imei+"&"+Math.random()).apply(options).into(imageView);
    }
    @Override
    public void doClick(View view) {
        super.doClick(view);
        // The phone number is read from et_newnumber and the SMS code from et_phonenumber. All
        // four fields are read on every click, whichever view was tapped.
        String phonenumber = et_newnumber.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String picNumber = pic_number.getText().toString().trim();
        String yanNumber = et_phonenumber.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_get://发送验证码
                // While the countdown runs, taps on the send button are ignored without a message.
                if (!isSend){
                    return;
                }
                if (TextUtils.isEmpty(phonenumber)) {
                    ToastUtils.showShort("请先输入手机号码");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort("请先输入新的密码");
                } else if (TextUtils.isEmpty(picNumber)) {
                    ToastUtils.showShort("请输入图形验证码");
                } else if (!Strings.isPhone(phonenumber)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                } else {
                    forgetPassPresenter.getSmsCode(phonenumber,picNumber,imei);
                }
                break;
            case R.id.image:
                updatePic();
                break;
            case R.id.tv_confirm:
                if (TextUtils.isEmpty(phonenumber)) {
                    ToastUtils.showShort("请先输入手机号码");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort("请先输入新的密码");
                } else if (TextUtils.isEmpty(picNumber)) {
                    ToastUtils.showShort("请先输入图片验证码");
                } else if (TextUtils.isEmpty(yanNumber)) {
                    ToastUtils.showShort("请先输入短信验证码");
                } else if (!Strings.isPhone(phonenumber)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                } else {
                    // Only the phone number, SMS code and new password are sent here; the captcha
                    // value is checked for emptiness but not passed.
                    forgetPassPresenter.forgetPass(phonenumber,yanNumber,password);
                }
                break;
        }

    }

    @Override
    public void setData(String otherData) {
        try {
            JSONObject json=new JSONObject(otherData);
            String code = json.optString("code");
            String msg = json.optString("msg");
            json.optString("templogin");
            json.optString("data");
            if (code.equalsIgnoreCase("0")) {
                ToastUtils.showShort("验证码已发送请注意查收");
                isSend=false;
                // Counts 60 seconds in 1-second ticks. The label shows millisUntilFinished / 1000,
                // so a tick at 59,999 ms shows "重新获取(59)".
                countDownTimer = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // If isSend is already true again, the timer stops itself instead of
                        // changing the label.
                        if (isSend){
                            cancel();
                        }else if (btn_yan!=null){
                            String msg1 = "重新获取(" + millisUntilFinished / 1000 + ")";
                            btn_yan.setText(msg1);
                        }
                    }
                    @Override
                    public void onFinish() {
                        if (!isSend && btn_yan!=null) {
                            isSend=true;
                            btn_yan.setText("获取验证码");
                        }
                    }
                }.start();
            } else {
                ToastUtils.showShort(msg);
                // On a failed send the typed captcha is cleared, and the image stays the same
                // until it is tapped.
                pic_number.setText("");
            }
        }catch (Exception e){
            ToastUtils.showShort("数据解析出错");
        }
    }

    @Override
    public void setPass(String otherData) {
        try {
            JSONObject json=new JSONObject(otherData);
            String code = json.optString("code");
            String msg = json.optString("msg");
            if (code.equalsIgnoreCase("0")) {
                ToastUtils.showShort("找回密码成功,快去登录吧");
                // A successful reset closes this screen, so the user goes back to the previous one
                // to log in.
                finish();
            } else {
                ToastUtils.showShort(msg);
            }
        }catch (Exception e){
            ToastUtils.showShort("请您检查网络");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer can still be running when the screen closes, so it is cancelled here to stop
        // further ticks on the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        forgetPassPresenter.detach();
    }
}
