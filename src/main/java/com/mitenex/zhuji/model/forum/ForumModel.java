/*
 * Fetches a page of forum content for a forum id. There are two endpoints, getForum and getForum2,
 * and both return BBSContentEntity to the same ForumContract callback. Each request runs on the io
 * scheduler and delivers on the main thread. It is added to the caller's CompositeSubscription so
 * it can be cancelled. Errors show a toast and call onFailure.
 */
package com.mitenex.zhuji.model.forum;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.forum.ForumContract;
import com.mitenex.zhuji.entity.forum.BBSContentEntity;
import com.mitenex.zhuji.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumModel {

    /**
     * The content comes from the getForum endpoint. A success calls onSuccess with the parsed
     * entity, and a network or parse error calls onFailure after the toast.
     */
    public static void getNetData(String fid, String page, CompositeSubscription mCompositeSubscription,
                                  final ForumContract.MvpCallback callback) {

        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getForum(fid, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BBSContentEntity>() {
                    // RxJava calls onStart before the source emits. This override only defers to
                    // the base method, which does nothing.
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
                    public void onNext(BBSContentEntity bbsContentEntity) {

                        callback.onSuccess(bbsContentEntity);


                    }
                }));
    }
    /**
     * This matches getNetData step for step but calls getForum2. Because both share one callback
     * type, the caller cannot tell from the callback which endpoint produced a result.
     */
    public static void getNetData2(String fid, String page, CompositeSubscription mCompositeSubscription,
                                  final ForumContract.MvpCallback callback) {

        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getForum2(fid, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BBSContentEntity>() {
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
                    public void onNext(BBSContentEntity bbsContentEntity) {

                        callback.onSuccess(bbsContentEntity);


                    }
                }));
    }
}
