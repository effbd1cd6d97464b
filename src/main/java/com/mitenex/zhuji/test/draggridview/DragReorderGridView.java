/*
 * Adds long-press dragging to GridView. A long press on a reorderable item records it as the
 * dragged position; an item is reorderable when the adapter implements DragReorderListAdapter and
 * accepts that position. While a drag is active, onTouchEvent takes over moves and reports each
 * pass over another reorderable item as onReorder(from, to), then tracks the new position. Up or
 * cancel clears the drag and reports onDragEnded. The grid never moves data itself.
 */
package com.mitenex.zhuji.test.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 长按后拖动可重排的GridView。适配器需实现DragReorderListAdapter，
 * 只有可重排的项之间才会交换位置；重排结果由监听器(通常是适配器)完成。
 */
public class DragReorderGridView extends GridView {

	private DragReorderListener mListener = null;
	/** 正在拖动的项的位置，-1表示没有拖动 */
	private int mDragPosition = INVALID_POSITION;

	public DragReorderGridView(Context context) {
		super(context);
		init();
	}

	public DragReorderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * @param editActionViewId 项中编辑按钮的id，-1表示没有编辑按钮
	 */
	public void setDragReorderListener(int editActionViewId, DragReorderListener listener) {
		mListener = listener;
	}

	private void init() {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false leaves the gesture unconsumed, so it continues as an ordinary
				// touch.
				if (!isReorderable(position)) {
					return false;
				}
				mDragPosition = position;
				if (mListener != null) {
					mListener.onItemLongClicked(position);
				}
				return true;
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null) {
					mListener.onItemClicked(position);
				}
			}
		});
	}

	private boolean isReorderable(int position) {
		return (getAdapter() instanceof DragReorderListAdapter)
				&& ((DragReorderListAdapter) getAdapter()).isReorderableItem(position);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Before a long press, touches go to GridView as usual, including scrolling and clicks.
		if (mDragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Dragging item 2 over item 5 reports onReorder(2, 5) and then tracks 5, so a
			// following move over 4 reports onReorder(5, 4). The listener must have swapped the
			// data so that position 5 now holds the dragged item.
			int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
			// 拖到另一个可重排的项上时交换位置
			if (pos != INVALID_POSITION && pos != mDragPosition && isReorderable(pos)) {
				if (mListener != null) {
					mListener.onReorder(mDragPosition, pos);
				}
				mDragPosition = pos;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragPosition = INVALID_POSITION;
			if (mListener != null) {
				mListener.onDragEnded();
			}
			// Passing up or cancel on to GridView lets it end the touch state it began with the
			// down event before the long press.
			super.onTouchEvent(ev);
			break;
		default:
			break;
		}
		// Consuming every event during a drag keeps GridView from scrolling under the finger.
		return true;
	}
}
