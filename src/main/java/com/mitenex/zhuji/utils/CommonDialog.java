/*
 * A two-button dialog whose text is set through chained setters before it is shown. onCreate
 * inflates the layout, wires the buttons to the listener and calls refreshView, which copies the
 * stored title, message and button labels onto the views; values set after that are not shown
 * unless refreshView runs again. Subclasses hook in by overriding onCreate or refreshView once the
 * views exist.
 */
package com.mitenex.zhuji.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitenex.zhuji.R;

/**
 * 通用提示框：标题、内容、取消/确定两个按钮（setSingle(true) 时只有确定按钮）
 */
public class CommonDialog extends Dialog {

    protected TextView titleTv;
    protected TextView messageTv;
    private Button negtiveBn, positiveBn;
    private View columnLineView;

    private String message;
    private String title;
    private String positive, negtive;
    private boolean isSingle = false;

    public OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        //按空白处不能取消
        setCanceledOnTouchOutside(false);
        // Also blocks the back key, so the dialog closes only when the caller dismisses it from
        // the listener; the buttons themselves never dismiss it.
        setCancelable(false);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        columnLineView = findViewById(R.id.column_line);
        positiveBn.setOnClickListener(v -> {
            // Without a listener a button press does nothing.
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
        refreshView();
    }

    /**
     * 把设置的文字放到控件上
     */
    protected void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // An empty message leaves whatever text the layout itself holds.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        // Empty or unset labels fall back to 确定 and 取消.
        positiveBn.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        negtiveBn.setText(TextUtils.isEmpty(negtive) ? "取消" : negtive);
        // Single mode hides the negative button together with the divider beside it, leaving only
        // the positive button.
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Stores the text for the custom title view only; the platform dialog title is left untouched.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        void onNegtiveClick();
    }
}
