/*
 * Runs the splash screen. Once the network check passes, it waits two seconds, fetches the ad list
 * and obtains at most one ad image. It shows that image for about three seconds and then moves to
 * MainActivity, or goes there at once when any step fails. onResume drives the network check. The
 * inner AdDownloader requests the list, walks it with downloadAdImages and passes the found path
 * to gotoAdPage, which starts the exit timer. The image view's tag carries the link of the shown
 * ad from the downloader to the click listener.
 */
package com.mitenex.zhuji.page.loading;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.AdInfo;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.VersionInfo;
import com.mitenex.zhuji.page.main.MainActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.AdInfoParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.umeng.analytics.MobclickAgent;
import com.xh.util.common.MD5;
import com.xh.util.common.XUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends BaseActivity
{
	private ImageView ivImage = null;
	
	private VersionInfo mVI = null;
	/**
	 * Set when the user taps the ad and AdActivity opens. The exit timer then only finishes this
	 * screen, because AdActivity opens MainActivity itself when closed.
	 */
	private boolean bAdActivityStart = false;
	/**
	 * Set once the delayed ad request has been scheduled, so later resumes do not schedule it again.
	 */
	private boolean bAdDownloaderScheduled = false;
	
	private String DIALOG_TIP = null;
	private String DIALOG_TIP_NO_NETWORK = null;
	private String DIALOG_TIP_NEW_VERSION = null;
	
	
	public static void startMe(Context c)
	{
		Intent intent = new Intent(c, LoadingActivity.class);
		c.startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_loading);
		
		init();
	}
	
	
	private void init()
	{
		DIALOG_TIP = getString(R.string.str_tip);
		DIALOG_TIP_NO_NETWORK = getString(R.string.str_no_network);
		DIALOG_TIP_NEW_VERSION = getString(R.string.str_new_version);
		
		ivImage = (ImageView)findViewById(R.id.iv_ad_image);
		
		initUmentAnalytics();
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		
		checkNetwork();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onBackPressed()
	{
		//启动页中屏蔽返回键
	}
	
	private void initUmentAnalytics()
	{
		//禁止默认的页面统计方式，这样将不会再自动统计Activity
		MobclickAgent.openActivityDurationTrack(false);
		//设置为普通统计场景
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
	}

	
	private void checkNetwork()
	{
		// Runs on every resume, so returning from the settings screen opened by the dialog checks
		// the network again.
		boolean bNetworkAvailable = XUtils.isNetworkAvailable(this);
		if (!bNetworkAvailable)
		{
			// The dialog cannot be cancelled, so only its buttons close it: positive opens system
			// settings, and negative or neutral exits the app.
			XUtils.showDialog(mNetDialogListener, DIALOG_TIP, DIALOG_TIP_NO_NETWORK, this).setCancelable(false);
		}
		else if (!bAdDownloaderScheduled)
		{
			bAdDownloaderScheduled = true;
			// The two-second delay keeps the splash image visible before the ad request starts.
			Handler handler = new Handler(Looper.getMainLooper());
	        handler.postDelayed(new Runnable()
	        {
				@Override
				public void run()
				{
					startAdDownloader();
				}
	        }, 2000);
		}
	}
	
	private DialogInterface.OnClickListener mNetDialogListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which)
			{
			case DialogInterface.BUTTON_POSITIVE:
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				LoadingActivity.this.startActivity(intent);
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				MainApplication.Exit();
				break;
				
			case DialogInterface.BUTTON_NEUTRAL:
				MainApplication.Exit();
				break;

			default:
				break;
			}
		}
	};
	
	private void gotoMainActivity()
	{
		MainActivity.startMe(this);
		finish();
	}
	
	private void gotoAdPage(List<String> sAdImageLocalPaths)
	{
		if ((sAdImageLocalPaths != null) &&
			(sAdImageLocalPaths.size() > 0))
		{
			ivImage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String url = (String)ivImage.getTag();
					if (!XUtils.isStrEmpty(url))
					{
						AdActivity.startMe(LoadingActivity.this, url);
						bAdActivityStart = true;
					}
				}
			});
			
			// i is declared outside the loop so its final value shows whether a file was found.
			// With two paths where only the second exists, the loop breaks at i = 1 and the ad is
			// shown. If neither exists, i ends at 2 and the main screen opens.
			int i = 0;
		    for (i = 0; i < sAdImageLocalPaths.size(); ++i)
		    {
		    	String localPath = sAdImageLocalPaths.get(i);
		    	File f = new File(localPath);
		    	if (f.exists())
		    	{
		    		Bitmap localBitmap = BitmapFactory.decodeFile(localPath);
			        ivImage.setImageBitmap(localBitmap);
			        
			        break;
		    	}
		    }
		    
		    if (i >= sAdImageLocalPaths.size())
		    {
		    	gotoMainActivity();
		    }
		    else
		    {
		    	exitAd();
		    }
		}
		else
		{
			gotoMainActivity();
		}
	}
	
	private Handler mAdExitTimerHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			// Runs about 2.9 s after exitAd.
			if (bAdActivityStart == true)
			{
				finish();
			}
			else
			{
				gotoMainActivity();
			}
		}
	};
	
	public void exitAd()
	{
		mAdExitTimerHandler.sendEmptyMessageDelayed(0, 2900L);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	
	private void startAdDownloader()
	{
		new AdDownloader();
	}
	
	private class AdDownloader
	{
		private List<String> mDownloadedAdImages = new ArrayList<String>();
		private String mAdImageLocalDir = null;
		private List<AdInfo> mAdInfo = null;
		
		private HttpUtils mHttpU = null;
		
		
		public AdDownloader()
		{
			mHttpU = new HttpUtils();
			
			// The cache directory is the SD card path plus the app's disk cache folder. When that
			// gives no usable directory, ads are skipped.
			mAdImageLocalDir = XUtils.getSDCardPath();
			if (mAdImageLocalDir != null)
			{
				mAdImageLocalDir += File.separator + AppConstants.APP_DISK_CACHE_DIR + File.separator;
			}
			
			if (XUtils.isStrEmpty(mAdImageLocalDir))
			{
				gotoMainActivity();
				return;
			}
			
			HttpRemoteCall.getAd(mGetAdInfoCallBack);
		}
		
		private RequestCallBack<String> mGetAdInfoCallBack = new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException exception,
					String msg)
			{
				gotoMainActivity();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				String json = responseInfo.result;
				DataEntry<List<AdInfo>> de = AdInfoParser._parse(json);
				if ((de == null) || !de.isReponseSuccess())
				{
					// A parse failure or an unsuccessful response is handled like a network
					// failure.
					onFailure(null, null);
					
					return;
				}
				
				mAdInfo = de.getEntity();
				if ((mAdInfo != null) &&
					(mAdInfo.size() > 0))
				{
					downloadAdImages(0);
				}
				else
				{
					gotoMainActivity();
				}
			}
		};
		
		
		/**
		 * Walks the ad list recursively and stops as soon as one image is available. It checks the
		 * bounds first, then whether an image was already collected. Example with three ads, where
		 * ad 0 has an empty URL and ad 1 is already cached: index 0 moves to 1, index 1 adds the
		 * path, sets the tag and calls index 2, which sees one image and opens the ad page. If
		 * nothing succeeds, the call past the end passes an empty list and the main screen opens.
		 */
		private void downloadAdImages(final int index)
		{
			if ((index < 0) ||
				(index >= mAdInfo.size()))
			{
				gotoAdPage(mDownloadedAdImages);
				
				return;
			}
			
			if (mDownloadedAdImages.size() > 0)
			{
				gotoAdPage(mDownloadedAdImages);
				
				return;
			}
			
			String imageUrl = mAdInfo.get(index).imageurl;
			if (XUtils.isStrEmpty(imageUrl))
			{
				downloadAdImages(index + 1);
				
				return;
			}
			
			// The cache file is named by MD5.Encrypt of the image URL, so a file already at that
			// path is reused without downloading.
			String localPath = mAdImageLocalDir + MD5.Encrypt(imageUrl);
			
			File f = new File(localPath);
			if (f.exists())
			{
				mDownloadedAdImages.add(localPath);
				
				String imageLink = mAdInfo.get(index).imagelink;
				// The tag holds this ad's click-through link, which the listener set in gotoAdPage
				// reads.
				ivImage.setTag(imageLink);
				
				downloadAdImages(index + 1);
				
				return;
			}
			
			RequestCallBack<File> callback = new RequestCallBack<File>()
			{
				@Override
				public void onFailure(HttpException exception,
						String msg)
				{
					// A failed download moves on to the next ad instead of stopping.
					AdDownloader.this.downloadAdImages(index + 1);
				}
				
				@Override
				public void onSuccess(ResponseInfo<File> responseInfo)
				{
					File f = responseInfo.result;
					if ((f != null) && f.exists())
					{
						String localPath = f.getPath();
						if (!XUtils.isStrEmpty(localPath))
						{
							AdDownloader.this.mDownloadedAdImages.add(localPath);
							
							String imageLink = mAdInfo.get(index).imagelink;
							ivImage.setTag(imageLink);
						}
					}
					
					// Called whether or not a file arrived. If one did, the next call sees a
					// non-empty list and opens the ad page.
					AdDownloader.this.downloadAdImages(index + 1);
				}
			};
			
			mHttpU.download(imageUrl, localPath, false, false, callback);
		}
	}
}
