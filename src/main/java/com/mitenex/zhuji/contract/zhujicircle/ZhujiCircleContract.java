/*
 * Defines the MVP contract for paged lists of LatestCircleEntity. A list can be fetched by fid, by
 * token, or with a page number alone. Each way has a first-page method, whose result goes to
 * setData, and an append method, whose result goes to setMoreData. Reply and like results reach
 * the view as strings, and failures arrive with a message.
 */
package com.mitenex.zhuji.contract.zhujicircle;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;
import com.mitenex.zhuji.entity.zhujicircle.LatestCircleEntity;

public interface ZhujiCircleContract {

    interface View extends BaseView {
        void setData(LatestCircleEntity data);

        void setMoreData(LatestCircleEntity data);

        void setReply(String isSucceed);

        void setLike(String isSucceed);

        void setFailure(String message);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(String fid, String page);

        public abstract void loadMoreData(String fid, String page);

        public abstract void loadFriendData(String token, String page);

        public abstract void loadMoreFriendData(String token, String page);

        public abstract void loadMyData(String page);

        public abstract void loadMoreMyData(String page);

        /**
         * The reply request is the only one that carries an action string and message text along
         * with the token and tid.
         */
        public abstract void setReply(String token, String action, String message, String tid);

        public abstract void setLike(String token, String tid);
    }

    interface MvpCallback {
        void onSuccess(LatestCircleEntity entity);

        void onFailure();
    }

    interface MvpCallbackReply {
        void onSuccess(String message);

        void onFailure();
    }

    /**
     * Unlike the list and reply callbacks, this one has no onFailure, so a like outcome is
     * reported only as success.
     */
    interface MvpCallbackLike {
        void onSuccess(String message);
    }
}
