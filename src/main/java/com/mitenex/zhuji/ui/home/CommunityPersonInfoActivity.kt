/*
 * Shows one community user's profile header and their posts in a two-column staggered grid, and
 * lets the viewer follow or unfollow them or delete their own posts. initView resolves the target
 * uid, sets up the grid and loads the posts once. onResume reloads the profile every time the
 * screen returns. Follow, unfollow and delete requests do not change the UI directly: on success
 * they refetch the profile or the post list, so the screen always shows the server's state. The
 * nested adapter is typed to this activity so it can call deleteNews.
 */
package com.mitenex.zhuji.ui.home

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import com.mitenex.zhuji.basemvp.BaseActivity
import com.mitenex.zhuji.entity.CommunityPersonInfoBean
import com.mitenex.zhuji.entity.CommunityShopBean
import com.mitenex.zhuji.utils.DisplayUtil
import com.mitenex.zhuji.utils.ToastUtils
import com.mitenex.zhuji.utils.kotlin.FunctionUtils
import com.mitenex.zhuji.widget.GridItemDividerDecoration

class CommunityPersonInfoActivity : BaseActivity() {
    
    /**
     * Set in initView from the "uid" intent extra, or from the stored login uid when the extra is
     * empty. Every request uses it, and setAdapter parses it with toInt, so it must hold a numeric
     * string by the time posts arrive.
     */
    private var uid: String? = null
    /**
     * Becomes true only when the resolved uid equals the stored login uid. It enables the follow
     * and fans shortcuts and is passed to the adapter to show delete icons.
     */
    private var isMe = false//是否是自己
    
