/*
 * Compresses a list of local image files on a background thread, then uploads each compressed copy
 * and gathers the server's ImageUploadInfo results. post starts ImagePretreatment, whose
 * onPostExecute calls _post to send one request per compressed path. All requests share the
 * mUploadingFailed flag: the first final failure sets it and reports false, and later callbacks
 * then return early. Success is reported once the number of collected results equals the number of
 * compressed paths.
 */
package com.mitenex.zhuji.remotecall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.ImageUploadInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.ImageUploadInfoParser;
import com.xh.util.common.MD5;
import com.xh.util.common.XUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ImagesUploadHelper {
	
	public interface IIMagesUploadCallback{
		void onUploaded(boolean status, List<ImageUploadInfo> returnInfo);
	}
	
	private String mToken = null; 
	private List<String> mInitialImgsUri = null;
	private List<String> mImgsUri = null;
	private IIMagesUploadCallback mCallback = null;
	private List<ImageUploadInfo> mImageUploadInfo = null;
	/**
	 * Checked before every post and at the start of every callback, so once a failure has been
	 * reported no further result is sent to mCallback.
	 */
	private boolean mUploadingFailed = false;

	public ImagesUploadHelper(String token, List<String> imgsUri, IIMagesUploadCallback callback){
			mToken = token;
			mInitialImgsUri = imgsUri;
			mCallback = callback;
	}
	
	public void post(){
		new ImagePretreatment().execute(0);
	}
	
	private void _post(){
		int i = 0;
		while(!mUploadingFailed && mImgsUri != null && i < mImgsUri.size()){
			MyRequestCallBack requestCallBack = new MyRequestCallBack(i);
			post(requestCallBack);
			i++;
		}
	}
	
	private void post(MyRequestCallBack requestCallBack){

		// Empty URIs are not uploaded. Compression failures are stored as empty strings and end
		// the whole upload as a failure.
		if(mUploadingFailed || mImgsUri == null || mCallback == null || requestCallBack == null){
			return;
		}
		if(XUtils.isStrEmpty(requestCallBack.getImageUri())){
			mUploadingFailed = true;
			mCallback.onUploaded(false, null);
			return;
		}
		
		HttpRemoteCall.postSingleImage(mToken, requestCallBack.getImageUri(), requestCallBack);
	}
	
	private class MyRequestCallBack extends RequestCallBack<String> {

		private int mRetry = 0;
		/**
		 * With MAX at 2, each image gets one re-post. The first failure makes mRetry 1, which is
		 * below 2, so the image is posted again; the second makes it 2 and ends the upload.
		 */
		private static final int MAX = 2;
		
		public MyRequestCallBack(Integer index) {

			setUserTag(index);
		}
		
		public int getIndex(){
			return (Integer)getUserTag(); 
		}
		
		/**
		 * Returns null for an index outside mImgsUri, and post treats that like an empty path.
		 */
		public String getImageUri(){
			int index = getIndex();
			return mImgsUri != null && index >= 0 && index < mImgsUri.size() ?
					mImgsUri.get(index) : null;
		}
		
		public boolean retry() {

			mRetry++;
			return mRetry < MAX;
		}

		@Override
		public void onFailure(HttpException exception, String strMsg) {
			if (mUploadingFailed) {
				return;
			}

			// 失败后重试
			if (retry()) {
				post(this);
			} else {
				mUploadingFailed = true;
				mCallback.onUploaded(false, null);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			
			if (mUploadingFailed) {
				return;
			}
				
			String json = arg0.result;
			DataEntry<ImageUploadInfo> dataEntry = ImageUploadInfoParser._parse(json,
					MainApplication.mGlobalUserLoginStatuFilter);
			// A null entry, an unsuccessful response and a missing entity all go through
			// onFailure, so each uses up a retry just like a network error.
			if (dataEntry == null) { // 异常出错
				onFailure(null, null);
				return;
			} else if (dataEntry != null && !dataEntry.isReponseSuccess()) {
				onFailure(null, null);
				return;
			}
				
			ImageUploadInfo enty = dataEntry.getEntity();
			if (enty == null) {
				onFailure(null, null);
				return;
			}
			
			if(mImageUploadInfo == null){
				mImageUploadInfo = new ArrayList<ImageUploadInfo>();
			}
			
			mImageUploadInfo.add(enty);
			
			// Completion is detected by count. For example, with three compressed paths the third
			// stored result triggers the success callback.
			if(mImageUploadInfo.size() == mImgsUri.size()){
				mCallback.onUploaded(true, mImageUploadInfo);
			}
		}
	}

	/**
	 * 在上传前对图片做预处理操作
	 */
	private class ImagePretreatment extends AsyncTask<Integer, Integer, String>{
		
		@Override
		protected String doInBackground(Integer... params) {
			int i = 0;
			// Empty source URIs are skipped, so mImgsUri can be shorter than the input list. A
			// failed compression still adds an empty string in its place.
			while(mInitialImgsUri != null && i < mInitialImgsUri.size()){

				if(mImgsUri == null){
					mImgsUri = new ArrayList<String>();
				}
				
				String initialUri = mInitialImgsUri.get(i);
				if(!XUtils.isStrEmpty(initialUri)){
					String newUri = getCompressedImageFile(initialUri);
					mImgsUri.add(newUri);
				}
				i++;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			_post();
		}
		
		// 得到压缩过的图片文件
		private String getCompressedImageFile(String initialUri){
			File inputFile = new File(initialUri);
			if(inputFile == null || !inputFile.exists()){
				return "";
			}
			
			// Compressed copies are written to the app cache directory on the SD card and named by
			// the MD5 of the source path, so the same source always maps to the same file name.
			String sdcard = XUtils.getSDCardPath();
			if(XUtils.isStrEmpty(sdcard)){
				return "";
			}
			// 文件路劲
			String filePath = sdcard + File.separator + AppConstants.APP_DISK_CACHE_DIR + File.separator;
			// 文件名
			String fileName = MD5.Encrypt(initialUri) + ".jpg";
			
			Bitmap imgCompressed = getResolutionCompressedImage(initialUri);
			if(imgCompressed == null){
				return "";
			}
			
			// quality控制质量
			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			int quality = 80;
			imgCompressed.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			// While the JPEG is over 400 KB, each pass lowers quality by 18: 80, 62, 44, 26, 8.
			// The next step would be -10, so the loop stops and keeps the bytes encoded at quality
			// 8.
			while(baos.toByteArray().length / 1024 > 400){		//循环判断如果压缩后图片是否大于400kb,大于继续压缩
				  quality -= 18;
				  if(quality <= 0){
					  break;
				  }
				  baos.reset();//重置baos即清空baos 
				  imgCompressed.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality，把压缩后的数据存放到baos中
			}
			
			String outFileStr = filePath + File.separator + fileName;
			FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(outFileStr);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
				return "";
            }

			return outFileStr;
		}
		
		private Bitmap getResolutionCompressedImage(String srcImgUri){
			
			int width = 720;
			BitmapFactory.Options newOpts = new BitmapFactory.Options();  
			newOpts.inJustDecodeBounds = true;  

			// 加载该文件的属性  
			BitmapFactory.decodeFile(srcImgUri, newOpts);
	    	
			newOpts.inJustDecodeBounds = false;
			
			int w = newOpts.outWidth;
			int h = newOpts.outHeight;
			float ww = width;
			
			// inSampleSize is the integer ratio of the width to 720, at least 1. A 2000-pixel-wide
			// image gives be 2 and decodes at about 1000 pixels wide, while anything under 1440
			// pixels wide is decoded at full size.
			int be = (int)(w / ww);
			if (be < 1){
				be = 1;
			}
			newOpts.inSampleSize = be;
			
			return BitmapFactory.decodeFile(srcImgUri, newOpts);
		}
	}
}
