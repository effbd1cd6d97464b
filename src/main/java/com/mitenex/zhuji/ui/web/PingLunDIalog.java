/*
 * Bottom, full-width dialog with one input that posts either a new comment or a reply, depending
 * on the type given to getInstance. onViewCreated reads id, dpId and type back from the arguments.
 * It routes the send button to addMessage for type 1 or to addReply for any other type. The id is
 * the target vid in the first case and the comment id in the second. When the dialog is shown, the
 * input takes focus and the keyboard opens after a short delay, and onStart places and sizes the
 * window each time the fragment starts.
 */
package com.mitenex.zhuji.ui.web;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.api.BaseApiServiceImpl;
import com.mitenex.zhuji.api.HttpResultSubscriber;
import com.mitenex.zhuji.ui.base.BaseDialogFragment;
import com.mitenex.zhuji.utils.DisplayUtil;
import com.mitenex.zhuji.utils.SoftInputUtils;
import com.mitenex.zhuji.utils.ToastUtils;

public class PingLunDIalog extends BaseDialogFragment {
    /**
     * Filled from the arguments in onViewCreated; what id refers to depends on type.
     */
    private String id, dpId;
    private EditText pinglun;

    /**
     * Type 1 selects a new comment and any other value a reply; type is not kept in a field but
     * captured by the send listener.
     */
    public static PingLunDIalog getInstance(String dpId, String id, int type) {
        PingLunDIalog dialogFragment = new PingLunDIalog();
        Bundle bundle = new Bundle();
        bundle.putString("dpId", dpId);
        bundle.putString("id", id);
        bundle.putInt("type", type);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_pinglun, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        id = getArguments().getString("id");
        dpId = getArguments().getString("dpId");
        int type = getArguments().getInt("type");
        //获取评论输入框
        pinglun = rootView.findViewById(R.id.pinglun);
        rootView.findViewById(R.id.send).setOnClickListener(v -> {
            if (type == 1) {
                addMessage();
            } else {
                addReply();
            }
        });
        setShowOrHideChangedListener(isShow -> {
            if (isShow) {
                // Focus and the keyboard are requested 200 ms after the dialog reports it is
                // shown, not at once.
                pinglun.postDelayed(() -> {
                    pinglun.requestFocus();
                    SoftInputUtils.showSoftInput(pinglun);
                }, 200);
            }
        });
    }


    /**
     * 添加评论
     */
    private void addMessage() {
        // The text is trimmed first, so input of only spaces counts as empty; it is rejected with
        // a toast and the dialog stays open.
        String content = pinglun.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("评论不能为空！");
            return;
        }
        // Arguments go in the order id, dpId, content; on failure only the message is shown, and
        // the typed text stays for another try.
        BaseApiServiceImpl.addMessage(id, dpId, content).subscribe(new HttpResultSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showShort("评论成功！");
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws if the
                // result arrives after the host has saved its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFiled(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * 回复评论
     */
    private void addReply() {
        String content = pinglun.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("评论不能为空！");
            return;
        }
        // Same checks and outcome as addMessage, but the server call targets the comment given by
        // id.
        BaseApiServiceImpl.addReply(id, dpId, content).subscribe(new HttpResultSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showShort("评论成功！");
                dismissAllowingStateLoss();
            }

            @Override
            public void onFiled(String message) {
                ToastUtils.showShort(message);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Each early return keeps whatever was set before it; a null context, for example, keeps
        // the bottom gravity and the transparent background but skips the size.
        if (null == dialog) {
            return;
        }
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        //无背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The width is the device width from DisplayUtil and the height wraps the content, so the
        // dialog spans the bottom edge at its natural height.
        wlp.width = getDialogWidth(context);
        wlp.height = getDialogHeight();
        window.setAttributes(wlp);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_Aspirin_Dialog);
    }

    /**
     * Subclasses may override this and getDialogWidth to change the size that onStart applies.
     */
    protected int getDialogHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;

    }

    protected int getDialogWidth(Context context) {
        return DisplayUtil.getMobileWidth(context);
    }
}
