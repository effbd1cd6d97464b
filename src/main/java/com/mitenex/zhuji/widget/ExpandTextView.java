/*
 * Stacks the content TextView above a toggle label. setText lays the text out with no line limit,
 * then posts a check that shows the toggle only beyond MAX_LINES and applies the current
 * expansion. The expansion flag survives setText, so a reused view keeps its state until setExpand
 * changes it. Clicking the toggle flips and reports the state; clicking the content goes to
 * MyText.
 */
package com.mitenex.zhuji.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的正文：超过 MAX_LINES 行时收起，下面显示“全文”/“收起”切换；
 * 点正文回调 MyText，展开状态变化回调 ExpandStatusListener。
 */
public class ExpandTextView extends LinearLayout {
    public static final int MAX_LINES = 4;
    private TextView contentText;
    private TextView textPlus;
    /**
     * Kept across setText calls; applyExpand turns it into the line limit and toggle label.
     */
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;
    private MyText myText;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentText.setTextColor(Color.parseColor("#333333"));
        // LinkMovementMethod makes clickable spans inside the content respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        textPlus = new TextView(context);
        textPlus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textPlus.setTextColor(Color.parseColor("#5B6A92"));
        textPlus.setText("全文");
        textPlus.setVisibility(GONE);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the listener is told, so statusChange receives the new
                // value.
                setExpand(!isExpand);
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand);
                }
            }
        });
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myText != null) {
                    myText.myText();
                }
            }
        });
    }

    public void setText(final CharSequence content) {
        // 先不限行数排版，量出总行数后再决定是否显示“全文”并按展开状态收起
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(content);
        // The posted check runs after the new text has been laid out; before layout getLineCount
        // returns 0.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // E.g. 6 lines show the toggle, while exactly 4 lines hide it.
                textPlus.setVisibility(contentText.getLineCount() > MAX_LINES ? VISIBLE : GONE);
                applyExpand();
            }
        });
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        applyExpand();
    }

    private void applyExpand() {
        // When collapsed text has 4 lines or fewer, the limit changes nothing visible.
        contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : MAX_LINES);
        // The label names the action the next click performs.
        textPlus.setText(isExpand ? "收起" : "全文");
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    public void setMyText(MyText myText) {
        this.myText = myText;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    /**
     * 点击正文
     */
    public interface MyText {
        void myText();
    }
}
