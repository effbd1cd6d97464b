/*
 * Backs the user-info screen with three requests: loading a user's profile, checking for an update
 * by a time value, and binding an invite code for a signed-in user. Each runs on the IO scheduler,
 * is observed on the main thread and is added to the caller's composite. All three methods report
 * every outcome to a UserInfoContract callback. A successful read gives onSuccess with the raw
 * text, while a transport error or a failed body read gives onFailure, so the caller always hears
 * back once the request ends.
 */
package com.mitenex.zhuji.model.login;

import android.os.Build;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.login.UserInfoContract;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserInfoModel {

    /**
     * Sends the token and the uuid of the user to load. The returned profile text is not parsed
     * here.
     */
    public static void userInfo(String token, String uuid, CompositeSubscription mCompositeSubscription,
                                  final UserInfoContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .getUserInfo(token, uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        // onFailure comes after the toast, so the caller learns of the failure as
                        // well as the user.
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A body-read failure also ends in onFailure, but with no toast, only
                            // a printed stack trace.
                            callback.onFailure();
                        }
                    }
                }));
    }

    /**
     * Sends only the time value, with no token, and uses the same result handling as userInfo.
     */
    public static void updateNew(String time, CompositeSubscription mCompositeSubscription,
                                  final UserInfoContract.MvpCallback callback) {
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
     * Binds an invite code for a signed-in user. The token, the code, the uuid, the mobile number
     * and its verification code are sent together in one request.
     */
    public static void setInvite(String token, String invitecode, String uuid, String mobile, String verifycode, CompositeSubscription mCompositeSubscription,
                                  final UserInfoContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://app.portal.example/")
                .setInviteIn(token, invitecode, uuid, mobile, verifycode, "android", Build.MODEL)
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
