package com.mitenex.zhuji.contract.base;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;

public interface RewardContract {

    abstract class Presenter extends BasePresenter<View> {
        /**
         * credit is a String as well, so a numeric value is converted by the caller.
         */
        public abstract void loadData(String token, String credit, String aid, String creditMsg, String tid);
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
