/*
 * Reports a network request's outcome: a refresh by type, or a failure with a code and type.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.listener;

/**
 * 网络请求 回调
 */
public interface ReqCallback {
    void refresh(int type);

    void reqFail(int failCode, int failType);
}
