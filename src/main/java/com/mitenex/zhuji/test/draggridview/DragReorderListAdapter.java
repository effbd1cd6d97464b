/*
 * Adds per-position checks to a ListAdapter saying whether each item may be moved or removed.
 */
package com.mitenex.zhuji.test.draggridview;

import android.widget.ListAdapter;

public interface DragReorderListAdapter extends ListAdapter {

	/** @return 是否可重排 */
	public boolean isReorderableItem(int position);
	
	/** @return 是否可移除 */
	public boolean isRemovableItem(int position);
	
}
