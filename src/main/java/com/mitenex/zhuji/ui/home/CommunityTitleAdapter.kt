/*
 * Turns a list of channel beans into pager pages: one ShopItemFragment per bean, created from its
 * cid and titled by its title.
 */
package com.mitenex.zhuji.ui.home

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.mitenex.zhuji.entity.TitleBean

class CommunityTitleAdapter(fm: FragmentManager, private val titles: List<TitleBean>) : FragmentStatePagerAdapter(fm) {
    /**
     * Computed once on first access from titles in the same order, so tab i and page i come from
     * the same bean.
     */
    val titleStrList: List<String> by lazy { titles.map { it.title }.toMutableList() }

    override fun getCount(): Int {
        return titleStrList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleStrList[position]
    }

    override fun getItem(position: Int): ShopItemFragment {
        return ShopItemFragment.getInstance(titles[position].cid)
    }

}
