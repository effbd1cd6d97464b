/*
 * Loads and edits a signed-in user's profile: fetching the profile, uploading an avatar image, and
 * changing gender, birth date, area and signature. Each method sends the token with its own fields
 * through RetrofitApiFactory and runs the call on the IO scheduler. It observes the result on the
 * main thread and adds the subscription to the caller's composite, so leaving the screen can
 * cancel pending edits. A successful read passes the raw body text to a UserUpdateContract
 * callback. A transport error shows a toast and does not call the callback. The methods do not
 * depend on each other and can be called in any order.
 */
package com.mitenex.zhuji.model.login;

import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.login.UserUpdateContract;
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

public class UserUpdateModel {

    /**
     * Asks for the same profile data as UserInfoModel.userInfo, but failures only show toasts and
     * never reach this callback.
     */
    public static void userInfo(String token, String uuid, CompositeSubscription mCompositeSubscription,
                                  final UserUpdateContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .getUserInfo(token, uuid)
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
                            // Here a failed body read shows the network toast as well as printing
                            // the stack trace.
                            ToastUtils.showShort("网络不稳定，请稍后再试");
                        }
                    }
                }));
    }

    /**
     * Uploads the image at the given local path as a multipart form part. The callback gets the
     * server's raw reply.
     */
    public static void updateAvatar(String token, String path, CompositeSubscription mCompositeSubscription,
                                  final UserUpdateContract.MvpCallback callback) {
        // new File throws NullPointerException right away if path is null, before any request is
        // built.
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The form field is named "Filedata" and the file name is the last part of the path, so
        // for "/sdcard/a/me.jpg" the server receives "me.jpg".
        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .updateAvatar(token, part)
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
                            // A failed body read prints the stack trace only; the user sees no
                            // toast and the callback is not called.
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Sends the token, the type and the gender value as given; none of them is checked against a
     * set of allowed values here.
     */
    public static void updateSex(String token, String type, String gender, CompositeSubscription mCompositeSubscription,
                                  final UserUpdateContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .updateSex(token, type, gender)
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
     * Sends year, month and day as three separate strings, unchecked, so for example "1990", "7"
     * and "15" go out exactly as passed and any date check is left to the server.
     */
    public static void updateBirth(String token, String type, String birthyear, String birthmonth, String birthday, CompositeSubscription mCompositeSubscription,
                                  final UserUpdateContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .updateBirth(token, type, birthyear, birthmonth, birthday)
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
     * Sends the area string unchanged with the token and type, and handles the result like the
     * other update methods.
     */
    public static void updateArea(String token, String type, String area, CompositeSubscription mCompositeSubscription,
                                  final UserUpdateContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .updateArea(token, type, area)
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
     * Sends the signature text in the sightml field unchanged; no escaping or length limit is
     * applied before the request.
     */
    public static void updateSignature(String token, String type, String sightml, CompositeSubscription mCompositeSubscription,
                                  final UserUpdateContract.MvpCallback callback) {
        mCompositeSubscription.add(RetrofitApiFactory.getDefault("https://bbs.portal.example/")
                .updateSignature(token, type, sightml)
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
}
