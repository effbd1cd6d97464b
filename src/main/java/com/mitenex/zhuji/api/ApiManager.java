/*
 * Keeps one OkHttpClient in a lazily created singleton and builds Retrofit service proxies on it,
 * with Gson for bodies and RxJava Observables as return types. Every configRetrofit call makes a
 * fresh Retrofit for its baseUrl, but all of them share that one client.
 */
package com.mitenex.zhuji.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理：所有接口共用一个 OkHttpClient，按 baseUrl 生成 Retrofit 接口
 */
public class ApiManager {

    private static ApiManager instance;

    private final OkHttpClient okHttpClient;

    private ApiManager() {
        okHttpClient = new OkHttpClient.Builder().build();
    }

    /**
     * synchronized so that two threads calling at once cannot create two instances, each with its
     * own client.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public <T> T configRetrofit(Class<T> service, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
