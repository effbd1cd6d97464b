/*
 * Shows images in ImageView objects through a single lazily created instance that wraps an
 * AsyncBitmapLoader. displayImage first sets an optional placeholder, then takes a bitmap the
 * loader returns at once, or receives one later through the callback. DiskCache reads straight
 * from a LoaderImpl.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.loadImg;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mitenex.zhuji.oldZJ.mitenex.bitmaploader.AsyncBitmapLoader;
import com.mitenex.zhuji.oldZJ.mitenex.bitmaploader.LoaderImpl;

/**
 * 图片加载管理：先读本地缓存，没有再异步下载(下载的图片存入本地缓存)
 */
public class ImageManager2 {

	private static ImageManager2 imageManager;

	private AsyncBitmapLoader loader;

	/** 本地缓存 */
	public DiskCache mDiskCache;

	private ImageManager2() {
		loader = new AsyncBitmapLoader();
		mDiskCache = new DiskCache();
	}

	/**
	 * The context argument is not used. The first call creates the instance and every later call
	 * returns that same one.
	 */
	public static ImageManager2 from(Context context) {
		if (imageManager == null) {
			imageManager = new ImageManager2();
		}
		return imageManager;
	}

	/**
	 * 显示图片，加载前显示默认图(resId为0时不设)
	 */
	public void displayImage(ImageView imageView, String url, int resId) {
		displayImage(imageView, url, resId, -1, -1);
	}

	/**
	 * 显示图片，按宽高缩小采样
	 */
	public void displayImage(ImageView imageView, String url, int resId, int width, int height) {
		if (resId != 0) {
			imageView.setImageResource(resId);
		}
		if (url == null || url.length() == 0) {
			return;
		}
		// The pixel cap is width times height only when both are positive, e.g. 200 by 150 gives
		// 30000. Otherwise -1 is passed, which the three-argument overload always does.
		int maxNumOfPixels = (width > 0 && height > 0) ? width * height : -1;
		Bitmap bitmap = loader.loadBitmapBySize(imageView, url, new AsyncBitmapLoader.ImageCallBack() {
			@Override
			public void imageLoad(ImageView imageView, Bitmap bitmap) {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}, -1, maxNumOfPixels);
		// A bitmap available at once is set here. A later one is set by the callback, and a null
		// result in either place leaves the placeholder showing.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * 本地缓存：get返回已缓存的图片，没有缓存返回null
	 */
	public class DiskCache {
		private LoaderImpl impl = new LoaderImpl();

		public Bitmap get(String url) {
			// Despite the class name, this reads getBitmapFromMemory with -1 for both size
			// arguments.
			return impl.getBitmapFromMemory(url, -1, -1);
		}
	}
}
