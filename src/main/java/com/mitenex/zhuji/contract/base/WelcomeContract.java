package com.mitenex.zhuji.contract.base;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;
import com.mitenex.zhuji.entity.SystemInfoBean;

public interface WelcomeContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(String time);

        /**
         * Takes no time, unlike loadData; the answer comes back through View.getSystemInfo as a
         * typed SystemInfoBean.
         */
        public abstract void getSystemInfo();
    }

    interface View extends BaseView {
        // 加载网络数据失败时回调
        void setFailure();

        // 加载网络数据成功时回调
        void setData(String result);

        void getSystemInfo(SystemInfoBean result);
    }

    interface MvpCallback {
        void onFailure();

        void onSuccess(String result);
    }

}
