package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.entity.login.LoginEntity;
import com.mitenex.zhuji.entity.login.WebEntity;

public interface LoginContract {

    interface MvpCallback{
        void onSuccess(LoginEntity entity);

    }

    interface MvpCallbackDoMain {
        void onSuccess(WebEntity entity);

    }

    /**
     * getDomain here receives a WebEntity, while the Presenter method of the same name takes a
     * type String.
     */
    interface View{
        void setData(LoginEntity entity);

        void getDomain(WebEntity web);
    }

    abstract class Presenter extends BasePresenter<LoginContract.View>{
        public abstract void login(String username, String password);

        public abstract void getDomain(String type);
    }

}
