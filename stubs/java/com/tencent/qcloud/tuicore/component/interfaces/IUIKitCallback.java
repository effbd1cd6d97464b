/*
 * Stand-in for TUIKit's IUIKitCallback (com.tencent.qcloud.tuicore.component.interfaces): the
 * answer to a TUIKit request.
 */
package com.tencent.qcloud.tuicore.component.interfaces;

public interface IUIKitCallback<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
