/*
 * Sends login-screen requests and routes each reply to a matching mView method. Update checks and
 * invite codes go through UserLoginModel with an MvpCallback, while user info, the verification
 * code and the menu list subscribe to Rx observables directly here. Every request is tied to the
 * shared mComposite: the model calls receive it, and the direct subscriptions are added to it. The
 * model paths report failure through setFailure, while the direct paths show a toast on error and
 * never call setFailure.
 */
package com.mitenex.zhuji.presenter.login;

import android.text.TextUtils;

import com.mitenex.zhuji.api.BaseApiServiceImpl;
import com.mitenex.zhuji.api.HttpResultSubscriber;
import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.login.UserLoginContract;
import com.mitenex.zhuji.entity.MenuBean;
import com.mitenex.zhuji.entity.UserBean;
import com.mitenex.zhuji.model.login.UserLoginModel;
import com.mitenex.zhuji.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserLoginPresenter extends UserLoginContract.Presenter {

    @Override
    public void setUpdateData(String time) {
        // The reply string is passed to the view unparsed, and any failure the model reports
        // becomes a bare setFailure with no detail.
        UserLoginModel.updateNew(time, mComposite, new UserLoginContract.MvpCallback() {
            @Override
            public void onSuccess(String result) {
                mView.setUpdateData(result);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }

    @Override
    public void setInvite(String uuid, String invitecode, String mobile, String verifycode) {
        // Unlike getInvite, the reply is not checked for a code field here, so a reply with a
        // nonzero code still arrives through setInvite as a raw string.
        UserLoginModel.setInvite(uuid, invitecode, mobile, verifycode,mComposite, new UserLoginContract.MvpCallback() {
            @Override
            public void onSuccess(String result) {
                mView.setInvite(result);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }

    @Override
    public void getInvite(String uuid) {
        UserLoginModel.getInvite(mComposite, uuid, new UserLoginContract.MvpCallback() {
            @Override
            public void onSuccess(String result) {
                // Only a reply whose "code" is 0 yields an invite code: {"code":0,"data":"X"}
                // calls setInviteCode("X"), while {"code":2} calls setFailure. getInt and
                // getString throw JSONException when the key is missing, so a reply without code,
                // or a code-0 reply without data, also ends in setFailure.
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 0) {
                        String data = object.getString("data");

                        mView.setInviteCode(data);
                    } else {
                        mView.setFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.setFailure();
                }
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }

    @Override
    public void userInfoCode(String uuid) {
        // The observable from getUserInfoCode is subscribed directly and its subscription is added
        // to mComposite. An error only shows the message passed to onFiled as a toast, so the view
        // is never told the lookup failed.
        mComposite.add(BaseApiServiceImpl.getUserInfoCode(uuid).subscribe(new HttpResultSubscriber<UserBean>() {


            @Override
            public void onSuccess(UserBean userBean) {
                mView.userInfoCode(userBean);
            }

            @Override
            public void onFiled(String message) {
                ToastUtils.showShort(message);
            }
        }));
    }

    @Override
    public void sendCode(String phone) {
        // The service is built against a fixed base URL on every call. The request runs on the io
        // scheduler and the callbacks on the Android main thread, which onNext needs because it
        // shows toasts and calls the view.
        mComposite.add(RetrofitApiFactory.getDefault("http://app.example/").sendCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network error only shows a fixed toast asking the user to try
                                // again later, and the view gets no callback.
                                ToastUtils.showShort("网络不稳定，请稍后再试");
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // string() consumes the body, so it is read once. optString
                                    // returns an empty string for a missing key, so {} or
                                    // {"msg":""} counts as success and calls sendCodeSucress,
                                    // while any non-empty msg is shown as a toast instead. An
                                    // unreadable body or invalid JSON is only printed, leaving the
                                    // view with neither outcome.
                                    String string = responseBody.string();
                                    JSONObject obj = new JSONObject(string);
                                    String msg = obj.optString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort(msg);
                                    } else {
                                        mView.sendCodeSucress();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                ));
    }

    @Override
    public void getMenuList() {
        // This follows the same direct pattern as userInfoCode: the menu list goes to getUserMenu,
        // and an error only becomes a toast.
        mComposite.add(BaseApiServiceImpl.getUserMenu().subscribe(new HttpResultSubscriber<List<MenuBean>>() {

            @Override
            public void onSuccess(List<MenuBean> menuList) {
                mView.getUserMenu(menuList);
            }

            @Override
            public void onFiled(String message) {
                ToastUtils.showShort(message);
            }
        }));
    }
}
