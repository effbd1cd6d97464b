/*
 * Static helpers that send forum-publishing requests through RetrofitApiFactory and hand the
 * results to PostPublishContract callbacks. Each method builds one Retrofit Observable and runs it
 * on the RxJava IO scheduler. Its events are delivered on the Android main thread, and its
 * subscription is registered in the caller's CompositeSubscription so that the caller can cancel
 * every pending request at once. getNetData passes on a parsed BBSForumEntity, while the other
 * methods pass on the raw response text. On any error each method shows the same toast and calls
 * onFailure. The class keeps no state; the caller owns the CompositeSubscription and decides its
 * lifetime.
 */
package com.mitenex.zhuji.model.base;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.base.PostPublishContract;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;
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
 * Has no fields and no instance methods, so calls are independent of each other and share only the
 * CompositeSubscription the caller passes in.
 */
public class PostPublishModel {

    /**
     * Fetches a BBSForumEntity through getForumVp, forwarding time unchanged as its only argument,
     * and uses a different base address from every other method in this class.
     */
    public static void getNetData(String time, CompositeSubscription mCompositeSubscription,
                                  final PostPublishContract.MvpCallbackForum callback) {
        // Adding the subscription ties the request to the caller: unsubscribing the composite
        // cancels the request so no callback runs, and if the composite is already unsubscribed
        // RxJava unsubscribes this one at once.
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.site.example/")
                .getForumVp(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BBSForumEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This runs on the main thread because of observeOn, which is why it can
                        // show a toast; any error emitted by the request Observable ends up here.
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(BBSForumEntity bBSForumEntity) {
                        // onNext is the only place results are handled, because the onCompleted
                        // that follows it does nothing.
                        callback.onSuccess(bBSForumEntity);
                    }
                }));
    }

    /**
     * Uploads the image file at path as one multipart part together with token, and passes the
     * server's reply text to callback.onSuccess.
     */
    public static void updateImg(String token, String path, CompositeSubscription mCompositeSubscription,
                                  final PostPublishContract.MvpCallbackPublish callback) {
        File file = new File(path);
        // The body wraps the file instead of reading it now, so a missing or unreadable path fails
        // later, while the request is written on the IO thread, and then reaches onError.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The form field is named Filedata and the file name is the last segment of the path; for
        // example, /sdcard/DCIM/a.jpg is sent as a.jpg.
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
                        // string() reads the whole body into memory and can consume it only once;
                        // if reading throws, the stack trace is printed and neither onSuccess nor
                        // onFailure runs for this response.
                        try {
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Requests a signature for token and time and forwards the reply as plain text without parsing
     * it, so the presenter has to interpret that text itself.
     */
    public static void getSignature(String token, String time, CompositeSubscription mCompositeSubscription,
                                  final PostPublishContract.MvpCallbackPublish callback) {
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
     * Sends tid, video_id, video_url and video_cover with token, each passed on exactly as given,
     * and returns the raw reply text through the shared publish callback.
     */
    public static void getVideo(String token, String tid, String video_id, String video_url, String video_cover, CompositeSubscription mCompositeSubscription,
                                  final PostPublishContract.MvpCallbackPublish callback) {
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
     * Same fields as setPost except that images is left out; use this variant when the post has no
     * images argument to send.
     */
    public static void setNoImagePost(String token, String action, String fid, String subject, String message, String queryid, CompositeSubscription mCompositeSubscription,
                                  final PostPublishContract.MvpCallbackPublish callback) {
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
     * images is a single String sent as given, so if several values have to be combined into it,
     * the caller must do that before this call.
     */
    public static void setPost(String token, String action, String fid, String subject, String message, String images, String queryid, CompositeSubscription mCompositeSubscription,
                                  final PostPublishContract.MvpCallbackPublish callback) {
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
     * Publishes with videourl in place of images and queryid; the reply goes to the same
     * MvpCallbackPublish type that the other publish calls use.
     */
    public static void setVideoPost(String token, String action, String fid, String subject, String message, String videourl, CompositeSubscription mCompositeSubscription,
                                  final PostPublishContract.MvpCallbackPublish callback) {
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
