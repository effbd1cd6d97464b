package com.mitenex.zhuji.oldZJ.cpm.simpletouchimageview;

/**
 * 相册双指缩放：缩放回调带两指中点
 */
public class ScaleGestureDetector {

	private float scaleFactor = 1f;
	private boolean inProgress;

	/** 本次缩放的比例 */
	public float getScaleFactor() {
		return scaleFactor;
	}

	/** 是否正在缩放 */
	public boolean isInProgress() {
		return inProgress;
	}

	public static class SimpleOnScaleGestureListener {

		/**
		 * @param mx 两指中点x
		 * @param my 两指中点y
		 */
		public boolean onScale(ScaleGestureDetector detector, float mx, float my) {
			return false;
		}

		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}
}
