package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.entity.MenuBean;
import com.mitenex.zhuji.entity.UserBean;

import java.util.List;

public interface UserInfoContract {

    /**
     * Failure carries no detail, since onFailure takes no arguments.
     */
    interface MvpCallback{
        void onSuccess(String entity);

        void onFailure();
    }

    interface View{
        void setData(String entity);

        void setFailure();

        /**
         * userInfoCode takes a UserBean, while most other View methods take a raw String.
         */
        void userInfoCode(UserBean userBean);

        void setUpdateData(String entity);

        void setInvite(String entity);

        void sendCodeSucress();

        void getUserMenu(List<MenuBean> menuBeans);
    }

    interface MvpCallbackUpdate {
        void onSuccess(String entity);

        void onFailure();
    }

    abstract class Presenter extends BasePresenter<UserInfoContract.View>{
        public abstract void userinfo(String url, String uid);

        public abstract void setUpdateData(String userId);

        public abstract void userInfoCode(String userId);

        public abstract void getMenuList();

        /**
         * Five String arguments ending in sys and sys_v; UserLoginContract.setInvite takes the
         * same ones without sys_v.
         */
        public abstract void setInvite(String userId, String invite, String token, String sys, String sys_v);

        public abstract void sendCode(String phone);

    }

}
