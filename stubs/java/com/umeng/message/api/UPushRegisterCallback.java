/*
 * Stand-in for Umeng push's registration callback (com.umeng.message.api): told whether the device
 * could register with the push service.
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
