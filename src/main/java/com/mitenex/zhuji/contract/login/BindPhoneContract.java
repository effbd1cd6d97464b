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
        /**
         * userId comes third here but first in getBindPhone; all are Strings, so the order is not
         * type-checked.
         */
        public abstract void getSmsCode(String token, String phoneNumber, String userId, String captcha);

        public abstract void getBindPhone(String userId, String phone, String code);

    }

}
