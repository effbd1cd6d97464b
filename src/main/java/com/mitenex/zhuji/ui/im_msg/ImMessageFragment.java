/*
 * Shows the conversation list. Each onResume puts a new TUIConversationFragment into
 * R.id.constraint and registers an "ImRightClick" event handler that opens ReportActivity.
 */
package com.mitenex.zhuji.ui.im_msg;

import android.content.Intent;

import com.blankj.utilcode.util.FragmentUtils;
import com.tencent.qcloud.tuikit.tuichat.ITUIEventManager;
import com.tencent.qcloud.tuikit.tuiconversation.ui.page.TUIConversationFragment;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseFragment;

/**
 * 消息
 */
public class ImMessageFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fra_message;
    }

    @Override
    public void initView() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once, so returning to this screen rebuilds the conversation
        // fragment.
        FragmentUtils.replace(getChildFragmentManager(),new TUIConversationFragment() , R.id.constraint);
        // The handler opens the report screen from this fragment's current activity.
        ITUIEventManager.registerEvent("ImRightClick",()->{
            startActivity(new Intent(getActivity(), ReportActivity.class));
        });

    }
}
