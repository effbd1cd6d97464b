/*
 * Full-screen pager of remote images, with a page counter and a button that saves the shown
 * picture into a "zhuji" folder on external storage. startMe checks the URL list and start index,
 * then launches the activity with both as extras. init builds a UrlPagerAdapter over the URLs and
 * refreshes the counter and the save button on each page change. Every touch first passes through
 * a GestureDetector: a single tap on the visible save button writes the current bitmap as a JPEG
 * and registers it with the media store, and any other single tap closes the gallery. Download
 * notices arrive on a static Handler that init binds and onDestroy unbinds.
 */
package com.mitenex.zhuji.test.imagegallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.test.imagegallery.GalleryWidget.BasePagerAdapter;
import com.mitenex.zhuji.test.imagegallery.GalleryWidget.GalleryViewPager;
import com.mitenex.zhuji.test.imagegallery.GalleryWidget.UrlPagerAdapter;
import com.mitenex.zhuji.test.imagegallery.TouchView.UrlTouchImageView;
import com.xh.util.common.XUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class GalleryUrlActivity extends Activity implements GestureDetector.OnGestureListener{
	
	/**
	 * Runs on the handler's thread and forwards NOTIFY_SAVE messages to the bound gallery, passing
	 * arg1 == 0 on as success. Messages that arrive after the gallery unbound itself (mGallery
	 * null) are dropped.
	 */
	public static class GalleryHandler extends Handler{
		
		private GalleryUrlActivity mGallery = null;
		
		public GalleryHandler(GalleryUrlActivity gallery){
			mGallery = gallery;
		}
		
		@Override
		public void handleMessage(Message msg){
			if(msg.what == NOTIFY_SAVE && mGallery != null){
				mGallery.notifyImageDownloadFinished(msg.arg1 == 0);
			}
		}
	}
	/**
	 * Static, so code outside this activity can post to it without a reference to the activity;
	 * init replaces it on each launch, so only the latest instance receives messages.
	 */
	public static GalleryHandler mGalleryHandler = null;
	/**
	 * Message code the handler reacts to; any other code is ignored.
	 */
	public static int NOTIFY_SAVE = 0x1;
	
	/**
	 * activity 启动帮助方法
	 * @param c context
	 * @param currentItem 当前选中图片index
	 * @param urls 数据源
	 */
	public static void startMe(Context c, int currentItem, ArrayList<String> urls){
		// A null or empty list starts nothing, so the gallery never opens without a page to show.
		if(urls == null || urls.size() <= 0){
			return;
		}
		// An out-of-range start index falls back to the first page, e.g. index 7 with 5 URLs opens
		// page 0.
		if(currentItem < 0 || currentItem >= urls.size()){
			currentItem = 0;
		}
		// Creates the save folder up front when external storage reports a path; mkdir makes only
		// the last level, so the storage root must already exist.
		String dir = XUtils.getSDCardPath();
		if (dir != null) {
			dir += File.separator + "zhuji";
			File f2 = new File(dir);
			if (!f2.exists()) {
				f2.mkdir();
			}
		}
		Intent i = new Intent(c, GalleryUrlActivity.class);
		i.putStringArrayListExtra("urls", urls);
		i.putExtra("currentItem", currentItem);
		c.startActivity(i);
	}
	
	private GestureDetector mGestureDetector = null;
	
	private GalleryViewPager mViewPager = null;
	private UrlPagerAdapter mPagerAdapter = null;
	private TextView tvIndex = null;
	private Button btnSave = null;
	
	private ArrayList<String> urls = null;
	/**
	 * First page to show, read from the "currentItem" extra, which startMe has already clamped
	 * into range.
	 */
	private int mInitialItemIndex = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_gallery_url);
		// The activity itself is the gesture listener; only onSingleTapUp acts, and the other
		// callbacks report nothing handled.
		mGestureDetector = new GestureDetector(this, this);
        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        btnSave = (Button) findViewById(R.id.btn_save);
        // Views are looked up before init because the page-change listener set there writes to
        // tvIndex and btnSave.
        init();
	}
	
	private void init(){
		
		// Binding the static handler to this instance lets download notices reach
		// notifyImageDownloadFinished.
		mGalleryHandler = new GalleryHandler(this);
		
		urls = getIntent().getStringArrayListExtra("urls");
		mInitialItemIndex = getIntent().getIntExtra("currentItem", 0);
		
		mPagerAdapter = new UrlPagerAdapter(this, urls);
		mPagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
			@Override
			public void onItemChange(int currentPosition) {
				// Adapter positions are zero-based and the counter is one-based, so position 0 of
				// 5 URLs reads "1/5"; the minus one below turns it back into the adapter index.
				currentPosition++;
				tvIndex.setText(String.valueOf(currentPosition) + "/" + urls.size());
				// Save is offered only once this page's image has been downloaded. INVISIBLE keeps
				// the button's layout space, so nothing shifts when it appears.
				if(mPagerAdapter.isImageDownloaded(currentPosition - 1)){
					btnSave.setVisibility(View.VISIBLE);
				}else{
					btnSave.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		// Keeps up to three pages on each side of the current one alive, so neighbouring images
		// are not rebuilt on every swipe.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(mPagerAdapter);
        // Must follow setAdapter, because before that the pager has no pages to select.
        mViewPager.setCurrentItem(mInitialItemIndex);
	}
	
	private void saveTip(){
		String dir = XUtils.getSDCardPath();
		dir += File.separator + "zhuji";
		Toast.makeText(this, "图片保存目录：" + dir, Toast.LENGTH_SHORT).show();
	}
	
	private void save(String imageUri, Bitmap b){
		// The tip is shown before the checks below, so it appears even when nothing is written.
		saveTip();
		// Nothing is saved unless there is both a bitmap and a non-empty source URL.
		if(b == null || XUtils.isStrEmpty(imageUri)){
			return;
		}
		String dir = XUtils.getSDCardPath();
		if (dir != null) {
			dir += File.separator + "zhuji";
			File f1 = new File(dir);
			if (!f1.exists()) {
				f1.mkdir();
			}
		}
		// The name is "i" plus the millisecond clock, so successive saves get distinct names
		// unless two fall within the same millisecond.
		String bitName = "i" + System.currentTimeMillis() + ".jpg"; 
		String fp = dir + File.separator + bitName;
		File f = new File(fp);
		// If a file of that name already exists, nothing is written and no media scan is sent.
		if(!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e2) {
				return;
			}
			FileOutputStream fOut;
			try {
				fOut = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				return;
			}
			// Quality 100 is the highest JPEG setting. ok becomes false if compression, flush or
			// close fails.
			boolean ok = b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			try {
				fOut.flush();
			} catch (IOException e) {
				ok = false;
				e.printStackTrace();
			}
			try {
				fOut.close();
			} catch (IOException e) {
				ok = false;
				e.printStackTrace();
			}
			// A failed write deletes the partial file so no broken JPEG is left in the folder.
			if(!ok){
				f.delete();
				return;
			}
			try {
				// Adds the picture to the system image store under bitName. A failure here is only
				// logged, and the scan broadcast below is still sent.
				MediaStore.Images.Media.insertImage(getContentResolver(),
						f.getAbsolutePath(), bitName, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Asks the media scanner to index the new file so gallery apps can list it.
			Intent in = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fp));
			sendBroadcast(in);
		}
		
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * Reached through dispatchTouchEvent for taps anywhere in the window. The save button's
	 * rectangle is built from its window location and size and compared with the tap point. A hit
	 * while the button is visible saves the current page; any other tap closes the activity.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		int[] pos = new int[2];
		btnSave.getLocationInWindow(pos);
		
		int l = pos[0];
		int t = pos[1];
		int r = l + btnSave.getWidth();
		int b = t + btnSave.getHeight();
		
		int touchX = (int) e.getX();
		int touchY = (int) e.getY();
		
		// Edges are inclusive: a button at (100,200) sized 80x40 accepts taps with x from 100 to
		// 180 and y from 200 to 240.
		boolean onBtn = (touchX >= l && touchX <= r && touchY >= t && touchY <= b);
		
		if(onBtn && btnSave.getVisibility() == View.VISIBLE){
			// Takes the URL and bitmap held by the page view now in front; save returns without
			// writing if either is missing.
			UrlTouchImageView v = mPagerAdapter.getCurrentView();
			String url = v.mCurrentBitmapDownloadUrl;
			Bitmap bitmap = v.mCurrentBitmap;
			save(url, bitmap);
		}else{
			finish();
		}
		
		// Returning true marks the tap as handled, which dispatchTouchEvent uses to stop the event
		// here.
		return true;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event goes to the detector first. When the detector reports it handled, as for a
        // single tap's up event because onSingleTapUp returns true, the event is not passed on to
        // the views, so a tap never reaches the button's own click handling. Otherwise normal
        // dispatch continues, which lets the pager swipe.
        boolean b = mGestureDetector.onTouchEvent(event);
        return b ? false : super.dispatchTouchEvent(event);
    }
	
	@Override
	protected void onDestroy() {
		// Unbinds only if the handler still points at this instance, so a newer gallery that has
		// already rebound it keeps its binding.
		if(mGalleryHandler != null && mGalleryHandler.mGallery == this){
			mGalleryHandler.mGallery = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Shows the save button whenever the page now in view has its picture, whichever page's
	 * download just finished. Otherwise it is hidden.
	 */
	private void notifyImageDownloadFinished(boolean success){
		// The success flag is not read; visibility follows the adapter's downloaded state for the
		// current position.
		if(mPagerAdapter.isImageDownloaded(mPagerAdapter.getCurrentPosition())){
			btnSave.setVisibility(View.VISIBLE);
		}else{
			btnSave.setVisibility(View.INVISIBLE);
		}
	}

	@SuppressWarnings("unused")
	private void addTestData(){
		String[] u = { 
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535782158.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535794135.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535803396.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535811647.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535817314.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535825976.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535832879.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535841832.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535856627.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/09/00/ChMlWlWvECyIWjzfAAXWecp_TLEAAHeUwOiHFgABdaR833.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0D/08/ChMlWlWspo-ICxilAARdj-Lbjw8AAHZmAKEc7MABF2n568.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWspo-IWpeuAAeBICq9Wr8AAHZmAKJFokAB4E4058.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIF64WAAXWZcxBQIYAAHZmAKWw7oABdZ9501.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0D/08/ChMlWlWsppGIFqlsAAbyoNThd1IAAHZmAKdZaYABvK4263.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIY7IpAAeSnAwpLowAAHZmAKktDMAB5K0701.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIFgOOAAh27lhdLJcAAHZmAKscn0ACHcG799.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIOq2CAAkaiZoucLEAAHZmAK1I2QACRqh930.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIaauBAAaEkGao5EkAAHZmAK-e60ABoSo419.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIJF4UAAjAutGe-68AAHZmALFLGcACMDS623.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIR4ZZAANusPnYvTsAAHZmALOa1wAA27I374.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/Cg-4WVWnJGmIVOIBAAdpgzNcY60AAHOXgBR7J0AB2mb452.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJGmIP8rlAAer7qhw8qIAAHOXgBZh3cAB6wG239.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJGqIH1ybAA2Y6LvT22gAAHOXgBjetQADZkA208.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/Cg-4WVWnJGqIWCsGAAgpzI1yCzsAAHOXgB0KyEACCnk418.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJGuIbLiAAAiPX93LrocAAHOXgB9ll0ACI93158.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/Cg-4WVWnJGuICAOMAAxiDpVdnSkAAHOXgCG5EUADGIm148.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/Cg-4WVWnJGyIQIEKAAqiUsw0LbcAAHOXgCV7YQACqJq561.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJGyIXGVAAApxSwyewCUAAHOXgChltMACnFj443.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJG2IABa6AA5Hd6b_fZEAAHOXgCsf2AADkeP053.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/Cg-4WVWnJG2IPHGzAAgxnQEWDVcAAHOXgC7Lo4ACDG1545.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJG2IaMbCAAyYqXu43YYAAHOXgDDm4kADJjB110.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJG6IBL1mAA77cmE65vYAAHOXgDZqlAADvuK645.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/03/Cg-4WVWmDuOIXEAoAAc_hPbwPRUAAHMeAJWC5kABz-c103.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/03/Cg-4WVWmDuOIKE-jAAduQ-UCDS8AAHMeAJeI8cAB25b034.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/03/ChMlWlWmDuOIYt7dAAybdwdNZlwAAHMeAJnyzcADJuP505.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/03/ChMlWlWmDuOIDe7IAAddJJs2pEIAAHMeAJ0yJ4AB108930.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/03/ChMlWlWmDuOIXMcnAAi62EbjBOsAAHMeAJ8XSwACLrw084.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/03/ChMlWlWmDuOIY__dAAfhbH0PPQsAAHMeAKGHLsAB-GE639.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/03/Cg-4WVWmDuSIBq2IAAeIscT_DScAAHMeAKOOfMAB4jJ049.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/03/Cg-4WVWmDuSIVMMKAAbUpsRxKsQAAHMeAKV-ZIABtS-653.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/03/ChMlWlWmDuSIKzjcAAgAWFAzKdkAAHMeAKdAlEACABw067.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/03/Cg-4WVWmDuSIB_GIAAfdc2vXqvsAAHMeAKsbmgAB92L715.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/0A/03/Cg-4WVWmDuSIcSk_AAVncSaYzFkAAHMeAK1mmAABWeJ943.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/09/0B/Cg-4WVWk2YWIZk3EAAdn3Dh2GgIAAHKcwEmOVkAB2f0097.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/09/0B/ChMlWlWk2YWIUELuAAmnkDsNzdkAAHKcwEt36AACaeo965.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/09/0B/Cg-4WVWk2YWIQmyKAAUxxK224owAAHKcwE306wABTHc272.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/09/0B/ChMlWlWk2YWISlqmAAX2D9aEld4AAHKcwE94QIABfYn160.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/09/0B/ChMlWlWk2YaIIuVJAAclQ5LWKUoAAHKcwFFqWcAByVb734.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/09/0B/Cg-4WVWk2YaIYUhqAAcuAAly0i4AAHKcwFNgWEABy4Y250.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/09/0B/ChMlWlWk2YeIYjqBAAvAdNa1SRQAAHKcwFU5EwAC8CM890.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/09/0B/Cg-4WVWk2YeIFyWOABCfAE5_rHcAAHKcwGTqv8AEJ8Y174.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/09/0B/Cg-4WVWk2YqIDikdAAm74SsWnyMAAHKcwGtjnUACbv5960.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/09/0B/ChMlWlWk2YqIDtj3AAUbejeYieoAAHKcwG3k88ABRuS470.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/08/07/Cg-4WVWjdv-IeUWtAATGX1XS788AAHFYAOK4PUABMZ3193.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/08/07/ChMlWlWjdwCISYQSAAPn-FSoavIAAHFYAOezM8AA-gQ245.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/08/07/ChMlWlWjdwCIeMUlAAXHfqYAVUYAAHFYAOjywkABceW728.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/08/07/Cg-4WVWjdwCIOx8HAAkEyLqbYXoAAHFYAO9BrEACQTg718.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/02/0A/ChMlWlWcy-GIXm_3AAcJzc_Sk8gAAGuQAN2Gt0ABwnl351.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/02/0A/Cg-4WVWcy-GIFD2wAAUcupegvzEAAGuQAOBsMUABRzS844.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436338678573.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436338684919.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/02/0A/Cg-4WVWcy6-IRWUKAAa-60L57zkAAGuQAEcLvAABr8D360.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436338695968.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/02/0A/ChMlWlWcy-GIXm_3AAcJzc_Sk8gAAGuQAN2Gt0ABwnl351.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/02/07/ChMlWlWch7mIBQv6AAZxo2SWi3oAAGthQH4b5IABnG7183.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/02/07/Cg-4WVWchTyIP135AAeSnAwpLowAAGteANewCAAB5K0710.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436320259963.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436320336681.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436320365793.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436320382948.jpg",
				"http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436235036195.jpg",
				"http://desk.fd.zol-img.com.cn/g2/M00/01/0B/Cg-4WVWbO7GIL6tfAA8YHPF-jdoAAGqaAK4JssADxg0420.jpg",
				
		};
		urls = new ArrayList<String>();
		Collections.addAll(urls, u);
	}
	
}
