/*
 * Shows one home-screen channel tab in one of two modes, chosen by whether a channel URL argument
 * is present. In web mode a WebView loads that URL, routes link clicks, and exposes JsInteration
 * to page scripts as "android"; the bridge hands out the stored token only while the current page
 * shares the start URL's scheme and host. In list mode, loading starts once the view exists and
 * the tab is visible, then runs as a chain of PagePresenter calls: banner, then channel grid, then
 * the first list page. Each PageContract.View callback fills header views or the item list inside
 * a HeaderAndFooterWrapper, and scrolling pages further. Pull-to-refresh and a matching EventBus
 * string event reset to page 1 and rerun the chain.
 */
package com.mitenex.zhuji.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.github.nukc.stateview.StateView;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.home.ChannelAdapter;
import com.mitenex.zhuji.adapters.home.HeaderAndFooterWrapper;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.adapters.home.PageRvAdapter;
import com.mitenex.zhuji.basemvp.BaseFragment;
import com.mitenex.zhuji.contract.home.PageContract;
import com.mitenex.zhuji.entity.home.HomeDataEntity;
import com.mitenex.zhuji.entity.home.RotationEntity;
import com.mitenex.zhuji.entity.home.WeatherEntity;
import com.mitenex.zhuji.presenter.home.PagePresenter;
import com.mitenex.zhuji.ui.base.PostPhotoActivity;
import com.mitenex.zhuji.ui.base.QrCodeActivity;
import com.mitenex.zhuji.ui.base.WebPhotoActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.web.PageVideoActivity;
import com.mitenex.zhuji.ui.web.PageVideoWithContentActivity;
import com.mitenex.zhuji.ui.web.WebActivity;
import com.mitenex.zhuji.ui.web.WebUpdateVideoActivity;
import com.mitenex.zhuji.utils.AppUIUtils;
import com.mitenex.zhuji.utils.FastClickUtils;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.widget.RollHeaderView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PageFragment extends BaseFragment implements PageContract.View, HeaderAndFooterWrapper.LoadMoreListener,
        PageRvAdapter.OnItemClickListener, RollHeaderView.HeaderViewClickListener, ChannelAdapter.OnItemClickListener {
    /**
     * Bundle keys written by newInstance and read back in initView; both sides must use the same
     * constants or the arguments arrive as null or 0.
     */
    private static final String ARG_POS = "pos";
    private static final String ARG_CHANNEL_ID = "param1";
    private static final String ARG_CHANNEL_DMODE = "param2";
    private static final String ARG_CHANNEL_URL = "param3";
    private static final String ARG_CHANNEL_IS_POST = "param4";
    private static final String ARG_POST_TITLE = "param5";
    private static final String ARG_POST_FID = "param6";
    @BindView(R.id.rv_page)
    RecyclerView mRecyclerView;
    /**
     * Created only in list mode, so it stays null in web mode; loadData and onDestroyView return
     * early there for that reason.
     */
    PagePresenter pagePresenter;
    /**
     * Banner image URLs, cleared before each non-empty banner response and refilled in
     * setBannerHeader so a refresh does not append duplicates.
     */
    List<String> imgUrlList;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Shared by reference with PageRvAdapter: rows change by mutating this list and notifying
     * mHeaderAndFooterWrapper, so it must not be reassigned after initView.
     */
    private ArrayList<HomeDataEntity.DataBean> homeDataEntities;
    PageRvAdapter pageRvAdapter;
    /**
     * Puts header views (banner, channel grid) before the item rows and a footer after them, so
     * item positions in notify calls must be offset by getHeadersCount().
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private String mChannelId;
    private String mChannelDmode;
    private String mChannelUrl;
    private String mChannelIsPost;
    private String mPostTitle;

    private String mPostFid;

    /**
     * Set to true when a pull-to-refresh starts and not reset in this class; from then on setData
     * no longer adds the end-of-list footer, which keeps it from being added a second time.
     */
    private boolean isFresh = false;
    private View bannerHeader;
    /**
     * The first non-empty banner response inflates the banner header and adds it; later responses
     * only replace its data, so the header is added once.
     */
    private boolean isBanner = false;
    private RollHeaderView rollheaderview;

    /**
     * Same once-only role as isBanner, for the channel grid header.
     */
    private boolean isChannel = false;
    private View headerChannel;
    private RecyclerView channelrecycler;
    private ChannelAdapter channelAdapter;
    private LinearLayout ll_channel;
    /**
     * Tab index from the arguments; the EventBus refresh event is compared with it so only the
     * matching tab refreshes.
     */
    int pos_page;
    /**
     * Latest banner response, read by HeaderViewClick to resolve which slide was tapped.
     */
    RotationEntity myRollEntity;
    /**
     * Latest channel response, read by onItemClickChannel to resolve the tapped grid cell.
     */
    RotationEntity myRotationEntity;
    @BindView(R.id.ll)
    LinearLayout ll;
    private WebView mWebView;
    /**
     * Written by onPageStarted and read by the bridge methods, which the WebView calls on its own
     * background thread; volatile makes the latest URL visible to that thread.
     */
    private volatile String currentPageUrl;
    /**
     * Shared with ChannelAdapter; it is cleared and refilled in place so the adapter keeps seeing
     * the same list.
     */
    private List<RotationEntity.DataBean> dataBeanList;
    /**
     * lazyLoad needs both this and isViewCreated to be true; it resets both so the chain runs once
     * per visibility and view pair.
     */
    private boolean isUIVisible;//当前Fragment是否可见
    private boolean isViewCreated;//当前View已经创建
    /**
     * Host activity cast in onAttach; banner slides with a nonzero jump channel are handed to it.
     */
    JumpChannel jumpChannel;
    @BindView(R.id.image_edit)
    ImageView image_edit;
    private SharedPreferences preferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement JumpChannel; otherwise attaching rethrows
            // ClassCastException and the fragment cannot be shown.
            jumpChannel = (JumpChannel) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "Mush implement OnFragmentSelectedListener ");
        }
    }

    @BindView(R.id.parent_view)
    RelativeLayout parentView;

    public PageFragment() {
        // Required empty public constructor
    }

    /**
     * Current list page, starting at 1. loadMoreData increments it before requesting, and a paging
     * failure decrements it so the next scroll asks for the same page again.
     */
    private int page = 1;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param pos
     * @param channelId Parameter 1.
     * @param channelDmode Parameter 2.
     * @param channelUrl Parameter 3.
     * @return A new instance of fragment PageFragment.
     */
    public static PageFragment newInstance(int pos, String channelId, String channelDmode, String channelUrl, String channelIsPost, String postTitle, String postFid) {
        // Putting all seven values into the arguments bundle lets them survive the fragment being
        // recreated by the system, because initView reads them from there.
        PageFragment fragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POS, pos);
        bundle.putString(ARG_CHANNEL_ID, channelId);
        bundle.putString(ARG_CHANNEL_DMODE, channelDmode);
        bundle.putString(ARG_CHANNEL_URL, channelUrl);
        bundle.putString(ARG_CHANNEL_IS_POST, channelIsPost);
        bundle.putString(ARG_POST_TITLE, postTitle);
        bundle.putString(ARG_POST_FID, postFid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be created before or after the tab becomes visible; calling lazyLoad both
        // here and in setUserVisibleHint starts loading at whichever happens last.
        isViewCreated = true;
        lazyLoad();
    }

    private void lazyLoad() {
        // Web-mode tabs are excluded because their page is loaded once in initView.
        if (isViewCreated && isUIVisible && TextUtils.isEmpty(mChannelUrl)) {
            mStateView.showLoading();
            loadData();
            //恢复标记,防止重复加载
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    private void loadData() {
        if (!TextUtils.isEmpty(mChannelUrl)) {
            return;
        }
        // Starts the request chain: setBannerData requests the channel grid, and setChannelData
        // then requests the first list page.
        pagePresenter.bannerData("1");
    }

    @Override
    public void setBannerData(RotationEntity rotationEntity) {
        // A null or empty banner only hides an existing banner view; the chain still moves on to
        // the channel request.
        if (rotationEntity != null && rotationEntity.getData().size() != 0) {
            imgUrlList.clear();
            setBannerHeader(mRecyclerView, rotationEntity);
            myRollEntity = rotationEntity;
        } else {
            if (rollheaderview != null) {
                rollheaderview.setHidden();
            }
        }
        // Requested whatever the banner outcome was, so the list still loads without a banner.
        pagePresenter.channelData("2");
    }

    @Override
    public void setChannelData(RotationEntity rotationEntity) {
        // A null channel response shows a toast and ends the chain without requesting the list. An
        // empty one hides the grid and continues.
        if (rotationEntity != null) {
            if (rotationEntity.getData().size() == 0) {
                if (ll_channel != null) {
                    ll_channel.setVisibility(View.GONE);
                }
            } else {
                dataBeanList.clear();
                setChannelHeader(mRecyclerView, rotationEntity);
                myRotationEntity = rotationEntity;
            }
            // The type "0" here and "1" in loadMoreData tell a first-page load apart from paging;
            // setFailure treats type "1" as a paging failure.
            pagePresenter.loadData(page + "", "0");
        } else {
            ToastUtils.showShort(getString(R.string.nodata));
        }
    }

    @Override
    public void setFailure(String type) {
        // For a failed page, the counter steps back, the loading flag is cleared so loadMoreData
        // is not blocked forever, and footer state 3 is set. Any other type shows the retry view,
        // whose click reruns loadData.
        if (type.equalsIgnoreCase("1")) {
            page--;
            mHeaderAndFooterWrapper.setLoading(false);
            mHeaderAndFooterWrapper.setLoadState(3);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        } else {
            mStateView.showRetry();
        }
    }

    /**
     * 天气情况
     *
     * @param weatherEntity
     */
    @Override
    public void setWeatherData(WeatherEntity weatherEntity) {
        // setBannerHeader requests weather only after building the banner, but the null check
        // still covers a banner that was never created.
        if (rollheaderview != null) {
            rollheaderview.setWeatherData(weatherEntity);
        }
    }

    @Override
    public void initView() {
        // These "userinfo" preferences supply the "login" flag read by the click handlers and the
        // "token" returned by getAppToken.
        preferences = getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // The check avoids a second registration if initView runs again for a recreated view;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dataBeanList = new ArrayList<>();
        AppUIUtils.viewTransformGreyBlack(true, parentView);
        pos_page = getArguments().getInt(ARG_POS);
        mChannelId = getArguments().getString(ARG_CHANNEL_ID);
        mChannelDmode = getArguments().getString(ARG_CHANNEL_DMODE);
        mChannelUrl = getArguments().getString(ARG_CHANNEL_URL);//跳转url
        mChannelIsPost = getArguments().getString(ARG_CHANNEL_IS_POST);//上传标志
        mPostTitle = getArguments().getString(ARG_POST_TITLE);//发送帖子标题
        mPostFid = getArguments().getString(ARG_POST_FID);
        // A non-empty channel URL selects web mode. The presenter, the list, pull-to-refresh and
        // the retry handler are set up only in the else branch.
        if (!TextUtils.isEmpty(mChannelUrl)) {
            mStateView.showLoading();
            // Built with the application context and added to ll in code rather than from the
            // layout; onDestroy detaches and destroys it.
            mWebView = new WebView(getContext().getApplicationContext());
            WebSettings set = mWebView.getSettings();
            set.setJavaScriptEnabled(true);
            set.setDomStorageEnabled(true);
            // 1024 * 1024 * 8 gives an 8 MB (8,388,608-byte) app cache limit.
            set.setAppCacheMaxSize(1024 * 1024 * 8);
            set.setAllowFileAccess(true);
            set.setAppCacheEnabled(true);
            set.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
            set.setDatabaseEnabled(true);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ll.addView(mWebView, layoutParams);
            mWebView.loadUrl(mChannelUrl);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    // Returning false lets the WebView load the URL itself.
                    if (url == null) return false;

                    try {
                        // http(s) links with the forum prefix below open in a new WebActivity with
                        // the URL as "tid". Other http(s) links load in place, and any other
                        // scheme goes to an ACTION_VIEW intent. If startActivity throws (for
                        // example, no app handles the scheme), the catch returns false.
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            //加载https的网站
                            if (url.startsWith("http://bbs.portal.example") || url.startsWith("https://bbs.portal.example")) {
                                Intent intent = new Intent(getContext(), WebActivity.class);
                                intent.putExtra("tid", url);
                                startActivity(intent);
                            } else {
                                view.loadUrl(url);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Records the URL of each navigation as it starts. The bridge's host check
                    // compares against it, so token access stops once the page moves to another
                    // host.
                    currentPageUrl = url;
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs after every page finish, including in-page navigations, so the
                    // base-class loading views are hidden each time.
                    loading.setVisibility(View.GONE);
                    mStateView.showContent();
                }
            });
            //addJavascriptInterface 方法第一参数为java类创建的对象，第二个参数为就是在js中调用方法的对象
            mWebView.addJavascriptInterface(new JsInteration(), "android");
        } else {
            // The post button shows only when the flag equals "1"; empty or "0" hides it, and any
            // other value leaves the layout's default visibility.
            if (TextUtils.isEmpty(mChannelIsPost)) {
                image_edit.setVisibility(View.GONE);
            } else {
                if (mChannelIsPost.equals("0")) {
                    image_edit.setVisibility(View.GONE);
                } else if (mChannelIsPost.equals("1")) {
                    image_edit.setVisibility(View.VISIBLE);
                }
            }
            image_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users open PostPhotoActivity with the board title and fid. Others
                    // are sent to login with "nologin" set.
                    if (preferences.getBoolean("login", false)) {

                        Intent intent = new Intent(getContext(), PostPhotoActivity.class);
                        intent.putExtra("title", mPostTitle);
                        intent.putExtra("fid", mPostFid);
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        intent.putExtra("nologin", true);
                        startActivity(intent);
                    }
                }
            });

            setupPullToRefresh();
            imgUrlList = new ArrayList<>();
            homeDataEntities = new ArrayList<>();
            pageRvAdapter = new PageRvAdapter(getContext(), pos_page, homeDataEntities, mChannelDmode);
            pagePresenter = new PagePresenter(mChannelId);
            pagePresenter.attach(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            mRecyclerView.getItemAnimator().setChangeDuration(0);
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(pageRvAdapter, this);
            mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(mRecyclerView));
            mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
            pageRvAdapter.setOnClick(this);
            mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {

                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // When a row holding the player of the currently playing URL scrolls away, all
                    // videos are released. Playback continues if the current player's
                    // currentScreen is 2.
                    Jzvd jzvd = view.findViewById(R.id.videoplayer);
                    if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                        Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                        if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            });
            mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    // Retry restarts the whole chain from the banner request.
                    loadData();
                }
            });
        }
    }

    private boolean isStartPageHost(String url) {
        // An empty current or start URL counts as a different host, so the bridge withholds the
        // token and marks new pages "notoken".
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mChannelUrl)) {
            return false;
        }
        Uri start = Uri.parse(mChannelUrl);
        Uri page = Uri.parse(url);
        return start.getHost() != null && start.getHost().equalsIgnoreCase(page.getHost())
                && start.getScheme() != null && start.getScheme().equalsIgnoreCase(page.getScheme());
    }

    /**
     * Returns the package's versionName, or "" when it is null, empty, or the lookup throws (the
     * exception is logged).
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        int versioncode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versioncode = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return "" + versionName;
    }

    private void setupPullToRefresh() {

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After 100 ms the page resets to 1 and the full chain reruns; setData later calls
                // refreshComplete to close the header.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        isFresh = true;
                        loadData();
                    }
                }, 100);
            }
        });
        // Resistance 1.7; release must come after pulling 1.2 times the header height; refresh
        // starts on release rather than during the pull; the header stays while refreshing and
        // closes over 1000 ms; horizontal drags do not start a pull.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.disableWhenHorizontalMove(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fresh(String index) {
        // The event string is parsed as a tab index, and only the tab whose pos_page matches
        // scrolls to the top and refreshes.
        if (Integer.parseInt(index) == pos_page) {
            mRecyclerView.scrollToPosition(0);

            // The 100 ms delay lets the scroll to the top happen first, so the frame can start the
            // refresh, which leads to onRefreshBegin.
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mPtrFrame.autoRefresh();
                }
            }, 100);
        }
    }

    private void setBannerHeader(RecyclerView recyclerView, RotationEntity rotationEntity) {
        if (rotationEntity != null) {

            // Image URLs are added in slide order, so index i of imgUrlList matches
            // getData().get(i), which setImgUrlData receives alongside.
            for (int index = 0; index < rotationEntity.getData().size(); index++) {
                imgUrlList.add(rotationEntity.getData().get(index).getImage());
            }
            if (isBanner) {
                rollheaderview.setImgUrlData(imgUrlList, rotationEntity.getData());
            } else {
                isBanner = true;
                bannerHeader = LayoutInflater.from(getContext()).inflate(R.layout.header,
                        recyclerView, false);
                rollheaderview = bannerHeader.findViewById(R.id.rollheaderview);
                rollheaderview.setOnHeaderViewClickListener(this);
                rollheaderview.setImgUrlData(imgUrlList, rotationEntity.getData());
                mHeaderAndFooterWrapper.addHeaderView(bannerHeader);
            }
            // Weather is requested after each banner update and comes back through setWeatherData.
            pagePresenter.weatherData("-1");
        } else {
            ToastUtils.showShort(getString(R.string.nodata));
        }
    }

    private void setChannelHeader(RecyclerView recyclerView, RotationEntity rotationEntity) {
        // Appends to the shared list; setChannelData clears it first, so a refresh replaces rather
        // than duplicates the entries.
        dataBeanList.addAll(rotationEntity.getData());
        if (isChannel) {
            if (channelAdapter != null) {
                channelAdapter.notifyDataSetChanged();
            }
        } else {
            isChannel = true;
            headerChannel = LayoutInflater.from(getContext()).inflate(R.layout.channelheader,
                    recyclerView, false);
            channelrecycler = headerChannel.findViewById(R.id.channelrecycler);
            ll_channel = headerChannel.findViewById(R.id.ll_channel);
            // The channel header shows its entries in a 5-column grid.
            channelrecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
            channelAdapter = new ChannelAdapter(getContext(), dataBeanList);
            channelAdapter.setOnClick(this);
            channelrecycler.setAdapter(channelAdapter);
            mHeaderAndFooterWrapper.addHeaderView(headerChannel);
        }
        // Shown again on every non-empty response in case an earlier empty response hid it.
        ll_channel.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Web-mode tabs never created a presenter, so there is nothing to detach.
        if (!TextUtils.isEmpty(mChannelUrl)) {
            return;
        }
        pagePresenter.detach();
    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);

        // The WebView is detached from its parent before being destroyed; JavaScript is switched
        // off and its history and views cleared first.
        if (mWebView != null) {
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

    @Override
    public void setData(HomeDataEntity homeDataEntity) {
        loading.setVisibility(View.GONE);
        mStateView.showContent();
        // setData always supplies the first page, so the list is replaced rather than appended.
        homeDataEntities.clear();
        mPtrFrame.refreshComplete();
        // With 15 or fewer items and pagecount at most 1, the page count is set to 20 and a "no
        // more" footer is added (not after a refresh). Otherwise the count is 15. Example: 10
        // items with pagecount 1 adds the footer; 10 items with pagecount 3, or 20 items, just set
        // 15.
        if (homeDataEntity.getData().size() <= 15) {
            if (homeDataEntity.getPagecount() <= 1) {
                mHeaderAndFooterWrapper.setPageCount(20);
                homeDataEntities.addAll(homeDataEntity.getData());
                //没有更多数数据时显示此布局
                View footerItem = LayoutInflater.from(getContext()).inflate(R.layout.item_bottle,
                        mRecyclerView, false);
                if (!isFresh) {
                    mHeaderAndFooterWrapper.addFootView(footerItem);
                }
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            } else {
                mHeaderAndFooterWrapper.setPageCount(15);
                homeDataEntities.addAll(homeDataEntity.getData());
                mHeaderAndFooterWrapper.notifyDataSetChanged();

            }
        } else {
            mHeaderAndFooterWrapper.setPageCount(15);
            homeDataEntities.addAll(homeDataEntity.getData());
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void setMoreData(HomeDataEntity homeDataEntity) {
        // On the last page (page equals pagecount), footer state 2 is set and one position is
        // notified. Other pages insert a range of rows.
        if (homeDataEntity.getPage() == homeDataEntity.getPagecount()) {
            homeDataEntities.addAll(homeDataEntity.getData());
            mHeaderAndFooterWrapper.setLoadState(2);
            mHeaderAndFooterWrapper.notifyItemChanged(homeDataEntities.size());
            mHeaderAndFooterWrapper.setLoading(false);
        } else {
            // The insert position is taken before addAll and includes the headers. With 2 headers
            // and 15 items, new rows start at wrapper position 17.
            int pos = homeDataEntities.size() + mHeaderAndFooterWrapper.getHeadersCount();
            homeDataEntities.addAll(homeDataEntity.getData());
            mHeaderAndFooterWrapper.notifyItemRangeInserted(pos, homeDataEntity.getData().size());
            mHeaderAndFooterWrapper.setLoading(false);
        }
    }

    /**
     * Implemented by the host activity and used to switch to another channel tab.
     */
    public interface JumpChannel {
        /**
         * 根据跳转类型跳转栏目
         *
         * @param channedID
         * @param channelName
         */
        void jump(int channedID, String channelName);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible may be the last condition lazyLoad waits for, so it is checked here as
        // well as in onViewCreated.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    @Override
    public void loadMoreData() {
        // The flag blocks repeated scroll callbacks from sending overlapping page requests;
        // setMoreData or setFailure clears it.
        if (mHeaderAndFooterWrapper.isLoading()) {
            return;
        }
        mHeaderAndFooterWrapper.setLoading(true);
        page++;
        pagePresenter.loadMoreData("" + page, "1");
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.ll:
                // An empty list shows a "wait for data" toast instead of opening anything;
                // FastClickUtils drops rapid repeat taps.
                if (homeDataEntities != null && homeDataEntities.size() > 0) {
                    if (!FastClickUtils.isFastClick()) {
                        // Items with contmode 3 open their URL in WebActivity. All others open
                        // NewsDetailActivity with tid, forum name and contmode as strings.
                        if (homeDataEntities.get(position).getContmode() == 3) {
                            Intent intent = new Intent(getContext(), WebActivity.class);
                            intent.putExtra("tid", homeDataEntities.get(position).getUrl() + "");
                            getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                            intent.putExtra("tid", homeDataEntities.get(position).getTid() + "");
                            intent.putExtra("forumname", homeDataEntities.get(position).getForumname() + "");
                            intent.putExtra("contmode", homeDataEntities.get(position).getContmode() + "");
                            getContext().startActivity(intent);
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "等待数据加载完成", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_videozan:
                // The like area only sends logged-out users to login; for logged-in users nothing
                // happens here.
                if (!preferences.getBoolean("login", false)) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("nologin", true);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemClickChannel(View view, int position) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        // The position indexes myRotationEntity's data, the same list ChannelAdapter displays
        // through dataBeanList.
        intent.putExtra("tid", myRotationEntity.getData().get(position).getUrl());
        intent.putExtra("sharedurl", myRotationEntity.getData().get(position).getUrl());
        startActivity(intent);
    }

    @Override
    public void HeaderViewClick(int position) {
        // A nonzero jump channel switches tabs through the host. Otherwise dmode 0 or 2 opens
        // WebActivity and dmode 1 opens NewsDetailActivity; any other dmode does nothing.
        if (myRollEntity.getData().get(position).getJumpChannel() != 0) {
            if (jumpChannel != null) {
                jumpChannel.jump(myRollEntity.getData().get(position).getJumpChannel(), myRollEntity.getData().get(position).getChannelName());
            }
        } else {
            if (myRollEntity.getData().get(position).getDmode() == 0 || myRollEntity.getData().get(position).getDmode() == 2) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                String urlhttp = myRollEntity.getData().get(position).getUrl();
                // Returns before the dmode check, so a dmode 2 slide with an empty URL also opens
                // nothing.
                if (TextUtils.isEmpty(urlhttp)) {
                    return;
                }
                // dmode 2 ignores the slide's URL and opens a fixed weather page with a fixed
                // description and an empty image.
                if (myRollEntity.getData().get(position).getDmode() == 2) {
                    //天气预报
                    intent.putExtra("tid", "http://weather.portal.example:8080/WeatherReport/WeatherContent.jsp");
                    intent.putExtra("sharedurl", "http://weather.portal.example:8080/WeatherReport/WeatherContent.jsp");
                    intent.putExtra("shareddescribe", "诸暨天气预报");
                    intent.putExtra("sharedimageurl", "");
                } else {
                    intent.putExtra("tid", urlhttp);
                    intent.putExtra("sharedurl", myRollEntity.getData().get(position).getUrl());
                    intent.putExtra("shareddescribe", myRollEntity.getData().get(position).getTitle());
                    intent.putExtra("sharedimageurl", myRollEntity.getData().get(position).getImage());
                }
                getContext().startActivity(intent);
            } else if (myRollEntity.getData().get(position).getDmode() == 1) {
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("tid", myRollEntity.getData().get(position).getTid() + "");
                intent.putExtra("forumname", myRollEntity.getData().get(position).getTitle() + "");
                intent.putExtra("contmode", myRollEntity.getData().get(position).getContmode() + "");
                getContext().startActivity(intent);
            }
        }
    }

    /*web跳转页面回调js方法*/
    public class JsInteration {
        /*跳转拨打电话*/
        @JavascriptInterface
        public String callphone(String tel) {
            // Bridge methods are called by the WebView on a background thread, not the main
            // thread. Each returned string goes back to the calling script.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return "我是java里的方法返回值";
        }

        /*分享*/
        @JavascriptInterface
        public String sharedurl(final String urlShare, final String title, final String description, String picurl) {
            UMWeb umWeb = new UMWeb(urlShare);
            umWeb.setTitle(title);//标题
            //缩略图
            UMImage thumb = TextUtils.isEmpty(picurl) ? new UMImage(getContext(), R.mipmap.zszj) :
                    new UMImage(getContext(), picurl);
            umWeb.setThumb(thumb);
            umWeb.setDescription(description);//描述
            // Opens the share panel with five targets; results go to shareListener, which the base
            // class provides.
            new ShareAction(getActivity())
                    .withMedia(umWeb)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                            SHARE_MEDIA.QZONE)
                    .setCallback(shareListener)
                    .open();
            return "分享url";
        }

        /*进入app登录页面*/
        @JavascriptInterface
        public String callAppLogin() {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("nologin", true);
            startActivity(intent);
            return "登录";
        }

        /*页面跳转*/
        @JavascriptInterface
        public String openActivity(String tid) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("tid", tid);
            // Pages opened while the current page is on another host carry "notoken".
            if (!isStartPageHost(currentPageUrl)) {
                intent.putExtra("notoken", true);
            }
            startActivity(intent);
            return "上传";
        }

        /*投票跳转*/
        @JavascriptInterface
        public String appUpload(String tid) {
            // This one-argument overload only shows a toast; a script call with two arguments
            // reaches the upload overload below.
            ToastUtils.showShort("投票报名");
            return "上传图片";
        }

        /*上传图片*/
        @JavascriptInterface
        public String appUpload(String tid, String attachpic) {
            Intent intent = new Intent(getContext(), WebPhotoActivity.class);
            intent.putExtra("auid", tid);
            intent.putExtra("attach", attachpic);
            getContext().startActivity(intent);
            //上传图片
            return "上传图片";
        }

        /*跳转新页面*/
        @JavascriptInterface
        public String openHtmlViewActivity(String tid) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("tid", tid);
            if (!isStartPageHost(currentPageUrl)) {
                intent.putExtra("notoken", true);
            }
            startActivity(intent);
            return "弹出activity";
        }

        /*关闭新页面*/
        @JavascriptInterface
        public String closeHtmlViewActivity() {
            // Like closeActivity, this finishes the host activity, not just the web page.
            getActivity().finish();
            return "关闭activity";
        }

        /*关闭当前页面*/
        @JavascriptInterface
        public String closeActivity() {
            getActivity().finish();
            return "关闭activity2";
        }

        /*返回用户token*/
        @JavascriptInterface
        public String getAppToken() {
            // The token goes only to pages matching the start URL's scheme and host; any other
            // page gets "".
            if (!isStartPageHost(currentPageUrl)) {
                return "";
            }
            return preferences.getString("token", "");
        }

        /*跳转页面带标题*/
        @JavascriptInterface
        public String navrighturlWithTitle(String pageurl, String tid, String title) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            // The "tid" extra carries pageurl and "openurl" carries the second argument, which is
            // named tid.
            intent.putExtra("tid", pageurl);
            intent.putExtra("mytitle", title);
            intent.putExtra("openurl", tid);
            if (!isStartPageHost(currentPageUrl)) {
                intent.putExtra("notoken", true);
            }
            startActivity(intent);
            return "暂时不清楚是什么方法";
        }

        /*跳转二维码页面*/
        @JavascriptInterface
        public String displayRQCode(String tid) {
            Intent intent = new Intent(getContext(), QrCodeActivity.class);
            intent.putExtra("url", tid);
            startActivity(intent);
            return "我是java里的方法返回值";
        }

        /*返回 android app 当前版本号*/
        @JavascriptInterface
        public String appVersion() {
            // Reads the version through getContext(), which returns null once the fragment is
            // detached.
            return getAppVersionName(getContext());
        }

        /*分享跳转*/
        @JavascriptInterface
        public String openHtmlSharedViewActivity(String tid, String url, String title, String description, String image) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("tid", tid);//跳转的url
            intent.putExtra("sharedurl", url);//分享的url
            intent.putExtra("sharedtitle", title);//分享标题
            intent.putExtra("shareddescribe", description);//分享描述
            intent.putExtra("sharedimageurl", image);//分享的图片
            if (!isStartPageHost(currentPageUrl)) {
                intent.putExtra("notoken", true);
            }
            startActivity(intent);
            return "判断是否分享";
        }

        // 视频部分方法

        /*拍摄视频上传*/
        @JavascriptInterface
        public void takeShortVideo() {
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when a script calls this.
            Intent intent = new Intent(requireActivity(), WebUpdateVideoActivity.class);
            startActivity(intent);
        }

        /*跳转播放视频*/
        @JavascriptInterface
        public void playShortVideo(String currentId, String content) {
            Intent intent = new Intent(requireActivity(), PageVideoActivity.class);
            Bundle bundle = new Bundle();
            // Id and content travel in a Bundle under "currentId" and "content" for
            // PageVideoActivity.
            bundle.putString("currentId", currentId);
            bundle.putString("content", content);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void playShortVideoWithType(String currentId, String content, String type) {
            // Sends the same extras as playShortVideo but opens PageVideoWithContentActivity; the
            // type argument is not passed on.
            Intent intent = new Intent(requireActivity(), PageVideoWithContentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("currentId", currentId);
            bundle.putString("content", content);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


}
