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
         * Four String arguments; verifycode comes last, and the order is not type-checked.
         */
        public abstract void register(String username, String password, String mobile, String verifycode);
    }

}
