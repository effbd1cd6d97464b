/*
 * Embeds a pull-to-refresh web view that shows a video portal page inside the home pager and keeps
 * the page's user data in step with the app's login state. Every constructor runs onCreate, which
 * registers a login broadcast receiver and sets up the view. The first onShow loads the start
 * page. Later shows, loadData and the login broadcast go through loadUserData, which pushes the
 * user data into the page. Portal links to the video list, search or detail pages open separate
 * activities instead of loading in place, and onDestroy unregisters the receiver.
 */
package com.mitenex.zhuji.page.main.homechildren;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapter.HomeViewPagerAdapter;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.update.webView2;
import com.mitenex.zhuji.update.webView3;
import com.xh.util.common.XUtils;

public class ChildTemplate_web extends LinearLayout implements Child {

	private Context mContext = null;
	private static final String FILE_USERINFO = "setting_file_user_info";
	private WebView webView = null;
	/**
	 * Set once by the first onShow, so the start page is requested only once per instance.
	 */
	private boolean hasLoadUrl = false;
	private ProgressBar bar = null;
	static PullToRefreshWebView mPullRefreshWebView;

	public ChildTemplate_web(Context context) {
		super(context);
		mContext = context;
		onCreate();
	}

	public ChildTemplate_web(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		onCreate();
	}

	@SuppressLint("NewApi")
	public ChildTemplate_web(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		onCreate();
	}

	@Override
	public void onCreate() {
		// Runs once per instance because onCreate is called from the constructors. onDestroy is
		// the matching unregister, and a second unregister would throw IllegalArgumentException.
		registerBoradcastReceiver();
		// With this view as root, the layout is attached here and the returned view is this same
		// root, so the lookups below search the inflated children.
		View v = LayoutInflater.from(mContext).inflate(R.layout.webview, this);
		mPullRefreshWebView = (PullToRefreshWebView) v
				.findViewById(R.id.pwebview);
		webView = mPullRefreshWebView.getRefreshableView();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new SampleWebViewClient());
		// 启用DOM存储
		webView.getSettings().setDomStorageEnabled(true);
		// 设置缓存大小为8M
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = mContext.getApplicationContext().getCacheDir()
				.getAbsolutePath();
		webView.getSettings().setAppCachePath(appCachePath);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAppCacheEnabled(true);

		// This is the Java-side handle that loadUserData uses to call page functions. It is set
		// during construction, so it exists before any path can reach loadUserData.
		JSInterface2 = new JsInterface(webView);

