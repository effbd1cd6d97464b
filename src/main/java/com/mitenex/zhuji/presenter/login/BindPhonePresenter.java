package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.BindPhoneContract;
import com.mitenex.zhuji.model.login.BindPhoneModel;

/**
 * Binds a phone number to the account behind access_token.
 */
public class BindPhonePresenter extends BindPhoneContract.Presenter {

    @Override
    public void getSmsCode(String url, String smscode,String access_token,String phone) {
        // If sending the code fails, the view is not told.
        BindPhoneModel.getSmsCode(url, smscode,access_token,phone, mComposite, new BindPhoneContract.MvpCallback() {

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
    public void getBindPhone(String url, String smscode, String access_token) {
        // Binding goes through the model's getUpdatePhone call. Only this step reports failure to
        // the view.
        BindPhoneModel.getUpdatePhone(url, smscode, access_token, mComposite, new BindPhoneContract.MvpCallback() {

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
