/*
 * Uploads a local video, and a cover if one exists, as a multipart form to the vod/upload endpoint
 * on a background thread, then reports on the main thread. publishVideo checks the signature and
 * file on the caller's thread and returns a status code at once. The worker thread builds the
 * request, parses the JSON reply into TXPublishResult and posts the listener callbacks through a
 * main-looper Handler. On failure the result fields stay null and a toast shows the server message
 * or a network hint.
 */
package com.mitenex.zhuji.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mitenex.zhuji.api.Api;
import com.mitenex.zhuji.utils.ToastUtils;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 视频上传：把视频（和封面）连同签名以 multipart 方式 POST 到图片服务器的 vod/upload，
 * 服务器返回 {code:0,data:{videoId,videoURL,coverURL}}，结果交给监听者
 */
public class TXUGCPublish {

    private static final String UPLOAD_URL = Api.BASE_URL3 + "vod/upload";

    /**
     * Bound to the main looper so the listener runs on the UI thread whichever thread created this
     * object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * 开始上传
     *
     * @return 0 表示已开始上传；签名为空返回 1，视频文件不存在返回 2（此时不会回调）
     */
    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        // These checks return before any thread starts, so the listener is not called for codes 1
        // and 2.
        if (TextUtils.isEmpty(param.signature)) {
            return 1;
        }
        final File video = param.videoPath == null ? null : new File(param.videoPath);
        // isFile is false both for a missing path and for a directory.
        if (video == null || !video.isFile()) {
            return 2;
        }
        new Thread(() -> {
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            try {
                MultipartBody.Builder body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("signature", param.signature)
                        .addFormDataPart("video", video.getName(),
                                RequestBody.create(MediaType.parse("video/mp4"), video));
                // A missing or empty cover path is skipped and the video is still uploaded without
                // it.
                if (!TextUtils.isEmpty(param.coverPath) && new File(param.coverPath).isFile()) {
                    File cover = new File(param.coverPath);
                    body.addFormDataPart("cover", cover.getName(),
                            RequestBody.create(MediaType.parse("image/jpeg"), cover));
                }
                Request request = new Request.Builder().url(UPLOAD_URL).post(body.build()).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    // A body that is not JSON throws here and is reported by the catch below as a
                    // network failure.
                    JSONObject json = new JSONObject(response.body().string());
                    JSONObject data = json.optJSONObject("data");
                    // Success needs both code 0 and a data object; a missing code reads as -1 and
                    // counts as failure.
                    if (json.optInt("code", -1) == 0 && data != null) {
                        result.videoId = data.optString("videoId");
                        result.videoURL = data.optString("videoURL");
                        result.coverURL = data.optString("coverURL");
                    } else {
                        ToastUtils.showShort("视频上传失败：" + json.optString("msg"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("视频上传失败，请检查网络");
            }
            final long size = video.length();
            mainHandler.post(() -> {
                if (listener != null) {
                    // optString yields an empty string rather than null for a missing key, so
                    // videoURL is non-null exactly when the success branch ran.
                    if (result.videoURL != null) {
                        // The file size is passed as both uploaded and total, so progress is
                        // reported once, at 100%.
                        listener.onPublishProgress(size, size);
                    }
                    listener.onPublishComplete(result);
                }
            });
        }).start();
        // 0 only means the thread started; the outcome arrives later through the listener.
        return 0;
    }
}
