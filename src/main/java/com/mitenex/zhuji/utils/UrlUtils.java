/*
 * Wraps text in a SpannableString with a click span over each web address found, opening
 * WebActivity with the address under the "tid" extra.
 */
package com.mitenex.zhuji.utils;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;

import com.mitenex.zhuji.ui.web.WebActivity;

import java.util.regex.Matcher;

/**
 * 文字中的网址变成可点击的链接，点击后在 WebActivity 中打开
 */
public class UrlUtils {

    public static SpannableString formatUrlString(String text) {
        // Null or empty input yields an empty, link-free string.
        SpannableString spannable = new SpannableString(TextUtils.isEmpty(text) ? "" : text);
        Matcher matcher = Patterns.WEB_URL.matcher(spannable);
        while (matcher.find()) {
            final String url = matcher.group();
            // WEB_URL also matches addresses without a scheme; those stay plain text.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                continue;
            }
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(widget.getContext(), WebActivity.class);
                    intent.putExtra("tid", url);
                    widget.getContext().startActivity(intent);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The spans react to taps only when the TextView showing them has a link movement method
        // set.
        return spannable;
    }
}
