/*
 * Runs the IM login steps as a chain of server calls: checkUser first, then importUser only when
 * the user is not yet marked imported, then getUserSig. Each step starts only from the previous
 * one's success callback, and any failure is logged and ends the chain.
 */
package com.mitenex.zhuji.utils;

import com.blankj.utilcode.util.LogUtils;
import com.mitenex.zhuji.api.HttpResultSubscriber;
import com.mitenex.zhuji.api.IMServiceImpl;
import com.mitenex.zhuji.entity.CheckUserBean;
import com.mitenex.zhuji.entity.IMUserBean;

/**
 * IM 登录：检测用户是否已导入IM，未导入先导入，再取得 usersig
 */
public class ImUtils {

    public static void loginIM(final String uid, final String username, final String avatar) {
        IMServiceImpl.checkUser(uid).subscribe(new HttpResultSubscriber<CheckUserBean>() {
            @Override
            public void onSuccess(CheckUserBean checkUserBean) {
                // Only the first result item decides; an unsuccessful response or an empty list is
                // treated as not imported and triggers an import.
                if (checkUserBean.isSurcess() && checkUserBean.resultItem != null
                        && !checkUserBean.resultItem.isEmpty() && checkUserBean.resultItem.get(0).isImport()) {
                    getUserSig(uid);
                } else {
                    importUser(uid, username, avatar);
                }
            }

            @Override
            public void onFiled(String message) {
                LogUtils.e("IM检测用户失败 " + message);
            }
        });
    }

    private static void importUser(final String uid, String username, String avatar) {
        IMServiceImpl.importUser(uid, username, avatar).subscribe(new HttpResultSubscriber<IMUserBean>() {
            @Override
            public void onSuccess(IMUserBean imUserBean) {
                // A request that reaches the server but reports failure also stops here, logging
                // its errorInfo.
                if (imUserBean.isSurcess()) {
                    getUserSig(uid);
                } else {
                    LogUtils.e("IM导入用户失败 " + imUserBean.errorInfo);
                }
            }

            @Override
            public void onFiled(String message) {
                LogUtils.e("IM导入用户失败 " + message);
            }
        });
    }

    private static void getUserSig(final String uid) {
        IMServiceImpl.getUserId(uid).subscribe(new HttpResultSubscriber<IMUserBean>() {
            // Only logs the outcome; the returned signature is not used further in this method.
            @Override
            public void onSuccess(IMUserBean imUserBean) {
                // 取得 usersig 后由 IM SDK 登录
                LogUtils.d("IM usersig " + uid + " " + imUserBean.isSurcess());
            }

            @Override
            public void onFiled(String message) {
                LogUtils.e("IM获取usersig失败 " + message);
            }
        });
    }
}
