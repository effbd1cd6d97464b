package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.ResetPassContract;
import com.mitenex.zhuji.model.login.ResetPassModel;

/**
 * Changes the password for token's account.
 */
public class ResetPassPresenter extends ResetPassContract.Presenter {

    @Override
    public void resetPass(String token, String type, String oldpwd, String newpwd) {
        // oldpwd must come before newpwd. Failure is not passed to the view.
        ResetPassModel.resetPass(token, type, oldpwd, newpwd, mComposite, new ResetPassContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setData(str);
            }
        });
    }
}
