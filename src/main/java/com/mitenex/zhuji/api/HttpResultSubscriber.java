/*
 * Splits RxJava callbacks into two: each onNext value goes to onSuccess, and onError becomes
 * onFiled with a text message. onCompleted does nothing.
 */
package com.mitenex.zhuji.api;

import java.io.IOException;

import rx.Subscriber;

/**
 * 请求回调：成功走 onSuccess，失败走 onFiled（带错误信息）
 */
public abstract class HttpResultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // 网络错误给统一提示，服务器返回的错误直接给出其信息
        String message = e.getMessage();
        // An IOException, or any error with a null message, gives the fixed prompt. An error
        // thrown by RxResultHelper.httpRusult2 with a non-null msg passes that text through.
        onFiled(e instanceof IOException || message == null ? "网络不稳定，请稍后再试" : message);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    public abstract void onFiled(String message);
}
