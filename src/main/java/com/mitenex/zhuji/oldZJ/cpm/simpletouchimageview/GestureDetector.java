package com.mitenex.zhuji.oldZJ.cpm.simpletouchimageview;

import android.view.MotionEvent;

/**
 * 相册手势：单击、双击、拖动，另有手指抬起的回调
 */
public class GestureDetector {

	public static class SimpleOnGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {

		/**
		 * 手指抬起
		 */
		public boolean onUp(MotionEvent e) {
			return false;
		}
	}
}
