/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics): no statistics service can be
 * reached here, so page and session reports go nowhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** 统计场景 */
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
