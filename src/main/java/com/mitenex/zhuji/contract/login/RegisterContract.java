/*
 * Declares the registration-check MVP types: a success-only String callback, a View with two
 * String setters, and a presenter whose checkcode takes mobile and verifycode without a token.
 */
package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;

public interface RegisterContract {

    interface MvpCallback{
        void onSuccess(String entity);

    }

    interface View{
        void setData(String entity);
        void setCheckData(String entity);

    }

    abstract class Presenter extends BasePresenter<RegisterContract.View>{
        public abstract void getSmsCode(String mobile, String imgcode, String mask);
        public abstract void checkcode(String mobile, String verifycode);

    }

}
