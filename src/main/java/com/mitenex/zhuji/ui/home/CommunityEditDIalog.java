/*
 * Presents a bottom-anchored input dialog that posts a comment for the nid and pid it was created
 * with. getInstance packs both ids into the arguments bundle, and onViewCreated reads them back
 * and wires the send button to addMessage. addMessage checks login and non-empty text before
 * calling addPost, and closes the dialog only when the post succeeds. onStart lays out the window
 * each time the dialog starts, taking width and height from two protected hooks that a subclass
 * can override.
 */
package com.mitenex.zhuji.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitenex.zhuji.MyApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.api.BaseApiServiceImpl;
import com.mitenex.zhuji.api.HttpResultSubscriber;
import com.mitenex.zhuji.ui.base.BaseDialogFragment;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.utils.DisplayUtil;
import com.mitenex.zhuji.utils.SoftInputUtils;
import com.mitenex.zhuji.utils.ToastUtils;

public class CommunityEditDIalog extends BaseDialogFragment {
    private View rootView;
    private EditText pinglun;
    private int nid;
    private int pid;
    /**
     * The ids go into the arguments bundle rather than fields, so they are restored if the system
     * recreates the fragment.
     */
    public static CommunityEditDIalog getInstance(int nid, int pid) {
        CommunityEditDIalog fragment = new CommunityEditDIalog();
        Bundle args = new Bundle();
        args.putInt("nid", nid);
        args.putInt("pid", pid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_pinglun, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These read the ids stored by getInstance; getInt returns 0 for a missing key.
        nid = getArguments().getInt("nid");
        pid = getArguments().getInt("pid");
        pinglun = rootView.findViewById(R.id.pinglun);
        rootView.findViewById(R.id.send).setOnClickListener(view1 -> addMessage());
        // Each time the dialog becomes visible, focus and the soft keyboard are requested after a
        // 200 ms delay instead of immediately.
        setShowOrHideChangedListener(show -> {
            if (show) {
                pinglun.postDelayed(() -> {
                    pinglun.requestFocus();
                    SoftInputUtils.showSoftInput(pinglun);
                }, 200);
            }
        });
    }

    private void addMessage() { // 发送评论
        // When not logged in, this opens LoginActivity with the nologin extra and returns without
        // posting, leaving the typed text in the field.
        if (!MyApplication.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("nologin", true);
            startActivity(intent);
            return;
        }
        // Whitespace-only input trims to empty and is rejected with a toast before any request is
        // made; the trimmed text is what gets sent.
        String text = pinglun.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("评论不能为空！");
            return;
        }
        // On success the dialog closes with dismissAllowingStateLoss, which does not throw if the
        // reply arrives after the activity saved its state. On failure the server message is shown
        // and the dialog stays open with its text.
        BaseApiServiceImpl.addPost(nid, pid, text).subscribe(new HttpResultSubscriber<String>() {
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
        // Each guard below returns early and skips the rest of the window setup.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(true); // 点击外部关闭
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }
        // A fully transparent background replaces the default dialog background, so only the
        // inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 透明背景
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Width defaults to the screen width from DisplayUtil and height to WRAP_CONTENT, so the
        // panel spans the bottom edge and fits its content. setAttributes is needed for the
        // changed params to take effect.
        params.width = getDialogWidth(context);
        params.height = getDialogHeight();
        window.setAttributes(params);
    }

    protected int getDialogWidth(Context context) {
        return DisplayUtil.getMobileWidth(context);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the default frame, so the given theme controls the dialog's look.
        setStyle(STYLE_NO_FRAME, R.style.Theme_Aspirin_Dialog);
    }

    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
