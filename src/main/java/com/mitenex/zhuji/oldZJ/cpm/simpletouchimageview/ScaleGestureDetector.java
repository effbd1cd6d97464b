/*
 * Wraps the platform scale detector and adapts its callbacks to a listener whose onScale also
 * receives the focus point between the fingers. The constructor's anonymous listener forwards
 * begin, scale and end, passing this wrapper rather than the platform detector, so listeners read
 * the factor through getScaleFactor and isInProgress here. Touch events must be fed through
 * onTouchEvent for any callback to fire.
 */
package com.mitenex.zhuji.oldZJ.cpm.simpletouchimageview;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 相册双指缩放：缩放回调带两指中点
 */
public class ScaleGestureDetector {

	private final android.view.ScaleGestureDetector detector;

	/** 交给系统的双指缩放识别，回调时把中点传给 listener */
	public ScaleGestureDetector(Context context, final SimpleOnScaleGestureListener listener) {
		detector = new android.view.ScaleGestureDetector(context,
				new android.view.ScaleGestureDetector.OnScaleGestureListener() {
					@Override
					public boolean onScale(android.view.ScaleGestureDetector d) {
						// The focus is the platform detector's midpoint of the touching pointers;
						// returning false lets the platform keep accumulating the factor from the
						// last handled event.
						return listener.onScale(ScaleGestureDetector.this, d.getFocusX(), d.getFocusY());
					}

					@Override
					public boolean onScaleBegin(android.view.ScaleGestureDetector d) {
						return listener.onScaleBegin(ScaleGestureDetector.this);
					}

					@Override
					public void onScaleEnd(android.view.ScaleGestureDetector d) {
						listener.onScaleEnd(ScaleGestureDetector.this);
					}
				});
	}

	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	/** 本次缩放的比例 */
	public float getScaleFactor() {
		return detector.getScaleFactor();
	}

	/** 是否正在缩放 */
	public boolean isInProgress() {
		return detector.isInProgress();
	}

	public static class SimpleOnScaleGestureListener {

		/**
		 * @param mx 两指中点x
		 * @param my 两指中点y
		 */
		public boolean onScale(ScaleGestureDetector detector, float mx, float my) {
			// The default ignores scaling and returns false, so the factor keeps accumulating.
			return false;
		}

		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Returning true lets the gesture proceed; false would make the platform ignore the
			// rest of it.
			return true;
		}

		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}
}
