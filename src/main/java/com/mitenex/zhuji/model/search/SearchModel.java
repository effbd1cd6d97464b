/*
 * Runs a search request on an IO thread and hands the parsed result to a contract callback on the
 * Android main thread. The subscription is added to the caller's composite, so clearing that
 * composite cancels a pending search.
 */
package com.mitenex.zhuji.model.search;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.search.SearchContract;
import com.mitenex.zhuji.entity.search.SearchEntity;
import com.mitenex.zhuji.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchModel {

    /**
     * Passes search, type and page to the API unchanged. mCompositeSubscription must not be null,
     * because the subscription is added to it as soon as the chain is built.
     */
    public static void getNetData(String search, String type, String page, CompositeSubscription mCompositeSubscription, final SearchContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getSearch(search,type,page)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(SearchEntity searchEntity) {
                        callback.onSuccess(searchEntity);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }));
    }
}
