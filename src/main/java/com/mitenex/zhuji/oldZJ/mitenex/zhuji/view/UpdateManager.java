/*
 * Compares a version number from the server with the installed app's versionName. When the
 * server's number is larger, it asks the user, then starts UpdateService to download the given APK
 * URL. Otherwise it shows a short "latest version" toast.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.xh.af.UpdateService;

/**
 * 版本更新：与服务器上的版本号比较，有新版本时提示并下载安装包
 */
public class UpdateManager {

	private Context mContext;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 服务器上的版本是否比当前版本新
	 */
	public boolean isUpdate(Double serverVersion) {
		if (serverVersion == null) {
			return false;
		}
		try {
			String versionName = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0).versionName;
			// versionName must parse as a double, e.g. server 1.3 against "1.2" gives true. A name
			// like "1.2.1" throws NumberFormatException, and the method returns false.
			return serverVersion > Double.parseDouble(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 检查更新：有新版本时询问是否下载，否则提示已是最新版本
	 */
	public void checkUpdate(Double serverVersion, final String apkUrl) {
		if (isUpdate(serverVersion)) {
			new AlertDialog.Builder(mContext).setTitle("软件更新")
					.setMessage("检测到新版本，是否立即下载更新？")
					.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UpdateService.startUpdateService(mContext, apkUrl, "诸暨在线");
						}
					}).setNegativeButton("以后再说", null).show();
		} else {
			// A null server version or an unparsable versionName also ends here and reports that
			// the app is up to date.
			Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}
}
