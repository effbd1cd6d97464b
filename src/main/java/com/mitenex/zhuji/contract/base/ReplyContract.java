/*
 * Declares a single presenter call, loadData with token, action, message and tid. Its String
 * answer or its failure reaches the View through setData or setFailure.
 */
package com.mitenex.zhuji.contract.base;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;

public interface ReplyContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(String token, String action, String message, String tid);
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
