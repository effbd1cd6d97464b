/*
 * Shows one network image inside a RelativeLayout that stacks a zoomable TouchImageView over a
 * progress bar. setUrl hands the URL and a callback to the application-wide xUtils BitmapUtils.
 * The callback swaps the progress bar for the image and picks a scale type from the bitmap's
 * shape. It keeps the bitmap and its URL in public fields and reports the outcome to
 * GalleryUrlActivity through that class's static handler. setUrl relies on init having built both
 * child views, which every constructor does first.
 */
package com.mitenex.zhuji.test.imagegallery.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.test.imagegallery.GalleryUrlActivity;

/**
 * 加载网络图片的GalleryView
 *
 */
public class UrlTouchImageView extends RelativeLayout {

	protected TouchImageView mImageView;
	protected ProgressBar mProgressBar;
	protected Context mContext;
	/**
	 * Hold the last successfully loaded bitmap and its URL; a failed load leaves them as an
	 * earlier load set them, or null.
	 */
	public Bitmap mCurrentBitmap = null;
	public String mCurrentBitmapDownloadUrl = null;
	
	public UrlTouchImageView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public UrlTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public TouchImageView getImageView() {
		return mImageView;
	}

	protected void init() {
		mImageView = new TouchImageView(mContext);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mImageView.setLayoutParams(params);
		addView(mImageView);
		// Hidden until the loader's callback reports success or failure, so until then only the
		// progress bar shows.
		mImageView.setVisibility(GONE);

		mProgressBar = new ProgressBar(mContext, null);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		params1.setMargins(30, 0, 30, 0);
		mProgressBar.setLayoutParams(params1);
		mProgressBar.setIndeterminate(false);
		mProgressBar.setMax(100);
		addView(mProgressBar);
	}

	public void setUrl(String imageUrl) {
		MainApplication.getGlobalBitmapUtils().display(mImageView, imageUrl, mBitmapLoadCallBack);
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		mImageView.setScaleType(scaleType);
	}

	
	private BitmapLoadCallBack mBitmapLoadCallBack = new BitmapLoadCallBack() {

		@Override
		public void onPreLoad(View arg0, String arg1,
				BitmapDisplayConfig arg2) {
			mImageView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadCompleted(View arg0, String imageUri, Bitmap arg2,
				BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
			mProgressBar.setVisibility(View.GONE);
			int w = arg2.getWidth();
			int h = arg2.getHeight();
			// Wide or square bitmaps are shown unscaled and centred, tall ones fill the view and
			// are cropped: 800x600 or 500x500 give CENTER, 600x800 gives CENTER_CROP.
			if(w >= h) {
				mImageView.setScaleType(ImageView.ScaleType.CENTER);
			} else {
				mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			mImageView.setVisibility(View.VISIBLE);
			mCurrentBitmap = arg2;
			mCurrentBitmapDownloadUrl = imageUri;
			mImageView.setImageBitmap(arg2);
			notifyDown(0);
		}

		@Override
		public void onLoadFailed(View arg0, String arg1, Drawable arg2) {
			mImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_gallery_fail));
			notifyDown(1);
		}
	};
	
	/**
	 * Posts a NOTIFY_SAVE message whose arg1 is 0 after a completed load and 1 after a failed one.
	 */
	private void notifyDown(int flag) {
		Message msg = new Message();
		msg.what = GalleryUrlActivity.NOTIFY_SAVE;
		msg.arg1 = flag;
		GalleryUrlActivity.mGalleryHandler.sendMessage(msg);
	}
}
