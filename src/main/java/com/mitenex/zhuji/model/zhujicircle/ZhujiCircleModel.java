/*
 * Loads three paginated lists that all yield a LatestCircleEntity: one by fid, one with only a
 * page and one with a token. It also sends likes and replies. Each is one Retrofit request run on
 * an IO thread, with results delivered on the Android main thread. The three list loaders share
 * ZhujiCircleContract.MvpCallback, so a presenter may reuse one callback for any of them. Like and
 * reply go to a different base URL and hand the callback the raw response text. Every subscription
 * is added to the caller's composite, so the owner can cancel all outstanding requests at once.
 */
package com.mitenex.zhuji.model.zhujicircle;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.zhujicircle.ZhujiCircleContract;
import com.mitenex.zhuji.entity.zhujicircle.LatestCircleEntity;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ZhujiCircleModel {

    /**
     * Requests the given page of the list for fid. Both values pass through as strings without
     * parsing, so any paging arithmetic stays with the caller. Errors show a toast, then call
     * onFailure.
     */
    public static void getNetData(String fid,String page, CompositeSubscription mCompositeSubscription, final ZhujiCircleContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getLatestCircle(fid,page)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LatestCircleEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(LatestCircleEntity latestCircleEntity) {
                        // The entity is passed on as is; an empty page is not special-cased here
                        // and reaches the callback like any other.
                        callback.onSuccess(latestCircleEntity);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }));
    }

    /**
     * Like getNetData but sends only page, with no fid or token. Results arrive through the same
     * callback type, so the callback alone cannot tell which loader produced them.
     */
    public static void getMyNetData(String page, CompositeSubscription mCompositeSubscription, final ZhujiCircleContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getMyLatestCircle(page)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LatestCircleEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(LatestCircleEntity latestCircleEntity) {
                        callback.onSuccess(latestCircleEntity);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }));
    }

    /**
     * Adds token to the paged request and is otherwise identical to getNetData, including the
     * toast followed by onFailure on error.
     */
    public static void getFriendNetData(String token,String page, CompositeSubscription mCompositeSubscription, final ZhujiCircleContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getFriendLatestCircle(token,page)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LatestCircleEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(LatestCircleEntity responseBody) {
                        callback.onSuccess(responseBody);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }));
    }

    /**
     * Sends a like for tid with token to the second base URL and returns the response text through
     * MvpCallbackLike.
     */
    public static void getLikeNetData(final String token, final String tid, CompositeSubscription mCompositeSubscription, final ZhujiCircleContract.MvpCallbackLike callback) {

        mCompositeSubscription.add(RetrofitApiFactory
                .getDefault("http://bbs.site.example/")
                .getLike(token,tid)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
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
                            // string() buffers the entire body and closes it, so the body cannot
                            // be read a second time.
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }));
    }

    /**
     * Posts a reply. token, action, message and tid go to getReplyTo unchanged, and the callback
     * gets the server's answer as text, or onFailure after the toast if the request fails.
     */
    public static void replyTo(String token, String action, String message, String tid, CompositeSubscription mCompositeSubscription, final ZhujiCircleContract.MvpCallbackReply callback) {

        // The reply uses the same base URL as the like request, not the one used by the list
        // loaders.
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .getReplyTo(token,action,message,tid)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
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
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }));
    }
}
