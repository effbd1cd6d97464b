/*
 * Downloads an APK through the system DownloadManager and opens the package installer when the
 * download completes. startUpdateService first checks the network, the DownloadManager enabled
 * state and that both arguments are non-empty. It then starts this service with the URL, the
 * notification title and the caller's process id as string extras. onCreate registers the
 * completion receiver, and onStartCommand enqueues a download only when none is pending, after
 * removing the previous download recorded in a private config. The receiver matches the completed
 * id, launches the installer and stops the service; onDestroy unregisters the receiver and kills
 * the process when it is not the caller's.
 */
package com.xh.af;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.widget.Toast;

import com.xh.util.common.XUtils;

import java.util.Date;

/**
 * <p>Description: APK下载更新服务</p>
 * <p>
 * <p>static void startUpdateService(Context ctx,String url,String notificationTitle)</p>
 * 	[启动下载更新的服务]
 * <p>
 * <p>static boolean isDownloadManagerEnabled(Context context)</p>
 *  [判断手机上下载管理器的状态  true:正常 false:被关闭]
 * 
 */
public class UpdateService extends Service{
	/**
	 * 准备下载的应用程序的url
	 */
	public static final String INTENT_KEY_URL="iku";

	/**
	 * 通知栏文字说明
	 */
	public static final String INTENT_KEY_NOTIFICATION_TITLE="iknt";

	/**
	 * 调用更新service的页面的进程id。<br/>
	 * service结束时如果本进程与此id不是同一进程，则关闭本进程。
	 */
	public static final String INTENT_KEY_BUILDER_PID="ikbp";



	private DownloadManager manager=null;
	private DownloadCompleteReceiver receiver=null;

	private long downloadid;
	private String builderPid=null;
	private String url=null;
	private String notification=null;
	/**
	 * Starts true so the first start command enqueues a download; it is set false while one is
	 * pending so later start commands are ignored, and it is reset in onDestroy.
	 */
	private boolean hasDownloadFinished=true;

	/**
	 * 保存最后一次下载id的配置文件名
	 */
	private static final String UPDATE_CONFIG_FILE="version_update_service";

	/**
	 * 最后一个下载id在配置文件中的name值
	 */
	private static final String UPDATE_CONFIG_FILE_KEY="vus_id";

	/**
	 * 启动下载更新的服务
	 *
	 * 在AndroidManifest.xml中需要在<application>中添加:<br>
	 * <pre>
	 * 		&lt;service android:name="com.xh.af.UpdateService"
	 *			android:icon="@drawable/launcher"
	 *			android:label="@string/version_update_service">
	 *		&lt;/service>
	 * </pre>
	 * 同时需要添加权限申请:<br>
	 * 	<pre>
	 * 		&lt;uses-permission android:name="android.permission.INTERNET"/>
	 * </pre>
	 *
	 * @param ctx
	 * @param url apk下载链接
	 * @param notificationTitle 通知栏文字
	 */
	public static void startUpdateService(Context ctx,String url,String notificationTitle){
		boolean isnet=XUtils.isNetworkAvailable(ctx);
		if(!isnet){
			String msg="无网络连接";
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
			return;
		}

		// When the download provider is disabled, this opens its app-details settings screen so
		// the user can re-enable it, falling back to the general application list if that screen
		// cannot be resolved.
		boolean isdownloadmanagerenable=isDownloadManagerEnabled(ctx);
		if(!isdownloadmanagerenable){
			String msg="无法更新。请启用下载管理器。";
			Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
			try{
				Intent intent=new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.parse("package:com.android.providers.downloads"));
				ctx.startActivity(intent);
			}catch (ActivityNotFoundException e){
				Intent intent=new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
				ctx.startActivity(intent);
			}

			return;
		}

		// Empty input starts nothing and shows no message; the network and DownloadManager checks
		// run earlier so that those failures do produce a toast.
		if(XUtils.isStrEmpty(url)||XUtils.isStrEmpty(notificationTitle)){
			return;
		}

		Intent intent=new Intent(ctx,UpdateService.class);
		intent.putExtra(INTENT_KEY_URL, url);
		intent.putExtra(INTENT_KEY_NOTIFICATION_TITLE, notificationTitle);

