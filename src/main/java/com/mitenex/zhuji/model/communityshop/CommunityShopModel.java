/*
 * Loads data for the community shop. getNetData fetches a page of stores and getShopChannel
 * fetches the shop channel list, each into its own callback type from CommunityShopContract. Both
 * use the same pattern: the request runs on the io scheduler, results arrive on the main thread,
 * and the subscription joins the caller's CompositeSubscription. An error shows a toast and then
 * calls onFailure.
 */
package com.mitenex.zhuji.model.communityshop;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.communityshop.CommunityShopContract;
import com.mitenex.zhuji.entity.communityshop.StoreEntity;
import com.mitenex.zhuji.entity.communityshop.StoreforumEntity;
import com.mitenex.zhuji.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CommunityShopModel {
    /**
     * page is passed as a string to getShop. The parsed StoreEntity goes to onSuccess, and
     * onFailure follows the toast on any request error.
     */
    public static void getNetData(String page, CompositeSubscription mCompositeSubscription,
                                  final CommunityShopContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getShop(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StoreEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast comes before onFailure, so the message is already on screen
                        // when the caller reacts.
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(StoreEntity storeEntity) {

                        callback.onSuccess(storeEntity);

                    }


                }));
    }

    /**
     * time is the only request argument. The result goes to the separate MvpCallbackShopChannel,
     * so one presenter can receive store pages and channel data through different callbacks.
     */
    public static void getShopChannel(String time, CompositeSubscription mCompositeSubscription,
                                      final CommunityShopContract.MvpCallbackShopChannel callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getShopChannel(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StoreforumEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(StoreforumEntity storeforumEntity) {
                            callback.onSuccess(storeforumEntity);


                    }
                }));
    }
}
