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
         * old_password precedes new_password; both are Strings, so swapping them still compiles.
         */
        public abstract void resetPass(String url, String uid, String old_password, String new_password);

    }

}
