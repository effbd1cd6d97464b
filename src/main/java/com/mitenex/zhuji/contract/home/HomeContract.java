/*
 * Groups the home-channel MVP types: a callback pair that carries a ChannelEntity or a bare
 * failure, a View taking the same entity or a failure, and a presenter typed to that View.
 */
package com.mitenex.zhuji.contract.home;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;
import com.mitenex.zhuji.entity.home.ChannelEntity;

public interface HomeContract {

    interface MvpCallback {
        void onSuccess(ChannelEntity entity);

        void onFailure();
    }

    interface View extends BaseView {
        void setData(ChannelEntity entity);

        void setFailure();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(String time);
    }
}
