package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;

public interface MyPostContract {

    interface MvpCallback{
        void onSuccess(String entity);

    }

    interface View{
        void setData(String entity);

        void setMoreData(String entity);
    }

    abstract class Presenter extends BasePresenter<MyPostContract.View>{
        public abstract void getMyPost(String token, String type, String page);

        /**
         * Takes the same token, type, page arguments as getMyPost; all are Strings, so the order is
         * unchecked.
         */
        public abstract void getMyPostMore(String token, String type, String page);

    }

}
