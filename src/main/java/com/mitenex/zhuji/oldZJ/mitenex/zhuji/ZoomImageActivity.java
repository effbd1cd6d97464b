/*
 * Shows one image, taken from the "imgurl" intent extra, inside a ZoomImageView placed in the
 * zoom_view_id layout. initData asks an AsyncBitmapLoader for the bitmap: a non-null return value
 * is shown at once, and the callback shows a bitmap that arrives later. Both paths reuse zoomView
 * after it has been created, so the view keeps the first bitmap it was built with.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AsyncBitmapLoader;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.ZoomImageView;

public class ZoomImageActivity extends Activity{
	
	private LinearLayout zoomLayout;
	private ZoomImageView zoomView;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_zoom_image_layout);
		zoomLayout = (LinearLayout) findViewById(R.id.zoom_view_id);
		initData();
	}

	// 设置bitmap
	private void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	private void initData() {
		String imgUrl = getIntent().getStringExtra("imgurl") ;
		AsyncBitmapLoader asyncBitmapLoader = new AsyncBitmapLoader();
		bitmap = asyncBitmapLoader.loadBitmap(null, imgUrl, new AsyncBitmapLoader.ImageCallBack() {
					@Override
					public void imageLoad(ImageView imageView, Bitmap bitmap) {
						setBitmap(bitmap);
						if (zoomView == null) {
							zoomView = new ZoomImageView(ZoomImageActivity.this,bitmap);
						}
						// The layout is cleared before adding, so it holds only the zoom view;
						// re-adding zoomView while it still has a parent would throw
						// IllegalStateException.
						zoomLayout.removeAllViews();
						zoomLayout.addView(zoomView);
					}
					});
		
		if (bitmap != null) {
			if (zoomView == null) {
				zoomView = new ZoomImageView(ZoomImageActivity.this, bitmap);
			}
			zoomLayout.removeAllViews();
			zoomLayout.addView(zoomView);
		}
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/* Activity销毁的时候 释放内存 */
	@Override
	protected void onDestroy() {
		// This only drops the reference; recycle() is not called here.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap = null;
		}
		super.onDestroy();
	}

}
