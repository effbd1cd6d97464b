package com.mitenex.zhuji.contract.base;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.basemvp.BaseView;

/**
 * Every argument here is a String, so the compiler cannot catch arguments passed in the wrong
 * order.
 */
public interface CommentPublishContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadPublishData(String url, String token);

        public abstract void loadReplyData(String fixedID, String url, String reply, String token);

        /**
         * Unlike the four-argument overload, url comes last here, so a call with the arguments in
         * the wrong order still compiles.
         */
        public abstract void loadReplyData(String fixedID, String channelContentID, String reply, String token, String url);

        public abstract void setPost(String url, String faceId, String content, String title,
                                     String token, String fixedId, String address);

        /**
         * Adds locationLatLng, and takes location where the seven-argument overload takes address.
         */
        public abstract void setPost(String url, String faceId, String content, String title, String token,
                                     String fixedId, String location, String locationLatLng);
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
        void onFailure();

        void onSuccess(String result);
    }

}
