/*
 * Hosts the contact list screen. initView sets the back icon and title, then places a new
 * TUIContactFragment into the R.id.constraint container. Any click routed to doClick closes the
 * activity.
 */
package com.mitenex.zhuji.ui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.FragmentUtils;
import com.tencent.qcloud.tuikit.tuicontact.ui.pages.TUIContactFragment;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;

public class IMContactActivity extends BaseActivity {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.leftImage)
    ImageView leftImage;

    @Override
    public void initView() {

        leftImage.setImageResource(R.mipmap.btn_back_normal);
        titleTextView.setText("通讯录");

        // A new fragment instance is created each time initView runs, replacing whatever that
        // container held.
        FragmentUtils.replace(getSupportFragmentManager(),new TUIContactFragment() , R.id.constraint);

    }

    @Override
    public void doClick(View v) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_im_contenct;
    }

}
