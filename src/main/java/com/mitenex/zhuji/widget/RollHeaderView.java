/*
 * Shows an auto-advancing, endlessly looping banner of images, where entries of one kind are shown
 * as a weather view, plus a row of position dots and an optional title strip. setImgUrlData copies
 * the URLs and entries, rebuilds the dots and moves the pager to a far-right position. The adapter
 * then maps every pager position back to an entry by modulo. A Handler advances the pager by one
 * page every 5000 ms while isRunning is true; touches, drags, attach and detach switch that flag
 * and the pending message on or off. Page callbacks keep the dot highlight and the title strip in
 * step with the visible entry.
 */
package com.mitenex.zhuji.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.home.RotationEntity;
import com.mitenex.zhuji.entity.home.WeatherEntity;
import com.mitenex.zhuji.utils.DisplayUtil;
import com.mitenex.zhuji.widget.weather.Weather;

import java.util.ArrayList;
import java.util.List;

/**
 *  自定义控制View，实现无限轮播图
 */
public class RollHeaderView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private Context mContext;
    private ViewPager mViewPager;

    private LinearLayout mDotLl;
    private FrameLayout fl_head;
    /**
     * Gates auto-advance: the handler only moves the pager while this is true, and startRoll and
     * stopRoll act only when it holds the opposite value.
     */
    boolean isRunning = false;


    private List<String> mUrlList = new ArrayList<>();
    /**
     * Must have the same length as mUrlList: the adapter indexes both with one modulo and uses
     * this list's size as the divisor for image URLs.
     */
    private List<RotationEntity.DataBean> rotationList = new ArrayList<>();
    /**
     * Holds one dot per URL in display order; onPageSelected indexes it by entry index.
     */
    private List<ImageView> dotList = null;
    private HeaderViewClickListener headerViewClickListener;

    private MyAdapter mAdapter = null;

    //上一次的小圆点记录
    private int prePosition = 0;
    private LinearLayout ll_text;
    private TextView tv_text;
    /**
     * The most recently inflated weather page; setWeatherData pushes new data into it.
     */
    private Weather weather;
    /**
     * The last weather data received, applied to weather pages inflated afterwards.
     */
    private WeatherEntity weatherEntity;


    /**
     * 构造方法
     */
    public RollHeaderView(Context context) {
        this(context, null);
    }


    public RollHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors lead here, so the header layout is inflated and the page listener
     * registered before any data is set.
     */
    public RollHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
        initData();
        initListener();
    }






    /**
     * 初始化View
     */
    private void initView() {
        View.inflate(mContext, R.layout.view_header, this);
        fl_head = findViewById(R.id.fl_head);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        mDotLl = findViewById(R.id.ll_dot);

        ll_text = findViewById(R.id.ll_text);
        tv_text = findViewById(R.id.tv_text);


        ViewGroup.LayoutParams linearParams = mViewPager.getLayoutParams(); //取ViewPager当前的布局参数
        // The pager height is fixed at 22% of the screen height, e.g. a 2000 px screen gives
        // (int)(0.22 * 2000) = 440 px.
        linearParams.height = (int) (0.22 * (DisplayUtil.getMobileHeight(mContext)));// 控件的高设成屏幕高度的22%
        mViewPager.setLayoutParams(linearParams);

    }

    /**
     * Hides the whole header; setImgUrlData makes it visible again.
     */
    public void setHidden() {

        fl_head.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        dotList = new ArrayList<>();
    }

    /**
     * 注册监听
     */
    private void initListener() {
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * 设置轮播图的图片地址url的集合对象
     *
     * @param data 轮播图的图片地址url的集合对象
     */
    public void setImgUrlData(List<String> data, List<RotationEntity.DataBean> list) {
        fl_head.setVisibility(View.VISIBLE);

        // Dot tracking restarts at index 0 to match the first dot drawn as selected below.
        prePosition = 0;
        //复制图片的url地址
        mUrlList.clear();
        mUrlList.addAll(data);

        rotationList.clear();
        rotationList.addAll(list);

        // Dots are rebuilt only when there is at least one URL; with an empty list the previous
        // dots stay.
        if (mUrlList != null && !mUrlList.isEmpty()) {
            dotList.clear();
            mDotLl.removeAllViews();

            // One LayoutParams object with a 5 dp right margin is shared by every dot.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < mUrlList.size(); i++) {            //动态创建小圆点
                ImageView mDotIv = new ImageView(mContext);
                if (i == 0) {
                    mDotIv.setBackgroundResource(R.mipmap.banner_dot_select);
                } else {
                    mDotIv.setBackgroundResource(R.mipmap.banner_dot_normal);
                }
                lp.setMargins(0, 0, DisplayUtil.dip2px(mContext, 5), 0);        //设置圆点四周边距
                mDotIv.setLayoutParams(lp);
                mDotLl.addView(mDotIv);
                dotList.add(mDotIv);
            }
        }
        // A new adapter is set on each call, so the pager rebuilds its pages from the freshly
        // copied lists.
        mAdapter = new MyAdapter();
        mViewPager.setAdapter(mAdapter);

        // The start index is a multiple of the entry count, so it maps to entry 0 with about a
        // hundred laps of room to swipe left; e.g. 4 URLs start at 4 + 400 = 404, and 404 % 4 = 0.
        mViewPager.setCurrentItem(data.size() + data.size() * 100, true);        //初始显示到靠后的位置，这样才能保证能向左向右滑动

    }


    /**
     * 轮播图点击事件的监听
     */

    public interface HeaderViewClickListener {
        /**
         * Receives the entry index, which is the pager position modulo the URL count, not the raw
         * pager position.
         */
        void HeaderViewClick(int position);
    }

    public void setOnHeaderViewClickListener(HeaderViewClickListener headerViewClickListener) {
        this.headerViewClickListener = headerViewClickListener;
    }



    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With zero or one URL the real size is returned, so a single page does not loop;
            // otherwise Integer.MAX_VALUE makes paging effectively endless.
            if (mUrlList.size() <= 1) {
                return mUrlList.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Entries with dmode 2 get the weather layout instead of an image; its inflated root
            // is cast to Weather, so that layout's root must be that class.
            if(rotationList.get(position % rotationList.size()).getDmode() == 2){
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.weather, null);

                weather = (Weather)inflate;
                // Weather data that arrived before this page existed is applied now.
                if(weatherEntity!=null){
                    weather.setData(weatherEntity);
                }

                // A press pauses auto-advance and a release schedules the next tick 5000 ms later.
                // A release within 500 ms where the view's x matches the value read at the press
                // counts as a tap. Returning true consumes the events.
                inflate.setOnTouchListener(new OnTouchListener() {
                    private int downX = 0;
                    private long downTime = 0;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                isRunning = false;
                                handler.removeMessages(0);
                                downX = (int) v.getX();
                                downTime = System.currentTimeMillis();
                                break;

                            case MotionEvent.ACTION_UP:
                                isRunning = true;
                                handler.sendEmptyMessageDelayed(0, 5000);
                                int endX = (int) v.getX();
                                long endTime = System.currentTimeMillis();

                                //位置未变且按下时间短于500毫秒,属于点击事件
                                if (downX == endX && (endTime - downTime) < 500) {
                                    // The listener is called without a null check, so it must be
                                    // set before any page can be tapped.
                                    headerViewClickListener.HeaderViewClick(position % mUrlList.size());
                                }
                                break;
                        }
                        return true;
                    }
                });
                container.addView(inflate);

               return inflate;

            }else{
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.livehead, null);


            ImageView head = (ImageView) inflate.findViewById(R.id.iv);
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.baselib_bg_default_pic);
            // The URL is picked with rotationList's size as the divisor, which relies on both
            // lists having equal length; e.g. position 405 with 4 entries loads URL 1.
            Glide.with(getContext()).load(mUrlList.get(position % (rotationList.size()))).apply(requestOptions).into(head);


            inflate.setOnTouchListener(new OnTouchListener() {
                private int downX = 0;
                private long downTime = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isRunning = false;
                            handler.removeMessages(0);
                            downX = (int) v.getX();
                            downTime = System.currentTimeMillis();
                            break;

                        case MotionEvent.ACTION_UP:
                            isRunning = true;
                            handler.sendEmptyMessageDelayed(0, 5000);
                            int endX = (int) v.getX();
                            long endTime = System.currentTimeMillis();

                            //位置未变且按下时间短于500毫秒,属于点击事件
                            if (downX == endX && (endTime - downTime) < 500) {
                                headerViewClickListener.HeaderViewClick(position % mUrlList.size());
                            }
                            break;
                    }
                    return true;
                }
            });
            container.addView(inflate);

            return inflate;

        }
    }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Anything that is not a View is ignored; otherwise the page is removed from the
            // pager.
            if (object == null || !(object instanceof View)) {
                return;
            }
            View v = (View) object;
            ViewPager vp = (ViewPager) container;
            vp.removeView(v);
        }
    }


    /**
     * Stores the data for weather pages inflated later and updates the current weather page if one
     * exists.
     */
    public void setWeatherData(WeatherEntity weatherEntity) {

        this.weatherEntity = weatherEntity;
        if(weather!=null) {
            weather.setData(weatherEntity);

        }
    }

    /**
     * 开启轮播图
     */
    public void startRoll() {
        if (!isRunning) {
            isRunning = true;
            // Any pending tick is cleared before one is scheduled, so only one advance is queued.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    /**
     * 停止轮播图
     */
    public void stopRoll() {
        if (isRunning) {
            handler.removeMessages(0);
            // This also drops every other pending message and callback on this handler.
            handler.removeCallbacksAndMessages(null);

            isRunning = false;
        }
    }

    /**
     * A no-argument Handler uses the looper of the thread that builds this view, normally the UI
     * thread, so page changes run there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && isRunning) {
                // Removing before re-sending keeps a single pending tick; each tick moves one page
                // forward, e.g. from 404 to 405.
                handler.removeMessages(0);
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);

                handler.sendEmptyMessageDelayed(0, 5000);
            }
        }
    };


    /**
     * 当某个页面被选中的时候回调的方法
     */
    @Override
    public void onPageSelected(int position) {
        //恢复上一个小点状态
        dotList.get(prePosition).setBackgroundResource(R.mipmap.banner_dot_normal);
        // 将为发生变化之前的小点状态还原，将当前小点设置为选中状态
        dotList.get(position % dotList.size()).setBackgroundResource(R.mipmap.banner_dot_select);

        // Stored as the entry index, not the pager position, so the next call resets the right
        // dot; e.g. position 406 with 4 dots highlights dot 2.
        prePosition = position % dotList.size();


        // The title strip is refreshed for the newly selected entry.
        textControl(position);
        mViewPager.setCurrentItem(position, true);

    }


    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // When scrolling settles, auto-advance resumes with a fresh 5000 ms delay.
            case ViewPager.SCROLL_STATE_IDLE:
                handler.removeMessages(0);
                isRunning = true;
                handler.sendEmptyMessageDelayed(0, 5000);
                break;

            // A user drag pauses auto-advance and cancels the pending tick.
            case ViewPager.SCROLL_STATE_DRAGGING:
                isRunning = false;
                handler.removeMessages(0);

                break;

            default:
                break;
        }
    }

    /**
     * @param position             当前选中的索引
     * @param positionOffset       移动的偏移量 百分比
     * @param positionOffsetPixels 移动的偏移量 具体移动的像素值
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll step with the leftmost visible position, so the title strip
        // switches while pages move.
        textControl(position);
    }

    /**
     * 动态修改 文字标题 的显示或不显示
     */
    public void textControl(int position) {
        // mUrlList must be non-empty, or the modulo divides by zero; dmode 1 entries show their
        // title, and all other entries hide the strip and clear its text.
        int i = position % mUrlList.size();
        if (rotationList.get(i).getDmode() == 1) {

            ll_text.setVisibility(View.VISIBLE);
            tv_text.setText(rotationList.get(i).getTitle());
        } else {
            ll_text.setVisibility(View.GONE);
            tv_text.setText("");
        }
    }

    /**
     * 当view消失的时候回调这个方法
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting this to true lets stopRoll's guard pass, so pending ticks are always cleared
        // when the view leaves the window.
        isRunning = true;
        stopRoll();
    }

    /**
     * 当view显示的时候回调
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Setting this to false lets startRoll's guard pass, so auto-advance restarts on every
        // attach.
        isRunning = false;
        startRoll();
    }

}
