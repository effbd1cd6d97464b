/*
 * Sends two phone-binding requests to the forum server: one asks for an SMS verification code, the
 * other submits the token, the new mobile number and the code. Both return a raw ResponseBody,
 * which is read into a string on the main thread. That text goes unparsed to the same
 * BindPhoneContract callback, so the caller must parse it itself. The code enforces no order
 * between the two calls.
 */
package com.mitenex.zhuji.model.login;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.login.BindPhoneContract;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BindPhoneModel {

    /**
     * All four fields are sent as given. Here the caller chooses changemobile, while UpdatePhoneModel
     * fixes that argument.
     */
    public static void getSmsCode(String mobile, String imgcode, String mask, String changemobile, CompositeSubscription mCompositeSubscription,
                                  final BindPhoneContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .getMySmsCode(mobile, imgcode, mask, changemobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed SMS request shows a toast only; the callback receives neither
                        // onSuccess nor onFailure.
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body at once and can throw IOException; a
                            // body can be read only once, so the string is kept and passed on.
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
                                  final BindPhoneContract.MvpCallback callback) {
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
                        // Here, unlike getSmsCode, network errors do reach the callback, and
                        // onFailure runs before the toast appears.
                        callback.onFailure();
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            callback.onSuccess(s);
                        } catch (IOException e) {
                            // A read failure is not reported through onFailure; only the toast
                            // tells the user.
                            ToastUtils.showShort("数据解析错误");
                            e.printStackTrace();
                        }
                    }
                })
        );
    }
}
