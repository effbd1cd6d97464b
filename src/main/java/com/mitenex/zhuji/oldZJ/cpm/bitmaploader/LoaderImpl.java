/*
 * Downloads an image URL, stores its raw bytes in cachedDir under the URL's MD5 hex plus ".jpg",
 * and decodes them scaled down; later lookups decode that same file instead of going to the
 * network. Both decode paths use two passes: a bounds-only decode fills in the dimensions,
 * TheUtils.computeSampleSize turns them and the two limits into inSampleSize, and a second decode
 * reads the pixels. The in-memory map exists only when cache is true, and the file is consulted
 * only while cache2FileFlag is set.
 */
package com.mitenex.zhuji.oldZJ.cpm.bitmaploader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载类实现
 * 
 */

public class LoaderImpl {
	
	
	/**
	 * Read by the constructor to decide whether imageCache is created; with false the map stays
	 * null and every branch guarded by this flag is skipped.
	 */
	boolean cache = false;
	
    private Map<String, Bitmap> imageCache;
    
    private boolean cache2FileFlag = true;
    private String cachedDir;
    
    public LoaderImpl(){
        if(cache){
        	imageCache = new HashMap<String, Bitmap>();
        }

		// Defaults to the application's cache directory; a lookup only finds files written while
		// cachedDir held the same value.
		cachedDir = ZhujiApp.getApp().getApplicationContext().getCacheDir().getAbsolutePath();
    }
    
    public void setCache2File(boolean flag){
    	cache2FileFlag = flag;
    }
    
    public void setCachedDir(String cacheDir){
    	cachedDir = cacheDir;
    }
    

    /**
     * 清除内存中的缓存
     */
    public void clearImageCache() {
    	if(cache){
    		imageCache.clear();
    	}
        System.gc();
    }

    
    
    public Bitmap getBitmapFromUrl(String imageURL, int minSideLength, int maxNumOfPixels){
        BitmapFactory.Options opts = null;
        try {
            opts = new BitmapFactory.Options();
            
            URL ImageUrl = new URL(imageURL);

            // The whole response is buffered so one download can be written to disk and decoded
            // twice.
            InputStream inStream  = ImageUrl.openStream();
            byte []bytes = TheUtils.InputStreamToBytes(inStream );

            String fileName = getMD5Str(imageURL);
            TheUtils.creatDir(cachedDir);
            String filePath = cachedDir + "/"+fileName+".jpg";

            // The bytes reach disk before any decoding, even if they later fail to decode; finally
            // closes the stream also when write throws.
            OutputStream os = new FileOutputStream(filePath);
            try {
                os.write(bytes);
            } finally {
                os.close();
            }
            
            // The bounds-only pass returns no bitmap but fills opts with the image's width and
            // height for the sample-size computation.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes,0,bytes.length,opts);
            opts.inSampleSize = TheUtils.computeSampleSize(opts, minSideLength, maxNumOfPixels);

            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length,opts);
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException exception) {
            exception.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    
    
    /**
     * 按尺寸解码文件中的图片
     * @param filePath
     * @return
     */
    private Bitmap decodeFile(String filePath,int minSideLength, int maxNumOfPixels) {
        // 解码尺寸
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);
        
        
        //根据大小自动计算比例
        o.inSampleSize = TheUtils.computeSampleSize(o, minSideLength, maxNumOfPixels);
        o.inJustDecodeBounds = false;	
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, o);
        return  bitmap;
    }
    
    /**
     * 从内存中获取bitmap
     * @param url
     * @return
     */
    public Bitmap getBitmapFromMemory(String url,int minSideLength, int maxNumOfPixels) {
        Bitmap bitmap = null;
        if(cache){
        	if(imageCache.containsKey(url)){
	        	synchronized (imageCache) {
	                Bitmap bitmapRef = imageCache.get(url);
	                if (bitmapRef != null) {
	                    return bitmap;
	                }
	            }
        	}
        }
        
        // A file hit is also put into the memory map when that map exists; with the flag off,
        // nothing is looked up and null comes back.
        if(cache2FileFlag){
            bitmap = getBitmapFromFile( url, minSideLength, maxNumOfPixels);
            if (bitmap != null) {  
            	if(cache){
            		imageCache.put(url, bitmap);
            	}
                return bitmap;
                }
        }
        
        return  null;
    }   
    
    
    /**
     * 通过一个网址，来获取一个文件
     * @param url 网址
     * @return 返回一个图片
     */
    private Bitmap getBitmapFromFile(String url, int minSideLength, int maxNumOfPixels){
    	
    	String fileName = getMD5Str(url);
    	Bitmap bitmap = null;
    			if(fileName == null){
    				return null;
    			}
        // Must match the path built in getBitmapFromUrl; when no such file exists the decode
        // yields null, which callers treat as not cached.
        String filePath = cachedDir + "/"+fileName+".jpg";
        	    	    
        bitmap = decodeFile(filePath,minSideLength, maxNumOfPixels);
        return bitmap;
                
    	
    }
    
    /**
     * @param str
     * @return
     */
    private static String getMD5Str(String str) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        byte[] byteArray = messageDigest.digest();

        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {              
            // toHexString drops leading zeros, so byte 0x0A gives "a" and gets a "0" prepended to
            // make "0a"; the 16 MD5 bytes thus always give 32 hex characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }

        return md5StrBuff.toString();
    }
}
