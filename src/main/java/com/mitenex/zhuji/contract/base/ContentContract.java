/*
 * Pairs a presenter built on BaseMyPresenter, where the other base contracts use BasePresenter,
 * with a View that takes result strings. MvpCallback mirrors the View's two outcomes.
 */
package com.mitenex.zhuji.contract.base;

import com.mitenex.zhuji.basemvp.BaseMyPresenter;
import com.mitenex.zhuji.basemvp.BaseView;

public interface ContentContract {

    abstract class Presenter extends BaseMyPresenter<View> {
        public abstract void loadData(String token, String path);
    }

    interface View extends BaseView {
        // 加载网络数据失败时回调
        void setFailure();

        // 加载网络数据成功时回调
        void setData(String result);
    }

    interface MvpCallback {
        void onFailure();

        void onSuccess(String result);
    }

}
