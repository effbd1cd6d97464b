/*
 * Provides a settings screen whose rows trigger actions in onClick and whose three check boxes
 * mirror flags stored through SettingConfig. init finds and wires every view before
 * initCheckBoxStatu loads the saved flags into the boxes. A single listener writes each checkbox
 * change back to SettingConfig. Clearing the cache shows a progress HUD, deletes the contents of
 * the app's disk cache directory on a background thread, and then posts back through a Handler to
 * hide the HUD and show a toast.
 */
package com.mitenex.zhuji.page.usercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.SettingConfig;
import com.mitenex.zhuji.data.AppConstants;
import com.xh.af.CommonTopBar;
import com.xh.util.common.XUtils;

import java.io.File;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {
	public static void startMe(Context ctx) {
		Intent intent = new Intent(ctx, SystemSettingActivity.class);
		ctx.startActivity(intent);
	}

	private CommonTopBar mCommontopbar = null;
	
	private View vShareApp = null;
	private View vClearCache = null;
	private View vCheckNewVersion = null;
	private View vAbout = null;
	private View vCall = null;
	
	/**
	 * Each box maps to one SettingConfig flag: reply tip, new-message tip and sound tip.
	 */
	private CheckBox cbHFTSTZ = null;
	private CheckBox cbXXXTZ = null;
	private CheckBox cbTSY = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		
		init();
	}
	
	@Override
	public void onBackPressed() {
		
		finish();
	}
	
	private void init() {
		mCommontopbar = (CommonTopBar) findViewById(R.id.user_topbar);
		mCommontopbar.set("系统设置", new CommonTopBar.CTBClickListner() {

			@Override
			public void onCTBBackClick() {
				onBackPressed();
			}

		});

		vShareApp = findViewById(R.id.ll_share_app);
		vShareApp.setOnClickListener(this);
		
		vClearCache = findViewById(R.id.ll_clear_cache);
		vClearCache.setOnClickListener(this);
		
		vCheckNewVersion = findViewById(R.id.ll_new_version);
		vCheckNewVersion.setOnClickListener(this);
		
		vAbout = findViewById(R.id.ll_about);
		vAbout.setOnClickListener(this);
		
		vCall = findViewById(R.id.ll_call);
		vCall.setOnClickListener(this);
		
		cbHFTSTZ = (CheckBox)findViewById(R.id.cb_hftstz);
		// The listener is attached before initCheckBoxStatu runs. Its setChecked calls therefore
		// fire the listener whenever the saved value differs from the layout default, writing the
		// same value back.
		cbHFTSTZ.setOnCheckedChangeListener(mOnCheckedChangeListener);
		
		
		cbXXXTZ = (CheckBox)findViewById(R.id.cb_xxxtz);
		cbXXXTZ.setOnCheckedChangeListener(mOnCheckedChangeListener);
		
		
		cbTSY = (CheckBox)findViewById(R.id.cb_tsy);
		cbTSY.setOnCheckedChangeListener(mOnCheckedChangeListener);
		
		initCheckBoxStatu();
	}
	
	private void initCheckBoxStatu() {
		boolean isReplyTipOn = SettingConfig.getReplyTip(this);
		cbHFTSTZ.setChecked(isReplyTipOn);
		
		boolean isNewMsgTipOn = SettingConfig.getNewMsgTip(this);
		cbXXXTZ.setChecked(isNewMsgTipOn);
		
		boolean isSoundTipOn = SettingConfig.getSoundTip(this);
		cbTSY.setChecked(isSoundTipOn);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ll_share_app) {
			
		}else if(v.getId() == R.id.ll_clear_cache) {
			asyncClearCache(this);
		}else if(v.getId() == R.id.ll_new_version) {
			
		}else if(v.getId() == R.id.ll_about) {
			
		}else if(v.getId() == R.id.ll_call) {
			String url = "tel:"+ "4001234567"; 
			// ACTION_VIEW on a tel: URI passes the number to the app that handles phone links.
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url)); 
			startActivity(intent);
		}
	}
	
	/**
	 * The Handler binds to the calling thread's Looper, so this must be called on the UI thread.
	 * The HUD then stays visible until the background deletion finishes and the posted runnable
	 * hides it.
	 */
	public static void asyncClearCache(final BaseActivity activity) {
		final Handler handler = new Handler();
		activity.showProgressHUD("清理缓存...");
		new Thread() {
			public void run() {
				// This runs off the UI thread because the recursive deletion touches every cached
				// file.
				clearCache();
				handler.post(new Runnable(){
					public void run() {
						activity.hideProgressHUD();
						activity.showToast("缓存已清理");
					}
				});
			}
		}.start();
	}

	public static void clearCache() {
		// The cache path is the external storage root plus APP_DISK_CACHE_DIR. Only the
		// directory's contents are removed; the directory itself is kept.
		String dir = XUtils.getSDCardPath();
		dir += File.separator + AppConstants.APP_DISK_CACHE_DIR;
		
		File f = new File(dir);
		File[] files = f.listFiles();
		// cache directory missing or unreadable: nothing to clear
		if(null == files) {
			return ;
		}
		for(File file : files){
			if(file.isFile()) {
				deleteFile(file);
			} else if(file.isDirectory()) {
				deleteDir(file);
			}
		}
	}
	/**
	 * Null, missing or non-file inputs are ignored, and the boolean result of delete is not
	 * checked.
	 */
	private static void deleteFile(File f) {
		if((null == f) || (!f.exists()) || (!f.isFile())) {
			return ;
		}
		
		f.delete();
	}
	/**
	 * Children are removed depth-first because File.delete only removes an empty directory.
	 */
	private static void deleteDir(File dir) {
		if((null == dir) || (!dir.exists()) || (!dir.isDirectory())) {
			return ;
		}

		for(File file : dir.listFiles()){
			if(file.isFile()) {
				deleteFile(file);
			} else if(file.isDirectory()) {
				deleteDir(file);
			}
		}
		
		// Runs last, once the loop has emptied the directory.
		dir.delete();
	}
	
	/**
	 * One listener is shared by all three boxes and picks the matching box by view id; each branch
	 * persists the new state through the matching SettingConfig setter.
	 */
	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (buttonView.getId() == cbHFTSTZ.getId()) {
				cbHFTSTZ.setChecked(isChecked);
				SettingConfig.setReplyTip(SystemSettingActivity.this, isChecked);
			} else if (buttonView.getId() == cbXXXTZ.getId()) {
				cbXXXTZ.setChecked(isChecked);
				SettingConfig.setNewMsgTip(SystemSettingActivity.this, isChecked);
			} else if(buttonView.getId() == cbTSY.getId()) {
				cbTSY.setChecked(isChecked);
				SettingConfig.setSoundTip(SystemSettingActivity.this, isChecked);
			}
		}
	};
}
