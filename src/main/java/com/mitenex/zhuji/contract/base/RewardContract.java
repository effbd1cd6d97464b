package com.mitenex.zhuji.contract.base;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;

public interface RewardContract {

    abstract class Presenter extends BasePresenter<View> {
        /**
         * pageSize and type are Strings as well, so numeric values are converted by the caller.
         */
        public abstract void loadData(String url, String reward, String type, String pageSize, String userId);
    }

    interface View extends BaseView {
        void setFailure();

        void setData(String result);

    }

    interface MvpCallback {
        void onFailure();

        void onSuccess(String result);
    }

}
