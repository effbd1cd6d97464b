/*
 * Sends comment and reply requests and hands each raw response body, read as a string, to a
 * MvpCallbackPublish callback. Each method gets a service from RetrofitApiFactory with the same
 * base URL and runs the call on the io scheduler. Results are delivered on the Android main
 * thread, and each subscription is added to the caller's CompositeSubscription, so unsubscribing
 * it cancels every pending call. Errors show a short toast and then call onFailure. updateImg
 * uploads one image file as multipart data; the other methods send only string fields.
 */
package com.mitenex.zhuji.model.base;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.base.CommentPublishContract;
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

public class CommentPublishModel {

    /**
     * A null path throws at once from the File constructor. A missing file fails only when OkHttp
     * writes the body, so it reaches onError. The part uses form name Filedata and the file's own
     * name, e.g. /sdcard/a.jpg is sent as a.jpg.
     */
    public static void updateImg(String token, String path, CompositeSubscription mCompositeSubscription,
                                  final CommentPublishContract.MvpCallbackPublish callback) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
        // Subscribing starts the request right away. Once the composite is unsubscribed, the reply
        // is dropped and no callback fires.
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .updateImg(token, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Runs on the main thread for any error the stream reports. The toast shows
                    // first, then onFailure, and onSuccess is not called for this request.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // string() reads the whole body into memory and closes it, so it can run
                        // only once. If reading throws, the exception is printed and neither
                        // onSuccess nor onFailure runs.
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Passes token, action, tid, subject, message, images and queryid to setCommentPost in that
     * order. Because all are Strings, swapping two still compiles but sends the values in the
     * wrong positions.
     */
    public static void setPost(String token, String action, String tid, String subject, String message, String images, String queryid, CompositeSubscription mCompositeSubscription,
                                  final CommentPublishContract.MvpCallbackPublish callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .setCommentPost(token, action, tid, subject, message, images, queryid)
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
                            // The body text goes to onSuccess unparsed, so the caller interprets
                            // the server's reply.
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * This overload adds repquote right after token and calls the eight-argument setCommentPost,
     * so its argument order differs from the seven-argument version.
     */
    public static void setPost(String token, String repquote, String action, String tid, String subject, String message, String images, String queryid, CompositeSubscription mCompositeSubscription,
                                  final CommentPublishContract.MvpCallbackPublish callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .setCommentPost(token, repquote, action, tid, subject, message, images, queryid)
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
     * Sends a reply through getReplyTo with the order token, action, message, tid, which puts
     * message before tid, unlike setPost.
     */
    public static void replyTo(String token, String action, String message, String tid, CompositeSubscription mCompositeSubscription,
                                  final CommentPublishContract.MvpCallbackPublish callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .getReplyTo(token, action, message, tid)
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
     * Takes the same values plus repquote at the end but calls setReplyToPid instead of
     * getReplyTo, so the overload chosen selects the service method.
     */
    public static void replyTo(String token, String action, String message, String tid, String repquote, CompositeSubscription mCompositeSubscription,
                                  final CommentPublishContract.MvpCallbackPublish callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .setReplyToPid(token, action, message, tid, repquote)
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
