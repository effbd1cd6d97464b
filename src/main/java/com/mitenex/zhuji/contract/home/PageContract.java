/*
 * Declares the home-page MVP types: three callback interfaces whose failure methods carry a String
 * message, a View, and a presenter typed to it. The View takes HomeDataEntity for the first and
 * later pages, RotationEntity for both banner and channel data, and WeatherEntity for weather.
 */
package com.mitenex.zhuji.contract.home;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.entity.home.HomeDataEntity;
import com.mitenex.zhuji.entity.home.RotationEntity;
import com.mitenex.zhuji.entity.home.WeatherEntity;

public interface PageContract {

    interface MvpCallback {
        void onSuccess(HomeDataEntity entity);

        void onFailure(String msg);
    }

    interface BannerMvpCallback {
        void onBannerData(RotationEntity entity);

        void onFailure(String msg);
    }

    interface WeatherMvpCallback {
        void onWeatherData(WeatherEntity entity);

        void onFailure(String msg);
    }


    interface View {
        void setData(HomeDataEntity entity);

        void setBannerData(RotationEntity entity);

        /**
         * setChannelData takes the same RotationEntity type as setBannerData, so the two results
         * cannot be told apart by type.
         */
        void setChannelData(RotationEntity entity);

        void setMoreData(HomeDataEntity entity);

        void setFailure(String data);

        void setWeatherData(WeatherEntity entity);

    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * loadData and loadMoreData share the page, favMessage parameter order.
         */
        public abstract void loadData(String page, String favMessage);

        public abstract void loadMoreData(String page, String favMessage);

        public abstract void channelData(String stype);

        public abstract void bannerData(String stype);

        public abstract void weatherData(String location);
    }
}
