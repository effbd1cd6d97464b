/*
 * A publish screen for a short video post: the user picks a video and, if they like, a cover
 * image, chooses a channel from a spinner filled from a server list, types up to a counted text,
 * then submits. submit() checks login, channel, text and video in that order, shows progress and
 * asks the server for an upload signature. updateTencen() hands the video, the signature and a
 * cover (the chosen image or an extracted frame) to the publish SDK. The SDK calls back
 * onPublishComplete(), which posts the channel id, text and returned URLs and id through
 * addShopNews. The steps share state through the fields filePath, fileImagePath, cid and selectId,
 * which the picker and spinner callbacks set.
 */
package com.mitenex.zhuji.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SizeUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitenex.zhuji.MyApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.api.BaseApiServiceImpl;
import com.mitenex.zhuji.api.HttpResultSubscriber;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.entity.TitleBean;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.utils.BitmapUtils;
import com.mitenex.zhuji.utils.DisplayUtil;
import com.mitenex.zhuji.utils.PermissionUtils;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.videoupload.TXUGCPublish;
import com.mitenex.zhuji.videoupload.TXUGCPublishTypeDef;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the publish listener so that updateTencen can register this activity with
 * setListener(this) and receive the upload callbacks.
 */
public class ComunityAddVideoActivity extends BaseActivity implements TXUGCPublishTypeDef.ITXVideoPublishListener {

    private ImageView videoImg;

    /**
     * Handed back to the video picker through selectionMedia so the last pick shows as selected,
     * and replaced by each new video result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 频道名字
     */
    private TextView pindao_name;
    private View push_content;
    /**
     * 发布正文
     */
    private EditText edit_content;
    /**
     * 选择视频
     */
    private View pre_btn;

    private TextView tx_edit_num;

    /**
     * Path of the chosen video; it stays empty until a video result arrives, and submit refuses to
     * go on while it is empty.
     */
    private String filePath;
    /**
     * 选择分类
     */
    private String selectName;
    /**
     * 选中的id
     */
    private int selectId = 0;
    /**
     * 选中的id
     */
    private int cid;
    /**
     * 图片的地址
     */
    private String fileImagePath;
    /**
     * 第一次是否初始化
     */
    private boolean isSpinnerFirst = true;

    private Spinner select_class;
    private View edit_video_img;
    private View pindao_hint;

    @Override
    public int getLayoutId() {
        return R.layout.act_comunity_add_video;
    }

