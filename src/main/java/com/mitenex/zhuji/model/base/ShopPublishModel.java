/*
 * Static request helpers whose results go to ShopPublishContract callbacks. getNetData loads a
 * parsed StoreforumEntity through getShopChannel. Every other method matches the PostPublishModel
 * method of the same name: it calls the same API method with the same arguments and differs only
 * in its callback type. All requests subscribe on the IO scheduler, observe on the Android main
 * thread and are added to the caller's CompositeSubscription, so unsubscribing that composite
 * cancels them. Failures show a toast and call onFailure on the given callback.
 */
package com.mitenex.zhuji.model.base;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.base.ShopPublishContract;
import com.mitenex.zhuji.entity.communityshop.StoreforumEntity;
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

/**
 * Holds no state; each static method can be called on its own, in any order.
 */
public class ShopPublishModel {

    /**
     * Fetches a StoreforumEntity for time from the same base address that
     * PostPublishModel.getNetData uses, and passes the parsed object on unchanged.
     */
    public static void getNetData(String time, CompositeSubscription mCompositeSubscription,
                                  final ShopPublishContract.MvpCallback callback) {
        // Registering with the composite means the request dies with the caller; a result that
        // arrives after the composite is unsubscribed is never delivered.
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
                        // Delivered on the main thread; any error from the Observable, whether
                        // from the network or from converting the body, leads to this toast and
                        // then to onFailure.
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(StoreforumEntity storeforumEntity) {
                        // The entity object is handed over as it is; this method neither copies
                        // nor checks it.
                        callback.onSuccess(storeforumEntity);
                    }
                }));
    }

    /**
     * Uploads the image at path as a multipart part together with token; the reply text goes to
     * MvpCallbackPublish.
     */
    public static void updateImg(String token, String path, CompositeSubscription mCompositeSubscription,
                                  final ShopPublishContract.MvpCallbackPublish callback) {
        File file = new File(path);
        // The file is streamed while the request is sent, not read here, so a bad path shows up as
        // a call to onError instead of an exception from this method.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // Field name Filedata plus the file's own name; for example, a path ending in
        // /pics/shop.png uploads as shop.png.
        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
        // Uses the same base address as the post and signature calls below, unlike getNetData.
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
                        // The body can be read only once; a read failure is printed and no
                        // callback method runs.
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Asks for a signature using token and time; the raw text is handed on without parsing.
     */
    public static void getSignature(String token, String time, CompositeSubscription mCompositeSubscription,
                                  final ShopPublishContract.MvpCallbackPublish callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .getSignature(token, time)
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
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Posts the four video fields with token, unchanged, and passes the reply text to the publish
     * callback.
     */
    public static void getVideo(String token, String tid, String video_id, String video_url, String video_cover, CompositeSubscription mCompositeSubscription,
                                  final ShopPublishContract.MvpCallbackPublish callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .getVideo(token, tid, video_id, video_url, video_cover)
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
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Publishes without an images argument; otherwise the fields match setPost.
     */
    public static void setNoImagePost(String token, String action, String fid, String subject, String message, String queryid, CompositeSubscription mCompositeSubscription,
                                  final ShopPublishContract.MvpCallbackPublish callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .setNoImagePost(token, action, fid, subject, message, queryid)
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
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * images travels as one String, so it must already be in the form the server expects when it
     * is passed in.
     */
    public static void setPost(String token, String action, String fid, String subject, String message, String images, String queryid, CompositeSubscription mCompositeSubscription,
                                  final ShopPublishContract.MvpCallbackPublish callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .setPost(token, action, fid, subject, message, images, queryid)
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
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Publishes with videourl instead of images and queryid, reporting through the same publish
     * callback.
     */
    public static void setVideoPost(String token, String action, String fid, String subject, String message, String videourl, CompositeSubscription mCompositeSubscription,
                                  final ShopPublishContract.MvpCallbackPublish callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .setVideoPost(token, action, fid, subject, message, videourl)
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
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
