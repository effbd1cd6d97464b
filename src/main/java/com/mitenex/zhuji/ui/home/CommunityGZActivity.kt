/*
 * Shows two pager pages for the user id passed in the launching intent, linked to a sliding tab
 * strip whose labels come from the adapter. The pager and the tabs are set up once in initView.
 * The page given by the launching intent is selected only after a short delay.
 */
package com.mitenex.zhuji.ui.home

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.mitenex.zhuji.R
import com.mitenex.zhuji.basemvp.BaseActivity

class CommunityGZActivity : BaseActivity() {
    private val tabLayout by lazy { findViewById<SlidingTabLayout>(R.id.fea_aspirinTabLayout) }
    private val viewPager by lazy { findViewById<ViewPager>(R.id.view_pager) }
    private val back by lazy { findViewById<ImageView>(R.id.back) }

    override fun getLayoutId(): Int = R.layout.act_guanzhu_list

    override fun initView() {
        back.setOnClickListener { finish() }

        // The !! throws if the intent has no "uid" extra, so every caller must supply it.
        val uid=intent.getStringExtra("uid")!!
        val adapter= CommunityGZAdapter(supportFragmentManager,uid)
        viewPager.adapter = adapter
        // Tab labels come from the adapter's own title list, so tab i always names page i.
        tabLayout.setViewPager(viewPager, adapter.titleStrList.toTypedArray())

        // The "position" extra defaults to 0, the first page. It is applied 300 ms after setup
        // rather than straight away.
        viewPager.postDelayed({ viewPager.currentItem = intent.getIntExtra("position", 0)},300)
    }
}
