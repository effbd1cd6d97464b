package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;

public interface UserUpdateContract {

    interface MvpCallback{
        void onSuccess(String entity);

    }

    interface View{
        void setData(String entity);

        void setUpdateData(String entity);

        void setUpdateSex(String entity);

        void setUpdateArea(String entity);

        void setUpdateBirth(String entity);

        void setUpdateSignature(String entity);
    }

    /**
     * Every method takes url and then uid first; any extra value follows them.
     */
    abstract class Presenter extends BasePresenter<UserUpdateContract.View>{
        public abstract void userinfo(String url, String uid);

        public abstract void updateAvatar(String url, String uid);

        public abstract void updateSex(String url, String uid, String sex);

        public abstract void updateArea(String url, String uid, String area);

        /**
         * The date is passed as three separate Strings; nothing in the signature bounds the month
         * or day ranges.
         */
        public abstract void updateBirth(String url, String uid, String year, String month, String day);

        public abstract void updateSignature(String url, String uid, String signature);

    }

}
