/*
 * CommonDialog with the negative button's text set to red after the parent builds the views.
 */
package com.mitenex.zhuji.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;

import com.mitenex.zhuji.R;

/**
 * 危险操作的提示框（如注销账号）：取消位置的按钮执行操作，文字标红
 */
public class CommonDialog2 extends CommonDialog {

    public CommonDialog2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up again because the parent keeps its button private; the view exists once
        // super.onCreate has run.
        Button negtiveBn = findViewById(R.id.negtive);
        negtiveBn.setTextColor(Color.rgb(0xE5, 0x39, 0x35));
    }
}
