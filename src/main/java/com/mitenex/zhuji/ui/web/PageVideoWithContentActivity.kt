/*
 * Shows a vertical, one-item-per-screen video feed in a RecyclerView, where each page is a Jzvd
 * player with title, publisher and comment info. It starts from one item passed in the intent as
 * JSON. It then requests the items before and after that item's id, prepending the earlier batch
 * and appending the later one. A scroll listener waits for the list to settle, starts the newly
 * snapped item's video and asks for more items when the user is held at the last one. The list,
 * currentPosition and loadingMore are shared between the scroll listener and the network
 * callbacks, and onPause releases all players.
 */
package com.mitenex.zhuji.ui.web

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.mitenex.zhuji.R
import com.mitenex.zhuji.api.BaseApiServiceImpl
import com.mitenex.zhuji.api.HttpResultSubscriber
import com.mitenex.zhuji.basemvp.BaseActivity
import com.mitenex.zhuji.entity.VideoWithContentBean
import com.mitenex.zhuji.utils.ToastUtils
import com.mitenex.zhuji.utils.kotlin.FunctionUtils
import java.util.Collections

class PageVideoWithContentActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.act_video_page
    }

    /**
     * Holds the same list instance as this activity, so each insert followed by
     * notifyDataSetChanged is reflected on screen.
     */
    internal var adapter: VideoAdapter? = null
    /**
     * Adapter index of the page last seen settled; prepends shift it so it keeps pointing at the
     * same item.
     */
    private var currentPosition = 0
    private var currentId: String? = null

    private val snapHelper by lazy { PagerSnapHelper() }
    private val layoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }
    private val recycleView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycle_view) }
    private val titleTextView: TextView by lazy { findViewById<TextView>(R.id.titleTextView) }
    private val leftImage: ImageView by lazy { findViewById<ImageView>(R.id.leftImage) }
    private val list: MutableList<VideoWithContentBean> by lazy { ArrayList<VideoWithContentBean>() }
    private var page = 1
    /**
     * Set when a tail request starts and cleared on its success or failure, so one tail request is
     * pending at a time.
     */
    private var loadingMore = false

    override fun initView() {

        titleTextView.text = "视频播放"
        leftImage.setImageResource(R.mipmap.btn_back_normal)
        leftImage.setOnClickListener { finish() }

        // The snap helper makes each fling settle on a single page, and the scroll listener relies
        // on findSnapView to identify that page.
        snapHelper.attachToRecyclerView(recycleView)
        recycleView.layoutManager = layoutManager
        initListener()
        currentId = intent.extras?.getString("currentId")
        var VideoWithContentBean = Gson().fromJson(intent.extras?.getString("content"), VideoWithContentBean::class.java)
        // The item from the intent starts at index 0, before any fetched items arrive.
        list.add(VideoWithContentBean)

        // Both requests start before the adapter is attached; their callbacks write into list and
        // use adapter?., so either can finish first.
        getData(currentId, 1)
        getData(currentId, 0)

        adapter = VideoAdapter(this, list)
        recycleView.adapter = adapter

    }

    private fun getData(currentId: String?, upordown: Int) {
        if (upordown == 0) loadingMore = true


        BaseApiServiceImpl
                .getVideoList(currentId, upordown)
                .subscribe(object : HttpResultSubscriber<List<VideoWithContentBean>>() {
                    override fun onSuccess(t: List<VideoWithContentBean>) {

                        // upordown == 1 loads the items before the current one: prepend them and keep the current item in view
                        if (upordown == 1) {
                            // Reversed in place before prepending, so the batch's last element
                            // lands at index 0; for example, [a, b, c] becomes c, b, a at indices
                            // 0 to 2.
                            Collections.reverse(t)
                            list.addAll(0, t)
                            currentPosition += t.size
                            adapter?.notifyDataSetChanged()
                            // After prepending, every earlier index shifts by t.size.
                            // For example, 3 earlier items move index 0 to index 3, so the view stays
                            // on the same video.
                            recycleView.scrollToPosition(currentPosition)
                        } else {
                            // Reopens the tail guard so the next settle on the last page can
                            // request again.
                            loadingMore = false
                            list.addAll(t)
                            adapter?.notifyDataSetChanged()
                        }
                    }

                    override fun onFiled(message: String?) {
                        // Only tail requests touch the guard, so a failed tail load can be retried
                        // by scrolling again.
                        if (upordown == 0) loadingMore = false
                        ToastUtils.showShort(message)
                    }
                })
    }


    private fun initListener() {

        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Mid-drag and fling states are ignored; work happens once the snap has finished.
                if (newState != RecyclerView.SCROLL_STATE_IDLE)
                    return

                val view = snapHelper.findSnapView(layoutManager)

                // The !! assumes the snap helper always finds a view once the list is idle.
                val position = recyclerView.getChildAdapterPosition(view!!)
                // A new page settled, so every player is released before the snapped holder's
                // player starts, leaving one video playing.
                if (currentPosition != position) {

                    Jzvd.releaseAllVideos()
                    val holder = recyclerView.getChildViewHolder(view)

                    if (holder is VideoViewHolder) {
                        holder.video.startVideo()
                    }
                } else if (position == list.size - 1 && !loadingMore) {
                    page++
                    getData(list[position].id, 0)
                }

                // Stored for comparison on the next idle event.
                currentPosition = position

            }
        })
    }


    override fun onPause() {
        super.onPause()
        // Stops playback when the activity leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    class VideoAdapter(val context: FragmentActivity, val list: List<VideoWithContentBean>) : RecyclerView.Adapter<VideoViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            return VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_4s, parent, false))
        }

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {

            // Each bind builds a fresh data source from the item's videourl, with empty strings
            // for the other fields.
            var dataSource = JZDataSource(list[position].videourl, "", "", "")
            holder.video.setUp(dataSource, 2)
            holder.pinglun_text.text = list[position].lyCount.toString()
            holder.message.text = list[position].title

            Glide.with(context)
                    .load(list[position].dpbz)
                    .into(holder.user_img)

            holder.user_name.text = list[position].dpmc
            holder.liulan.text = list[position].dj.toString()


            // Only index 0 auto-starts when bound; other pages are started by the scroll listener.
            if (position == 0) {
                holder.video.startVideo()
            }


            // Hides the player's built-in overlays on every bind, because recycled holders reuse
            // the same player view.
            FunctionUtils.gone(holder.video.tv_playnum)
            FunctionUtils.gone(holder.video.tv_playtime)
            FunctionUtils.gone(holder.video.titleTextView)
            FunctionUtils.gone(holder.video.bottomProgressBar)
            FunctionUtils.gone(holder.video.batteryTimeLayout)
            FunctionUtils.gone(holder.video.videoCurrentTime)

            // The handlers read list[position] when clicked, using the position from this bind;
            // notifyDataSetChanged after each insert rebinds the pages, so they follow shifted
            // indices.
            holder.pinglun_layout.setOnClickListener {
                PingLun4SDIalog.getInstance(list[position].dpid, list[position].id)
                        .show(context.supportFragmentManager, "PingLun4SDIalog")
            }

            holder.pinglun.setOnClickListener {
                PingLunDIalog.getInstance(list[position].dpid, list[position].id, 1)
                        .show(context.supportFragmentManager, "PingLunDIalog")
            }

            holder.user_layout.setOnClickListener {
                context.startActivity(Intent(context, WebActivity::class.java).apply {
                    // The item's detailsUrl travels under the "tid" extra.
                    putExtra("tid", list[position].detailsUrl)
                })
            }
        }
    }

    /**
     * Looks up each child view once, when the holder is created, so binding only fills values.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootView: View = itemView
        var video: JzvdStd = rootView.findViewById(R.id.video_view)
        var user_img: ImageView = rootView.findViewById(R.id.user_img)
        var user_name: TextView = rootView.findViewById(R.id.user_name)
        var message: TextView = rootView.findViewById(R.id.message)
        var pinglun_text: TextView = rootView.findViewById(R.id.pinglun_text)
        var pinglun: TextView = rootView.findViewById(R.id.pinglun)
        var liulan: TextView = rootView.findViewById(R.id.liulan_text)
        var user_layout: LinearLayout = rootView.findViewById(R.id.user_layout)
        var pinglun_layout: LinearLayout = rootView.findViewById(R.id.pinglun_layout)
    }


}
