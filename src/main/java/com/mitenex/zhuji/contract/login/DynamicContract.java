/*
 * Declares the dynamic-feed MVP types: a success-only String callback, a View with first-page and
 * more-page setters, and a presenter whose two methods both take token, uid and page.
 */
package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;

public interface DynamicContract {

    interface MvpCallback{
        void onSuccess(String entity);

    }

    interface View{
        void setData(String entity);

        void setMoreData(String entity);

    }

    abstract class Presenter extends BasePresenter<DynamicContract.View>{
        public abstract void getDynamic(String token, String uid, String page);

        public abstract void getDynamicMore(String token, String uid, String page);

    }

}
