/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api): no push service can be reached here,
 * so the page reports go nowhere.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** No push service here, so the device never gets a registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
