/*
 * Supplies Transformers for compose(). Both move the upstream subscription, including the network
 * call, onto the IO scheduler and deliver results on the Android main thread; httpRusult2 also
 * unwraps BaseResult before delivery.
 */
package com.mitenex.zhuji.api;

import com.mitenex.zhuji.entity.base.BaseResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 请求结果处理：在IO线程请求，主线程回调
 */
public class RxResultHelper {

    /**
     * 直接返回接口结果
     */
    public static <T> Observable.Transformer<T, T> httpRusult() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 拆开 BaseResult：成功时返回 data，否则以服务器的 msg 报错
     */
    public static <T> Observable.Transformer<BaseResult<T>, T> httpRusult2() {
        return new Observable.Transformer<BaseResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResult<T>> observable) {
                return observable
                        .map(new Func1<BaseResult<T>, T>() {
                            @Override
                            public T call(BaseResult<T> result) {
                                // The map sits before observeOn, so unwrapping runs on the IO
                                // thread. A RuntimeException thrown here is caught by map and sent
                                // on as onError. The success check comes first, and the login
                                // check runs only when it fails.
                                if (result.surcess()) {
                                    return result.data;
                                }
                                if (result.isNoLogin()) {
                                    throw new RuntimeException("登录已失效，请重新登录");
                                }
                                // A null msg gives an exception with a null message, which
                                // HttpResultSubscriber turns into its generic network prompt.
                                throw new RuntimeException(result.msg);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
