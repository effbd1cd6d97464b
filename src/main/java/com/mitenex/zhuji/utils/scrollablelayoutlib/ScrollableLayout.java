/*
 * Lays out header, sticky bar and content vertically and moves the whole layout through its own
 * scrollY to hide or reveal the header. onMeasure takes the first child's natural height as maxY
 * and makes the layout that much taller than it was given, and scrollTo clamps every scroll to
 * 0..maxY. dispatchTouchEvent watches each gesture; once it is judged vertical, moves that push
 * the header out, or pull it back while the content is at its top, are consumed here. Children get
 * a cancel when the header starts moving and a fresh down when it stops. ScrollableHelper supplies
 * the content's top state.
 */
package com.mitenex.zhuji.utils.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 竖直排列：头部、吸顶栏、内容（ViewPager）。上滑时先把头部滚出屏幕，吸顶栏停在顶部后再滚动内容；
 * 下滑时内容回到顶部后头部再滚回来。
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int mTouchSlop;
    /** 头部高度，即最多能滚动的距离 */
    private int maxY;
    /**
     * mDownX and mDownY mark where the gesture began, for the slop test; mLastY is the previous
     * event's y, so each move's dy is the distance since then, positive when the finger goes up.
     */
    private float mDownX, mDownY, mLastY;
    /**
     * mDirectionDecided locks the gesture's axis once slop is passed; mHeaderScrolling is true
     * while this layout is consuming moves for the header.
     */
    private boolean mDirectionDecided, mVertical, mHeaderScrolling;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    /**
     * 头部完全展开、内容也在顶部时，才允许下拉刷新
     */
    public boolean canPtr() {
        return getScrollY() == 0 && mHelper.isTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildCount() > 0 ? getChildAt(0) : null;
        if (head != null) {
            // Measured with an unspecified height so maxY is the header's full content height
            // whatever space the parent offers.
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = head.getMeasuredHeight();
        }
        // 整体高度多出头部的高度，内容页正好填满吸顶栏以下的可见区域
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy also lands here, so every path is clamped; e.g. maxY 300, scrollY 280, dy 50
        // gives 330, stored as 300.
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDirectionDecided = false;
                mVertical = false;
                mHeaderScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float dy = mLastY - y;
                mLastY = y;
                // The axis is chosen once per gesture, on the first move past slop; equal
                // distances count as horizontal, e.g. ax 20 and ay 12 leave the whole gesture to
                // the children.
                if (!mDirectionDecided) {
                    float ax = Math.abs(ev.getX() - mDownX);
                    float ay = Math.abs(y - mDownY);
                    if (ax > mTouchSlop || ay > mTouchSlop) {
                        mDirectionDecided = true;
                        mVertical = ay > ax;
                    }
                }
                if (mVertical) {
                    // An up-swipe moves the header until it is fully hidden; a down-swipe moves it
                    // only while partly hidden and the content is at its top, so the content
                    // scrolls back first.
                    boolean moveHeader = (dy > 0 && getScrollY() < maxY)
                            || (dy < 0 && getScrollY() > 0 && mHelper.isTop());
                    if (moveHeader) {
                        if (!mHeaderScrolling) {
                            // 头部开始滚动：子控件不再接收这次滑动
                            mHeaderScrolling = true;
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        // dy is truncated to int, so a move of less than one pixel does not
                        // scroll.
                        scrollBy(0, (int) dy);
                        return true;
                    } else if (mHeaderScrolling) {
                        // 头部到了尽头：把余下的滑动交给内容，从这里重新开始
                        mHeaderScrolling = false;
                        // After the earlier cancel, this new down lets the content take over the
                        // rest of the swipe from the current point.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returning true swallows the up or cancel, since the children were already
                // cancelled when the header took over.
                if (mHeaderScrolling) {
                    mHeaderScrolling = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
