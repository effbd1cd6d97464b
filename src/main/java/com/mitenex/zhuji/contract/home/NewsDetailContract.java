/*
 * Declares the news-detail MVP types: six callback interfaces, a View, and an abstract presenter
 * typed to that View through BasePresenter. Only MvpCallback and MvpCallbackReply have onFailure;
 * the like, like-detail and follow callbacks report success alone. The View receives post data as
 * RecommendEntity, like details as LikeDetailEntity, and reply, like and follow results as plain
 * Strings.
 */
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
     * Unlike HomeContract.View, this View does not extend BaseView.
     */
    interface View {
        void setData(RecommendEntity entity);

        void setMoreData(RecommendEntity entity);

        /**
         * setData is overloaded on RecommendEntity and String, so a call passing a bare null needs
         * a cast to pick one.
         */
        void setData(String entity);

        void replyData(RecommendEntity entity);

        void freshData(RecommendEntity entity);

        void setLike(String entity);

        /**
         * cancelLike takes no value, while the presenter's cancelRecomend takes tid and pid.
         */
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
         * Every load method takes token, tid, type and page in this order; all are Strings, so a
         * swapped argument still compiles.
         */
        public abstract void loadData(String token, String tid, String type, String page);

        public abstract void loadMoreData(String token, String tid, String type, String page);

        /**
         * The argument order here is token, action, message, tid, so tid comes last, not second as
         * in the load methods.
         */
        public abstract void loadReplyData(String token, String action, String message, String tid);

        /**
         * Same parameters as loadReplyData, with repquote appended last.
         */
        public abstract void loadReplyDataPid(String token, String action, String message, String tid, String repquote);

        public abstract void replyData(String token, String tid, String type, String page);

        public abstract void freshData(String token, String tid, String type, String page);

        public abstract void setLike(String token, String tid);

        public abstract void setLikePid(String token, String tid, String pid);

        /**
         * Unlike setLike and setLikePid, cancelRecomend takes no token.
         */
        public abstract void cancelRecomend(String tid, String pid);

        /**
         * getLike takes only tid; the View method of the same name receives a LikeDetailEntity.
         */
        public abstract void getLike(String tid);

        public abstract void setFollow(String token, String fuid);

        public abstract void delFollow(String token, String fuid);
    }
}
