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
        public abstract void getMyPost(String url, String uid, String token);

        /**
         * Takes the same url, uid, token arguments as getMyPost; all are Strings, so the order is
         * unchecked.
         */
        public abstract void getMyPostMore(String url, String uid, String token);

    }

}
