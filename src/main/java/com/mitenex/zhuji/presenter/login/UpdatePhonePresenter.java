/*
 * Changes the account's phone number in two calls through UpdatePhoneModel: getSmsCode requests a
 * code for the mobile number, then getUpdatePhone submits that code with the token. A failed code
 * request reaches no view method, while a failed update calls mView.onFailure.
 */
package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.UpdatePhoneContract;
import com.mitenex.zhuji.model.login.UpdatePhoneModel;

public class UpdatePhonePresenter extends UpdatePhoneContract.Presenter {

    @Override
    public void getSmsCode(String mobile, String imgcode,String mask) {
        UpdatePhoneModel.getSmsCode(mobile, imgcode,mask, mComposite, new UpdatePhoneContract.MvpCallback() {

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
    public void getUpdatePhone(String token, String mobile, String verifycode) {
        UpdatePhoneModel.getUpdatePhone(token, mobile, verifycode, mComposite, new UpdatePhoneContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setUpdatePhone(str);
            }

            @Override
            public void onFailure() {
                mView.onFailure();
            }
        });
    }
}
