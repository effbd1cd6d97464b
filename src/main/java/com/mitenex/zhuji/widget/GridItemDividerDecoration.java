/*
 * Reserves a dividerWidth strip to the right of and below every item and paints the drawable into
 * those strips on each draw. The offsets apply even with a null drawable, leaving blank gaps
 * instead.
 */
package com.mitenex.zhuji.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 宫格/瀑布流的分割线：每个条目右侧和下方留出 dividerWidth 像素，并用 divider 画出来
 */
public class GridItemDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int dividerWidth;

    public GridItemDividerDecoration(Drawable divider, int dividerWidth) {
        this.divider = divider;
        this.dividerWidth = dividerWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets, including the last column and row, so the grid ends
        // with a strip on its right and bottom edges.
        outRect.set(0, 0, dividerWidth, dividerWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The bottom line is extended by dividerWidth to fill the corner where the two strips
            // meet, e.g. right 200, no margin, width 4 ends at 204.
            int right = child.getRight() + params.rightMargin + dividerWidth;
            int top = child.getBottom() + params.bottomMargin;
            // 下方横线
            divider.setBounds(left, top, right, top + dividerWidth);
            divider.draw(c);
            // 右侧竖线
            int vLeft = child.getRight() + params.rightMargin;
            // The vertical line stops where the bottom line starts, so the corner is painted only
            // once.
            divider.setBounds(vLeft, child.getTop() - params.topMargin, vLeft + dividerWidth, top);
            divider.draw(c);
        }
    }
}
