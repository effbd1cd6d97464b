/*
 * Writes a reply to thread tid, or to post pid when pid is given, with optional image attachments
 * (at most 3), and sends it through CommentPublishPresenter. Text-only replies go out in one
 * loadReplyData call. With images, doClick uploads the first one. Each setPublishData callback
 * stores the returned image id and uploads the next image. After the last upload, it joins the ids
 * with "|" and calls setPost. The field count is the state shared by these callbacks: it is the
 * index of the next image to upload, and it is set to selectList.size() + 1 to mark a run as
 * aborted. On success, a ReplyEntity is posted on the EventBus and the screen closes. Code "100"
 * opens LoginActivity instead.
 */
package com.mitenex.zhuji.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.pictureselector.GridImageAdapter;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.base.CommentPublishContract;
import com.mitenex.zhuji.entity.eventbus.ReplyEntity;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;
import com.mitenex.zhuji.entity.zhujicircle.PicUploadEntity;
import com.mitenex.zhuji.presenter.base.CommentPublishPresenter;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.utils.StatusBarUtil;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.videoupload.TXUGCPublish;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommentPhotoActivity extends BaseActivity implements CommentPublishContract.View {

    /**
     * 视频封面图保存路径
     */
    private static final String IN_PATH = "/zszj/videopic/";
    /**
     * saveBitmap uses SD_PATH when external storage is mounted, and otherwise the app files
     * directory plus IN_PATH.
     */
    private static final String SD_PATH = "/sdcard/zszj/videopic/";
    private static final String TAG = "CommentPhotoActivity";

    /**
     * Current picked media. onActivityResult replaces it as a whole, and the picker receives it
     * through selectionMedia so earlier picks stay selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private GridImageAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public void initView() {
        // An empty or missing pid selects the reply-to-thread form of each presenter call.
        // Otherwise pid is passed as an extra argument.
        tid = getIntent().getStringExtra("tid");
        pid = getIntent().getStringExtra("pid");
        picLists = new ArrayList<>();
        StatusBarUtil.setColor(CommentPhotoActivity.this, Color.rgb(57, 58, 62), 0);
        preferences = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        edit_content = findViewById(R.id.edit_content);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的评论");
        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // maxSelectNum is set by its field initializer before initView runs, so the adapter
        // receives 3.
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The tapped item's picture type picks a preview: case 1 opens the library's image
                // preview over the whole list, case 2 plays the path as video, and case 3 plays it
                // as audio. Any other value does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(CommentPhotoActivity.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .openExternalPreview(position, selectList);
                            break;
                        case 2:
                            PictureSelector.create(CommentPhotoActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(CommentPhotoActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        commentPublishPresenter = new CommentPublishPresenter();
        commentPublishPresenter.attach(this);
    }

    //获取选择的图片数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for the picker's request code is handled. Any other result is
        // ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_right:
                // Resets per-send state (the id builder, the collected image ids, and count = 0),
                // so a second tap after a failed run starts again from the first image.
                stringBuilder = new StringBuilder();
                picLists.clear();
                count = 0;
                // Empty or whitespace-only text blocks sending, even when images are attached.
                if (TextUtils.isEmpty(edit_content.getText().toString().trim())) {
                    ToastUtils.showShort("内容不能为空");
                } else if (selectList.size() == 0) {
                    //只有文字评论
                    showProgress("发送中...");
                    if (TextUtils.isEmpty(pid)) {
                        commentPublishPresenter.loadReplyData(preferences.getString("token", ""), "reply", edit_content.getText().toString().trim(), "" + tid);
                    } else {
                        commentPublishPresenter.loadReplyData(preferences.getString("token", ""), "reply", edit_content.getText().toString().trim(), "" + tid, pid);
                    }
                } else {
                    showProgress("发送中...");
                    // Only the first item's type decides the path. Images are then sent one at a
                    // time starting at index count (0). The compressed file is used when the
                    // picker produced one, and the original path otherwise.
                    LocalMedia localMedia = selectList.get(0);
                    if (localMedia.getPictureType().startsWith("image")) {
                        commentPublishPresenter.loadPublishData(preferences.getString("token", ""), TextUtils.isEmpty(selectList.get(count).getCompressPath()) ? selectList.get(count).getPath() : selectList.get(count).getCompressPath());
                    } else if (localMedia.getPictureType().startsWith("video")) {
                        // Videos are refused here and the dialog is closed. The picker is opened
                        // with ofImage, so this branch is reached only if a video is already in
                        // selectList.
                        ToastUtils.showShort("暂不支持视频评论");
                        removeProgress();
                    }
                }
                break;
            case R.id.ll_title:
                // Opens ChooseSectionActivity only when bbsForumEntity is non-null, because that
                // activity reads the entity from the "places" extra at startup.
                if (bbsForumEntity != null) {
                    Intent intent = new Intent(this, ChooseSectionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("places", bbsForumEntity);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUESTCODE);
                } else {
                    ToastUtils.showShort("请等待数据加载完成");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks from reaching this view after it is destroyed.
        commentPublishPresenter.detach();
    }

    private static String generateFileName() {
        // A random UUID gives each saved bitmap its own file name, so earlier files are not
        // overwritten.
        return UUID.randomUUID().toString();
    }

    //保存文件
    public static String saveBitmap(Context context, Bitmap mBitmap) {
        String savePath;
        File filePic;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = SD_PATH;
        } else {
            savePath = context.getApplicationContext().getFilesDir()
                    .getAbsolutePath()
                    + IN_PATH;
        }
        try {
            filePic = new File(savePath + generateFileName() + ".jpg");
            if (!filePic.exists()) {
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePic);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return filePic.getAbsolutePath();
    }

    /**
     * 加载进度条
     */
    private ProgressDialog progressDialog;

    /**
     * One dialog is created lazily and then reused. If it is already showing, only its message
     * changes, so repeated calls never stack dialogs.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
            return;
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so every result and
     * error path can call it without checks.
     */
    public void removeProgress() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private TXUGCPublish mVideoPublish = null;
    /**
     * Caps the selection both in GridImageAdapter and in the picker opened by
     * onAddPicClickListener.
     */
    private int maxSelectNum = 3;
    private String videoURL;
    private String videopath;
    private String videoId;
    private String coverURL;
    StringBuilder stringBuilder;
    /**
     * The index of the next image to upload. The value selectList.size() + 1 marks the run as
     * stopped, so neither the upload-next branch nor the send-post branch of setPublishData can
     * match.
     */
    int count = 0;
    private Bitmap bitmap;
    /**
     * Request code used when starting ChooseSectionActivity from the ll_title click.
     */
    public final int REQUESTCODE = 150;
    private String tid, pid;
    private List<String> picLists;
    private LocalMedia media;
    BBSForumEntity bbsForumEntity;
    private CommentPublishPresenter commentPublishPresenter;
    private EditText edit_content;
    private SharedPreferences preferences;
    TextView tv_title;

    @Override
    public void setPublishData(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            Gson gson = new Gson();
            PicUploadEntity picUploadEntity = gson.fromJson(s, new TypeToken<PicUploadEntity>() {
            }.getType());
            // The image id is read before code is checked. A response without data throws here and
            // lands in the catch block, which stops the run.
            picLists.add(picUploadEntity.getData().getImgid());
            if (code.equalsIgnoreCase("0")) {
                count += 1;
                if (count < selectList.size()) {
                    commentPublishPresenter.loadPublishData(preferences.getString("token", ""), TextUtils.isEmpty(selectList.get(count).getCompressPath()) ? selectList.get(count).getPath() : selectList.get(count).getCompressPath());
                } else if (count == selectList.size()) {
                    for (int i = 0; i < picLists.size(); i++) {
                        stringBuilder.append(picLists.get(i));
                        if (i < picLists.size() - 1) {
                            stringBuilder.append("|");
                        }
                    }
                    // Without pid, the thread-reply form of setPost is called. With pid, pid is
                    // inserted as the second argument. The final argument is the stored uid
                    // followed by the current time in milliseconds.
                    if (TextUtils.isEmpty(pid)) {
                        commentPublishPresenter.setPost(preferences.getString("token", ""), "reply", "" + tid, "", edit_content.getText().toString().trim(), "" + stringBuilder.toString(), preferences.getString("uid", "") + System.currentTimeMillis());
                    } else {
                        commentPublishPresenter.setPost(preferences.getString("token", ""), pid, "reply", "" + tid, "", edit_content.getText().toString().trim(), "" + stringBuilder.toString(), preferences.getString("uid", "") + System.currentTimeMillis());
                    }
                } else if(count==selectList.size()+1){
                    count += 1;
                    ToastUtils.showShort("评论发布失败,请稍后重试");
                }
            } else if (code.equalsIgnoreCase("100")) {
                // An expired session stops the run (count = size + 1), closes the dialog, and
                // opens LoginActivity with "nologin" set.
                count = selectList.size() + 1;
                removeProgress();
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else {
                count = selectList.size() + 1;
                removeProgress();
                ToastUtils.showShort("" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            count = selectList.size() + 1;
            removeProgress();
            ToastUtils.showShort("评论发布失败,请稍后重试");
        }

    }

    @Override
    public void setFailure(String code) {
        if (code.equalsIgnoreCase("0")) {
        } else if (code.equalsIgnoreCase("1")) {
            count = selectList.size() + 1;
        } else if (code.equalsIgnoreCase("2")) {
            ToastUtils.showShort("评论发布失败,请稍后重试");
            finish();
        }
        removeProgress();
    }

    @Override
    public void setPost(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equalsIgnoreCase("0")) {
                EventBus.getDefault().post(new ReplyEntity(edit_content.getText().toString().trim()));
                ToastUtils.showShort("" + msg);
                finish();
            } else if (code.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else if (code.equalsIgnoreCase("-1")) {
                ToastUtils.showShort(msg);
                finish();
            }
            removeProgress();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("评论发布失败,请稍后重试");
            removeProgress();
        }
    }

    @Override
    public void loadReplyData(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equalsIgnoreCase("0")) {
                EventBus.getDefault().post(new ReplyEntity(edit_content.getText().toString().trim()));
                ToastUtils.showShort("" + msg);
                finish();
            } else if (code.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else if (code.equalsIgnoreCase("-1")) {
                ToastUtils.showShort(msg);
                finish();
            }
            removeProgress();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("评论发布失败,请稍后重试");
            removeProgress();
        }
    }

    /**
     * Opens the library picker for images only, in multi-select mode with at least 1 and at most
     * maxSelectNum items. Compression is on (files under 100 KB are left as they are), and the
     * current selection is preselected. The chosen list comes back through onActivityResult.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(CommentPhotoActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)//主题样式设置 具体参考 values/styles
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 MULTIPLE or SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(true) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(0, 0)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_commentphoto;
    }
}
