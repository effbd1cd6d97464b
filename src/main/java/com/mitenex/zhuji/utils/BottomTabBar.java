/*
 * Draws a five-tab bottom navigation bar from the common_bottom_tab_bar layout. Every tab
 * container shares one click listener that maps the clicked view's id to an index 0 to 4 and calls
 * showTab, which stores the index, repaints all icons and labels, then notifies the registered
 * ITabClickListener. Calling showTab directly selects a tab in code through the same path,
 * listener included. A separate badge counter is shown or hidden by setPointNum.
 */
package com.mitenex.zhuji.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;

public class BottomTabBar extends LinearLayout {
    /**
     * Tab indices as passed to showTab and onTabClicked; setTabClickedEffect has one branch per
     * value.
     */
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;

    public static final int TAB_FOURTH = 3;
    public static final int TAB_FIFTH = 4;

    private Context mContext = null;

    /**
     * Stays -1 until the first showTab call, so getCurrentTabIndex returns -1 while no tab has
     * been selected.
     */
    private int iCurrentTab = -1;

    private View vTabFirst = null;

    /**
     * Label of the first tab; setTabClickedEffect colours it red when selected and grey otherwise,
     * and the other four labels follow the same rule.
     */
    private TextView ivTabIconFirst = null;

    private View vTabSecond = null;

    private TextView ivTabIconSecond = null;

    private View vTabThird = null;

    private TextView ivTabIconThird = null;

    private View vTabFourth = null;

    private TextView ivTabIconFourth = null;

    private View vTabFifth = null;

    private TextView ivTabIconFifth = null;

    /**
     * Badge text managed only by setPointNum.
     */
    private TextView pointNum;

    private ITabClickListener mTabClickListener = null;

    private ImageView iv_first;
    private ImageView iv_second;

    private ImageView iv_third;
    private ImageView iv_fourth;

