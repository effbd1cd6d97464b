/*
 * Loads and updates user account data for the view. userinfo, setUpdateData and setInvite go
 * through UserInfoModel and report failure with setFailure. userInfoCode and getMenuList call
 * BaseApiServiceImpl directly and show the failure message as a toast. sendCode builds its own
 * Retrofit request and reads the JSON body itself. Every subscription made directly in this class
 * is added to mComposite, the same container the model calls receive.
 */
package com.mitenex.zhuji.presenter.login;

import android.text.TextUtils;

import com.mitenex.zhuji.api.BaseApiServiceImpl;
import com.mitenex.zhuji.api.HttpResultSubscriber;
import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.login.UserInfoContract;
import com.mitenex.zhuji.entity.MenuBean;
import com.mitenex.zhuji.entity.UserBean;
import com.mitenex.zhuji.model.login.UserInfoModel;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoPresenter extends UserInfoContract.Presenter {

    @Override
    public void userinfo(String token, String uuid) {
        UserInfoModel.userInfo(token, uuid, mComposite, new UserInfoContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setData(str);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }

    @Override
    public void setUpdateData(String time) {
        // This call takes only time and no token. The result string goes to setUpdateData.
        UserInfoModel.updateNew(time, mComposite, new UserInfoContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setUpdateData(str);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }

    @Override
    public void setInvite(String token, String invitecode, String uuid, String mobile, String verifycode) {
        // All five values are forwarded to the model in this order, and the raw response goes to
        // setInvite.
        UserInfoModel.setInvite(token, invitecode, uuid, mobile, verifycode, mComposite, new UserInfoContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setInvite(str);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }

    @Override
    public void userInfoCode(String access_token) {
        // The UserBean delivered by HttpResultSubscriber goes to userInfoCode. On failure the
        // message is shown as a toast and the view gets nothing.
        mComposite.add(BaseApiServiceImpl.getUserInfoCode(access_token).subscribe(new HttpResultSubscriber<UserBean>() {
            @Override
            public void onSuccess(UserBean list) {
                mView.userInfoCode(list);
            }

            @Override
            public void onFiled(String message) {
                ToastUtils.showShort(message);
            }
        }));
    }

    @Override
    public void sendCode(String access_token) {
        // Builds a client for a fixed base address instead of using BaseApiServiceImpl. The
        // request runs on the io scheduler, and onNext and onError arrive on the Android main
        // thread, which is needed because both show toasts or call the view.
        mComposite.add(RetrofitApiFactory.getDefault("https://app.portal.example/").sendCode(access_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure shows a fixed toast and never reaches the view.
                        ToastUtils.showShort("网络不稳定，请稍后再试");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // OkHttp's string() reads the whole body in one call and throws
                            // IOException if the read fails.
                            String json = responseBody.string();
                            JSONObject jsonObject = new JSONObject(json);
                            // optString returns "" when msg is missing. So a body of {"code":0}
                            // leads to sendCodeSucress, while {"msg":"x"} shows x as a toast and
                            // the view is not told of success.
                            String msg = jsonObject.optString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showShort(msg);
                            } else {
                                mView.sendCodeSucress();
                            }
                        } catch (IOException | JSONException e) {
                            // If the body can't be read or parsed, the error is printed and the same
                            // toast as for transport errors is shown. The view is not notified.
                            e.printStackTrace();
                            ToastUtils.showShort("网络不稳定，请稍后再试");
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }));
    }

    @Override
    public void getMenuList() {
        // The parsed menu list goes to getUserMenu, and on failure the message is shown as a
        // toast.
        mComposite.add(BaseApiServiceImpl.getUserMenu().subscribe(new HttpResultSubscriber<List<MenuBean>>() {
            @Override
            public void onSuccess(List<MenuBean> list) {
                mView.getUserMenu(list);
            }

            @Override
            public void onFiled(String message) {
                ToastUtils.showShort(message);
            }
        }));
    }
}
