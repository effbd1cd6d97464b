/*
 * Downloads images by URL, saves the raw bytes as a .jpg named by the lowercase hex MD5 of the URL
 * inside cachedDir, and decodes them down-sampled to the given limits. getBitmapFromMemory reads
 * the same hash-named file back when cache2FileFlag is set, so writing and reading depend on the
 * same cachedDir. The in-memory map is only created when cache is true at construction.
 */
package com.mitenex.zhuji.oldZJ.mitenex.bitmaploader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;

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

public class LoaderImpl {

	/**
	 * Read in the constructor; imageCache is created only when this is true, and every later use
	 * of the map is guarded by it.
	 */
	boolean cache = false;
	private Map<String, Bitmap> imageCache;
	private boolean cache2FileFlag = true;
	private String cachedDir;

	public LoaderImpl() {
		if (cache) {
			imageCache = new HashMap<String, Bitmap>();
		}
		cachedDir = TheUtils.getSDRootPath()+"/zhuji/img";
	}

	public void setCache2File(boolean flag) {
		cache2FileFlag = flag;
	}

	public void setCachedDir(String cacheDir) {
		cachedDir = cacheDir;
	}

	public void clearImageCache() {
		if (cache) {
			imageCache.clear();
		}
		System.gc();
	}

	/**
	 * Reads the whole response into memory and writes it to disk before decoding, so the file is
	 * kept even when the bytes are not a decodable image. Any URL, file or network error is
	 * printed and null is returned.
	 */
	public Bitmap getBitmapFromUrl(String imageURL, int minSideLength, int maxNumOfPixels) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			InputStream in = new URL(imageURL).openStream();
			byte[] bytes = TheUtils.InputStreamToBytes(in);
			String fileName = getMD5Str(imageURL);
			TheUtils.creatDir(cachedDir);
			String filePath = cachedDir + "/" + fileName + ".jpg";
			OutputStream os = new FileOutputStream(filePath);
			try {
				os.write(bytes);
			} finally {
				os.close();
			}

			// The first pass fills only outWidth and outHeight without allocating pixels, giving
			// computeSampleSize the real dimensions for the second, sampled decode.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);

			opts.inSampleSize = TheUtils.computeSampleSize(opts, minSideLength, maxNumOfPixels);
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same two-pass decode as getBitmapFromUrl, but from the saved file; BitmapFactory.decodeFile
	 * returns null when the file is missing or not decodable.
	 */
	private Bitmap decodeFile(String filePath, int minSideLength, int maxNumOfPixels) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);

		opts.inSampleSize = TheUtils.computeSampleSize(opts, minSideLength, maxNumOfPixels);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, opts);
	}

	public Bitmap getBitmapFromMemory(String url, int minSideLength, int maxNumOfPixels) {
		if (cache) {
			if (imageCache.containsKey(url)) {
				synchronized (imageCache) {
					Bitmap bitmapRef = imageCache.get(url);
					if (bitmapRef != null) {
						return null;
					}
				}
			}
		}

		// A disk hit is returned (and stored in the map when cache is on); null tells the caller
		// nothing is saved yet, which starts a download.
		if (cache2FileFlag) {
			Bitmap bitmap = getBitmapFromFile(url, minSideLength, maxNumOfPixels);
			if (bitmap != null) {
				if (cache) {
					imageCache.put(url, bitmap);
				}
				return bitmap;
			}
		}

		return null;
	}

	private Bitmap getBitmapFromFile(String url, int minSideLength, int maxNumOfPixels) {
		String fileName = getMD5Str(url);
		// Null only when MD5 or UTF-8 is unavailable in getMD5Str.
		if (fileName == null)
			return null;
		String filePath = cachedDir + "/" + fileName + ".jpg";
		return decodeFile(filePath, minSideLength, maxNumOfPixels);
	}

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

		// Each byte is masked to 0..255 and padded to two hex digits, so 0x0A becomes "0a" and the
		// 16-byte digest always gives 32 characters.
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString();
	}
}
