/*
 * Shows one web page in a WebView under a top bar, keeps every clicked link inside that view, and
 * on leaving opens MainActivity before finishing. startMe passes the address in the KEY_URL extra.
 * init reads it back, configures the view through initWebView and loads it. The WebViewClient
 * shows the progress HUD when each page starts and hides it when it finishes.
 */
package com.mitenex.zhuji.page.loading;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.page.main.MainActivity;
import com.xh.af.CommonTopBar;

public class AdActivity extends BaseActivity
{
	public final static String KEY_URL = "u";
	
	
	private CommonTopBar mCommontopbar = null;
	private WebView wvDetail = null;
	
	private String mUrl = null;
	
	
	public static void startMe(Context c, String url)
	{
		// A null url becomes an empty string, so init always reads a non-null extra.
		if (url == null)
		{
			url = "";
		}
		
		Intent intent = new Intent(c, AdActivity.class);
		intent.putExtra(KEY_URL, url);
		
		c.startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_home_detail_web);
		
		init();
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	
	private void init()
	{
		mUrl = getIntent().getStringExtra(KEY_URL);
		if (mUrl == null)
		{
			mUrl = "";
		}
		
		mCommontopbar = (CommonTopBar)findViewById(R.id.topbar);
		// The top bar's back button calls onBackPressed, so it and the hardware back key both lead
		// to MainActivity.
		mCommontopbar.set("\u638c\u4e0a\u8bf8\u66a8", new CommonTopBar.CTBClickListner()
		{
			@Override
			public void onCTBBackClick()
			{
				onBackPressed();
			}
		});
		
		wvDetail = (WebView)findViewById(R.id.wv_detail);
		initWebView();
		wvDetail.loadUrl(mUrl);
	}
	
	private void initWebView()
	{
		wvDetail.getSettings().setDefaultTextEncodingName("utf-8");
		WebSettings webSettings = wvDetail.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Caching is off, so every load fetches the page again.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
		
		wvDetail.setWebViewClient(mWebViewClient); 
	}
	
	private WebViewClient mWebViewClient = new WebViewClient()
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			showProgressHUD(null);
		}
		
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {//重写此方法表明点击网页里面的链接还是在当前的 webview 里跳转,不跳到浏览器
        	// Returning true after calling loadUrl keeps the link in this WebView instead of
        	// handing it to a browser. A null url is consumed without loading anything.
        	if (url != null)
        	{
        		view.loadUrl(url);
        	}
                
            return true;
        }
        
        @Override
        public void onPageFinished(WebView view, String url)
        {
        	hideProgressHUD();
        }
    };
	
    
    /**
     * Back starts the main screen instead of returning to an earlier activity.
     */
    @Override
    public void onBackPressed()
    {
    	MainActivity.startMe(AdActivity.this);
    	finish();
    }
}
