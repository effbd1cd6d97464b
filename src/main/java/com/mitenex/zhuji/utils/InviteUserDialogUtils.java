/*
 * Shows an invite-code dialog and holds its views and countdown as instance state, so one object
 * drives one dialog. Sending a code and submitting are both handed to the caller's listener; the
 * caller then calls startSend to begin the resend countdown, and cancel stops it and closes the
 * dialog.
 */
package com.mitenex.zhuji.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenex.zhuji.R;

/**
 * 填写邀请码的对话框：邀请码、手机号、短信验证码
 */
public class InviteUserDialogUtils {

    private Dialog dialog;
    private TextView tvSend;
    private CountDownTimer timer;

    public void show(Activity activity, OnDialogClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_invite_user, null);
        EditText etCode = view.findViewById(R.id.et_invite_code);
        EditText etPhone = view.findViewById(R.id.et_phone);
        EditText etYzm = view.findViewById(R.id.et_yzm);
        tvSend = view.findViewById(R.id.tv_send);
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(view);

        tvSend.setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            // The listener is only asked to send a code for a number that passes Strings.isPhone.
            if (!Strings.isPhone(phone)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            listener.sendYzm(phone);
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> cancel());
        view.findViewById(R.id.tv_commit).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            String yzm = etYzm.getText().toString().trim();
            // Checks run in order and only the first problem is shown.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入邀请码");
            } else if (!Strings.isPhone(phone)) {
                ToastUtils.showShort("请输入正确的手机号");
            } else if (TextUtils.isEmpty(yzm)) {
                ToastUtils.showShort("请输入验证码");
            } else {
                listener.onCommit(code, phone, yzm);
                // The dialog closes right after handing the values over, whatever the listener
                // does with them.
                cancel();
            }
        });
        dialog.show();
    }

    /**
     * 验证码已发送：60秒内不能再次发送
     */
    public void startSend() {
        // Called before show, there is no button yet and nothing happens.
        if (tvSend == null) {
            return;
        }
        tvSend.setEnabled(false);
        // Sixty seconds ticking each second; with 45000 ms left the button reads 45秒后重发, and
        // onFinish re-enables it.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSend.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                tvSend.setEnabled(true);
                tvSend.setText("获取验证码");
            }
        }.start();
    }

    public void cancel() {
        // Stopping the timer first keeps onFinish from touching the button after the dialog is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnDialogClickListener {
        void onCommit(String str, String phone, String yzm);

        void sendYzm(String str);
    }
}
