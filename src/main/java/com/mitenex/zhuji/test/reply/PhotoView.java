/*
 * Wraps the reply screen's image-picking panel: a LinearLayout that inflates its own layout and
 * puts a single PhotoFragment into fl_emoj_views through the activity's support FragmentManager.
 * init(FragmentActivity) must run before showPhotoView, which uses the manager it stores. Hiding
 * keeps the fragment attached, so picked images persist across hide and show, and
 * getImagesSelectedUri forwards to it.
 */
package com.mitenex.zhuji.test.reply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mitenex.zhuji.R;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.util.ArrayList;

public class PhotoView extends LinearLayout {

	private static final Emojicon[] MYEMOJ = {Emojicon.fromCodePoint(0x1F604), Emojicon.fromCodePoint(0x1F60A), Emojicon.fromCodePoint(0x1F609),
										 Emojicon.fromCodePoint(0x1F60D), Emojicon.fromCodePoint(0x1F61A), Emojicon.fromCodePoint(0x1F61D),
										 Emojicon.fromCodePoint(0x1F633), Emojicon.fromCodePoint(0x1F601), Emojicon.fromCodePoint(0x1F614),
										 Emojicon.fromCodePoint(0x1F60C), Emojicon.fromCodePoint(0x1F612), Emojicon.fromCodePoint(0x1F61E),
										 Emojicon.fromCodePoint(0x1F623), Emojicon.fromCodePoint(0x1F622), Emojicon.fromCodePoint(0x1F602), 
										 Emojicon.fromCodePoint(0x1F62D), Emojicon.fromCodePoint(0x1F625), Emojicon.fromCodePoint(0x1F630),
										 Emojicon.fromCodePoint(0x1F605), Emojicon.fromCodePoint(0x1F613), Emojicon.fromCodePoint(0x1F628),
										 Emojicon.fromCodePoint(0x1F631), Emojicon.fromCodePoint(0x1F621), Emojicon.fromCodePoint(0x1F624),
										 Emojicon.fromCodePoint(0x1F61F), Emojicon.fromCodePoint(0x1F606), Emojicon.fromCodePoint(0x1F60B),
										 Emojicon.fromCodePoint(0x1F637), Emojicon.fromCodePoint(0x1F60E), Emojicon.fromCodePoint(0x1F634),
										 Emojicon.fromCodePoint(0x1F632)};
	
	private Context mContext = null;
	private FragmentActivity mFragmentActivity = null;
	private FragmentManager mFragmentManager = null;
	/**
	 * Null until showPhotoView first runs; before then hidePhotoView skips its transaction and
	 * getImagesSelectedUri returns null.
	 */
	private PhotoFragment mPhotoFragment = null;
	
	public PhotoView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	@SuppressLint("NewApi")
	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init(){
		// Inflating with this view as root attaches the layout's children directly to it.
		LayoutInflater.from(mContext).inflate(R.layout.activity_reply_emoj_view, this);
	}
	
	/**
	 * Stores the activity and its support FragmentManager; every fragment transaction below
	 * depends on this call having been made.
	 */
	public void init(FragmentActivity fragmentActivity){
		mFragmentActivity = fragmentActivity;
		mFragmentManager = mFragmentActivity.getSupportFragmentManager();
	}
	
	/**
	 * 显示图片选择视图
	 */
	public void showPhotoView(){
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		// The fragment is created and added to fl_emoj_views on the first call only, unless one was
		// restored into fl_emoj_views. Later calls just show the same instance, so its picked
		// images survive hiding and showing.
		if(mPhotoFragment == null && mFragmentManager.findFragmentById(R.id.fl_emoj_views) instanceof PhotoFragment) {
			mPhotoFragment = (PhotoFragment) mFragmentManager.findFragmentById(R.id.fl_emoj_views);
		}
		if(mPhotoFragment == null) {
			mPhotoFragment = new PhotoFragment();
			ft.add(R.id.fl_emoj_views, mPhotoFragment);
		} 
		// show is applied on every call, reversing any earlier hide, and commit schedules the
		// transaction rather than running it at once.
		ft.show(mPhotoFragment);
		ft.commit();
	}
	
	/**
	 * 隐藏图片选择视图
	 */
	public void hidePhotoView(){
		// Nothing to hide if the panel was never shown.
		if(mPhotoFragment != null) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.hide(mPhotoFragment);
			ft.commit();
		}
	}
	
	/**
	 * 获取选取的图片
	 */
	public ArrayList<String> getImagesSelectedUri(){
		if(mPhotoFragment != null){
			return mPhotoFragment.getImagesSelectedUri();
		}
		// Null, not an empty list, when the panel was never shown; callers must check.
		return null;
	}

}