		bar = (ProgressBar) v.findViewById(R.id.progressBar);
		webView.addJavascriptInterface(new JsInterface(webView), "JSInterface");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Every progress step ends any pull-to-refresh in progress. At 100 the bar hides;
				// otherwise it is shown if hidden and set to the value, so 40 gives a bar at 40.
				mPullRefreshWebView.onRefreshComplete();
				if (newProgress == 100) {
					bar.setVisibility(INVISIBLE);
				} else {
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webView.setWebViewClient(new WebViewClient(){
			@Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				boolean isOverrided = false; 
                // URLs without the portal host marker return false, so the WebView loads them
                // itself.
                if (url.indexOf("wap.portal.example")!=-1) {
                	
                	int indexVideoList = url.indexOf("video/videoList.html");
                	int indexVideoSearch = url.indexOf("video/videoSearchResultList.html");
                	// List or search pages such as .../video/videoList.html open webView2 with the
                	// URL and a title. This is checked before the detail case.
                	if(indexVideoList!=-1 || indexVideoSearch!=-1) {
                    	Intent intent = new Intent(getContext() , webView2.class );
                    	intent.putExtra("viewTitle", "视频");
                        intent.putExtra("url", url);
                    	getContext().startActivity(intent);
                    	isOverrided = true;
                	} else {
                		// A URL containing videoDetail.html opens webView3. A portal URL that
                		// matches neither keeps isOverrided false and loads in place.
                		int indexVideoDetail = url.indexOf("videoDetail.html");
                		if(indexVideoDetail!=-1) {
                    		Intent intent = new Intent(getContext() , webView3.class );
                    		intent.putExtra("viewTitle", "视频详情");
                        	intent.putExtra("url", url);
                    		getContext().startActivity(intent);
                    		isOverrided = true;
                		}
                	}
                }
                
        		return isOverrided;
            }
        });  
		
	}
	
	private JsInterface JSInterface2;
	
	/**
	 * Calls functions defined by the loaded page by loading javascript: URLs into the wrapped
	 * WebView.
	 */
	public class JsInterface{
	    
		   private WebView mWebView;  
		     
		   public JsInterface(WebView webView){  
		     mWebView = webView;  
		   }  
		     
		   /** 
		    * 清除页面中的用户数据
		    */   
		   public void clearUserData() {  
		     mWebView.loadUrl(String.format("javascript:clearUserData()"));  
		   }  
		   
		   public void  storeUserData(String id,String vip,String userType,String username,String companyname,String companynameId) {  
		     // Each argument is escaped and quoted, so the page receives six JS string literals in
		     // the parameter order.
		     mWebView.loadUrl("javascript:storeUserData('"+escapeJs(id)+"','"+escapeJs(vip)+"','"+escapeJs(userType)+"','"+escapeJs(username)+"','"+escapeJs(companyname)+"','"+escapeJs(companynameId)+"')");  
		   }  
		   
		   // 转义后放入单引号括起的JS字符串中
		   private String escapeJs(String value) {
		     // String.valueOf turns null into the text null instead of throwing. Backslashes are
		     // escaped first so that those added for quotes and line breaks are not doubled; for
		     // example, O'Neil becomes O\'Neil.
		     return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
		    		 .replace("\n", "\\n").replace("\r", "\\r");
		   }
	}

	private static class SampleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("APP_USER_LOGIN_SUCCESS")) {
				loadUserData();
			}
		}
	};
	
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("APP_USER_LOGIN_SUCCESS");
		// 注册广播
		mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	public void loadUserData() {
		// The user counts as logged out when the stored ID or username is null or empty, and the
		// page's data is then cleared. Otherwise six values are read from FILE_USERINFO with mode
		// 0 and passed on.
		if(UserInfo.getUserID(mContext)==null || 
				UserInfo.getUserID(mContext).equals("") || 
				UserInfo.getUsername(mContext)==null || 
				UserInfo.getUsername(mContext).equals("")) {
			JSInterface2.clearUserData();
		} else {
	        String rcid = XUtils.readConf(mContext, FILE_USERINFO, 0, "rcid");
	        String vip = XUtils.readConf(mContext, FILE_USERINFO, 0, "vip");
	        String userType = XUtils.readConf(mContext, FILE_USERINFO, 0, "userType");
	        String username = XUtils.readConf(mContext, FILE_USERINFO, 0, "username");
	        String companyname = XUtils.readConf(mContext, FILE_USERINFO, 0, "companyname");
	        String companynameId = XUtils.readConf(mContext, FILE_USERINFO, 0, "companynameId");
	        JSInterface2.storeUserData(rcid, vip, userType, username, companyname, companynameId);
		}
	}

	// 下拉刷新；
	public void onRefresh(final PullToRefreshBase<WebView> refreshView) {
		// Ends the refresh indicator 2000 ms after the pull. It is posted on the view, so it runs
		// on the UI thread.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000);
	}

	@Override
	public void onShow() {
		if(!hasLoadUrl) {
			hasLoadUrl = true;
			webView.loadUrl("http://wap.portal.example/video/index.html");
		} else {
			loadUserData();
		}
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void loadData(HomeViewPagerAdapter.HomeTypeExt hte) {
		loadUserData();
	}

	@Override
	public void onDestroy() {
		mContext.unregisterReceiver(mBroadcastReceiver);
	}
}
