/*
 * Static network calls for the main screen: an update check by time, a login, and a domain lookup
 * by type. Each method gets the API service from RetrofitApiFactory.getDefault for its base URL
 * and runs the call on the io scheduler. Results come back on the Android main thread to a
 * MainContract callback. Every subscription is added to the caller's CompositeSubscription, so
 * unsubscribing that composite cancels any call still in flight. Every error path shows the same
 * short network-error toast.
 */
package com.mitenex.zhuji.model.base;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.base.MainContract;
import com.mitenex.zhuji.entity.login.LoginEntity;
import com.mitenex.zhuji.entity.login.WebEntity;
import com.mitenex.zhuji.utils.ImUtils;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainModel {
    /**
     * The raw response body reaches the callback as a string. A request error and a failed body
     * read both end in onFailure, so the caller hears back either way.
     */
    public static void updateNew(String time,
                                 CompositeSubscription mCompositeSubscription, final MainContract.MvpCallback callback) {

        // Adding to the caller's composite ties this request to the caller's lifetime:
        // unsubscribing the composite drops the callbacks below.
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .updateNew(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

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
                            // observeOn has already moved delivery to the main thread, so string()
                            // reads the whole body there. An IOException while reading is turned
                            // into onFailure.
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure();
                        }
                    }
                }));
    }

    /**
     * On success the callback gets the LoginEntity, then the IM login runs with the uid, username
     * and avatar from its data. On error only the toast is shown and no callback method is called.
     */
    public static void login(String username, String password, CompositeSubscription mCompositeSubscription,
                             final MainContract.MvpCallbackLogin callback) {

        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.site.example/")
                .getLoginData(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");

                    }

                    @Override
                    public void onNext(LoginEntity loginEntity) {

                        callback.onSuccess(loginEntity);
                        LoginEntity.DataBean dataBean = loginEntity.getData();
                        // This runs after callback.onSuccess, so the caller has already handled
                        // the login result when the IM login starts.
                        ImUtils.loginIM(dataBean.getUid(), dataBean.getUsername(), dataBean.getAvatar());


                    }
                }));
    }

    /**
     * The WebEntity is passed straight to the callback. Errors only show the toast, with no
     * failure callback.
     */
    public static void getDomain(String type, CompositeSubscription mCompositeSubscription,
                                 final MainContract.MvpCallbackDoMain callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getDomain(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WebEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");

                    }

                    @Override
                    public void onNext(WebEntity webEntity) {

                        callback.onSuccess(webEntity);


                    }
                }));
    }
}
