/*
 * Replacement for PictureSelector's entry class (com.luck.picture.lib; the app was built on a
 * modified v2.x that Maven Central does not serve). Picking and capturing go through Android's own
 * gallery and camera (PictureSelectorActivity); previews and playback through
 * PicturePreviewActivity. The views are built in code, so theme ids are not used.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** 预览图片，从第 position 张开始 */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            paths.add(media.getPath());
        }
        activity.startActivity(new Intent(activity, PicturePreviewActivity.class)
                .putStringArrayListExtra(PicturePreviewActivity.EXTRA_PATHS, paths)
                .putExtra(PicturePreviewActivity.EXTRA_POSITION, position));
    }

    /** 播放视频 */
    public void externalPictureVideo(String path) {
        activity.startActivity(new Intent(activity, PicturePreviewActivity.class)
                .putExtra(PicturePreviewActivity.EXTRA_PLAY, path));
    }

    /** 播放音频 */
    public void externalPictureAudio(String path) {
        activity.startActivity(new Intent(activity, PicturePreviewActivity.class)
                .putExtra(PicturePreviewActivity.EXTRA_PLAY, path));
    }

    /** onActivityResult 中取出选择结果 */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null
                : data.<LocalMedia>getParcelableArrayListExtra(PictureSelectorActivity.EXTRA_RESULT);
        return result != null ? result : new ArrayList<>();
    }
}
