/*
 * Backs the login screen with three requests: fetching invite data for a device uuid, checking for
 * an update by a time value, and binding an invite code without a login token. Each one builds its
 * call with RetrofitApiFactory, runs it on the IO scheduler, observes it on the main thread and
 * adds its subscription to the caller's composite. Results go to a UserLoginContract callback.
 * onSuccess receives the raw body text, and onFailure is called on both transport errors and
 * failed body reads.
 */
package com.mitenex.zhuji.model.login;

import android.os.Build;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.login.UserLoginContract;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserLoginModel {

    /**
     * Unlike the other methods, this one takes the composite as its first parameter, ahead of the
     * uuid. Callers must match this order.
     */
    public static void getInvite(CompositeSubscription mCompositeSubscription, String uuid, final UserLoginContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.portal.example/")
                .getInvite(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        // The toast informs the user, and onFailure lets the caller react to the
                        // same failure.
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed body read calls onFailure without a toast.
                            callback.onFailure();
                        }
                    }
                }));
    }

    /**
     * Matches UserInfoModel.updateNew request for request, but reports to a UserLoginContract
     * callback instead.
     */
    public static void updateNew(String time, CompositeSubscription mCompositeSubscription,
                                  final UserLoginContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.portal.example/")
                .updateNew(time)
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
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure();
                        }
                    }
                }));
    }

    /**
     * Binds an invite code using only the device uuid, with no token. The parameter order here
     * (uuid first) is not the order sent to setInviteOut below.
     */
    public static void setInvite(String uuid, String invitecode, String mobile, String verifycode, CompositeSubscription mCompositeSubscription,
                                  final UserLoginContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://app.portal.example/")
                .setInviteOut(invitecode, uuid, mobile, verifycode, "android", Build.MODEL)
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
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure();
                        }
                    }
                }));
    }
}
