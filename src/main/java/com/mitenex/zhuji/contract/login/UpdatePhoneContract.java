/*
 * Declares the phone-change MVP types: a callback with String success or bare failure, a View with
 * setData, onFailure and setUpdatePhone, and a presenter that requests an SMS code or the change.
 */
package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;

public interface UpdatePhoneContract {

    interface MvpCallback{
        void onSuccess(String entity);

        void onFailure();
    }

    interface View{
        void setData(String entity);

        void onFailure();

        void setUpdatePhone(String entity);
    }

    abstract class Presenter extends BasePresenter<UpdatePhoneContract.View>{
        /**
         * Unlike BindPhoneContract.getSmsCode, no changemobile is passed here; mask is the last
         * argument.
         */
        public abstract void getSmsCode(String mobile, String imgcode, String mask);

        /**
         * Uses the same token, mobile, verifycode order as BindPhoneContract.getBindPhone.
         */
        public abstract void getUpdatePhone(String token, String mobile, String verifycode);

    }

}
