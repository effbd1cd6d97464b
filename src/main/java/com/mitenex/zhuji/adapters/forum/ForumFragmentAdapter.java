/*
 * Pager adapter for the forum tabs: page i shows fragmentList[i] with the title nameList[i], so
 * both lists must have the same length and order. The page count comes from fragmentList alone.
 */
package com.mitenex.zhuji.adapters.forum;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mitenex.zhuji.ui.forum.ScrollAbleFragment;

import java.util.List;

/**
 * 论坛页的标签页适配器：fragmentList 与 nameList 按位置一一对应（页面与标题）
 */
public class ForumFragmentAdapter extends FragmentPagerAdapter {
    private List<ScrollAbleFragment> fragmentList;
    private List<String> nameList;

    public ForumFragmentAdapter(FragmentManager fm, List<ScrollAbleFragment> fragmentList, List<String> nameList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.nameList = nameList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A nameList shorter than fragmentList throws here for the extra pages.
        return nameList.get(position);
    }
}
