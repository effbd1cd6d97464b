/*
 * Forwards profile reads and edits to UserUpdateModel, each with the caller's token and the shared
 * mComposite, and passes the reply string unparsed to a view method specific to that edit. Each
 * callback overrides only onSuccess, so no failure from these requests is reported to the view
 * from here.
 */
package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.UserUpdateContract;
import com.mitenex.zhuji.model.login.UserUpdateModel;

public class UserUpdatePresenter extends UserUpdateContract.Presenter {

    @Override
    public void userinfo(String token, String uuid) {
        // The profile read is keyed by token and uuid and its reply goes to setData, whereas
        // avatar changes report through setUpdateData.
        UserUpdateModel.userInfo(token, uuid, mComposite, new UserUpdateContract.MvpCallback() {
            @Override
            public void onSuccess(String result) {
                mView.setData(result);
            }
        });
    }

    @Override
    public void updateAvatar(String token, String path) {
        UserUpdateModel.updateAvatar(token, path, mComposite, new UserUpdateContract.MvpCallback() {
            @Override
            public void onSuccess(String result) {
                mView.setUpdateData(result);
            }
        });
    }

    @Override
    public void updateSex(String token, String type, String gender) {
        // The type argument is passed through unchanged and is not checked here, as in the birth,
        // area and signature edits.
        UserUpdateModel.updateSex(token, type, gender, mComposite, new UserUpdateContract.MvpCallback() {
            @Override
            public void onSuccess(String result) {
                mView.setUpdateSex(result);
            }
        });
    }

    @Override
    public void updateBirth(String token, String type, String birthyear, String birthmonth, String birthday) {
        // Year, month and day are passed as three separate strings without validation here.
        UserUpdateModel.updateBirth(token, type, birthyear, birthmonth, birthday, mComposite, new UserUpdateContract.MvpCallback() {
            @Override
            public void onSuccess(String result) {
                mView.setUpdateBirth(result);
            }
        });
    }

    @Override
    public void updateArea(String token, String type, String area) {
        UserUpdateModel.updateArea(token, type, area, mComposite, new UserUpdateContract.MvpCallback() {
            @Override
            public void onSuccess(String result) {
                mView.setUpdateArea(result);
            }
        });
    }

    @Override
    public void updateSignature(String token, String type, String sightml) {
        UserUpdateModel.updateSignature(token, type, sightml, mComposite, new UserUpdateContract.MvpCallback() {
            @Override
            public void onSuccess(String result) {
                mView.setUpdateSignature(result);
            }
        });
    }

}
