/*
 * Uploads one image file as multipart form data under the name Filedata and hands the server's raw
 * reply text to a ContentContract callback. The request runs on the io scheduler, results arrive
 * on the main thread, and the subscription joins the caller's CompositeSubscription so it can be
 * cancelled.
 */
package com.mitenex.zhuji.model.base;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.base.ContentContract;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContentModel {

    public static void updateImg(String token, String path, CompositeSubscription mCompositeSubscription,
                                  final ContentContract.MvpCallback callback) {
        // A null path throws NullPointerException here, before any request. A missing file fails
        // later, when the body is written, and reaches onError.
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .updateImg(token, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // If reading the body throws, the exception is only printed and neither
                        // callback runs.
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
