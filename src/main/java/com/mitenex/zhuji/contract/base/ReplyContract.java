package com.mitenex.zhuji.contract.base;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;

public interface ReplyContract {

    abstract class Presenter extends BasePresenter<View> {
        /**
         * currPage and channel are Strings too, so page numbers must be converted by the caller.
         */
        public abstract void loadData(String url, String content, String currPage, String channel);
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
