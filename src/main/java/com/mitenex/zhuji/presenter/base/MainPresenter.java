/*
 * Routes three requests from the view to MainModel: updateNew by time, a login and a domain lookup
 * by type. The updateNew call reports text through setData and failure through setFailure. Login
 * success passes a LoginEntity to an overload of setData, and domain success passes a WebEntity to
 * getDomain.
 */
package com.mitenex.zhuji.presenter.base;

import com.mitenex.zhuji.contract.base.MainContract;
import com.mitenex.zhuji.entity.login.LoginEntity;
import com.mitenex.zhuji.entity.login.WebEntity;
import com.mitenex.zhuji.model.base.MainModel;

public class MainPresenter extends MainContract.Presenter {

    @Override
    public void loadData(String time) {
        MainModel.updateNew(time, mComposite, new MainContract.MvpCallback() {
            @Override
            public void onSuccess(String body) {
                mView.setData(body);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }

    /**
     * Passes username and password straight to MainModel.login, with no check for empty values.
     */
    @Override
    public void login(String username, String password) {
        MainModel.login(username,password,mComposite,new MainContract.MvpCallbackLogin(){
            @Override
            public void onSuccess(LoginEntity body) {
                mView.setData(body);
            }

            @Override
            public void onFailure() {
            }

        });
    }

    @Override
    public void getDomain(String type) {
        MainModel.getDomain(type,mComposite,new MainContract.MvpCallbackDoMain(){
            @Override
            public void onSuccess(WebEntity body) {
                mView.getDomain(body);
            }

            @Override
            public void onFailure() {
            }

        });
    }

}
