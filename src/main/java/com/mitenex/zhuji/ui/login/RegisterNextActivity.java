/*
 * Runs the second step of registration. It takes the mobile number and verify code passed in by
 * RegisterActivity, collects a user name and password, and sends all four through
 * RegisterNextPresenter. doClick checks the inputs. setData handles the reply: on success it
 * stores the returned session values in the "userinfo" preferences and closes the screen,
 * otherwise it shows the server message.
 */
package com.mitenex.zhuji.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.login.RegisterNextContract;
import com.mitenex.zhuji.presenter.login.RegisterNextPresenter;
import com.mitenex.zhuji.utils.ToastUtils;

import org.json.JSONObject;

public class RegisterNextActivity extends BaseActivity implements RegisterNextContract.View {


    /**
     * The same "userinfo" file is read by ResetPasswordActivity for its token.
     */
    SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.et_user)
    EditText et_user;
    @BindView(R.id.et_pass)
    EditText et_pass;
    @BindView(R.id.et_confirm)
    EditText et_confirm;
    /**
     * Filled from the intent extras in initView; they are null if the activity was started without
     * them.
     */
    String mobile, verifycode;


    @Override
    public void initView() {
       preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // The editor is taken once here and reused by setData.
        editor = preferences.edit();
        titleTextView.setText("注册");
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        verifycode = intent.getStringExtra("verifycode");
        nextPresenter = new RegisterNextPresenter();
        nextPresenter.attach(this);
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.tv_register:
                String user = et_user.getText().toString().trim();
                String pass = et_pass.getText().toString().trim();
                String confirm = et_confirm.getText().toString().trim();
                if (TextUtils.isEmpty(user)) {
                    ToastUtils.showShort("请先输入用户名称");
                    return;
                }
                if (TextUtils.isEmpty(pass)) {
                    ToastUtils.showShort("请先输入密码");
                    return;
                }
                if (TextUtils.isEmpty(confirm)) {
                    ToastUtils.showShort("请先输入确认密码");
                    return;
                }
                // The comparison runs on trimmed text, so spaces around either entry do not cause
                // a mismatch.
                if (!pass.equals(confirm)) {
                    ToastUtils.showShort("密码和确认密码不一致");
                    return;
                }
                //提交数据
                nextPresenter.register(user,pass,mobile,verifycode);
                break;
        }

    }

    private RegisterNextPresenter nextPresenter;
    @Override
    public void setData(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String code = object.optString("code");
            String msg = object.optString("msg");
            // Code "0" means success; any other code shows the server's msg and keeps the screen
            // open.
            if (code.equalsIgnoreCase("0")) {
                JSONObject data1 = object.optJSONObject("data");
                String token = data1.optString("token");
                String username = data1.optString("username");
                String rcid = data1.optString("rcid");
                String zxid = data1.optString("zxid");
                String uid = data1.optString("uid");

                ToastUtils.showShort("成功注册");
                // All session values are put first and then written together by one apply call,
                // which saves in the background, so finish can follow at once.
                editor.putBoolean("login", true);
                editor.putString("username", username);
                editor.putString("password", et_pass.getText().toString());
                editor.putString("token", token);
                editor.putString("uid", uid);
                editor.putString("rcid", rcid);
                editor.putString("zxid", zxid);
                editor.apply();

                finish();
            } else {
                ToastUtils.showShort(msg);
            }

        } catch (Exception e) {
            // Any exception, including a JSON parse failure, shows this network message.
            ToastUtils.showShort("请您检查网络");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter assigned in initView.
        nextPresenter.detach();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_next;
    }
}
