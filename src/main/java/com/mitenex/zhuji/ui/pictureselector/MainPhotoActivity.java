/*
 * Lets the user write a post, pick a hot topic and attach pictures or a video, then publishes it
 * through a presenter whose replies come back as View callbacks. Pressing the right title button
 * checks the text and topic. It then posts at once, uploads the images one by one and posts their
 * joined ids, or fetches a signature and hands the video to TXUGCPublish. The video path runs
 * signature, upload, thread post and a final video registration in strict order, and each step
 * starts from the previous step's callback. A shared counter, an id list and one progress dialog
 * carry state between these asynchronous steps, and reply code 100 sends the user to
 * LoginActivity.
 */
package com.mitenex.zhuji.ui.pictureselector;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.base.RvPhotoAdapter;
import com.mitenex.zhuji.adapters.pictureselector.GridImageAdapter;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.base.HotPublishContract;
import com.mitenex.zhuji.entity.base.VideoPublishEntity;
import com.mitenex.zhuji.entity.zhujicircle.HotCircleEntity;
import com.mitenex.zhuji.entity.zhujicircle.PicUploadEntity;
import com.mitenex.zhuji.presenter.base.HotPublishPresenter;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.utils.BitmapUtils;
import com.mitenex.zhuji.utils.StatusBarUtil;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.videoupload.TXUGCPublish;
import com.mitenex.zhuji.videoupload.TXUGCPublishTypeDef;
import com.mitenex.zhuji.widget.pictureselector.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the presenter's view and the video uploader's listener, so every network result
 * arrives through one of the overridden callbacks below rather than as a return value.
 */
public class MainPhotoActivity extends BaseActivity implements HotPublishContract.View, TXUGCPublishTypeDef.ITXVideoPublishListener {

    private RvPhotoAdapter rvPhotoAdapter;
    /**
     * Current media selection, shown by the GridImageAdapter and handed back to the picker so
     * earlier choices stay selected; onActivityResult replaces this list object with a new one.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Upper limit given to both the picker and the grid adapter, so both use the same cap of nine
     * items.
     */
    private int maxSelectNum = 9;
    private EditText edit_content;
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    private RecyclerView rv_photo;
    private HotPublishPresenter hotPublishPresenter;
    /**
     * Hot-topic entries shared by reference with rvPhotoAdapter, so setData only has to append and
     * notify.
     */
    private List<HotCircleEntity.DataBean> dataBeanList;
    /**
     * Id of the chosen hot topic; -1 means none is chosen yet, and doClick refuses to publish in
     * that state.
     */
    private int fid = -1;
    private SharedPreferences preferences;
    StringBuilder stringBuilder;
    private ProgressDialog progressDialog;
    /**
     * Image ids from each successful upload, in upload order, later joined with | into the post's
     * image string.
     */
    private List<String> picLists;
    private String videopath;
    private LocalMedia media;
    /**
     * Index of the next image to upload; failure paths set it to selectList.size() + 1 so later
     * upload replies match neither the continue branch nor the post branch.
     */
    int count = 0;
    private static final String SD_PATH = "/sdcard/zszj/videopic/";
    private static final String IN_PATH = "/zszj/videopic/";
    private static final String TAG = "MainPhotoActivity";
    /**
     * Filled by onPublishComplete and read later in setVideoPost, because the final getVideo call
     * needs them only after the thread id comes back.
     */
    private String videoURL;
    private String coverURL;
    private String videoId;
    private Bitmap bitmap;
    /**
     * Created on the first successful signature reply and reused for later attempts, with this
     * activity registered as its listener.
     */
    private TXUGCPublish mVideoPublish = null;


