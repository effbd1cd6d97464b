/*
 * Callbacks a drag-reorder list fires for moves between positions, edit actions, drag end, clicks
 * and long clicks.
 */
package com.mitenex.zhuji.test.draggridview;

public interface DragReorderListener {

	public void onReorder(int fromPosition, int toPosition);
	
	public void onEditAction(int position);
	
	public void onDragEnded();
	
	public void onItemClicked(int position);
	
	public void onItemLongClicked(int position);
	
}
