/*
 * Has no layout of its own: onCreate opens the system image picker, and onActivityResult turns the
 * pick into a JPEG in the cache folder, returning its path or RESULT_CANCELED. The crop extras set
 * before launch decide whether crop cuts the centre to an aspect ratio and scales it to a fixed
 * size.
 */
package com.mitenex.zhuji.utils.mypictureselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.mitenex.zhuji.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 无界面的选图页：打开系统相册，把选中的图片按比例居中裁剪、缩放后存成 JPEG，
 * 以 "image_Path" 返回文件路径
 */
public class PictureSelectActivity extends Activity {

    static final String ENABLE_CROP = "enableCrop";
    static final String CROP_WIDTH = "cropWidth";
    static final String CROP_HEIGHT = "cropHeight";
    static final String ASPECT_X = "aspectX";
    static final String ASPECT_Y = "aspectY";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance skips launching a second picker; the pending result still arrives
        // in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可用的相册");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Cancelling the picker skips the toast and returns RESULT_CANCELED; only a picked image
        // that could not be read or saved shows it.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    if (getIntent().getBooleanExtra(ENABLE_CROP, false)) {
                        bitmap = crop(bitmap);
                    }
                    File dir = new File(getCacheDir(), "picture");
                    dir.mkdirs();
                    // Named by the current time, so each pick gets a new file rather than
                    // overwriting an earlier one.
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    path = file.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (path == null) {
                ToastUtils.showShort("未能读取所选图片");
            }
        }
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra("image_Path", path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * 按 aspectX:aspectY 取图片中间的最大区域，再缩放到 cropWidth x cropHeight
     */
    private Bitmap crop(Bitmap source) {
        // Ratio values below 1 are raised to 1, so missing extras mean a square crop.
        int aspectX = Math.max(1, getIntent().getIntExtra(ASPECT_X, 1));
        int aspectY = Math.max(1, getIntent().getIntExtra(ASPECT_Y, 1));
        int width = source.getWidth();
        int height = source.getHeight();
        // Cross-multiplying compares the ratios without division: a 4000×3000 image at 1:1 has
        // 4000 > 3000, so width becomes 3000 and the crop starts at x = 500, y = 0.
        if (width * aspectY > height * aspectX) {
            width = height * aspectX / aspectY;
        } else {
            height = width * aspectY / aspectX;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        int outWidth = getIntent().getIntExtra(CROP_WIDTH, 0);
        int outHeight = getIntent().getIntExtra(CROP_HEIGHT, 0);
        // Without both output sizes the centre crop is returned unscaled.
        if (outWidth > 0 && outHeight > 0) {
            return Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
        }
        return cropped;
    }
}
