package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;

public interface SystemContract {

    interface MvpCallback{
        void onSuccess(String entity);

    }

    interface View{
        void setData(String entity);

        void setMoreData(String entity);

    }

    abstract class Presenter extends BasePresenter<SystemContract.View>{
        /**
         * getSystem and getSystemMore each take only a page, with no uid or token.
         */
        public abstract void getSystem(String page);

        public abstract void getSystemMore(String page);

    }

}
