/*
 * Loads three kinds of home-page data, each through its own static method: paged channel content,
 * banner rotation data and weather for a location. Each method follows the same path:
 * RetrofitApiFactory builds a service for a base address, the request runs on the IO scheduler,
 * and results return on the main thread. Each subscription joins the caller's
 * CompositeSubscription, so the caller can unsubscribe them all at once. The three methods share
 * no state and can be called in any order, and weather uses a different host and port from the
 * other two.
 */
package com.mitenex.zhuji.model.home;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.home.PageContract;
import com.mitenex.zhuji.entity.home.HomeDataEntity;
import com.mitenex.zhuji.entity.home.RotationEntity;
import com.mitenex.zhuji.entity.home.WeatherEntity;
import com.mitenex.zhuji.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PageModel {
    /**
     * channel and page are sent to the server, but favMessage is never sent; it is only passed
     * back unchanged through onFailure when the request fails.
     */
    public static void getNetData(String channel, String page, final String favMessage, CompositeSubscription mCompositeSubscription,
                                  final PageContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.portal.example/")
                .getHomeData(channel, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeDataEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure(favMessage);
                    }

                    @Override
                    public void onNext(HomeDataEntity homeDataEntity) {
                        callback.onSuccess(homeDataEntity);
                    }
                })
        );
    }

    public static void getBannerData(String channel, String stype, CompositeSubscription mCompositeSubscription,
                                     final PageContract.BannerMvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.portal.example/")
                .getBannerData(channel, stype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RotationEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        // A banner failure always reports the fixed string "-1" rather than any
                        // detail from the error.
                        callback.onFailure("-1");
                    }

                    @Override
                    public void onNext(RotationEntity rotationEntity) {
                        callback.onBannerData(rotationEntity);
                    }
                })
        );
    }

    public static void getWeatherData(String location, CompositeSubscription mCompositeSubscription,
                                     final PageContract.WeatherMvpCallback callback) {
        // Weather comes from a separate host, so it can fail while the other requests succeed.
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://weatherapi.portal.example:8080/")
                .getWeather(location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WeatherEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only a toast is shown and WeatherMvpCallback is not told, so a
                        // caller waiting for weather data hears nothing.
                        ToastUtils.showShort("天气数据异常");
                    }

                    @Override
                    public void onNext(WeatherEntity weatherEntity) {
                        callback.onWeatherData(weatherEntity);
                    }
                })
        );
    }
}
