/*
 * Lists the comments fetched for the "nid" and "pid" intent extras and lets the user toggle a like
 * on each one. initView prepares the title bar and layout manager, then getPingLunList sends the
 * request. On success the result replaces list, and setAdapter builds a fresh adapter over it.
 * Tapping a row's like area calls setLike, which sends the toggle only when the user is logged in.
 * On success setLike edits the tapped bean in place and redraws the list.
 */
package com.mitenex.zhuji.ui.home

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mitenex.zhuji.MyApplication
import com.mitenex.zhuji.R
import com.mitenex.zhuji.api.BaseApiServiceImpl
import com.mitenex.zhuji.api.HttpResultSubscriber
import com.mitenex.zhuji.basemvp.BaseActivity
import com.mitenex.zhuji.entity.CommunityPingLunBean
import com.mitenex.zhuji.ui.login.LoginActivity
import com.mitenex.zhuji.utils.ToastUtils
import com.mitenex.zhuji.utils.kotlin.FunctionUtils
import com.mitenex.zhuji.widget.lgrecycleadapter.LGRecycleViewAdapter
import com.mitenex.zhuji.widget.lgrecycleadapter.LGViewHolder

class CommunityPingLunActivity : BaseActivity() {

    private val titleTextView by lazy {
        findViewById<TextView>(R.id.titleTextView)
    }

    private val leftImage by lazy {
        findViewById<ImageView>(R.id.leftImage)
    }
    private val recycleView by lazy {
        findViewById<RecyclerView>(R.id.recycle_view)
    }

    /**
     * Stays null until the first successful fetch, so setLike's refresh calls are guarded with ?.
     * .
     */
    var adapter: LGRecycleViewAdapter<CommunityPingLunBean>? = null
    /**
     * Holds the latest fetched comments. setLike indexes into it by adapter position, so it must
     * remain the list the adapter was built from.
     */
    var list: List<CommunityPingLunBean> = arrayListOf()


    override fun getLayoutId() = R.layout.act_recycle_view

    override fun initView() {
        titleTextView.text = "社区店"
        leftImage.setImageResource(R.mipmap.btn_back_normal)
        leftImage.setOnClickListener {
            finish()
        }

        recycleView.layoutManager = LinearLayoutManager(this)


        getPingLunList()


    }


    private fun getPingLunList() {
        // Missing extras fall back to 0 for both ids.
        BaseApiServiceImpl.getPostList(intent.getIntExtra("nid", 0), intent.getIntExtra("pid", 0))
                .subscribe(object : HttpResultSubscriber<List<CommunityPingLunBean>>() {
                    override fun onSuccess(s: List<CommunityPingLunBean>) {
                        list = s
                        setAdapter()
                    }

                    // A failure only shows a toast, so no adapter is attached and the list stays
                    // empty.
                    override fun onFiled(message: String) {
                        ToastUtils.showShort(message)
                    }
                })


    }

    private fun setAdapter() {
        adapter = object : LGRecycleViewAdapter<CommunityPingLunBean>(list) {
            override fun convert(holder: LGViewHolder, messageBean: CommunityPingLunBean, position: Int) {
                holder.setImageUrl(this@CommunityPingLunActivity, R.id.user_img, messageBean.avatar)
                holder.setText(R.id.user_name, messageBean.username)
                holder.setText(R.id.content, messageBean.message)
                // Splitting on single spaces and taking element 0 keeps the text before the first
                // space, so "day time" shows as "day" and a value with no space shows whole.
                val dateline = messageBean.dateline.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                holder.setText(R.id.pinglun_time, dateline.toTypedArray()[0])

                // Prefixing "" turns the numeric count into the String that setText takes.
                holder.setText(R.id.zan_num, "" + messageBean.like_num)
                (holder.getView(R.id.zan_img) as ImageView).setImageResource(if (messageBean.mylike == 0)
                    R.drawable.zan_un
                else
                    R.drawable.zan)
                // The reply counter is hidden in every row of this list.
                FunctionUtils.gone(holder.getView(R.id.huifu_num))
                // The delta is chosen from the current mylike: 0 sends 1 (like) and any other
                // value sends -1 (unlike). The position is passed so the callback updates the
                // matching bean.
                holder.getView(R.id.zan_layout).setOnClickListener { setLike(messageBean.nid, messageBean.pid, if (messageBean.mylike == 0) 1 else -1, position) }
            }

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_community_pinglun
            }
        }
        recycleView.adapter = adapter
    }


    /**
     * add is +1 or -1, as picked by the row click, and position is an index into list.
     */
    private fun setLike(nid: Int, pid: Int, add: Int, position: Int) {
        //点赞
        if (!MyApplication.isLogin()) {
            // When logged out, the tap opens the login screen with "nologin" set, and no request
            // is sent.
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("nologin", true)
            startActivity(intent)
            return
        }
        BaseApiServiceImpl.setLike(nid, pid, add)
                .subscribe(object : HttpResultSubscriber<String>() {
                    override fun onSuccess(s: String) {
                        // The bean changes only after the server accepts the request. For example,
                        // like_num 4 becomes 5 with mylike 1 when add is 1, or becomes 3 with
                        // mylike 0 when add is -1.
                        val bean = list[position]
                        if (add == 1) {
                            bean.mylike = 1
                            bean.like_num++
                        } else {
                            bean.mylike = 0
                            bean.like_num--
                        }
                        // The same list is handed back and every row is redrawn, because the one
                        // bean was changed in place.
                        adapter?.setData(list)
                        adapter?.notifyDataSetChanged()
                    }

                    override fun onFiled(message: String) {
                        ToastUtils.showShort(message)
                    }
                })
    }
}
