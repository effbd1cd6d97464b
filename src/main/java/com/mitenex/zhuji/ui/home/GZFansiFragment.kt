/*
 * Shows one user's list of followed accounts or of followers, chosen by the type argument set
 * through getInstance. initView sets up the list and calls getData, which fetches the matching
 * list through BaseApiServiceImpl and, on success, binds a new adapter to it; on failure it only
 * shows a toast. Each row's button follows or unfollows that row's account, and a successful
 * change calls getData again, so the whole list is fetched and rebound. Tapping a row opens
 * CommunityPersonInfoActivity for that account's uid.
 */
package com.mitenex.zhuji.ui.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mitenex.zhuji.R
import com.mitenex.zhuji.api.BaseApiServiceImpl
import com.mitenex.zhuji.api.HttpResultSubscriber
import com.mitenex.zhuji.basemvp.BaseFragment
import com.mitenex.zhuji.entity.FansBean
import com.mitenex.zhuji.entity.GuanZhuBean
import com.mitenex.zhuji.utils.ToastUtils
import com.mitenex.zhuji.widget.lgrecycleadapter.LGRecycleViewAdapter
import com.mitenex.zhuji.widget.lgrecycleadapter.LGViewHolder

class GZFansiFragment : BaseFragment() {


    private var page = 1
    /**
     * With no arguments bundle the uid is "0"; with a bundle that lacks the "uid" key it is the
     * empty string.
     */
    private val uid by lazy { arguments?.let { it.getString("uid", "") } ?: "0" }
    /**
     * A type of 0 selects the followed list and any other value selects followers; with no
     * arguments it is 0.
     */
    private val type by lazy { arguments?.let { it.getInt("type") } ?: 0 }
    /**
     * Looked up from mView on first use, which here is in initView, and then cached.
     */
    private val recyclerView: RecyclerView by lazy { mView.findViewById<RecyclerView>(R.id.recycle_view) }

