/*
 * Replacement for PictureSelector's picking screen (com.luck.picture.lib; the app was built on a
 * modified v2.x that Maven Central does not serve). It has no view of its own: it opens Android's
 * own gallery (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE), copies
 * what comes back into files of the app (the callers upload and decode file paths), and returns
 * the selection as a list of LocalMedia under EXTRA_RESULT (PictureSelector.obtainMultipleResult).
 * Needs a manifest entry; a translucent theme keeps it out of sight.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    /** 结果：ArrayList<LocalMedia> */
    public static final String EXTRA_RESULT = "com.luck.picture.lib.RESULT";
    static final String EXTRA_MIME_TYPE = "mimeType";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_MAX = "maxSelectNum";
    static final String EXTRA_MIN = "minSelectNum";
    static final String EXTRA_VIDEO_MAX_SECOND = "videoMaxSecond";
    static final String EXTRA_SELECTED = "selectionMedia";

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAPTURE = 2;
    private static final String STATE_CAPTURE_URI = "captureUri";

    private int mimeType;
    /** 拍照时相机写入的位置 */
    private Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mimeType = getIntent().getIntExtra(EXTRA_MIME_TYPE, PictureConfig.TYPE_ALL);
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable(STATE_CAPTURE_URI);
            return;
        }
        boolean camera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        try {
            if (camera) {
                startActivityForResult(captureIntent(), REQUEST_CAPTURE);
            } else {
                startActivityForResult(pickIntent(), REQUEST_PICK);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, camera ? "没有可用的相机" : "没有可用的相册", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAPTURE_URI, captureUri);
    }

    private Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeType == PictureConfig.TYPE_IMAGE) {
            intent.setType("image/*");
        } else if (mimeType == PictureConfig.TYPE_VIDEO) {
            intent.setType("video/*");
        } else if (mimeType == PictureConfig.TYPE_AUDIO) {
            intent.setType("audio/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        // Android's gallery takes no count limit, only this flag, so unlike PictureSelector's
        // grid, which stops the user at maxSelectNum, any number can be chosen here and finishWith
        // drops the surplus.
        if (getIntent().getIntExtra(EXTRA_MAX, 1) > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    private Intent captureIntent() {
        if (mimeType == PictureConfig.TYPE_VIDEO) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            int seconds = getIntent().getIntExtra(EXTRA_VIDEO_MAX_SECOND, 0);
            if (seconds > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, seconds);
            }
            return intent;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // 无权写入媒体库时，相机只交回缩略图
            captureUri = null;
        }
        if (captureUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (captureUri != null) {
                getContentResolver().delete(captureUri, null, null);
            }
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        Bitmap thumbnail = null;
        if (requestCode == REQUEST_CAPTURE && captureUri != null) {
            uris.add(captureUri);
        } else if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            thumbnail = (Bitmap) data.getExtras().get("data");
        }
        final Bitmap capturedThumbnail = thumbnail;
        final String fallbackType = requestCode == REQUEST_CAPTURE && mimeType != PictureConfig.TYPE_VIDEO
                ? "image/jpeg" : fallbackType();
        // 复制文件可能较久，放到子线程
        new Thread(() -> {
            List<LocalMedia> picked = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                LocalMedia media = copy(uris.get(i), fallbackType, i);
                if (media != null) {
                    picked.add(media);
                }
            }
            if (capturedThumbnail != null) {
                LocalMedia media = save(capturedThumbnail);
                if (media != null) {
                    picked.add(media);
                }
            }
            runOnUiThread(() -> finishWith(picked));
        }).start();
    }

    private void finishWith(List<LocalMedia> picked) {
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        int min = getIntent().getIntExtra(EXTRA_MIN, 1);
        ArrayList<LocalMedia> result = new ArrayList<>();
        ArrayList<LocalMedia> selected = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            result.addAll(selected);
        }
        for (LocalMedia media : picked) {
            // Picks past max are dropped without a message, with the earlier selection kept first:
            // with max 9, 7 already selected and 4 new picks, only the first 2 new picks are kept.
            if (result.size() >= max) {
                break;
            }
            result.add(media);
        }
        // PictureSelector's grid will not let the user confirm below minSelectNum; here the count
        // is only checked after picking, and falling short cancels the whole pick with a toast.
        if (picked.isEmpty() || result.size() < min) {
            Toast.makeText(this, "未能读取所选文件", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT, result));
        }
        finish();
    }

    private String fallbackType() {
        if (mimeType == PictureConfig.TYPE_VIDEO) {
            return "video/mp4";
        }
        if (mimeType == PictureConfig.TYPE_AUDIO) {
            return "audio/mpeg";
        }
        return "image/jpeg";
    }

    private File newFile(String type, int index) {
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "PictureSelector");
        dir.mkdirs();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        return new File(dir, System.currentTimeMillis() + "_" + index + "." + (extension != null ? extension : "dat"));
    }

    /** 把 uri 的内容复制成本地文件；读不出时返回 null */
    private LocalMedia copy(Uri uri, String fallbackType, int index) {
        String type = getContentResolver().getType(uri);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        if (type == null) {
            type = fallbackType;
        }
        File file = newFile(type, index);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
        return new LocalMedia(file.getAbsolutePath(), type, PictureMimeType.pictureToVideo(type));
    }

    /** 相机只交回缩略图时，存成 JPEG 文件 */
    private LocalMedia save(Bitmap bitmap) {
        File file = newFile("image/jpeg", 0);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return new LocalMedia(file.getAbsolutePath(), "image/jpeg", PictureConfig.TYPE_IMAGE);
    }
}
