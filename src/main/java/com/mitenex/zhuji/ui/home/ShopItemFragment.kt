/*
 * Shows one category's shop entries in a two-column staggered grid. getInstance stores the
 * category id as the "cid" argument. initView sets up the grid and then requests page 1 of that
 * category. A successful result goes into a new CommunityAdapter, which binds each entry and opens
 * a video screen or a person screen when tapped. On success or failure the loading view is hidden,
 * and a failure also shows its message as a toast.
 */
package com.mitenex.zhuji.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.mitenex.zhuji.R
import com.mitenex.zhuji.api.BaseApiServiceImpl
import com.mitenex.zhuji.api.HttpResultSubscriber
import com.mitenex.zhuji.basemvp.BaseFragment
import com.mitenex.zhuji.entity.CommunityShopBean
import com.mitenex.zhuji.utils.DisplayUtil
import com.mitenex.zhuji.utils.ToastUtils
import com.mitenex.zhuji.utils.kotlin.FunctionUtils
import com.mitenex.zhuji.widget.GridItemDividerDecoration

class ShopItemFragment : BaseFragment() {
    private var recyclerView: RecyclerView? = null
    private var page = 1
    /**
     * Read lazily on first use, which is the request in initView; gives 0 when the fragment was
     * created without arguments instead of through getInstance.
     */
    private val cid: Int by lazy { if (arguments == null) 0 else requireArguments().getInt("cid") }
    override fun initView() {
        recyclerView = mView.findViewById(R.id.recycle_view)
        val mStaggerGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.layoutManager = mStaggerGridLayoutManager
        // The divider drawable is drawn between grid cells by the decoration added below.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rectangle_solid_ebebeb_size_1dp)
        val decoration = GridItemDividerDecoration(drawable, 1)
        recyclerView?.addItemDecoration(decoration)
        // Called after the layout manager is set, so the adapter set on success lands in an
        // already configured grid.
        getShopMsg()
    }

    private fun getShopMsg() {
        // Requests the current page for this cid; the two trailing arguments are passed as null.
        BaseApiServiceImpl.getShopMsg(page, cid, null, null).subscribe(object : HttpResultSubscriber<List<CommunityShopBean>>() {
            override fun onSuccess(t: List<CommunityShopBean>) {
                FunctionUtils.gone(loading)
                // Each success builds a fresh adapter holding the returned list, replacing any
                // earlier one.
                setAdapter(t)
            }

            override fun onFiled(message: String?) {
                FunctionUtils.gone(loading)
                ToastUtils.showShort(message)
            }
        })
    }

    private fun setAdapter(list: List<CommunityShopBean>) {
        // cid is handed on so item taps can forward it to the video screen.
        val adapter = CommunityAdapter(requireContext(), cid, list)
        recyclerView?.adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_shop_item
    }

    class CommunityAdapter(val context: Context, val cid: Int, val list: List<CommunityShopBean>) : RecyclerView.Adapter<CommunityViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityViewHolder {
            return CommunityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_layout, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: CommunityViewHolder, position: Int) {
            Glide.with(context).load(list[position].cover).into(holder.shopImg)
            holder.shopTitle.text = list[position].title
            Glide.with(context).load(list[position].avatar).circleCrop().into(holder.personImg)
            holder.personName.text = list[position].author
            holder.likeText.text = list[position].like_num.toString()
            // The cast holds because RecyclerView's layout params extend MarginLayoutParams.
            val mLayoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            // Even positions get a 5dp end margin and odd ones 0, so position 4 gets 5dp and
            // position 3 gets none; both branches write the margin because recycled holders keep
            // the value from their previous position.
            if (position % 2 == 0) {
                mLayoutParams.marginEnd = DisplayUtil.dip2px(context, 5f)
                holder.itemView.layoutParams = mLayoutParams
            } else {
                mLayoutParams.marginEnd = DisplayUtil.dip2px(context, 0f)
                holder.itemView.layoutParams = mLayoutParams
            }
            holder.itemView.setOnClickListener {
                // The video screen receives cid, the entry's nid as a string, and the entry itself
                // as a Parcelable.
                val intent = Intent(context, CommunityVideoActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("cid", cid)
                bundle.putString("currentId", list[position].nid.toString() + "")
                bundle.putParcelable("content", list[position])
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
            // This inner view has its own listener, so a tap on it opens the author's screen
            // instead of the video screen; uid is sent as a string.
            holder.itemView.findViewById<View>(R.id.user_layout).setOnClickListener { //个人社区
                val intent = Intent(context, CommunityPersonInfoActivity::class.java)
                intent.putExtra("uid", list[position].uid.toString() + "")
                context.startActivity(intent)
            }
        }
    }

    /**
     * Views are looked up once when the holder is created and reused on every bind.
     */
    class CommunityViewHolder constructor(var rootView: View) : RecyclerView.ViewHolder(rootView) {
        //内容图片
        var shopImg: ImageView = rootView.findViewById(R.id.shop_img)

        //内容标题
        var shopTitle: TextView = rootView.findViewById(R.id.shop_title)

        //内容作者头像
        var personImg: ImageView = rootView.findViewById(R.id.person_img)

        //内容作者名称
        var personName: TextView = rootView.findViewById(R.id.person_name)

        //喜欢按钮
        var likeImg: ImageView = rootView.findViewById(R.id.like_img)

        //喜欢数量
        var likeText: TextView = rootView.findViewById(R.id.like_text)

    }

    companion object {
        /**
         * Keeping cid in the arguments bundle lets the framework restore it when the fragment is
         * recreated.
         */
        fun getInstance(cid: Int): ShopItemFragment {
            val mShopItemFragment = ShopItemFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            mShopItemFragment.arguments = bundle
            return mShopItemFragment
        }
    }
}
