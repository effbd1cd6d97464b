/*
 * Shows the users who liked a circle post as one line of text, styled once in the constructor at
 * 14sp with a fixed color.
 */
package com.mitenex.zhuji.widget.praisewidget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.mitenex.zhuji.entity.zhujicircle.LatestCircleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子动态的点赞人：“♥ 昵称1，昵称2 …”
 */
public class PraiseWidget extends AppCompatTextView {

    public PraiseWidget(Context context) {
        this(context, null);
    }

    public PraiseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.parseColor("#5B6A92"));
    }

    public void setDatas(List<LatestCircleEntity.DataBean.LikelistBean> datas) {
        List<String> names = new ArrayList<>();
        for (LatestCircleEntity.DataBean.LikelistBean bean : datas) {
            names.add(bean.getUsername());
        }
        // Names keep list order, joined by a full-width comma after a heart and a space: names A
        // and B give "♥ A，B"; an empty list leaves only "♥ ", and a null list throws on the loop.
        setText("\u2665 " + TextUtils.join("，", names));
    }
}
