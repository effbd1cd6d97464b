/*
 * An ImageView that zooms by pinch and pans by drag, using the view's scale and translation. Scale
 * stays between 1 and MAX_SCALE. A one-finger move pans only while zoomed and while no pinch is in
 * progress. Translation is clamped so the scaled image keeps covering the view.
 */
package com.mitenex.zhuji.test.imagegallery.TouchView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后可拖动的ImageView
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 3f;

	private ScaleGestureDetector mScaleDetector = null;
	private float mScale = 1f;
	private float mLastX = 0;
	private float mLastY = 0;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// For example, scale 2.5 with factor 1.5 gives 3.75, which is clamped to 3;
				// shrinking below 1 is clamped back to 1.
				mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
				setScaleX(mScale);
				setScaleY(mScale);
				// A zero move applies the clamp again at the new scale, pulling the image back in
				// when zooming out narrows the allowed range.
				moveBy(0, 0);
				return true;
			}
		});
	}

	/** 放大状态下由图片自己处理拖动，ViewPager不翻页 */
	public boolean isZoomed() {
		return mScale > 1f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mScaleDetector.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used because scaling and moving the view would change
			// getX and getY between events.
			mLastX = ev.getRawX();
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isZoomed() && !mScaleDetector.isInProgress()) {
				moveBy(ev.getRawX() - mLastX, ev.getRawY() - mLastY);
			}
			mLastX = ev.getRawX();
			mLastY = ev.getRawY();
			break;
		default:
			break;
		}
		// Consumes every event so that move events keep arriving.
		return true;
	}

	/** 平移，放大后的图片边缘不移进视图内 */
	private void moveBy(float dx, float dy) {
		// The view scales about its centre, so each edge sticks out by half the extra size. A
		// width of 1000 at scale 2 allows a shift of up to 500 either way.
		float maxX = getWidth() * (mScale - 1) / 2;
		float maxY = getHeight() * (mScale - 1) / 2;
		setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
		setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
	}
}
