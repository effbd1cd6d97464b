/*
 * Rebuilds its rows on every setDatas call: one TextView per comment, 14 sp grey text with the
 * nickname span coloured, 2 dp of vertical padding. A null name or comment renders as an empty
 * string, so such a row still shows the colon separator.
 */
package com.mitenex.zhuji.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenex.zhuji.entity.zhujicircle.LatestCircleEntity;

import java.util.List;

/**
 * 圈子动态下的评论列表：每条一行“昵称: 内容”，昵称着色
 */
public class CommentListView extends LinearLayout {

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(List<LatestCircleEntity.DataBean.PostlistBean> datas) {
        // Clearing first makes a repeated call replace the rows instead of appending; datas must
        // be non-null, and an empty list leaves the view empty.
        removeAllViews();
        for (LatestCircleEntity.DataBean.PostlistBean bean : datas) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String name = bean.getUsername() == null ? "" : bean.getUsername();
            builder.append(name);
            // The span covers only the name characters, and EXCLUSIVE_EXCLUSIVE keeps the text
            // appended after it from taking the colour; an empty name gives a zero-length span.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5B6A92")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(": ");
            builder.append(bean.getComment() == null ? "" : bean.getComment());
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setText(builder);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            textView.setPadding(0, padding, 0, padding);
            // Full width so a long comment wraps inside the list instead of widening it.
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
