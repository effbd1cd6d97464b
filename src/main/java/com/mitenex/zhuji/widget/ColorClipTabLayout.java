/*
 * Gives every tab a ColorClipView and drives its progress from two sources: selection snaps it to
 * 1 or 0, and a page listener added in setupWithViewPager sets fractional progress on the current
 * and next tab while swiping. The current tab's highlight is anchored right and shrinks while the
 * next tab's is anchored left and grows, so the colour seems to flow rightward across the pair.
 */
package com.mitenex.zhuji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * 首页频道标签栏：每个标签的自定义视图是一个 ColorClipView（文字为页面标题），
 * 选中的标签整段着色，左右滑动时着色随页面偏移在相邻两个标签间过渡。
 */
public class ColorClipTabLayout extends TabLayout {

    /**
     * E.g. position 2, offset 0.25: tab 2 keeps 0.75 coloured from its right edge, tab 3 gets 0.25
     * from its left edge, all others 0. The cast relies on addTab having given each tab a
     * ColorClipView.
     */
    private ViewPager.OnPageChangeListener clipListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (int i = 0; i < getTabCount(); i++) {
                ColorClipView view = (ColorClipView) getTabAt(i).getCustomView();
                if (i == position) {
                    view.setDirection(ColorClipView.DIRECTION_RIGHT);
                    view.setProgress(1 - positionOffset);
                } else if (i == position + 1) {
                    view.setDirection(ColorClipView.DIRECTION_LEFT);
                    view.setProgress(positionOffset);
                } else {
                    view.setProgress(0);
                }
            }
        }
    };

    public ColorClipTabLayout(Context context) {
        this(context, null);
    }

    public ColorClipTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Snapping to exactly 1 or 0 fixes the state after a tap, or after a swipe leaves
        // fractional values behind.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                ((ColorClipView) tab.getCustomView()).setProgress(1);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                ((ColorClipView) tab.getCustomView()).setProgress(0);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /**
     * 所有添加标签的方式最终都经过这里：给标签换上显示其标题的 ColorClipView
     */
    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        // A tab that already has its own custom view keeps it.
        if (tab.getCustomView() == null) {
            ColorClipView view = new ColorClipView(getContext());
            // The title is copied once, when the tab is added.
            view.setText(tab.getText());
            tab.setCustomView(view);
        }
        super.addTab(tab, position, setSelected);
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        if (viewPager != null) {
            // Removing first keeps a repeated setup on the same pager from registering the
            // listener twice.
            viewPager.removeOnPageChangeListener(clipListener);
            viewPager.addOnPageChangeListener(clipListener);
        }
    }

    /**
     * 选中第 position 个标签（关联的 ViewPager 随之翻页）
     */
    public void setCurrentItem(int position) {
        // position must be a valid tab index.
        getTabAt(position).select();
    }
}
