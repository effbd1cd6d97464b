/*
 * Shows a paged list of LifeInfo posts for one user id, which is given through loadFriendInfo,
 * inside a LinearLayout that implements Child. Every constructor runs onCreate, which inflates the
 * list layout and connects the adapter, the paging callback and a scroll listener that pauses
 * image loading. loadFriendInfo stores the id and calls loadData, which empties the adapter and
 * calls startLoading. The list view's loadPage callback then requests a page with the user token
 * and the stored id. mRequestCallBack parses the reply and either appends the rows or reports
 * failure back to the list view, while taps open a detail screen or an image gallery.
 */
package com.mitenex.zhuji.page.main.homechildren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.mitenex.zhuji.adapter.Child3ListAdapter;
import com.mitenex.zhuji.adapter.HomeViewPagerAdapter;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.LifeInfo;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.LifeInfoParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.test.imagegallery.GalleryUrlActivity;
import com.xh.af.listview.PageLoadListView;

import java.util.ArrayList;
import java.util.List;

public class ChildTemplate13 extends LinearLayout implements Child {

	private Context mContext = null;
	private PageLoadListView mListView = null;
	private Child3ListAdapter mListAdapter = null;
	/**
	 * Id sent with every page request. It stays null until loadFriendInfo is called and is never
	 * cleared afterwards.
	 */
	private String mFUID = null;

	public ChildTemplate13(Context context) {
		super(context);
		this.mContext = context;
		onCreate();
	}

	public ChildTemplate13(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		onCreate();
	}

	@SuppressLint("NewApi")
	public ChildTemplate13(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		onCreate();
	}

	/**
	 * Call this before rows are wanted, because getRemoteData sends whatever mFUID holds. loadData
	 * gets null because this view's loadData ignores its argument.
	 */
	public void loadFriendInfo(String fuid) {
		this.mFUID = fuid;
		loadData(null);
	}

	@Override
	public void onCreate() {
		// Inflating with this view as root attaches the layout to it, so findViewById searches the
		// newly inflated tree.
		mListView = (PageLoadListView) LayoutInflater.from(mContext).inflate(R.layout.activity_main_fragment_home_child2, this)
				.findViewById(R.id.child2_list);

		mListAdapter = new Child3ListAdapter(mContext);
		mListAdapter.setItemsClickListener(mOnItemsClickListener);

		mListView.setListViewAdapter(mListAdapter);
		mListView.setCallback(mPllvCallback);
		ListView lv = mListView.getInnerListView();
		setListViewStyle(lv);

		BitmapUtils bitmaputils1 = MainApplication.getGlobalBitmapUtils1(R.drawable.default_left_side);
		// The two flags pause image loading while the list scrolls and while it flings.
		PauseOnScrollListener posl1 = new PauseOnScrollListener(bitmaputils1, true, true);
		mListView.setListViewScrollListener(posl1);
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onRefresh() {
	}

	private void setListViewStyle(ListView lv) {
		// A transparent selector hides the press highlight. Rows are separated by a 10-pixel
		// divider in the common background colour.
		lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		int color = mContext.getResources().getColor(R.color.color_common_bg);
		lv.setDivider(new ColorDrawable(color));
		lv.setDividerHeight(10);
		lv.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void loadData(HomeViewPagerAdapter.HomeTypeExt hte) {
		// get data
		mListAdapter.clear();
		mListView.startLoading();
	}

	private void getRemoteData(int pageIndex) {
		String token = UserInfo.getToken(mContext);
		HttpRemoteCall.getHerInfo(token, mFUID, pageIndex, mRequestCallBack);
	}

	private PageLoadListView.IPllvCallbak mPllvCallback = new PageLoadListView.IPllvCallbak() {
		@Override
		public void loadPage(PageLoadListView view, BaseAdapter listviewAdapter, int pageindex) {
			// The request gets one more than the view's page index, so page index 0 is requested
			// as page 1.
			getRemoteData(pageindex + 1);
		}

		@Override
		public void listItemClick(PageLoadListView view, BaseAdapter listviewAdapter, AdapterView<?> parent,
				View clickedView, int position, long id) {
			// position counts header views, so they are subtracted. With one header, position 3
			// maps to adapter row 2.
			int headerCount = view.getInnerListView().getHeaderViewsCount();
			int index = position - headerCount;
			LifeInfo info = mListAdapter.getData(index);
			HomeDetailActivity.startMe(mContext, "1", info);
		}

		@Override
		public void loadCachePage(PageLoadListView view, BaseAdapter listviewAdapter) {
		}
	};

	private RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException exception, String msg) {
			// 载入数据失败事件
			mListView.afterPageLoaded(false, false);
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			// 载入数据成功事件
			String r = response.result;
			DataEntry<List<LifeInfo>> entry = LifeInfoParser._parse(r, MainApplication.mGlobalUserLoginStatuFilter);
			// A null parse result, a null entity and an unsuccessful response are all routed to
			// onFailure. The list view is then told afterPageLoaded(false, false), just as for a
			// network error.
			if (entry != null && entry.getEntity() != null && entry.isReponseSuccess()) {
				List<LifeInfo> lifeInfos = entry.getEntity();
				addListData(lifeInfos);
			} else {
				this.onFailure(null, null);
			}
		}
	};
	
	/**
	 * 根据返回的数据添加到列表中
	 * 
	 * @param data
	 */
	private void addListData(List<LifeInfo> data) {
		if (data != null) {
			boolean isLastPage = false;
			// A reply shorter than THE_PAGE_SIZE marks the last page. With a page size of 10, a
			// reply of 7 rows sets isLastPage. A full reply of 10 does not, so one more request,
			// returning fewer rows, is needed to reach the end.
			if (data.size() < AppConstants.THE_PAGE_SIZE) {
				isLastPage = true;
			}
			// On page index 0 the new rows replace whatever the adapter holds instead of being
			// appended.
			if(mListView.getCurPageIndex()==0){
				mListAdapter.clear();
			}
			mListAdapter.add(data);
			mListView.afterPageLoaded(true, isLastPage);
		}
	}
	
	private Child3ListAdapter.OnItemsClickListener mOnItemsClickListener = new Child3ListAdapter.OnItemsClickListener() {

		@Override
		public void onReply(LifeInfo li) {
			
		}

		@Override
		public void onCollect(LifeInfo li) {
			
		}

		@Override
		public void onShare(LifeInfo li) {
			
		}

		@Override
		public void onImage1(LifeInfo li) {
			showImageGallery(0, li);
		}

		@Override
		public void onImage2(LifeInfo li) {
			showImageGallery(1, li);
		}

		@Override
		public void onImage3(LifeInfo li) {
			showImageGallery(2, li);
		}

		// index, from 0 to 2, picks the image shown first. The whole URL list is copied into a new
		// ArrayList for GalleryUrlActivity.startMe. A null item or an empty or null list opens
		// nothing.
		private void showImageGallery(int index, LifeInfo li) {
			if (li != null) {
				List<String> urls = li.mImagelist;
				if (urls != null && urls.size() > 0) {
					ArrayList<String> imageUrls = new ArrayList<String>(urls);
					GalleryUrlActivity.startMe(mContext, index, imageUrls);
				}
			}
		}

	};
}
