/*
 * Loads bitmaps for ImageViews without blocking the caller. loadBitmapBySize first decodes a saved
 * file through LoaderImpl on the calling thread. If that yields nothing, it marks the URL as in
 * flight, downloads on a three-thread pool and posts the result through the handler to run the
 * callback. The pool, the in-flight set and the LoaderImpl are static, so each new instance
 * replaces the set and the LoaderImpl for all instances, and setCachedDir affects every instance.
 */
package com.mitenex.zhuji.oldZJ.mitenex.bitmaploader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncBitmapLoader {

	private static LoaderImpl impl;

	public interface ImageCallBack {
		public void imageLoad(ImageView imageView, Bitmap bitmap);
	}

	private static ExecutorService sExecutorService;
	private static HashSet<String> sDownloadingSet;

	private Handler handler;

	public AsyncBitmapLoader() {
		sDownloadingSet = new HashSet<String>();
		impl = new LoaderImpl();
		handler = new Handler();
		startThreadPoolIfNecessary();
	}

	public void setCache2File(boolean flag){
		impl.setCache2File(flag);
	}

	public void setCachedDir(String dir) {
		impl.setCachedDir(dir);
	}

	/**
	 * Keeps the existing pool unless none exists or it has been shut down, so repeated
	 * construction adds no threads.
	 */
	public static void startThreadPoolIfNecessary(){
		if (sExecutorService == null || sExecutorService.isShutdown() || sExecutorService.isTerminated()) {
			// Create a new thread pool with a limit of 3 concurrently running
			// task threads
			sExecutorService = Executors.newFixedThreadPool(3);
		}
	}
	
	/*
	 * 
	 * fromFile、toFile:是包含路径的文件名 return :0表示成功,-1表示失败
	 */
	public int CopySdcardFile(String fromFile, String toFile) {
		// Copies in 1024-byte chunks until read reports no more data. Any exception, including a
		// missing source, yields -1, and the finally block closes both streams again, ignoring
		// errors.
		InputStream fosfrom = null;
		OutputStream fosto = null;
		try {
			fosfrom = new FileInputStream(fromFile);
			fosto = new FileOutputStream(toFile);
			byte bt[] = new byte[1024];
			int c;
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c); // 将内容写到新文件当中
			}
			fosfrom.close();
			fosto.close();
			return 0;
		} catch (Exception ex) {
			return -1;
		} finally {
			try { if (fosfrom != null) fosfrom.close(); } catch (Exception e) { }
			try { if (fosto != null) fosto.close(); } catch (Exception e) { }
		}
	}



	public Bitmap loadBitmapBySize(final ImageView imageView, final String imageURL,
			final ImageCallBack imageCallBack, final int minSideLength, final int maxNumOfPixels) {
		Bitmap bitmap = null;

		if (sDownloadingSet.contains(imageURL)) {
			
			// Already downloading this image, so don't download it again
			return bitmap;
		}
		bitmap = impl.getBitmapFromMemory(imageURL, minSideLength, maxNumOfPixels);
		if (bitmap == null) {
			// Marking before submitting makes a repeat call during the download return null at the
			// check above, so only the first caller's callback fires.
			sDownloadingSet.add(imageURL);

			// Starts a new thread to load the image
			sExecutorService.submit(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = impl.getBitmapFromUrl(imageURL, minSideLength, maxNumOfPixels);

					handler.post(new Runnable() {
						@Override
						public void run() {
							if (imageCallBack != null) {
								imageCallBack.imageLoad(imageView, bitmap);
							}
							// Removed only after the callback, on the handler's thread; a failed
							// download is reported as a null bitmap and can be tried again by a
							// later call.
							sDownloadingSet.remove(imageURL);
						}
					});
				}
			});
		}
		// A disk hit is returned directly without calling the callback; null means a download was
		// just started.
		return bitmap;

	}
}