    override fun getLayoutId(): Int = R.layout.fra_shop_item

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        getData()
    }

    /**
     * Also called after every successful follow or unfollow, so the list reflects the server's new
     * state.
     */
    private fun getData() {
        if (type == 0) {
            getGzList()
        } else {
            getFansList()
        }
    }

    private fun getGzList() {
        BaseApiServiceImpl.getInterestList(uid)
            .subscribe(
                object : HttpResultSubscriber<List<GuanZhuBean>>() {
                    override fun onSuccess(t: List<GuanZhuBean>) {
                        setGzAdapter(t)
                    }

                    override fun onFiled(message: String?) {
                        ToastUtils.showShort(message)
                    }

                }
            )
    }

    /**
     * Each call builds a fresh adapter instead of updating the old one's data, so a refresh
     * rebinds every row and replaces their click listeners.
     */
    private fun setGzAdapter(t: List<GuanZhuBean>) {
        val adapter: LGRecycleViewAdapter<GuanZhuBean> = object : LGRecycleViewAdapter<GuanZhuBean>(t) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_guanzhu_layout
            }

            override fun convert(holder: LGViewHolder, t: GuanZhuBean, position: Int) {
                holder.setImageUrl(requireContext(), R.id.person_img, t.avatar)
                holder.setText(R.id.user_name, t.username)
                val bt_follow = holder.getView(R.id.bt_follow) as TextView
                // The same interested value picks both the button style and what a click does.
                // With 0 the button is styled to follow and a click follows; with any other value
                // it is styled as already followed and a click unfollows.
                if (t.interested == 0) {
                    bt_follow.setBackgroundResource(R.drawable.shape_slide_red_conner_20dp)
                    bt_follow.setTextColor(Color.parseColor("#FFFFFFFF"))
                    bt_follow.setText("关注")
                } else {
                    bt_follow.setBackgroundResource(R.drawable.shape_slide_white_conner_20dp_shoke_fefefe)
                    bt_follow.setTextColor(Color.parseColor("#999999"))
                    bt_follow.setText("已关注")
                }
                bt_follow.setOnClickListener {
                    if (t.interested == 0) {
                        // The followed account is named by followed_uid, which also goes to the
                        // profile screen below.
                        addInterest(t.followed_uid)
                    } else {
                        cancelInterest(t.followed_uid)
                    }
                }
                holder.itemView.setOnClickListener {
                    val intent = Intent(requireActivity(), CommunityPersonInfoActivity::class.java)
                    intent.putExtra("uid", t.followed_uid)
                    startActivity(intent)
                }
            }

        }
        recyclerView.adapter = adapter
    }

    private fun getFansList() {
        BaseApiServiceImpl.getFansList(uid)
            .subscribe(object : HttpResultSubscriber<List<FansBean>>() {
                override fun onSuccess(t: List<FansBean>) {
                    setFansAdapter(t)
                }

                override fun onFiled(message: String?) {
                    ToastUtils.showShort(message)
                }

            })
    }

    private fun setFansAdapter(t: List<FansBean>) {
        // Uses the same row layout as the followed list. Only the button labels differ, and the
        // account id comes from FansBean.uid, converted to a string.
        val adapter: LGRecycleViewAdapter<FansBean> = object : LGRecycleViewAdapter<FansBean>(t) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_guanzhu_layout
            }

            override fun convert(holder: LGViewHolder, t: FansBean, position: Int) {
                holder.setImageUrl(requireContext(), R.id.person_img, t.avatar)
                holder.setText(R.id.user_name, t.username)
                val bt_follow = holder.getView(R.id.bt_follow) as TextView
                if (t.interested == 0) {
                    bt_follow.setBackgroundResource(R.drawable.shape_slide_red_conner_20dp)
                    bt_follow.setTextColor(Color.parseColor("#FFFFFFFF"))
                    bt_follow.setText("回关")
                } else {
                    bt_follow.setBackgroundResource(R.drawable.shape_slide_white_conner_20dp_shoke_fefefe)
                    bt_follow.setTextColor(Color.parseColor("#999999"))
                    bt_follow.setText("互相关注")
                }
                bt_follow.setOnClickListener {
                    if (t.interested == 0) {
                        // The follower's own uid is the target here, so a click follows back, or
                        // undoes a follow back.
                        addInterest(t.uid.toString())
                    } else {
                        cancelInterest(t.uid.toString())
                    }
                }
                holder.itemView.setOnClickListener {
                    val intent = Intent(requireActivity(), CommunityPersonInfoActivity::class.java)
                    intent.putExtra("uid", t.uid.toString())
                    startActivity(intent)
                }
            }
        }
        recyclerView.adapter = adapter
    }


    companion object {
        /**
         * The lazy uid and type fields read these arguments. A fragment made without this factory
         * falls back to uid "0" and type 0.
         */
        fun getInstance(uid: String, type: Int): GZFansiFragment {
            val fragment = GZFansiFragment()
            val bundle = Bundle()
            bundle.putString("uid", uid)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The returned string is ignored. Success only triggers a full refetch through getData, and
     * failure shows the message as a toast.
     */
    internal fun addInterest(followedUid: String) {
        BaseApiServiceImpl.addInterest(followedUid)
            .subscribe(object : HttpResultSubscriber<String>() {
                override fun onSuccess(t: String?) {
                    getData()
                }

                override fun onFiled(message: String?) {
                    ToastUtils.showShort(message)
                }

            })
    }

    /**
     * Same flow as addInterest: success refetches the current list and failure shows a toast.
     */
    internal fun cancelInterest(followedUid: String) {
        BaseApiServiceImpl.cancelInterest(followedUid)
            .subscribe(object : HttpResultSubscriber<String>() {
                override fun onSuccess(t: String?) {
                    getData()
                }

                override fun onFiled(message: String?) {
                    ToastUtils.showShort(message)
                }

            })
    }
}
