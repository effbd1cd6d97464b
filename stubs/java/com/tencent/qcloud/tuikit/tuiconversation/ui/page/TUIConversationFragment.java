/*
 * Stand-in for TUIKit conversation's TUIConversationFragment
 * (com.tencent.qcloud.tuikit.tuiconversation.ui.page): the IM service cannot be reached here, so the
 * conversation list is a plain text saying so.
 */
package com.tencent.qcloud.tuikit.tuiconversation.ui.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class TUIConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("聊天功能暂不可用");
        return text;
    }
}
