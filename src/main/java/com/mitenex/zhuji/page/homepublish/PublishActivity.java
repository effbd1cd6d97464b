/*
 * Lets a logged-in user compose and publish a topic: a title, a body, one type picked from a grid,
 * and up to nine images chosen through an external multi-image selector. publish validates the
 * inputs, then uploadImages sends any selected images, and only when its callback reports success
 * does uploadTopic join the returned image IDs and post the topic. mPublishCallBack handles the
 * response to that post. mItems backs the image grid and mTempPaths mirrors the selector's result,
 * and addAddBtnToGridView has to run after every change to them so the grid keeps its add tile.
 * mTypes and the type grid's labels are built in one pass, so a grid position indexes both.
 */
package com.mitenex.zhuji.page.homepublish;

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

public class PublishActivity extends BaseActivity{
	/**
	 * Intent extra key for the serialized HomeType list that initTypes reads back.
	 */
	private final static String KEY_TYPES = "key_navi_types";
	private static final int MAX_IMAGE_COUNT = 9;
	/**
	 * Request code that onActivityResult matches to recognize the image selector's reply.
	 */
	private static final int REQUEST_IMAGE = 2; 
	
	private CommonTopBar mCommontopbar = null;
	private EditText etTitle = null;
	private EditText etContent = null;
	private GridView mGridView = null;
	private ImageGridAdapter mGridViewAdapter = null;
	/**
	 * Items shown by the image grid: one node per selected image path, plus a trailing add tile
	 * that carries a thumbnail while the limit is not reached.
	 */
	private List<ImageNode> mItems = new ArrayList<ImageNode>();
	/**
	 * Paths last returned by the selector. They are passed back as its default selection and
	 * trimmed when a grid item is deleted.
	 */
	private ArrayList<String> mTempPaths = null;
	
	private GridView mTypeGridView = null;
	private TypeGridAdapter mTypeGridAdapter = null;
	/**
	 * Fid/name pairs kept parallel to the type grid's labels, so a grid position picks the
	 * matching fid.
	 */
	private List<Pair<String, String>> mTypes = null;
	/**
	 * Position of the highlighted type, or -1 before any pick.
	 */
	private int mTypeSelectedIndex = -1;
	
	private List<ImageUploadInfo> mImagesUploadedInfo = null;

	/**
	 * Users without a token are sent to login instead of opening this screen. Both publishing
	 * flags are reset to false either way; mPublishCallBack sets them true after a successful
	 * publish.
	 */
	public static void startMe(Context context, List<HomeType> types){
		String token = UserInfo.getToken(context);
		if(XUtils.isStrEmpty(token)){
			LoginActivity.startMe(context);
		}else{
			Intent intent = new Intent(context, PublishActivity.class);
			if(types != null ){ 
				intent.putExtra(KEY_TYPES, (Serializable)types);
			}
			context.startActivity(intent);
		}
		SettingConfig.setTopicPublishingStatu(context, false);
		SettingConfig.setStoreTopicPublishingStatu(context, false);
	}
	
