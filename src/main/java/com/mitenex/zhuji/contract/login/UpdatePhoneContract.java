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
         * Unlike BindPhoneContract.getSmsCode, no userId is passed here; captcha is the last
         * argument.
         */
        public abstract void getSmsCode(String token, String phoneNumber, String captcha);

        public abstract void getUpdatePhone(String userId, String phone, String code);

    }

}
