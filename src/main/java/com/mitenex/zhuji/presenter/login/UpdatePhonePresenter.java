package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.UpdatePhoneContract;
import com.mitenex.zhuji.model.login.UpdatePhoneModel;

/**
 * Changes the account's phone number. It mirrors BindPhonePresenter, with its own contract.
 */
public class UpdatePhonePresenter extends UpdatePhoneContract.Presenter {

    @Override
    public void getSmsCode(String url, String smscode,String access_token) {
        // If sending the code fails, the view is not told.
        UpdatePhoneModel.getSmsCode(url, smscode,access_token, mComposite, new UpdatePhoneContract.MvpCallback() {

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
    public void getUpdatePhone(String url, String smscode, String access_token) {
        // Only the update step reports failure to the view.
        UpdatePhoneModel.getUpdatePhone(url, smscode, access_token, mComposite, new UpdatePhoneContract.MvpCallback() {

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
