/*
 * Loads the parts of one home page tab through PageModel and hands each result to a matching view
 * method. The methods come in pairs that share one model request and differ only in the view
 * method they call. Every failure except weather goes to setFailure, carrying the model's message.
 */
package com.mitenex.zhuji.presenter.home;

import com.mitenex.zhuji.contract.home.PageContract;
import com.mitenex.zhuji.entity.home.HomeDataEntity;
import com.mitenex.zhuji.entity.home.RotationEntity;
import com.mitenex.zhuji.entity.home.WeatherEntity;
import com.mitenex.zhuji.model.home.PageModel;

/**
 * Presenter for a home page tab. The channel given to the constructor is passed to every
 * PageModel call except weather.
 */
public class PagePresenter extends PageContract.Presenter {

    /**
     * Package-private. It is set once by the constructor and never reassigned in this class.
     */
    String channel;

    public PagePresenter(String channel){
        this.channel = channel;
    }

    @Override
    public void loadData(String page, String favMessage) {
        // page and favMessage are passed through unchanged. The result goes to setData, and a
        // failure forwards the model's message.
        PageModel.getNetData(channel,page, favMessage, mComposite, new PageContract.MvpCallback() {

            @Override
            public void onSuccess(HomeDataEntity homeDataEntity) {
                mView.setData(homeDataEntity);
            }

            @Override
            public void onFailure(String message) {
                mView.setFailure(message);
            }
        });
    }

    @Override
    public void loadMoreData(String page, String favMessage) {
        // Sends the same request as loadData, so only the page value the caller passes differs.
        // The result goes to setMoreData instead.
        PageModel.getNetData(channel,page, favMessage, mComposite, new PageContract.MvpCallback() {

            @Override
            public void onSuccess(HomeDataEntity homeDataEntity) {
                mView.setMoreData(homeDataEntity);
            }

            @Override
            public void onFailure(String message) {
                mView.setFailure(message);
            }
        });
    }

    @Override
    public void bannerData(String stype) {
        // stype and the tab's channel select what getBannerData returns. The RotationEntity goes
        // to setBannerData.
        PageModel.getBannerData(channel,stype, mComposite, new PageContract.BannerMvpCallback() {

            @Override
            public void onBannerData(RotationEntity rotationEntity) {
                mView.setBannerData(rotationEntity);
            }

            @Override
            public void onFailure(String message) {
                mView.setFailure(message);
            }
        });
    }

    @Override
    public void channelData(String stype) {
        // Sends the same getBannerData request as bannerData, but the RotationEntity goes to
        // setChannelData. Callers tell the two apart only by the stype they pass.
        PageModel.getBannerData(channel,stype, mComposite, new PageContract.BannerMvpCallback() {

            @Override
            public void onBannerData(RotationEntity rotationEntity) {
                mView.setChannelData(rotationEntity);
            }

            @Override
            public void onFailure(String message) {
                mView.setFailure(message);
            }
        });
    }

    /**
     * Weather uses only the location passed in, not the channel. Its failures are dropped without a
     * notice.
     */
    @Override
    public void weatherData(String location) {
        PageModel.getWeatherData(location,mComposite, new PageContract.WeatherMvpCallback() {

            @Override
            public void onWeatherData(WeatherEntity weatherEntity) {
                mView.setWeatherData(weatherEntity);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
}
