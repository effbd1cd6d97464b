/*
 * Covers the first registration step: getSmsCode asks RegisterModel for a code, and checkcode
 * verifies the code the user entered. Both report raw response strings to the view passed to the
 * constructor.
 */
package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.RegisterContract;
import com.mitenex.zhuji.model.login.RegisterModel;

public class RegisterPresenter extends RegisterContract.Presenter {

    /**
     * The constructor sets this field, and the callbacks use it rather than mView.
     */
    RegisterContract.View view;

    public RegisterPresenter(RegisterContract.View view) {
        this.view = view;
    }

    @Override
    public void getSmsCode(String mobile, String imgcode, String mask) {
        RegisterModel.getSmsCode(mobile, imgcode, mask, mComposite, new RegisterContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                view.setData(str);
            }
        });
    }

    @Override
    public void checkcode(String mobile, String verifycode) {
        // The result goes to setCheckData, kept apart from the setData used by getSmsCode.
        RegisterModel.checkCode(mobile, verifycode, mComposite, new RegisterContract.MvpCallback() {
            @Override
            public void onSuccess(String s) {
                view.setCheckData(s);
            }
        });
    }
}
