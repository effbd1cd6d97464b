/*
 * Fetches one page of the reward list for a thread id from the app host and hands the parsed
 * RewardListEntity to a RewardListContract callback on the main thread. The subscription joins the
 * caller's CompositeSubscription so the caller can cancel it.
 */
package com.mitenex.zhuji.model.base;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.login.RewardListContract;
import com.mitenex.zhuji.entity.base.RewardListEntity;
import com.mitenex.zhuji.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardListModel {
    /**
     * tid and page go to the request unchanged. On error the toast is the only feedback;
     * callback.onSuccess runs only when an entity arrives.
     */
    public static void getRewardList(String tid, String page, CompositeSubscription mCompositeSubscription,
                                     final RewardListContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getRewardList(tid, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RewardListEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(RewardListEntity rewardListEntity) {
                        callback.onSuccess(rewardListEntity);
                    }
                }));
    }
}
