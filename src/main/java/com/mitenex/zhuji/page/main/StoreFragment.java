/*
 * Shows a paged feed of LifeInfo posts under a swipeable header of store types, and opens the
 * detail, gallery, store-type and publish screens from taps. init wires the PageLoadListView to
 * mPllvCallback, which requests each page through HttpRemoteCall. mRequestCallBack parses the
 * single response into both a type list and a post list, then addData fills the two adapters and
 * reports the page result back to the list view. mTypeInfo holds the current type list and is
 * shared by the header click handler and the publish page. On resume, if SettingConfig reports a
 * published store topic, refresh stashes the shown posts in mTmpListData, clears the list and
 * reloads from the start.
 */
package com.mitenex.zhuji.page.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.SettingConfig;
import com.mitenex.zhuji.adapter.Child3ListAdapter;
import com.mitenex.zhuji.adapter.StoreViewPagerAdapter;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.LifeInfo;
import com.mitenex.zhuji.data.StoreTypeInfo;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.page.homepublish.PublishActivity;
import com.mitenex.zhuji.page.storetypelist.StoreTypeListActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.LifeInfoParser;
import com.mitenex.zhuji.parser.dataparser.StoreTypeInfoParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.test.ChildViewPager1;
import com.mitenex.zhuji.test.imagegallery.GalleryUrlActivity;
import com.xh.af.CommonTopBar;
import com.xh.af.listview.PageLoadListView;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends Fragment
{
	private CommonTopBar mTopBar = null;

	private Button btnPublish=null;
	private PageLoadListView mListView = null;
	private Child3ListAdapter mListAdapter=null;
	
	private View mListHeaderView =null;
	private ChildViewPager1 mHeaderViewPager = null;
	private StoreViewPagerAdapter mHeaderViewPagerAdapter = null;
	/**
	 * Passed whole to StoreTypeListActivity and PublishActivity; it stays null until a successful
	 * response supplies it, so publishing is blocked until then.
	 */
	private List<StoreTypeInfo> mTypeInfo = null;
	/**
	 * Non-null only between refresh and the next loadCachePage call, which consumes it and sets it
	 * back to null.
	 */
	private List<LifeInfo> mTmpListData = null;
	
    private StoreViewPagerAdapter.OnItemClickListener mOnViewPagerItemClickListener = new StoreViewPagerAdapter.OnItemClickListener() {
        public void onItemClick(StoreTypeInfo item) 
        {
        	StoreTypeListActivity.startMe(getActivity(), item,mTypeInfo);
        }
    };
    
    /**
     * Only the three image callbacks act; share, reply and collect are empty.
     */
    private Child3ListAdapter.OnItemsClickListener mOnItemsClickListener=new Child3ListAdapter.OnItemsClickListener() {
		
		@Override
		public void onShare(LifeInfo item) {
		}
		
		@Override
		public void onReply(LifeInfo item) {
		}
		
		@Override
		public void onImage3(LifeInfo item) {
			showImageGallery(2,item);
			
		}
		
		@Override
		public void onImage2(LifeInfo item) {
			showImageGallery(1,item);

		}
		
		@Override
		public void onImage1(LifeInfo item) {
			showImageGallery(0,item);
		}
		
		@Override
		public void onCollect(LifeInfo item) {
		}
	    // startItemIndex is the tapped thumbnail's position, 0 to 2 for image1 to image3. Items
	    // with no images open nothing.
	    private void showImageGallery(int startItemIndex,LifeInfo item)
	    {
            if(item!=null){
                List<String> imagelist=item.mImagelist;
                if(imagelist!=null&&imagelist.size()>0){
                    // GalleryUrlActivity.startMe takes an ArrayList, so the list is copied into
                    // one before it is passed.
                    ArrayList<String> list=new ArrayList<>(imagelist);
                    GalleryUrlActivity.startMe(getActivity(),startItemIndex,list);
                }
            }
	    }

    };
    
    private PageLoadListView.IPllvCallbak mPllvCallback = new PageLoadListView.IPllvCallbak()
    {
        public void loadPage(PageLoadListView pageLoadListView, final BaseAdapter listviewAdapter,
                final int pageindex)
        {
        	// The list view counts pages from 0 and the request from 1, so the first load asks for
        	// page 1.
        	HttpRemoteCall.getStoreInfo(pageindex+1,mRequestCallBack);
        }

        public void listItemClick(PageLoadListView pageLoadListView,
                BaseAdapter listviewAdapter, AdapterView<?> parent, View view, int position,
                long id)
        {
            // The position counts the header view added in addHeaderView, so it is shifted to an
            // adapter index. With one header, position 1 maps to item 0.
            int headerCount = pageLoadListView.getInnerListView().getHeaderViewsCount();
            int index = position - headerCount;
            LifeInfo item =  mListAdapter.getData(index);
            HomeDetailActivity.startMe(getActivity(), "1", item);
        }

		@Override
		public void loadCachePage(PageLoadListView pageLoadListView,
				BaseAdapter listviewAdapter) {
			// Re-adds the posts that refresh saved before it cleared the adapter. The stash is
			// dropped afterwards, so it is restored at most once.
			if(mTmpListData!=null&&mTmpListData.size()>0){
				mListAdapter.add(mTmpListData);
			}
			mTmpListData=null;
		}
    };
    
    
    private RequestCallBack<String> mRequestCallBack =new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo)
        {
            String resultValue = responseInfo.result;
            // The same JSON string holds both the store types and the posts, so it is parsed
            // twice, once per type. Both parses must report success or the load counts as failed.
            DataEntry<List<StoreTypeInfo>> dataEntryTypeInfo = StoreTypeInfoParser._parse(resultValue);
            DataEntry<List<LifeInfo>> dataEntrylifeInfo = LifeInfoParser._parse(resultValue,null);
            if(dataEntryTypeInfo != null
            		&&dataEntryTypeInfo.isReponseSuccess()
            		&&dataEntrylifeInfo != null
                    &&dataEntrylifeInfo.isReponseSuccess())
            {
            	List<StoreTypeInfo> typeList = dataEntryTypeInfo.getEntity();
            	List<LifeInfo> lifeList=dataEntrylifeInfo.getEntity();
                // A page is accepted if either list has entries. For example, a later page with
                // posts but no types still appends its posts.
                if((typeList!= null&&typeList.size() > 0) ||
                      (lifeList != null && lifeList.size() > 0))
                {
                	 // Page 0 means a full reload, so rows and header pages from the previous load
                	 // are dropped first.
                	 if(mListView.getCurPageIndex()==0)
                     {
                     	mListAdapter.clear();
                     	mHeaderViewPagerAdapter.clear();
                     }
                	 // Replaced on a full reload or when this page brings store types; the header
                	 // click and the publish page both use it.
                	 if(mListView.getCurPageIndex()==0 || (typeList!=null && typeList.size()>0))
                	 {
                	 	mTypeInfo=typeList;
                	 }
                     addData(typeList, lifeList);
                }
                else
                {
                    // 没有数据了，相当于加载失败了
                    onFailure(null,null);//无数据
                }


            }
            else
            {
                // 加载失败了
                onFailure(null,null);

            }
        }

        @Override
        public void onFailure(HttpException error, String msg)
        {
            // Both flags false tell the list view the load failed without marking the last page.
            // This is also the path for a response with no data.
            mListView.afterPageLoaded(false, false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View mainView = inflater.inflate(R.layout.activity_main_fragment_store, container, false);
        init(mainView);
        return mainView;
    }
    
    

    @Override
	public void onResume() {
    	// Runs before super.onResume. It does nothing unless the publish flag is set.
    	refresh();
		super.onResume();
	}
    
    
    private void refresh() {
		boolean isRefresh=SettingConfig.hasStoreTopicPublishedSuccessfully(getActivity());
		if(isRefresh){
			// The flag is cleared at once so that later resumes do not reload again.
			SettingConfig.setStoreTopicPublishingStatu(getActivity(), false);
			if(mListAdapter!=null&&mListView!=null){
				mTmpListData=new ArrayList<LifeInfo>();
				 if(mListAdapter.getCount()>0){
					 mTmpListData.addAll(mListAdapter.getData());
				 }
				mListAdapter.clear();
				// Starts again from page 0, which clears both adapters in onSuccess.
				mListView.startLoading();
			}
		}
		
	}
    
    private void init(View parentView)
    {
        mTopBar = (CommonTopBar) parentView.findViewById(R.id.store_topbar);
        mTopBar.setBackButtonVisibility(View.INVISIBLE);
        mTopBar.set("\u793e\u533a\u5e97", null);
        mTopBar.getRightTextView().setText("");

        mTopBar.getRightTextView().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.publish));
        mTopBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	 gotoPublishPage();
            }
        });
        
        btnPublish=(Button) parentView.findViewById(R.id.btn_publish);
        btnPublish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 gotoPublishPage();
			}
		});

        // Both publish buttons stay hidden until addData has header data, since gotoPublishPage
        // needs store types.
        showPublishBtn(false);
        
        mListView = (PageLoadListView) parentView.findViewById(R.id.store_list);
        mListAdapter=new Child3ListAdapter(getActivity());
        
        mListAdapter.setItemsClickListener(mOnItemsClickListener);//设置item内部点击事件监听器。
        
        mListView.setListViewAdapter(mListAdapter);
        mListView.setCallback(mPllvCallback);
        
        BitmapUtils bitmapUtils=MainApplication.getGlobalBitmapUtils1(R.drawable.default_left_side);
        PauseOnScrollListener listener=new PauseOnScrollListener(bitmapUtils, true, true);
        // Lets the shared BitmapUtils pause image loading while the list scrolls.
        mListView.setListViewScrollListener(listener);
        
        ListView listView=mListView.getInnerListView();
        setListViewStyle(listView);
        
        addHeaderView();
        
        
        // Triggers the first loadPage call, which requests page 1.
        mListView.startLoading();

    }
	
	/**
	 * 发布帖子
	 */
	private void gotoPublishPage() {

			// Does nothing while mTypeInfo is null or empty, for example before the first
			// successful load.
			if (mTypeInfo != null && !mTypeInfo.isEmpty()) {
				PublishActivity.startMe1(getActivity(), mTypeInfo);
			}
	}

	private void showPublishBtn(boolean isShow) {
		if(!isShow){
			btnPublish.setVisibility(View.INVISIBLE);
			mTopBar.getRightTextView().setVisibility(View.INVISIBLE);
		}else {
			btnPublish.setVisibility(View.VISIBLE);
			mTopBar.getRightTextView().setVisibility(View.VISIBLE);
		}
		
	}
	
	  private void setListViewStyle(ListView listView) {
			// 设置被选中的item的背景颜色
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
			int cor=getResources().getColor(R.color.color_common_bg);
			listView.setDivider(new ColorDrawable(cor));
			// The value is in pixels, so the gap between rows varies with screen density.
			listView.setDividerHeight(10);
			// 去掉旁边黑线的做法,android：scrollbars="none"
			listView.setVerticalScrollBarEnabled(false); 
			
	}
	  
	private void addHeaderView() {
        mListHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_main_fragment_store_list_header, null);
        mHeaderViewPager = (ChildViewPager1)mListHeaderView.findViewById(R.id.vp);
        // Hands the pager the header layout that contains it.
        mHeaderViewPager.setNestedpParent((ViewGroup) mHeaderViewPager.getParent());
        mHeaderViewPagerAdapter = new StoreViewPagerAdapter(getActivity(), mOnViewPagerItemClickListener);
        mHeaderViewPager.setAdapter(mHeaderViewPagerAdapter);
        mListView.addHeaderView(mListHeaderView);
	}
	
	/**
	 * Fills the header and the list from one parsed page, then tells the list view whether more
	 * pages may follow.
	 */
	private void addData(List<StoreTypeInfo> typeList,List<LifeInfo> lifelist) {
        // The header is hidden only when this page has no types and none are shown yet, so it
        // stays visible across later pages that lack types.
        if((typeList == null || typeList.size() <= 0) && mHeaderViewPagerAdapter.isEmpty())
        {
            mListHeaderView.setVisibility(View.GONE);
        }
        if(lifelist!=null){
            int pageCount = lifelist.size();
            // A page shorter than THE_PAGE_SIZE is treated as the end of the feed. A full page
            // allows another load.
            boolean bIsLastPage = pageCount < AppConstants.THE_PAGE_SIZE;
            mListAdapter.add(lifelist);
            mListView.afterPageLoaded(true, bIsLastPage);
        }
        else
        {
            // When there is no post list, the load still counts as successful and is marked last,
            // so no further page is requested.
            mListView.afterPageLoaded(true, true);
        }
        // Header pages are set only while the adapter is empty. In practice this happens on page
        // 0, after the clear in onSuccess, so later pages never replace the header.
        if(mHeaderViewPagerAdapter.isEmpty() && typeList != null && typeList.size() > 0)
        {
        	mHeaderViewPagerAdapter.setData(typeList);
            mListHeaderView.setVisibility(View.VISIBLE);
            mHeaderViewPagerAdapter.notifyDataSetChanged();
        }
        
        // The buttons are only ever shown here. Nothing in this class hides them again after init.
        if(!mHeaderViewPagerAdapter.isEmpty()){
        	showPublishBtn(true);
        }

	}
}
