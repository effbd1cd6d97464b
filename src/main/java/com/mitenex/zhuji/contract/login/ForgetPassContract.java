/*
 * Declares the forgotten-password MVP types: a success-only String callback, a View with setData
 * and setPass, and a presenter with one method for the SMS code and one for setting a new
 * password.
 */
package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;

public interface ForgetPassContract {

    interface MvpCallback{
        void onSuccess(String entity);

    }

    interface View{
        void setData(String entity);

        void setPass(String entity);
    }

    abstract class Presenter extends BasePresenter<ForgetPassContract.View>{
        /**
         * Unlike BindPhoneContract.getSmsCode, no changemobile is passed; mask stays the last
         * argument.
         */
        public abstract void getSmsCode(String mobile, String imgcode, String mask);
        /**
         * forgetPass takes no token; the account is named by mobile and confirmed by verifycode.
         */
        public abstract void forgetPass(String mobile, String verifycode, String newpasswd);

    }

}
