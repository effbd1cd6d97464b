/*
 * Declares a presenter that loads BBSForumEntity section data and publishes plain, image or video
 * posts, plus a View that receives each result. Every View result is a String except the one
 * passed to setForumData.
 */
package com.mitenex.zhuji.contract.base;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;
import com.mitenex.zhuji.entity.zhujicircle.HotCircleEntity;

public interface PostPublishContract {

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Takes only time, like the loadData(time) calls in the other contracts, but its result is
         * typed and reaches the View through setForumData.
         */
        public abstract void setForumData(String time);

        public abstract void loadPublishData(String token, String path);

        public abstract void setNoImagePost(String token, String action, String fid, String subject, String message, String queryid);

        /**
         * Same as setNoImagePost, plus images after message.
         */
        public abstract void setPost(String token, String action, String fid, String subject, String message, String images, String queryid);

        public abstract void getSignature(String token, String time);

        /**
         * getVideo is keyed by tid, while the post-creating calls take fid.
         */
        public abstract void getVideo(String token, String tid, String video_id, String video_url, String video_cover);

        /**
         * No queryid here, unlike setPost and setNoImagePost.
         */
        public abstract void setVideoPost(String token, String action, String fid, String subject, String message, String videourl);

    }

    interface View extends BaseView {

        /**
         * Failure text arrives as a String, yet every onFailure in this contract's callbacks has
         * no argument, so the bridging code must produce the message.
         */
        void setFailure(String result);

        // 加载网络数据成功时回调
        void setPublishData(String result);
        // 版块数据加载
        void setForumData(BBSForumEntity result);
        // 发布帖子
        void setPost(String result);
        // 视频上传
        void getVideo(String result);
        // 获取token
        void getSignature(String result);
        // 发布视频帖
        void setVideoPost(String result);

    }

    /**
     * There is one callback interface per result type: MvpCallbackForum for the typed section data
     * and MvpCallbackPublish for String results.
     */
    interface MvpCallbackForum {

        void onFailure();

        void onSuccess(BBSForumEntity result);
    }

    interface MvpCallbackPublish {

        void onFailure();

        void onSuccess(String result);
    }

    interface MvpCallback {
        void onFailure();

        void onSuccess(HotCircleEntity result);
    }

}
