/*
 * Shows a web page in a WebView under a top bar whose title comes from the starting intent. The
 * intent extra named by getUrlKey supplies the address, so subclasses can change the key without
 * touching onCreate. Back presses from the bar or the device step back through the page history
 * before closing the screen.
 */
package com.mitenex.zhuji.update;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.xh.af.CommonTopBar;

/**
 * 网页页面。标题取"viewTitle"，地址取"urlpath"
 */
public class webView extends BaseActivity {

	private WebView wvDetail = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_detail_web);

		CommonTopBar topbar = (CommonTopBar) findViewById(R.id.topbar);
		topbar.set(getIntent().getStringExtra("viewTitle"), new CommonTopBar.CTBClickListner() {
			@Override
			public void onCTBBackClick() {
				onBackPressed();
			}
		});

		wvDetail = (WebView) findViewById(R.id.wv_detail);
		WebSettings settings = wvDetail.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		wvDetail.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showProgressHUD(null);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 页面内的链接仍在本页打开
				view.loadUrl(url);
				// Returning true after loading the URL itself keeps link navigation in this
				// WebView instead of handing it to another app.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				hideProgressHUD();
			}
		});

		String url = getIntent().getStringExtra(getUrlKey());
		// A missing extra loads an empty address rather than passing null.
		wvDetail.loadUrl(url == null ? "" : url);
	}

	/** 启动页面时放地址的键 */
	protected String getUrlKey() {
		return "urlpath";
	}

	@Override
	public void onBackPressed() {
		// 先在网页内后退
		if (wvDetail != null && wvDetail.canGoBack()) {
			wvDetail.goBack();
		} else {
			finish();
		}
	}
}
