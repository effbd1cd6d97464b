/*
 * Builds a home tab page that shows a paged recommendation list under a header. The header holds
 * an auto-sliding banner pager and a row of advert tiles, and the page also keeps a WebView that
 * loads a cached web page. For each page the list asks mPllvCallback, which calls getRemoteData.
 * The reply reaches mRequestCallBack, which parses it, clears old rows when a first page brings
 * digest items, and passes the banner and digest lists to addData. Every reply, whether it
 * succeeds or fails, also starts loadAdData, and that request's finish callback reloads the
 * WebView. hideHorizontalScrollingPages must be called before loadData(hte) so the header is
 * removed and banner sliding is skipped.
 */
package com.mitenex.zhuji.page.main.homechildren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapter.Child1ListAdapter;
import com.mitenex.zhuji.adapter.HomeAutoScrollingPagesAdapter;
import com.mitenex.zhuji.adapter.HomeViewPagerAdapter;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.Recommend;
import com.mitenex.zhuji.data.RecommendExt;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.RecommendParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.test.ChildViewPager;
import com.mitenex.zhuji.update.JsonUtil;
import com.mitenex.zhuji.update.Tools;
import com.mitenex.zhuji.update.webView;
import com.xh.af.AutoSlidingViewPagerHelper;
import com.xh.af.listview.PageLoadListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildTemplate0 extends LinearLayout implements Child
{
    private Context mContext = null;
    private PageLoadListView mListView = null;
    private Child1ListAdapter mListAdapter = null;
    
    private View mListHeaderView = null;
    
    private WebView webview = null;
    
    private View adView = null;
    
    private ChildViewPager  mAutoScrollingViews = null;
    private HomeAutoScrollingPagesAdapter mAutoScrollingPagesAdapter = null;
    private AutoSlidingViewPagerHelper mAutoSlidingViewPagerHelper = null;
    /**
     * Screen width and height in pixels, read once in onCreate; sW sets the advert tile size in
     * loadAdData.
     */
    public int sH;
    public int sW;
    
    /**
     * One-way switch. Once true, the lifecycle methods leave sliding alone, addData never fills
     * the banners, and loadData(hte) removes the header.
     */
    private boolean bHideHorizontalScrollingPages = false;
    
    
    /**
     * Holds the advert entries from the latest ad response. Each tile's click listener reads it by
     * index when clicked, so the list is cleared and refilled rather than replaced.
     */
    private List<Map<String,Object>> adlist = null;
    /**
     * Static, so all instances share it; each onCreate reassigns it from AbHttpUtil.getInstance.
     */
    private static AbHttpUtil mAbHttpUtil = null;
    private AbImageLoader mAbImageDownloader = null;
    private RelativeLayout adview;
    private LinearLayout adlineview;
    
    /**
     * All three constructors run onCreate, so the layout, adapter and callbacks exist as soon as
     * the view is built.
     */
    public ChildTemplate0(Context context)
    {
        super(context);
        mContext = context;
        onCreate();
    }
    
    public ChildTemplate0(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        mContext = context;
        onCreate();
    }

    @SuppressLint("NewApi")
    public ChildTemplate0(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
        mContext = context;
        onCreate();
    }
    
    @Override
    public void onCreate()
    {
    	adlist = new ArrayList<Map<String,Object>>();
    	// The context is cast to Activity to reach its WindowManager, so building this view with
    	// any other Context throws ClassCastException.
    	WindowManager  mWindowManager = ((Activity)mContext).getWindowManager();  
        Display mDisplay = mWindowManager.getDefaultDisplay();
        sW = mDisplay.getWidth();
        sH = mDisplay.getHeight();
    	mAbImageDownloader = new AbImageLoader(mContext);
    	mAbHttpUtil = AbHttpUtil.getInstance(mContext);
        // Because this is passed as the root, the layout is attached to this LinearLayout, and v
        // is this view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_main_fragment_home_child1, this);
        mListView = (PageLoadListView)v.findViewById(R.id.child1_list);
        
        webview = (WebView)v.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        //设置缓存大小
		webview.getSettings().setAppCacheMaxSize(1024*1024*8);
		// The app cache set above may hold 1024*1024*8 = 8,388,608 bytes and is stored in the
		// app's cache directory.
		String appCachePath =getContext().getCacheDir().getAbsolutePath();
		webview.getSettings().setAppCachePath(appCachePath);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAppCacheEnabled(true);
        
        mListAdapter = new Child1ListAdapter(mContext);
        // ChildTemplate01 uses the same adapter class with this flag set to true; here it stays
        // false.
        mListAdapter.isNews = false;
        mListView.setListViewAdapter(mListAdapter);
        // The list reports page requests, row clicks and cache loads to mPllvCallback, which is
        // what connects paging to getRemoteData.
        mListView.setCallback(mPllvCallback);
        ListView lv = mListView.getInnerListView();
        setListViewStyle(lv);
        
        // add headerview
        addHeaderView();
        
        BitmapUtils bitmaputils = MainApplication.getGlobalBitmapUtils1(R.drawable.default_left_side);
        // Bitmap loading pauses while the list scrolls and while it flings, so images load only
        // once it settles.
        PauseOnScrollListener posl = new PauseOnScrollListener(bitmaputils, true, true);
        mListView.setListViewScrollListener(posl);

    }
    /**
     * Overload outside the Child interface, run from the ad request's onFinish, so the WebView
     * reloads after every ad request.
     */
    public void loadData()
    {
    	//加载到缓存网页
    	webview.loadUrl("http://wap.talent-portal.example/loadData.html");
    }
    
    /**
     * Must run before loadData(hte) for the header to be removed; nothing sets the flag back to
     * false.
     */
    public void hideHorizontalScrollingPages()
    {
        bHideHorizontalScrollingPages = true;
    }
    
    /**
     * Sliding starts only when initViewPager created the helper and the banners have not been
     * hidden.
     */
    @Override
    public void onShow() 
    {
        // start auto horizontal scrolling pages
        if(mAutoSlidingViewPagerHelper != null && !bHideHorizontalScrollingPages)
        {
            mAutoSlidingViewPagerHelper.startSliding();
        } 
    }

    /**
     * Mirrors onShow: it stops sliding under the same two conditions.
     */
    @Override
    public void onHide() 
    {
        // stop auto horizontal scrolling pages
        if(mAutoSlidingViewPagerHelper != null && !bHideHorizontalScrollingPages)
        {
            mAutoSlidingViewPagerHelper.endSliding();
        } 
    }
    
    @Override
    public void onRefresh() 
    {
        
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void setListViewStyle(ListView lv)
    {
        // 透明的选中背景
        Drawable d = new ColorDrawable(0);
        // ColorDrawable(0) is fully transparent, so a pressed or selected row shows no highlight.
        lv.setSelector(d);
        lv.setVerticalScrollBarEnabled(false);
    }
    
    /**
     * Keeps references to the advert container and its divider line for loadAdData, and wires the
     * banner pager to its adapter and slide helper.
     */
    private void addHeaderView()
    {
        mListHeaderView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_fragment_home_child1_header, null);
        adview = (RelativeLayout) mListHeaderView.findViewById(R.id.adView);
        adlineview = (LinearLayout) mListHeaderView.findViewById(R.id.adLineView);
        mListView.addHeaderView(mListHeaderView);
        // 滚屏图集
        mAutoScrollingViews = (ChildViewPager)mListHeaderView.findViewById(R.id.vp_sliding_images);
        // The slide helper must exist before setAdapter, because addData and the lifecycle methods
        // drive sliding through it.
        initViewPager(mAutoScrollingViews);
        mAutoScrollingPagesAdapter = new HomeAutoScrollingPagesAdapter(mContext, mScrollingPageClickListener);
        mAutoScrollingViews.setAdapter(mAutoScrollingPagesAdapter);
        
    }
    
    // 滚屏图集被点击的listener
    private HomeAutoScrollingPagesAdapter.OnScrollingPageClickListener mScrollingPageClickListener = 
            new HomeAutoScrollingPagesAdapter.OnScrollingPageClickListener()
    {
        @Override
        public void onScrollingPageClicked(View v, Recommend r)
        {
            // Opens the detail screen for the banner item the adapter reports as clicked.
            HomeDetailActivity.startMe(mContext, "0", r);
        }
        
    };
    
    // 滑动pagers的单击事件
    private ChildViewPager.OnSingleTouchListener mOnSingleTouchListener = new ChildViewPager.OnSingleTouchListener() 
    {
        public void onSingleTouch() 
        {
            // A single tap opens the item on the pager's current page; if the adapter has no item
            // at that position it returns null and nothing opens.
            int i = mAutoScrollingViews.getCurrentItem();
            Recommend r = mAutoScrollingPagesAdapter.get(i);
            if(r != null)
            {
                HomeDetailActivity.startMe(mContext, "0", r);
            }
        }
    };
    
    // 初始化滑动pagers
    private void initViewPager(ChildViewPager vp) 
    {
        // With a null pager no helper is created, and onShow, onHide and onDestroy test for that.
        if (vp != null) 
        {
            vp.setOnSingleTouchListener(mOnSingleTouchListener);
            // The helper both moves the pager and listens to its page changes, so manual swipes
            // and automatic sliding share the same state.
            mAutoSlidingViewPagerHelper = new AutoSlidingViewPagerHelper(mContext,vp,null);
            vp.setOnPageChangeListener(mAutoSlidingViewPagerHelper);
        }
    }
    
    
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onDestroy() 
    {
        // stop auto horizontal scrolling pages
        if(mAutoSlidingViewPagerHelper != null && !bHideHorizontalScrollingPages)
        {
            // Stops sliding under the same conditions as onHide.
            mAutoSlidingViewPagerHelper.endSliding();
        } 
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void loadData(HomeViewPagerAdapter.HomeTypeExt hte) 
    {
        // With banners hidden, the whole header is removed from the inner list, advert tiles
        // included; hte is not read here.
        if(bHideHorizontalScrollingPages)
        {
            ListView lv = mListView.getInnerListView();
            lv.removeHeaderView(mListHeaderView);
        }
        mListView.startLoading();
    }
    
    private PageLoadListView.IPllvCallbak mPllvCallback = new PageLoadListView.IPllvCallbak()
    {
        @Override
        public void loadPage(PageLoadListView view, BaseAdapter listviewAdapter, int pageindex)
        {
            // The request uses pageindex + 1, so list page 0 is fetched as page 1.
            getRemoteData(pageindex+1);
        }

        @Override
        public void listItemClick(PageLoadListView view, BaseAdapter listviewAdapter, AdapterView<?> arg0, View arg1, int arg2, long arg3)
        {
            // Header rows are counted in the click position, so they are subtracted; with one
            // header, position 1 maps to adapter index 0.
            int c = view.getInnerListView().getHeaderViewsCount();
            int index = arg2 - c;
            Recommend r = mListAdapter.getData(index);
            HomeDetailActivity.startMe(mContext, "0", r);
        }

        @Override
        public void loadCachePage(PageLoadListView view, BaseAdapter listviewAdapter)
        {
            
        }
    };
    
    private RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>()
    {
        @Override
        public void onFailure(HttpException arg0, String arg1) 
        {
        	// Ads and the WebView refresh even when the list request fails; afterPageLoaded(false,
        	// false) reports a failed load that is not the last page.
        	loadAdData();
            mListView.afterPageLoaded(false, false);
        }

        @Override
        public void onSuccess(ResponseInfo<String> arg0) 
        {
            String r = arg0.result;
            // A null entry, a null entity, or a reply not marked successful is treated the same as
            // a network failure.
            DataEntry<RecommendExt> de = RecommendParser._parse(r, MainApplication.mGlobalUserLoginStatuFilter);
            if(de == null || de.getEntity() == null || !de.isReponseSuccess())
            {
                onFailure(null, null);
            }
            else
            {
            	loadAdData();
                // clear first
                RecommendExt re = de.getEntity();
                // Old rows go only when the reply has digest items, and clear() acts only on page
                // 0, so an empty reply never wipes the list.
                if(re.mDigest != null && re.mDigest.size() > 0)
                    clear();
                
                addData(re.mBanner, re.mDigest);
            }
        }
    };
    
    private void getRemoteData(int pageIndex)
    {
        HttpRemoteCall.getHomeRecommendData(pageIndex, mRequestCallBack);
    }
    
    private void addData(List<Recommend> scrollingData, List<Recommend> listData)
    {
        // The header is hidden when this reply has no banners and none are held; the last block
        // below shows it again once banners arrive.
        if(!bHideHorizontalScrollingPages 
                && (scrollingData == null || scrollingData.size() <= 0)
                && mAutoScrollingPagesAdapter.isEmpty())
        {
            mListHeaderView.setVisibility(View.GONE);
        }
        
        if(listData != null)
        {
            // A page shorter than AppConstants.THE_PAGE_SIZE ends paging; if that constant were
            // 10, a page of 7 items gives isLastPage true.
            boolean isLastPage = (listData.size() < AppConstants.THE_PAGE_SIZE);
            mListAdapter.add(listData);
            mListView.afterPageLoaded(true, isLastPage);
        }
        
        // Banners are set only while the pager adapter is empty, so banners on later pages are
        // ignored until a page-0 clear() empties it.
        if(!bHideHorizontalScrollingPages && mAutoScrollingPagesAdapter.isEmpty()
                && scrollingData != null && scrollingData.size() > 0)
        {
            // Sliding is stopped while the pager data is swapped and restarted afterward, so the
            // helper runs over the new pages.
            mAutoSlidingViewPagerHelper.endSliding();
            mAutoScrollingPagesAdapter.setData(scrollingData);
            mListHeaderView.setVisibility(View.VISIBLE);
            mAutoScrollingPagesAdapter.notifyDataSetChanged();
            mAutoSlidingViewPagerHelper.startSliding();
        }
    }
    
    private void clear()
    {
        // Page index 0 means the reply belongs to the first page, so only a fresh load or refresh
        // discards what is shown.
        if(mListView.getCurPageIndex() == 0)
        {
            if(mListAdapter != null)
                mListAdapter.clear();
            
            if(mAutoScrollingPagesAdapter != null)
                mAutoScrollingPagesAdapter.clear();
        }
    }
    
    /**
     * Posts the advert request and rebuilds the tiles inside adview from the reply, or hides
     * adview and its divider when no tiles can be built.
     */
    private void loadAdData(){
    	String url = "http://api.talent-portal.example:81/talents/jsonAction!adverts.action";
    	AbRequestParams params = new AbRequestParams();
		params.put("string", "ad");
		params.put("pagecount", "3");
    	mAbHttpUtil.post(url, params, new AbStringHttpResponseListener(){
			@Override
			public void onStart() {}
			@Override
			public void onFailure(int statusCode, String content,Throwable error) { 
				// On a failed request both the tile container and its divider line are hidden.
				adview.setVisibility(View.GONE);
				adlineview.setVisibility(View.GONE);
			}
			@Override
			public void onFinish() { 	
				// onFinish is the callback that reloads the WebView page after the ad request.
				loadData();
			}
			@Override
			public void onSuccess(int statusCode, String content) { 
				MainApplication.getUserData();
			    try {
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.getString("code");
					// Tiles are built only when code is "0" and listclassname has entries. Any
					// other code, an empty array, or a parse error falls through to the hiding
					// lines at the end.
					if(code.equals("0")){
						try {
							JSONObject rdata = jsonObject.getJSONObject("data");
							JSONArray jarr = rdata.getJSONArray("listclassname");
							if(jarr.length()>0){
								adview.setVisibility(View.VISIBLE);
								adlineview.setVisibility(View.VISIBLE);
								// Old entries and tiles are removed first, so a repeated reply
								// replaces the tiles instead of adding more.
								adlist.clear();
								adview.removeAllViews();
								for (int i = 0; i < jarr.length(); i++){
									JSONObject itemData = (JSONObject) jarr.opt(i);
									Map<String,Object> map = JsonUtil.parseJsonObjectStrToMap(itemData);
									adlist.add(map);
								}
								for (int i = 0; i < adlist.size(); i++) {
									// The loop index is copied into a final local so each click
									// listener opens its own entry from adlist.
									final int vtag = i;
									Map<String,Object> dataSet = adlist.get(i);
									View rpcell = LayoutInflater.from(mContext).inflate(R.layout.adview, null);
									rpcell.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											Map<String,Object> dataSet = adlist.get(vtag);     
											// The web screen gets the entry's title and imagelink
											// values as the viewTitle and urlpath extras.
											Intent intent = new Intent(MainApplication.mTheApp, webView.class);
											intent.putExtra("viewTitle", (String)dataSet.get("title"));
											intent.putExtra("urlpath", (String)dataSet.get("imagelink"));
											getContext().startActivity(intent);
										}
									});
									// 每行三个，按列偏移
									int wrapW = sW/3;
									// Each tile is a third of the screen wide, and its left margin
									// cycles through 0, 1 and 2 widths; with sW 1080, wrapW is 360
									// and tile i=4 gets margin 360.
									int wrapML = wrapW*(i%3);
									RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wrapW, Tools.getDpValue(rpcell, 72));
									params.setMargins(wrapML, 0, 0, 0);
									rpcell.setLayoutParams(params);
									
									ImageView im01 = (ImageView) rpcell.findViewById(R.id.image);
									// 最后一个不显示分隔线
									if(adlist.size()==i+1){
										LinearLayout lineView = (LinearLayout) rpcell.findViewById(R.id.lineView);
										lineView.setVisibility(View.GONE);
									}
									// The image is square at wrapW by wrapW, and the loader is
									// asked for the same size.
									RelativeLayout.LayoutParams  params_img = new RelativeLayout.LayoutParams (wrapW, wrapW);
									im01.setLayoutParams(params_img);
									String imageUrl = (String) dataSet.get("imageurl");
									mAbImageDownloader.display(im01,imageUrl,wrapW,wrapW);
									// add to layer
									adview.addView(rpcell);
								}
								// After the tiles are built, returning skips the hiding lines
								// below.
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			    // Reached after any non-"0" code, an empty list, or a parse exception, so ad views
			    // stay visible only when tiles were built.
			    adview.setVisibility(View.GONE);
				adlineview.setVisibility(View.GONE);
			}
		});
    }
}
