/*
 * Shows one download-progress notification under id 0 that the user cannot clear and that opens
 * MainTabsActivity when tapped. The constructor posts it at 0%, update posts it again with a new
 * percentage, and cancel removes it.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabsActivity;

public class MyNotification {
	private Intent messageintent = null;
	private PendingIntent messagependingintent = null;
	private Notification messagenotification = null;
	private NotificationManager messagenotificatiomanager = null;

	@SuppressWarnings("deprecation")
	public MyNotification(Context con) {
		messagenotification = new Notification();
		// FLAG_NO_CLEAR stops the user's clear action from removing the notification, so it stays
		// until cancel is called.
		messagenotification.flags = Notification.FLAG_NO_CLEAR;
		messagenotification.icon = R.drawable.old_logo;
		messagenotification.tickerText = "正在下载，当前进度为:0%";
		messagenotificatiomanager = (NotificationManager) con
				.getSystemService(Context.NOTIFICATION_SERVICE);
		messageintent = new Intent(con, MainTabsActivity.class);
		// SINGLE_TOP reuses MainTabsActivity when it is already on top instead of stacking a new
		// copy.
		messageintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		messagependingintent = PendingIntent.getActivity(con, 0, messageintent,
				0);
		messagenotification.setLatestEventInfo(con, "提示", "正在下载，当前进度为:0%",
				messagependingintent);
		messagenotificatiomanager.notify(0, messagenotification);

	}

	public void update(int i, Context con) {

		if (messagenotification == null)
			return;
		// Posting under id 0 again replaces the shown notification in place, so update(45, con)
		// shows 45%. Every instance of this class shares id 0.
		messagenotification.setLatestEventInfo(con, "提示", "正在下载，当前进度为: " + i
				+ "%", messagependingintent);
		messagenotificatiomanager.notify(0, messagenotification);

	}

	public void cancel() {

		if (messagenotificatiomanager == null)
			return;
		messagenotificatiomanager.cancel(0);

	}
}
