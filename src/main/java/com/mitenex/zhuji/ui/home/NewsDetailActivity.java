/*
 * Shows the detail page of one post in one of four layouts, chosen by the contmode extra: "0"
 * news, "1" forum, "2" video and "5" circle. Below the layout-specific header sits a paged list of
 * replies, and the activity serves as the presenter's view. initView builds the list inside a
 * header/footer wrapper, inflates the header, requests page 1 and the like list, and wires the
 * share rows. The view callbacks then fill the screen, append later pages and merge new replies.
 * The fetched RecommendEntity and the adapter's replayDataEntities list are kept in the same
 * order, so one row position indexes both. EventBus events re-fetch page 1 or refresh like, reward
 * and follow state.
 */
package com.mitenex.zhuji.ui.home;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.nukc.stateview.StateView;
import com.mitenex.zhuji.MainActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.home.HeaderAndFooterWrapper;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.adapters.home.NewsDetailAdapter;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.home.NewsDetailContract;
import com.mitenex.zhuji.entity.base.LikeDetailEntity;
import com.mitenex.zhuji.entity.base.PhotoInfo;
import com.mitenex.zhuji.entity.eventbus.LikeEntity;
import com.mitenex.zhuji.entity.eventbus.ReplyEntity;
import com.mitenex.zhuji.entity.home.RecommendEntity;
import com.mitenex.zhuji.presenter.home.NewsDetailPresenter;
import com.mitenex.zhuji.ui.base.CommentPhotoActivity;
import com.mitenex.zhuji.ui.base.PicViewerActivity;
import com.mitenex.zhuji.ui.base.RewardActivity;
import com.mitenex.zhuji.ui.base.RewardListActivity;
import com.mitenex.zhuji.ui.base.VideoPlayActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.web.WebActivity;
import com.mitenex.zhuji.utils.ComplainUtils;
import com.mitenex.zhuji.utils.CopyUtils;
import com.mitenex.zhuji.utils.ShareUtils;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.widget.LoadingFlashView;
import com.mitenex.zhuji.widget.MultiImageView;
import com.mitenex.zhuji.widget.NewsCommentLayout;
import com.mitenex.zhuji.widget.praisewidget.PraiseWidgetDetail;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the contract's view callbacks and the wrapper's LoadMoreListener. initView passes
 * this activity to the wrapper as that listener, which is how the wrapper can reach loadMoreData.
 */
