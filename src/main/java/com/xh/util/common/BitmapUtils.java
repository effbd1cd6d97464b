/*
 * Static helpers for Android bitmaps: rotating and scaling through a Matrix, re-encoding at lower
 * quality and decoding the result, reporting pixel memory by API level, and reading an image's
 * bounds. getBitmapFromDisk ties the sampling helpers together. It decodes bounds only, lets
 * calSampleSize and computeInitialSampleSize choose an inSampleSize that keeps the pixel count
 * near expectedW times expectedH, then decodes the file at that size.
 */
package com.xh.util.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapUtils {

	public static Bitmap rotateBitmap(int angle, Bitmap src) {
		Matrix matrix = new Matrix();
		int w = src.getWidth();
		int h = src.getHeight();

		// Rotates about the bitmap's centre; createBitmap sizes the result to the rotated bounds,
		// so 90 degrees on a 200x100 bitmap gives 100x200, and the true flag filters while
		// transforming.
		matrix.postRotate(angle * 1.0f, w / 2.0f, h / 2.0f);

		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	public static int[] getImageDimension(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int[] dimension = { options.outWidth, options.outHeight };
		return dimension;
	}

	/**按指定宽高缩放bitmap
	 * @param bm
	 * @param newWidth
	 * @param newHeight
	 * @return 缩放后的bitmap
	 */
	public static Bitmap zoomBitmap(Bitmap bm, int newWidth, int newHeight) {
		int width = bm.getWidth();
		int height = bm.getHeight();

		// Independent factors per axis, so aspect ratio is not kept; e.g. 200x100 to 100x100 gives
		// 0.5 horizontally and 1.0 vertically.
		float scaleWidth = newWidth * 1.0f / width;
		float scaleHeight = newHeight * 1.0f / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

		return newbm;
	}

	public static Bitmap qualityCompress(Bitmap bitmap, Bitmap.CompressFormat cf, int ExpectedImageMaxByteSize) {
		Bitmap bitmap1 = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int quality = 100;
		int size = 0;
		// Tries quality 100, 90, down to 0 and stops at the first encoding within the byte limit;
		// e.g. with a 50000-byte limit, 120000 at 100 and 80000 at 90 are rejected and 45000 at 80
		// is kept.
		while (quality >= 0) {
			bitmap.compress(cf, quality, baos);
			size = baos.toByteArray().length;
			if (size <= ExpectedImageMaxByteSize) {
				break;
			} else {
				quality -= 10;
				// Once quality would drop below 0 the buffer is not reset, so if nothing fits, the
				// quality-0 bytes remain and are decoded below.
				if (quality >= 0) {
					baos.reset();
				}
			}
		}
		
		// Returns null only when nothing was written; otherwise the kept bytes are decoded into a
		// new bitmap.
		if (size > 0) {
			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			bitmap1 = BitmapFactory.decodeStream(isBm, null, null);
		}

		return bitmap1;
	}
	
	public static Bitmap qualityCompress1(Bitmap bitmap, Bitmap.CompressFormat cf, int quality) {
		Bitmap bitmap1 = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Single pass at the given quality; returns null when compress reports failure.
		boolean b = bitmap.compress(cf, quality, baos);
		if (b) {
			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			bitmap1 = BitmapFactory.decodeStream(isBm, null, null);
		}
		return bitmap1;
	}

	public static int getBitmapBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        // Uses the most specific size call the running API level offers, falling back to bytes per
        // row times height.
        if (Build.VERSION.SDK_INT >= 19) { 
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
	
	//-----------压缩图片，读取或显示Bitmap占用内存太大,分配的内存不够,会抛出OOM------------------//
	private static int calSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		// Rounds the initial size up: values up to 8 go to the next power of two (3 becomes 4, 5
		// becomes 8), larger ones to a multiple of 8 (10 becomes 16, 17 becomes 24).
		int initialSize = BitmapUtils.computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}
	

	// 根据最小边长和最大像素数计算初始采样率，-1 表示不限制
	// 在加载大尺寸的图片时，BitmapFactory.Options.inSampleSize的值要大于1，解码后的大小是原图的(1/n^2)
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength,
			int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		
		// lowerBound is the smallest factor keeping the pixel count within the budget, e.g.
		// 4000x3000 with a 750000-pixel budget gives sqrt(16) = 4; upperBound is the largest
		// factor keeping both sides at least minSideLength, or 128 with no side limit.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		// When the two limits conflict, the pixel budget wins.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	public static void test() {
		int sampleSize0 = calSampleSize(null, 100, 100);

		int sampleSize1 = calSampleSize(null, 480, 160);
		int sampleSize2 = calSampleSize(null, 480, 200);
		int sampleSize3 = calSampleSize(null, 480, 300);
		int sampleSize4 = calSampleSize(null, 480, 480);
		int sampleSize5 = calSampleSize(null, 480, 600);
		int sampleSize6 = calSampleSize(null, 480, 800);
		
		int sampleSize7 = calSampleSize(null, 1000, 1000);
		int sampleSize8 = calSampleSize(null, 5000, 5000);
		int sampleSize9 = calSampleSize(null, 10000, 10000);
		int sampleSize10 = calSampleSize(null, 15000, 15000);
		
		int sampleSize11 = calSampleSize(null, 25000, 25000);
		
		Log.e("test", "size0:" + sampleSize0);
		
		Log.e("test", "size1:" + sampleSize1);
		Log.e("test", "size2:" + sampleSize2);
		Log.e("test", "size3:" + sampleSize3);
		
		Log.e("test", "size4:" + sampleSize4);
		Log.e("test", "size5:" + sampleSize5);
		Log.e("test", "size6:" + sampleSize6);
		
		Log.e("test", "size7:" + sampleSize7);
		Log.e("test", "size8:" + sampleSize8);
		Log.e("test", "size9:" + sampleSize9);
		
		Log.e("test", "size10:" + sampleSize10);
		Log.e("test", "size11:" + sampleSize11);
	}
	
	public static Bitmap getBitmapFromDisk(String path, int expectedW, int expectedH) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				BitmapFactory.Options newOpts = new BitmapFactory.Options();
				newOpts.inJustDecodeBounds = true;// 只读边,不读内容
				try {
					BitmapFactory.decodeFile(path, newOpts);
				} catch (Exception e) {
					// A decode exception leaves newOpts null, so no second decode is attempted and
					// null is returned.
					newOpts = null;
				}
				
				if (newOpts != null) {
					// With no usable target, the original size becomes the pixel budget, which
					// yields sample size 1, a full-size decode.
					if (expectedH <= 0 || expectedW <= 0) {
						expectedW = newOpts.outWidth;
						expectedH = newOpts.outHeight;
					}
					
					// Only the pixel budget applies; e.g. a 4000x3000 file with expected 1000x750
					// gives lowerBound 4, rounded to 4, decoding about 1000x750.
					int sampleSize = calSampleSize(newOpts, -1, expectedW * expectedH);
					newOpts.inJustDecodeBounds = false;
			        newOpts.inSampleSize = sampleSize;
			        
			        try {
			        	// An exception here leaves bitmap null, which is returned as is.
			        	bitmap = BitmapFactory.decodeFile(path, newOpts);// 加载路径图片
			        } catch (Exception e) {
			        	
			        }
				}
			}
		}
		return bitmap;
	}
}