	/**
	 * Adapts store types into a single synthetic HomeType whose children carry each store type's
	 * fid and name, so initTypes can flatten them like regular types. Null entries and entries
	 * without a fid are dropped, and a null or empty list opens nothing.
	 */
	public static void startMe1(Context context, List<StoreTypeInfo> types){
		if( types == null || types.size() <= 0 ) return;
		
		List<HomeType> ht = new ArrayList<HomeType>();
		
		HomeType h = new HomeType();
		h.mFid = "__fid";
		h.mChildTypes = new ArrayList<HomeType.HomeChildType>();
		ht.add(h);
		
		for(int i = 0; i < types.size(); i++){
			StoreTypeInfo sti = types.get(i);
			
			if( sti == null || XUtils.isStrEmpty(sti.mFid) ) continue ;
			
			HomeType.HomeChildType hct = new HomeType.HomeChildType();
			hct.mFid = sti.mFid;
			hct.mName = sti.mName;
			
			h.mChildTypes.add(hct);
		}
		startMe(context, ht);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_publish);
		init();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
	}
	
	private void init(){
		mCommontopbar = (CommonTopBar) findViewById(R.id.topbar);
		// The back arrow routes through onBackPressed, which only finishes.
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
		etContent = (EditText) findViewById(R.id.et_detail);
		
		// The add tile has to be in mItems before the adapter is built, so an empty grid still
		// offers image picking.
		addAddBtnToGridView();
		mGridView = (GridView) findViewById(R.id.imagegrid);
		mGridViewAdapter = new ImageGridAdapter(mItems, this);
		mGridView.setAdapter(mGridViewAdapter);
		mGridView.setOnItemClickListener(mImageGridItemClickListener);
		
		mTypeGridView = (GridView) findViewById(R.id.typegrid);
		mTypeGridAdapter = new TypeGridAdapter(this);
		// initTypes fills mTypes as a side effect, so the labels and the fid list come from the
		// same pass.
		mTypeGridAdapter.set( initTypes() );
		mTypeGridView.setAdapter(mTypeGridAdapter);
		mTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onTypeClicked(view, position);
			}
		});
	}
	
	/**
	 * Repeat taps on the already selected type are ignored. The previous cell is found by
	 * subtracting the first visible position, because getChildAt counts only on-screen children.
	 * For example, with position 7 selected and position 4 first visible, child 3 is reset. If
	 * that cell is scrolled off screen, only the new cell is restyled.
	 */
	private void onTypeClicked(View v, int pos){
		if( mTypeSelectedIndex == pos ) return;
		
		TextView tv = (TextView) v.findViewById(R.id.tvType);
		tv.setBackgroundResource(R.drawable.shape_type_selected);
		
		View vPre = mTypeSelectedIndex < 0 ? null
				: mTypeGridView.getChildAt(mTypeSelectedIndex - mTypeGridView.getFirstVisiblePosition());
		if( vPre != null ){
			tv = (TextView) vPre.findViewById(R.id.tvType);
			if( tv != null ){
				tv.setBackgroundResource(R.drawable.shape_type);
			}
		}
		
		mTypeSelectedIndex = pos;
	}
	
	/**
	 * Returns the fid of the selected type, or an empty string when nothing is selected or when
	 * the pair or its fid is null. hasAllInputInfoCompleted treats the empty result as no
	 * selection.
	 */
	private String getTypeSelectedID(){
		String fid = "";
		
		if( mTypes != null && (mTypeSelectedIndex >= 0 && mTypeSelectedIndex <= mTypes.size()) ){
			Pair<String, String> p = mTypes.get(mTypeSelectedIndex);
			if( p == null ){
				return fid;
			}
			fid = p.first;
			if( fid == null ){
				fid = "";
				return fid;
			}
		}
		
		return fid;
	}

	/**
	 * Collects the non-empty image paths. The add tile has no uri, so it is left out.
	 */
	private List<String> getImagesSelectedUri() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < mItems.size(); i++) {
			ImageNode node = mItems.get(i);
			String uri = node.uri;
			if(XUtils.isStrEmpty(uri)) continue;
			list.add(uri);
		}
		return list;
	}

	/**
	 * Flattens every HomeType's children into mTypes and the returned label list. Null children,
	 * children missing a fid or a name, and the child whose name equals the literal in the check
	 * are skipped, so both lists keep the same length and order.
	 */
	private List<String> initTypes(){
		final List<HomeType> naviTypes = (List<HomeType>) getIntent().getSerializableExtra(KEY_TYPES);
		final List<String> types = new ArrayList<String>();
		mTypes = new ArrayList<Pair<String, String>>();
		
		for(int i = 0; naviTypes != null && i < naviTypes.size(); i++){
			final HomeType ht = naviTypes.get(i);
			
			if( ht == null ) continue;
			final List<HomeType.HomeChildType> lc = ht.mChildTypes;
			for(int j = 0; lc != null && j < lc.size(); j++){
				final HomeType.HomeChildType c = lc.get(j);
				if( c == null || XUtils.isStrEmpty(c.mFid) || XUtils.isStrEmpty(c.mName) || " 全部".equals(c.mName) ){
					continue ;
				}
				
				mTypes.add( Pair.create(c.mFid, c.mName) );
				types.add(c.mName);
			}
		}
		return types;
	}


	/**
	 * With no images the callback fires at once with success and a null list, so publish goes
	 * straight to uploadTopic. A missing token sends the user to login and hides the progress HUD
	 * without calling the callback.
	 */
	private void uploadImages(ImagesUploadHelper.IIMagesUploadCallback callback){
		final List<String> list = getImagesSelectedUri();
		if( list != null && list.size() > 0){
			final String token = UserInfo.getToken(this);
			if(XUtils.isStrEmpty(token)){
				LoginActivity.startMe(this);
				hideProgressHUD();
				
			}else{
				final ImagesUploadHelper iuh = new ImagesUploadHelper(token, list, callback);
				iuh.post();
			}
		}else{
			callback.onUploaded(true, null);
		}
	}

	/**
	 * Joins the uploaded image IDs with '|' and skips empty ones. For IDs a, (empty), b the result
	 * is "a|b", and with no uploads it stays empty.
	 */
	private void uploadTopic(){
		String imgs = "";
		for(int i = 0; mImagesUploadedInfo != null && i < mImagesUploadedInfo.size(); i++){
			final String tmp = mImagesUploadedInfo.get(i).mID;
			if( XUtils.isStrEmpty(tmp) ) continue;
			if( XUtils.isStrEmpty(imgs) ){
				imgs =  tmp;
			}else{
			    imgs = imgs + "|"  + tmp;
			}
		}
		
		final String token = UserInfo.getToken(this);
		final String title = etTitle.getText().toString();
		final String msg = etContent.getText().toString();
		final String typeID = getTypeSelectedID();
		
		HttpRemoteCall.postPublish(token, typeID, title, msg, imgs, mPublishCallBack);
    }
	
	/**
	 * A successful response is parsed first. A reply flagged as forbidding publication shows the
	 * server's message. Any other unsuccessful or unparseable reply falls through to the same
	 * failure toast as a network error.
	 */
	private RequestCallBack<String> mPublishCallBack =  new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			hideProgressHUD();
			showToast("发布失败了...");
		};

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			hideProgressHUD();
			String str = arg0.result;
			DataEntry<List<ReplyInfo>> de = ReplyInfoParser._parse(str, MainApplication.mGlobalUserLoginStatuFilter);
			if( de != null && de.isReponseSuccess()){
				showToast("帖子成功发布了");
				
				// Marks that a topic was published from this screen; startMe clears both flags on
				// each new entry.
				SettingConfig.setTopicPublishingStatu(PublishActivity.this, true);
				SettingConfig.setStoreTopicPublishingStatu(PublishActivity.this, true);
				
				afterTopicPublishingSuccessfully(de.getEntity());
			}else{
				if(de != null && de.isForbidPublishing()){
					showToast(de.getMessage());
				}else{
					this.onFailure(null, null);
				}
			}
		}
	};
	
	/**
	 * Runs when the top bar's publish button is pressed. Nothing is sent unless the title, the
	 * content and the type are all present.
	 */
	public void publish() {
		if( hasAllInputInfoCompleted() ){
			showProgressHUD("发布中...");
			uploadImages(new ImagesUploadHelper.IIMagesUploadCallback() {
				@Override
				public void onUploaded(boolean success, List<ImageUploadInfo> imageUploadedInfo) {
					if(success){
						mImagesUploadedInfo = imageUploadedInfo;
						uploadTopic();
					}else{
						hideProgressHUD();
						showToast("发布失败了...");
					}
				}
			});
		}
	}

	/**
	 * Checks the title, the content and the type in that order, and toasts only the first one that
	 * is missing.
	 */
	private boolean hasAllInputInfoCompleted(){
		boolean b = false;
		
		final String title = etTitle.getText().toString();
		if( XUtils.isStrEmpty(title) ){
			showToast("请填写标题");
			return b;
		}
		
		final String msg = etContent.getText().toString();
		if( XUtils.isStrEmpty(msg) ){
			showToast("请填写内容");
			return b;
		}
		
		String typeID = getTypeSelectedID();
		if( XUtils.isStrEmpty(typeID) ){
			showToast("请选择发布类型");
			return b;
		}
		
		return true;
	}
	
	/**
	 * Opens the detail screen for the first returned reply's tid when there is one, and closes
	 * this screen in every case.
	 */
	private void afterTopicPublishingSuccessfully(List<ReplyInfo> re){
		if( re == null || re.size() <= 0 ) {
			onBackPressed();
			return;
		};
		
		final ReplyInfo ri = re.get(0);
		final String tid = ri == null ? null : ri.mTid;
		
		if( XUtils.isStrEmpty(tid) ){
			onBackPressed();
		}else{
			HomeDetailActivity.startMe1(this, tid, "", ri.mMessage);
			onBackPressed();
		}
	}
	
	/**
	 * Adds the tile only while fewer than MAX_IMAGE_COUNT paths are selected and no existing node
	 * already has a thumbnail, so at most one add tile is appended, at the end.
	 */
	private void addAddBtnToGridView(){//每次添加或删除照片后，都需要先调用这个方法
		if(mTempPaths != null && mTempPaths.size()>=MAX_IMAGE_COUNT){
			return;
		}
		
		for (int i = 0; i < mItems.size(); i++) {
			ImageNode node = mItems.get(i);
			if(node == null){
				continue;
			}
			if(node.thumb != null){
				return;
			}
		}
		
		ImageNode addBtn = new ImageNode();
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.add);
		addBtn.thumb = bmp;
		addBtn.isFixed = true;
		mItems.add(addBtn);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	

	/**
	 * Tapping the add tile opens the selector. Tapping an image removes it from the adapter and
	 * from mTempPaths, then reruns the add-tile check.
	 */
	private AdapterView.OnItemClickListener mImageGridItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			final ImageNode item = (ImageNode) mGridViewAdapter.getItem(position);
			if(item != null){
				// only the add button carries a thumbnail
				if(item.thumb != null){
					startImageSelector();
				}else{
					mGridViewAdapter.removeItem(position);
					deleteImageGridItem(item);
					mGridViewAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	/**
	 * Passes the current selection as default_list, so the selector reopens with those images
	 * already chosen and is capped at MAX_IMAGE_COUNT.
	 */
	private void startImageSelector(){
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", MAX_IMAGE_COUNT);
		intent.putExtra("select_count_mode", 1);
		if(mTempPaths != null && mTempPaths.size() > 0){
			intent.putExtra("default_list", mTempPaths);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or unrelated results leave the grid unchanged.
		if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
			mTempPaths = data.getStringArrayListExtra("select_result");
			addSelectedImagesToGridView();
		}
	}
	
	/**
	 * Rebuilds mItems from mTempPaths and replaces the previous grid content. An empty selection
	 * returns early and keeps the old items.
	 */
	private void addSelectedImagesToGridView(){
		if(mTempPaths == null || mTempPaths.size() <= 0){
			return;
		}
		
		// Clearing also drops the old add tile, so the later call can append a fresh one after the
		// images.
		mItems.clear();
		for (int i = 0; i < mTempPaths.size(); i++) {
			String uri = mTempPaths.get(i);
			if(XUtils.isStrEmpty(uri)) continue ;
			
			ImageNode item = new ImageNode();
			item.isFixed = true;
			item.uri = uri;
			mItems.add(item);
		}
		
		addAddBtnToGridView();//每次添加或删除照片后，都需要先调用这个方法
		
		mGridViewAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Removes only the first path equal to the node's uri. This keeps mTempPaths in step with the
	 * grid, so the selector's default list and the nine-image limit reflect the deletion.
	 */
	private void deleteImageGridItem(ImageNode node){
		if( mTempPaths != null && mTempPaths.size() > 0 && node != null && !XUtils.isStrEmpty(node.uri)){
			for(int i = 0; i < mTempPaths.size(); i++){
				if( node.uri.equals(mTempPaths.get(i)) ){
					mTempPaths.remove(i);
					break;
				}
			}
		}
		addAddBtnToGridView();//每次添加或删除照片后，都需要先调用这个方法
	}
}
