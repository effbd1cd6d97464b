/*
 * Runs the first step of registration. The user enters a phone number and the code shown in a
 * captcha image, asks for an SMS code, then submits the number and the SMS code for checking.
 * doClick checks the inputs and passes them to RegisterPresenter. The presenter's replies come
 * back through setData for the SMS request and setCheckData for the code check. The isSend flag
 * and a 60-second CountDownTimer block repeat SMS requests and relabel the send button. One device
 * id, read in initView, goes into every captcha URL and every SMS request.
 */
package com.mitenex.zhuji.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.mitenex.zhuji.contract.login.RegisterContract;
import com.mitenex.zhuji.presenter.login.RegisterPresenter;
import com.mitenex.zhuji.ui.web.WebActivity;
import com.mitenex.zhuji.utils.Strings;
import com.mitenex.zhuji.utils.ToastUtils;

import org.json.JSONObject;

/*
注册

 */

public class RegisterActivity extends BaseActivity implements RegisterContract.View {
    /**
     * Glide options shared by every captcha load; initView configures them before the first
     * updatePic call uses them.
     */
    private RequestOptions options;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.pic_number)
    EditText pic_number;
    @BindView(R.id.et_confirm)
    EditText et_confirm;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.btn_yan)
    Button btn_yan;
    @BindView(R.id.check)
    CheckBox btn_switch;
    @BindView(R.id.tv_reg)
    TextView tv_reg;

    /**
     * True while the send button may request an SMS. A successful send clears it, and the
     * countdown's onFinish sets it back.
     */
    private boolean isSend = true;
    private CountDownTimer countDownTimer;
    /**
     * Device id from DeviceUtils, fetched once in initView and reused for all captcha and SMS
     * requests.
     */
    private String imei;

    @Override
    public void initView() {
        titleTextView.setText("注册");
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        // Must run before updatePic, because the captcha URL embeds imei.
        imei = DeviceUtils.getUniqueDeviceId();
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        updatePic();
        // doClick and onDestroy both dereference registerPresenter, so it has to be assigned here,
        // before any click can arrive.
        registerPresenter = new RegisterPresenter(this);
        registerPresenter.attach(this);
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.btn_yan:
                //发证码
                if (!isSend) {
                    return;
                }
                String number1 = number.getText().toString().trim();
                String pic_number1 = pic_number.getText().toString().trim();
                if (TextUtils.isEmpty(number1)) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(pic_number1)) {
                    ToastUtils.showShort("请输入图形验证码");
                    return;
                }
                if (!Strings.isPhone(number1)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                // The result is delivered to setData.
                registerPresenter.getSmsCode(number1, pic_number1,imei);
                break;
            case R.id.ll_register:
                //注册
                String number2 = number.getText().toString().trim();
                String pic_number2 = pic_number.getText().toString().trim();
                String et_confirm2 = et_confirm.getText().toString().trim();
                // The agreement checkbox is tested first, so an unchecked box is reported even
                // when every field is empty.
                if (!btn_switch.isChecked()) {
                    ToastUtils.showShort("请点击底部方框勾选同意《用户协议》和《隐私政策》");
                    return;
                }
                if (TextUtils.isEmpty(number2)) {
                    ToastUtils.showShort("请先输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(pic_number2)) {
                    ToastUtils.showShort("请先输入图片验证码");
                    return;
                }
                if (TextUtils.isEmpty(et_confirm2)) {
                    ToastUtils.showShort("请先输入短信验证码");
                    return;
                }
                if (!Strings.isPhone(number2)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                // Only the phone number and the SMS code are passed; the reply arrives in
                // setCheckData.
                registerPresenter.checkcode(number2, et_confirm2);
                break;
            case R.id.image:
                // Tapping the captcha image loads a fresh one.
                updatePic();
                break;
            case R.id.tv_reg:
                Intent intent1 = new Intent(this, WebActivity.class);
                // The "tid" extra carries the page address that WebActivity opens.
                intent1.putExtra("tid", "http://pages.example/page/useragreement.html");
                startActivity(intent1);
                break;
            case R.id.tv_privacy:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("tid", "http://pages.example/page/userprivacy.html");
                startActivity(intent2);
                break;
        }
    }


    public void updatePic() {
        // The random suffix makes each URL distinct, and Glide caches by URL, so a reload never
        // shows an earlier captcha from the cache.
        String url = "http://forum.example/app/json/imgcode?mask=" + imei + "&" + Math.random();
        Glide.with(this).load(url).apply(options).into(imageView);
    }

    @Override
    public void setData(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String code = object.optString("code");
            String msg = object.optString("msg");
            String templogin = object.optString("templogin");
            String data1 = object.optString("data");

            // Code "0" means the SMS was sent. Any other code shows the server's msg and empties
            // the image-code field so a new captcha code must be typed.
            if (code.equalsIgnoreCase("0")) {
                ToastUtils.showShort("验证码已发送请注意查收");
                isSend = false;
                // The timer runs 60000 ms with a tick every 1000 ms. The label shows whole seconds
                // by integer division, so 59999 ms left reads as 59.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // 注意: 按钮通过isSend来判断当前是可点击和不可
                        if (isSend) {
                            this.cancel();//如果按钮事可点击的 就不计时了
                        } else {//如果是不可点类型就开始倒计时
                            // btn_yan is set to null when the bindings are cleared, so ticks
                            // arriving after that skip the label update.
                            if (btn_yan != null) {
                                String format = "重新获取(" + (millisUntilFinished / 1000) + ")";
                                btn_yan.setText(format);
                            }
                        }
                    }

                    public void onFinish() {
                        // 时间到后就不是计时中类型
                        if (!isSend) {
                            // isSend is restored only if the button still exists. If btn_yan is
                            // already null, isSend stays false.
                            if (btn_yan != null) {
                                isSend = true;
                                btn_yan.setText("获取验证码");
                            }
                        }
                    }
                }.start();

            } else {
                ToastUtils.showShort(msg);
                pic_number.setText("");

            }
        } catch (Exception e) {
            // Any parse failure, including a malformed reply, ends here.
            ToastUtils.showShort("数据解析出错");
        }
    }

    @Override
    public void setCheckData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            // On success, the number and SMS code travel as extras to RegisterNextActivity, and
            // finish removes this screen from the back stack.
            if (code.equalsIgnoreCase("0")) {
                Intent intent = new Intent(RegisterActivity.this,RegisterNextActivity.class);
                intent.putExtra("mobile", number.getText().toString());
                intent.putExtra("verifycode", et_confirm.getText().toString());
                startActivity(intent);
                finish();
            } else {
                ToastUtils.showShort(msg);
            }
        } catch (Exception e) {
            ToastUtils.showShort("请您检查网络");
        }
    }




    /**
     * Declared here but assigned in initView.
     */
    private RegisterPresenter registerPresenter;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerPresenter.detach();
        // Cancelling stops ticks from touching the views after the activity is destroyed; the
        // timer is null if no SMS was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }
}
