/*
 * Full-screen ImageViewTouch that handles touches itself. A ScaleGestureDetector drives pinch zoom
 * around the pinch focus. Single-finger moves pan by the offset from the previous event, and the
 * image is re-centred after each step.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.mitenex.zhuji.oldZJ.cpm.simpletouchimageview.ImageViewTouch;

/**
 * 查看大图：双指缩放，单指拖动
 */
public class ZoomImageView extends ImageViewTouch {

	private ScaleGestureDetector scaleDetector;
	private float lastX, lastY;

	public ZoomImageView(Context context, Bitmap bitmap) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setImageBitmapResetBase(bitmap, true);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getScale() * detector.getScaleFactor();
						// Zoom is clamped between 1 and mMaxZoom, e.g. current 2.0 times factor
						// 0.4 gives 0.8, which becomes 1, so the image never shrinks below its
						// base size.
						scale = Math.max(1f, Math.min(scale, mMaxZoom));
						zoomToNoCenter(scale, detector.getFocusX(), detector.getFocusY());
						center(true, true);
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Panning is skipped while a pinch is in progress or more than one finger is down, so
			// zoom and drag do not fight.
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				panBy(event.getX() - lastX, event.getY() - lastY);
				center(true, true);
			}
			break;
		default:
			break;
		}
		// The last position is updated on every event, including down, so the first move after a
		// finger lands pans by a small offset instead of jumping.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
