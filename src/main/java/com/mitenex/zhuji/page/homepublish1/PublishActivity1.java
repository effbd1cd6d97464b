/*
 * An Android screen for posting a topic that has a title, a category and up to nine images. On
 * creation it opens a multi-image picker at once, then builds an image grid and a category grid
 * from the HomeType list passed in the launching intent. Publishing checks the title and category,
 * uploads any picked images through ImagesUploadHelper, joins the returned image ids and posts the
 * topic. The response callback records the publishing status, then opens the new topic's detail
 * page and closes this screen. mItems, mTempPaths and the image adapter share state: each picker
 * result replaces mItems, and an "add" tile is appended while fewer than nine paths are picked.
 */
package com.mitenex.zhuji.page.homepublish1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.SettingConfig;
import com.mitenex.zhuji.data.HomeType;
import com.mitenex.zhuji.data.ImageUploadInfo;
import com.mitenex.zhuji.data.ReplyInfo;
import com.mitenex.zhuji.data.StoreTypeInfo;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.page.homepublish.ImageGridAdapter;
import com.mitenex.zhuji.page.homepublish.ImageNode;
import com.mitenex.zhuji.page.homepublish.TypeGridAdapter;
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.ReplyInfoParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.remotecall.ImagesUploadHelper;
import com.xh.af.CommonTopBar;
import com.xh.util.common.XUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PublishActivity1 extends BaseActivity {
	
	/**
	 * Sent to the picker as max_select_count; once mTempPaths holds this many paths, no add tile
	 * is appended.
	 */
	private static final int MAX_IMAGE_COUNT = 9;
	/**
	 * Request code that onActivityResult matches to recognise picker results.
	 */
	private static final int REQUEST_IMAGE = 2;
	
	private CommonTopBar mCommontopbar = null;
	private EditText etTitle = null;
	
	private GridView mGridView = null;
	private ImageGridAdapter mGridViewAdapter = null;
	/**
	 * Backing list for ImageGridAdapter; picked images carry a uri and no thumb, while the add
	 * tile carries a thumb and no uri, which is how the click listener and getImagesSelectedUri
	 * tell them apart.
	 */
	private List<ImageNode> mItems = new ArrayList<ImageNode>();
	/**
	 * Paths last returned by the picker; passed back as default_list so a reopened picker starts
	 * with them checked, and trimmed when a tile is deleted.
	 */
	private ArrayList<String> mTempPaths = null;

	private GridView mTypeGridView = null;
	private TypeGridAdapter mTypeGridAdapter = null;
	/**
	 * Indexes match the name list given to TypeGridAdapter, so a grid position maps straight to an
	 * entry here.
	 */
	private List<Pair<String, String>> mTypes = null; // 左值是id，右值是name
	/**
	 * -1 means no category is chosen; getTypeSelectedID then returns "" and validation blocks
	 * publishing.
	 */
	private int mTypeSelectedIndex = -1;
	
	/**
	 * Result of the last successful image upload, read by uploadTopic to build the image id
	 * string.
	 */
	private List<ImageUploadInfo> mImagesUploadedInfo = null;
	
	/**
	 * Without a login token it opens the login screen instead. In both cases the publishing status
	 * is reset to false, so only a successful post later sets it true.
	 */
	private static void startMe(Context context, List<HomeType> types) {
		String token = UserInfo.getToken(context);
		if (XUtils.isStrEmpty(token)) {
			LoginActivity.startMe(context);
		}else {
			Intent intent = new Intent(context, PublishActivity1.class);
			if (types != null) {
				intent.putExtra(KEY_TYPES, (Serializable)types);
			}
			context.startActivity(intent);
		}
		SettingConfig.setAroundTopicPublishingStatu(context, false);
	}
	
	
	/**
	 * 将StoreTypeInfo列表转为一个占位分类下的子分类后启动
	 * @param context
	 */
	public static void startMe1(Context context, List<StoreTypeInfo> types) {
		// A null or empty list starts nothing; entries with an empty fid or the fid "__all" are
		// skipped, so fids "__all", "12", "" yield one child "12", and if every entry is skipped
		// the screen still opens with an empty category grid.
		if (types != null && types.size() > 0) {
			List<HomeType> ht = new ArrayList<HomeType>();
			HomeType h = new HomeType();
			// initTypes reads only the child types, never this parent's fid.
			h.mFid = "_id_place_hoder";
			h.mChildTypes = new ArrayList<HomeType.HomeChildType>();
			ht.add(h);
			for (int i = 0; i < types.size(); i++) {
				StoreTypeInfo sti = types.get(i);
				if (sti != null && !XUtils.isStrEmpty(sti.mFid) && !"__all".equals(sti.mFid)) {
					HomeType.HomeChildType hct = new HomeType.HomeChildType();
					hct.mFid = sti.mFid;
					hct.mName = sti.mName;
					h.mChildTypes.add(hct);
				}
			}
			startMe(context, ht);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_publish1);
		// The picker result arrives through onActivityResult after onCreate returns, by which time
		// init has created mGridViewAdapter, which addSelectedImagesToGridView needs.
		startImageSelector();
		init();
	}
	
	private void init() {
		mCommontopbar = (CommonTopBar) findViewById(R.id.topbar);
		mCommontopbar.set("发帖", new CommonTopBar.CTBClickListner() {
			
			@Override
			public void onCTBBackClick() {
				onBackPressed();
			}
		});
		mCommontopbar.getRightTextView().setText("发布");
		mCommontopbar.getRightTextView().setVisibility(View.VISIBLE);
		mCommontopbar.getRightTextView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				publish();
			}
		});

		etTitle = (EditText) findViewById(R.id.et_title);
		
		// Runs before the adapter is set, so the grid first shows only the add tile.
		addAddBtnToGridView();
		mGridView = (GridView) findViewById(R.id.imagegrid);
		mGridViewAdapter = new ImageGridAdapter(mItems, this);
		mGridView.setAdapter(mGridViewAdapter);
		mGridView.setOnItemClickListener(mImageGridItemClickListener);
		
		mTypeGridView = (GridView) findViewById(R.id.typegrid);
		
		mTypeGridAdapter = new TypeGridAdapter(this);
		mTypeGridAdapter.set(initTypes());
		mTypeGridView.setAdapter(mTypeGridAdapter);
		mTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onTypeClicked(view, position);
			}
		});
	}
	
	/**
	 * Updates item views directly: the clicked view is highlighted, and the previous one is reset
	 * only if it is on screen. getChildAt takes a position relative to the first visible item, so
	 * index 5 with first visible 3 is child 2. Clicking the selected item again does nothing, so a
	 * choice can't be cleared.
	 */
	private void onTypeClicked(View v, int pos) {
		if (mTypeSelectedIndex != pos) {
			TextView tv = (TextView) v.findViewById(R.id.tvType);
			tv.setBackgroundResource(R.drawable.shape_type_selected);
			
			// 上次选中的项，还原为未选状态
			View vPre = mTypeGridView.getChildAt(mTypeSelectedIndex - mTypeGridView.getFirstVisiblePosition());
			if (vPre != null) {
				tv = (TextView) vPre.findViewById(R.id.tvType);
				if (tv != null) {
					tv.setBackgroundResource(R.drawable.shape_type);
				}
			}
			mTypeSelectedIndex = pos;
		}
	}
	
	/**
	 * Yields the chosen category's id, or "" when nothing is chosen or the pair or its id is null.
	 */
	private String getTypeSelectedID() {
		String fid = "";
		if (mTypes != null && mTypeSelectedIndex >= 0 && mTypeSelectedIndex <= mTypes.size()) {
			Pair<String, String> p = mTypes.get(mTypeSelectedIndex);
			if (p == null) {
			}else {
				fid = p.first;
				if (fid == null) {
					fid = "";
				}
			}
		}
		return fid;
	}
	
	/**
	 * Keeps only nodes with a non-empty uri, which leaves out the add tile.
	 */
	private List<String> getImagesSelectedUri() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < mItems.size(); i++) {
			ImageNode in = mItems.get(i);
			String uri = in.uri;
			if (!XUtils.isStrEmpty(uri)) {
				list.add(uri);
			}
		}
		return list;
	}
	
	/**
	 * Flattens every parent's children into mTypes and returns their names in the same order;
	 * children with an empty fid or name, or named " 全部", are dropped, and a missing extra gives
	 * empty lists.
	 */
	private List<String> initTypes() {
        List<HomeType> naviTypes = (List<HomeType>) getIntent().getSerializableExtra(KEY_TYPES);
        List<String> types = new ArrayList<String>();
        mTypes = new ArrayList<Pair<String,String>>();
        for (int i = 0; naviTypes != null && i < naviTypes.size(); i++) {
        	HomeType ht = naviTypes.get(i);
        	if (ht != null) {
        		List<HomeType.HomeChildType> childTypes = ht.mChildTypes;
        		for (int j = 0; childTypes != null && j < childTypes.size(); j++) {
        			HomeType.HomeChildType c = childTypes.get(j);
        			if (c != null && !XUtils.isStrEmpty(c.mFid) &&
        					!XUtils.isStrEmpty(c.mName) && 
        					!" 全部".equals(c.mName)) {
						mTypes.add(Pair.create(c.mFid, c.mName));
						types.add(c.mName);
        			}
        		}
        	}
        }
		return types;
	}
	
	/**
	 * With no images picked, the callback runs at once with success and a null list, so the topic
	 * is posted without images. With no token, login opens, the progress indicator is hidden and
	 * the callback is never called.
	 */
	private void uploadImages(final ImagesUploadHelper.IIMagesUploadCallback callback) {
		List<String> list = getImagesSelectedUri();
		if (list != null && list.size() > 0) {
			String token = UserInfo.getToken(this);
			if (XUtils.isStrEmpty(token)) {
				LoginActivity.startMe(this);
				hideProgressHUD();
			}else {
				ImagesUploadHelper uploadHelper = new ImagesUploadHelper(token, list, callback);
				uploadHelper.post();
			}
		} else {
			callback.onUploaded(true, null);
		}
	}
	
	/**
	 * Image ids are joined with "|", skipping empty ones, so ids "a", "", "b" give "a|b"; the
	 * message body is always sent empty.
	 */
	private void uploadTopic() {
		String imgs = "";
		for (int i = 0; mImagesUploadedInfo != null && i < mImagesUploadedInfo.size(); i++) {
			String tmp = mImagesUploadedInfo.get(i).mID;
			if (!XUtils.isStrEmpty(tmp)) {
				if (XUtils.isStrEmpty(imgs)) {
					imgs = tmp;
				}else {
					imgs = imgs + "|" + tmp;
				}
			}
		}
		String token = UserInfo.getToken(this);
		String title = etTitle.getText().toString();
		String msg = "";
		String typeID = getTypeSelectedID();
		HttpRemoteCall.postPublish(token, typeID, title, 
				msg, imgs, mPublishCallBack);
	}
	
    /**
     * Nothing happens unless validation passes; the progress indicator is then hidden by whichever
     * callback ends the flow.
     */
    public void publish() {
    	if (hasAllInputInfoCompleted()) {
    		showProgressHUD("发布中...");
        	uploadImages(new ImagesUploadHelper.IIMagesUploadCallback() {
				@Override
				public void onUploaded(boolean success, List<ImageUploadInfo> imageUploadedInfo) {
					if (success) {
						mImagesUploadedInfo = imageUploadedInfo;
						uploadTopic();
					}else {
						hideProgressHUD();
						showToast("发布失败了...");
					}
				}
			});
    	}
    }
    
    /**
     * Checks the title first and the category second, showing a toast only for the first one
     * missing.
     */
    private boolean hasAllInputInfoCompleted() {
    	boolean completed = false;
    	String title = etTitle.getText().toString();
    	if (XUtils.isStrEmpty(title)) {
    		showToast("请填写标题");
    	}else {
    		String typeID = getTypeSelectedID();
    		if (XUtils.isStrEmpty(typeID)) {
    			showToast("请选择发布类型");
    		}else {
    			completed = true;
    		}
    	}
    	return completed;
    }
    
    /**
     * Hides progress in every outcome. A forbid-publishing response shows the server's message;
     * any other failed or unparsed response falls back to onFailure's generic toast.
     */
    private RequestCallBack<String> mPublishCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String message) {
			hideProgressHUD();
			showToast("发布失败了...");
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			hideProgressHUD();
			String result = response.result;
			DataEntry<List<ReplyInfo>> de = ReplyInfoParser._parse(result, MainApplication.mGlobalUserLoginStatuFilter);
			if (de!=null&&de.isReponseSuccess()) {
				showToast("帖子成功发布了");
				SettingConfig.setAroundTopicPublishingStatu(PublishActivity1.this, true);
				afterTopicPublishingSuccessfully(de.getEntity());
			} else {
				if (de != null && de.isForbidPublishing()) {
					showToast(de.getMessage());
				}else {
					// onFailure ignores its arguments, so passing nulls is harmless.
					onFailure(null, null);
				}
			}
		}
	};
	
	/**
	 * Opens the detail page for the first reply's tid, passing its message, when that tid is
	 * present; the screen finishes in every case.
	 */
	private void afterTopicPublishingSuccessfully(List<ReplyInfo> replies) {
		String tid;
		if (replies != null && replies.size() > 0) {
			ReplyInfo ri = replies.get(0);
			tid = ri == null ? null : ri.mTid;
			if (XUtils.isStrEmpty(tid)) {
				onBackPressed();
			}else {
				HomeDetailActivity.startMe1(this, tid, "", ri.mMessage);
				onBackPressed();								
			}
		}else {
			onBackPressed();
		}
	}
	
    /**
     * Appends the add tile at the end only while fewer than nine paths are picked and no tile with
     * a thumb already exists; that scan stops duplicates when this runs after a deletion.
     */
    private void addAddBtnToGridView() {
    	if (mTempPaths == null || mTempPaths.size() < MAX_IMAGE_COUNT) {
    		for (int i = 0; i < mItems.size(); i++) {
        		ImageNode in = mItems.get(i);
        		if (in != null && in.thumb != null) {
        			return;
        		}
        	}
        	ImageNode addBtn = new ImageNode();
        	Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.add);
        	addBtn.thumb = bmp;
        	addBtn.isFixed = true;
        	mItems.add(addBtn);
    	}
    }
    
    @Override
	public void onBackPressed() {
		finish();
	}
    
    /**
     * Passes the current picks as default_list so reopening edits the selection rather than
     * starting fresh.
     */
    private void startImageSelector() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", MAX_IMAGE_COUNT);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        if (mTempPaths != null && mTempPaths.size() > 0) {
            intent.putExtra("default_list", mTempPaths);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the grid as it was, including the lone add tile after the
        // first launch.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            mTempPaths = data.getStringArrayListExtra("select_result");
            addSelectedImagesToGridView();
        }
    }
    
    /**
     * Rebuilds the grid from the whole returned selection rather than appending, since
     * default_list puts earlier picks into the result; an empty result leaves the grid unchanged.
     */
    private void addSelectedImagesToGridView() {
    	if (mTempPaths != null && mTempPaths.size() > 0) {
    		mItems.clear();
    		for (int i = 0; i < mTempPaths.size(); i++) {
    			String uri = mTempPaths.get(i);
    			if (!XUtils.isStrEmpty(uri)) {
    				ImageNode item = new ImageNode();
    				item.isFixed = true;
    				item.uri = uri;
    				mItems.add(item);
    			}
    		}
    		addAddBtnToGridView();
    		mGridViewAdapter.notifyDataSetChanged();
    	}
    }
    
    /**
     * A tile with a thumb is the add tile and reopens the picker; tapping any other tile removes
     * it.
     */
    private AdapterView.OnItemClickListener mImageGridItemClickListener = new AdapterView.OnItemClickListener() {
    	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ImageNode item = (ImageNode) mGridViewAdapter.getItem(position);
			if (item != null) {
				if (item.thumb != null) {
					startImageSelector();
				}else {
					mGridViewAdapter.removeItem(position);
					// Also drops the path from mTempPaths so a later picker launch won't check it
					// again, and may restore the add tile.
					deleteImageGridItem(item);
					mGridViewAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	/**
	 * Removes only the first path equal to the node's uri.
	 */
	private void deleteImageGridItem(ImageNode in) {
		if (mTempPaths != null && mTempPaths.size() > 0) {
			if (in != null && !XUtils.isStrEmpty(in.uri)) {
				for (int i = 0; i < mTempPaths.size(); i++) {
					if (in.uri.equals(mTempPaths.get(i))) {
						mTempPaths.remove(i);
						break;
					}
				}
			}
		}
		addAddBtnToGridView();
	}
	
	/**
	 * Intent extra key shared by startMe and initTypes.
	 */
	private static final String KEY_TYPES = "key_navi_types_1";
}
