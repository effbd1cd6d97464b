/*
 * Offers the same two phone requests as the binding flow, an SMS code request and a number update,
 * but reports to an UpdatePhoneContract callback. getSmsCode always sends "1" as the last argument
 * of getMySmsCode instead of taking it from the caller. Both requests return raw text from a
 * ResponseBody, read on the main thread and handed to onSuccess for the caller to parse. Both are
 * added to the caller's CompositeSubscription.
 */
package com.mitenex.zhuji.model.login;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.login.UpdatePhoneContract;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UpdatePhoneModel {

    public static void getSmsCode(String mobile, String imgcode, String mask, CompositeSubscription mCompositeSubscription,
                                  final UpdatePhoneContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .getMySmsCode(mobile, imgcode, mask, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An SMS request error shows a toast and leaves the callback uncalled.
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once here; a read IOException is caught below and
                            // never reaches onError.
                            String s = responseBody.string();
                            callback.onSuccess(s);
                        } catch (IOException e) {
                            ToastUtils.showShort("数据解析错误");
                            e.printStackTrace();
                        }
                    }
                })
        );
    }

    public static void getUpdatePhone(String token, String mobile, String verifycode, CompositeSubscription mCompositeSubscription,
                                      final UpdatePhoneContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .getUpdatePhone(token, mobile, verifycode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a network or request error calls onFailure, and it does so before
                        // the toast.
                        callback.onFailure();
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            callback.onSuccess(s);
                        } catch (IOException e) {
                            // If the body cannot be read, neither onSuccess nor onFailure is
                            // called.
                            ToastUtils.showShort("数据解析错误");
                            e.printStackTrace();
                        }
                    }
                })
        );
    }

}
