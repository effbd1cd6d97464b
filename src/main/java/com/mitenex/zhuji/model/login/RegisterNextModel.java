/*
 * Submits the final registration request with username, password, mobile number and verification
 * code. The raw response text goes to a RegisterNextContract callback. The call runs on the IO
 * scheduler and is observed on the main thread, and its subscription joins the caller's composite
 * so it can be cancelled along with the screen's other requests.
 */
package com.mitenex.zhuji.model.login;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.login.RegisterNextContract;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RegisterNextModel {

    /**
     * All four values are forwarded as given. The verification code is not checked here and is
     * expected to come from the earlier SMS step.
     */
    public static void register(String username, String password, String mobile, String verifycode, CompositeSubscription mCompositeSubscription,
                                  final RegisterNextContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .getRegister(username, password, mobile, verifycode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed body read shows the network toast, and the callback is not
                            // called.
                            ToastUtils.showShort("网络不稳定，请稍后再试");
                        }
                    }
                }));
    }
}
