/*
 * Supplies two fixed-title pages, each a GZFansiFragment built from the same user id and its own
 * page index.
 */
package com.mitenex.zhuji.ui.home

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CommunityGZAdapter(fm: FragmentManager, private val uid: String) : FragmentStatePagerAdapter(fm) {
    /**
     * Both the page count and the page titles are read from this list, so each added title adds a
     * page whose index goes to getItem.
     */
    val titleStrList: MutableList<String> = ArrayList()

    init {
        titleStrList.add("关注")
        titleStrList.add("粉丝")
    }

    override fun getCount(): Int {
        return titleStrList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleStrList[position]
    }

    override fun getItem(position: Int): GZFansiFragment {
        return GZFansiFragment.getInstance(uid, position)
    }

}
