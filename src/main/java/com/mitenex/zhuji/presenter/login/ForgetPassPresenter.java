package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.ForgetPassContract;
import com.mitenex.zhuji.contract.login.RegisterContract;
import com.mitenex.zhuji.model.login.ForgetPassModel;

/**
 * Password recovery. Both calls use RegisterContract.MvpCallback and declare only onSuccess, so
 * failures never reach the view.
 */
public class ForgetPassPresenter extends ForgetPassContract.Presenter {

    @Override
    public void forgetPass(String url, String smscode, String access_token) {
        ForgetPassModel.forgetPass(url, smscode, access_token, mComposite, new RegisterContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setPass(str);
            }
        });
    }

    @Override
    public void getSmsCode(String url, String smscode, String access_token) {
        // Sends the verification code that forgetPass later needs.
        ForgetPassModel.getSmsCode(url, smscode, access_token, mComposite, new RegisterContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setData(str);
            }
        });
    }
}
