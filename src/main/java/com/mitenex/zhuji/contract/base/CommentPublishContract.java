/*
 * Declares the calls between a publish-or-reply screen and its presenter. Every View method takes
 * a raw String, and MvpCallbackPublish reports either one String on success or a failure with no
 * detail.
 */
package com.mitenex.zhuji.contract.base;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;

public interface CommentPublishContract {

    /**
     * Presenter is typed to this file's View through BasePresenter, so its implementations report
     * to the nested View below and not to another contract's View.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadPublishData(String token, String path);

        public abstract void loadReplyData(String token, String action, String message, String tid);

        /**
         * The four-argument overload plus repquote, the post inside tid that the reply answers.
         */
        public abstract void loadReplyData(String token, String action, String message, String tid, String repquote);

        public abstract void setPost(String token, String action, String tid, String subject, String message, String images, String queryid);

        /**
         * The seven-argument overload plus repquote, after token.
         */
        public abstract void setPost(String token, String repquote, String action, String tid, String subject, String message, String images, String queryid);
    }

    interface View extends BaseView {

        void setFailure(String result);
        // 加载网络数据成功时回调
        void setPublishData(String result);
        // 加载网络数据成功时回调
        void loadReplyData(String result);
        // 发布头贴
        void setPost(String result);
    }

    interface MvpCallbackPublish {
        /**
         * onFailure carries no text, but View.setFailure takes a String, so any code that bridges
         * the two has to supply the message itself.
         */
        void onFailure();

        void onSuccess(String result);
    }

}
