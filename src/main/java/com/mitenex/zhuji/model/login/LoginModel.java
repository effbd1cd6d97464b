/*
 * Handles two requests for the login screen: logging in with a username and password against the
 * forum server, and fetching a WebEntity of domain data by type from the app server. Both run on
 * the IO scheduler, deliver on the main thread, and are registered with the caller's
 * CompositeSubscription so they can be cancelled later. After a successful login, the user's uid,
 * name and avatar also go to ImUtils.loginIM, so one login call drives both the app callback and
 * the IM sign-in.
 */
package com.mitenex.zhuji.model.login;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.login.LoginContract;
import com.mitenex.zhuji.entity.login.LoginEntity;
import com.mitenex.zhuji.entity.login.WebEntity;
import com.mitenex.zhuji.utils.ImUtils;
import com.mitenex.zhuji.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginModel {
    public static void login(String username, String password, CompositeSubscription mCompositeSubscription,
                             final LoginContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .getLoginData(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A login error prints the stack trace and shows a toast, but the callback
                        // is never called.
                        e.printStackTrace();
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(LoginEntity loginEntity) {
                        // The callback runs before the IM login, so the caller receives the entity
                        // even if reading its data or signing into IM fails afterwards.
                        callback.onSuccess(loginEntity);
                        LoginEntity.DataBean data = loginEntity.getData();
                        ImUtils.loginIM(data.getUid(), data.getUsername(), data.getAvatar());
                    }
                })
        );
    }

    public static void getDomain(String type, CompositeSubscription mCompositeSubscription,
                             final LoginContract.MvpCallbackDoMain callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.portal.example/")
                .getDomain(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WebEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A domain error is also reported only by a toast.
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(WebEntity domainEntity) {
                        callback.onSuccess(domainEntity);
                    }
                })
        );
    }

}
