/*
 * Shows a full-screen vertical video feed that snaps one item at a time. It starts from the item
 * passed in the launch extras, then fires two requests around that item's id: results for
 * direction 1 are reversed and inserted in front, and results for direction 0 are appended after.
 * The scroll listener waits for each swipe to settle, then releases all players and starts the
 * newly snapped video, or loads the next page when the user stays on the last item. The nested
 * adapter binds author, caption, like and comment data from the same list the activity changes,
 * and sends like toggles to the server.
 */
package com.mitenex.zhuji.ui.home

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.bumptech.glide.Glide
import com.mitenex.zhuji.MyApplication
import com.mitenex.zhuji.R
import com.mitenex.zhuji.api.BaseApiServiceImpl
import com.mitenex.zhuji.api.HttpResultSubscriber
import com.mitenex.zhuji.basemvp.BaseActivity
import com.mitenex.zhuji.entity.CommunityShopBean
import com.mitenex.zhuji.ui.login.LoginActivity
import com.mitenex.zhuji.utils.ToastUtils
import java.util.Collections

class CommunityVideoActivity : BaseActivity() {

    /**
     * Adapter index of the item on screen; it is shifted whenever items are prepended, so the
     * scroll listener's change check stays correct.
     */
    private var currentPosition: Int = 0
    private var currentId: String? = null


    private val snapHelper by lazy {
        PagerSnapHelper()
    }

