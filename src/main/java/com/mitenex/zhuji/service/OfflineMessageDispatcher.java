/*
 * Shows an unread count on the app icon by broadcasting the badge-count action with the count and
 * the launcher activity's package and class name. Launchers that listen for that action draw the
 * badge.
 */
package com.mitenex.zhuji.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 离线消息：把未读数显示在桌面图标角标上（桌面通过角标广播接收）
 */
public class OfflineMessageDispatcher {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void updateBadge(Context context, int number) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        // Without a launch intent there is no component to badge, so nothing is sent.
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // Negative counts are clamped, e.g. -3 is sent as 0.
        intent.putExtra("badge_count", Math.max(0, number));
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
