/*
 * Shows a remote login page in an embedded WebView with zoom and JavaScript turned on, under a
 * fixed header title. onCreate binds the views, makes the back image finish the screen, and then
 * calls showWebView. showWebView starts the load and installs two clients: one mirrors load
 * progress into the window title, and the other keeps link clicks inside the WebView and hides the
 * progress bar when a page finishes.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;

public final class GJJActivity extends BaseActivity {

	WebView luntanListview;

	ProgressBar progressBar1;

	ImageView backBtn;

	TextView tittle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_lun);

		luntanListview = (WebView) findViewById(R.id.luntanListview);

		backBtn = (ImageView) findViewById(R.id.backBtn);

		tittle = (TextView) findViewById(R.id.tittle);
		tittle.setText("社保查询");
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GJJActivity.this.finish();
			}
		});

		showWebView();
	}

	private void showWebView() {
		luntanListview.loadUrl("https://www.zjld.gov.cn/zjlss/operation/login.jsp");
		luntanListview.getSettings().setJavaScriptEnabled(true);

		luntanListview.getSettings().setSupportZoom(true);

		luntanListview.getSettings().setBuiltInZoomControls(true);
		luntanListview.getSettings().setUseWideViewPort(true);

		// 如下2个是 让网页自动适应屏幕的关键
		luntanListview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		luntanListview.getSettings().setLoadWithOverviewMode(true);

		luntanListview.requestFocus();

		luntanListview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProress) {
				GJJActivity.this.setTitle("页面加载中 ... " + newProress + "%");
				// Activity.setProgress expects 0 to 10000, so the 0–100 percent is scaled by 100;
				// for example, 45% becomes 4500.
				GJJActivity.this.setProgress(newProress * 100);
				// Once loading completes, the "loading" title is replaced with the app name
				// resource.
				if (newProress == 100) {
					GJJActivity.this.setTitle(R.string.old_app_name);
				}
			}
		});

		luntanListview.setWebViewClient(new WebViewClient() {
			// Loading the URL into the same view and returning true keeps every followed link
			// inside this WebView rather than passing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Only GONE is ever set here, so the bar disappears after the first finished page
				// and stays hidden for later navigations.
				progressBar1.setVisibility(View.GONE);
			}
		});
	}
}
