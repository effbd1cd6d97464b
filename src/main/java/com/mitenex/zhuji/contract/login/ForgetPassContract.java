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
         * Unlike BindPhoneContract.getSmsCode, no userId is passed; captcha stays the last
         * argument.
         */
        public abstract void getSmsCode(String token, String phoneNumber, String captcha);
        public abstract void forgetPass(String userId, String phone, String code);

    }

}
