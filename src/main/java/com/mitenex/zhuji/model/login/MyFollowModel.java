/*
 * Reads the user's follow list and removes a follow, both on the forum server and both with the
 * user's token. getMyFollow receives a parsed MyFollowEntity, while delFollow receives a raw
 * ResponseBody and passes its text to a separate MvpCallbackFollow callback. Each request runs on
 * the IO scheduler, reports on the main thread and is added to the caller's CompositeSubscription,
 * which lets the caller cancel both with one call.
 */
package com.mitenex.zhuji.model.login;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.login.MyFollowContract;
import com.mitenex.zhuji.entity.login.MyFollowEntity;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyFollowModel {

    public static void getMyFollow(String token, String time, CompositeSubscription mCompositeSubscription,
                                     final MyFollowContract.MvpCallback callback) {
        // time is sent as given alongside the token; nothing here checks or formats it.
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .getMyFollow(token, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyFollowEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed list request only shows a toast and calls nothing on the
                        // callback.
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(MyFollowEntity myFollowEntity) {
                        callback.onSuccess(myFollowEntity);
                    }
                })
        );
    }

    public static void delFollow(String token, String fuid, CompositeSubscription mCompositeSubscription,
                                     final MyFollowContract.MvpCallbackFollow callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .delFollow(token, fuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    // delFollow shows a toast on failure and does not call the callback.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads and consumes the whole body and may throw
                            // IOException, so it happens inside the try.
                            String s = responseBody.string();
                            callback.onSuccess(s);
                        } catch (IOException e) {
                            // A read failure shows the same network toast as a request error, so
                            // the user cannot tell the two apart, and the callback is not called.
                            e.printStackTrace();
                            ToastUtils.showShort("网络不稳定，请稍后再试");
                        }
                    }
                })
        );
    }

}
