/*
 * Offers an update in a dialog showing version, size and notes; accepting queues the package with
 * the system DownloadManager, and declining just closes the dialog.
 */
package com.mitenex.zhuji.utils

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.appcompat.app.AlertDialog

/**
 * 版本更新：提示新版本信息，确认后用系统下载管理器下载安装包（下载完成可在通知栏点击安装）
 */
class UpdateUtils {
    companion object {
        fun updateApp(activity: Activity, url: String, versionCode: Int, versionName: String, size: String, remark: String) {
            AlertDialog.Builder(activity)
                .setTitle("发现新版本 $versionName")
                .setMessage("安装包大小：$size\n\n$remark")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新") { _, _ -> download(activity, url, versionCode) }
                .show()
        }

        private fun download(activity: Activity, url: String, versionCode: Int) {
            try {
                // The file lands in the app's external downloads folder, named by versionCode,
                // e.g. zhuji_42.apk, and the notification stays after completion so the user can
                // tap it.
                val request = DownloadManager.Request(Uri.parse(url))
                    .setTitle("诸暨 新版本")
                    .setMimeType("application/vnd.android.package-archive")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "zhuji_$versionCode.apk")
                val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                manager.enqueue(request)
                ToastUtils.showShort("正在后台下载新版本")
            } catch (e: Exception) {
                // Creating or queuing the request can throw, for example for a URL that is not
                // http or https; the user only sees this toast.
                ToastUtils.showShort("下载失败，请稍后再试")
            }
        }
    }
}
