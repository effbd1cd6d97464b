/*
 * Shows a vertically paged feed of job-post videos, one item per screen, starting from the video
 * passed in the launching intent. The activity seeds the list with that item and then requests
 * neighbours around its id. Items from the upward request are reversed and prepended, and items
 * from the downward request are appended. currentPosition tracks the snapped item and shifts when
 * items are prepended. A scroll listener switches playback when the snapped item changes, and asks
 * for another downward page when the last item settles again. The nested adapter binds each row's
 * player, texts and comma-separated tag chips, and opens a web detail page on tap.
 */
package com.mitenex.zhuji.ui.web

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.google.gson.Gson
import com.mitenex.zhuji.R
import com.mitenex.zhuji.api.BaseApiServiceImpl
import com.mitenex.zhuji.api.HttpResultSubscriber
import com.mitenex.zhuji.basemvp.BaseActivity
import com.mitenex.zhuji.entity.VideoBean
import com.mitenex.zhuji.utils.DisplayUtil
import com.mitenex.zhuji.utils.ToastUtils

import java.util.Collections

/**
 * @des 视频详情
 */
class PageVideoActivity : BaseActivity() {
    /**
     * Snaps each fling to a single item; the scroll listener also asks it which child is on
     * screen.
     */
    private val snapHelper: PagerSnapHelper by lazy {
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
    /**
     * The adapter receives this same list instance, so additions here show after
     * notifyDataSetChanged.
     */
    private val list by lazy {
        mutableListOf<VideoBean>()
    }
    /**
     * The last downward page loaded successfully; the next bottom load asks for page + 1.
     */
    private var page = 1
    /**
     * Adapter index of the snapped item; it starts at 0 because the seeded video is then the only
     * item.
     */
    private var currentPosition = 0
    private var adapter: VideoAdapter? = null
    private var currentId: String? = null
    /**
     * Stops repeated bottom loads while one is in flight; it is cleared on both success and
     * failure of a downward request.
     */
    private var isLoadingMore = false

    override fun getLayoutId(): Int {
        return R.layout.act_video_page
    }

    override fun initView() {
        titleTextView.text = "视频播放"
        leftImage.setImageResource(R.mipmap.btn_back_normal)
        leftImage.setOnClickListener { finish() }
        snapHelper.attachToRecyclerView(recycleView)
        recycleView.layoutManager = layoutManager
        initListener()
        // currentId anchors both requests, and content is a JSON VideoBean that becomes item 0 so
        // something shows before any response.
        currentId = intent.extras?.getString("currentId")
        var content = intent.extras?.getString("content")
        var videoBean = Gson().fromJson<VideoBean>(content, VideoBean::class.java)
        list.add(videoBean)
        // Both requests use page 1; upordown 1 runs the prepend branch and 0 runs the append
        // branch in onSuccess.
        getData(currentId, page, 1)
        getData(currentId, page, 0)
        adapter = VideoAdapter(this, list)
        recycleView.adapter = adapter

    }

    private fun getData(currentId: String?, page: Int, upordown: Int) {
        BaseApiServiceImpl.getNpostVideoList(page, currentId, upordown).subscribe(object :
                HttpResultSubscriber<List<VideoBean>>() {
            override fun onSuccess(t: List<VideoBean>) {
                if (upordown == 1) {
                    // The response is reversed before going in at index 0; for example [a,b,c]
                    // becomes [c,b,a], so a sits directly above the opened video.
                    Collections.reverse(t)
                    list.addAll(0, t)
                    currentPosition += t.size
                    adapter?.notifyDataSetChanged()
                    // Every earlier index shifts by t.size. For example, with 3 prepended items
                    // the opened video moves from 0 to 3, and scrolling there keeps it on screen.
                    recycleView.scrollToPosition(currentPosition)
                } else {
                    // The page number is stored only on success, so after a failure the next
                    // bottom load asks for the same page again.
                    this@PageVideoActivity.page = page
                    isLoadingMore = false
                    list.addAll(t)
                    adapter?.notifyDataSetChanged()
                }

            }

            override fun onFiled(message: String?) {
                // Only downward loads set the flag, so only they clear it here.
                if (upordown == 0) isLoadingMore = false
                ToastUtils.showShort(message)
            }

        })
    }

    private fun initListener() {
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only once scrolling has settled, not during drags or flings.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val currentSnapView = snapHelper.findSnapView(layoutManager)!!
                    val itemPosition = recyclerView.getChildAdapterPosition(currentSnapView)
                    // A new index means a new item snapped into view, so every player is released
                    // and the new row's player starts. With the same index, a load runs only at
                    // the last item; for example, with 5 items, settling again at index 4 loads
                    // the page after item 4's id.
                    if (currentPosition != itemPosition) {
                        Jzvd.releaseAllVideos()
                        val viewHolder = recyclerView.getChildViewHolder(currentSnapView)
                        if (viewHolder is VideoViewHolder) {
                            viewHolder.video.startVideo()
                        }
                    } else {
                        if ((itemPosition) == (list.size - 1) && !isLoadingMore) {
                            //滑动到了最底部
                            isLoadingMore = true
                            getData(list[itemPosition].id, page + 1, 0)
                        }


                    }
                    // Updated in both branches, so the next comparison is made against the item
                    // now on screen.
                    currentPosition = itemPosition
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Stops playback whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    class VideoAdapter(val context: Context, val list: List<VideoBean>) :
        RecyclerView.Adapter<VideoViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.item_video, parent, false)
            return VideoViewHolder(view)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Every bind resets the player with this item's video URL, because holders are recycled
         * between positions.
         */
        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            holder.video.setUp(
                JZDataSource(list[position].videourl, "", "", ""),
                2
            )
            holder.title.text = list[position].postname
            holder.messageHint.text = list[position].ncompanyName
            var treatment = list[position].treatment
            // One chip per comma-separated part; an empty string still gives one empty chip, since
            // split returns a single empty element.
            var split = treatment.split(",")
            // Clears the chips a recycled holder kept from its earlier item.
            holder.flowLayout.removeAllViews()
            for (string in split) {
                holder.flowLayout.addView(getTextView(string))
            }
            // Only the row at index 0 starts on bind; other rows start from the scroll listener.
            if (position == 0) {
                holder.video.startVideo()
            }
            holder.video.tv_playnum.visibility = View.GONE
            holder.video.tv_playtime.visibility = View.GONE
            holder.video.titleTextView.visibility = View.GONE
            // The click listener captures position at bind time and passes that item's detail URL
            // as "tid".
            holder.goDetail.setOnClickListener {
                var intent = Intent(context, WebActivity::class.java)
                intent.putExtra("tid", list[position].npostDetailedUrl)
                context.startActivity(intent)
            }
        }

