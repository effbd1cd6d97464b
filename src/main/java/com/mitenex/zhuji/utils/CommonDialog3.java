/*
 * Extends CommonDialog so the message ends with a clickable 《隐私政策》 link. The link opens
 * WebActivity with the given url under the "tid" extra; without a url the dialog stays plain.
 */
package com.mitenex.zhuji.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.mitenex.zhuji.ui.web.WebActivity;

/**
 * 隐私政策更新提示框：内容后附《隐私政策》链接，点击打开服务器给的隐私政策页面
 */
public class CommonDialog3 extends CommonDialog {

    private final String url;

    public CommonDialog3(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void refreshView() {
        // Runs from super.onCreate, so messageTv already holds the message the caller set before
        // the link is appended.
        super.refreshView();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(messageTv.getText());
        builder.append("，请阅读");
        // start marks where the link text begins, so only 《隐私政策》 becomes clickable.
        int start = builder.length();
        builder.append("《隐私政策》");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("tid", url);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in its own colour without the default underline.
                ds.setColor(0xFF1E88E5);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(builder);
        // Needed for the TextView to pass taps on to the clickable span.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
