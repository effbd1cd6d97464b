/*
 * Shows the post feed of one circle, whose id and title come from the launching intent, and lets
 * the user like, reply to, share or open each post. Requests go through ZhujiCirclePresenter, and
 * results come back through the View callbacks setData, setMoreData, setLike, setReply and
 * setFailure. The activity owns dataBeanList, and the adapter works on that same list, so every
 * change is made in place and followed by a notify. The page counter is shared by pull-to-refresh,
 * which resets it to 1, by loadMoreData, which raises it, and by setFailure, which lowers it again
 * when a load-more fails. The presenter is attached in initView before the first load and detached
 * in onDestroy.
 */
package com.mitenex.zhuji.ui.zhujicircle;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.zhujicircle.LatestFragmentAdapter;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.zhujicircle.ZhujiCircleContract;
import com.mitenex.zhuji.entity.eventbus.LikeEntity;
import com.mitenex.zhuji.entity.zhujicircle.LatestCircleEntity;
import com.mitenex.zhuji.presenter.zhujicircle.ZhujiCirclePresenter;
import com.mitenex.zhuji.ui.base.VideoPlayActivity;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.pictureselector.MainPhotoActivity;
import com.mitenex.zhuji.utils.PermissionUtils;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.widget.LoadingFlashView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 类描述:珠记圈
 */
