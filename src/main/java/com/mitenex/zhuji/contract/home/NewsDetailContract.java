package com.mitenex.zhuji.contract.home;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.entity.base.LikeDetailEntity;
import com.mitenex.zhuji.entity.home.RecommendEntity;

public interface NewsDetailContract {

    interface MvpCallback {
        void onSuccess(RecommendEntity entity);

        void onFailure();
    }

    interface MvpCallbackReply {
        void onSuccess(String entity);

        void onFailure();
    }

    /**
     * This callback can carry only a success result; it declares no failure method.
     */
    interface MvpCallbackLike {
        void onSuccess(String entity);
    }

    interface MvpCallbackLikePid {
        void onSuccess(String entity);
    }

    interface MvpCallbackLikeDatail {
        void onSuccess(LikeDetailEntity entity);
    }


    interface MvpCallbackFollow {
        void onSuccess(String entity);
    }

    /**
     * setData is overloaded for RecommendEntity and String, so a bare null argument must be cast
     * to pick one.
     */
    interface View {
        void setData(RecommendEntity entity);

        void setMoreData(RecommendEntity entity);

        void setData(String entity);

        void replyData(RecommendEntity entity);

        void freshData(RecommendEntity entity);

        void setLike(String entity);

        void cancelLike();

        void setLikePid(String entity);

        void getLike(LikeDetailEntity entity);

        void setFailure();

        void loadFailure();

        void setFollow(String entity);

        void delFollow(String entity);
    }

    abstract class Presenter extends BasePresenter<NewsDetailContract.View> {
        /**
         * Every load method takes newsId, type, uid and token in this order; all are Strings, so a
         * swapped argument still compiles.
         */
        public abstract void loadData(String newsId, String type, String uid, String token);

        public abstract void loadMoreData(String newsId, String type, String uid, String token);

        public abstract void loadReplyData(String newsId, String type, String uid, String token);

        /**
         * Same parameters as loadReplyData, with pid appended last.
         */
        public abstract void loadReplyDataPid(String newsId, String type, String uid, String token, String pid);

        public abstract void replyData(String newsId, String type, String uid, String token);

        public abstract void freshData(String newsId, String type, String uid, String token);

        public abstract void setLike(String newsId, String uid);

        public abstract void setLikePid(String newsId, String uid, String pid);

        public abstract void cancelRecomend(String newsId, String uid);

        public abstract void getLike(String newsId);

        public abstract void setFollow(String followId, String uid);

        public abstract void delFollow(String followId, String uid);
    }
}
