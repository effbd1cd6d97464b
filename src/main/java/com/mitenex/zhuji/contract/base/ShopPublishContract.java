package com.mitenex.zhuji.contract.base;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;
import com.mitenex.zhuji.entity.communityshop.StoreforumEntity;

public interface ShopPublishContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(String url);

        public abstract void loadPublishData(String url, String token);

        public abstract void setNoImagePost(String url, String faceId, String content,
                                            String title, String token, String fixedId);

        public abstract void setPost(String url, String faceId, String imageUrl, String content,
                                     String title, String token, String fixedId);

        public abstract void getSignature(String url, String token);

        public abstract void getVideo(String url, String token, String type, String path, String fixedID);

        /**
         * Unlike setPost and setNoImagePost, no fixedId is passed for a video post.
         */
        public abstract void setVideoPost(String url, String faceId, String uuid, String content,
                                          String title, String token);

    }

    interface View extends BaseView {
        /**
         * Takes a message, but the callbacks' onFailure passes none, so the presenter must supply
         * the text.
         */
        void setFailure(String result);

        // 加载网络数据成功时回调
        void setPublishData(String result);

        // 加载网络数据成功时回调
        void setData(StoreforumEntity result);

        // 发布头贴
        void setPost(String result);

        void getVideo(String result);

        void getSignature(String result);

        void setVideoPost(String result);
    }

    /**
     * Publish results arrive as raw strings, while MvpCallback below hands over a typed
     * StoreforumEntity.
     */
    interface MvpCallbackPublish {
        void onFailure();

        void onSuccess(String result);
    }

    interface MvpCallback {
        void onFailure();

        void onSuccess(StoreforumEntity result);
    }

}
