/*
 * Holds whichever page currently supplies the scrollable view and answers whether that view is at
 * its top, which ScrollableLayout checks before letting the header slide back down.
 */
package com.mitenex.zhuji.utils.scrollablelayoutlib;

import android.view.View;

/**
 * 记录 ScrollableLayout 当前页面中可滚动的控件，判断它是否已滚到顶部
 */
public class ScrollableHelper {

    private ScrollableContainer mCurrentScrollableContainer;

    /**
     * 提供可滚动控件的页面（如 ViewPager 中的 Fragment）
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /**
     * 当前可滚动控件是否已在顶部（没有控件时视为在顶部）
     */
    public boolean isTop() {
        View scrollableView = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        // canScrollVertically(-1) is false once the content cannot move further up, so this is
        // true at the top.
        return scrollableView == null || !scrollableView.canScrollVertically(-1);
    }
}
