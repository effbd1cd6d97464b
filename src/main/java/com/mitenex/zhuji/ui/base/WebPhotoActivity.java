/*
 * Collects a cover image, up to nine display images and one video for the activity id passed as
 * "auid", then hands them to VotePublishPresenter. Each picker button opens PictureSelector with
 * its own request code. onActivityResult replaces the matching list and refreshes its preview, and
 * for a video it also reads the first frame as a poster. submit checks the picks, shows a progress
 * dialog and calls the presenter, which answers through setVote or setFailure; both close the
 * dialog.
 */
package com.mitenex.zhuji.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.base.VotePublishContract;
import com.mitenex.zhuji.presenter.base.VotePublishPresenter;
import com.mitenex.zhuji.utils.DisplayUtil;
import com.mitenex.zhuji.utils.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页活动（投票报名）的上传页：为活动 "auid" 选封面、展示图片和一段视频后提交
 */
public class WebPhotoActivity extends BaseActivity implements VotePublishContract.View {

    /**
     * Request codes tell onActivityResult which picker returned, so the three values must stay
     * distinct.
     */
    private static final int REQUEST_COVER = 0x31;
    private static final int REQUEST_IMAGES = 0x32;
    private static final int REQUEST_VIDEO = 0x33;

    private ImageView ivCover, ivVideo;
    private LinearLayout llImages;
    private ProgressDialog progressDialog;

    private String auid;
    /**
     * Each list is replaced wholesale by the latest picker result, never merged with earlier
     * picks.
     */
    private List<LocalMedia> selectListCover = new ArrayList<>();
    private List<LocalMedia> selectListImages = new ArrayList<>();
    private List<LocalMedia> selectListVideo = new ArrayList<>();
    /** 视频第一帧，作为视频的海报图 */
    private Bitmap videoBitmap;

    private VotePublishPresenter votePublishPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_photo;
    }

    @Override
    public void initView() {
        auid = getIntent().getStringExtra("auid");
        ((TextView) findViewById(R.id.titleTextView)).setText("上传图片");
        ivCover = findViewById(R.id.iv_cover);
        ivVideo = findViewById(R.id.iv_video);
        llImages = findViewById(R.id.ll_images);
        ivCover.setOnClickListener(v -> PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE).forResult(REQUEST_COVER));
        // Passing the current images as selectionMedia pre-checks them, so reopening the picker
        // edits the existing set of at most nine instead of starting over.
        findViewById(R.id.iv_add_image).setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).maxSelectNum(9).selectionMode(PictureConfig.MULTIPLE)
                .selectionMedia(selectListImages).forResult(REQUEST_IMAGES));
        ivVideo.setOnClickListener(v -> PictureSelector.create(this).openGallery(PictureMimeType.ofVideo())
                .selectionMode(PictureConfig.SINGLE).forResult(REQUEST_VIDEO));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());

        // The presenter is attached once the views exist and detached in onDestroy; its callbacks
        // touch progressDialog and may call finish().
        votePublishPresenter = new VotePublishPresenter();
        votePublishPresenter.attach(this);
    }

    private void submit() {
        // At least one pick of any kind is needed; a cover alone, for example, is enough to
        // submit.
        if (selectListCover.isEmpty() && selectListImages.isEmpty() && selectListVideo.isEmpty()) {
            ToastUtils.showShort("请选择要上传的图片或视频");
            return;
        }
        // The presenter receives videoBitmap as the poster, so a chosen video whose first frame
        // could not be read is refused here.
        if (!selectListVideo.isEmpty() && videoBitmap == null) {
            ToastUtils.showShort("无法读取所选视频，请重新选择");
            return;
        }
        // The dialog is built once and reused for later submits, and a tap outside it cannot
        // dismiss it during the upload.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("上传中...");
        }
        progressDialog.show();
        votePublishPresenter.setVoteData(auid, selectListCover, selectListImages, selectListVideo, videoBitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here, leaving all earlier picks and previews untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (requestCode == REQUEST_COVER) {
            selectListCover = result;
            if (!result.isEmpty()) {
                Glide.with(this).load(result.get(0).getPath()).into(ivCover);
            }
        } else if (requestCode == REQUEST_IMAGES) {
            selectListImages = result;
            showImages();
        } else if (requestCode == REQUEST_VIDEO) {
            selectListVideo = result;
            // An empty result clears the poster, and a failed frame read also leaves it null,
            // which submit then rejects; in both cases the old preview image stays.
            videoBitmap = result.isEmpty() ? null : firstFrame(result.get(0).getPath());
            if (videoBitmap != null) {
                ivVideo.setImageBitmap(videoBitmap);
            }
        }
    }

    private void showImages() {
        // 第一个子控件是“添加”按钮，其后是已选的图片
        while (llImages.getChildCount() > 1) {
            llImages.removeViewAt(1);
        }
        // LayoutParams take pixels, so the 80 and 8 values pass through DisplayUtil.dip2px first.
        int size = DisplayUtil.dip2px(this, 80);
        // Rebuilding every thumbnail keeps the row matching selectListImages exactly, while the
        // add button stays at index 0.
        for (LocalMedia media : selectListImages) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = DisplayUtil.dip2px(this, 8);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(media.getPath()).into(imageView);
            llImages.addView(imageView);
        }
    }

    private Bitmap firstFrame(String path) {
        // getFrameAtTime(0) asks for a frame at the start of the video; any failure to open or
        // read the file gives null instead of an exception.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (Exception e) {
            return null;
        } finally {
            // release runs on both paths so the retriever's native resources are freed; an error
            // from release itself is swallowed so it cannot replace the return value.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void setFailure() {
        // Only the dialog closes; the picks stay so the user can submit again.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void setVote(String result) {
        if (progressDialog != null) progressDialog.dismiss();
        try {
            // The reply is JSON. "msg" is always shown, and only a "code" of 0 closes the page; a
            // missing code defaults to -1 and keeps the page open, and text that is not JSON shows
            // a generic failure toast.
            JSONObject jsonObject = new JSONObject(result);
            ToastUtils.showShort(jsonObject.optString("msg"));
            if (jsonObject.optInt("code", -1) == 0) {
                finish();
            }
        } catch (Exception e) {
            ToastUtils.showShort("提交失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        votePublishPresenter.detach();
    }
}
