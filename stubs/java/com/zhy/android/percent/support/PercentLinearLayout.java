// Stands in for zhy's PercentLinearLayout (com.zhy.android.percent.support): used by the app as a plain
// LinearLayout from its layouts.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
