package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.RegisterNextContract;
import com.mitenex.zhuji.model.login.RegisterNextModel;

/**
 * Final registration step, sent after the code has been checked.
 */
public class RegisterNextPresenter extends RegisterNextContract.Presenter {

    @Override
    public void register(String username,String password,String mobile, String verifycode) {
        // Arguments must stay in the order username, password, mobile, verifycode to match the model.
        RegisterNextModel.register(username,password,mobile,verifycode, mComposite,
                new RegisterNextContract.MvpCallback() {

                    @Override
                    public void onSuccess(String str) {
                        mView.setData(str);
                    }
                });
    }
}
