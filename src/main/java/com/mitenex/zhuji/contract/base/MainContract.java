/*
 * Declares three presenter calls: login, a domain lookup and a time-based load. Each result type
 * has its own callback interface: LoginEntity, WebEntity and plain String.
 */
package com.mitenex.zhuji.contract.base;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;
import com.mitenex.zhuji.entity.login.LoginEntity;
import com.mitenex.zhuji.entity.login.WebEntity;

public interface MainContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(String time);

        public abstract void login(String username, String password);

        public abstract void getDomain(String type);
    }

    interface View extends BaseView {
        void setFailure();

        void getDomain(WebEntity result);

        /**
         * setData is overloaded on LoginEntity and String, so which one runs is chosen at compile
         * time from the static type of the argument.
         */
        void setData(LoginEntity result);

        void setData(String result);
    }

    interface MvpCallbackLogin {
        void onFailure();

        void onSuccess(LoginEntity result);
    }

    interface MvpCallbackDoMain {
        void onFailure();

        void onSuccess(WebEntity result);
    }

    interface MvpCallback {
        void onFailure();

        void onSuccess(String result);
    }

}
