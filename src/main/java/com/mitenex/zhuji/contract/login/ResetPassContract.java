package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;

public interface ResetPassContract {

    interface MvpCallback{
        void onSuccess(String entity);

    }

    interface View{
        void setData(String entity);

    }

    abstract class Presenter extends BasePresenter<ResetPassContract.View>{
        /**
         * oldpwd precedes newpwd; both are Strings, so swapping them still compiles.
         */
        public abstract void resetPass(String token, String type, String oldpwd, String newpwd);

    }

}
