/*
 * Carries a finished upload's video URL, cover URL and file id as public fields, all set together
 * by the constructor.
 */
package com.mitenex.zhuji.entity;

public class VideoUpdateEvent {
    public String videoUrl;
    public String coverURL;
    public String fileId;

    /*上传视频成功*/
    public VideoUpdateEvent(String videoUrl, String coverURL, String fileId) {
        this.videoUrl = videoUrl;
        this.coverURL = coverURL;
        this.fileId = fileId;
    }
}
