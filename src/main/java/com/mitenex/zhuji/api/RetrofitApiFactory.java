/*
 * Each call builds a new BaseApiService proxy for baseUrl on ApiManager's shared client.
 */
package com.mitenex.zhuji.api;

/**
 * 按 baseUrl 取得 BaseApiService
 */
public class RetrofitApiFactory {

    public static BaseApiService getDefault(String baseUrl) {
        return ApiManager.getInstance().configRetrofit(BaseApiService.class, baseUrl);
    }
}
