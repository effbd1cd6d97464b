/*
 * Wraps three network calls, a hot-circle list, a topic list and a like, each run on an IO thread
 * with results delivered to a contract callback on the main thread. Every subscription goes into
 * the caller's CompositeSubscription, so the owner can cancel all pending requests together.
 * Errors show a toast and then call the callback's onFailure. The like request uses a different
 * base URL from the two list requests and returns raw body text instead of a parsed entity.
 */
package com.mitenex.zhuji.model.zhujicircle;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.zhujicircle.CircleAndTopicContract;
import com.mitenex.zhuji.entity.zhujicircle.HotChannelEntity;
import com.mitenex.zhuji.entity.zhujicircle.HotCircleEntity;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CircleAndTopicModel {

    /**
     * Fetches the hot circle list for the given time value. onSuccess receives the parsed
     * HotCircleEntity, and onFailure runs after the toast on any request or parse error.
     */
    public static void getCircleData(String time, CompositeSubscription mCompositeSubscription, final CircleAndTopicContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getHotCircle(time)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HotCircleEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(HotCircleEntity responseBody) {
                        callback.onSuccess(responseBody);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }));
    }

    /**
     * Same flow as getCircleData, but it sends token and time and yields a HotChannelEntity to the
     * topic callback.
     */
    public static void getTopicData(String token,String time, CompositeSubscription mCompositeSubscription, final CircleAndTopicContract.MvpCallbackTopic callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getTopicCircle(token,time)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HotChannelEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure handling matches getCircleData: the toast comes first, then the
                        // topic callback's onFailure, which receives no error detail.
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(HotChannelEntity responseBody) {
                        callback.onSuccess(responseBody);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }));
    }

    /**
     * Sends a like for tid using token and passes the response to the callback as a plain string,
     * because this API call returns a raw ResponseBody.
     */
    public static void getLikeNetData(final String token, final String tid, CompositeSubscription mCompositeSubscription, final CircleAndTopicContract.MvpCallbackLike callback) {

        mCompositeSubscription.add(RetrofitApiFactory
                .getDefault("http://bbs.site.example/")
                .getLike(token,tid)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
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
                        try {
                            // string() reads the whole body into memory and closes it, so it can
                            // be called only once per response.
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }));
    }
}
