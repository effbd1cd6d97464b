/*
 * Stand-in for Umeng's UMConfigure (com.umeng.commonsdk): the SDK has no service to talk to here,
 * so consent and initialisation are accepted and do nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
