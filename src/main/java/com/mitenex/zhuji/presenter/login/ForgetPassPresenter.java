/*
 * Resets a forgotten password in two calls through ForgetPassModel: getSmsCode requests a code,
 * then forgetPass sends that code with the new password. Both calls reuse RegisterContract's
 * string callback.
 */
package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.ForgetPassContract;
import com.mitenex.zhuji.contract.login.RegisterContract;
import com.mitenex.zhuji.model.login.ForgetPassModel;

public class ForgetPassPresenter extends ForgetPassContract.Presenter {

    @Override
    public void forgetPass(String mobile, String verifycode, String newpasswd) {
        // The raw response goes to setPass. A failed request reaches no view method.
        ForgetPassModel.forgetPass(mobile, verifycode, newpasswd, mComposite, new RegisterContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setPass(str);
            }
        });
    }

    @Override
    public void getSmsCode(String mobile, String imgcode, String mask) {
        ForgetPassModel.getSmsCode(mobile, imgcode, mask, mComposite, new RegisterContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setData(str);
            }
        });
    }
}
