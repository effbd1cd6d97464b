/*
 * Declares a Retrofit API with two GET endpoints returning RxJava Observables: one loads the
 * channel data, the other loads home thread data for a channel and page, both sent as query
 * strings.
 */
package com.mitenex.zhuji.utils.api.home;

import com.mitenex.zhuji.entity.home.ChannelEntity;
import com.mitenex.zhuji.entity.home.HomeDataEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation, resolving these relative paths against the builder's base
 * URL, and each request runs only when its returned Observable is subscribed.
 */
public interface ApiService {

    /**
     * @return ChannelEntity
     */
    @GET("index/json/channel")
    Observable<ChannelEntity> getChannel();

    /**
     * @param channel channel参数
     * @param page    page参数
     * @return HomeDataEntity
     */
    @GET("index/json/thread")
    Observable<HomeDataEntity> getHomeData(@Query("channel") String channel,
                                           @Query("page") String page);

}
