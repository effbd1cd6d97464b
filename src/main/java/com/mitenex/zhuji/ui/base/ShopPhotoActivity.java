/*
 * Lets a user write a titled post, pick one topic and attach picked media, then sends it through
 * ShopPublishPresenter; the presenter answers through the View callbacks below. With no media the
 * post goes out in one request. If the first selected item is an image, every selected item is
 * uploaded one after another and the post is then sent with the collected ids. If the first item
 * is a video, a signature is fetched, the video is uploaded with TXUGCPublish, the post is created
 * with the video URL, and the returned thread id is then bound to the video. The fields count,
 * picLists, fid and the video URLs carry state between these callbacks.
 */
package com.mitenex.zhuji.ui.base;

import android.app.ProgressDialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.base.ShopPhotoAdapter;
import com.mitenex.zhuji.adapters.pictureselector.GridImageAdapter;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.base.ShopPublishContract;
import com.mitenex.zhuji.entity.base.VideoPublishEntity;
import com.mitenex.zhuji.entity.communityshop.StoreforumEntity;
import com.mitenex.zhuji.entity.zhujicircle.PicUploadEntity;
import com.mitenex.zhuji.presenter.base.ShopPublishPresenter;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.utils.BitmapUtils;
import com.mitenex.zhuji.utils.StatusBarUtil;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.videoupload.TXUGCPublish;
import com.mitenex.zhuji.videoupload.TXUGCPublishTypeDef;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopPhotoActivity extends BaseActivity implements ShopPublishContract.View, TXUGCPublishTypeDef.ITXVideoPublishListener {


    private RecyclerView recyclerView;
    private RecyclerView rv_photo;
    //图片
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps both the picker selection and the thumbnail strip at 20 items.
     */
    private int maxSelectNum = 20;
    private GridImageAdapter adapter;
    private ShopPublishPresenter shopPublishPresenter;
    private ShopPhotoAdapter shopPhotoAdapter;
    private EditText edit_content;
    private SharedPreferences preferences;
    /**
     * Topic list shown in the four-column grid, filled by setData; at most one entry is marked
     * selected.
     */
    private List<StoreforumEntity.DataBean> dataBeanList;
    private EditText edit_title;
    /**
     * -1 means no topic is chosen yet, and doClick refuses to send in that case.
     */
    private int fid = -1;
    private Bitmap bitmap;
    /**
     * Ids returned by each successful image upload, in upload order; cleared on every send.
     */
    private List<String> picLists;
    /**
     * Index of the image being uploaded; values above selectList.size() mean the upload chain has
     * been stopped.
     */
    int count = 0;
    private ProgressDialog progressDialog;
    /**
     * Recreated on each send so ids from an earlier attempt are not joined again.
     */
    StringBuilder stringBuilder;
    /**
     * First selected item; its MIME type alone picks the image or video path.
     */
    private LocalMedia media;
    private static final String TAG = "ShopPhotoActivity";
    private static final String IN_PATH = "/zszj/videopic/";
    private static final String SD_PATH = "/sdcard/zszj/videopic/";
    /**
     * Path of the video to upload, stored before the signature request because getSignature needs
     * it later.
     */
    private String videopath;
    /**
     * Created lazily on the first successful signature and reused, with this activity as its
     * listener.
     */
    private TXUGCPublish mVideoPublish = null;
    /**
     * Kept from onPublishComplete until setVideoPost needs them to bind the video to the new
     * thread.
     */
    private String videoURL, coverURL;
    private String videoId;

    @Override
    public void initView() {
        // Builds the views, starts the topic request and wires the two lists; the presenter is
        // attached here and detached in onDestroy.
        picLists = new ArrayList<>();
        StatusBarUtil.setColor(this, Color.rgb(57, 58, 62), 0);
        preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        dataBeanList = new ArrayList<>();
        //内容
        edit_content = findViewById(R.id.edit_content);
        //标题
        edit_title = findViewById(R.id.edit_title);
        //图片
        recyclerView = findViewById(R.id.recycler);
        //标签
        rv_photo = findViewById(R.id.rv_photo);
        //GridImageAdapter适配器
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mgr);
        // The adapter shares the selectList reference, so onActivityResult must pass the new list
        // again after replacing it.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against clicks when nothing is selected.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ShopPhotoActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ShopPhotoActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ShopPhotoActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        shopPublishPresenter = new ShopPublishPresenter();
        shopPublishPresenter.attach(this);
        // The current time in milliseconds is the only argument; the result arrives in setData.
        shopPublishPresenter.loadData(System.currentTimeMillis() + "");
        rv_photo.setLayoutManager(new GridLayoutManager(this, 4));
        shopPhotoAdapter = new ShopPhotoAdapter(this, dataBeanList);
        rv_photo.setAdapter(shopPhotoAdapter);
        shopPhotoAdapter.setOnItemClickLitener(new ShopPhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks only the clicked topic and clears every other one, so the grid shows a
                // single choice.
                for (int i = 0; i < dataBeanList.size(); i++) {
                    if (i == position) {
                        dataBeanList.get(position).setColor(true);
                    } else {
                        dataBeanList.get(i).setColor(false);
                    }
                }
                // Remembers the chosen topic id; it is sent as text with every post request.
                fid = dataBeanList.get(position).getFid();
                shopPhotoAdapter.notifyDataSetChanged();

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            int themeId = R.style.picture_default_style;
            // The current selection is handed to the picker, so the list it returns is the whole
            // new selection and not only new picks.
            PictureSelector.create(ShopPhotoActivity.this)
                    .openGallery(PictureMimeType.ofAll())
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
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
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(188);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片、视频、音频选择结果回调
                if (resultCode == RESULT_OK) {
                    // Replaces the field with a new list object; the loop only logs each path.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // Needed because the adapter still holds the old list object.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopphoto;
    }

    @Override
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_right:
                // Resets the builder, collected ids and upload index so a second tap starts from a
                // clean state.
                stringBuilder = new StringBuilder();
                picLists.clear();
                count = 0;

                if (TextUtils.isEmpty(edit_title.getText().toString().trim())) {
                    ToastUtils.showShort("标题不能为空");
                } else if (TextUtils.isEmpty(edit_content.getText().toString().trim())) {
                    ToastUtils.showShort("内容不能为空");
                } else if ((edit_content.getText().toString().trim().length() < 5)) {
                    ToastUtils.showShort("内容不能为少于5个字");
                } else if (fid == -1) {
                    ToastUtils.showShort("请选择热门话题");

                } else if (selectList.size() == 0) {
                    // No media: a single request creates the post, with uid followed by the
                    // current millis as the last argument; the reply comes to setPost.
                    showProgress("发送中...");
                    shopPublishPresenter.setNoImagePost(preferences.getString("token", ""), "newthread", fid + "", edit_title.getText().toString().trim(), edit_content.getText().toString().trim(), preferences.getString("uid", "") + System.currentTimeMillis());
                } else {
                    showProgress("发送中...");
                    // Only the first item's type is checked; if it is an image, every selected
                    // item goes through the image upload chain.
                    media = selectList.get(0);
                    // Starts the chain with item 0, sending the compressed file when one exists
                    // and the original path otherwise; setPublishData sends the rest.
                    if (media.getPictureType().startsWith("image")) {
                        shopPublishPresenter.loadPublishData(preferences.getString("token", ""), TextUtils.isEmpty(selectList.get(count).getCompressPath()) ? selectList.get(count).getPath() : selectList.get(count).getCompressPath());
                    } else if (media.getPictureType().startsWith("video")) {
                        // Video path: only the first item is uploaded, once a signature arrives in
                        // getSignature.
                        videopath = media.getPath();
                        shopPublishPresenter.getSignature(preferences.getString("token", ""), System.currentTimeMillis() + "");
                    }

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shopPublishPresenter.detach();
    }

    @Override
    public void setData(StoreforumEntity storeforumEntity) {
        // Topics are appended, not replaced, so each call adds more entries to the grid.
        if (storeforumEntity != null) {
            dataBeanList.addAll(storeforumEntity.getData());
            shopPhotoAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort("请等待数据加载完成");
        }
    }

    @Override
    public void setFailure(String flag) {
        // Flag "1" stops the image chain, "2" closes the screen; every flag, "0" included,
        // dismisses the dialog.
        if (!flag.equalsIgnoreCase("0")) {
            if (flag.equalsIgnoreCase("1")) {

                // Pushes count past the list size so a later upload reply does not send another
                // request.
                count = selectList.size() + 1;
            } else if (flag.equalsIgnoreCase("2")) {
                ToastUtils.showShort("贴子发布失败,请稍后重试");
                finish();
            }
        }

        removeProgress();
    }

    @Override
    public void setPost(String code) {
        try {
            // A code of 0 or -1 shows the message and closes; 100 sends the user to login;
            // unreadable JSON shows a failure toast.
            JSONObject jsonObject = new JSONObject(code);
            String flag = jsonObject.optString("code");
            String message = jsonObject.optString("msg");
            if (flag.equalsIgnoreCase("0")) {
                ToastUtils.showShort(message);
                finish();
            } else if (flag.equalsIgnoreCase("100")) {
                // Login expired: the login screen is opened with "nologin" set, and this screen
                // stays open.
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(ShopPhotoActivity.this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else if (flag.equalsIgnoreCase("-1")) {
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
    public void getSignature(String code) {
        try {
            // The signature comes back in the "data" field and is passed to the upload as it is.
            JSONObject jsonObject = new JSONObject(code);
            String data = jsonObject.optString("data");
            String flag = jsonObject.optString("code");
            String message = jsonObject.optString("msg");

            if (flag.equalsIgnoreCase("0")) {
                // The uploader is built once with a fixed string id and reused on later attempts.
                if (mVideoPublish == null) {
                    mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
                    mVideoPublish.setListener(this);
                }

                TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                param.signature = data;
                param.videoPath = videopath;


                // Takes a frame of the video as a cover image; on an invalid path the exception is
                // only printed and bitmap keeps its previous value.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {

                    mmr.setDataSource(videopath);
                    bitmap = mmr.getFrameAtTime();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } finally {
                    try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
                // BitmapUtils writes the frame to a file, and that path becomes the cover that is
                // uploaded.
                param.coverPath = BitmapUtils.saveBitmap(ShopPhotoActivity.this, bitmap);//这里传入的是视频的封面
                int ret = mVideoPublish.publishVideo(param);
                // A non-zero return means the upload did not start, so the dialog is closed here;
                // on success the result comes in onPublishComplete.
                if (ret != 0) {
                    ToastUtils.showShort("发布失败");
                    removeProgress();
                }

            } else if (flag.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(ShopPhotoActivity.this, LoginActivity.class);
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
    public void setVideoPost(String code) {
        try {
            JSONObject jsonObject = new JSONObject(code);
            String flag = jsonObject.optString("code");
            String message = jsonObject.optString("msg");
            if (flag.equalsIgnoreCase("0")) {
                Gson gson = new Gson();
                // The thread id is read from the first reply entry and sent with the stored video
                // id and URLs to bind the video to the new post.
                VideoPublishEntity entity = gson.fromJson(code, new TypeToken<VideoPublishEntity>() {
                }.getType());
                shopPublishPresenter.getVideo(preferences.getString("token", ""), entity.getData().getReply().get(0).getTid(), videoId, videoURL, coverURL);
            } else if (flag.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(ShopPhotoActivity.this, LoginActivity.class);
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
    public void getVideo(String code) {
        try {
            JSONObject jsonObject = new JSONObject(code);
            String flag = jsonObject.optString("code");
            String message = jsonObject.optString("msg");

            // The last step of the video path; 0 and other codes both close the screen after
            // showing the message.
            if (flag.equalsIgnoreCase("0")) {
                ToastUtils.showShort(message);
                finish();
            } else if (flag.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(ShopPhotoActivity.this, LoginActivity.class);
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


    @Override
    public void setPublishData(String code) {
        try {
            JSONObject jsonObject = new JSONObject(code);
            String flag = jsonObject.optString("code");
            String message = jsonObject.optString("msg");

            // The image id is added to picLists only when the code shows success. Any exception in
            // this method is swallowed, and no further request is sent.
            Gson gson = new Gson();
            // Parsed before the code check, so a malformed body fails here and ends in the catch
            // block.
            PicUploadEntity entity = gson.fromJson(code, new TypeToken<PicUploadEntity>() {
            }.getType());
            if (flag.equalsIgnoreCase("0")) {
                //添加图片id
                picLists.add(entity.getData().getImgid());
                // With 3 images: after replies 1 and 2, count is 1 and 2 and the next item is
                // uploaded; after reply 3, count is 3 and the post is sent.
                count++;
                if (count < selectList.size()) {
                    shopPublishPresenter.loadPublishData(preferences.getString("token", ""), TextUtils.isEmpty(selectList.get(count).getCompressPath()) ? selectList.get(count).getPath() : selectList.get(count).getCompressPath());
                } else if (count == selectList.size()) {
                    // 图片id以"|"分隔
                    for (int i = 0; i < picLists.size(); i++) {
                        // Joins ids with "|" and leaves none at the end, for example "a|b|c".
                        if (i == picLists.size() - 1) {
                            stringBuilder.append(picLists.get(i));
                        } else {
                            stringBuilder.append(picLists.get(i) + "|");
                        }
                    }

                    shopPublishPresenter.setPost(preferences.getString("token", ""), "newthread", fid + "", edit_title.getText().toString().trim(), edit_content.getText().toString().trim(), stringBuilder.toString(), preferences.getString("uid", "") + System.currentTimeMillis());
                } else if (count == (selectList.size() + 1)) {
                    // A success reply that arrives after the chain was stopped moves count one
                    // further, so this toast appears at most once.
                    count++;
                    ToastUtils.showShort("贴子发布失败,请稍后重试");
                }
            } else if (flag.equalsIgnoreCase("100")) {
                // Stops the chain so no more images are uploaded after the user is sent to login.
                count = selectList.size() + 1;
                removeProgress();
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(ShopPhotoActivity.this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else {
                // Any other code also stops the chain and shows the server message.
                count = selectList.size() + 1;
                ToastUtils.showShort(message);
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
        // An empty URL counts as failure and nothing more is sent.
        if (TextUtils.isEmpty(result.videoURL)) {
            removeProgress();
            ToastUtils.showShort("发布失败");
            return;
        }
        // Stored for getVideo, which runs after setVideoPost replies.
        videoURL = result.videoURL;
        videoId = result.videoId;
        coverURL = result.coverURL;
        // Creates the post with the uploaded video URL; the reply comes to setVideoPost.
        shopPublishPresenter.setVideoPost(preferences.getString("token", ""), "newthread", fid + "", edit_title.getText().toString().trim(), edit_content.getText().toString().trim(), result.videoURL);

    }

    public void showProgress(String error) {
        // The dialog is created once and reused; taps outside it do not close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // If it is already showing, only the text changes, so it never opens twice.
        if (progressDialog.isShowing()) {
            progressDialog.setMessage(error);
        } else {
            progressDialog.setMessage(error);
            progressDialog.show();
        }
    }

    public void removeProgress() {
        // Does nothing if no dialog was ever shown.
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }
}
