/*
 * Builds a home tab page that shows a paged list of life-info items for the home category and
 * subcategory last passed to loadData, with no header. loadData records a new type in mCurrentType
 * only when it differs from the current one, then clears the list and starts loading. For each
 * page request from mPllvCallback, getRemoteData uses the all-items call when the category and
 * subcategory ids match, and the subcategory call otherwise. mRequestCallBack parses the reply,
 * converts the LifeInfo items to Recommend rows and appends them, marking the last page when a
 * short page arrives.
 */
package com.mitenex.zhuji.page.main.homechildren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapter.Child1ListAdapter;
import com.mitenex.zhuji.adapter.HomeViewPagerAdapter;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.HomeType;
import com.mitenex.zhuji.data.LifeInfo;
import com.mitenex.zhuji.data.Recommend;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.LifeInfoParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.xh.af.listview.PageLoadListView;

import java.util.List;

public class ChildTemplate01 extends LinearLayout implements Child
{
    private Context mContext = null;
    private PageLoadListView mListView = null;
    private Child1ListAdapter mListAdapter = null;
    
    /**
     * Starts as an empty type; its mHomeType and mSelectedChildType are copied in by loadData and
     * may be null, which getRemoteData handles.
     */
    private HomeViewPagerAdapter.HomeTypeExt mCurrentType = new HomeViewPagerAdapter.HomeTypeExt();
    
    public ChildTemplate01(Context context)
    {
        super(context);
        mContext = context;
        onCreate();
    }
    
    public ChildTemplate01(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        mContext = context;
        onCreate();
    }

    @SuppressLint("NewApi")
    public ChildTemplate01(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
        mContext = context;
        onCreate();
    }
    
    @Override
    public void onCreate()
    {
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_main_fragment_home_child1, this);
        mListView = (PageLoadListView)v.findViewById(R.id.child1_list);
        mListAdapter = new Child1ListAdapter(mContext);
        // Same adapter class as ChildTemplate0, but with the flag set to true.
        mListAdapter.isNews = true;
        mListView.setListViewAdapter(mListAdapter);
        mListView.setCallback(mPllvCallback);
        ListView lv = mListView.getInnerListView();
        setListViewStyle(lv);
        
        // Bitmap loading pauses while scrolling and flinging, using the shared BitmapUtils set up
        // with this default image.
        BitmapUtils bitmaputils = MainApplication.getGlobalBitmapUtils1(R.drawable.old_logo);
        PauseOnScrollListener posl = new PauseOnScrollListener(bitmaputils, true, true);
        mListView.setListViewScrollListener(posl);
    }

    /**
     * This page has no banners, so onShow, onHide, onRefresh and onDestroy are no-ops.
     */
    @Override
    public void onShow() 
    {
        
    }

    @Override
    public void onHide() 
    {
        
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
        lv.setSelector(d);
        lv.setVerticalScrollBarEnabled(false);
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onDestroy() 
    {
        
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void loadData(HomeViewPagerAdapter.HomeTypeExt hte) 
    {
        // A null hte or the same type is ignored, so choosing the current tab again does not
        // reload. The two fields are copied, so later changes to hte leave mCurrentType alone.
        if(hte != null && !hte.isSameType(mCurrentType))
        {
            mCurrentType.mHomeType = hte.mHomeType;
            mCurrentType.mSelectedChildType = hte.mSelectedChildType;
            // Rows of the previous type are cleared before loading starts, so the two types never
            // mix.
            mListAdapter.clear();
            mListView.startLoading();
        }
    }
    
    private PageLoadListView.IPllvCallbak mPllvCallback = new PageLoadListView.IPllvCallbak()
    {
        @Override
        public void loadPage(PageLoadListView view, BaseAdapter listviewAdapter, int pageindex)
        {
            // The list's page index is one lower than the page sent; page 0 is requested as page
            // 1.
            getRemoteData(pageindex+1);
        }

        @Override
        public void listItemClick(PageLoadListView view, BaseAdapter listviewAdapter, AdapterView<?> arg0, View arg1, int arg2, long arg3)
        {
            // Header rows are subtracted to turn a list position into an adapter index.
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
            // Reports a failed page load that is not the last page; there is no advert or web
            // refresh here.
            mListView.afterPageLoaded(false, false);
        }

        @Override
        public void onSuccess(ResponseInfo<String> arg0) 
        {
            String r = arg0.result;
            DataEntry<List<LifeInfo>> de = LifeInfoParser._parse(r, MainApplication.mGlobalUserLoginStatuFilter);
            if(de == null || de.getEntity() == null || !de.isReponseSuccess())
            {
                onFailure(null, null);
            }
            else
            {
                // clear first
                List<LifeInfo> re = de.getEntity();
                // Old rows are cleared only for a non-empty reply, and clear() acts only on page
                // 0.
                if(re.size() > 0)
                    clear();
                
                // convert
                List<Recommend> li = LifeInfo.convertLifeInfoToRecommend(re);
                // No banner list is passed; only the converted rows are appended.
                addData(null, li);
            }
        }
    };
    
    private void getRemoteData(int pageIndex)
    {
        HomeType homeType = mCurrentType.mHomeType;
        HomeType.HomeChildType selectedChildType = mCurrentType.mSelectedChildType;
        
        // A missing type or subcategory becomes "". For example, gid "5" with fid "5" fetches all
        // items for 5, while fid "7" fetches subcategory 7.
        String gid = (homeType == null ? "" : homeType.mFid);
        String fid = (selectedChildType == null ? "" : selectedChildType.mFid);
        // Only gid is turned from null into "", so gid.equals(fid) works even when fid is null,
        // and that case takes the subcategory call.
        if(gid == null)
            gid = "";
        
        if(gid.equals(fid))
        {
            HttpRemoteCall.getHomeLifeALLData(gid, pageIndex, mRequestCallBack);
        }
        else
        {
            HttpRemoteCall.getHomeLifeChildData(fid, pageIndex, mRequestCallBack);
        }
    }
    
    private void addData(List<Recommend> scrollingData, List<Recommend> listData)
    {
        if(listData != null)
        {
            // A page shorter than AppConstants.THE_PAGE_SIZE marks the last page, which stops
            // further page requests.
            boolean isLastPage = (listData.size() < AppConstants.THE_PAGE_SIZE);
            mListAdapter.add(listData);
            mListView.afterPageLoaded(true, isLastPage);
        }
    }
    
    private void clear()
    {
        // Only a first-page reply discards existing rows; later pages append.
        if(mListView.getCurPageIndex() == 0)
        {
            if(mListAdapter != null)
                mListAdapter.clear();
        }
    }
}
