/*
 * Runs a search screen with two modes: posts and users. Each edit of the input text clears the
 * list for the active mode and starts it loading. Each page is fetched over HTTP, parsed, and
 * appended to that mode's adapter. mSearchType decides which list is shown, which adapter is
 * cleared, and how the hint reads. A reply that comes back after the text has changed is thrown
 * away. From user results, following someone or opening their profile needs a stored token;
 * without one the login screen opens instead.
 */
package com.mitenex.zhuji.page.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapter.Child3ListAdapter;
import com.mitenex.zhuji.adapter.SearchedPeopleListAdapter;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.LifeInfo;
import com.mitenex.zhuji.data.SearchedPeopleInfo;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.page.usercenter.AboutHerActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.Life1InfoParser;
import com.mitenex.zhuji.parser.dataparser.SearchedPeopleInfoParser;
import com.mitenex.zhuji.parser.dataparser.SimpleParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.test.imagegallery.GalleryUrlActivity;
import com.xh.af.CommonTopBar;
import com.xh.af.listview.PageLoadListView;
import com.xh.util.common.XUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private static final int SEARCH_TYPE_TOPIC = 0;
	private static final int SEARCH_TYPE_PEOPLE = 1;
	
	public static void startMe(Context context) {
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
	}

	private CommonTopBar mCommontopbar = null;
	private EditText etInput = null;
	private Button btnDelete = null;
	private View vType = null;
	
	/**
	 * Holds SEARCH_TYPE_TOPIC or SEARCH_TYPE_PEOPLE. It starts at 0, so the screen opens in post
	 * mode.
	 */
	private int mSearchType = 0;
	private Button btnSearchTopic = null;
	private Button btnSearchPeople = null;
	
	private PageLoadListView mSearchTopicList = null;
	private Child3ListAdapter mTopicListAdapter = null;
	
	private PageLoadListView mSearchPeopleList = null;
	private SearchedPeopleListAdapter mPeopleListAdapter = null;
	/**
	 * The user whose follow button was tapped last. onConcern sets it just before calling
	 * toBeFriends, which reads the uid from it.
	 */
	private SearchedPeopleInfo mCurrentSearchedPeopleInfo = null;
	
	/**
	 * Only the three image callbacks act. Each passes the slot index, 0 to 2, of the tapped
	 * thumbnail, so the gallery opens on that image.
	 */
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

        // Does nothing when the post is null or has no image URLs. Otherwise it copies the URLs
        // into a new ArrayList for the gallery, starting at the given index.
        private void showImageGallery(int index,LifeInfo li) {
            if(li != null) {
                List<String> urls = li.mImagelist;
                if (urls != null && urls.size() > 0) {
                    ArrayList<String> imageUrls = new ArrayList<String>(urls);
                    GalleryUrlActivity.startMe(SearchActivity.this, index, imageUrls);
                }
            }
        }
    };
	
	private SearchedPeopleListAdapter.OnBtnClickListener mOnBtnClickListener = new SearchedPeopleListAdapter.OnBtnClickListener() {
		
		@Override
		public void onConcern(SearchedPeopleInfo ci) {
			if (ci != null) {
				mCurrentSearchedPeopleInfo = ci;
				toBeFriends();
			}
		}

		// Opening the profile needs a login. With an empty token the login screen opens instead,
		// and the profile is not opened afterwards.
		@Override
		public void onAbout(SearchedPeopleInfo ci) {
			if (ci != null) {
			    String token = UserInfo.getToken(SearchActivity.this);
			    if (XUtils.isStrEmpty(token)) {
			        LoginActivity.startMe(SearchActivity.this);
			    } else {
			        AboutHerActivity.startMe(SearchActivity.this, ci.mUid);
                }
			}
		}
		
	};
	
	private PageLoadListView.IPllvCallbak mPllvTopicCallback = new PageLoadListView.IPllvCallbak() {
		
		@Override
		public void loadPage(PageLoadListView lv, BaseAdapter adapter, int pageIndex) {
		   // The list's page index counts from 0 while the request counts from 1, so index 0 asks
		   // for page 1. searchTopic compares against page 1 to detect a first page.
		   searchTopic(pageIndex + 1);
		}
		
		@Override
		public void listItemClick(PageLoadListView lv, BaseAdapter adapter,
				AdapterView<?> parent, View view, int position, long id) {
            // The position includes any header rows of the inner ListView. For example, with one
            // header, position 3 maps to adapter index 2.
            int headerCount = lv.getInnerListView().getHeaderViewsCount();
            int index = position - headerCount;
            LifeInfo r = mTopicListAdapter.getData(index);
            HomeDetailActivity.startMe(SearchActivity.this, "1", r);
		}
		
		@Override
		public void loadCachePage(PageLoadListView lv, BaseAdapter adapter) {
		}
	};
	
	private PageLoadListView.IPllvCallbak mPllvPeopleCallback = new PageLoadListView.IPllvCallbak() {
		
		@Override
		public void loadPage(PageLoadListView lv, BaseAdapter adapter, int pageIndex) {
		   // Same offset as the post list: list index 0 becomes request page 1.
		   searchPeople(pageIndex + 1);
		}
		
		@Override
		public void listItemClick(PageLoadListView lv, BaseAdapter adapter,
				AdapterView<?> parent, View view, int position, long id) {
		}
		
		@Override
		public void loadCachePage(PageLoadListView lv, BaseAdapter adapter) {
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		init();
	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard before finishing so it does not stay on screen after the activity
		// closes. The top bar's back button routes here too.
		hideSoftInput();
		
		finish();
	}
	
	private void init() {
		mCommontopbar = (CommonTopBar) findViewById(R.id.topbar);
		// Back in the top bar goes through onBackPressed so both exits hide the keyboard the same
		// way.
		mCommontopbar.set("搜索", new CommonTopBar.CTBClickListner() {
			@Override
			public void onCTBBackClick() {
				onBackPressed();
			}
		});
		
		etInput = (EditText) findViewById(R.id.et_input);
		etInput.addTextChangedListener(new EditChangedListener());
		etInput.requestFocus();
		showSoftInput(etInput, 1000);
		etInput.setEnabled(true);
		
		mSearchTopicList = (PageLoadListView) findViewById(R.id.search_topic_list);
		mTopicListAdapter = new Child3ListAdapter(this);
        mTopicListAdapter.setItemsClickListener(mOnItemsClickListener);
		mSearchTopicList.setListViewAdapter(mTopicListAdapter);
		mSearchTopicList.setCallback(mPllvTopicCallback);
		// Only the post list gets the divider styling; the user list below sets just a transparent
		// selector and no scroll bar.
		setListViewStyle(mSearchTopicList.getInnerListView());
		
		mSearchPeopleList = (PageLoadListView) findViewById(R.id.search_people_list);
		mPeopleListAdapter = new SearchedPeopleListAdapter(this, mOnBtnClickListener);
		mSearchPeopleList.setListViewAdapter(mPeopleListAdapter);
		mSearchPeopleList.setCallback(mPllvPeopleCallback);
		mSearchPeopleList.getInnerListView().setSelector(new ColorDrawable(0));
		mSearchPeopleList.getInnerListView().setVerticalScrollBarEnabled(false);
		
		btnDelete = (Button) findViewById(R.id.ib_delete);
		btnDelete.setOnClickListener(this);
		
		vType = findViewById(R.id.ll_type);
		
		btnSearchTopic = (Button) findViewById(R.id.btn_search_content);
		btnSearchTopic.setOnClickListener(this);
		
		btnSearchPeople = (Button) findViewById(R.id.btn_search_people);
		btnSearchPeople.setOnClickListener(this);
		
		// Shows the mode's colors, hint and list once all views exist. It must come last because
		// it touches both buttons, etInput and both lists.
		setSearchTypeButtonStatu();
	}
	
	/**
	 * ColorDrawable(0) has zero alpha, so pressed rows show no highlight. The 10-pixel divider in
	 * the common background color acts as a gap between cards.
	 */
	private void setListViewStyle(ListView lv) {
		lv.setSelector(new ColorDrawable(0));
		int color = getResources().getColor(R.color.color_common_bg);
		lv.setDivider(new ColorDrawable(color));
		lv.setDividerHeight(10);
		lv.setVerticalScrollBarEnabled(false);
	}
	
	/**
	 * The deep red marks the active mode's button and plain red the other. Exactly one of the two
	 * lists is visible afterwards.
	 */
	private void setSearchTypeButtonStatu() {
		int reddeep = getResources().getColor(R.color.red_deep);
		int red = getResources().getColor(R.color.red);
		if (mSearchType == SEARCH_TYPE_TOPIC) {
			btnSearchTopic.setBackgroundColor(reddeep);
			btnSearchPeople.setBackgroundColor(red);
			etInput.setHint("请输入帖子关键字");
			
			mSearchPeopleList.setVisibility(View.GONE);
			mSearchTopicList.setVisibility(View.VISIBLE);
		} else {
			btnSearchTopic.setBackgroundColor(red);
			btnSearchPeople.setBackgroundColor(reddeep);
			etInput.setHint("请输入用户关键字");
			
			mSearchPeopleList.setVisibility(View.VISIBLE);
			mSearchTopicList.setVisibility(View.GONE);
		}
	}
	
	private class EditChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Fires on every edit, so each keystroke restarts the search. Overlapping replies are
			// sorted out by the text check in searchTopic and searchPeople.
			if (s != null) {
				String input = s.toString();
				// Empty text, also reached through the delete button, shows the mode selector
				// again and empties only the active mode's list.
				if (XUtils.isStrEmpty(input)) {
					btnDelete.setVisibility(View.INVISIBLE);
					if (mSearchType == SEARCH_TYPE_TOPIC) {
						mTopicListAdapter.clear();
						mTopicListAdapter.notifyDataSetChanged();
					} else if (mSearchType == SEARCH_TYPE_PEOPLE) {
						mPeopleListAdapter.clear();
						mPeopleListAdapter.notifyDataSetChanged();
					}
					vType.setVisibility(View.VISIBLE);
				} else {
					// Non-empty text hides the mode selector and clears old results before loading
					// starts. Only the list for the current mode is reloaded.
					vType.setVisibility(View.GONE);
					btnDelete.setVisibility(View.VISIBLE);
					if (mSearchType == SEARCH_TYPE_TOPIC) {
						mTopicListAdapter.clear();
						mSearchTopicList.startLoading();
					} else if (mSearchType == SEARCH_TYPE_PEOPLE) {
						mPeopleListAdapter.clear();
						mSearchPeopleList.startLoading();
					}
				}
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		// Tapping the mode that is already active does nothing. Switching clears the newly chosen
		// list but does not start a search; the next edit of the text does.
		if (v.getId() == btnSearchTopic.getId()) {
			if (mSearchType != SEARCH_TYPE_TOPIC) {
				mSearchType = SEARCH_TYPE_TOPIC;
				setSearchTypeButtonStatu();
				
				mTopicListAdapter.clear();
				mTopicListAdapter.notifyDataSetChanged();
			}
		} else if (v.getId() == btnSearchPeople.getId()) {
			if (mSearchType != SEARCH_TYPE_PEOPLE) {
				mSearchType = SEARCH_TYPE_PEOPLE;
				setSearchTypeButtonStatu();
				
				mPeopleListAdapter.clear();
				mPeopleListAdapter.notifyDataSetChanged();
			}
		} else if (v.getId() == btnDelete.getId()) {
			// Setting empty text fires afterTextChanged, which hides this button and clears the
			// results.
			etInput.setText("");
		}
	}
	
	private void toBeFriends() {
		// Does nothing without a selected user or uid. Without a token it sends the user to log in
		// instead of following.
		if (mCurrentSearchedPeopleInfo != null && !XUtils.isStrEmpty(mCurrentSearchedPeopleInfo.mUid)) {
		    String token = UserInfo.getToken(this);
		    if (XUtils.isStrEmpty(token)) {
                LoginActivity.startMe(this);
		    } else {
		        showProgressHUD("关注TA...");
		        // The progress HUD is hidden in both callbacks, so it closes whether the request
		        // succeeds or fails. Any failure from the request shows the timeout toast.
		        HttpRemoteCall.concern(token, mCurrentSearchedPeopleInfo.mUid, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        hideProgressHUD();
                        showToast("连接超时");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        hideProgressHUD();
                        // Follow counts as done only when the parsed entry exists and reports
                        // success. An unparseable reply shows the failure toast.
                        DataEntry de = SimpleParser._parse(response.result, MainApplication.mGlobalUserLoginStatuFilter);
                        if(de != null && de.isReponseSuccess()) {
                            showToast("已关注");
                        } else {
                            showToast("关注失败");
                        }
                    }
                    
                });
		    }
		}
	}
	
	private void searchTopic(final int page) {
	    // The text is captured at request time so the reply can be matched against what the field
	    // shows when it arrives.
	    final String input = etInput.getText().toString();
	    HttpRemoteCall.searchTopic(input, page, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // A mismatch means the user typed again. For pages after the first, the reply is
                // simply dropped.
                if (!input.equals(etInput.getText().toString())) {
                    // The list starts no load for newer text while this one runs, so the first
                    // page is asked for again with the text now shown.
                    if (page == 1 && etInput.length() > 0) {
                        searchTopic(page);
                    } else if (page == 1) {
                        // When the field is now empty, the first-page load is closed as successful
                        // and last. This keeps the list from staying in a loading state.
                        mSearchTopicList.afterPageLoaded(true, true);
                    }
                    return;
                }
                String r = response.result;
                DataEntry<List<LifeInfo>> de  = Life1InfoParser._parse(r,MainApplication.mGlobalUserLoginStatuFilter);
                // A null entry, a null list or a failure flag is handed to onFailure, so the list
                // sees a failed load rather than an empty page.
                if (de != null && de.getEntity() != null && de.isReponseSuccess()) {
                    List<LifeInfo> entity = de.getEntity();
                    List<LifeInfo> data = de.getEntity();
                    // fewer than 20 results means no further page
                    boolean isLastPage = data.size() < AppConstants.THE_PAGE_SIZE;
                    // On the first page the adapter is cleared again before adding. This way the
                    // results replace any rows left from an earlier query instead of being
                    // appended to them.
                    if(mSearchTopicList.getCurPageIndex() == 0) {
                        mTopicListAdapter.clear();
                    }
                    mTopicListAdapter.add(data);
                    // isLastPage tells the list whether another loadPage call can follow.
                    mSearchTopicList.afterPageLoaded(true, isLastPage);
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Reports a failed, non-final load to the list. It is reached from network errors
                // and also from replies that fail to parse.
                mSearchTopicList.afterPageLoaded(false, false);
            }
            
        });
	}
	
	private void searchPeople(final int page) {
	    // Mirrors searchTopic for user results, using the same text check, page-1 retry and
	    // first-page clearing.
	    final String input = etInput.getText().toString();
	    HttpRemoteCall.searchPeople(input, page, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                if (!input.equals(etInput.getText().toString())) {
                    if (page == 1 && etInput.length() > 0) {
                        searchPeople(page);
                    } else if (page == 1) {
                        // Ends the first-page load when the field was emptied while the request
                        // ran.
                        mSearchPeopleList.afterPageLoaded(true, true);
                    }
                    return;
                }
                String r = response.result;
                // SearchedPeopleInfoParser turns the reply into user entries. The same global
                // login-status filter used for posts is passed along.
                DataEntry<List<SearchedPeopleInfo>> de  = SearchedPeopleInfoParser._parse(r,MainApplication.mGlobalUserLoginStatuFilter);
                if (de != null && de.getEntity() != null && de.isReponseSuccess()) {
                    List<SearchedPeopleInfo> entity = de.getEntity();
                    List<SearchedPeopleInfo> data = de.getEntity();
                    // fewer than 20 results means no further page
                    boolean isLastPage = data.size() < AppConstants.THE_PAGE_SIZE;
                    // Page index 0 means a fresh query, so old user rows are removed before the
                    // new ones are added.
                    if(mSearchPeopleList.getCurPageIndex() == 0) {
                        mPeopleListAdapter.clear();
                    }
                    mPeopleListAdapter.add(data);
                    mSearchPeopleList.afterPageLoaded(true, isLastPage);
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Used for both network errors and unparseable replies. It marks the load as
                // failed and not last.
                mSearchPeopleList.afterPageLoaded(false, false);
            }
            
        });
	}
}
