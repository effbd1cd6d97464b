package com.mitenex.zhuji.contract.zhujicircle;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;
import com.mitenex.zhuji.entity.zhujicircle.LatestCircleEntity;

/**
 * View.setFailure takes a message, but MvpCallback and MvpCallbackReply fail without one, and
 * MvpCallbackLike has no failure method.
 */
public interface ZhujiCircleContract {

    interface View extends BaseView {
        void setData(LatestCircleEntity data);

        void setMoreData(LatestCircleEntity data);

        void setReply(String isSucceed);

        void setLike(String isSucceed);

        void setFailure(String message);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(String uid, String token);

        public abstract void loadMoreData(String uid, String token);

        public abstract void loadFriendData(String uid, String token);

        public abstract void loadMoreFriendData(String uid, String token);

        /**
         * The "my" loads take only uid, while the other loads also take a token.
         */
        public abstract void loadMyData(String uid);

        public abstract void loadMoreMyData(String uid);

        public abstract void setReply(String itemId, String uid, String toid, String message);

        public abstract void setLike(String itemId, String uid);
    }

    interface MvpCallback {
        void onSuccess(LatestCircleEntity entity);

        void onFailure();
    }

    interface MvpCallbackReply {
        void onSuccess(String message);

        void onFailure();
    }

    interface MvpCallbackLike {
        void onSuccess(String message);
    }
}
