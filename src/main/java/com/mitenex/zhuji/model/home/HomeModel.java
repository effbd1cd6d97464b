/*
 * Fetches the channel list for a given time value and hands it to a HomeContract callback. The
 * request is built by RetrofitApiFactory, runs on the IO scheduler, and delivers its result or
 * error on the Android main thread. The subscription is added to the caller's
 * CompositeSubscription so the caller can cancel it, for instance when its screen goes away.
 */
package com.mitenex.zhuji.model.home;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.home.HomeContract;
import com.mitenex.zhuji.entity.home.ChannelEntity;
import com.mitenex.zhuji.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeModel {
    public static void getNetData(final String time, CompositeSubscription mCompositeSubscription,
                                  final HomeContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.portal.example/")
                .getChannel(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChannelEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, network or conversion, shows a toast and then calls
                        // onFailure, which takes no arguments here.
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(ChannelEntity channelEntity) {
                        callback.onSuccess(channelEntity);
                    }
                })
        );
    }
}
