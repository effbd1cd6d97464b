/*
 * Declares the followed-users MVP types: a MyFollowEntity callback, a String callback, a View
 * taking the follow list or a delete result, and a presenter that lists follows or deletes one by
 * fuid.
 */
package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.entity.login.MyFollowEntity;

public interface MyFollowContract {

    interface MvpCallback{
        void onSuccess(MyFollowEntity entity);

    }

    interface MvpCallbackFollow{
        void onSuccess(String entity);

    }

    interface View{
        void setData(MyFollowEntity entity);

        void delFollow(String data);
    }

    abstract class Presenter extends BasePresenter<MyFollowContract.View>{
        /**
         * Besides token, the listing takes only time.
         */
        public abstract void getMyFollow(String token, String time);
        public abstract void delFollow(String token, String fuid);

    }

}
