/*
 * Shows a paged list of nearby posts from the server, filtered by a store type picked from a popup
 * under the top bar. init wires the top bar, publish button and PageLoadListView, and reload
 * clears the adapter and asks the list view to load. The list view's loadPage callback calls
 * loadRemoteData, and mRequestCallBack parses one response for both the type list and the posts.
 * Replying is two-step: onReplyClicked records mCurrentLifeInfo and opens ReplyActivity, then
 * onActivityResult calls reply, whose callback appends the new comment to that same post.
 */
package com.mitenex.zhuji.page.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.SettingConfig;
import com.mitenex.zhuji.adapter.AroundListAdapter;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.LifeInfo;
import com.mitenex.zhuji.data.ReplyInfo;
import com.mitenex.zhuji.data.StoreTypeInfo;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.page.homepublish1.PublishActivity1;
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.LifeInfoParser;
import com.mitenex.zhuji.parser.dataparser.ReplyInfoParser;
import com.mitenex.zhuji.parser.dataparser.StoreTypeInfoParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.test.TypeSelectorView;
import com.mitenex.zhuji.test.reply.ReplyActivity;
import com.xh.af.CommonTopBar;
import com.xh.af.listview.PageLoadListView;
import com.xh.util.common.XUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the callbacks: mCurrentTypeID picks which posts are requested, mTypeInfo feeds
 * both the type popup and the publish page, and tempAll carries the previous items across a
 * refresh.
 */
public class AroundFragment extends Fragment {
	private CommonTopBar mTopBar = null;
	private PageLoadListView mListView = null;
	private AroundListAdapter mListAdapter = null;
	private Button btnPublish = null;
	
	// 类型信息
	private List<StoreTypeInfo> mTypeInfo = null;
	
	// 当前的类型ID
	public static final String TYPE_ID_ALL = "__all";
	/**
	 * Starts as the "all" sentinel. The sentinel is never sent to the server; loadRemoteData maps
	 * it to a null type. Only while it is selected does a response replace mTypeInfo.
	 */
	private String mCurrentTypeID = TYPE_ID_ALL;
	
	// 类型选择器
    private TypeSelectorView mTypeSelectorView = null;
    
