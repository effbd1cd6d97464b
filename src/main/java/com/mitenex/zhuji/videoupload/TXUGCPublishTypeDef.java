/*
 * Plain holders used by TXUGCPublish: the parameters publishVideo reads, the result it fills from
 * the server reply, and the listener it calls on the main thread.
 */
package com.mitenex.zhuji.videoupload;

/**
 * 视频上传的参数、结果和回调
 */
public class TXUGCPublishTypeDef {

    /**
     * 上传参数
     */
    public static class TXPublishParam {
        /** 上传签名（服务器下发） */
        public String signature;
        /** 视频文件路径 */
        public String videoPath;
        /** 封面图片路径，可为空 */
        public String coverPath;
    }

    /**
     * 上传结果，失败时各字段为 null
     */
    public static class TXPublishResult {
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    /**
     * 上传回调（在主线程）
     */
    public interface ITXVideoPublishListener {
        /**
         * Called at most once per upload, with equal arguments, just before onPublishComplete on
         * success.
         */
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