        /**
         * Builds one tag chip with 12sp white text, padding from DisplayUtil and a right margin
         * that spaces it from the next chip.
         */
        private fun getTextView(title: String?): TextView {
            val text = TextView(context)
            text.setBackgroundResource(R.drawable.shape_common_corners_5dp_solid_66f5f5f5)
            text.setTextColor(ContextCompat.getColor(context,R.color.white))
            text.textSize = 12f
            val dp3 = DisplayUtil.dip2px(context,6f)
            val dp6 = DisplayUtil.dip2px(context,3f)
            text.setPadding(dp3,dp6,dp3,dp6)
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.rightMargin=dp3
            text.layoutParams = layoutParams
            text.text = title
            return text
        }

    }

    /**
     * Looks up each row's views once when the row is inflated, so binds reuse them.
     */
    class VideoViewHolder(var rootView: View) : RecyclerView.ViewHolder(rootView) {
        var video: JzvdStd = rootView.findViewById(R.id.video_view)
        var title: TextView = rootView.findViewById(R.id.message)
        var messageHint: TextView = rootView.findViewById(R.id.message_hint)
        var flowLayout: LinearLayout = rootView.findViewById(R.id.flow_layout)
        var goDetail: TextView = rootView.findViewById(R.id.go_detail)
    }
}
