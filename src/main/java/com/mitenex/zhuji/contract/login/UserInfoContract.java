/*
 * Declares the user-info MVP types: two callback interfaces of the same shape, each with a String
 * success or a bare failure, plus a View and a presenter typed to it. The View takes String
 * results, a UserBean for userInfoCode and a List of MenuBean for getUserMenu; sendCodeSucress
 * takes no value.
 */
package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.entity.MenuBean;
import com.mitenex.zhuji.entity.UserBean;

import java.util.List;

public interface UserInfoContract {

    interface MvpCallback{
        void onSuccess(String entity);

        void onFailure();
    }

    interface View{
        void setData(String entity);

        void setFailure();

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
        public abstract void userinfo(String token, String uuid);

        public abstract void setUpdateData(String time);

        /**
         * userInfoCode and sendCode take access_token, while userinfo and setInvite take token.
         */
        public abstract void userInfoCode(String access_token);

        /**
         * getMenuList is the only request here that takes no argument.
         */
        public abstract void getMenuList();

        /**
         * Five String arguments starting with token; UserLoginContract.setInvite takes the
         * other four, in another order.
         */
        public abstract void setInvite(String token, String invitecode, String uuid, String mobile, String verifycode);

        public abstract void sendCode(String access_token);

    }

}
