package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;

public interface RegisterNextContract {

    interface MvpCallback{
        void onSuccess(String entity);

    }

    interface View{
        void setData(String entity);

    }

    abstract class Presenter extends BasePresenter<RegisterNextContract.View>{
        /**
         * Four String arguments; invite_code comes last, and the order is not type-checked.
         */
        public abstract void register(String userId, String phone, String code, String invite_code);
    }

}