public class CircleActivity extends BaseActivity implements ZhujiCircleContract.View, LatestFragmentAdapter.LoadMoreListener {
    /**
     * Backed by the "userinfo" file and read for "login", "uid", "username" and "token". It is
     * assigned in initView, so every click handler depends on initView having run first.
     */
    SharedPreferences preferences;
    @BindView(R.id.ll_circle)
    LinearLayout ll_circle;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.rightImage)
    ImageView rightImage;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    /**
     * Number of the last page requested. Example: after two load-mores it is 3; if page 3 fails,
     * setFailure drops it to 2, so the next scroll asks for 3 again.
     */
    private int page = 1;
    /**
     * Index of the post being replied to. It is saved when Send is tapped because setReply later
     * receives only the server string. Only one pending reply is tracked at a time.
     */
    private int pos;
    //RecyclerView刷新加载帮助类
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    //实体数组
    List<LatestCircleEntity.DataBean> dataBeanList;
    //LatestFragment的适配器
    private LatestFragmentAdapter latestFragmentAdapter;
    /**
     * Wraps ll_circle and swaps between the loading, retry and content layouts. It shows loading
     * until setData or setFailure("1") arrives.
     */
    protected StateView mStateView;
    private ZhujiCirclePresenter zhujiCirclePresenter;
    /**
     * fid and name come from the intent extras. myContent keeps the trimmed text of the last sent
     * reply until setReply appends it to the post.
     */
    private String fid, name, myContent;
    /**
     * Found in a separately inflated copy of page_loading, not the one StateView displays; setData
     * hides it.
     */
    private LoadingFlashView loading;
    private View view;
    /**
     * Reply dialog, created again on each reply click and dismissed first thing in setReply.
     */
    private AlertDialog mydialog;
    /**
     * Created lazily by showProgress and reused for every later message.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound by the @BindView fields above.
        return R.layout.activity_circle;
    }

    @Override
    public void initView() {
        mStateView = StateView.inject(ll_circle);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
        // This inflated view is never attached here; it exists only so that loading can be looked
        // up from it.
        view = LayoutInflater.from(this).inflate(R.layout.page_loading, null);
        loading = (LoadingFlashView) view.findViewById(R.id.loading);
        mStateView.showLoading();
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        rightImage.setImageResource(R.mipmap.icon_fab_pai);
        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // A missing extra gives null, which is passed to the presenter and the title unchanged.
        fid = getIntent().getStringExtra("fid");
        name = getIntent().getStringExtra("name");
        titleTextView.setText(name);
        dataBeanList = new ArrayList<LatestCircleEntity.DataBean>();
        // The pull handler is installed before the presenter exists, but its runnable only touches
        // the presenter when a pull fires, which is after initView finishes.
        setupPullToRefresh();
        //P层绑定
        zhujiCirclePresenter = new ZhujiCirclePresenter();
        // Attached before the first loadData so that the presenter has a view to deliver setData
        // or setFailure to.
        zhujiCirclePresenter.attach(this);
        //加载第一页帖子
        zhujiCirclePresenter.loadData(fid, page + "");
        //处理RecyclerView闪烁的问题
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Together with the disabled change animations above, a zero change duration stops rows
        // from flashing when like and reply call notifyDataSetChanged.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list instance, so the clear and addAll in setData and the adds
        // in the click handlers are visible to it. The last argument registers this activity as
        // the listener that receives loadMoreData.
        latestFragmentAdapter = new LatestFragmentAdapter(this, dataBeanList, this);
        //处理上拉加载
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(mRecyclerView));
        mRecyclerView.setAdapter(latestFragmentAdapter);
        // Dispatches on the id of the tapped child view; position indexes dataBeanList.
        latestFragmentAdapter.setOnClick(new LatestFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.rlvideo:
                        //视频的跳转
                        Intent intent7 = new Intent(CircleActivity.this, VideoPlayActivity.class);
                        // Appending "" converts the url to a String, so a null url is sent as the
                        // text "null".
                        intent7.putExtra("videourl", dataBeanList.get(position).getVideourl() + "");
                        startActivity(intent7);
                        break;

                    case R.id.ll:
                    case R.id.contentTv:
                        if (dataBeanList.size() > 0 || dataBeanList != null) {
                            Intent intent = new Intent(CircleActivity.this, NewsDetailActivity.class);
                            intent.putExtra("tid", dataBeanList.get(position).getTid() + "");
                            intent.putExtra("forumname", dataBeanList.get(position).getForumname() + "");
                            // Posts opened from this screen always carry contmode "5" alongside
                            // their tid and forum name.
                            intent.putExtra("contmode", "5" + "");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("等待数据加载完成");
                        }


                        break;

                    case R.id.ll_share:
                        if (dataBeanList != null) {
                            String title = dataBeanList.get(position).getTitle();
                            String shareurl = dataBeanList.get(position).getShareurl();
                            UMWeb web = new UMWeb(shareurl);
                            web.setTitle(title);//标题
                            UMImage image = null;
                            // Picks the thumbnail. If the post has images and the first url is
                            // non-empty, that url is used; otherwise the bundled zszj image is.
                            // Example: an empty image list yields "", which isEmpty accepts, so
                            // the resource image is chosen.
                            if (TextUtils.isEmpty(dataBeanList.get(position).getImglist().size() > 0 ? dataBeanList.get(position).getImglist().get(0) : "")) {
                                image = new UMImage(CircleActivity.this, R.mipmap.zszj);
                            } else {
                                String imgurl = dataBeanList.get(position).getImglist().get(0);
                                image = new UMImage(CircleActivity.this, imgurl);
                            }
                            web.setThumb(image);  //缩略图
                            web.setDescription(title);//描述
                            // Opens the share panel limited to the five listed targets; share
                            // results go to shareListener.
                            new ShareAction(CircleActivity.this)
                                    .withMedia(web)
                                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE)
                                    .setCallback(shareListener)
                                    .open();
                        } else {
                            ToastUtils.showShort("请等待数据加载完成");
                        }
                        break;

                    case R.id.ll_circlezan:
                        // Liking requires a logged-in flag. Otherwise the login screen opens with
                        // "nologin" set to true.
                        if (preferences.getBoolean("login", false)) {

                            // The current user is added to the post's like list and the list
                            // redrawn before the server answers. setLike only reacts to the reply
                            // and does not change the list.
                            LatestCircleEntity.DataBean.LikelistBean likelistBean = new LatestCircleEntity.DataBean.LikelistBean();
                            // The stored uid is a String and is parsed to the int that the bean
                            // expects.
                            likelistBean.setUid(Integer.parseInt(preferences.getString("uid", "")));
                            likelistBean.setUsername(preferences.getString("username", ""));
                            dataBeanList.get(position).getLikelist().add(likelistBean);
                            latestFragmentAdapter.notifyDataSetChanged();
                            zhujiCirclePresenter.setLike(preferences.getString("token", ""), dataBeanList.get(position).getTid() + "");

                        } else {
                            Intent intent = new Intent(CircleActivity.this, LoginActivity.class);
                            intent.putExtra("nologin", true);
                            startActivity(intent);
                        }
                        break;

                    case R.id.ll_circlereply:
                        if (preferences.getBoolean("login", false)) {

                            // Builds the reply sheet: an edit field plus a Send view that is
                            // enabled by the watcher below.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(CircleActivity.this);
                            View replyView = LayoutInflater.from(CircleActivity.this).inflate(R.layout.comment_reply, null);
                            final EditText edittext = (EditText) replyView.findViewById(R.id.edittext);
                            final TextView send_sms = (TextView) replyView.findViewById(R.id.send_sms);
                            builder.setView(replyView);
                            mydialog = builder.create();
                            edittext.setFocusable(true);
                            edittext.setFocusableInTouchMode(true);
                            edittext.requestFocus();
                            // 弹出键盘
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.showSoftInput(edittext, 1);
                                }

                            }, 100l);
                            mydialog.show();
                            mydialog.setCanceledOnTouchOutside(true);
                            Window win = mydialog.getWindow();
                            // Pins the dialog to the bottom at full width, with a white, unpadded
                            // decor view.
                            win.setGravity(Gravity.BOTTOM | Gravity.RELATIVE_LAYOUT_DIRECTION);
                            WindowManager.LayoutParams params = win.getAttributes();
                            params.width = WindowManager.LayoutParams.MATCH_PARENT;
                            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            win.setAttributes(params);
                            win.getDecorView().setBackgroundColor(Color.WHITE);
                            win.getDecorView().setPadding(0, 0, 0, 0);
                            //确定按钮的改变
                            edittext.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    // Whitespace-only input counts as empty. Example: "  " trims
                                    // to "", so Send is disabled and given the first background
                                    // style.
                                    if (TextUtils.isEmpty(edittext.getText().toString().trim())) {
                                        send_sms.setEnabled(false);
                                        GradientDrawable gd = new GradientDrawable();
                                        gd.setCornerRadius(10.0f);
                                        gd.setStroke(1, Color.parseColor("#999999"));
                                        gd.setColor(Color.parseColor("#999999"));
                                        send_sms.setBackground(gd);
                                    } else {
                                        send_sms.setEnabled(true);
                                        GradientDrawable gd = new GradientDrawable();
                                        gd.setCornerRadius(10.0f);
                                        gd.setStroke(1, Color.parseColor("#1aac19"));
                                        gd.setColor(Color.parseColor("#1aac19"));
                                        send_sms.setBackground(gd);
                                    }
                                }
                            });
                            send_sms.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Text and position are stored in fields for setReply. The
                                    // dialog stays open until the result arrives.
                                    myContent = edittext.getText().toString().trim();
                                    showProgress("发送中...");
                                    pos = position;
                                    zhujiCirclePresenter.setReply(preferences.getString("token", ""), "reply", myContent, dataBeanList.get(position).getTid() + "");

                                }
                            });
                        } else {
                            Intent intent = new Intent(CircleActivity.this, LoginActivity.class);
                            intent.putExtra("nologin", true);
                            startActivity(intent);
                        }
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }


    /**
     * 下拉刷新功能
     */
    private void setupPullToRefresh() {
        // Makes the header's last-update time specific to this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After 100 ms the page is reset to 1 and the first page is reloaded; setData then
                // replaces the whole list.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        zhujiCirclePresenter.loadData(fid, page + "");
                    }
                }, 100);
            }
        });
        mPtrFrame.setResistance(1.7f);//阻尼系数
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);//刷新头的高度
        mPtrFrame.setDurationToClose(200);//刷新动画的间隔时间
        mPtrFrame.setDurationToCloseHeader(1000);//松开刷新 动画的间隔
        // With false, the refresh begins when the finger is released, not as soon as the pull
        // passes the threshold.
        mPtrFrame.setPullToRefresh(false);//松开后才刷新
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.disableWhenHorizontalMove(true);//是否在水平滑动时禁用刷新
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into the destroyed activity.
        zhujiCirclePresenter.detach();
    }


    /**
     * Runs on the main thread for each LikeEntity event; the event's contents are not read. Only
     * the first post's flag is recomputed: true if the stored uid is in its like list, else false.
     * Example: likes by uids 5 and 9 with stored "9": i=0 sets false, then i=1 matches and sets
     * true. An empty like list leaves the flag unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeUpdate(LikeEntity likeEntity) {
        if (dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.get(0).getLikelist().size(); i++) {
                if ((dataBeanList.get(0).getLikelist().get(i).getUid() + "").equalsIgnoreCase(preferences.getString("uid", ""))) {
                    dataBeanList.get(0).setFlag(true);
                    break;
                } else {
                    dataBeanList.get(0).setFlag(false);
                }
            }
            latestFragmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 为refreshLayout设置值，即刷新
     *
     * @param latestCircleEntity
     */
    @Override
    public void setData(LatestCircleEntity latestCircleEntity) {
        // Hides the flash animation and shows the list content in place of the StateView loading
        // page.
        loading.setVisibility(View.GONE);
        mStateView.showContent();
        // The first load and every pull-refresh both arrive here, so the list is replaced, not
        // appended to.
        dataBeanList.clear();
        //刷新取消的关键
        mPtrFrame.refreshComplete();
        dataBeanList.addAll(latestCircleEntity.getData());
        latestFragmentAdapter.notifyDataSetChanged();
    }


    //加载更多
    @Override
    public void setMoreData(LatestCircleEntity latestCircleEntity) {
        // Appends the next page through the adapter rather than clearing, so earlier pages stay on
        // screen.
        latestFragmentAdapter.addList(latestCircleEntity.getData());
    }

    //点赞
    @Override
    public void setLike(String result) {
        // Code "0" only logs; "100" opens the login screen; "-1" shows the server msg. Any other
        // code does nothing, and a parse error is only printed.
        try {
            JSONObject json = new JSONObject(result);
            String code = json.optString("code");
            String msg = json.optString("msg");
            if (code.equalsIgnoreCase("0")) {
                Log.d("like", result);
            } else if (code.equalsIgnoreCase("100")) {
                Intent intent = new Intent(CircleActivity.this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else if (code.equalsIgnoreCase("-1")) {
                Log.d("like", result);
                ToastUtils.showShort(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //回复
    @Override
    public void setReply(String result) {
        try {
            // Dismissed before parsing, so the reply sheet closes whatever the result is.
            mydialog.dismiss();
            JSONObject json = new JSONObject(result);
            String code = json.optString("code");
            String msg = json.optString("msg");

            if (code.equalsIgnoreCase("0")) {
                ToastUtils.showShort(msg);
                LatestCircleEntity.DataBean.PostlistBean postlistBean = new LatestCircleEntity.DataBean.PostlistBean();
                // Builds the new reply locally from the stored uid, the username and myContent,
                // then appends it to the post at pos, the one chosen when Send was tapped.
                postlistBean.setAuthorid(Integer.parseInt(preferences.getString("uid", "")));
                postlistBean.setUsername(preferences.getString("username", ""));
                postlistBean.setComment(myContent);
                dataBeanList.get(pos).getPostlist().add(postlistBean);
                latestFragmentAdapter.notifyDataSetChanged();
            } else if (code.equalsIgnoreCase("100")) {
                // Code "100" is treated as an expired login: it shows the outdate message and then
                // opens the login screen.
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(CircleActivity.this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else if (code.equalsIgnoreCase("-1")) {
                ToastUtils.showShort(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after every reply result, including a parse failure, so the "发送中..." dialog does
        // not stay on screen.
        removeProgress();
    }

    @Override
    public void setFailure(String code) {
        // Any code ends a pending pull refresh and a pending load-more, whose page is asked for
        // again next time. "-1" also closes a pending send dialog, and "1" replaces the list with
        // the retry page. Other codes change nothing else.
        mPtrFrame.refreshComplete();
        if (latestFragmentAdapter.isLoading()) {
            latestFragmentAdapter.setLoading(false);
            page--;
        }
        if (code.equalsIgnoreCase("-1")) {
            removeProgress();
        } else if (code.equalsIgnoreCase("1")) {
            mStateView.showRetry();
        }
    }

    /**
     * Reuses the single dialog. If it is already showing, only the message is changed; otherwise
     * the message is set and the dialog shown.
     */
    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
            //设置点击弹窗外部不取消
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * Does nothing before the first showProgress, or when the dialog is already hidden.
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
    public void loadMoreData() {
        // Stops repeated scroll callbacks from asking for the same page while a request is in
        // flight. setFailure clears the flag on failure.
        if (latestFragmentAdapter.isLoading() == true) {
            return;
        }
        latestFragmentAdapter.setLoading(true);
        // Raises the page before the request; setFailure lowers it back if that page fails.
        page++;
        zhujiCirclePresenter.loadMoreData(fid, page + "");

    }

    /**
     * The right header image opens a bottom action sheet for taking a photo or choosing from the
     * gallery, or the login screen if the user is not logged in.
     */
    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.rightImage:
                if (preferences.getBoolean("login", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle);
                    View view = LayoutInflater.from(this).inflate(R.layout.popupcamera, null);
                    builder.setView(view);
                    // Stored in the field so that hintDialog can close it from the cancel button
                    // and from the permission callback.
                    dialog = builder.create();
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                    Window win = dialog.getWindow();
                    win.setGravity(Gravity.BOTTOM | Gravity.RELATIVE_LAYOUT_DIRECTION);
                    WindowManager.LayoutParams params = win.getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    win.setAttributes(params);

                    LinearLayout takephoto = (LinearLayout) view.findViewById(R.id.ll_take);
                    LinearLayout opengallery = (LinearLayout) view.findViewById(R.id.ll_xuanzhe);
                    LinearLayout cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
                    // Both options go through getPermissions, whose config string tells
                    // MainPhotoActivity which mode to open in.
                    takephoto.setOnClickListener(v1 -> {
                        //拍照
                        getPermissions("takephoto");
                    });
                    opengallery.setOnClickListener(v1 -> {
                        //相册
                        getPermissions("opengallery");
                    });
                    cancel.setOnClickListener(v12 -> {//隐藏
                        hintDialog();

                    });
                } else {
                    Intent intent = new Intent(CircleActivity.this, LoginActivity.class);
                    intent.putExtra("nologin", true);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Requests camera and storage access. On grant it closes the sheet and starts
     * MainPhotoActivity with the given "config" extra ("takephoto" or "opengallery"), and isAll is
     * not checked. On denial it only shows a toast and the sheet stays open.
     */
    private void getPermissions(String config) {
        PermissionUtils.requestCameraAndStorage(CircleActivity.this, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted(boolean isAll) {
                hintDialog();
                Intent intent = new Intent(CircleActivity.this, MainPhotoActivity.class);
                intent.putExtra("config", config);
                startActivity(intent);
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort(" 打开摄像头,录像权限后，才可拍摄小视频哦");
            }
        });
    }

    /**
     * The action sheet from doClick; each tap on the right image replaces it with a new one.
     */
    private AlertDialog dialog;

    /**
     * Closes the action sheet; before the first sheet has been built, dialog is null and nothing
     * happens.
     */
    public void hintDialog() {
        //隐藏
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
