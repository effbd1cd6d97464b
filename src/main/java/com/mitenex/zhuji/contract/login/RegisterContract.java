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
        public abstract void getSmsCode(String token, String phoneNumber, String captcha);
        /**
         * Unlike getSmsCode, this takes a url first; phone is the second argument.
         */
        public abstract void checkcode(String url, String phone);

    }

}