    private ImageView iv_fifth;
    /**
     * Matches by view id, so the five containers need distinct ids in the layout; a click on a
     * view matching none does nothing.
     */
    private OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == vTabFirst.getId()) {
                showTab(TAB_FIRST);
            } else if (v.getId() == vTabSecond.getId()) {
                showTab(TAB_SECOND);
            } else if (v.getId() == vTabThird.getId()) {
                showTab(TAB_THIRD);
            } else if (v.getId() == vTabFourth.getId()) {
                showTab(TAB_FOURTH);
            } else if (v.getId() == vTabFifth.getId()) {
                showTab(TAB_FIFTH);
            }
        }
    };

    public BottomTabBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * All three constructors store the context and run init, so the bar works whether created in
     * code or inflated from XML.
     */
    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BottomTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    protected void init() {
        // Passing this as the root attaches the layout's children inside this LinearLayout and
        // returns this, so every findViewById below searches the bar itself.
        final View v = LayoutInflater.from(mContext).inflate(
                R.layout.common_bottom_tab_bar, this);
        iv_first = (ImageView) v.findViewById(R.id.iv_first);
        iv_second = (ImageView) v.findViewById(R.id.iv_second);
        iv_third = (ImageView) v.findViewById(R.id.iv_third);
        iv_fourth = (ImageView) v.findViewById(R.id.iv_fourth);
        iv_fifth = (ImageView) v.findViewById(R.id.iv_fifth);

        vTabFirst = v.findViewById(R.id.rl_tab_first);
        vTabFirst.setOnClickListener(mClickListener);
        ivTabIconFirst = (TextView) v.findViewById(R.id.tv_tab_item_first);

        vTabSecond =v.findViewById(R.id.rl_tab_second);
        vTabSecond.setOnClickListener(mClickListener);
        ivTabIconSecond = (TextView) v.findViewById(R.id.tv_tab_item_second);

        vTabThird =v.findViewById(R.id.rl_tab_third);
        vTabThird.setOnClickListener(mClickListener);
        ivTabIconThird = (TextView) v.findViewById(R.id.tv_tab_item_third);

        vTabFourth =v.findViewById(R.id.rl_tab_fourth);
        vTabFourth.setOnClickListener(mClickListener);
        ivTabIconFourth = (TextView) v.findViewById(R.id.tv_tab_item_fourth);

        vTabFifth =v.findViewById(R.id.rl_tab_fifth);
        vTabFifth.setOnClickListener(mClickListener);
        ivTabIconFifth = (TextView) v.findViewById(R.id.tv_tab_item_fifth);

        pointNum = (TextView) v.findViewById(R.id.point_num);

    }

    public void setTabClickListener(ITabClickListener listener) {
        mTabClickListener = listener;
    }

    public int getCurrentTabIndex() {
        return iCurrentTab;
    }

    /**
     * The listener is called on every call, even when the same tab is selected again; an index
     * outside 0 to 4 is stored and reported but changes no icon or colour.
     */
    public void showTab(int tabIndex) {
        iCurrentTab = tabIndex;
        setTabClickedEffect();
        // Without a listener set, the selection is only visual.
        if (mTabClickListener != null) {
            mTabClickListener.onTabClicked(this, iCurrentTab);
        }
    }

    private void setTabClickedEffect() {
        // Colours are looked up on each selection rather than cached.
        int red = mContext.getResources().getColor(R.color.red);
        int text_grey = mContext.getResources().getColor(R.color.color_text_gray);
        // Each branch sets all five icons and labels, so the previously selected tab is reset
        // without being tracked; only the selected tab gets its alternate icon resource and red
        // text.
        if (iCurrentTab == 0) {
            iv_first.setImageResource(R.mipmap.home1);
            iv_second.setImageResource(R.mipmap.lt);
            iv_third.setImageResource(R.mipmap.zhujiquan);
            iv_fourth.setImageResource(R.mipmap.message);
            iv_fifth.setImageResource(R.drawable.tab_video_n);

            ivTabIconFirst.setTextColor(red);
            ivTabIconSecond.setTextColor(text_grey);
            ivTabIconThird.setTextColor(text_grey);
            ivTabIconFourth.setTextColor(text_grey);
            ivTabIconFifth.setTextColor(text_grey);
        } else if(iCurrentTab == 1){
            iv_first.setImageResource(R.mipmap.home);
            iv_second.setImageResource(R.mipmap.lt1);
            iv_third.setImageResource(R.mipmap.zhujiquan);
            iv_fourth.setImageResource(R.mipmap.message);
            iv_fifth.setImageResource(R.drawable.tab_video_n);
            ivTabIconFirst.setTextColor(text_grey);
            ivTabIconSecond.setTextColor(red);
            ivTabIconThird.setTextColor(text_grey);
            ivTabIconFourth.setTextColor(text_grey);
            ivTabIconFifth.setTextColor(text_grey);
        }else if (iCurrentTab == 2){
            iv_first.setImageResource(R.mipmap.home);
            iv_second.setImageResource(R.mipmap.lt);
            iv_third.setImageResource(R.mipmap.zhujiquan1);
            iv_fourth.setImageResource(R.mipmap.message);
            iv_fifth.setImageResource(R.drawable.tab_video_n);
            ivTabIconFirst.setTextColor(text_grey);
            ivTabIconSecond.setTextColor(text_grey);
            ivTabIconThird.setTextColor(red);
            ivTabIconFourth.setTextColor(text_grey);
            ivTabIconFifth.setTextColor(text_grey);
        }else if (iCurrentTab == 3){
            iv_first.setImageResource(R.mipmap.home);
            iv_second.setImageResource(R.mipmap.lt);
            iv_third.setImageResource(R.mipmap.zhujiquan);
            iv_fourth.setImageResource(R.mipmap.message1);
            iv_fifth.setImageResource(R.drawable.tab_video_n);
            ivTabIconFirst.setTextColor(text_grey);
            ivTabIconSecond.setTextColor(text_grey);
            ivTabIconThird.setTextColor(text_grey);
            ivTabIconFourth.setTextColor(red);
            ivTabIconFifth.setTextColor(text_grey);
        } else if (iCurrentTab == 4) {
            iv_first.setImageResource(R.mipmap.home);
            iv_second.setImageResource(R.mipmap.lt);
            iv_third.setImageResource(R.mipmap.zhujiquan);
            iv_fourth.setImageResource(R.mipmap.message);
            // The fifth tab's icons come from drawable resources, unlike the mipmap icons of the
            // other four.
            iv_fifth.setImageResource(R.drawable.tab_video_s);
            ivTabIconFirst.setTextColor(text_grey);
            ivTabIconSecond.setTextColor(text_grey);
            ivTabIconThird.setTextColor(text_grey);
            ivTabIconFourth.setTextColor(text_grey);
            ivTabIconFifth.setTextColor(red);
        }
    }

    /**
     * Caps the text and hides the badge for zero or below: 5 shows "5", 150 shows "99+", and 0 or
     * -3 hides it though the text is still updated.
     */
    public void setPointNum(int n) {
        String num = "" + n;
        if (n > 99) {
            num = "99+";
        }
        if (n <= 0) {
            pointNum.setVisibility(View.GONE);
        } else {
            pointNum.setVisibility(View.VISIBLE);
        }
        pointNum.setText(num);
    }

    private void setNaviItemIcon(TextView naviItem, int resourceId) {
        //只设置上方图片，左、下、右设成0即可
       naviItem.setCompoundDrawablesWithIntrinsicBounds(0, resourceId, 0, 0);
    }
    /**
     * Receives the bar and the new index after the icons have been repainted.
     */
    public interface ITabClickListener {
        public void onTabClicked(BottomTabBar tabBar, int tabIndex);
    }
}
