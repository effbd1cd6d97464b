package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.ResetPassContract;
import com.mitenex.zhuji.model.login.ResetPassModel;

/**
 * Changes the password for token's account.
 */
public class ResetPassPresenter extends ResetPassContract.Presenter {

    @Override
    public void resetPass(String url, String oldPass, String newPass, String token) {
        // oldPass must come before newPass. Failure is not passed to the view.
        ResetPassModel.resetPass(url, oldPass, newPass, token, mComposite, new ResetPassContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setData(str);
            }
        });
    }
}
