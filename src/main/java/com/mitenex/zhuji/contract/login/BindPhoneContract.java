/*
 * Declares the phone-binding MVP types: a callback with String success or bare failure, a View
 * with matching setData and onFailure plus setBindPhone, and a presenter that requests an SMS code
 * or the binding.
 */
package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;

public interface BindPhoneContract {

    interface MvpCallback{
        void onSuccess(String entity);

        void onFailure();
    }

    interface View{
        void setData(String entity);

        void onFailure();

        void setBindPhone(String entity);
    }

    abstract class Presenter extends BasePresenter<BindPhoneContract.View>{
        public abstract void getSmsCode(String mobile, String imgcode, String mask, String changemobile);

        public abstract void getBindPhone(String token, String mobile, String verifycode);

    }

}
