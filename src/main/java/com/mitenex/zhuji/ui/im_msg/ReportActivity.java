/*
 * Lets the user submit a report text. initView sets the title and back icon and attaches a submit
 * listener. commit checks the text, then posts it with BaseApiServiceImpl.addReport. On success
 * the server's msg is shown as a short toast; on failure the error text is shown instead.
 */
package com.mitenex.zhuji.ui.im_msg;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.api.BaseApiServiceImpl;
import com.mitenex.zhuji.api.HttpResultSubscriber;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.entity.ReportBean;
import com.mitenex.zhuji.utils.ToastUtils;

/**
 * 举报
 */
public class ReportActivity extends BaseActivity {
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.ed_message)
    EditText edMsg;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    @Override
    public int getLayoutId() {
        return R.layout.act_report;
    }

    @Override
    public void initView() {
        titleTextView.setText("不良信息举报");
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        btnCommit.setOnClickListener(v -> {
            commit();
        });
    }

    private void commit() {
        String msg = edMsg.getText().toString();
        // Only zero-length text is rejected with a prompt. Whitespace-only text still counts as
        // content and is sent.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showShort("请填写内容！");
            return;
        }
        // The activity stays open after either outcome. The input is not cleared, so a second tap
        // sends the same text again.
        BaseApiServiceImpl.addReport(msg).subscribe(new HttpResultSubscriber<ReportBean>() {
            @Override
            public void onSuccess(ReportBean responseBody) {
                ToastUtils.showShort(responseBody.msg);
            }

            @Override
            public void onFiled(String errorMessage) {
                ToastUtils.showShort(errorMessage);
            }
        });
    }
}
