/*
 * Logs in with a username and password and looks up a WebEntity by type, both through LoginModel
 * with mComposite. Only success is implemented in each callback.
 */
package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.LoginContract;
import com.mitenex.zhuji.entity.login.LoginEntity;
import com.mitenex.zhuji.entity.login.WebEntity;
import com.mitenex.zhuji.model.login.LoginModel;

public class LoginPresenter extends LoginContract.Presenter {
    /**
     * Both callbacks report to this view, which the constructor supplies, rather than to mView.
     */
    LoginContract.View view;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void login(String username, String password) {
        // On success, the parsed LoginEntity goes to view.setData. The callback implements only
        // onSuccess.
        LoginModel.login(username, password, mComposite, new LoginContract.MvpCallback() {
            @Override
            public void onSuccess(LoginEntity loginEntity) {
                view.setData(loginEntity);
            }
        });
    }

    @Override
    public void getDomain(String type) {
        // Looks up a WebEntity for type and hands it to view.getDomain.
        LoginModel.getDomain(type, mComposite, new LoginContract.MvpCallbackDoMain() {

            @Override
            public void onSuccess(WebEntity webEntity) {
                view.getDomain(webEntity);
            }
        });
    }
}