    @Override
    public void initView() {
        picLists = new ArrayList<>();

        StatusBarUtil.setColor(this, Color.rgb(57, 58, 62), 0);
        // Holds the token and uid that are read for every request below.
        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        dataBeanList = new ArrayList<>();
        edit_content = (EditText) findViewById(R.id.edit_content);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        rv_photo = (RecyclerView) findViewById(R.id.rv_photo);

        // Four columns for the selected-media grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(MainPhotoActivity.this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // The grid's add callback is onAddPicClickListener, which reopens the gallery with the
        // current selection.
        adapter = new GridImageAdapter(MainPhotoActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The type code from pictureToVideo picks image preview for 1, the video player
                // for 2 and the audio player for 3; any other code does nothing. The size check
                // keeps get from running on an empty list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(MainPhotoActivity.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .openExternalPreview(position, selectList);
                            break;
                        case 2:
                            PictureSelector.create(MainPhotoActivity.this)
                                    .externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(MainPhotoActivity.this)
                                    .externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // The config extra is read without a null check, so the launching intent has to supply it.
        Intent intent = getIntent();
        String config = intent.getStringExtra("config");
        // takephoto opens the camera and opengallery the gallery; any other value opens no picker,
        // and media can then only be added through the grid's add callback. Both pickers report
        // back to onActivityResult under CHOOSE_REQUEST.
        if (config.equalsIgnoreCase("takephoto")) {
            // 打开相机
            PictureSelector.create(MainPhotoActivity.this)
                    .openCamera(PictureMimeType.ofAll())
                    .theme(R.style.picture_default_style)//主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .glideOverride(160, 160)
                    .withAspectRatio(0, 0)// 裁剪比例
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .previewEggs(false)//预览图片时 是否增强左右滑动图片体验
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

        } else if (config.equalsIgnoreCase("opengallery")) {
            // 进入相册
            PictureSelector.create(MainPhotoActivity.this)
                    .openGallery(PictureMimeType.ofAll())
                    .theme(R.style.picture_default_style)//主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true) // 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)
                    .withAspectRatio(0, 0)// 裁剪比例
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }

        // The topic list is requested as soon as the view is built, with the current time in
        // milliseconds as a string; the reply arrives in setData.
        hotPublishPresenter = new HotPublishPresenter();
        hotPublishPresenter.attach(this);
        hotPublishPresenter.loadData(System.currentTimeMillis() + "");

        rv_photo.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhotoAdapter = new RvPhotoAdapter(this, dataBeanList);
        rv_photo.setAdapter(rvPhotoAdapter);
        // Single selection: the clicked topic is flagged and every other one cleared. For five
        // topics and a click on position 2, entries 0, 1, 3 and 4 get false, entry 2 gets true,
        // and fid takes entry 2's id.
        rvPhotoAdapter.setOnItemClickLitener(new RvPhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < dataBeanList.size(); i++) {
                    if (i == position) {
                        dataBeanList.get(position).setColor(true);
                    } else {
                        dataBeanList.get(i).setColor(false);
                    }
                }
                fid = dataBeanList.get(position).getFid();
                rvPhotoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    /**
     * Opens the gallery with the same options as the opengallery branch in initView, preloading
     * the current selection; the result comes back with request code 188.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(MainPhotoActivity.this)
                    .openGallery(PictureMimeType.ofAll())
                    .theme(R.style.picture_default_style)//主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true) // 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)
                    .withAspectRatio(0, 0)// 裁剪比例
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves the selection untouched.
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
    public int getLayoutId() {
        return R.layout.activity_mainphoto;
    }

    @Override
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_right:
                // State from an earlier attempt is reset on each press, so a retry uploads again
                // from the first image with an empty id list and builder.
                stringBuilder = new StringBuilder();
                picLists.clear();
                count = 0;
                if (TextUtils.isEmpty(edit_content.getText().toString().trim())) {
                    ToastUtils.showShort("内容不能为空");
                } else if (fid == -1) {
                    ToastUtils.showShort("请选择热门话题");
                } else {
                    // Without media the post goes out at once with an empty image string; the last
                    // argument is the uid followed by the current time in milliseconds.
                    if (selectList.size() == 0) {
                        showProgress("发送中...");
                        hotPublishPresenter.setPost(preferences.getString("token", ""), "newthread", fid + "", edit_content.getText().toString().trim(), "", stringBuilder.toString(), preferences.getString("uid", "") + System.currentTimeMillis());
                    } else {
                        showProgress("发送中...");
                        // Only the first item's type picks the path: an image starts the upload
                        // chain at index 0, while a video sends just that first item through the
                        // signature flow.
                        media = selectList.get(0);
                        if (media.getPictureType().startsWith("image")) {
                            // The compressed copy is uploaded when the picker produced one,
                            // otherwise the original path; setPublishData receives the reply.
                            hotPublishPresenter.loadPublishData(preferences.getString("token", ""),
                                    TextUtils.isEmpty(selectList.get(count).getCompressPath()) ? selectList.get(count).getPath() : selectList.get(count).getCompressPath());
                        } else if (media.getPictureType().startsWith("video")) {
                            videopath = media.getPath();
                            // videopath is kept in a field because getSignature reads it when the
                            // signature reply arrives.
                            hotPublishPresenter.getSignature(preferences.getString("token", ""), System.currentTimeMillis() + "");
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attach call in initView.
        hotPublishPresenter.detach();
    }

    @Override
    public void setData(HotCircleEntity hotCircleEntity) {
        // A null reply leaves the topic list empty and asks the user to wait.
        if (hotCircleEntity != null) {
            dataBeanList.addAll(hotCircleEntity.getData());
            rvPhotoAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort("请等待数据加载完成");
        }

    }

    @Override
    public void setFailure(String code) {
        // Code 0 only closes the dialog; code 1 pushes count past the end to halt the image chain;
        // code 2 shows a failure toast and closes the screen. The dialog is closed in every case.
        if (!code.equalsIgnoreCase("0")) {
            if (code.equalsIgnoreCase("1")) {
                count = selectList.size() + 1;
            } else if (code.equalsIgnoreCase("2")) {
                ToastUtils.showShort("贴子发布失败,请稍后重试");
                finish();
            }
        }
        removeProgress();
    }

    @Override
    public void setPost(String post) {
        try {
            JSONObject jsonObject = new JSONObject(post);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            // Codes 0 and -1 show the server message and close the screen; code 100 opens
            // LoginActivity with the nologin flag but leaves this screen open.
            if (code.equalsIgnoreCase("0")) {
                ToastUtils.showShort(msg);
                finish();
            } else if (code.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent toLogin = new Intent(this, LoginActivity.class);
                //带标识  无登录超时
                toLogin.putExtra("nologin", true);
                startActivity(toLogin);
            } else if (code.equalsIgnoreCase("-1")) {
                ToastUtils.showShort(msg);
                finish();
            }
            // Runs for every code; when the reply cannot be parsed, the catch closes the dialog.
            removeProgress();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("贴子发布失败,请稍后重试");
            removeProgress();
        }

    }

    @Override
    public void getSignature(String info) {

        try {
            JSONObject jsonObject = new JSONObject(info);
            String data = jsonObject.optString("data");
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            // Code 0 means data holds the upload signature for the video service.
            if (code.equalsIgnoreCase("0")) {
                if (mVideoPublish == null) {
                    mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
                    mVideoPublish.setListener(this);
                }
                TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                param.signature = data;
                param.videoPath = videopath;


                //根据视频地址获取视频第一帧图
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                // If setDataSource rejects the path, bitmap keeps whatever value the field already
                // held, null on the first attempt, and that value is saved as the cover.
                try {
                    media.setDataSource(videopath);
                    bitmap = media.getFrameAtTime();
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        // The retriever is released on every path; release declares IOException,
                        // hence the inner catch.
                        media.release();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }

                // The saved frame's file path becomes the cover uploaded together with the video.
                param.coverPath = BitmapUtils.saveBitmap(this, bitmap);

                // A non-zero result means the upload did not start, so the dialog is closed; on
                // zero it stays open until onPublishComplete and the calls after it finish.
                int result = mVideoPublish.publishVideo(param);
                if (result != 0){
                    ToastUtils.showShort("发布失败");
                    removeProgress();
                }
            } else if (code.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent toLogin = new Intent(this, LoginActivity.class);
                //带标识  无登录超时
                toLogin.putExtra("nologin", true);
                startActivity(toLogin);
            } else {
                ToastUtils.showShort(msg);
                removeProgress();
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setVideoPost(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String code = jsonObject.optString("code");
            String msg1 = jsonObject.optString("msg");
            // The thread id comes from the first reply entry of the parsed body and is sent with
            // the video id and both URLs saved in onPublishComplete. The dialog stays open until
            // getVideo's reply.
            if (code.equalsIgnoreCase("0")) {
                Gson gson = new Gson();
                VideoPublishEntity videoPublishEntity = gson.fromJson(msg, new TypeToken<VideoPublishEntity>() {
                }.getType());
                hotPublishPresenter.getVideo(preferences.getString("token", ""), videoPublishEntity.getData().getReply().get(0).getTid(), videoId, videoURL,coverURL);


            } else if (code.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent toLogin = new Intent(this, LoginActivity.class);
                //带标识  无登录超时
                toLogin.putExtra("nologin", true);
                startActivity(toLogin);
            } else {
                ToastUtils.showShort(msg1);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getVideo(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String code = jsonObject.optString("code");
            String msg1 = jsonObject.optString("msg");
            // Last step of the video path: success and other failures both close the screen, and
            // code 100 opens the login screen; the dialog is closed once the reply parses.
            if (code.equalsIgnoreCase("0")) {
                ToastUtils.showShort(msg1);
                finish();
            } else if (code.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent toLogin = new Intent(this, LoginActivity.class);
                //带标识  无登录超时
                toLogin.putExtra("nologin", true);
                startActivity(toLogin);
            } else {
                ToastUtils.showShort(msg1);
                finish();
            }
            removeProgress();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setPublishData(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String code = jsonObject.optString("code");
            String msg1 = jsonObject.optString("msg");
            // The body is parsed into PicUploadEntity before the code check, but its data is read
            // only on success.
            Gson gson = new Gson();
            PicUploadEntity picUploadEntity = gson.fromJson(msg, new TypeToken<PicUploadEntity>() {
            }.getType());


            // The returned image id is stored only after the code is checked, so picLists holds one
            // entry per successful response.
            if (code.equalsIgnoreCase("0")) {
                picLists.add(picUploadEntity.getData().getImgid());
                count++;
                // With three images, replies move count from 0 to 1 and upload index 1, then 1 to
                // 2 and upload index 2, then 2 to 3, which equals the size, so ids a, b and c
                // become a|b|c and the post is sent.
                if (count < selectList.size()) {
                    hotPublishPresenter.loadPublishData(preferences.getString("token", ""), TextUtils.isEmpty(selectList.get(count).getCompressPath()) ? selectList.get(count).getPath() : selectList.get(count).getCompressPath());
                } else if (count == selectList.size()) {
                    for (int i = 0; i < picLists.size(); i++) {
                        if (i == picLists.size() - 1) {
                            stringBuilder.append(picLists.get(i));
                        } else {
                            stringBuilder.append(picLists.get(i) + "|");
                        }
                    }
                    hotPublishPresenter.setPost(preferences.getString("token", ""), "newthread", fid + "", edit_content.getText().toString().trim(), "", stringBuilder.toString(), preferences.getString("uid", "") + System.currentTimeMillis());
                } else if (count == (selectList.size() + 1)) {
                    count++;
                    ToastUtils.showShort("贴子发布失败,请稍后重试");
                }

            } else if (code.equalsIgnoreCase("100")) {
                // Setting count to size + 1 stops the chain: a late successful reply raises it to
                // size + 2, which matches none of the three branches above.
                count = selectList.size() + 1;
                ToastUtils.showShort(getString(R.string.outdate));
                Intent toLogin = new Intent(this, LoginActivity.class);
                //带标识  无登录超时
                toLogin.putExtra("nologin", true);
                startActivity(toLogin);
            } else {
                // The dialog is closed here, while the code 100 branch leaves it open behind the
                // login screen.
                count = selectList.size() + 1;
                ToastUtils.showShort(msg1);
                removeProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {

    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        // An empty video URL counts as a failed upload and ends the video path here.
        if (TextUtils.isEmpty(result.videoURL)) {
            removeProgress();
            ToastUtils.showShort("发布失败");
            return;
        }
        videoURL = result.videoURL;
        videoId = result.videoId;
        coverURL = result.coverURL;
        // The thread is posted with the video URL as the last argument; setVideoPost receives the
        // reply.
        hotPublishPresenter.setVideoPost(preferences.getString("token", ""), "newthread", fid + "", edit_content.getText().toString().trim(), "", result.videoURL);
    }

    /*
     * 展示progressDialog
     * message : 显示的字段
     * */
    public void showProgress(String message) {
        // One dialog is created lazily and reused; a touch outside it does not dismiss it.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this, 0);
            this.progressDialog.setCanceledOnTouchOutside(false);
        }
        // If the dialog is already visible only its text changes, so repeated calls never stack
        // dialogs.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(message);
        } else {
            this.progressDialog.setMessage(message);
            this.progressDialog.show();
        }
    }

    public void removeProgress() {
        // Does nothing before showProgress has ever run or when the dialog is already hidden, so
        // any failure path can call it.
        if (this.progressDialog == null) {
            return;
        }
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }


}
