/*
 * Sends a password change for the signed-in user, made up of a token, a type, the old password and
 * the new one. The raw response text goes to a ResetPassContract callback, with the request on the
 * IO scheduler, results on the main thread, and the subscription held in the caller's composite.
 */
package com.mitenex.zhuji.model.login;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.login.ResetPassContract;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ResetPassModel {

    /**
     * No value is checked locally; whether the old password is accepted is decided by the server
     * and carried in the returned text.
     */
    public static void resetPass(String token, String type, String oldpwd, String newpwd, CompositeSubscription mCompositeSubscription,
                                  final ResetPassContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .resetPass(token, type, oldpwd, newpwd)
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
                            // A failed body read is passed to this subscriber's onError, which
                            // shows the same toast as a transport failure.
                            onError(e);
                        }
                    }
                }));
    }
}