    private val layoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }
    private val recycleView by lazy {
        findViewById<RecyclerView>(R.id.recycle_view)
    }
    private val titleTextView by lazy {
        findViewById<TextView>(R.id.titleTextView)
    }
    private val leftImage by lazy {
        findViewById<ImageView>(R.id.leftImage)
    }

    private val list = ArrayList<CommunityShopBean>()
    private var page = 1
    /**
     * Blocks duplicate forward (direction 0) loads; it is set when such a load starts and cleared
     * on success or failure.
     */
    private var loadingMore = false
    private var cid: Int? = 0
    /**
     * A value of 1 sends every load through getPersonNews; any other value, including when there
     * are no extras, uses getShopMsg.
     */
    private val type by lazy {
        if (intent.extras == null) {
            0
        } else {
            intent.extras!!.getInt("type")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_video_page
    }

    override fun initView() {
        titleTextView.text = "视频播放"
        leftImage.setImageResource(R.mipmap.btn_back_normal)
        leftImage.setOnClickListener {
            finish()
        }
        snapHelper.attachToRecyclerView(recycleView)
        recycleView.layoutManager = layoutManager
        initListener()
        cid = intent.extras?.getInt("cid")
        currentId = intent.extras?.getString("currentId")

        // The launching item must be in the list before either request returns, so the prepended
        // and appended results line up around it; the `!!` makes the "content" extra required.
        list.add(intent.extras?.getParcelable("content")!!)
        // Both requests are asynchronous, so either may finish first; each callback changes the
        // shared list on its own.
        getData(currentId, page, 1)
        getData(currentId, page, 0)
        // The adapter holds this same list instance, so later addAll calls show up once
        // notifyDataSetChanged runs.
        adapter = VideoAdapter(this, list, cid!!)
        recycleView.adapter = adapter

    }

    /**
     * upordown 1 puts results before the current content and 0 puts them after; only direction 0
     * sets loadingMore, because only forward loads are triggered by scrolling.
     */
    private fun getData(currentId: String?, page: Int, upordown: Int) {
        if (upordown == 0) loadingMore = true
        if (type == 1) {
            getPersonNews(currentId, page, upordown)
            return
        }
        BaseApiServiceImpl.getShopMsg(page, cid!!, currentId!!.toInt(), upordown)
            .subscribe(object : HttpResultSubscriber<List<CommunityShopBean>>() {
                override fun onSuccess(t: List<CommunityShopBean>) {
                    if (upordown == 1) {
                        // Example: the list holds only the launch item at index 0 and three items
                        // arrive; they are reversed and inserted at 0, the launch item moves to
                        // index 3, currentPosition goes from 0 to 3, and the scroll keeps the same
                        // video on screen.
                        Collections.reverse(t)
                        list.addAll(0, t)
                        currentPosition += t.size
                        adapter?.notifyDataSetChanged()
                        recycleView.scrollToPosition(currentPosition)
                    } else {
                        loadingMore = false
                        list.addAll(t)
                        adapter?.notifyDataSetChanged()
                    }
                }

                override fun onFiled(message: String?) {
                    if (upordown == 0) loadingMore = false
                    ToastUtils.showShort(message)
                }
            })
    }

    /**
     * Handles results exactly like getData but uses a different endpoint with cid sent as text;
     * getData has already set loadingMore for forward loads.
     */
    private fun getPersonNews(currentId: String?, page: Int, upordown: Int) {
        BaseApiServiceImpl.getPersonNews(page, cid.toString(), currentId!!.toInt(), upordown)
            .subscribe(object : HttpResultSubscriber<List<CommunityShopBean>>() {
                override fun onSuccess(t: List<CommunityShopBean>) {
                    if (upordown == 1) {
                        Collections.reverse(t)
                        list.addAll(0, t)
                        currentPosition += t.size
                        adapter?.notifyDataSetChanged()
                        recycleView.scrollToPosition(currentPosition)
                    } else {
                        loadingMore = false
                        list.addAll(t)
                        adapter?.notifyDataSetChanged()
                    }
                }

                override fun onFiled(message: String?) {
                    if (upordown == 0) loadingMore = false
                    ToastUtils.showShort(message)
                }
            })
    }

    private var adapter: VideoAdapter? = null

    private fun initListener() {
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only once scrolling is idle, after the snap helper has settled on one item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取完全可见Item的position--snapView
                    val snapView: View? = snapHelper.findSnapView(layoutManager)
                    val position: Int = recyclerView.getChildAdapterPosition(snapView!!)
                    //判断Item的position发生了变化
                    if (currentPosition != position) {
                        //释放之前的播放器
                        Jzvd.releaseAllVideos()
                        //找到ItemView中的PlayerView
                        val holder = recyclerView.getChildViewHolder(snapView)
                        // Only a VideoViewHolder has a player to start.
                        if (holder is VideoViewHolder) {
                            //开始自动播放
                            holder.video.startVideo()
                        }
                    } else if (position == list.size - 1 && !loadingMore) {
                        // Reached only when the settled position did not change and it is the last
                        // item, for example when the user swipes up at the end; the last item's
                        // nid becomes the anchor for the next page.
                        page++
                        getData(list[position].nid.toString(), page, 0)
                    }
                    // Stored in both branches so the next settle compares against the item now
                    // shown.
                    currentPosition = position
                }
            }
        })
    }

    /**
     * Stops playback when the screen is hidden; it does not restart on resume until a new item is
     * snapped.
     */
    override fun onPause() {
        super.onPause()
        //Activity不可见时，释放所有Jzvd
        Jzvd.releaseAllVideos()
    }

    /**
     * Caches the views of one feed item so binding does not look them up again.
     */
    class VideoViewHolder(var rootView: View) : RecyclerView.ViewHolder(rootView) {

        var video: JzvdStd = rootView.findViewById(R.id.video_view)
        var user_img: ImageView = rootView.findViewById(R.id.user_img)
        var user_name: TextView = rootView.findViewById(R.id.user_name)
        var floow: TextView = rootView.findViewById(R.id.floow)
        var pinglun: TextView = rootView.findViewById(R.id.pinglun)
        var like_text: TextView = rootView.findViewById(R.id.like_text)
        var shoucang_text: TextView = rootView.findViewById(R.id.shoucang_text)
        var pinglun_text: TextView = rootView.findViewById(R.id.pinglun_text)
        var message: TextView = rootView.findViewById(R.id.message)
    }

    /**
     * Reads straight from the activity's list, so it reflects inserts there and its own like
     * changes after each notify call.
     */
    class VideoAdapter(
        val context: FragmentActivity,
        val list: List<CommunityShopBean>,
        val nid: Int
    ) : RecyclerView.Adapter<VideoViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VideoViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_video_community, parent, false)
            )

        override fun getItemCount() =
            list.size

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            val dataSource: JZDataSource = JZDataSource(
                list[position].video,
                "",
                "",
                ""
            )
            holder.video.setUp(dataSource, 2)
            Glide.with(context).load(list[position].avatar)
                .into(holder.user_img)
            holder.user_name.text = list[position].author
            holder.message.text = list[position].title
            holder.like_text.text = list[position].like_num.toString()
            // The icon depends on mylike: 0 picks fllow_no and any other value picks floow_yes.
            val drawable = context.getDrawable(
                if (list[position].mylike == 0) {
                    R.drawable.fllow_no
                } else {
                    R.drawable.floow_yes
                }
            )

            // setCompoundDrawables uses the drawable's own bounds, so without this the icon would
            // not be drawn at a size; here it is fixed at 48 pixels square.
            drawable?.setBounds(0, 0, 48, 48)

            holder.like_text.setCompoundDrawables(drawable, null, null, null)

            holder.pinglun_text.text = list[position].post_num.toString()
            // Plays the item bound at position 0 at once, which covers the first screen before any
            // scroll; later items are started by the scroll listener.
            if (position == 0) {
                holder.video.startVideo()
            }

            // These listeners capture position at bind time; notifyDataSetChanged rebinds every
            // row, so their indices stay current after the list shifts.
            holder.pinglun_text.setOnClickListener {
                CommunityPingLunDIalog.getInstance(list[position].nid)
                    .show(context.supportFragmentManager, "CommunityPingLunDIalog")
            }
            holder.like_text.setOnClickListener {
                // Sends add = 1 to like an item that is not liked, otherwise -1 to unlike it; the
                // pid argument is always 0 here.
                setLike(list[position].nid, 0, if (list[position].mylike == 0) 1 else -1, position)
            }
            holder.pinglun.setOnClickListener {
                CommunityEditDIalog.getInstance(list[position].nid, 0)
                    .show(context.supportFragmentManager, "CommunityEditDIalog")
            }
            holder.itemView.findViewById<View>(R.id.user_layout).setOnClickListener {
                val intent = Intent(context, CommunityPersonInfoActivity::class.java)
                intent.putExtra("uid", list[position].uid.toString())
                context.startActivity(intent)
            }
        }

        private fun setLike(nid: Int, pid: Int, add: Int, position: Int) {
            // A logged-out user is sent to the login screen with the "nologin" flag, and no
            // request is made.
            if (!MyApplication.isLogin()) {
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("nologin", true)
                context.startActivity(intent)
                return
            }
            BaseApiServiceImpl.setLike(nid, pid, add)
                .subscribe(object : HttpResultSubscriber<String>() {
                    override fun onSuccess(t: String?) {
                        // Mirrors the server change locally: with like_num 5 and add 1, the item
                        // becomes mylike 1 and like_num 6; then every row is rebound.
                        if (add == 1) {
                            list[position].mylike = 1
                            list[position].like_num++
                        } else {
                            list[position].mylike = 0
                            list[position].like_num--
                        }
                        notifyDataSetChanged()
                    }

                    // On failure the local counts stay unchanged and only a toast is shown.
                    override fun onFiled(message: String) {
                        ToastUtils.showShort(message)
                    }

                })
        }

    }
}
