/*
 * Stand-in for Umeng push's PushAgent (com.umeng.message): no push service can be reached here,
 * so starting the agent does nothing.
 */
package com.umeng.message;

import com.umeng.message.api.UPushRegisterCallback;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    /** 注册设备：这里没有推送服务可连，注册总是失败 */
    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "push service not available");
    }
}
