/*
 * Fetches the shop channel list when the view is set up and hides the loading view whether the
 * request succeeds or fails. On success it builds a pager with one page and one tab per returned
 * channel.
 */
package com.mitenex.zhuji.ui.home

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.mitenex.zhuji.R
import com.mitenex.zhuji.api.BaseApiServiceImpl
import com.mitenex.zhuji.api.HttpResultSubscriber
import com.mitenex.zhuji.basemvp.BaseFragment
import com.mitenex.zhuji.entity.TitleBean
import com.mitenex.zhuji.utils.ToastUtils
import com.mitenex.zhuji.utils.kotlin.FunctionUtils

class CommunityShopFragment:BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fra_community_shop

    /**
     * Both views are looked up lazily through mView, so first access must come after the
     * fragment's view exists.
     */
    private val tabLayout by lazy { mView.findViewById<SlidingTabLayout>(R.id.fea_aspirinTabLayout) }
    private val viewPager by lazy { mView.findViewById<ViewPager>(R.id.view_pager) }

    override fun initView() {
        getTitle()
    }


    private fun getTitle() {
        BaseApiServiceImpl.getShopChannel()
                .subscribe(object : HttpResultSubscriber<List<TitleBean>>() {
                    override fun onSuccess(t: List<TitleBean>) {
                        FunctionUtils.gone(loading)
                        setAdapter(t)
                    }

                    override fun onFiled(message: String?) {
                        FunctionUtils.gone(loading)
                        // On failure no adapter is set, so the pager and tabs stay empty.
                        ToastUtils.showShort(message)
                    }
                })

    }


    private fun setAdapter(t: List<TitleBean>) {
        // Pages are attached through this fragment's child manager rather than the activity's
        // fragment manager.
        val adapter=  CommunityTitleAdapter(childFragmentManager,t)
        viewPager.adapter = adapter
        // Tab labels follow the order of the returned channels, matching the page order.
        tabLayout.setViewPager(viewPager, adapter.titleStrList.toTypedArray())

    }
}
