/*
 * Lets a logged-in user change their password. It reads the token saved in the "userinfo"
 * preferences, then checks the old, new and confirmation entries. The token, the action
 * "changepwd" and both passwords go through ResetPassPresenter. setData closes the screen on any
 * reply, without reading it.
 */
package com.mitenex.zhuji.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.login.ResetPassContract;
import com.mitenex.zhuji.presenter.login.ResetPassPresenter;
import com.mitenex.zhuji.utils.ToastUtils;

public class ResetPasswordActivity extends BaseActivity implements ResetPassContract.View {
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_newpassword)
    EditText et_newpassword;
    @BindView(R.id.et_confirmpassword)
    EditText et_confirmpassword;
    private ResetPassPresenter resetPassPresenter;

    private SharedPreferences preferences;
    private String token;

    @Override
    public void initView() {
        titleTextView.setText("修改密码");
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Gives an empty string when no token is stored, and that empty value is still sent on
        // submit.
        token = preferences.getString("token", "");

        resetPassPresenter = new ResetPassPresenter();
        resetPassPresenter.attach(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetPassPresenter.detach();
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        // The fields are read before the switch, so this happens on every click, not only on
        // submit_bt.
        String old = et_password.getText().toString().trim();
        String password = et_newpassword.getText().toString().trim();
        String conform = et_confirmpassword.getText().toString().trim();
        switch (v.getId()) {
            case R.id.submit_bt:
                //提交
                if (TextUtils.isEmpty(old)){
                    ToastUtils.showShort("请先输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(password)){
                    ToastUtils.showShort("请先输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(conform)){
                    ToastUtils.showShort("请输入确认密码");
                    return;
                }
                // Only the new password and its confirmation are compared. The old password is
                // never checked against the new one.
                if (!password.equals(conform)){
                    ToastUtils.showShort("新密码和确认密码不一致");
                    return;
                }
                resetPassPresenter.resetPass(token,"changepwd",old,password);
                break;

        }

    }


    @Override
    public void setData(String data) {
        // The reply content is not examined; any callback closes the screen.
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }
}
