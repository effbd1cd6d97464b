/*
 * Static wrappers for the IM user calls: each fetches the shared IMService and composes its
 * Observable with RxResultHelper.httpRusult, typed to the response bean. getUserId sends uid to
 * the service's getUserSig method.
 */
package com.mitenex.zhuji.api;

import com.mitenex.zhuji.entity.CheckUserBean;
import com.mitenex.zhuji.entity.IMUserBean;

import rx.Observable;

/**
 * IMServiceImpl
 */
public class IMServiceImpl {

    private static IMService service;

    /**
     * Builds the service on the first call and keeps it in the static field, so all three wrappers
     * reuse one instance.
     */
    public static IMService getService() {
        if (service == null) {
            service = ApiManager.getInstance().configRetrofit(IMService.class, "http://push.forum.example/");
        }
        return service;
    }

    /**
     * 获取用户sigID
     *
     * @param uid 用户id
     */
    public static Observable<IMUserBean> getUserId(String uid) {
        return getService()
                .getUserSig(uid)
                .compose(RxResultHelper.<IMUserBean>httpRusult());
    }

    /**
     * IM导入用户
     *
     * @param uid    用户id
     * @param uname  姓名
     * @param avatar 头像
     */
    public static Observable<IMUserBean> importUser(String uid, String uname, String avatar) {
        return getService()
                .importUser(uid, uname, avatar)
                .compose(RxResultHelper.<IMUserBean>httpRusult());
    }

    /**
     * 检测用户是否已经导入
     * @param uid 用户id
     */
    public static Observable<CheckUserBean> checkUser(String uid) {
        return getService()
                .checkUser(uid)
                .compose(RxResultHelper.<CheckUserBean>httpRusult());
    }

}
