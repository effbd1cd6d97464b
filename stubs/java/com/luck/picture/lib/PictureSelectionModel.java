/*
 * Replacement for PictureSelector's PictureSelectionModel (com.luck.picture.lib; modified v2.x not
 * served): the chained options of one pick. Android's own gallery and camera do the picking, so the
 * options about the library's own grid, cropping, compression and sounds have nothing to act on;
 * the media type, the number and mode of the selection, the earlier selection and the video length
 * limit are passed on. forResult asks the app's permission intercepter first, if one is registered.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int minSelectNum = 1;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int videoMaxSecond;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    /**
     * Ignored: Android's gallery opens as it is, so no camera tile appears among the items, as it
     * does at the start of PictureSelector's own grid.
     */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean open) {
        return this;
    }

    /** 已选的媒体：多选时新选的加在其后 */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    /**
     * Passed on only as the recording limit for video capture; in PictureSelector this option
     * hides longer videos from the gallery list, while here videos picked from the gallery are not
     * filtered by length.
     */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        this.videoMaxSecond = seconds;
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    /** 打开相册或相机，结果以 requestCode 回到调用者的 onActivityResult */
    public void forResult(final int requestCode) {
        final Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_VIDEO_MAX_SECOND, videoMaxSecond)
                .putParcelableArrayListExtra(PictureSelectorActivity.EXTRA_SELECTED,
                        selectionMode == PictureConfig.SINGLE ? new ArrayList<>() : new ArrayList<>(selectionMedia));
        PermissionIntercepterUtils.OnPermissionIntercepter intercepter = PermissionIntercepterUtils.current();
        if (intercepter == null) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        PermissionIntercepterUtils.OnRequestPermissionListener listener = granted -> {
            if (granted) {
                activity.startActivityForResult(intent, requestCode);
            }
        };
        if (!camera) {
            intercepter.onRequestWritePermission(listener);
        } else if (mimeType == PictureConfig.TYPE_VIDEO) {
            intercepter.onRequestCameraAndWritePermission(listener);
        } else {
            intercepter.onRequestCarmaPermission(listener);
        }
    }
}
