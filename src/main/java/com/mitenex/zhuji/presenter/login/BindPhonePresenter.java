/*
 * Runs both steps through BindPhoneModel: first getSmsCode to request a code, then getBindPhone to
 * submit it. Each step passes raw response strings to its own view method.
 */
package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.BindPhoneContract;
import com.mitenex.zhuji.model.login.BindPhoneModel;

/**
 * Binds a phone number to the account behind token.
 */
public class BindPhonePresenter extends BindPhoneContract.Presenter {

    @Override
    public void getSmsCode(String mobile, String imgcode,String mask,String changemobile) {
        // All four values, including changemobile, are forwarded unchanged. A failed code request
        // reaches no view method.
        BindPhoneModel.getSmsCode(mobile, imgcode,mask,changemobile, mComposite, new BindPhoneContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setData(str);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void getBindPhone(String token, String mobile, String verifycode) {
        // Sends the request through the model's getUpdatePhone. The response string goes to
        // setBindPhone, and a failure calls mView.onFailure.
        BindPhoneModel.getUpdatePhone(token, mobile, verifycode, mComposite, new BindPhoneContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setBindPhone(str);
            }

            @Override
            public void onFailure() {
                mView.onFailure();
            }
        });
    }
}