    // 弹出框中显示的类型，与行号一一对应
    private List<StoreTypeInfo> mShownTypeInfo = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main_fragment_around, container, false);
		init(view);
		return view;
	}
	
	@Override
	public void onResume() {
		// refresh runs before super.onResume and only reloads when a publish has succeeded since
		// the last check.
		refresh();
		super.onResume();
	}
	
	/**
	 * Does nothing until init has found the button. INVISIBLE keeps the button's space in the
	 * layout.
	 */
	public void showTakePhotoButton(Context context, boolean show) {
		if (btnPublish != null) {
			if (show) {
				btnPublish.setVisibility(View.VISIBLE);
			} else {
				btnPublish.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private void init(View root) {
		mTopBar = (CommonTopBar) root.findViewById(R.id.around_topbar);
		mTopBar.setLeftTopImage(getResources().getDrawable(R.drawable.publish));
		mTopBar.setBackButtonVisibility(View.INVISIBLE);
		// The top bar's back-click callback opens the publish page, the same action as btnPublish.
		mTopBar.set(getString(R.string.app_page_around), new CommonTopBar.CTBClickListner() {
            
            @Override
            public void onCTBBackClick() {
            	gotoPublishPage(); // 跳去photo
            }
        });
		// The right text view is emptied and given an icon, so it acts as the button that opens
		// the type popup.
		mTopBar.getRightTextView().setText("");
		mTopBar.getRightTextView().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.more));
		mTopBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View view) {
				showTypeSelector(); // 跳去type selector page
            }
        });
		
		// 发布
		btnPublish = (Button) root.findViewById(R.id.btn_publish);
		btnPublish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gotoPublishPage(); // 跳去photo
			}
		});
		
		// Hidden until a response brings a non-empty type list; see mRequestCallBack.
		showMoreBtn(false);
		
		mListView = (PageLoadListView) root.findViewById(R.id.around_list);
		mListAdapter = new AroundListAdapter(getActivity());
		mListAdapter.setItemsClickListener(mOnListItemClickEventCallback);
		mListView.setListViewAdapter(mListAdapter);
		mListView.setCallback(mPllvCallback);
		
		// 自定义PageLoadListView中的listview的滚动监听器
		BitmapUtils bitmaputils1 = MainApplication
		        .getGlobalBitmapUtils1(R.drawable.default_left_side);
		// The two true flags make xUtils pause image loading while the list scrolls and while it
		// flings.
		PauseOnScrollListener posl1 = new PauseOnScrollListener(bitmaputils1, true, true);
		mListView.setListViewScrollListener(posl1);
		
		ListView lv = mListView.getInnerListView();
		setListViewStyle(lv);
		
		// The first page is requested as soon as the views are wired.
		reload();
	}
	
	private void setListViewStyle(ListView lv) {
		// A transparent colour, so pressed rows show no highlight.
		lv.setSelector(new ColorDrawable(0));
		
        int color = this.getResources().getColor(R.color.color_common_bg);
		lv.setDivider(new ColorDrawable(color));
		// Rows are separated by a 10-pixel band in the page background colour.
		lv.setDividerHeight(10);
		
		lv.setVerticalScrollBarEnabled(false);
	}
	
	/**
	 * The popup is created once and reused. Each call rebuilds mShownTypeInfo from mTypeInfo,
	 * skipping entries with an empty name or fid, so a popup row index matches mShownTypeInfo and
	 * not mTypeInfo. Example: [全部, A with empty fid, B] gives rows ["全部", "B"], and row 1 selects
	 * B. If no entry qualifies, nothing is shown.
	 */
	private void showTypeSelector() {
		if (mTypeSelectorView == null) {
			mTypeSelectorView = new TypeSelectorView(getActivity(), 
			        mTopBar, mTypeClickListener);
            mTypeSelectorView.setBackgroundDrawable(new BitmapDrawable());
		}
		
		// 准备数据
		List<String> list = null;
		mShownTypeInfo = new ArrayList<StoreTypeInfo>();
		
		for (int i=0; (mTypeInfo != null) && (i < mTypeInfo.size()); i++) {
			StoreTypeInfo sti = mTypeInfo.get(i);
			if ((sti != null) && (!XUtils.isStrEmpty(sti.mName)) && (!XUtils.isStrEmpty(sti.mFid))) {
				if (list == null) {
					list = new ArrayList<String>();
				}
				
				list.add(sti.mName);
				mShownTypeInfo.add(sti);
			}
		}
		
		if ((list != null) && (list.size() > 0)) {
			int w2 = mTopBar.getWidth();//获取下方控件宽度
			
			// 设置数据源并出现
			mTypeSelectorView.createPop("选择分类", list, w2);
			mTypeSelectorView.setOutsideTouchable(true);
			mTypeSelectorView.setFocusable(true); 

			int w1 = mTypeSelectorView.getWidth();//获取弹出框宽度
			// Centres the popup under the bar. For example, a 720-wide bar and a 600-wide popup
			// give a margin of 60, which is used as both the x and the y offset.
			int margin = (w2 - w1) / 2;
			mTypeSelectorView.showAsDropDown(mTopBar, margin, margin);

	        // Dismissing by any route restores full brightness; showing the popup dims the window
	        // to 0.7.
	        mTypeSelectorView.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					setBackgroundAlpha(1.0f); 
				}
			});
			
	        setBackgroundAlpha(0.7f);
		}
	}
	
	//透明度. 0.0f-1.0f
	public void setBackgroundAlpha(final float bgAlpha) {
		// Applied 100 ms later on the top bar's handler. By then the fragment may be detached,
		// hence the null check on the activity.
		mTopBar.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getActivity() == null) {
					return;
				}
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes(); 
				lp.alpha = bgAlpha;    
				getActivity().getWindow().setAttributes(lp);
			}
		}, 100L);
	}

	// 选择类型
	private TypeSelectorView.OnTypeClickListener mTypeClickListener = new TypeSelectorView.OnTypeClickListener() {
		@Override
        public void onTypeClick(int pos) {
			// The popup closes on every click, even one outside the range.
			mTypeSelectorView.dismiss();
			
			if ((mShownTypeInfo != null) && (pos >= 0) && (pos < mShownTypeInfo.size())) {
				StoreTypeInfo sti = mShownTypeInfo.get(pos);
				// Picking the type already shown does not reload.
				if ((sti != null) && (!XUtils.isStrEmpty(sti.mFid)) && (!mCurrentTypeID.equals(sti.mFid))) {
					mCurrentTypeID = sti.mFid;
					reload();
				}
			}
        }
	};
	
	private void gotoPublishPage() {
    	String token = UserInfo.getToken(getActivity());
    	// Without a login token the user is sent to login instead. Otherwise the publish page
    	// receives mTypeInfo, including the prepended 全部 entry when one was added.
    	if (XUtils.isStrEmpty(token)) {
    		LoginActivity.startMe(getActivity());
    	} else {
      		PublishActivity1.startMe1(getActivity(), mTypeInfo); // 跳去photo
    	}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only this request and result code pair with action "0" posts a reply; the typed text
		// comes from extra "kis".
		if ((requestCode == 128) 
				&& (resultCode == 129)) {
			String action = data.getStringExtra("ka");
			String strInput = data.getStringExtra("kis");
			if ("0".equals(action)){
				// 回复
				reply(strInput);
			}
		}
	}
	
	// 当前的生活帖子，用于回复
	private LifeInfo mCurrentLifeInfo = null;
	/**
	 * Relies on mCurrentLifeInfo having been set by onReplyClicked before the reply page opened.
	 * Empty input posts nothing and shows no progress HUD.
	 */
	private void reply(String strInput) {
		if (!XUtils.isStrEmpty(strInput)) {
			((MainActivity)getActivity()).showProgressHUD("发布中...");
			final String tid = mCurrentLifeInfo.mTid;
			final String token = UserInfo.getToken(getActivity());
	    	HttpRemoteCall.postReply(token, tid, strInput, "", mPostReplyCallBack);
		}
	}
	
	private AroundListAdapter.OnItemEventCallback mOnListItemClickEventCallback = new AroundListAdapter.OnItemEventCallback() {
		
		@Override
		public void onReplyClicked(LifeInfo li) {
			String token = UserInfo.getToken(getActivity());
			if (XUtils.isStrEmpty(token)) {
				LoginActivity.startMe(getActivity());
			} else {
				// 回复
		    	if (li != null) {
		    		// Recorded first so that the later result knows which post the reply belongs
		    		// to.
		    		mCurrentLifeInfo = li;
		    		ReplyActivity.startMe(AroundFragment.this, getActivity(), false);
		    	}
			}
		}
	};
	
	/**
	 * Snapshot of the list taken by refresh; loadCachePage adds it back once.
	 */
	private List<LifeInfo> tempAll = null;
	private PageLoadListView.IPllvCallbak mPllvCallback = new PageLoadListView.IPllvCallbak() {
		@Override
		public void loadPage(PageLoadListView view, BaseAdapter listviewAdapter, int pageindex) {
			// The list view counts pages from 0 and the server from 1, so index 0 requests page 1.
			loadRemoteData(mCurrentTypeID, pageindex + 1);
		}

		@Override
		public void listItemClick(PageLoadListView view, BaseAdapter listviewAdapter,
				AdapterView<?> parent, View itemView, int position, long id) {
			// 跳转到帖子详情界面
			int headerCount = view.getInnerListView().getHeaderViewsCount();
			// Header rows shift positions. For example, position 3 with one header is data index
			// 2.
			int index = position - headerCount;
			LifeInfo lifeInfo = mListAdapter.getData(index);
			HomeDetailActivity.startMe(getActivity(), "1", lifeInfo);
		}
		
		@Override
		public void loadCachePage(PageLoadListView view, BaseAdapter listviewAdapter) {
			AroundListAdapter adapter = (AroundListAdapter) listviewAdapter;
			if (adapter != null) {
				if ((tempAll != null) && (tempAll.size() > 0)) {
					adapter.add(tempAll);			
				}
			}
			// Cleared in every case, so cached items are re-added at most once per refresh.
			tempAll = null;
		}
	};
	
	private RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>() {
        @Override
        public void onFailure(HttpException exception, String message) {
        	// Tells the list view the page failed, so it can stop its loading state.
        	mListView.afterPageLoaded(false, false);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
        	// The same text is parsed twice: once for the type list and once for the posts.
        	String responseText = responseInfo.result;
        	
    		// 填充分类列表
			DataEntry<List<StoreTypeInfo>> de0 = StoreTypeInfoParser._parse(responseText);
			// The type list is replaced only while unfiltered and after a successful parse, and
			// only on the first page or when the list is non-empty. Later pages without type data
			// therefore keep the existing list.
			if ( TYPE_ID_ALL.equals(mCurrentTypeID)
	             && (de0 != null) && de0.isReponseSuccess()
	             && (mListView.getCurPageIndex() == 0 || (de0.getEntity() != null && de0.getEntity().size() > 0))) {
				mTypeInfo = de0.getEntity();
				if ((mTypeInfo != null) && (mTypeInfo.size() > 0)) {
	            	showMoreBtn(true); // 显示更多
					showTakePhotoButton(getActivity(), true); // 显示拍照
					
					// 手动填入一项 "全部"
    	        	StoreTypeInfo sti = new StoreTypeInfo();
    	        	sti.mFid = TYPE_ID_ALL;
    	        	sti.mName = "全部";
	                // The synthetic 全部 entry carries TYPE_ID_ALL at index 0, so choosing it
	                // returns to the unfiltered list.
	                mTypeInfo.add(0, sti);
				} else {
	            	showMoreBtn(false); // 不显示更多
					showTakePhotoButton(getActivity(), false);
				}
			}
    		
        	boolean lastPage = false;
    		DataEntry<List<LifeInfo>> de = LifeInfoParser._parse(responseText, null);
    		if ((de != null) && de.isReponseSuccess()) {
    			List<LifeInfo> li = de.getEntity();
    			if (li == null) {
    				// A successful status with no post list is handled like a network failure.
    				onFailure(null, null);
    			} else {
    				// The first page replaces the content; later pages append.
    				if (mListView.getCurPageIndex() == 0) {
    					mListAdapter.clear();
    				}
    				mListAdapter.add(li);
    				
    				// A short page ends paging. A page of exactly the page size leaves paging
    				// open, and the next request decides.
    				if (li.size() < AppConstants.THE_PAGE_SIZE) { // 设置标志，说明已经是最后一页
    					lastPage = true;
    				}
    				
    				mListView.afterPageLoaded(true, lastPage);
    			}
    		} else {
				onFailure(null, null);
            }
        }
	};
	
	// 回复
	private RequestCallBack<String> mPostReplyCallBack = new RequestCallBack<String>() {
        @Override
        public void onFailure(HttpException exception, String message) {
        	if (getActivity() == null) {
        		return;
        	}
        	((MainActivity)getActivity()).hideProgressHUD();
        	((MainActivity)getActivity()).showToast("发布失败了...");
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
        	if (getActivity() == null) {
        		return;
        	}
        	((MainActivity)getActivity()).hideProgressHUD();
        	String resultText = responseInfo.result;
    		DataEntry<List<ReplyInfo>> de = ReplyInfoParser._parse(resultText, MainApplication.mGlobalUserLoginStatuFilter);
    		if ((de != null) && de.isReponseSuccess()) {
    			((MainActivity)getActivity()).showToast("发布成功");
    			
    			List<ReplyInfo> list = de.getEntity();
    			if (list != null && list.size() > 0) {
    				// Only the first returned reply is used, formatted as "author:message".
    				String replyText = list.get(0).mAuthor + ":" + list.get(0).mMessage;
    				List<String> myReplys = mCurrentLifeInfo.mMyComments;
					if (myReplys == null) {
						mCurrentLifeInfo.mMyComments = new ArrayList<String>();
					}
					// The comment is shown by appending it to the post locally and notifying the
					// adapter, without reloading from the server.
					mCurrentLifeInfo.mMyComments.add(replyText);
					
					// 通知adapter更新
					mListAdapter.notifyDataSetChanged();
    			}
    		} else {
                // When posting is forbidden, the server's own message is shown instead of the
                // generic failure toast.
                if(de != null && de.isForbidPublishing()){
                    ((MainActivity)getActivity()).showToast(de.getMessage());
                }else{
                    onFailure(null, null);
                }
    		}
        }
	};
	
	private void showMoreBtn(boolean show) {
		if (!show) {
			mTopBar.getRightTextView().setVisibility(View.INVISIBLE);
		} else {
			mTopBar.getRightTextView().setVisibility(View.VISIBLE);
		}
	} 
	
	private void refresh() {
		// 是否需要refresh
		boolean needRefresh = SettingConfig.hasAroundTopicPublishedSuccessfully(getActivity());
		if (needRefresh) {
			SettingConfig.setAroundTopicPublishingStatu(getActivity(), false);
			if ((mListAdapter != null) && (mListView != null)) {
				tempAll = new ArrayList<LifeInfo>();
				if (mListAdapter.getCount() > 0) {
					// Copied before reload clears the adapter.
					tempAll.addAll(mListAdapter.getData());
				}
				reload();
			}
		}
	}
	
	/**
	 * Does nothing until init has created the list view and adapter.
	 */
	private void reload() {
		if ((mListView != null) && (mListAdapter != null)) {
			mListAdapter.clear();
			mListView.startLoading();
		}
	}
	
	private void loadRemoteData(String id, int page) {
		// An empty id sends no request.
		if (!XUtils.isStrEmpty(id)) {
			if (TYPE_ID_ALL.equals(id)) {
				HttpRemoteCall.getAroundInfo(null, page, mRequestCallBack);
				
			} else {
				HttpRemoteCall.getAroundInfo(id, page, mRequestCallBack);
			}
		}
	}
}
