/*
 * Registers the device with the push service through the SDK's PushAgent. It only logs the
 * outcome: the device token on success, the error code and description on failure. Nothing is
 * stored or returned, so a caller that needs the token cannot get it from here.
 */
package com.mitenex.zhuji.push;

import android.content.Context;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

/**
 * 友盟推送：用户同意隐私政策后注册设备
 */
public class PushHelper {

    private static final String TAG = "PushHelper";

    public static void init(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "注册成功 deviceToken:" + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "注册失败 code:" + errCode + ", desc:" + errDesc);
            }
        });
    }
}
