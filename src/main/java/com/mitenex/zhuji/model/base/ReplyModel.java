/*
 * Sends a reply through getReplyTo and passes the raw server text to a ReplyContract callback. The
 * request runs on the IO scheduler, its result arrives on the Android main thread, and the
 * subscription joins the caller's CompositeSubscription, so it is cancelled together with the
 * caller's other requests.
 */
package com.mitenex.zhuji.model.base;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.base.ReplyContract;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ReplyModel {

    /**
     * Forwards token, action, message and tid unchanged; an error shows a toast and calls
     * onFailure.
     */
    public static void replyTo(String token, String action, String message, String tid, CompositeSubscription mCompositeSubscription,
                                  final ReplyContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .getReplyTo(token, action, message, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // If reading the body throws, only the stack trace is printed and the
                        // callback gets nothing for this reply.
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
