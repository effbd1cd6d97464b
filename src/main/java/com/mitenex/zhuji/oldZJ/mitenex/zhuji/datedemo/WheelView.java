/*
 * Draws a vertical picker of adapter items with the current one in the middle row and up to three
 * neighbors above and below, optionally wrapping around. Dragging adds to a pixel offset; once it
 * passes half a row the current item steps by one and the offset drops by a row, and
 * setCurrentItem notifies every changing listener with the old and new index. On release the
 * offset returns to zero so the wheel settles on the current item. Size and row height follow
 * TEXT_SIZE, which is read at measure and draw time.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.datedemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动选择，中间一行为当前项
 */
public class WheelView extends View {

	/** 可见的行数 */
	private static final int VISIBLE_ITEMS = 5;

	/** 文字大小(px) */
	public int TEXT_SIZE = 24;

	private WheelAdapter adapter;
	/**
	 * Index into the adapter, kept in range by setAdapter and setCurrentItem.
	 */
	private int currentItem = 0;
	private boolean isCyclic = false;
	private String label;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private Paint itemPaint;
	private Paint linePaint;
	private float lastTouchY;
	/**
	 * Pixel drag offset since the last step; it is reset to zero on release.
	 */
	private int scrollingOffset;

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(Color.GRAY);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// 数据变少时当前项不能超出范围(如31日换到30天的月份)
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			// An empty adapter sets the index to -1.
			currentItem = adapter.getItemsCount() - 1;
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (isCyclic) {
				// Wraps into range even for negative values: with 12 items, -1 becomes 11 and 12
				// becomes 0.
				index = ((index % count) + count) % count;
			} else {
				// Without wrapping the index is clamped: -1 becomes 0 and anything past the end
				// becomes count - 1.
				index = Math.max(0, Math.min(index, count - 1));
			}
		}
		// Listeners fire only on a real change, so setting the same index again is silent.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private int getItemHeight() {
		// Row height is 1.6 times the text size in integer math: 24 px text gives 192 / 5 =
		// 38-pixel rows.
		return TEXT_SIZE * 8 / 5;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		itemPaint.setTextSize(TEXT_SIZE);
		int maxLen = adapter != null ? adapter.getMaximumLength() : 2;
		// Width covers the widest value plus two digit widths of margin, plus the label width when
		// there is a label.
		int width = (int) (itemPaint.measureText("0") * (maxLen + 2)
				+ (label != null ? itemPaint.measureText(label) : 0));
		// Five rows tall: at 24 px text that is 190 pixels.
		int height = getItemHeight() * VISIBLE_ITEMS;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		itemPaint.setTextSize(TEXT_SIZE);
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2;
		int count = adapter.getItemsCount();
		// Half of ascent plus descent; subtracting it puts the text's visual middle on the row
		// center.
		float textOffset = (itemPaint.descent() + itemPaint.ascent()) / 2;
		// One extra row is drawn on each side so rows sliding in during a drag are already
		// visible.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			itemPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Row i sits i rows from the center, shifted by the live drag offset.
			float y = centerY + i * itemHeight + scrollingOffset - textOffset;
			canvas.drawText(text, getWidth() / 2, y, itemPaint);
			if (i == 0 && label != null) {
				// The label sits just right of the current value, 4 pixels past its end.
				float x = getWidth() / 2 + itemPaint.measureText(text) / 2 + itemPaint.measureText(label) / 2 + 4;
				canvas.drawText(label, x, y, itemPaint);
			}
		}
		// 当前项上下的分隔线
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			// Touches are consumed even with no adapter, so views behind receive none of them.
			return true;
		}
		int itemHeight = getItemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// Stops parents such as scrolling containers from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollingOffset += (int) (event.getY() - lastTouchY);
			lastTouchY = event.getY();
			// 向下拖动一行显示上一项，向上拖动一行显示下一项
			while (scrollingOffset > itemHeight / 2) {
				// At the first item without wrapping, the offset is capped at half a row so the
				// wheel can't move past the start.
				if (!isCyclic && currentItem == 0) {
					scrollingOffset = Math.min(scrollingOffset, itemHeight / 2);
					break;
				}
				scrollingOffset -= itemHeight;
				// setCurrentItem may notify listeners during the drag, once per row passed.
				setCurrentItem(currentItem - 1);
			}
			while (scrollingOffset < -itemHeight / 2) {
				if (!isCyclic && currentItem == adapter.getItemsCount() - 1) {
					scrollingOffset = Math.max(scrollingOffset, -itemHeight / 2);
					break;
				}
				scrollingOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps back to the current item at once; there is no fling or animation.
			scrollingOffset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