    /**
     * The channel request is started here, and the storage permission request comes last, so when
     * permission is granted the video picker opens right away, whatever the allGranted value is.
     */
    @Override
    public void initView() {
        videoImg = findViewById(R.id.video_img);

        TextView titleText = findViewById(R.id.titleTextView);
        titleText.setText("发现");
        ImageView backImage = findViewById(R.id.leftImage);
        backImage.setImageResource(R.mipmap.btn_back_normal);
        backImage.setOnClickListener(v -> finish());

        select_class = findViewById(R.id.select_class);
        pindao_name = findViewById(R.id.pindao_name);
        edit_content = findViewById(R.id.edit_content);
        pre_btn = findViewById(R.id.pre_btn);

        push_content = findViewById(R.id.push_content);
        tx_edit_num = findViewById(R.id.tx_edit_num);

        edit_video_img = findViewById(R.id.edit_video_img);
        pindao_hint = findViewById(R.id.pindao_hint);

        // Taps on the channel label are forwarded to the spinner, so the label opens the same
        // dropdown.
        pindao_name.setOnClickListener(v -> {
            select_class.performClick();
        });

        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only displays the count against 100; for example, 37 characters show
                // "37/100". The watcher itself never shortens the text.
                if (s == null || s.length() == 0) {
                    tx_edit_num.setText("0/100");
                } else {
                    tx_edit_num.setText(s.length() + "/100");
                }
            }
        });

        pre_btn.setOnClickListener(v -> {
            goSelectVideo();
        });

        getShopChannels();

        push_content.setOnClickListener(v -> {
            submit();
        });

        edit_video_img.setOnClickListener(v -> {
            goSelectVideoImg();
        });

        PermissionUtils.requestStorage(this, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted(boolean allGranted) {
                goSelectVideo();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * Each check shows a toast and returns at the first failure. Text is trimmed before the check,
     * so text made only of whitespace counts as empty. Only when all four checks pass does it show
     * progress and start the signature request, which leads to the upload.
     */
    private void submit() {
        if (!MyApplication.isLogin()) {
            ToastUtils.showShort("您需要先登录才能继续本操作！");
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("nologin", true);
            startActivity(intent);
            return;
        }

        if (selectId == 0) {
            ToastUtils.showShort("请选择频道分类！");
            return;
        }

        if (TextUtils.isEmpty(edit_content.getText().toString().trim())) {
            ToastUtils.showShort("请输入内容！");
            return;
        }

        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showShort("请选择视频！");
            return;
        }

        showProgress();
        getFileSignature(filePath);
    }

    /**
     * The first entry of the server list is removed before the spinner is built, and showSpanner
     * then puts its own prompt at index 0.
     */
    private void getShopChannels() {
        BaseApiServiceImpl.getShopChannel()
                .subscribe(new HttpResultSubscriber<List<TitleBean>>() {
                    @Override
                    public void onSuccess(List<TitleBean> titleBeans) {
                        titleBeans.remove(0);
                        showSpanner(titleBeans);
                    }

                    @Override
                    public void onFiled(String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Builds an array one longer than the list, with the prompt at index 0 and channel i at index
     * i + 1; for example, 3 channels give 4 entries. For a null or empty list, no adapter is set,
     * so selectId stays 0 and submit keeps refusing.
     */
    private void showSpanner(List<TitleBean> titleBeans) {
        if (titleBeans == null || titleBeans.isEmpty()) {
            return;
        }
        String[] timeLengths = new String[titleBeans.size() + 1];
        timeLengths[0] = "请选择频道分类";
        for (int i = 0; i < titleBeans.size(); i++) {
            timeLengths[i + 1] = titleBeans.get(i).title;
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.item_spanner_text, timeLengths);
        // Moves the dropdown 30dp down from the spinner.
        select_class.setDropDownVerticalOffset(DisplayUtil.dip2px(this, 30));
        select_class.setDropDownHorizontalOffset(0);
        select_class.setAdapter(adapter);
        select_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isSpinnerFirst || position == 0) {
                    isSpinnerFirst = false;
                } else {
                    // Position minus one maps back to the list index; for example, position 2
                    // picks titleBeans[1]. The label and hint are updated together with the id.
                    cid = titleBeans.get(position - 1).cid;
                    selectName = titleBeans.get(position - 1).title;
                    selectId = cid;
                    pindao_name.setText("选择视频分类 + " + selectName);
                    pindao_hint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills a radio group with one button per channel. Checking a button sets cid and selectName,
     * and the commit button copies cid into selectId and closes the dialog.
     */
    private void showDialog(Activity context, List<TitleBean> beans) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_community_class, null);
        builder.setView(mView);
        AlertDialog alertDialog = builder.create();
        RadioGroup radioGroup = mView.findViewById(R.id.radio_group);
        TextView btn_commit = mView.findViewById(R.id.btn_commit);
        radioGroup.removeAllViews();
        int index = 0;
        for (TitleBean item : beans) {
            radioGroup.addView(getRadiaButton(context, item, index));
            index++;
        }
        btn_commit.setOnClickListener(v -> {
            selectId = cid;
            alertDialog.dismiss();
        });
        // The width is changed after show(), and the new window attributes are set on the shown
        // window so that they take effect.
        alertDialog.show();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() - SizeUtils.dp2px(60); //宽度设置为屏幕宽度减去60dp
        alertDialog.getWindow().setAttributes(p);     //设置生效

    }


    /**
     * The button id is its index in the list. Because the checked listener is attached before
     * setChecked, a button that starts checked (its cid equals selectId) also writes its cid and
     * title right away.
     */
    private RadioButton getRadiaButton(Context context, TitleBean item, int index) {
        RadioButton radioButton = new RadioButton(context);
        radioButton.setText(item.title);
        radioButton.setTextSize(13);
        radioButton.setId(index);
        radioButton.setTextColor(Color.parseColor("#666666"));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, SizeUtils.dp2px(10), 0, 0);
        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cid = item.cid;
                selectName = item.title;
            }
        });
        radioButton.setChecked(selectId == item.cid);
        return radioButton;
    }

    /**
     * Opens the gallery for a single video with request code 188, which onActivityResult matches.
     */
    private void goSelectVideo() {
        PictureSelector.create(ComunityAddVideoActivity.this)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .videoMaxSecond(240)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(0, 0)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(100)
                .selectionMedia(selectList)
                .forResult(188);
    }

    /**
     * Opens the gallery for a single image with request code 211; unlike the video picker, it
     * passes no earlier selection.
     */
    private void goSelectVideoImg() {
        PictureSelector.create(ComunityAddVideoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(0, 0)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(100)
                .forResult(211);
    }

    /**
     * Results that are not RESULT_OK are ignored, and the previous video, cover and preview stay
     * as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // For each returned video, filePath is updated and the preview shows a frame taken
                // by MediaMetadataRetriever. If extraction fails, the error is printed and the old
                // preview stays. A cover picked earlier keeps its path and is still uploaded, even
                // though the preview now shows the frame.
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                        filePath = media.getPath();

                        try {
                            MediaMetadataRetriever media1 = new MediaMetadataRetriever();
                            try {
                                media1.setDataSource(filePath);
                                videoImg.setImageBitmap(media1.getFrameAtTime());
                            } finally {
                                media1.release();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The picked cover's path is stored and its decoded bitmap replaces the preview.
                case 211:
                    for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                        fileImagePath = media.getPath();
                        videoImg.setImageBitmap(BitmapFactory.decodeFile(fileImagePath));
                    }
                    break;
            }
        }
    }

    /**
     * An upload signature must be fetched before the publish SDK can be used. On failure the file
     * at filePath is left in place.
     */
    private void getFileSignature(String filePath) {
        // On success, the signature string and the same video path are passed to updateTencen. On
        // failure, progress is stopped and the server message is shown.
        BaseApiServiceImpl.getFileSignature()
                .subscribe(new HttpResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String t) {
                        updateTencen(t, filePath);
                    }

                    @Override
                    public void onFiled(String message) {
                        stopProgress();
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Makes a new publish object on each call and registers this activity as its listener before
     * publishing.
     */
    private void updateTencen(String fileSignature, String filePath) {
        TXUGCPublish mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
        mVideoPublish.setListener(this);

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = fileSignature;
        param.videoPath = filePath;
        if (!TextUtils.isEmpty(fileImagePath)) {
            param.coverPath = fileImagePath;
        } else {
            // 未选封面时取视频帧作为封面
            Bitmap bitmap = null;
            // The bitmap stays null if setDataSource rejects the path. Release is wrapped in its
            // own try so that an error while closing does not stop the cover from being saved.
            MediaMetadataRetriever media1 = new MediaMetadataRetriever();
            try {
                media1.setDataSource(filePath);
                bitmap = media1.getFrameAtTime();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                try {
                    media1.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
            param.coverPath = BitmapUtils.saveBitmap(ComunityAddVideoActivity.this, bitmap);
        }

        // A non-zero return means the publish did not start, so progress ends here. With zero, the
        // result comes later through onPublishComplete.
        int ret = mVideoPublish.publishVideo(param);
        if (ret != 0) {
            stopProgress();
            ToastUtils.showShort("视频上传失败");
        }
    }

    /**
     * Byte progress is not shown; the indicator started in submit stays until completion or
     * failure.
     */
    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {

    }

    /**
     * An empty video URL counts as a failed upload. Otherwise the text is read again at this
     * point, so edits made during the upload are included. The activity finishes on both server
     * success and server failure.
     */
    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        String videoURL = result.videoURL;
        String coverURL = result.coverURL;
        String fileId = result.videoId;
        if (TextUtils.isEmpty(videoURL)) {
            stopProgress();
            ToastUtils.showShort("视频上传失败");
            return;
        }
        String content = edit_content.getText().toString().trim();
        BaseApiServiceImpl.addShopNews(selectId, content, coverURL, videoURL, fileId)
                .subscribe(new HttpResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        stopProgress();
                        ToastUtils.showShort("发布成功");
                        finish();
                    }

                    @Override
                    public void onFiled(String message) {
                        stopProgress();
                        ToastUtils.showShort(message);
                        finish();
                    }
                });
    }
}
