/*
 * Static request helpers for loading a RecommendEntity page, replying, liking, reading like
 * details, and setting or removing a follow by fuid. Each helper reports to its own
 * NewsDetailContract callback type. Requests go to three different base addresses, run on the IO
 * scheduler, deliver on the Android main thread, and are added to the caller's
 * CompositeSubscription so that they can be cancelled together. The content and reply methods call
 * onFailure on error. The like, like-detail and follow methods only show a toast on error, so
 * their callbacks are told about success alone.
 */
package com.mitenex.zhuji.model.home;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.home.NewsDetailContract;
import com.mitenex.zhuji.entity.base.LikeDetailEntity;
import com.mitenex.zhuji.entity.home.RecommendEntity;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewsDetailModel {

    /**
     * Loads the page numbered by page for tid and type and passes the parsed RecommendEntity on;
     * token, tid, type and page are all forwarded as Strings unchanged.
     */
    public static void getNetData(String token, String tid, String type, String page, CompositeSubscription mCompositeSubscription,
                                  final NewsDetailContract.MvpCallback callback) {
        // This base address differs from the one the reply and like calls use, so those two groups
        // of requests can reach separate servers.
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.portal.example/")
                .getNewsData(token, tid, type, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                        // Unlike the like and follow methods below, this path notifies the
                        // callback, so the caller can stop waiting for content.
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(RecommendEntity recommendEntity) {
                        callback.onSuccess(recommendEntity);
                    }
                }));
    }

    /**
     * Sends the same request as ReplyModel.replyTo, but the reply text goes to MvpCallbackReply,
     * the callback type replyToPid also uses.
     */
    public static void replyTo(String token, String action, String message, String tid, CompositeSubscription mCompositeSubscription,
                                  final NewsDetailContract.MvpCallbackReply callback) {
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
     * Adds repquote to the plain reply fields and calls setReplyToPid, so a reply can refer to an
     * earlier post; the result reaches the same MvpCallbackReply as replyTo.
     */
    public static void replyToPid(String token, String action, String message, String tid, String repquote, CompositeSubscription mCompositeSubscription,
                                  final NewsDetailContract.MvpCallbackReply callback) {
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

    /**
     * Sends a like for tid with token and passes the raw reply text on; the callback type has no
     * failure path used here.
     */
    public static void getLikeNetData(String token, String tid, CompositeSubscription mCompositeSubscription,
                                  final NewsDetailContract.MvpCallbackLike callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .getLike(token, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the toast appears here; MvpCallbackLike is not notified, so caller
                        // state that waits for this result stays as it was.
                        ToastUtils.showShort("网络不稳定，请稍后再试");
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
     * Like getLikeNetData, but also sends pid, so the like applies to one post inside tid; errors
     * again produce only the toast.
     */
    public static void getLikePidNetData(String token, String tid, String pid, CompositeSubscription mCompositeSubscription,
                                  final NewsDetailContract.MvpCallbackLikePid callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://bbs.site.example/")
                .getLikePid(token, tid, pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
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
     * Needs no token; it fetches a parsed LikeDetailEntity for tid from the same base address as
     * getNetData.
     */
    public static void getDetailLikeNetData(String tid, CompositeSubscription mCompositeSubscription,
                                  final NewsDetailContract.MvpCallbackLikeDatail callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("http://app.portal.example/")
                .getDetailLike(tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LikeDetailEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(LikeDetailEntity likeDetailEntity) {
                        // The parsed entity is passed on directly, with no reading of the body
                        // text.
                        callback.onSuccess(likeDetailEntity);
                    }
                }));
    }

    /**
     * Sends a follow for fuid with token over an HTTPS base address, unlike the other calls in
     * this class.
     */
    public static void setFollow(String token, String fuid, CompositeSubscription mCompositeSubscription,
                                  final NewsDetailContract.MvpCallbackFollow callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .setFollow(token, fuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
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
     * Shares MvpCallbackFollow with setFollow, so the caller must keep track of which of the two
     * it issued, or tell them apart from the reply text.
     */
    public static void delFollow(String token, String fuid, CompositeSubscription mCompositeSubscription,
                                  final NewsDetailContract.MvpCallbackFollow callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .delFollow(token, fuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once; if reading fails, the exception is printed
                            // and the follow callback never fires.
                            callback.onSuccess(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
