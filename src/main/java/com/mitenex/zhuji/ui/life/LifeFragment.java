/*
 * Shows a web page inside a WebView that is created in code and added to ll, with mStateView
 * giving the loading, retry and content states. initView configures the WebView, loads the start
 * page and installs a WebViewClient that routes links. Forum links open WebActivity, links on the
 * life host load in place, and every other link goes to an external ACTION_VIEW. A failing
 * main-page load sets isErrror, which onPageFinished reads to choose retry over content; a retry
 * clears the flag and reloads the start page. JsInteration exposes methods to page scripts, and
 * onDestroy detaches and destroys the WebView.
 */
package com.mitenex.zhuji.ui.life;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseFragment;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.web.WebActivity;
import com.mitenex.zhuji.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class LifeFragment extends BaseFragment {

    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Set by the error callbacks and read in onPageFinished. It is reset only by the retry
     * handler.
     */
    boolean isErrror;
    private WebView mWebView;

    public static LifeFragment newInstance(String param1, String param2) {
        return new LifeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_life;
    }

    /**
     * Needs initView to have run first, since mWebView is null until then.
     */
    public void fresh() {
        mWebView.reload();
    }

    @Override
    public void initView() {

        // Built with the application context and added to ll in code rather than declared in the
        // layout.
        mWebView = new WebView(getContext().getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.addView(mWebView);
        mStateView.showLoading();

        mWebView.canGoBack();
        mWebView.goBack();
        mWebView.canGoForward();
        mWebView.goForward();


        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Caps the app cache at 1024*1024*8 = 8388608 bytes, stored under the context's cache
        // directory.
        webSettings.setAppCacheMaxSize(1024*1024*8);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabaseEnabled(true);
        // Wide viewport plus overview mode lay the page out at its declared width and zoom out to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 监听下载动作，实现下载功能
        mWebView.setDownloadListener(new MyDownloadStart());
        // Page scripts reach JsInteration as the object "android". Only methods marked
        // @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(new JsInteration(), "android");
        mWebView.loadUrl("http://life.citysite.example:8080/life/LifeMain.html");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning false lets the WebView handle the url itself.
                if (url == null) return false;
                try {
                    // Web links are checked in order. The forum prefix opens WebActivity with the
                    // url under "tid", the life host loads in this WebView, and anything else
                    // opens externally.
                    if (url.startsWith("http:") || url.startsWith("https:") ) {
                        if (url.startsWith("http://bbs.citysite.example") || url.startsWith("https://bbs.citysite.example"))
                        {
                            Intent intent = new Intent(getContext(),WebActivity.class);
                            intent.putExtra("tid",url);
                            startActivity(intent);
                        } else if ("life.citysite.example".equals(Uri.parse(url).getHost())) {
                            view.loadUrl(url);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                        return true;
                    }
                    // 其他协议交给系统处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 6.0及以上由另一个回调处理
               if (Build.VERSION.SDK_INT >= 23){
                   return;
               }
                // On this older path any error, whether for the main page or not, marks the load
                // as failed.
                isErrror = true;
                mWebView.stopLoading();
                mWebView.clearView();

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for subresources such as images are ignored. Only a failing main page
                // switches to the retry state.
                if (request.isForMainFrame()) {
                    mWebView.stopLoading();
                    mWebView.clearView();
                    isErrror = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Also runs after failed loads, so the flag set by the error callbacks decides
                // between retry and content here.
                loading.setVisibility(View.GONE);
                if (isErrror){
                    mStateView.showRetry();
                }else {
                    mStateView.showContent();
                }
            }
        });

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // The flag must be cleared before reloading, or a successful reload would still
                // show the retry state.
                isErrror = false;
                mWebView.loadUrl("http://life.citysite.example:8080/life/LifeMain.html");
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The view is taken out of its parent before it is stopped, cleared and destroyed.
            // super.onDestroy runs last.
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
     * Each method is called from page script and returns a fixed string to that script.
     */
    public class JsInteration {
        @JavascriptInterface
        public String callphone(String tel) {
            // Opens the dialer with the number filled in; no call is placed.
            Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return "我是java里的方法返回值";
        }

        @JavascriptInterface
        public String openHtmlViewWithTitleActivity(String sharedUrl, String title) {
            Intent intent = new Intent(getContext(),WebActivity.class);
            intent.putExtra("tid",sharedUrl);
            intent.putExtra("mytitle",title);
            startActivity(intent);
            return "获取标题";
        }

        @JavascriptInterface
        public String sharedurl(String url, String title, String description, String imgUrl) {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            UMImage image;
            // A null or empty imgUrl falls back to the bundled R.mipmap.zszj thumbnail.
            if (TextUtils.isEmpty(imgUrl)){
                image = new UMImage(getContext(), R.mipmap.zszj);
            }else {
                image = new UMImage(getContext(), imgUrl);
            }

            web.setThumb(image);  //缩略图
            web.setDescription(description);//描述
            // Opens a share panel limited to five targets, with results reported to shareListener.
            new ShareAction(getActivity())
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,SHARE_MEDIA.QZONE)
                    .setCallback(shareListener)
                    .open();
            return "分享url";
        }

        @JavascriptInterface
        public String callAppLogin() {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            // The "nologin" extra is set to true for LoginActivity.
            intent.putExtra("nologin", true);
            startActivity(intent);
            return "登录";
        }

        @JavascriptInterface
        public String openHtmlViewActivity(String url) {
            // Opens the url in WebActivity under "tid", without the "mytitle" extra that
            // openHtmlViewWithTitleActivity adds.
            Intent it = new Intent(getContext(),WebActivity.class);
            it.putExtra("tid",url);
            startActivity(it);

            return "弹出activity";
        }

        @JavascriptInterface
        public String openActivity(String url) {
            // Same effect as openHtmlViewActivity; only the returned text differs.
            Intent it = new Intent(getContext(),WebActivity.class);
            it.putExtra("tid",url);
            startActivity(it);
            return "上传";
        }

    @JavascriptInterface
    public String closeHtmlViewActivity() {
            // Finishes the activity hosting this fragment.
            getActivity().finish();
            return "关闭activity";
        }

    @JavascriptInterface
    public String closeActivity() {
        // Same effect as closeHtmlViewActivity; only the returned text differs.
        getActivity().finish();
        return "关闭activity2";
    }
    }
    /**
     * 下载监听
     */
    class MyDownloadStart implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // The toast is shown first, then the url is handed to another app through ACTION_VIEW.
            // The WebView does not download the file itself.
            ToastUtils.showShort("开始下载,请打开浏览器了解下载进度");
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }
    }

}
