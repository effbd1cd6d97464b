/*
 * Adds nothing to ForumFragmentAdapter; the constructor passes the fragment manager, fragment list
 * and tab name list straight to it.
 */
package com.mitenex.zhuji.adapters.zhujicircle;

import androidx.fragment.app.FragmentManager;

import com.mitenex.zhuji.adapters.forum.ForumFragmentAdapter;
import com.mitenex.zhuji.ui.forum.ScrollAbleFragment;

import java.util.List;

/**
 * 诸暨圈的标签页适配器（最新动态 / 好友动态），与论坛页的标签页同一逻辑
 */
public class ZjCircleFragmentAdapter extends ForumFragmentAdapter {

    public ZjCircleFragmentAdapter(FragmentManager fm, List<ScrollAbleFragment> fragmentList, List<String> nameList) {
        super(fm, fragmentList, nameList);
    }
}
