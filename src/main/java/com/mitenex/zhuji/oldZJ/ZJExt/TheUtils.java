/*
 * Gathers small static helpers used across screens: toasts, dip-to-pixel conversion, screen width,
 * hiding the soft keyboard, external storage path and directory creation, reading a stream into
 * bytes, and picking a bitmap decode sample size. The methods share no state and can be called in
 * any order; each takes the Context, Activity or stream it works on as a parameter.
 * computeSampleSize expects options whose outWidth and outHeight were already filled by an earlier
 * BitmapFactory decode.
 */
package com.mitenex.zhuji.oldZJ.ZJExt;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 公用的小工具：提示、尺寸换算、软键盘、文件和图片采样
 */
public class TheUtils {

	/**
	 * 显示短提示
	 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示长提示
	 */
	public static void showToastLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * dip转为px
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3 dip
		// at density 1.5 is 4.5, plus 0.5 gives 5.0, so 5 rather than 4.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 屏幕宽度(px)
	 */
	public static int getWindowWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// The default display of the activity's window manager fills dm, so the width is that
		// display's width in pixels.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 关闭软键盘
	 */
	public static void closeKeyboard(Context context, View view) {
		// A null view has no window token to close against, so the method returns without touching
		// the input method service.
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The token ties the hide request to the window that holds view.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * SD卡根目录
	 */
	public static String getSDRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 创建目录(含上级目录)
	 */
	public static void creatDir(String path) {
		File dir = new File(path);
		// mkdirs also creates any missing parent directories, so a deep path works in one call.
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * 读出输入流的全部字节
	 */
	public static byte[] InputStreamToBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		// read returns -1 only at end of stream; each pass copies just len bytes, because the last
		// read may fill the buffer only partly.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		// The stream is closed here after a full read, so callers must not read from it again.
		in.close();
		return out.toByteArray();
	}

	/**
	 * 按最小边长和最大像素数计算采样率，结果取2的幂
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
			int maxNumOfPixels) {
		// Dimensions are held as doubles so the division and square root below keep their
		// fractions.
		double w = options.outWidth;
		double h = options.outHeight;
		// lowerBound is the smallest shrink factor that keeps the pixel count within
		// maxNumOfPixels, and -1 means no pixel limit. Example: 4000×3000 with a limit of
		// 1,000,000 gives sqrt(12) ≈ 3.46, which ceil makes 4.
		int lowerBound = (maxNumOfPixels == -1) ? 1
				: (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		// upperBound is the largest factor that still leaves both sides at least minSideLength,
		// and -1 means no side limit and uses 128. Example: 4000×3000 with minSideLength 480 gives
		// floor(8.33) = 8 and floor(6.25) = 6, so 6.
		int upperBound = (minSideLength == -1) ? 128
				: (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		int initialSize;
		// When the two limits conflict the pixel limit wins; with neither limit the image is not
		// shrunk; with only the pixel limit lowerBound is used; otherwise upperBound is used.
		if (upperBound < lowerBound) {
			initialSize = lowerBound;
		} else if (maxNumOfPixels == -1 && minSideLength == -1) {
			initialSize = 1;
		} else if (minSideLength == -1) {
			initialSize = lowerBound;
		} else {
			initialSize = upperBound;
		}
		int roundedSize = 1;
		// Rounds up to the next power of two: 6 becomes 8, 4 stays 4, and anything up to 1 gives
		// 1.
		while (roundedSize < initialSize) {
			roundedSize <<= 1;
		}
		return roundedSize;
	}
}