public class NewsDetailActivity extends BaseActivity implements NewsDetailContract.View, HeaderAndFooterWrapper.LoadMoreListener {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rv_newsdetail)
    RecyclerView mRecyclerView;
    /**
     * Injected into mFlContent in initView. It shows the loading layout until content arrives, the
     * retry layout after loadFailure, and the content once setData or onPageFinished calls
     * showContent.
     */
    protected StateView mStateView;
    /**
     * Built over replayDataEntities. Rows only show once the wrapper that holds this adapter is
     * notified.
     */
    NewsDetailAdapter newsDetailAdapter;
    /**
     * The adapter actually set on the RecyclerView. Headers and the footer are added to it, and
     * every data refresh calls notifyDataSetChanged on it rather than on newsDetailAdapter.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Assigned once in initView and then only added to, never replaced, so the adapter keeps
     * seeing the same list. Items must stay in the same order as recommendEntity's replay list,
     * because Reply looks up the author and pid there by the adapter position.
     */
    private List<RecommendEntity.DataBean.ReplayBean> replayDataEntities;
    private String forumname;
    /**
     * Raw intent extra compared with equalsIgnoreCase everywhere. Besides choosing the header, it
     * maps to the request type sent to the presenter: "0" sends "1", "1" sends "2", and any other
     * value sends "0".
     */
    private String contmode;
    /**
     * Non-empty when the page was opened from a push. Both the title-bar back button and the back
     * key then start MainActivity before finishing.
     */
    private String pushid;
    /**
     * The LoadingFlashView inside the separately inflated page_loading copy held in view. setData
     * and onPageFinished set it to GONE when the content is shown.
     */
    private LoadingFlashView loading;
    private View view;
    private NewsDetailPresenter presenter;
    private ImageView iv_newsreward;
    private TextView tv_author;
    private TextView tv_dataline;
    private TextView tv_hit;
    private TextView tv_readcount;
    private TextView tv_title;
    private TextView tv_text;
    /**
     * Text of the last reply being sent, or the content carried by a ReplyEntity. replyData
     * compares returned messages against it to find the user's own new reply.
     */
    private String myContent;
    private LinearLayout ll_weixin;
    private LinearLayout ll_circle;
    private LinearLayout ll_qq;
    private LinearLayout ll_sina;
    private WebView mWebView;
    /**
     * Null until the first setData. Most buttons check it and show a wait toast. setMoreData and
     * replyData also add replies to its replay list so it stays aligned with replayDataEntities.
     */
    private RecommendEntity recommendEntity;
    private String tid;
    SharedPreferences preferences;
    private NewsCommentLayout commentLayout;
    private PraiseWidgetDetail praiseWidgetDetail;
    /**
     * The reply dialog most recently opened by Reply. Each call replaces it, and it is dismissed
     * by the photo button, by setData(String) and in onDestroy.
     */
    private AlertDialog dialog;
    private ImageView iv_contentpage;
    private TextView tv_level;
    private ImageView iv_sectioncontentpage;
    /**
     * Player found inside the news or forum header. It is separate from the activity-level
     * videoplayer bound below, which only contmode "2" uses.
     */
    JzvdStd videoplayerdetail;
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;
    private MultiImageView multiImagView;
    private RelativeLayout rlvideo;
    private ImageView imagevideo;
    /**
     * Image URLs of a circle post. They are wrapped into PhotoInfo objects for multiImagView.
     */
    private ArrayList<String> imgList;
    /**
     * Created lazily by showProgress and shared by every send. removeProgress closes it after any
     * reply response or failure.
     */
    private ProgressDialog progressDialog;
    /**
     * Number of the last requested reply page. It starts at 1, and loadMoreData increments it
     * before each request.
     */
    private int page = 1;
    /**
     * Request code for RewardActivity. onActivityResult acts only when it comes back together with
     * result code 23.
     */
    int REQUESTCODE = 22;
    /**
     * Like list from getLike. Its flag records whether the stored uid is among the likers. It
     * stays null until getLike runs, so the like button and likeUpdate depend on that callback
     * having arrived.
     */
    private LikeDetailEntity likeDetailEntity;
    private int zanNum = 0; // 点赞的数量
    private String status;// 审核状态
    @BindView(R.id.tv_zan_count)
    TextView tv_zan_count;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;

    @Override
    public void onBackPressed() {
        // backPress returns true when the video player consumed the back press itself. The
        // activity then stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initView() {
        // Registered here for replyUpdate and likeUpdate. onDestroy unregisters it, so every path
        // that creates the page also reaches the matching unregister.
        EventBus.getDefault().register(this);
        //全局上下文方式获取SharedPreferences
        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        //接收tid
        tid = getIntent().getStringExtra("tid");
        //接收名称
        forumname = getIntent().getStringExtra("forumname");
        //接收类型
        contmode = getIntent().getStringExtra("contmode");
        //审核状态，如接收的是 待审核 三个字词则不显示分享按钮
        status = getIntent().getStringExtra("status");
        if ("待审核".equals(status)) {
            iv_share.setVisibility(View.GONE);
        }
        titleTextView.setText(forumname);
        //指定 标题栏返回键 的图标
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        replayDataEntities = new ArrayList<>();
        mStateView = StateView.inject(mFlContent);
        //指定正在加载的视图
        mStateView.setLoadingResource(R.layout.page_loading);
        //指定出错显示的视图
        mStateView.setRetryResource(R.layout.page_net_error2);

        // Second inflation of the loading layout, kept only so its LoadingFlashView can be hidden
        // later. The visible loading state comes from mStateView.
        view = LayoutInflater.from(this).inflate(R.layout.page_loading, null);
        loading = (LoadingFlashView) view.findViewById(R.id.loading);
        presenter = new NewsDetailPresenter();
        //接收推送id（从推送进入时，返回需打开主页）
        pushid = getIntent().getStringExtra("pushid");

        // Attached before any presenter call below, so results have a view to return to. Detached
        // in onDestroy.
        presenter.attach(this);
        // 正文内容下面的评论列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        newsDetailAdapter = new NewsDetailAdapter(this, replayDataEntities);
        // 包装适配器以支持头部和底部视图
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(newsDetailAdapter, this);
        // 添加滚动监听
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(mRecyclerView));
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);

        // Exactly one header is built per contmode. For values other than "0", "1", "2" and "5",
        // none is built and the header fields stay null.
        if (contmode.equalsIgnoreCase("0")) {
            setHeader(mRecyclerView);
        } else if (contmode.equalsIgnoreCase("1")) {
            setForumHeader(mRecyclerView);
        } else if (contmode.equalsIgnoreCase("2")) {
            setVideoHeader(mRecyclerView);
        } else if (contmode.equalsIgnoreCase("5")) {
            setCircle(mRecyclerView);
        }
        if (contmode.equalsIgnoreCase("0")) {
            // Page 1 request. For example, contmode "1" sends type "2" with page "1", and contmode
            // "5" or "2" falls through to type "0".
            presenter.loadData(preferences.getString("token", ""), tid, "1", page + "");
        } else if (contmode.equalsIgnoreCase("1")) {
            presenter.loadData(preferences.getString("token", ""), tid, "2", page + "");
        } else {
            presenter.loadData(preferences.getString("token", ""), tid, "0", page + "");
        }
        //获取点赞列表信息
        presenter.getLike(tid);
        //显示加载中视图
        mStateView.showLoading();

        // 评论列表的点击响应事件：点击内容弹出回复框、点击点赞按钮、点击投诉图标进行投诉
        newsDetailAdapter.setOnClick(new NewsDetailAdapter.OnItemClickListener() {
            // 点击回复框回复条目、点赞、或者通过投诉图标进行投诉
            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.ll_zan) {
                    if (preferences.getBoolean("login", false)) {
                        // Optimistic toggle of a reply's like. An islike of 1 drops to 0 and
                        // cancelRecomend gets the row's pid. Any other value is incremented (0
                        // becomes 1) and setLikePid is sent with the token. The row redraws before
                        // the server answers.
                        if (replayDataEntities.get(position).getIslike() == 1) {
                            //当前列表条目已经被点赞，则执行取消点赞逻辑
                            replayDataEntities.get(position).setIslike(replayDataEntities.get(position).getIslike() - 1);
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                            //通知服务器取消点赞
                            presenter.cancelRecomend(tid, String.valueOf(replayDataEntities.get(position).getPid()));
                        } else {
                            //逻辑跟上面正相反
                            replayDataEntities.get(position).setIslike(replayDataEntities.get(position).getIslike() + 1);
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                            presenter.setLikePid(preferences.getString("token", ""), tid, replayDataEntities.get(position).getPid() + "");
                        }

                    } else {
                        //未登录的话需要跳转登录
                        Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                        intent.putExtra("nologin", true);
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.tousu) {
                    // Complaint dialog for the post's share URL. It reads recommendEntity, so it
                    // relies on setData having run.
                    ComplainUtils.showComplainDialog(NewsDetailActivity.this, recommendEntity.getData().getShareurl());
                } else {
                    // Any other click replies to this row. Reply uses the position to index
                    // recommendEntity's replay list.
                    Reply(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                view.getId();
                // 长按的评论内容，可以直接进行复制
                AlertDialog.Builder builder = new AlertDialog.Builder(NewsDetailActivity.this);
                LayoutInflater inflater = LayoutInflater.from(NewsDetailActivity.this);
                View v = inflater.inflate(R.layout.item_copy, null);
                TextView copyTv = v.findViewById(R.id.copyTv);//复制按钮
                builder.setView(v);
                // This local dialog shadows the field, so the copy popup never replaces the stored
                // reply dialog.
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                copyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        //获取剪贴板管理器：
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText(null, replayDataEntities.get(position).getMessage());
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        ToastUtils.showShort("内容已复制到剪切板");
                    }
                });
            }
        });
        // 微信：分享图文消息
        ll_weixin.setOnClickListener(view -> {
            if (recommendEntity != null) {
                String title = recommendEntity.getData().getTitle();
                String url = recommendEntity.getData().getShareurl();
                String image = recommendEntity.getData().getSharepic();
                ShareUtils shareUtils = new ShareUtils(this);
                shareUtils.shareWechat(title, url, image);

            } else {
                ToastUtils.showShort("请等待数据加载完成");
            }
        });
        // 微信朋友圈：分享图文消息
        ll_circle.setOnClickListener(view -> {
            if (recommendEntity != null) {
                String title = recommendEntity.getData().getTitle();
                String url = recommendEntity.getData().getShareurl();
                String image = recommendEntity.getData().getSharepic();
                ShareUtils shareUtils = new ShareUtils(this);
                shareUtils.shareWechatComment(title, url, image);
            } else {
                ToastUtils.showShort("请等待数据加载完成");
            }
        });
        //QQ好友：分享一个网站
        ll_qq.setOnClickListener(view -> {
            if (recommendEntity != null) {
                String title = recommendEntity.getData().getTitle();
                String url = recommendEntity.getData().getShareurl();
                String image = recommendEntity.getData().getSharepic();
                ShareUtils shareUtils = new ShareUtils(this);
                // 分享
                shareUtils.shareQQ(title, url, image);
            } else {
                ToastUtils.showShort("请等待数据加载完成");
            }
        });
        // 新浪微博
        ll_sina.setOnClickListener(view -> {
            if (recommendEntity != null) {
                String title = recommendEntity.getData().getTitle();
                String url = recommendEntity.getData().getShareurl();
                String image = recommendEntity.getData().getSharepic();
                ShareUtils shareUtils = new ShareUtils(this);
                shareUtils.shareSina(title, url, image);

            } else {
                ToastUtils.showShort("请等待数据加载完成");
            }
        });
    }

    // 资讯正文使用的头布局，包括内容本身
    private void setHeader(RecyclerView view) {
        // Inflated against the RecyclerView with attachToRoot false, so its layout params fit the
        // list while attaching is left to the wrapper.
        View header = LayoutInflater.from(this).inflate(R.layout.header_news_detail, view, false);
        videoplayerdetail = header.findViewById(R.id.videoplayer);//播放器容器
        praiseWidgetDetail = header.findViewById(R.id.praise);//点赞列表
        ll_weixin = header.findViewById(R.id.ll_weixin);//分享到微信
        ll_circle = header.findViewById(R.id.ll_circle);//分享到微信朋友圈
        ll_qq = header.findViewById(R.id.ll_qq);//分享到QQ
        ll_sina = header.findViewById(R.id.ll_sina);//分享到新浪微博
        LinearLayout ll = header.findViewById(R.id.ll);//网页内容容器
        tv_title = header.findViewById(R.id.tv_title);//资讯标题
        tv_author = header.findViewById(R.id.tv_author);//资讯作者
        tv_dataline = header.findViewById(R.id.tv_dataline);//时间
        tv_readcount = header.findViewById(R.id.tv_readcount);//阅读数量
        commentLayout = header.findViewById(R.id.ncl_news);//评论内容布局
        iv_newsreward = header.findViewById(R.id.iv_newsreward);//打赏按钮
        tv_text = header.findViewById(R.id.tv_text);//打赏列表入口
        // The WebView is built in code with the application context and added to the header's
        // container. getWeb loads it later, and onDestroy removes it from its parent and destroys
        // it.
        mWebView = new WebView(getApplicationContext());//资讯正文内容（图文）
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.addView(mWebView, mLayoutParams);
        mHeaderAndFooterWrapper.addHeaderView(header);
    }

    // 论坛详情页顶部的头布局，跟正文详情大同小异
    private void setForumHeader(RecyclerView view) {
        // Same as the news header, plus author level, avatar and follow button. Author, time and
        // read count come from different view ids.
        View header = LayoutInflater.from(this).inflate(R.layout.header_forum_detail, view, false);
        praiseWidgetDetail = header.findViewById(R.id.praise);
        videoplayerdetail = header.findViewById(R.id.videoplayer);
        ll_weixin = header.findViewById(R.id.ll_weixin);
        ll_circle = header.findViewById(R.id.ll_circle);
        ll_qq = header.findViewById(R.id.ll_qq);
        ll_sina = header.findViewById(R.id.ll_sina);
        LinearLayout ll = header.findViewById(R.id.ll);
        tv_title = header.findViewById(R.id.tv_title);
        commentLayout = header.findViewById(R.id.ncl_news);
        tv_author = header.findViewById(R.id.tv_usercontepage);
        tv_dataline = header.findViewById(R.id.tv_timecontentpage);
        tv_readcount = header.findViewById(R.id.tv_readcontentpage);
        iv_contentpage = header.findViewById(R.id.iv_contentpage);
        tv_level = header.findViewById(R.id.tv_level);
        iv_sectioncontentpage = header.findViewById(R.id.iv_sectioncontentpage);//关注按钮
        iv_newsreward = header.findViewById(R.id.iv_newsreward);
        tv_text = header.findViewById(R.id.tv_text);
        mWebView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.addView(mWebView, mLayoutParams);
        mHeaderAndFooterWrapper.addHeaderView(header);
    }

    // 视频正文的头布局
    private void setVideoHeader(RecyclerView view) {
        // The video header has no WebView, date or read-count view. Playback uses the
        // activity-level videoplayer, which setData configures.
        View header = LayoutInflater.from(this).inflate(R.layout.header_video_detail, view, false);
        praiseWidgetDetail = header.findViewById(R.id.praise);
        ll_weixin = header.findViewById(R.id.ll_weixin);
        ll_circle = header.findViewById(R.id.ll_circle);
        ll_qq = header.findViewById(R.id.ll_qq);
        ll_sina = header.findViewById(R.id.ll_sina);
        tv_title = header.findViewById(R.id.tv_title);
        tv_hit = header.findViewById(R.id.tv_hit);
        tv_author = header.findViewById(R.id.tv_usercontepage);
        iv_contentpage = header.findViewById(R.id.iv_contentpage);
        iv_sectioncontentpage = header.findViewById(R.id.iv_sectioncontentpage);
        iv_newsreward = header.findViewById(R.id.iv_newsreward);
        tv_text = header.findViewById(R.id.tv_text);
        mHeaderAndFooterWrapper.addHeaderView(header);
    }

    // 朋友圈正文头布局，如果包含视频，则显示视频‘rlvideo’，如果包含是图片则显示‘multiImagView’
    private void setCircle(RecyclerView view) {
        // Holds both the image grid and the video cover row. setData shows the cover row instead
        // of the grid when the post has a video URL.
        View header = LayoutInflater.from(this).inflate(R.layout.header_circle_detail, view, false);
        ll_weixin = header.findViewById(R.id.ll_weixin);
        ll_circle = header.findViewById(R.id.ll_circle);
        ll_qq = header.findViewById(R.id.ll_qq);
        ll_sina = header.findViewById(R.id.ll_sina);
        praiseWidgetDetail = header.findViewById(R.id.praise);
        iv_newsreward = header.findViewById(R.id.iv_newsreward);
        tv_text = header.findViewById(R.id.tv_text);
        iv_sectioncontentpage = header.findViewById(R.id.iv_sectioncontentpage);
        multiImagView = header.findViewById(R.id.multiImagView);
        tv_title = header.findViewById(R.id.tv_title);
        tv_author = header.findViewById(R.id.tv_usercontepage);
        tv_dataline = header.findViewById(R.id.tv_timecontentpage);
        tv_readcount = header.findViewById(R.id.tv_readcontentpage);
        iv_contentpage = header.findViewById(R.id.iv_contentpage);
        tv_level = header.findViewById(R.id.tv_level);
        rlvideo = header.findViewById(R.id.rlvideo);
        imagevideo = header.findViewById(R.id.imagevideo);
        mHeaderAndFooterWrapper.addHeaderView(header);
    }

    @Override
    public void doClick(View view) {
        // The base handling runs first, then the switch acts on the clicked view's id.
        super.doClick(view);
        switch (view.getId()) {
            case R.id.leftImage:
                // Same rule as the back key: a page opened from a push returns to MainActivity.
                if (!TextUtils.isEmpty(pushid)) {
                    Intent intent = new Intent(NewsDetailActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            //点击内容回复图标时候，下面会弹出框让你写内容进行评论
            case R.id.ll_newscontentreply:
                if (recommendEntity != null) {
                    // Position -1 means replying to the post itself rather than to a row.
                    Reply(-1);
                } else {
                    ToastUtils.showShort("请等待数据加载完成");
                }
                break;
            //打赏按钮：点击后跳转至文章的打赏界面
            case R.id.iv_newsreward:
                if (recommendEntity != null) {
                    //如果未打赏则跳转至打赏界面（打赏结果在onActivityResult中处理）
                    if (recommendEntity.getData().getIsreward() == 0) {
                        if (preferences.getBoolean("login", false)) {
                            Intent intent = new Intent(NewsDetailActivity.this, RewardActivity.class);
                            intent.putExtra("aid", recommendEntity.getData().getAuthorid() + "");
                            intent.putExtra("tid", tid);
                            startActivityForResult(intent, REQUESTCODE);
                        } else {
                            Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                            intent.putExtra("nologin", true);
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastUtils.showShort("请等待数据加载完成");
                }
                break;
            //点击关注按钮，图标进行（关注、取消关注）切换，并通知服务器
            case R.id.iv_sectioncontentpage:
                if (preferences.getBoolean("login", false)) {
                    if (recommendEntity != null) {
                        // Flips the follow icon and the entity's flag first, then tells the
                        // server. setFollow and delFollow take no action on the answer.
                        if (recommendEntity.getData().getIsfollow() == 1) {
                            ToastUtils.showShort("取消关注");
                            iv_sectioncontentpage.setImageResource(R.mipmap.home_look);
                            recommendEntity.getData().setIsfollow(0);
                            //通知服务器取消关注
                            presenter.delFollow(preferences.getString("token", ""), recommendEntity.getData().getAuthorid() + "");
                        } else {
                            iv_sectioncontentpage.setImageResource(R.mipmap.home_allook);
                            recommendEntity.getData().setIsfollow(1);
                            presenter.setFollow(preferences.getString("token", ""), recommendEntity.getData().getAuthorid() + "");
                        }
                    } else {
                        ToastUtils.showShort("请等待数据加载完成");
                    }
                } else {
                    Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                    intent.putExtra("nologin", true);
                    startActivity(intent);
                }
                break;
            // 点赞按钮
            case R.id.fl_zan_icon:
                // Checks in order: post loaded, user logged in, like list loaded. Each failed
                // check shows a toast or opens login and stops.
                if (recommendEntity == null) {
                    ToastUtils.showShort("请等待数据加载完成");
                    return;
                }
                if (preferences.getBoolean("login", false)) {
                    if (likeDetailEntity == null) {
                        ToastUtils.showShort("请等待数据加载完成");
                        return;
                    }
                    if (likeDetailEntity.isFlag()) {
                        // 已经被点赞，将其取消点赞
                        presenter.cancelRecomend(tid, null);
                    } else {
                        // 进行点赞
                        likeDetailEntity.setFlag(true);
                        iv_like.setImageResource(R.drawable.ic_forum_like_selected);
                        zanNum++;
                        // 刷新列表
                        if (zanNum > 0) {
                            praiseWidgetDetail.setDatas(likeDetailEntity.getData());
                            praiseWidgetDetail.setVisibility(View.VISIBLE);
                            tv_zan_count.setVisibility(View.VISIBLE);
                            tv_zan_count.setText(String.valueOf(zanNum));
                        } else {
                            // 不显示点赞列表
                            praiseWidgetDetail.setVisibility(View.GONE);
                        }
                        // 提交点赞
                        presenter.setLike(preferences.getString("token", ""), tid);
                    }
                } else {
                    Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                    intent.putExtra("nologin", true);
                    startActivity(intent);
                }
                break;
            //点击评论图标，在正文与评论列表之间跳转
            case R.id.fl_comment_icon:
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearManager.findLastVisibleItemPosition();
                    // Both visible positions being 0 means only the header is on screen, so the
                    // list jumps to position 1, the first reply. Otherwise, for example first 0
                    // and last 3, it jumps back to the header.
                    if (firstVisibleItemPosition == 0 && lastVisibleItemPosition == 0) {
                        mRecyclerView.scrollToPosition(1);
                    } else {
                        mRecyclerView.scrollToPosition(0);
                    }
                }
                break;
            //点击分享图标，弹出更多布局的分享内容
            case R.id.iv_share:
                if (recommendEntity != null) {
                    String title = recommendEntity.getData().getTitle();
                    String url = recommendEntity.getData().getShareurl();
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);
                    UMImage image;
                    // An empty share picture falls back to the bundled image as the thumbnail.
                    if (TextUtils.isEmpty(recommendEntity.getData().getSharepic())) {
                        image = new UMImage(this, R.mipmap.zszj);
                    } else {
                        image = new UMImage(this, recommendEntity.getData().getSharepic());
                    }
                    web.setThumb(image);
                    // If the Sina app is not installed, the URL is appended to the description
                    // text. For example, title "T" becomes "T" followed by the share URL.
                    if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                        title = title + url;
                    }
                    web.setDescription(title);
                    new ShareAction(this).withMedia(web)
                            // 几个图标顺序的调整
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE)
                            .addButton("举报", "jubao", "jubao_red", "jubao_red")
                            .addButton("复制链接", "copy_link", "copy_link", "copy_link")
                            .setShareboardclickCallback((snsPlatform, share_media) -> {
                                // A null platform marks one of the two custom buttons. mKeyword
                                // equals the keyword given to addButton: "jubao" opens the
                                // complaint dialog, "copy_link" copies the URL.
                                if (share_media == null) {
                                    if (snsPlatform.mKeyword.equals("jubao")) {
                                        ComplainUtils.showComplainDialog(NewsDetailActivity.this, url);

                                    } else if (snsPlatform.mKeyword.equals("copy_link")) {
                                        CopyUtils.copy(NewsDetailActivity.this, url);
                                    }
                                } else {
                                    // A platform icon starts a second ShareAction with the same
                                    // UMWeb and shareListener.
                                    new ShareAction(NewsDetailActivity.this).setPlatform(share_media).setCallback(shareListener).withMedia(web).share();
                                }
                            }).setCallback(shareListener).open();
                } else {
                    ToastUtils.showShort("请等待数据加载完成");
                }
                break;
            //打开打赏列表
            case R.id.tv_text:
                Intent intent = new Intent(NewsDetailActivity.this, RewardListActivity.class);
                intent.putExtra("tid", tid);
                if (recommendEntity != null) {
                    // The author is passed when known, otherwise the literal placeholder.
                    intent.putExtra("author", recommendEntity.getData().getAuthor());
                } else {
                    intent.putExtra("author", "作者");
                }
                startActivity(intent);
                break;
        }
    }

    // 点击评论列表中的某一条后进行回复。position=-1代表回复该篇帖子本身
    public void Reply(int position) {
        if (preferences.getBoolean("login", false)) {
            //这里是弹出的对话框，下面输入你的内容点击发送评论
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View v;
            //当contmode=5的时候，这个地方没有图片布局，当contmode的值是其它的类型才有图片布局
            if (contmode.equalsIgnoreCase("5")) {
                v = inflater.inflate(R.layout.comment_reply, null);
            } else {
                v = inflater.inflate(R.layout.comment_reply2, null);
                //发送图片按钮
                ImageView iv = v.findViewById(R.id.image_pic);
                //点击图片按钮后跳转到 CommentPhotoActivity 页面发送图片评论
                iv.setOnClickListener(v1 -> {
                    // Dismisses the dialog stored in the field, which is assigned below before the
                    // user can click.
                    dialog.dismiss();
                    Intent photoIntent = new Intent(NewsDetailActivity.this, CommentPhotoActivity.class);
                    photoIntent.putExtra("tid", tid + "");
                    if (position != -1) {
                        // For a row reply, the pid comes from recommendEntity's replay list at the
                        // same position.
                        photoIntent.putExtra("pid", recommendEntity.getData().getReplay().get(position).getPid() + "");
                    }

                    startActivity(photoIntent);
                });
            }

            EditText edittext = v.findViewById(R.id.edittext);
            if (position != -1) {
                // An empty author name shows the guest word in the hint.
                edittext.setHint("回复 " + (TextUtils.isEmpty(recommendEntity.getData().getReplay().get(position).getAuthor()) ? "游客" : recommendEntity.getData().getReplay().get(position).getAuthor()) + ":");
            }
            // 发送
            TextView send_sms = v.findViewById(R.id.send_sms);
            builder.setView(v);
            dialog = builder.create();
            dialog.show();
            edittext.setFocusable(true);
            edittext.setFocusableInTouchMode(true);
            edittext.requestFocus();
            // The keyboard request runs 100 ms after show so the dialog window is up when it asks
            // for input.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) NewsDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(edittext, 1);
                }
            }, 100);
            dialog.setCanceledOnTouchOutside(true);
            // The window is anchored to the bottom at full width and wrap-content height, with no
            // dimming and a white, unpadded background.
            Window window = dialog.getWindow();
            // 设置背景不变暗
            window.setDimAmount(0f);
            // 对话框显示在底部
            window.setGravity(Gravity.BOTTOM | Gravity.RELATIVE_LAYOUT_DIRECTION);
            // 设置宽高
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.getDecorView().setBackgroundColor(Color.WHITE);
            window.getDecorView().setPadding(0, 0, 0, 0);

            edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty or whitespace-only text disables the send button with a grey
                    // background. Any other text enables it in green. Before the first edit, the
                    // button keeps the state its layout defines.
                    if (TextUtils.isEmpty(edittext.getText().toString().trim())) {
                        send_sms.setEnabled(false);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(10);
                        gradientDrawable.setStroke(1, Color.parseColor("#999999"));
                        gradientDrawable.setColor(Color.parseColor("#999999"));
                        send_sms.setBackground(gradientDrawable);

                    } else {
                        send_sms.setEnabled(true);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(10);
                        gradientDrawable.setStroke(1, Color.parseColor("#1aac19"));
                        gradientDrawable.setColor(Color.parseColor("#1aac19"));
                        send_sms.setBackground(gradientDrawable);
                    }
                }
            });

            send_sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //发送回复内容
                    myContent = edittext.getText().toString().trim();
                    showProgress("发送中...");
                    // Position -1 posts to the post itself. Otherwise the pid of the target row is
                    // sent as well.
                    if (position == -1) {
                        presenter.loadReplyData(preferences.getString("token", ""), "reply", myContent, tid);
                    } else {
                        presenter.loadReplyDataPid(preferences.getString("token", ""), "reply", myContent, tid, recommendEntity.getData().getReplay().get(position).getPid() + "");
                    }
                }
            });
        } else {
            //需要登录才能进行回复
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("nologin", true);
            startActivity(intent);
        }
    }

    /**
     * 打赏界面返回后，更新打赏图标
     * @param requestCode 启动时，requestCode的值
     * @param resultCode 返回的resultCode
     * @param data 返回时携带的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other result leaves the reward icon unchanged.
        if (resultCode == 23 && requestCode == REQUESTCODE) {
            iv_newsreward.setImageResource(R.mipmap.icon_yireward);
            recommendEntity.getData().setIsreward(1);

        }
    }

    // 在主线程中接收回复事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyUpdate(ReplyEntity replyEntity) {
        // The content from the event becomes the text replyData searches for, then page 1 is
        // fetched using the same contmode mapping as initView.
        myContent = replyEntity.getContent();
        // 根据类型加载数据
        if (contmode.equalsIgnoreCase("0")) {
            presenter.replyData(preferences.getString("token", ""), tid, "1", "1");
        } else if (contmode.equalsIgnoreCase("1")) {
            presenter.replyData(preferences.getString("token", ""), tid, "2", "1");
        } else {
            presenter.replyData(preferences.getString("token", ""), tid, "0", "1");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeUpdate(LikeEntity likeEntity) {
        // Re-evaluates the cached like list rather than data from the event, so getLike must
        // already have run. The loop can only set the flag true, never clear it.
        List<LikeDetailEntity.DataBean> datas = likeDetailEntity.getData();
        for (int i = 0; i < datas.size(); i++) {
            if ((datas.get(i).getUid() + "").equalsIgnoreCase(preferences.getString("uid", ""))) {
                // 当前用户已经点过赞
                likeDetailEntity.setFlag(true);
                break;
            }
        }
        // 获取点赞数量
        zanNum = datas.size();
        // 刷新点赞图标
        if (likeDetailEntity.isFlag()) {
            iv_like.setImageResource(R.drawable.ic_forum_like_selected);
        } else {
            iv_like.setImageResource(R.drawable.ic_forum_like_unselected);
        }
        // 如果有点赞数量则显示出来
        if (zanNum > 0) {
            praiseWidgetDetail.setDatas(likeDetailEntity.getData());
            praiseWidgetDetail.setVisibility(View.VISIBLE);
            tv_zan_count.setVisibility(View.VISIBLE);
            tv_zan_count.setText(String.valueOf(zanNum));
        } else {
            praiseWidgetDetail.setVisibility(View.GONE);
        }
        // After the like state, page 1 is re-requested through freshData, which updates the reward
        // and follow icons.
        if (contmode.equalsIgnoreCase("0")) {
            presenter.freshData(preferences.getString("token", ""), tid, "1", "1");
        } else if (contmode.equalsIgnoreCase("1")) {
            presenter.freshData(preferences.getString("token", ""), tid, "2", "1");
        } else {
            presenter.freshData(preferences.getString("token", ""), tid, "0", "1");
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses an open reply dialog so its window is not left on a destroyed activity.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        presenter.detach();
        if (mWebView != null) {
            // The WebView is detached from its container before stopLoading and destroy.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Stores the entity that later handlers read, then fills the header for the current contmode.
     * Every mode then sets the title, reward icon, reply count and first page of replies.
     */
    @Override
    public void setData(RecommendEntity data) {
        //内容
        recommendEntity = data;
        // 原始视频地址
        String videourl = data.getData().getVideourl();
        // 原始视频标题
        String title = data.getData().getTitle();
        // 原始视频点击数
        int hit = data.getData().getHits();
        // 视频时长
        String videotime = data.getData().getVideotime();
        if (contmode.equalsIgnoreCase("5")) {
            imgList = (ArrayList<String>) data.getData().getImglist();
            ArrayList<PhotoInfo> photoInfoList = new ArrayList<>();
            // 将图片地址转换为PhotoInfo列表
            for (int i = 0; i < imgList.size(); i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setUrl(imgList.get(i));
                photoInfoList.add(photoInfo);
            }
            //显示多张图片
            multiImagView.setVisibility(View.VISIBLE);
            // The grid is made visible first and hidden again when the list is empty.
            if (imgList.size() == 0) {
                multiImagView.setVisibility(View.GONE);
            } else {
                // The grid gets the image size scaled by 1.5. For example, 200 by 120 becomes 300
                // by 180 after the int cast.
                multiImagView.setList(photoInfoList, (int) (data.getData().getImg_width() * 1.5), (int) (data.getData().getImg_height() * 1.5));
            }
            // A video URL takes priority: the grid is hidden and the cover image is loaded into
            // the video row.
            if (TextUtils.isEmpty(data.getData().getVideourl())) {
                rlvideo.setVisibility(View.GONE);
            } else {
                multiImagView.setVisibility(View.GONE);
                rlvideo.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestOptions.placeholder(R.mipmap.ic_img_default);
                requestOptions.error(R.mipmap.ic_img_default);
                Glide.with(this).load(data.getData().getVideocover()).apply(requestOptions).into(imagevideo);
            }
            multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(NewsDetailActivity.this, PicViewerActivity.class);
                    intent.putExtra("pos", position);
                    intent.putStringArrayListExtra("stringList", (ArrayList<String>) data.getData().getImglist());
                    startActivity(intent);
                }
            });

            // 播放视频
            rlvideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewsDetailActivity.this, VideoPlayActivity.class);
                    intent.putExtra("videourl", data.getData().getVideourl() + "");
                    startActivity(intent);
                }
            });

            // Circle and video modes show content right away. News and forum modes wait for the
            // WebView's onPageFinished.
            tv_level.setText("LV" + data.getData().getLevel());
            tv_author.setText(data.getData().getAuthor());
            tv_dataline.setText(data.getData().getDateline());
            tv_readcount.setText(data.getData().getHits() + "阅读");
            loading.setVisibility(View.GONE);
            mStateView.showContent();
            getFollow(data);
        } else if (contmode.equalsIgnoreCase("2")) {
            loading.setVisibility(View.GONE);
            mStateView.showContent();
            videoplayer.setVisibility(View.VISIBLE);
            // Arguments are URL, title, 0, the hit count as text, and the duration, with "0:00"
            // when videotime is empty.
            videoplayer.setUp(videourl
                    , title, 0, hit + "", TextUtils.isEmpty(videotime) ? "0:00" : videotime);
            Glide.with(this).
                    load(TextUtils.isEmpty(data.getData().getVideocover()) ? R.mipmap.ic_img_default : data.getData().getVideocover()).
                    into(videoplayer.thumbImageView);
            tv_author.setText(data.getData().getAuthor());
            tv_hit.setText(data.getData().getHits() + "次播放");
            getFollow(data);
        } else if (contmode.equalsIgnoreCase("0")) {
            // Loads the HTML body. mStateView switches to content in onPageFinished.
            getWeb();
            // An empty source falls back to the fixed site name.
            tv_author.setText(TextUtils.isEmpty(data.getData().getSource()) ? "诸暨资讯" : data.getData().getSource());
            tv_dataline.setText(data.getData().getDateline());
            tv_readcount.setText(data.getData().getHits() + "阅读");
            commentLayout.setData(data.getData().getNews());
            if (TextUtils.isEmpty(data.getData().getVideourl())) {
                videoplayerdetail.setVisibility(View.GONE);
            } else {
                videoplayerdetail.setVisibility(View.VISIBLE);
                videoplayerdetail.setUp(videourl
                        , title, 0, hit + "", TextUtils.isEmpty(videotime) ? "0:00" : videotime);
                Glide.with(this).
                        load(TextUtils.isEmpty(data.getData().getVideocover()) ? R.mipmap.ic_img_default : data.getData().getVideocover()).
                        into(videoplayerdetail.thumbImageView);
            }
        } else if (contmode.equalsIgnoreCase("1")) {
            getWeb();
            tv_level.setText("LV" + data.getData().getLevel());
            tv_author.setText(data.getData().getAuthor());
            tv_dataline.setText(data.getData().getDateline());
            tv_readcount.setText(data.getData().getHits() + "阅读");
            getFollow(data);
            commentLayout.setData2(data.getData().getNews());
            if (TextUtils.isEmpty(data.getData().getVideourl())) {
                videoplayerdetail.setVisibility(View.GONE);
            } else {
                videoplayerdetail.setVisibility(View.VISIBLE);
                videoplayerdetail.setUp(videourl
                        , title, 0, hit + "", TextUtils.isEmpty(videotime) ? "0:00" : videotime);
                Glide.with(this).
                        load(TextUtils.isEmpty(data.getData().getVideocover()) ? R.mipmap.ic_img_default : data.getData().getVideocover()).
                        into(videoplayerdetail.thumbImageView);
            }
        }
        tv_title.setText(data.getData().getTitle());
        // 0 shows the reward icon. Any other value shows the already-rewarded icon.
        if (data.getData().getIsreward() == 0) {
            iv_newsreward.setImageResource(R.mipmap.icon_reward);
        } else {
            iv_newsreward.setImageResource(R.mipmap.icon_yireward);
        }
        // 回复数
        if (data.getData().getReplaynum() > 0) {
            tv_comment_count.setVisibility(View.VISIBLE);
            tv_comment_count.setText(String.valueOf(data.getData().getReplaynum()));
        }

        // More than 15 replies or more than one page passes 15 to the wrapper with no footer. For
        // example, 10 replies on one page go to the else branch, which passes 20 and adds the
        // item_bottle footer.
        if (data.getData().getReplay().size() > 15 || data.getPagecount() > 1) {
            // 回复超过15条，或者超过1页
            mHeaderAndFooterWrapper.setPageCount(15);
            replayDataEntities.addAll(data.getData().getReplay());
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        } else {
            // 只有一页时添加底部视图
            mHeaderAndFooterWrapper.setPageCount(20);
            replayDataEntities.addAll(data.getData().getReplay());
            // add footview
            View view =LayoutInflater.from(this).inflate(R.layout.item_bottle, mRecyclerView, false);
            mHeaderAndFooterWrapper.addFootView(view);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void loadFailure() {
        // Shows the network-or-deleted message and switches mStateView to its retry layout.
        ToastUtils.showShort("网络不稳定或指定的主题已被删除或正在被审核");
        mStateView.showRetry();
    }

    public void getWeb() {
        WebSettings webSettings = mWebView.getSettings();
        //设置得到的WebView有JavaScript的功能。
        webSettings.setJavaScriptEnabled(true);
        //启用或禁用DOM缓存。
        webSettings.setDomStorageEnabled(true);
        //设置应用缓存的最大尺寸
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // File access is turned off for the content page.
        webSettings.setAllowFileAccess(false);
        //设置是否启用Application Caches缓存 API
        webSettings.setAppCacheEnabled(true);
        //设置Application Caches缓存目录
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        // 用于设置webview是否使用预览模式加载界面。如果设置为true，
        // 则会采用wide viewport方式加载网页（wide viewport:使一个html布局的宽度设计为任意宽度）。
        webSettings.setUseWideViewPort(true);
        // 加载网页时，将网页缩放至屏幕大小。
        webSettings.setLoadWithOverviewMode(true);
        // 设置支持缩放 设置此属性，可任意比例缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具 设置此属性，显示缩放按钮
        webSettings.setBuiltInZoomControls(true);
        // 设置缩放按钮是否可见
        webSettings.setDisplayZoomControls(false);
        // android 5.0以上默认不支持Mixed Content：https 页面里的 http 图片照常显示，http 脚本不加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load mixed http resources in compatibility mode on API 21 and
            // above.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //与js交互
        mWebView.addJavascriptInterface(new JsInteration(), "android");
        // Loads the page for this tid without its own header. The current time is added as a query
        // value, so every load uses a different URL.
        mWebView.loadUrl("https://app.newsportal.example/content/news/" + tid + ".html?header=no" + "&time=" + System.currentTimeMillis());
        // Set after loadUrl, but it still governs later link clicks inside the page.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (url == null) return false;
                try {
                    // Schemes other than http and https are handed to the system as a browsable
                    // VIEW intent.
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {//自定义scheme的，第三方跳转到本地APP
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector lets the intent resolve only through
                        // its data and category.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    }
                    // Every http or https link opens in WebActivity, with the URL passed under the
                    // "tid" key.
                    if (url.startsWith("http://bbs.newsportal.example") || url.startsWith("https://bbs.newsportal.example")
                            || url.startsWith("http://") || url.startsWith("https://")) {
                        Intent main = new Intent(NewsDetailActivity.this, WebActivity.class);
                        main.putExtra("tid", url);
                        startActivity(main);
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // For news and forum modes, this is where the loading view ends.
                loading.setVisibility(View.GONE);
                mStateView.showContent();
            }
        });
    }

    //判断帖子的作者是否被关注
    public void getFollow(RecommendEntity data) {
        // 0 shows the follow icon. Any other value shows the followed icon.
        if (data.getData().getIsfollow() == 0) {
            iv_sectioncontentpage.setImageResource(R.mipmap.home_look);
        } else {
            iv_sectioncontentpage.setImageResource(R.mipmap.home_allook);
        }
        //获取作者信息，显示头像
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        options.circleCrop();
        // Avatar loaded with a circle crop. The placeholder and error image cover slow or failed
        // loads.
        Glide.with(NewsDetailActivity.this).load(data.getData().getAvatar() + "").apply(options).into(iv_contentpage);
    }

    //判断列表是否非空
    private boolean addLikes(List<?> likesList) {
        // True only for a non-null list with at least one element.
        return likesList != null && !likesList.isEmpty();
    }

    //加载更多内容
    @Override
    public void setMoreData(RecommendEntity recommendEntity) {
        // Appends to the held entity's replay list so Reply's position lookup stays aligned with
        // the adapter's list.
        if (recommendEntity.getData().getReplay().size() > 0) {
            this.recommendEntity.getData().getReplay().addAll(recommendEntity.getData().getReplay());

        }
        //当前页数与总页数相等时，表示已到最后一页
        if (recommendEntity.getPage() == recommendEntity.getPagecount()) {
            // 设置最后一页时footview状态
            replayDataEntities.addAll(recommendEntity.getData().getReplay());
            mHeaderAndFooterWrapper.setLoadState(2);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
            // Clears the busy flag set in loadMoreData so the next load can start.
            mHeaderAndFooterWrapper.setLoading(false);
        } else {
            int startPostion = replayDataEntities.size();
            replayDataEntities.addAll(recommendEntity.getData().getReplay());
            // 局部刷新，刷新插入的部分
            mHeaderAndFooterWrapper.notifyDataSetChanged();
            // 设置是否正在加载更多标记
            mHeaderAndFooterWrapper.setLoading(false);
        }
    }

    //刷新主页面数据模块：更新打赏和关注状态
    @Override
    public void freshData(RecommendEntity recommendEntity) {
        // Copies the fresh reward and follow flags into the held entity as well as the icons. The
        // held entity must already exist from setData.
        if (recommendEntity != null) {
            if (recommendEntity.getData().getIsreward() == 0) {
                iv_newsreward.setImageResource(R.mipmap.icon_reward);
                this.recommendEntity.getData().setIsreward(0);
            } else {
                iv_newsreward.setImageResource(R.mipmap.icon_yireward);
                this.recommendEntity.getData().setIsreward(1);
            }
            if (recommendEntity.getData().getIsfollow() == 0) {
                iv_sectioncontentpage.setImageResource(R.mipmap.home_look);
                this.recommendEntity.getData().setIsfollow(0);
            } else {
                iv_sectioncontentpage.setImageResource(R.mipmap.home_allook);
                this.recommendEntity.getData().setIsfollow(1);
            }
        } else {
            ToastUtils.showShort("请等待数据加载完成");
        }
    }

    @Override
    public void setFollow(String objects) {
    }

    @Override
    public void delFollow(String objects) {
    }

    //评论后返回的数据集
    @Override
    public void replyData(RecommendEntity recommendEntity) {
        // The count only changes while there is at least one reply.
        if (recommendEntity.getData().getReplaynum() > 0) {
            tv_comment_count.setVisibility(View.VISIBLE);
            tv_comment_count.setText(String.valueOf(recommendEntity.getData().getReplaynum()));
        }
        if (recommendEntity.getData().getReplay().size() > 0) {
            for (int i = 0; i < recommendEntity.getData().getReplay().size(); i++) {
                // The first reply on page 1 whose author id equals the stored uid and whose
                // message equals myContent, ignoring case, goes to index 0 of both lists. If none
                // matches, neither list changes, but the list still scrolls.
                if ((recommendEntity.getData().getReplay().get(i).getAuthorid() + "").equalsIgnoreCase(preferences.getString("uid", ""))
                        && myContent.equalsIgnoreCase(recommendEntity.getData().getReplay().get(i).getMessage())) {
                    this.recommendEntity.getData().getReplay().add(0, recommendEntity.getData().getReplay().get(i));
                    replayDataEntities.add(0, recommendEntity.getData().getReplay().get(i));
                    break;
                }
            }
            // Position 1 is the first row after the header, where the new reply was inserted.
            mRecyclerView.scrollToPosition(1);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
        // Runs on every path, so the send progress closes even when nothing was matched.
        removeProgress();
    }

    @Override
    public void setData(String objects) {
        try {
            // Handles the answer to a text reply: the reply dialog closes first, then code "0"
            // toasts and reloads page 1 through replyData, "100" reports an expired login and
            // opens login, and "-1" shows the server message.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            JSONObject obj = new JSONObject(objects);
            String code = obj.optString("code");
            String msg = obj.optString("msg");
            if (code.equalsIgnoreCase("0")) {
                ToastUtils.showShort(msg);
                //刷新回复列表
                if (contmode.equalsIgnoreCase("0")) {
                    presenter.replyData(preferences.getString("token", ""), tid, "1", "1");
                } else if (contmode.equalsIgnoreCase("1")) {
                    presenter.replyData(preferences.getString("token", ""), tid, "2", "1");
                } else {
                    presenter.replyData(preferences.getString("token", ""), tid, "0", "1");
                }
            } else if (code.equalsIgnoreCase("100")) {
                ToastUtils.showShort(getString(R.string.outdate));
                Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);

            } else if (code.equalsIgnoreCase("-1")) {
                ToastUtils.showShort(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after a parse failure too, so the progress dialog never stays open after this
        // callback.
        removeProgress();
    }

    //加载更多
    @Override
    public void loadMoreData() {
        // 如果正在加载更多，直接返回
        if (mHeaderAndFooterWrapper.isLoading()) {
            return;
        }
        // 设置正在加载更多标记为true
        mHeaderAndFooterWrapper.setLoading(true);
        // Incremented before the request, so starting from 1 the first call asks for page "2".
        page++;
        if (contmode.equalsIgnoreCase("0")) {
            presenter.loadMoreData(preferences.getString("token", ""), tid, "1", page + "");
        } else if (contmode.equalsIgnoreCase("1")) {
            presenter.loadMoreData(preferences.getString("token", ""), tid, "2", page + "");
        } else {
            presenter.loadMoreData(preferences.getString("token", ""), tid, "0", page + "");
        }
    }

    @Override
    public void setFailure() {
        removeProgress();
    }

    @Override
    public void setLike(String objects) {
        // Answer to liking the post: "0" is only logged, "100" opens login, and only "-1" shows
        // the server message.
        try {
            JSONObject obj = new JSONObject(objects);
            String code = obj.optString("code");
            String msg = obj.optString("msg");
            if (code.equalsIgnoreCase("0")) {
                Log.d("like", objects);
            } else if (code.equalsIgnoreCase("100")) {
                Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else if (code.equalsIgnoreCase("-1")) {
                Log.d("like", objects);
                ToastUtils.showShort(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLikePid(String objects) {
        try {
            JSONObject obj = new JSONObject(objects);
            String code = obj.optString("code");
            String msg = obj.optString("msg");
            // Answer to liking a reply: unlike setLike, any code other than "0" and "100" shows
            // the server message.
            if (code.equalsIgnoreCase("0")) {
                Log.d("likepid", objects);
            } else if (code.equalsIgnoreCase("100")) {
                Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                intent.putExtra("nologin", true);
                startActivity(intent);
            } else {
                ToastUtils.showShort(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getLike(LikeDetailEntity likeDetailEntity) {
        // Stores the list for the like button and likeUpdate. The flag is set when any entry's uid
        // matches the stored uid, and the count is the list size.
        List<LikeDetailEntity.DataBean> datas = likeDetailEntity.getData();
        this.likeDetailEntity = likeDetailEntity;
        for (int i = 0; i < datas.size(); i++) {
            if ((datas.get(i).getUid() + "").equalsIgnoreCase(preferences.getString("uid", ""))) {
                // 当前用户已经点过赞
                this.likeDetailEntity.setFlag(true);
                break;
            }
        }
        // 获取点赞数量
        this.zanNum = datas.size();
        // 刷新点赞图标
        if (this.likeDetailEntity.isFlag()) {
            iv_like.setImageResource(R.drawable.ic_forum_like_selected);
        } else {
            iv_like.setImageResource(R.drawable.ic_forum_like_unselected);
        }
        // 如果有点赞数量则显示出来
        if (this.zanNum > 0) {
            praiseWidgetDetail.setDatas(this.likeDetailEntity.getData());
            praiseWidgetDetail.setVisibility(View.VISIBLE);
            tv_zan_count.setVisibility(View.VISIBLE);
            tv_zan_count.setText(String.valueOf(this.zanNum));
        } else {
            praiseWidgetDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void cancelLike() {
        // 取消点赞
        likeDetailEntity.setFlag(false);
        iv_like.setImageResource(R.drawable.ic_forum_like_unselected);
        zanNum--;
        if (zanNum > 0) {
            praiseWidgetDetail.setDatas(likeDetailEntity.getData());
            praiseWidgetDetail.setVisibility(View.VISIBLE);
            tv_zan_count.setVisibility(View.VISIBLE);
            tv_zan_count.setText(String.valueOf(zanNum));
        } else {
            praiseWidgetDetail.setVisibility(View.GONE);
            tv_zan_count.setVisibility(View.GONE);
        }
    }


    /**
     * Registered in getWeb as "android" and called from the page's script.
     */
    public class JsInteration {
        @JavascriptInterface
        public String openImageViewActivity(String[] urls, String index) {
            ArrayList<String> photo = new ArrayList<>(urls.length);
            for (String str : urls)
                photo.add(str);
            Intent intent = new Intent(NewsDetailActivity.this, PicViewerActivity.class);
            // The index arrives as text and is parsed with Integer.parseInt. A non-numeric index
            // throws NumberFormatException.
            intent.putExtra("pos", Integer.parseInt(index));
            intent.putStringArrayListExtra("stringList", photo);
            startActivity(intent);
            // This fixed string is returned to the calling script.
            return "我是java里的方法返回值";
        }
    }

    public void showProgress(String message) {
        // One dialog is created on first use and reused. A dialog already showing only gets its
        // message updated.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    public void removeProgress() {
        // Does nothing if showProgress was never called.
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (JzvdStd.backPress()) {
            return true;
        }
        // Reacts only to the back key's ACTION_DOWN and uses the same push rule as the title-bar
        // button, then still returns the superclass result.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(pushid)) {
                Intent intent = new Intent(NewsDetailActivity.this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
