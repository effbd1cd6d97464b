/*
 * Shows a bitmap through a matrix built from two parts: a base matrix that fits and centers the
 * whole bitmap in the view, and a supplementary matrix that holds the user's zoom and pan. Every
 * change recomputes the display matrix as base followed by supplementary and hands it to the
 * ImageView, which draws with ScaleType.MATRIX. A layout change rebuilds only the base part, so
 * user zoom survives a resize. getScale reads the supplementary scale, where 1 means fitted, and
 * center pulls the image back so it is centered when smaller than the view or leaves no empty edge
 * when larger.
 */
package com.mitenex.zhuji.oldZJ.cpm.simpletouchimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片控件：图片先按控件大小缩放居中(基础缩放)，用户的缩放和拖动叠加在其上
 */
public class ImageViewTouch extends ImageView {

	/** 图片适应控件的变换 */
	private Matrix mBaseMatrix = new Matrix();
	/** 用户的缩放和拖动 */
	private Matrix mSuppMatrix = new Matrix();
	/**
	 * Scratch result that getImageViewMatrix refills on every update instead of allocating a new
	 * Matrix.
	 */
	private Matrix mDisplayMatrix = new Matrix();
	/**
	 * Scratch array for reading the nine matrix entries in getScale.
	 */
	private float[] mValues = new float[9];

	/** 当前显示的图片 */
	public final DisplayedBitmap mBitmapDisplayed = new DisplayedBitmap();
	/** 基础缩放比例(图片适应控件时的比例) */
	public float mBaseZoom = 1f;
	/** 用户最大缩放比例 */
	public float mMaxZoom = 3f;

	public ImageViewTouch(Context context) {
		super(context);
		// MATRIX scale type makes the view draw through the matrix passed to setImageMatrix rather
		// than fitting the image itself.
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The base matrix depends on the view size, so it is rebuilt only when the bounds change
		// and a bitmap is shown.
		if (changed && mBitmapDisplayed.getBitmap() != null) {
			setBaseMatrix();
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * 设置图片，并重新计算基础缩放
	 * @param resetSupp 是否同时清除用户的缩放和拖动
	 */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		mBitmapDisplayed.bitmap = bitmap;
		super.setImageBitmap(bitmap);
		if (resetSupp) {
			mSuppMatrix.reset();
		}
		// Before the first layout the width is 0 and no fit can be computed; onLayout builds the
		// base matrix later.
		if (bitmap != null && getWidth() > 0) {
			setBaseMatrix();
		}
		setImageMatrix(getImageViewMatrix());
	}

	private void setBaseMatrix() {
		Bitmap bitmap = mBitmapDisplayed.getBitmap();
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		// The smaller ratio makes the whole bitmap fit. Example: a 1000×500 bitmap in a 500×800
		// view gives min(0.5, 1.6) = 0.5.
		mBaseZoom = Math.min(getWidth() / w, getHeight() / h);
		mBaseMatrix.reset();
		mBaseMatrix.postScale(mBaseZoom, mBaseZoom);
		// Centers the scaled bitmap: in the example the 500×250 image moves 0 horizontally and
		// (800 - 250) / 2 = 275 vertically.
		mBaseMatrix.postTranslate((getWidth() - w * mBaseZoom) / 2f, (getHeight() - h * mBaseZoom) / 2f);
	}

	private Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		// postConcat applies the user matrix after the fit, so user zoom and pan act in view
		// coordinates.
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	/** 用户缩放比例(1为适应控件) */
	public float getScale() {
		mSuppMatrix.getValues(mValues);
		// Only the x scale is read; zoom scales x and y equally, so it stands for both.
		return mValues[Matrix.MSCALE_X];
	}

	/** 以控件中心缩放到scale */
	public void zoomTo(float scale) {
		zoomToNoCenter(scale, getWidth() / 2f, getHeight() / 2f);
		center(true, true);
	}

	/** 把(x,y)移到控件中心后缩放到scale */
	public void zoomToPoint(float scale, float x, float y) {
		// Moving the point to the view center first lets zoomTo, which pivots on the center, keep
		// that point in the middle before center() corrects the edges.
		panBy(getWidth() / 2f - x, getHeight() / 2f - y);
		zoomTo(scale);
	}

	/** 以(centerX,centerY)为中心缩放到scale，不做居中 */
	public void zoomToNoCenter(float scale, float centerX, float centerY) {
		// The supplementary matrix is scaled by the ratio of target to current, so going from 2 to
		// 3 multiplies it by 1.5 around the given point.
		float delta = scale / getScale();
		mSuppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
	}

	public void zoomToNoCenterValue(float scale, float centerX, float centerY) {
		zoomToNoCenter(scale, centerX, centerY);
	}

	public void zoomToNoCenterWithAni(float scale, int durationMs, float centerX, float centerY) {
		zoomToNoCenter(scale, centerX, centerY);
	}

	/** 拖动 */
	public void panBy(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * 图片比控件小时居中，比控件大时不留空边
	 */
	public void center(boolean horizontal, boolean vertical) {
		Bitmap bitmap = mBitmapDisplayed.getBitmap();
		if (bitmap == null) {
			return;
		}
		// Mapping the bitmap bounds through the full matrix gives where the image now lies on
		// screen.
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		float deltaX = 0, deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (rect.height() < viewHeight) {
				// Smaller than the view: the shift leaves an equal gap above and below.
				deltaY = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				// Larger than the view but with a gap at the top: moves up to close it; a gap at
				// the bottom is closed by moving down instead.
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (rect.width() < viewWidth) {
				deltaX = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		panBy(deltaX, deltaY);
	}

	/** 清除图片 */
	public void clear() {
		mBitmapDisplayed.bitmap = null;
		// Only the holder's reference and the view are cleared; the bitmap itself is not recycled
		// here.
		super.setImageBitmap(null);
	}

	/**
	 * 控件当前显示的图片
	 */
	public static class DisplayedBitmap {
		private Bitmap bitmap;

		public Bitmap getBitmap() {
			return bitmap;
		}

		/** 释放图片 */
		public void recycle() {
			// Recycling is skipped for an already recycled bitmap, and the reference is dropped
			// either way, so getBitmap returns null afterwards.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
	}
}
