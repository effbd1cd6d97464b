/*
 * Defines the MVP contract for a screen that loads circle data and topic data and can toggle a
 * like. The presenter, bound to the view through BasePresenter, requests each kind of data. The
 * view receives a HotCircleEntity, a HotChannelEntity, a like result string, or a bare failure
 * signal. Each request has its own callback interface, and each of them reports both success and
 * failure.
 */
package com.mitenex.zhuji.contract.zhujicircle;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;
import com.mitenex.zhuji.entity.zhujicircle.HotChannelEntity;
import com.mitenex.zhuji.entity.zhujicircle.HotCircleEntity;

public interface CircleAndTopicContract {

    interface View extends BaseView {
        void setCircleData(HotCircleEntity data);

        void setTopicData(HotChannelEntity data);

        /**
         * The like result arrives as a raw string, so the view must interpret it.
         */
        void setLike(String isLike);

        void setFailure();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadCircleData(String time);

        /**
         * Only topic loading and liking take a token; circle loading takes just the time string.
         */
        public abstract void loadTopicData(String token, String time);

        public abstract void setLike(String token, String tid);
    }

    interface MvpCallback {
        void onSuccess(HotCircleEntity entity);

        void onFailure();
    }

    interface MvpCallbackTopic {
        void onSuccess(HotChannelEntity entity);

        void onFailure();
    }

    interface MvpCallbackLike {
        void onSuccess(String isLike);

        void onFailure();
    }
}
