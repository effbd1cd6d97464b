/*
 * Hosts a WebView for the address in "tid" and exposes JsInteration to its scripts as "android".
 * The WebViewClient keeps http and https inside the view, hands other schemes to the system and
 * records each started page in currentPageUrl. The JavaScript methods open further WebActivity
 * pages and the login, share, QR and upload screens. getAppToken and the child-page launches
 * compare currentPageUrl with the start address through isStartPageHost, and a "notoken" extra
 * carries a refusal on to every page opened after it.
 */
package com.mitenex.zhuji.ui.web;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitenex.zhuji.MainActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.ui.base.QrCodeActivity;
import com.mitenex.zhuji.ui.base.WebPhotoActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 网页页面：加载 "tid" 给出的网址，网页通过 "android" 对象调用 app 的功能（登录、分享、二维码、上传等）。
 * 其它参数：mytitle 标题，openurl 右上角打开的网址，sharedurl/sharedtitle/shareddescribe/sharedimageurl
 * 分享的内容，ad 为 "0" 时（从启动广告进入）返回后进入首页。
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar progressBar;
    private TextView titleTextView;
    private ImageView rightImage;

    private String url;
    private String myTitle;
    private String openUrl;
    private String sharedUrl, sharedTitle, sharedDescribe, sharedImageUrl;
    /**
     * The WebView client writes this on the UI thread, and the JavaScript interface methods, which
     * the platform calls on a separate thread, read it, hence volatile.
     */
    private volatile String currentPageUrl;
    /**
     * The user-info preferences hold the login token that getAppToken returns.
     */
    private SharedPreferences preferences;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        preferences = getSharedPreferences(MainActivity.CONFIG_USER_INFO, Context.MODE_PRIVATE);
        Intent intent = getIntent();
        url = intent.getStringExtra("tid");
        myTitle = intent.getStringExtra("mytitle");
        openUrl = intent.getStringExtra("openurl");
        sharedUrl = intent.getStringExtra("sharedurl");
        sharedTitle = intent.getStringExtra("sharedtitle");
        sharedDescribe = intent.getStringExtra("shareddescribe");
        sharedImageUrl = intent.getStringExtra("sharedimageurl");

        titleTextView = findViewById(R.id.titleTextView);
        rightImage = findViewById(R.id.rightImage);
        progressBar = findViewById(R.id.progressBar);
        mWebView = findViewById(R.id.webView);
        if (!TextUtils.isEmpty(myTitle)) {
            titleTextView.setText(myTitle);
        }
        // 右上角：有 openurl 时打开它，有分享网址时分享，否则不显示
        if (!TextUtils.isEmpty(openUrl) || !TextUtils.isEmpty(sharedUrl)) {
            rightImage.setImageResource(R.mipmap.more);
            rightImage.setVisibility(View.VISIBLE);
        } else {
            rightImage.setVisibility(View.INVISIBLE);
        }

        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for page scripts to reach the "android" object; DOM storage and
        // the database let pages keep local data.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        // The wide viewport together with overview mode lays pages out at their declared width and
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the address itself; returning true means
                // this method handled it.
                if (url == null) return false;
                try {
                    // Loading http(s) inside this view keeps navigation in its history, which
                    // back() relies on through canGoBack.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                    } else {
                        // tel:、weixin: 等交给系统处理
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    return true;
                } catch (Exception e) {
                    // If no app can open the scheme, startActivity throws, and false lets the
                    // WebView handle the address.
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each navigation updates currentPageUrl, so host checks use the latest page that
                // started loading.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when a new load reports lower progress.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title passed as "mytitle" wins; the page's own title is used only when none
                // was given.
                if (TextUtils.isEmpty(myTitle) && !TextUtils.isEmpty(title)) {
                    titleTextView.setText(title);
                }
            }
        });
        //addJavascriptInterface 方法第一参数为java类创建的对象，第二个参数为就是在js中调用方法的对象
        mWebView.addJavascriptInterface(new JsInteration(), "android");
        // The interface is added before this check and before loading, so it is in place for the
        // first page; with no address the view stays blank and only a toast shows.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("网页地址为空");
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void doClick(View view) {
        if (view.getId() == R.id.leftImage) {
            back();
        } else if (view.getId() == R.id.rightImage) {
            // openurl takes priority over sharing when both are set; with neither, the button is
            // invisible and never clicked.
            if (!TextUtils.isEmpty(openUrl)) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("tid", openUrl);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(sharedUrl)) {
                // Without a share title, the current toolbar title is used, which may be the
                // page's own title.
                share(sharedUrl, TextUtils.isEmpty(sharedTitle) ? titleTextView.getText().toString() : sharedTitle,
                        sharedDescribe, sharedImageUrl);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through back(), so it steps through web history before
        // closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 网页能后退就后退，否则关闭页面；从启动广告进来的回到首页
     */
    private void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        // Only an "ad" extra of exactly "0" opens MainActivity before closing; any other value, or
        // none, just closes.
        if ("0".equals(getIntent().getStringExtra("ad"))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    private void share(String urlShare, String title, String description, String picurl) {
        UMWeb umWeb = new UMWeb(urlShare);
        umWeb.setTitle(title);//标题
        //缩略图
        UMImage thumb = TextUtils.isEmpty(picurl) ? new UMImage(this, R.mipmap.zszj) : new UMImage(this, picurl);
        umWeb.setThumb(thumb);
        umWeb.setDescription(TextUtils.isEmpty(description) ? title : description);//描述
        // Opens the share panel with five share targets, and results go to shareListener.
        new ShareAction(this)
                .withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QZONE)
                .setCallback(shareListener)
                .open();
    }

    /**
     * 当前页面与打开时的网址是否同一站点（只把登录凭据交给同一站点的页面）
     */
    private boolean isStartPageHost(String pageUrl) {
        // Host and scheme must both match, ignoring case. A start page on https host h matches a
        // page on https host H, but not a page on http host h; an empty address, or a start
        // address without host or scheme, gives false.
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri start = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return start.getHost() != null && start.getHost().equalsIgnoreCase(page.getHost())
                && start.getScheme() != null && start.getScheme().equalsIgnoreCase(page.getScheme());
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // JavaScript is turned off before destroy, so no script call reaches the interface
            // while the view is torn down.
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /*web跳转页面回调js方法*/
    public class JsInteration {
        /*跳转拨打电话*/
        @JavascriptInterface
        public String callphone(String tel) {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
            // if no app handles it, nothing happens.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return "拨打电话";
        }

        /*分享*/
        @JavascriptInterface
        public String sharedurl(final String urlShare, final String title, final String description, String picurl) {
            // Interface calls arrive off the main thread, so the share panel is opened on the UI
            // thread.
            runOnUiThread(() -> share(urlShare, title, description, picurl));
            return "分享url";
        }

        /*进入app登录页面*/
        @JavascriptInterface
        public String callAppLogin() {
            Intent intent = new Intent(WebActivity.this, LoginActivity.class);
            intent.putExtra("nologin", true);
            startActivity(intent);
            return "登录";
        }

        /*页面跳转*/
        @JavascriptInterface
        public String openActivity(String tid) {
            Intent intent = new Intent(WebActivity.this, WebActivity.class);
            intent.putExtra("tid", tid);
            // The child page gets "notoken" when the calling page is not on the start host and
            // scheme, or when this page already had the flag, so the refusal passes down to every
            // later page.
            if (!isStartPageHost(currentPageUrl) || getIntent().getBooleanExtra("notoken", false)) {
                intent.putExtra("notoken", true);
            }
            startActivity(intent);
            return "上传";
        }

        /*投票跳转*/
        @JavascriptInterface
        public String appUpload(String tid) {
            ToastUtils.showShort("投票报名");
            return "上传图片";
        }

        /*上传图片*/
        @JavascriptInterface
        public String appUpload(String tid, String attachpic) {
            Intent intent = new Intent(WebActivity.this, WebPhotoActivity.class);
            intent.putExtra("auid", tid);
            intent.putExtra("attach", attachpic);
            startActivity(intent);
            return "上传图片";
        }

        /*跳转新页面*/
        @JavascriptInterface
        public String openHtmlViewActivity(String tid) {
            // Delegating keeps both method names under the same notoken rule.
            return openActivity(tid);
        }

        /*关闭新页面*/
        @JavascriptInterface
        public String closeHtmlViewActivity() {
            finish();
            return "关闭activity";
        }

        /*关闭当前页面*/
        @JavascriptInterface
        public String closeActivity() {
            // Both close methods finish this activity; only their returned strings differ.
            finish();
            return "关闭activity2";
        }

        /*返回用户token*/
        @JavascriptInterface
        public String getAppToken() {
            // Returns an empty string instead of the token when the current page is on another
            // host or scheme than the start page, or when this page was opened with "notoken".
            if (!isStartPageHost(currentPageUrl) || getIntent().getBooleanExtra("notoken", false)) {
                return "";
            }
            // With no stored token, the result is also an empty string.
            return preferences.getString("token", "");
        }

        /*跳转页面带标题*/
        @JavascriptInterface
        public String navrighturlWithTitle(String pageurl, String tid, String title) {
            // Here "tid" becomes the new page's "openurl", so that page's top-right button opens
            // it.
            Intent intent = new Intent(WebActivity.this, WebActivity.class);
            intent.putExtra("tid", pageurl);
            intent.putExtra("mytitle", title);
            intent.putExtra("openurl", tid);
            if (!isStartPageHost(currentPageUrl) || getIntent().getBooleanExtra("notoken", false)) {
                intent.putExtra("notoken", true);
            }
            startActivity(intent);
            return "跳转页面带标题";
        }

        /*跳转二维码页面*/
        @JavascriptInterface
        public String displayRQCode(String tid) {
            Intent intent = new Intent(WebActivity.this, QrCodeActivity.class);
            intent.putExtra("url", tid);
            startActivity(intent);
            return "二维码";
        }

        /*返回 android app 当前版本号*/
        @JavascriptInterface
        public String appVersion() {
            // The version name comes from MainActivity's helper, not from the page.
            return MainActivity.getAppVersionName(WebActivity.this);
        }

        /*分享跳转*/
        @JavascriptInterface
        public String openHtmlSharedViewActivity(String tid, String url, String title, String description, String image) {
            // No openurl is passed, so a non-empty url makes the new page's top-right button share
            // it with the given title, description and image.
            Intent intent = new Intent(WebActivity.this, WebActivity.class);
            intent.putExtra("tid", tid);//跳转的url
            intent.putExtra("sharedurl", url);//分享的url
            intent.putExtra("sharedtitle", title);//分享标题
            intent.putExtra("shareddescribe", description);//分享描述
            intent.putExtra("sharedimageurl", image);//分享的图片
            if (!isStartPageHost(currentPageUrl) || getIntent().getBooleanExtra("notoken", false)) {
                intent.putExtra("notoken", true);
            }
            startActivity(intent);
            return "判断是否分享";
        }

        /*拍摄视频上传*/
        @JavascriptInterface
        public void takeShortVideo() {
            startActivity(new Intent(WebActivity.this, WebUpdateVideoActivity.class));
        }

        /*跳转播放视频*/
        @JavascriptInterface
        public void playShortVideo(String currentId, String content) {
            // currentId and content pass straight through as extras to the player page.
            Intent intent = new Intent(WebActivity.this, PageVideoActivity.class);
            intent.putExtra("currentId", currentId);
            intent.putExtra("content", content);
            startActivity(intent);
        }

        @JavascriptInterface
        public void playShortVideoWithType(String currentId, String content, String type) {
            Intent intent = new Intent(WebActivity.this, PageVideoWithContentActivity.class);
            intent.putExtra("currentId", currentId);
            intent.putExtra("content", content);
            startActivity(intent);
        }
    }
}
