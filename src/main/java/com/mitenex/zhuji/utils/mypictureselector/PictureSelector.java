/*
 * Launches PictureSelectActivity for a result, passing the crop switch, output size and aspect
 * ratio as intent extras, so the caller's onActivityResult gets the outcome under the stored
 * request code. create only captures the activity and code, and each selectPicture call starts a
 * fresh pick with its own options.
 */
package com.mitenex.zhuji.utils.mypictureselector;

import android.app.Activity;
import android.content.Intent;

/**
 * 选一张图片（可裁剪），结果以 requestCode 回到调用者的 onActivityResult，路径在 "image_Path" 中
 */
public class PictureSelector {

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * Both values are final, so one selector always reports to the same activity under the same
     * code.
     */
    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * @param cropEnabled 是否裁剪
     * @param cropWidth   裁剪后的宽（px）
     * @param cropHeight  裁剪后的高（px）
     * @param aspectX     裁剪框宽的比例
     * @param aspectY     裁剪框高的比例
     */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int aspectX, int aspectY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra(PictureSelectActivity.ENABLE_CROP, cropEnabled);
        intent.putExtra(PictureSelectActivity.CROP_WIDTH, cropWidth);
        intent.putExtra(PictureSelectActivity.CROP_HEIGHT, cropHeight);
        intent.putExtra(PictureSelectActivity.ASPECT_X, aspectX);
        intent.putExtra(PictureSelectActivity.ASPECT_Y, aspectY);
        // The request code is what lets the caller tell this result apart from its other activity
        // results.
        activity.startActivityForResult(intent, requestCode);
    }
}
