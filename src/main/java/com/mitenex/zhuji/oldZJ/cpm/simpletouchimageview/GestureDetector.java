/*
 * Wraps the platform gesture detector so that the same listener also hears when the finger lifts.
 * onTouchEvent forwards every event to the platform detector, then on ACTION_UP calls the
 * listener's onUp and merges its result into the return value.
 */
package com.mitenex.zhuji.oldZJ.cpm.simpletouchimageview;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 相册手势：单击、双击、拖动，另有手指抬起的回调
 */
public class GestureDetector {

	private final android.view.GestureDetector detector;
	private final SimpleOnGestureListener listener;

	public GestureDetector(Context context, SimpleOnGestureListener listener) {
		detector = new android.view.GestureDetector(context, listener);
		this.listener = listener;
	}

	/** 交给系统手势识别，手指抬起时另调 onUp */
	public boolean onTouchEvent(MotionEvent ev) {
		// The platform detector sees the event first, so any callbacks it fires for this event run
		// before onUp.
		boolean handled = detector.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			// The OR keeps the result true if either the platform detector or onUp handled the
			// event.
			handled |= listener.onUp(ev);
		}
		return handled;
	}

	public static class SimpleOnGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {

		/**
		 * 手指抬起
		 */
		public boolean onUp(MotionEvent e) {
			// The default does nothing and reports the event unhandled; subclasses override it to
			// react to the lift.
			return false;
		}
	}
}