    private val titleTextView: TextView by lazy { findViewById<TextView>(R.id.titleTextView) }
    private val leftImage: ImageView by lazy { findViewById<ImageView>(R.id.leftImage) }
    private val personImg: ImageView by lazy { findViewById<ImageView>(R.id.person_img) }
    private val personName: TextView by lazy { findViewById<TextView>(R.id.person_name) }
    private val personLevel: TextView by lazy { findViewById<TextView>(R.id.person_level) }
    private val personTag: TextView by lazy { findViewById<TextView>(R.id.person_tag) }
    private val personRemark: TextView by lazy { findViewById<TextView>(R.id.person_remark) }
    private val guanzhuNum: TextView by lazy { findViewById<TextView>(R.id.guanzhu_num) }
    private val fensiNum: TextView by lazy { findViewById<TextView>(R.id.fensi_num) }
    private val zanNum: TextView by lazy { findViewById<TextView>(R.id.zan_num) }
    private val btFloow: TextView by lazy { findViewById<TextView>(R.id.bt_follow) }
    private val recycleView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycle_view) }
    private var page = 1
    
    override fun getLayoutId(): Int {
        return R.layout.act_person_info
    }
    
    override fun initView() {
        titleTextView.text = "个人信息"
        leftImage.setImageResource(R.mipmap.btn_back_normal)
        leftImage.setOnClickListener {
            finish()
        }
        
        // Two vertical columns; cells keep their own heights, so each item's column is only known
        // through its spanIndex.
        recycleView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.shape_rectangle_solid_ebebeb_size_1dp)
        recycleView.addItemDecoration(GridItemDividerDecoration(drawable, 1))
        
        uid = intent.getStringExtra("uid")
        val sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE)
        // With no uid extra, the screen falls back to the logged-in user's own profile; getString
        // returns the "" default if nothing is stored.
        if (TextUtils.isEmpty(uid)) {
            uid = sharedPreferences.getString("uid", "")!!
        }
        // After that fallback this check always passes. For example, extra "42" with stored uid
        // "42" sets isMe, while extra "7" leaves both layouts without click listeners.
        if (uid.equals(sharedPreferences.getString("uid", ""))) {
            isMe = true
            findViewById<View>(R.id.guanzhu_layout).setOnClickListener {
                var intent = Intent(this, CommunityGZActivity::class.java)
                // Position 0 is sent from the follow layout and 1 from the fans layout, so
                // CommunityGZActivity can tell which one was tapped.
                intent.putExtra("position", 0)
                intent.putExtra("uid", uid)
                startActivity(intent)
            }
            findViewById<View>(R.id.fensi_layout).setOnClickListener {
                var intent = Intent(this, CommunityGZActivity::class.java)
                intent.putExtra("position", 1)
                intent.putExtra("uid", uid)
                startActivity(intent)
            }
        }
        // Posts load only here and after a delete, not in onResume, so coming back to this screen
        // refreshes the header but not the grid.
        getPersonNews()
    }
    
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so counts and follow state update after returning from other
        // screens, such as the follow lists opened above.
        getUserInfo()
    }
    
    private fun getUserInfo() {
        BaseApiServiceImpl.getUserInfoByUid(uid)
            .subscribe(object : HttpResultSubscriber<CommunityPersonInfoBean>() {
                override fun onSuccess(t: CommunityPersonInfoBean?) {
                    // Every field is read with a safe call, so a null body still reaches the
                    // button logic below.
                    Glide.with(this@CommunityPersonInfoActivity).load(t?.avatar).into(personImg)
                    personName.text = t?.username
                    personLevel.text = "Lv" + t?.level
                    personTag.text = t?.group
                    personRemark.text = t?.area
                    guanzhuNum.text = t?.interest_num
                    fensiNum.text = t?.fans_num
                    zanNum.text = t?.like_num
                    // An interested value of 0 gives the red "follow" style. Any other value, or a
                    // null response, gives the grey "already followed" style.
                    if (t != null && t.interested == 0) {
                        btFloow.setBackgroundResource(R.drawable.shape_slide_red_conner_20dp)
                        btFloow.setTextColor(Color.WHITE)
                        btFloow.text = "关注"
                    } else {
                        btFloow.setBackgroundResource(R.drawable.shape_slide_white_conner_20dp_shoke_fefefe)
                        btFloow.setTextColor(Color.parseColor("#999999"))
                        btFloow.text = "已关注"
                    }
                    // The listener is replaced on every successful load and captures this
                    // response. A click therefore acts on the last loaded state: 0 calls
                    // addInterest, and anything else, including null, calls cancelInterest.
                    btFloow.setOnClickListener {
                        if (t != null && t.interested == 0)
                            addInterest()
                        else cancelInterest()
                    }
                }
                
                override fun onFiled(message: String) {
                    ToastUtils.showShort(message)
                }
            })
    }
    
    private fun addInterest() {
        BaseApiServiceImpl.addInterest(uid)
            .subscribe(object : HttpResultSubscriber<String?>() {
                override fun onSuccess(t: String?) {
                    // The button is not toggled locally. Refetching the profile updates both its
                    // style and the fans count.
                    getUserInfo()
                }
                
                override fun onFiled(message: String?) {
                    ToastUtils.showShort(message)
                }
            })
    }
    
    private fun cancelInterest() {
        BaseApiServiceImpl.cancelInterest(uid)
            .subscribe(object : HttpResultSubscriber<String?>() {
                override fun onSuccess(t: String?) {
                    getUserInfo()
                }
                
                override fun onFiled(message: String?) {
                    ToastUtils.showShort(message)
                }
            })
    }
    
    private fun getPersonNews() {
        // Always requests page 1 with the two trailing arguments null, so the grid shows only the
        // first page.
        BaseApiServiceImpl.getPersonNews(1, uid, null, null)
            .subscribe(object : HttpResultSubscriber<List<CommunityShopBean>>() {
                override fun onSuccess(t: List<CommunityShopBean>) {
                    setAdapter(t)
                }
                
                override fun onFiled(message: String?) {
                    ToastUtils.showShort(message)
                }
            })
    }
    
    private fun setAdapter(t: List<CommunityShopBean>) {
        // Each load builds a new adapter that replaces the old one. The uid is parsed to Int here
        // and becomes the cid passed to the video screen.
        val adapter = CommunityAdapter(this, uid!!.toInt(), isMe, t)
        recycleView.adapter = adapter
    }
    
    /**
     * Public so the adapter's confirm dialog can call it. On success the whole first page is
     * fetched again, which drops the deleted post from the grid.
     */
    fun deleteNews(nid: String) {
        BaseApiServiceImpl.deleteNews(nid)
            .subscribe(object : HttpResultSubscriber<String?>() {
                override fun onSuccess(t: String?) {
                    getPersonNews()
                }
                
                override fun onFiled(message: String?) {
                    ToastUtils.showShort(message)
                }
            })
    }
    
    /**
     * Holds a fixed list and never changes it. A refresh means the activity installs a new
     * adapter.
     */
    class CommunityAdapter(mContext: CommunityPersonInfoActivity, val cid: Int, val isMe: Boolean, list: List<CommunityShopBean>) :
        RecyclerView.Adapter<CommunityViewHolder>() {
        
        val context = mContext
        val list = list
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_shop_layout, parent, false)
            return CommunityViewHolder(view)
        }
        
        override fun getItemCount(): Int {
            return list.size
        }
        
        override fun onViewAttachedToWindow(holder: CommunityViewHolder) {
            super.onViewAttachedToWindow(holder)
            // The column is known once the layout manager adds the view, before it is measured.
            val params = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
            // Same rule as in onBindViewHolder. For example, spanIndex 0 gets 5dp and spanIndex 1
            // gets 0, so a view that moves columns after binding is corrected here.
            params.marginEnd = DisplayUtil.dip2px(context, if (params.spanIndex == 0) 5F else 0F)
        }
        
        override fun onBindViewHolder(holder: CommunityViewHolder, position: Int) {
            Glide.with(context).load(list[position].cover).into(holder.shopImg)
            holder.shopTitle.text = list[position].title
            Glide.with(context).load(list[position].avatar).circleCrop().into(holder.personImg)
            holder.personName.text = list[position].author
            // like_num is turned into a String before it is shown as the like count.
            holder.likeText.text = list[position].like_num.toString()
            //设置margin
            val layoutParams = holder.itemView.layoutParams
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Items in the first column get a 5dp end margin and the others get 0. Both branches must
            // assign the params, because a recycled holder may carry the other branch's margin.
            if ((params as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex == 0) {
                params.marginEnd = DisplayUtil.dip2px(context, 5F)
                holder.itemView.layoutParams = params
            } else {
                params.marginEnd = DisplayUtil.dip2px(context, 0F)
                holder.itemView.layoutParams = params
            }
            
            // The listener captures the bound position. It sends cid, the post id as a string, the
            // whole post as a Parcelable and type 1 to CommunityVideoActivity.
            holder.itemView.setOnClickListener {
                val intent = Intent(context, CommunityVideoActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("cid", cid)
                bundle.putString("currentId", list[position].nid.toString())
                bundle.putParcelable("content", list[position])
                bundle.putInt("type", 1)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
            
            //删除
            if (isMe) {
                // The icon is only ever made visible here. Otherwise it keeps the visibility the
                // item layout gives it.
                FunctionUtils.visible(holder.delete)
            }
            // Deletion runs only after the dialog's OK button. The activity then reloads the list;
            // on failure it only shows a toast.
            holder.delete.setOnClickListener{
                    val dialog = AlertDialog.Builder(context).setTitle("提示").setMessage("是否删除当前视频？")
                        .setPositiveButton(android.R.string.ok) { dialog, which ->
                            context.deleteNews(list[position].nid.toString())
                        }.setNegativeButton(android.R.string.cancel, null).create()
                    dialog.show()
            }
        }
    }
    
    /**
     * Looks up each child view once when the item is inflated, so binding does not search the view
     * tree again. likeImg is not used in binding.
     */
    class CommunityViewHolder(var rootView: View) : RecyclerView.ViewHolder(rootView) {
        var shopImg: ImageView = rootView.findViewById(R.id.shop_img)
        var shopTitle: TextView = rootView.findViewById(R.id.shop_title)
        var personImg: ImageView = rootView.findViewById(R.id.person_img)
        var personName: TextView = rootView.findViewById(R.id.person_name)
        var likeImg: ImageView = rootView.findViewById(R.id.like_img)
        var likeText: TextView = rootView.findViewById(R.id.like_text)//点赞数
        var delete: ImageView = rootView.findViewById(R.id.delete)//删除
    }
}
