/*
 * Screen for composing a forum thread with a title, a body, a chosen section and optional images
 * or a video, then submitting it through PostPublishPresenter, whose results come back through the
 * View callbacks below. Images are uploaded one at a time, with each upload response starting the
 * next, and the returned ids are joined into the post request. A video instead goes through a
 * signature request, an upload via TXUGCPublish, thread creation, and a final call that links the
 * video to the new thread id. The count, picLists and stringBuilder fields carry that state
 * between callbacks and are reset on each send.
 */
package com.mitenex.zhuji.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.mitenex.zhuji.contract.base.PostPublishContract;
import com.mitenex.zhuji.entity.base.VideoPublishEntity;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;
import com.mitenex.zhuji.entity.zhujicircle.PicUploadEntity;
import com.mitenex.zhuji.presenter.base.PostPublishPresenter;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.login.MyPostActivity;
import com.mitenex.zhuji.utils.BitmapUtils;
import com.mitenex.zhuji.utils.PermissionUtils;
import com.mitenex.zhuji.utils.StatusBarUtil;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.videoupload.TXUGCPublish;
import com.mitenex.zhuji.videoupload.TXUGCPublishTypeDef;
import com.mitenex.zhuji.widget.pictureselector.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostPhotoActivity extends BaseActivity implements PostPublishContract.View, TXUGCPublishTypeDef.ITXVideoPublishListener {

    private EditText edit_content, edit_title;
    private View send_photo, sendVideo;
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Current picked media, shared with the adapter and handed back to the picker so earlier picks
     * stay selected; each picker result replaces it rather than adding to it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int maxSelectNum = 20;
    private SharedPreferences preferences;
    BBSForumEntity bbsForumEntity;
    private ProgressDialog progressDialog;
    /**
     * Selected forum section id, where "-1" means none is chosen and blocks sending; it is set
     * from the launching intent and from the section chooser result.
     */
    private String fid = "-1";
    TextView tv_title;
    private String title;
    /**
     * Image ids returned by the server, in upload order.
     */
    private List<String> picLists;
    /**
     * Index of the image being uploaded; once set above selectList.size() it marks the image chain
     * as aborted.
     */
    int count = 0;
    /**
     * Path of the video to upload, plus the id, playback URL and cover URL returned by the upload,
     * kept for the final link request.
     */
    private String videopath, videoId,videoURL,coverURL ;
    private Bitmap bitmap;
    private PostPublishPresenter postPublishPresenter;
    private TXUGCPublish mVideoPublish = null;

    private LocalMedia media;
    /**
     * Request code for the section chooser, whose result arrives with result code 170.
     */
    public final int REQUESTCODE = 150;

    private static final String TAG = "PostPhotoActivity";
    private static final String SD_PATH = "/sdcard/zszj/videopic/";
    private static final String IN_PATH = "/zszj/videopic/";



    /**
     * Upload progress is ignored; the progress dialog only shows a fixed message.
     */
    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_postphoto;
    }

    @Override
    public void initView() {
        // title labels the header and fid preselects the section; both come from the launching
        // intent.
        title = getIntent().getStringExtra("title");
        fid = getIntent().getStringExtra("fid");
        picLists = new ArrayList<>();
        StatusBarUtil.setColor(this, Color.rgb(57, 58, 62), 0);
        // The token and uid read from here are sent with every request, and missing values become
        // empty strings.
        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        edit_content = findViewById(R.id.edit_content);
        edit_title = findViewById(R.id.edit_title);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        recyclerView = findViewById(R.id.recycler);
        send_photo = findViewById(R.id.send_photo);
        sendVideo = findViewById(R.id.send_video);
        // Four thumbnails per row, matching the picker's span count.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, null);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        send_photo.setOnClickListener(v -> {
            goCarema(1);
        });
        sendVideo.setOnClickListener(view -> {
            goCarema(2);
        });

        // Tapping a thumbnail previews it by media kind: video and audio open in external players,
        // and images open in a pager starting at the tapped position.
        adapter.setOnItemClickListener((position, v) -> {
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                    case PictureConfig.TYPE_VIDEO:
                        PictureSelector.create(PostPhotoActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        PictureSelector.create(PostPhotoActivity.this).externalPictureAudio(media.getPath());
                        break;
                    case PictureConfig.TYPE_IMAGE:
                        PictureSelector.create(PostPhotoActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
        postPublishPresenter = new PostPublishPresenter();
        postPublishPresenter.attach(this);
        // Loads the section list for the chooser, and the timestamp argument is passed as is.
        // Until setForumData stores the list, tapping the title only shows a wait message.
        postPublishPresenter.setForumData("" + System.currentTimeMillis());
        // Once storage permission is granted the picker opens straight away with all media types.
        PermissionUtils.requestStorage(this, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted(boolean isAllGranted) {
                goCarema(0);
            }

            @Override
            public void onDenied() {

            }

        });
    }

    /**
     * Opens the media picker: 1 limits it to images, 2 to videos, and any other value (0 at
     * startup) shows all types. Results return to onActivityResult under CHOOSE_REQUEST.
     */
    private void goCarema(int i) {
        int type = PictureMimeType.ofAll();
        switch (i) {
            case 1:
                type = PictureMimeType.ofImage();
                break;
            case 2:

                type = PictureMimeType.ofVideo();
                break;

        }

        // 进入相册
        PictureSelector.create(this)
                .openGallery(type)
                .theme(R.style.picture_default_style)//主题样式
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否开启裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .withAspectRatio(0, 0)// 裁剪比例
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
        } else if (resultCode == 170 && requestCode == REQUESTCODE) {
            // Result code 170 from ChooseSectionActivity carries the section name for the header
            // and its fid.
            String petname = data.getStringExtra("name");
            fid = data.getStringExtra("fid");
            tv_title.setText(petname);
        }
    }


    @Override
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            // The chooser needs the loaded section list, so opening it waits until setForumData
            // has stored that list.
            case R.id.ll_title:
                if (bbsForumEntity != null) {
                    Intent petintent = new Intent(PostPhotoActivity.this, ChooseSectionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("places", bbsForumEntity);
                    petintent.putExtras(bundle);
                    startActivityForResult(petintent, REQUESTCODE);
                } else {
                    ToastUtils.showShort("请等待数据加载完成");
                }

                break;
            case R.id.tv_right:

                // Resets the per-send state so a retry starts uploading from the first image with
                // an empty id list.
                stringBuilder = new StringBuilder();
                picLists.clear();
                count = 0;
                // Checks run in order and stop at the first failure: a title, a non-empty body, a
                // body of at least five characters after trimming, then a chosen section.
                if (TextUtils.isEmpty(edit_title.getText().toString().trim())) {
                    ToastUtils.showShort("标题不能为空");
                } else if (TextUtils.isEmpty(edit_content.getText().toString().trim())) {
                    ToastUtils.showShort("内容不能为空");
                } else if (edit_content.getText().toString().trim().length() < 5) {
                    ToastUtils.showShort("内容不能为少于5个字");
                } else if ("-1".equalsIgnoreCase(fid)) {
                    ToastUtils.showShort("请选择发帖版块");
                } else {
                    if (selectList.size() == 0) {
                        showProgress("发送中...");
                        // Without media the thread is posted directly. The last argument is the
                        // uid followed by the current milliseconds, so uid "42" at 1000 ms gives
                        // "421000".
                        postPublishPresenter.setNoImagePost(preferences.getString("token", ""), "newthread", fid,
                                edit_title.getText().toString().trim(), edit_content.getText().toString().trim(), "" + preferences.getString("uid", "") + System.currentTimeMillis());
                    } else {
                        showProgress("发送中...");
                        // Only the first item's type picks the route. An image starts the
                        // sequential upload at index count (0), using the compressed file when the
                        // picker made one. A video uses only the first item's path, which is sent
                        // after a signature is fetched.
                        media = selectList.get(0);
                        if (media.getPictureType().startsWith("image")) {
                            postPublishPresenter.loadPublishData(preferences.getString("token", ""),
                                    TextUtils.isEmpty(selectList.get(count).getCompressPath()) ? selectList.get(count).getPath() : selectList.get(count).getCompressPath());


                        } else if (media.getPictureType().startsWith("video")) {
                            videopath = media.getPath();
                            postPublishPresenter.getSignature(preferences.getString("token", ""), "" + System.currentTimeMillis());
                        }

                    }
                }
                break;
        }
    }

    /**
     * Holds the "|"-joined image ids; it is created anew on each send and filled when the last
     * upload returns.
     */
    StringBuilder stringBuilder;

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and detaches this view from the presenter when the screen is
        // destroyed.
        removeProgress();
        super.onDestroy();
        postPublishPresenter.detach();
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        // An empty video URL is treated as a failed upload, which ends the video flow here.
        if (TextUtils.isEmpty(result.videoURL)) {
            removeProgress();
            ToastUtils.showShort("发布失败");
            return;
        }
        // These values are read later by setVideoPost when the video is linked to the new thread.
        videoURL =  result.videoURL;
        videoId =  result.videoId;
        coverURL = result.coverURL;
        postPublishPresenter.setVideoPost(preferences.getString("token", ""), "newthread", fid,
                edit_title.getText().toString().trim(), edit_content.getText().toString().trim(),result.videoURL);
    }

    /**
     * The dialog is created once and reused, and calling this again while it shows only changes
     * its message.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (progressDialog.isShowing()) {
            progressDialog.setMessage(msg);

        } else {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever created or when it is already hidden.
     */
    public void removeProgress() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setForumData(BBSForumEntity bbsForumEntity) {
        if (bbsForumEntity != null) {
            this.bbsForumEntity = bbsForumEntity;
        } else
            ToastUtils.showShort("请等待数据加载完成");
    }

    @Override
    public void setPublishData(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String description = jsonObject.optString("code");
            String message = jsonObject.optString("msg");
            Gson gson = new Gson();
            PicUploadEntity picUploadEntity = gson.fromJson(s, new TypeToken<PicUploadEntity>() {
            }.getType());
            // Code "0" is a finished image upload, so its id is stored and count advances. With 3
            // images, responses move count from 0 to 1, 2 and 3, uploading index 1 and then 2; at
            // 3 the ids a, b and c become "a|b|c" and the thread is posted.
            if (description.equalsIgnoreCase("0")) {
                picLists.add(picUploadEntity.getData().getImgid());
                count++;
                if (count < selectList.size()) {
                    postPublishPresenter.loadPublishData(preferences.getString("token", ""),
                            TextUtils.isEmpty(selectList.get(count).getCompressPath()) ? selectList.get(count).getPath() : selectList.get(count).getCompressPath());
                } else if (count == selectList.size()) {
                    // image ids joined with "|"
                    for (int i = 0; i < picLists.size(); i++) {
                        if (i == picLists.size() - 1) {
                            stringBuilder.append(picLists.get(i));
                        } else {
                            stringBuilder.append(picLists.get(i) + "|");
                        }
                    }
                    postPublishPresenter.setPost(preferences.getString("token", ""), "newthread", fid,
                            edit_title.getText().toString().trim(), edit_content.getText().toString().trim(), stringBuilder.toString(), "" + preferences.getString("uid", "") + System.currentTimeMillis());

                } else if (count == selectList.size() + 1) {
                    // A success arriving after the post was already sent lands here, and count
                    // moves to size + 2 so further responses match no branch.
                    count++;
                    ToastUtils.showShort("贴子发布失败," + "请稍后重试");
                }
            } else if (description.equalsIgnoreCase("100")) {
                // Setting count to size + 1 aborts the chain: a late success then pushes it to
                // size + 2, past every branch that uploads or posts.
                count = selectList.size() + 1;
                removeProgress();
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else {
                count = selectList.size() + 1;
                removeProgress();
                ToastUtils.showShort(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFailure(String s) {
        // Failure code "1" aborts the image chain the same way a rejected upload does, and "2"
        // closes the screen; the dialog is dismissed in every case.
        if (s.equalsIgnoreCase("0")) {

        } else if (s.equalsIgnoreCase("1")) {
            count = selectList.size() + 1;
        } else if (s.equalsIgnoreCase("2")) {
            ToastUtils.showShort("贴子发布失败," + "请稍后重试");
            finish();
        }
        removeProgress();
    }

    @Override
    public void setPost(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String description = jsonObject.optString("code");
            String message = jsonObject.optString("msg");
            // Code "0" opens the user's post list and closes this screen, "100" means the session
            // expired and sends the user to log in, and "-1" shows the server message and closes.
            if (description.equalsIgnoreCase("0")) {
                startActivity(new Intent(this, MyPostActivity.class));
                finish();
            } else if (description.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else if (description.equalsIgnoreCase("-1")) {
                ToastUtils.showShort(message);
                finish();
            }
            removeProgress();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("贴子发布失败,请稍后重试");
            removeProgress();
        }
    }

    @Override
    public void getSignature(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String data = jsonObject.optString("data");
            String description = jsonObject.optString("code");
            String message = jsonObject.optString("msg");
            if (description.equalsIgnoreCase("0")) {
                if (mVideoPublish == null) {
                    // The uploader is built once and reused, and this activity receives its
                    // progress and completion callbacks.
                    mVideoPublish = new TXUGCPublish(getApplicationContext(),"independence_android");
                    mVideoPublish.setListener(this);
                }
                TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                param.signature = data;
                param.videoPath = videopath;

                // A frame taken from the video becomes the cover image, and saveBitmap writes it
                // and returns the path sent with the upload.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(videopath);
                    bitmap = media.getFrameAtTime();
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } finally {
                    try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
                param.coverPath = BitmapUtils.saveBitmap(this, bitmap);
                // A non-zero return means the upload did not start, so the dialog is dismissed
                // here; otherwise the flow continues in onPublishComplete.
                int result = mVideoPublish.publishVideo(param);
                if (result != 0) {
                    removeProgress();
                    ToastUtils.showShort("发布失败");
                }
            } else if (description.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else {
                ToastUtils.showShort(message);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVideoPost(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String description = jsonObject.optString("code");
            String message = jsonObject.optString("msg");
            if (description.equalsIgnoreCase("0")) {
                Gson gson = new Gson();
                VideoPublishEntity videoPublishEntity = gson.fromJson(s, new TypeToken<VideoPublishEntity>() {
                }.getType());
                // Links the uploaded video to the new thread, taking its tid from the first reply
                // entry of the response and the id and URLs stored in onPublishComplete.
                postPublishPresenter.getVideo(preferences.getString("token",""),videoPublishEntity.getData().getReply().get(0).getTid(),videoId, videoURL,coverURL);
            } else if (description.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else {
                ToastUtils.showShort(message);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getVideo(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String description = jsonObject.optString("code");
            String message = jsonObject.optString("msg");
            // This is the final step of the video flow: success and any other server code both
            // close the screen after showing the message, while "100" goes to login instead.
            if (description.equalsIgnoreCase("0")) {
                ToastUtils.showShort(message);
                finish();
            } else if (description.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else {
                ToastUtils.showShort(message);
                finish();
            }
            removeProgress();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }





}
