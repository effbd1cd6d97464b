/*
 * Fetches the forum list data for a given time and returns the BBSForumEntity to a ForumVPContract
 * callback on the main thread. The request runs on the io scheduler and is tracked by the caller's
 * CompositeSubscription. Errors show a toast and call onFailure.
 */
package com.mitenex.zhuji.model.forum;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.forum.ForumVPContract;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;
import com.mitenex.zhuji.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumVpModel {

    /**
     * time is passed to getForumVp unchanged. The single response goes to onSuccess, and any error
     * goes to onFailure after the toast.
     */
    public static void getNetData(String time, CompositeSubscription mCompositeSubscription,
                                  final ForumVPContract.MvpCallback callback) {

        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getForumVp(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BBSForumEntity>() {
                    // This only defers to the base onStart, which does nothing, so no setup
                    // happens before the request emits.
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
                    public void onNext(BBSForumEntity bbsForumEntity) {

                        callback.onSuccess(bbsForumEntity);


                    }
                }));
    }
}
