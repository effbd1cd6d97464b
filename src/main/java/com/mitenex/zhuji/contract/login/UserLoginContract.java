/*
 * Declares the login-side user MVP types, which mirror UserInfoContract but have no setData, no
 * userinfo and no token argument. The View adds setInviteCode and the presenter adds getInvite.
 * Its two callback interfaces share one shape: a String success or a bare failure.
 */
package com.mitenex.zhuji.contract.login;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.entity.MenuBean;
import com.mitenex.zhuji.entity.UserBean;

import java.util.List;

public interface UserLoginContract {

    interface MvpCallback{
        void onSuccess(String entity);

        void onFailure();
    }

    interface View{
        void setFailure();

        void userInfoCode(UserBean userBean);

        void setUpdateData(String entity);

        void setInvite(String entity);

        void sendCodeSucress();

        void getUserMenu(List<MenuBean> menuBeans);

        void setInviteCode(String entity);
    }

    interface MvpCallbackUpdate {
        void onSuccess(String entity);

        void onFailure();
    }

    abstract class Presenter extends BasePresenter<UserLoginContract.View>{

        public abstract void setUpdateData(String time);

        /**
         * userInfoCode takes uuid here, where UserInfoContract's version takes access_token.
         */
        public abstract void userInfoCode(String uuid);

        public abstract void getMenuList();

        /**
         * Four String arguments; unlike UserInfoContract.setInvite, there is no token.
         */
        public abstract void setInvite(String uuid, String invitecode, String mobile, String verifycode);

        public abstract void getInvite(String uuid);

        /**
         * sendCode takes a phone here, where UserInfoContract's version takes access_token.
         */
        public abstract void sendCode(String phone);

    }

}
