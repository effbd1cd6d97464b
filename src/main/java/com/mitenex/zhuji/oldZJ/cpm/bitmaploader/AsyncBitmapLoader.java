/*
 * Serves bitmaps to image views. A hit in LoaderImpl's memory or file cache is returned at once.
 * Otherwise the URL is marked as in flight and downloaded on a shared three-thread pool. The
 * result is then posted through a Handler to the constructing thread, where the callback runs and
 * the mark is cleared. The pool, the in-flight set and the LoaderImpl are static, so all instances
 * share them, and each new instance replaces the set and the LoaderImpl.
 */
package com.mitenex.zhuji.oldZJ.cpm.bitmaploader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载类
 * 
 */

public class AsyncBitmapLoader {


	
    private static ExecutorService sExecutorService;
    
    
    private static HashSet<String> sDownloadingSet;
    
    private static LoaderImpl impl;
    
    private Handler handler;
    
    
    public AsyncBitmapLoader() {
    	sDownloadingSet = new HashSet<String>();
    	impl = new LoaderImpl();
    	// The no-argument Handler binds to the constructing thread's Looper, so callbacks run on
    	// that thread and construction must happen on a thread that has one.
    	handler = new Handler();
    	startThreadPoolIfNecessary();
    }
    
    public void setCache2File(boolean flag){
    	impl.setCache2File(flag);
    }
    
    public void setCachedDir(String dir){
    	impl.setCachedDir(dir);
    }
    
    /**
     * 图片加载回调函数
     * 
     */
    public interface ImageCallBack {

        /**
         * 加载图片时调用该方法，并更新图片
         * 
         * @param imageView
         * @param bitmap
         */
        public void imageLoad(ImageView imageView, Bitmap bitmap);

    }

    

    /**
     * 启动线程池
     */
    public static void startThreadPoolIfNecessary() {
        // Recreates the pool when none exists or the old one was shut down, so later submits
        // always have a live executor.
        if (sExecutorService == null || sExecutorService.isShutdown() || sExecutorService.isTerminated()) {
            sExecutorService = Executors.newFixedThreadPool(3);
        }
    }

    public Bitmap loadBitmapBySize(final ImageView imageView, final String imageURL, final ImageCallBack imageCallBack, final int minSideLength, final int maxNumOfPixels){

    	// A URL already being fetched returns null and registers nothing, so only the first
    	// caller's callback receives the image.
    	if(sDownloadingSet.contains(imageURL)){
    		return null;
    	}
    	

        Bitmap bitmap = impl.getBitmapFromMemory(imageURL, minSideLength, maxNumOfPixels);
        if(bitmap !=null){
            return bitmap;
        }
        
        
        sDownloadingSet.add(imageURL);
        sExecutorService.submit(new Runnable(){
        	@Override
        	public void run(){
                final Bitmap bitmap = impl.getBitmapFromUrl(imageURL,minSideLength,maxNumOfPixels);
                handler.post(new Runnable(){

					@Override
					public void run() {
	                    if (imageCallBack != null) {
	                        imageCallBack.imageLoad(imageView, bitmap);
	                    }
						// The mark is cleared only after the callback has run on the handler
						// thread, so repeat requests stay blocked until delivery.
						sDownloadingSet.remove(imageURL);
					
					}        		
        		
        		});

        	
        	}
        });
        

        
        


        // Null here means the image comes later through the callback, and that bitmap is itself
        // null when the download failed.
        return null;
    }
   
}
