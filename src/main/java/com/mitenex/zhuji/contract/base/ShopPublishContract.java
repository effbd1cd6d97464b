/*
 * Declares the presenter calls and view callbacks for loading StoreforumEntity data and for
 * publishing text, image or video posts. MvpCallback returns the parsed StoreforumEntity, and
 * MvpCallbackPublish returns a raw String.
 */
package com.mitenex.zhuji.contract.base;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;
import com.mitenex.zhuji.entity.communityshop.StoreforumEntity;

public interface ShopPublishContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(String time);

        public abstract void loadPublishData(String token, String path);

        /**
         * This is the no-image variant of setPost: it takes the same arguments in the same order,
         * with images left out.
         */
        public abstract void setNoImagePost(String token, String action, String fid, String subject, String message, String queryid);

        public abstract void setPost(String token, String action, String fid, String subject, String message, String images, String queryid);

        public abstract void getSignature(String token, String time);

        /**
         * Keyed by tid, whereas every post-creating call here takes fid. The reply comes back as a
         * String through View.getVideo.
         */
        public abstract void getVideo(String token, String tid, String video_id, String video_url, String video_cover);

        /**
         * Unlike setPost and setNoImagePost, no queryid is passed for a video post.
         */
        public abstract void setVideoPost(String token, String action, String fid, String subject, String message, String videourl);

    }

    interface View extends BaseView {
        /**
         * This View reports failure with a String, while onFailure in both callback interfaces
         * takes none, so the bridging code has to supply the text.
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

    interface MvpCallbackPublish {
        void onFailure();

        void onSuccess(String result);
    }

    interface MvpCallback {
        void onFailure();

        void onSuccess(StoreforumEntity result);
    }

}
