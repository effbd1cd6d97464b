/*
 * Subclass that adds loadBitmap, which calls loadBitmapBySize with -1 for both extra arguments.
 * All loading and caching happen in the parent class.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 异步加载图片：按原尺寸加载的入口，加载和缓存由bitmaploader完成
 */
public class AsyncBitmapLoader extends com.mitenex.zhuji.oldZJ.mitenex.bitmaploader.AsyncBitmapLoader {

	public Bitmap loadBitmap(ImageView imageView, String imageURL, ImageCallBack imageCallBack) {
		return loadBitmapBySize(imageView, imageURL, imageCallBack, -1, -1);
	}
}