		// The pid travels as a string because onDestroy compares it, as a string, with the process
		// id the service itself runs in.
		int pid= Process.myPid();
		intent.putExtra(INTENT_KEY_BUILDER_PID, pid+"");
		ctx.startService(intent);
	}

	/**
	 * 判断手机上下载管理器的状态
	 * @param context
	 * @return true正常 false被关闭
	 */
	public static boolean isDownloadManagerEnabled(Context context){
		PackageManager pm=context.getPackageManager();
		int state=pm.getApplicationEnabledSetting("com.android.providers.downloads");
		boolean isenable=true;
		// On API levels above 18, DISABLED_UNTIL_USED also counts as disabled; on older levels
		// only DISABLED and DISABLED_USER do, and every other state reports enabled.
		if(Build.VERSION.SDK_INT>18){
			if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
					|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED){
				isenable=false;
			}
		}else{
			if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER){
				isenable=false;
			}
		}

		return isenable;
	}



	/**
	 * The id is stored as a decimal string so a later run can read it back and remove that
	 * download.
	 */
	private static void storeDownloadID(Context ctx,long id){
		XUtils.writeConf(ctx, UPDATE_CONFIG_FILE,Context.MODE_PRIVATE,UPDATE_CONFIG_FILE_KEY,id+"");
	}

	/**
	 * Removes the download whose id was stored by the previous run, so successive updates do not
	 * pile up in DownloadManager; nothing happens when no id has been stored yet.
	 */
	private static void removeLastDownload(Context ctx) {
		String id=XUtils.readConf(ctx, UPDATE_CONFIG_FILE,Context.MODE_PRIVATE,UPDATE_CONFIG_FILE_KEY);
		if(!XUtils.isStrEmpty(id)){
			DownloadManager dm=(DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
			dm.remove(XUtils.String2Long(id));
		}
	}

	@Override
	public void onCreate() {
		registerDownloadReceiver();
	}

	@SuppressLint("InlinedApi")
	private void initDownManager(){
		manager  = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

		DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));

		// 设置允许使用的网络类型，这里是移动网络和wifi都可以
		down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);


		down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

		// 在系统下载管理界面中可见
		down.setVisibleInDownloadsUi(true);

		down.setTitle(notification);
		// 保存到应用的外部文件目录
		String filename=(new Date().getTime())+".apk";
		down.setDestinationInExternalFilesDir(this, null, filename);

		// The order matters: the old download is removed before the new one is enqueued, and the
		// new id is stored afterwards, so the config always holds the most recently enqueued id.
		removeLastDownload(this);
		downloadid = manager.enqueue(down);
		storeDownloadID(this,downloadid);
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void initParams(Intent intent){
		if(intent!=null){
			url=intent.getStringExtra(INTENT_KEY_URL);
			notification=intent.getStringExtra(INTENT_KEY_NOTIFICATION_TITLE);
			builderPid=intent.getStringExtra(INTENT_KEY_BUILDER_PID);
		}
	}

	private void startDownload(Intent intent){
		if(intent==null)
			return;

		// The flag blocks a second enqueue while a download is pending; the intent's extras are
		// read only when a new download actually starts.
		if(hasDownloadFinished){
			hasDownloadFinished=false;
			initParams(intent);
			initDownManager();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int result=super.onStartCommand(intent, flags, startId);
		startDownload(intent);
		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hasDownloadFinished=true;
		unregisterDownloadReceiver();

		//本进程不是调用方的进程时关闭本进程
		int thispid=Process.myPid();
		// This is a string comparison; when the service runs in a different process from the
		// caller, or no pid extra was received, the process is killed after the receiver is
		// unregistered.
		if(!(thispid+"").equals(builderPid)){
			Process.killProcess(thispid);
		}
	}

	@SuppressLint("InlinedApi")
	private void registerDownloadReceiver(){
		// The same receiver instance is reused, and unregisterDownloadReceiver relies on this
		// field to unregister it.
		if(receiver == null){
			receiver = new DownloadCompleteReceiver();
		}
		IntentFilter ifr=new IntentFilter();
		ifr.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		ifr.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
		registerReceiver(receiver, ifr);
	}

	private void unregisterDownloadReceiver(){
		if(receiver != null){
			unregisterReceiver(receiver);
		}
	}

	private void removeDownload(){
		if(manager!=null)
			manager.remove(downloadid);
	}

	public class DownloadCompleteReceiver extends BroadcastReceiver {

		@SuppressLint("InlinedApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				//判断下载是否是当前服务的下载id
				long downId=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				// The completion broadcast is sent for every download; only the id enqueued by
				// this service triggers the install, and a missing extra yields -1.
				if(downloadid==downId){
					// If the downloaded file is unavailable this URI is null; installAPK then does
					// nothing, but the service still stops.
					Uri uri=manager.getUriForDownloadedFile(downId);
					installAPK(uri);
					stopSelf();
				}
			} else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
			}
		}

		private void installAPK(Uri apk) {
			if(apk != null){
				Intent intent=new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is required because the activity is started from a service context
				// rather than from an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(apk, "application/vnd.android.package-archive");
				UpdateService.this.startActivity(intent);
			}
		}
	}
}
