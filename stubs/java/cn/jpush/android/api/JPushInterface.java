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
}
