/*
 * Shows the home tab: it fetches the navigation categories from the server, shows a progress view
 * while loading (tap to retry after a failure), then builds a tab indicator and ViewPager with one
 * child template view per category. Selecting a page sets the top bar icons and the publish
 * button, loads that page's data and tells every page view whether it is shown or hidden.
 * mCurrentType is shared state: it records the loaded category and selected child type, and the
 * top bar buttons, the publish button and the child-type selector popup all read it. A
 * drag-to-reorder popup edits a copy of the tab order and, on OK, rebuilds the pager while staying
 * on the same page.
 */
package com.mitenex.zhuji.page.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapter.HomeViewPagerAdapter;
import com.mitenex.zhuji.data.HomeType;
import com.mitenex.zhuji.page.homepublish.MakingFriendsPublishActivity;
import com.mitenex.zhuji.page.homepublish.PublishActivity;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate0;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate01;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate1;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate2;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate3;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate_web;
import com.mitenex.zhuji.page.main.makingfriends.MakingFriendsSearchActivity;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.HomeTypeParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.test.TypeSelectorView;
import com.mitenex.zhuji.test.draggridview.DragReorderGridView;
import com.mitenex.zhuji.test.draggridview.DragReorderListAdapter;
import com.mitenex.zhuji.test.draggridview.DragReorderListener;
import com.mitenex.zhuji.test.zxing.android.CaptureActivity;
import com.viewpagerindicator.TabPageIndicator;
import com.xh.af.CommonTopBar;
import com.xh.util.common.XLog;
import com.xh.util.common.XUtils;
import com.xh.util.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener{
	private CommonTopBar mTopBar=null;
	private TabPageIndicator mPageIndicator=null;
	private Button mBtnChannelGlide=null;
	private ViewPager mViewPager=null;
	private HomeViewPagerAdapter mViewPagerAdapter=null;
	private View mNaviBarView=null;
	private ProgressView mProgressView=null;
	private Button btnPublish=null;

	private TypeSelectorView mTypeSelectorView=null;
	/**
	 * Stays null until the first onLoading call, which happens after the async fetch succeeds, so
	 * every reader must null-check it.
	 */
	private HomeViewPagerAdapter.HomeTypeExt mCurrentType=null;//传递到三级级子项(包括右上角菜单对应的)
	
	private List<HomeType> mNaviTypes=null;
	private TypeManagerView mTypeManagerView=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//添加屏幕宽高信息
		int window_width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int window_height = getActivity().getWindowManager().getDefaultDisplay().getHeight(); 
        MainApplication.windowWidth = window_width;
        MainApplication.windowHeight = window_height;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_main_fragment_home, container,false); 
		init(view);
		
		return view;
	}
	
	@Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        // On the first resume the fetch is still pending and mCurrentType is null, so nothing
        // refreshes; later resumes refresh the page that is showing.
        refreshCurrentChild();
        super.onResume();
    }
    
	@Override
    public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	    
    }   
	
	/**
	 * getNaviTypes must stay last: showProgress returns early unless mProgressView, mNaviBarView
	 * and mViewPager have already been found.
	 */
	private void init(View v)
	{
		mTopBar=(CommonTopBar) v.findViewById(R.id.home_topbar);
		// The starting QR-code left icon and search right icon match the template 0/4/2/5 branch
		// of showPublishBtn, and onPageSelected replaces them once the first page loads.
		mTopBar.setLeftTopImage(getResources().getDrawable(R.drawable.qrcode));
		mTopBar.set(getString(R.string.app_name),new CommonTopBar.CTBClickListner() {
			@Override
			public void onCTBBackClick() {
				// The left button action follows the current type: template 3 goes to friends
				// search, templates 0, 4, 2 and 5 go to QR scan, and the rest go to search. The icons
				// set in showPublishBtn should match these actions.
				if(null!=mCurrentType&&null!=mCurrentType.mHomeType && mCurrentType.mHomeType.useViewTemplate3()){
					gotoFriendsSearchPage();
				}
				else if((null!=mCurrentType&&null!=mCurrentType.mHomeType) && (mCurrentType.mHomeType.useViewTemplate0() || mCurrentType.mHomeType.useViewTemplate4() || mCurrentType.mHomeType.useViewTemplate2() || mCurrentType.mHomeType.useViewTemplate5()) ){
					gotoQrcodeScan();
				}else{
					gotoSearchPage();
				}
			}
		});
		
		// Tapping the title opens the child-type selector through onClick.
		mTopBar.getMiddleTextView().setOnClickListener(this);	
		mTopBar.getRightTextView().setText("");
		mTopBar.getRightTextView().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.search));
		mTopBar.getRightTextView().setVisibility(View.VISIBLE);
		mTopBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The right button action follows the same type rules: template 3 goes to personal
				// info publish, templates 0, 4, 2 and 5 go to search, and the rest go to publish.
				if(null!=mCurrentType&&null!=mCurrentType.mHomeType && mCurrentType.mHomeType.useViewTemplate3()){
					gotoPersonalInfoPublishPage();
				}
				else if((null!=mCurrentType&&null!=mCurrentType.mHomeType) && (mCurrentType.mHomeType.useViewTemplate0() || mCurrentType.mHomeType.useViewTemplate4() || mCurrentType.mHomeType.useViewTemplate2() || mCurrentType.mHomeType.useViewTemplate5()) ){
					gotoSearchPage();
				}else{
					gotoPublishPage();
				}
			}
		});	
		
		btnPublish = (Button)v.findViewById(R.id.btn_publish);
		btnPublish.setOnClickListener(this);
		
		mPageIndicator=(TabPageIndicator) v.findViewById(R.id.page_indicator);
		mBtnChannelGlide=(Button) v.findViewById(R.id.btn_channel_glide);
		mBtnChannelGlide.setOnClickListener(this);
		mViewPager=(ViewPager) v.findViewById(R.id.view_pager);
		mNaviBarView=v.findViewById(R.id.navi_bar);
		
		mProgressView=(ProgressView) v.findViewById(R.id.progress);
		mProgressView.setOnClickListener(this);
		
		getNaviTypes();
	}  
	
	//搜索
	private void gotoSearchPage()
	{
		SearchActivity.startMe(getActivity());
	}
	//交友搜索
	private void gotoFriendsSearchPage()
	{
		MakingFriendsSearchActivity.startMe(getActivity());
	}
	//个人信息发布页面
	private void gotoPersonalInfoPublishPage()
	{
		MakingFriendsPublishActivity.startMe(getActivity());
	}
	
	//发布
	private void gotoPublishPage()
	{
		// Does nothing until a category has been loaded; the publish page receives a one-element
		// list holding only the current category.
		if(null!=mCurrentType)
		{
			HomeType ht=mCurrentType.mHomeType;
			
			if(null!=ht){
				List<HomeType> list=new ArrayList<HomeType>();
				list.add(ht);
				PublishActivity.startMe(getActivity(), list);
			}
		}
	}
	 
	//二维码扫描
	private void gotoQrcodeScan()
	{
		Intent intent =  new Intent(getActivity(), CaptureActivity.class);
		getActivity().startActivity(intent);
	}
	
	@Override
	public void onClick(View v)
	{
		// A progress view tap refetches only while its loading animation is stopped, so tapping
		// during a pending request does not start a second one.
		if(mBtnChannelGlide.getId()==v.getId())
		{
			showTypeManagerView();
		}else if(mTopBar.getMiddleTextView().getId()==v.getId()){
			showChildTypeSelectorView();
		}else if(mProgressView.getId()==v.getId()){
			if(!mProgressView.isAnimationRunning()){
				getNaviTypes();
			}
		}else if(R.id.btn_publish == v.getId()){
			if(null!=mCurrentType && null!=mCurrentType.mHomeType && mCurrentType.mHomeType.useViewTemplate3()){
				gotoPersonalInfoPublishPage();
			}else{
				gotoPublishPage();
			}		
		}
	}
	
	/**
	 * A parse failure, an unsuccessful response code and an empty type list all go to onFailure
	 * with null arguments; that is allowed because onFailure ignores both and only shows the retry
	 * message.
	 */
	private RequestCallBack<String> mGetNaviTypesCallBack=new RequestCallBack<String>()
	{
		@Override
		public void onFailure(HttpException exception, String s) {
			showProgress("加载失败了，点击重试",false);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String result=responseInfo.result;

			DataEntry<List<HomeType>> de=HomeTypeParser._parse(result, null);
			if(null!=de&&de.isReponseSuccess())
			{
				List<HomeType> naviTypes=de.getEntity();
				if(null!=naviTypes&&naviTypes.size()>0)
				{
					// The progress view is hidden first so the pager is visible, and
					// beforeLoadingNaviItems prepares the list before HomeTypeExt.init builds the
					// pages from it.
					hideProgress();
					beforeLoadingNaviItems(naviTypes);
					loadNaviItems(naviTypes);
				}else{
					onFailure(null, null);
				}
			}else{
				onFailure(null, null);
			}	
		}
	};
	
	private void getNaviTypes()
	{ 
		// Hides the tab bar and the pager and shows the spinner with no tip; the callback later
		// either hides it or swaps in the retry text.
		showProgress(null, true);
		HttpRemoteCall.getHomeNaviType(mGetNaviTypesCallBack);
	}
	
	/**
	 * 加载item前的预处理
	 * @param naviTypes
	 */
	private void beforeLoadingNaviItems(List<HomeType> naviTypes)
	{
		mNaviTypes=naviTypes;
		HomeType.addAllTypeToChildTypeList(naviTypes);
	}
	
	private void loadNaviItems(List<HomeType> naviTypes)
	{
		List<HomeViewPagerAdapter.HomeTypeExt> list=HomeViewPagerAdapter.HomeTypeExt.init(naviTypes, getActivity());
		
		if(null!=list&&list.size()>0)
		{
			mViewPagerAdapter=new HomeViewPagerAdapter(list);
			mViewPager.setAdapter(mViewPagerAdapter);
			mPageIndicator.setViewPager(mViewPager);			
			mPageIndicator.setOnPageChangeListener(mViewPagerChangeListener);
			// Setting an adapter does not fire onPageSelected for the first page, so it is called
			// by hand to set the top bar and load page 0.
			mViewPagerChangeListener.onPageSelected(0);
		}
	}
	
	
	/**
	 * The pages are matched by reference (==) because the ordering list holds the same HomeTypeExt
	 * objects the adapter returned. Example: tabs [A,B,C] on B (index 1); the user drags B to the
	 * front, giving [B,A,C], so the loop finds B at index 0 and the pager moves there. If the page
	 * is not found, index 0 is used.
	 */
	private void reloadNaviItems(List<HomeViewPagerAdapter.HomeTypeExt> orderingNaviTypes)
	{
		int curItemIndex=mViewPager.getCurrentItem();
		HomeViewPagerAdapter.HomeTypeExt curItem=mViewPagerAdapter.getNaviItem(curItemIndex);
		
		if(null!=curItem)
		{
			int targetItemIndex=0;
			for(int i=0;null!=orderingNaviTypes&&i<orderingNaviTypes.size();i++){
				if(curItem==orderingNaviTypes.get(i)){
					targetItemIndex=i;
					break;
				}
			}		
			mViewPagerAdapter=new HomeViewPagerAdapter(orderingNaviTypes);
			mViewPager.setAdapter(mViewPagerAdapter);
			mPageIndicator.setViewPager(mViewPager);			
			mPageIndicator.setOnPageChangeListener(mViewPagerChangeListener);
			mPageIndicator.notifyDataSetChanged();
			mPageIndicator.setCurrentItem(targetItemIndex);
		}
	}
	
	
	private ViewPager.OnPageChangeListener mViewPagerChangeListener=new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int i) {
			XLog.e("HomeFragment.java", "onPageSelected() i:"+i);
			// Order: top bar icons first, then data load for the page, then show/hide for every
			// page view.
			HomeViewPagerAdapter.HomeTypeExt hte=mViewPagerAdapter.getNaviItem(i);
			showPublishBtn(hte);
			onLoading(hte);
			onShowHide(i);
		}
	};
	
	private void showPublishBtn(HomeViewPagerAdapter.HomeTypeExt hte) {
		if (null != hte) {
			// Templates 0, 4, 2 and 5 hide the floating publish button; the icons set here match
			// the actions in the top bar click handlers.
			if (hte.mHomeType.useViewTemplate0() || hte.mHomeType.useViewTemplate4()
					|| hte.mHomeType.useViewTemplate2() || hte.mHomeType.useViewTemplate5()) {
				mTopBar.getRightTextView()
						.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.search));
				mTopBar.setLeftTopImage(getResources().getDrawable(R.drawable.qrcode));
				btnPublish.setVisibility(View.INVISIBLE);
			} else {
				mTopBar.getRightTextView()
						.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.publish));
				mTopBar.setLeftTopImage(getResources().getDrawable(R.drawable.search));
				btnPublish.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The position of each view in the adapter list is treated as its page index: the selected
	 * index gets onShow, every other template view gets onHide, and views of other classes are
	 * skipped.
	 */
	private void onShowHide(int index)
	{
		List<View> list=mViewPagerAdapter.getView();
		
		for(int i=0;null!=list&&i<list.size();i++){
			View v=list.get(i);
			if(v instanceof ChildTemplate0){
				ChildTemplate0 ct0=(ChildTemplate0) v;
				if(i==index){
					ct0.onShow();
				}else{
					ct0.onHide();
				}
			}else if(v instanceof ChildTemplate1){
				ChildTemplate1 ct1=(ChildTemplate1) v;
				if(i==index){
					ct1.onShow();
				}else{
					ct1.onHide();
				}
			}else if(v instanceof ChildTemplate2){
				ChildTemplate2 ct2=(ChildTemplate2) v;
				if(i==index){
					ct2.onShow();
				}else{
					ct2.onHide();
				}
			}else if(v instanceof ChildTemplate3){
				ChildTemplate3 ct3=(ChildTemplate3) v;
				if(i==index){
					ct3.onShow();
				}else{
					ct3.onHide();
				}
			}else if(v instanceof ChildTemplate01){
				ChildTemplate01 ct4=(ChildTemplate01) v;
				if(i==index){
					ct4.onShow();
				}else{
					ct4.onHide();
				}
			}else if(v instanceof ChildTemplate_web){
				ChildTemplate_web ct5=(ChildTemplate_web) v;
				if(i==index){
					ct5.onShow();
				}else{
					ct5.onHide();
				}
			}
		}
	}
	
	/**
	 * 子栏目数据的加载
	 * @param hte
	 */
	public void onLoading(HomeViewPagerAdapter.HomeTypeExt hte) {
		// The title is set before the duplicate check, so it updates even when loading is skipped.
		// There are three cases: same category and same child type returns at once; same category
		// with a new child type only changes mSelectedChildType on the existing mCurrentType and
		// keeps its mView; a different category replaces mCurrentType. Example: on "news" with
		// child X, the selector picks Y, so the existing news page reloads with Y.
		if (null != hte) {
			HomeType ht = hte.mHomeType;

			HomeType.HomeChildType shct = hte.mSelectedChildType;
			setTopBar(ht, shct);

			if (null != ht) {
				if (null != mCurrentType) {
					if (mCurrentType.isSameHomeType(hte) && mCurrentType.isSameHomeChildType(hte)) {
						return;// 避免重复刷新
					} else {
						if (mCurrentType.isSameHomeType(hte)) {
							mCurrentType.mSelectedChildType = shct;
						} else {
							mCurrentType = hte;
						}
					}
				} else {
					mCurrentType = hte;
				}
				onChildDataLoading();
			}
		}
	}

	private void onChildDataLoading()
	{
		// mCurrentType is non-null here because onLoading sets it first; if mView is null, every
		// instanceof test is false and nothing loads.
		View v=mCurrentType.mView;
		
		if(v instanceof ChildTemplate0)
		{
			ChildTemplate0 ct0=(ChildTemplate0) v;
			ct0.loadData(mCurrentType);
		}else if(v instanceof ChildTemplate1){
			ChildTemplate1 ct1=(ChildTemplate1) v;
			ct1.loadData(mCurrentType);
		}else if(v instanceof ChildTemplate2){
			ChildTemplate2 ct2=(ChildTemplate2) v;
			ct2.loadData(mCurrentType);
		}else if(v instanceof ChildTemplate3){
			ChildTemplate3 ct3=(ChildTemplate3) v;
			ct3.loadData(mCurrentType);
		}else if(v instanceof ChildTemplate01){
			ChildTemplate01 ct4=(ChildTemplate01) v;
			ct4.loadData(mCurrentType);
		}else if(v instanceof ChildTemplate_web){
			ChildTemplate_web ct5=(ChildTemplate_web) v;
			ct5.loadData(mCurrentType);
		}
	}	
	
	/**
	 * 刷新当前子页面
	 */
	private void refreshCurrentChild()
	{
		if(null!=mCurrentType)
		{
			View v=mCurrentType.mView;
			if(null==v)return;
			
			// Only templates 0 to 3 have a refresh branch; ChildTemplate01 and ChildTemplate_web
			// pages are left as they are.
			if(v instanceof ChildTemplate0)
			{
				ChildTemplate0 ct0=(ChildTemplate0) v;
				ct0.onRefresh();
			}else if(v instanceof ChildTemplate1){
				ChildTemplate1 ct1=(ChildTemplate1) v;
				ct1.onRefresh();
			}else if(v instanceof ChildTemplate2){
				ChildTemplate2 ct2=(ChildTemplate2) v;
				ct2.onRefresh();
			}else if(v instanceof ChildTemplate3){
				ChildTemplate3 ct3=(ChildTemplate3) v;
				ct3.onRefresh();
			}
		}
	}
	
	public void setBackgroundAlpha(final float bgAlpha)
	{
		// Changes the alpha of the whole activity window, which dims the screen behind a popup:
		// 0.7 when the selector opens and 1.0 on dismiss. The change is posted 100 ms later on the
		// top bar's handler.
		mTopBar.postDelayed(new Runnable()
		{
			@Override
			public void run() {
				WindowManager.LayoutParams lp= getActivity().getWindow().getAttributes();
				lp.alpha = bgAlpha; 
				getActivity().getWindow().setAttributes(lp);
			}
		}, 100);  
	}
	
	private TypeSelectorView.OnTypeClickListener mChildTypeClickListener=new TypeSelectorView.OnTypeClickListener()
	{
		@Override
		public void onTypeClick(int pos) {
			// Dismissing first fires the dismiss listener, which restores the window alpha before
			// any loading starts.
			mTypeSelectorView.dismiss();
			
			if(null==mCurrentType||null==mCurrentType.mHomeType)
				return;
			
			// The new wrapper has no mView, which is fine because onLoading sees the same category
			// and copies only the selected child type into the existing mCurrentType. pos is used
			// directly as an index into the current category's mChildTypes.
			HomeViewPagerAdapter.HomeTypeExt hte=new HomeViewPagerAdapter.HomeTypeExt(); 
			hte.mHomeType=mCurrentType.mHomeType;
			
			List<HomeType.HomeChildType> childTypes=hte.mHomeType.mChildTypes;
			if(null!=childTypes&&childTypes.size()>0)
			{
			    hte.mSelectedChildType=childTypes.get(pos);
			    onLoading(hte);
			}
		}
	};
	
	/**
	 * 显示子类型选择
	 */
	private void showChildTypeSelectorView()
	{
		// Created once and reused; its content is rebuilt by createPop each time it opens.
		if(null==mTypeSelectorView){
			mTypeSelectorView=new TypeSelectorView(getActivity(), mTopBar, mChildTypeClickListener);
			mTypeSelectorView.setBackgroundDrawable(new BitmapDrawable());
		}
		
		if(null!=mCurrentType){
			List<String> list=mCurrentType.getChildTypeNames();
			
			if(null!=list&&list.size()>0)
			{
				int w2=mTopBar.getWidth();
				mTypeSelectorView.createPop("选择分类", list,w2);
				mTypeSelectorView.setOutsideTouchable(true);
				mTypeSelectorView.setFocusable(true);
				int w1=mTypeSelectorView.getWidth();
				// Centres the popup under the top bar. Example: bar 1080 px wide, popup 600 px
				// wide, so margin = 240, used as both the x and y offset.
				int margin=(w2-w1)/2;
				mTypeSelectorView.showAsDropDown(mTopBar,margin,margin);
				mTypeSelectorView.setOnDismissListener(new PopupWindow.OnDismissListener() 
				{
					@Override
					public void onDismiss() { 
						setBackgroundAlpha(1.0f);
					}
				});
				setBackgroundAlpha(0.7f);
			}
		}
	}
	
	/**
	 * 显示类型管理界面
	 */
	private void showTypeManagerView()
	{
		// Each time it opens, the working order is copied again from the adapter, so changes from
		// a session closed without OK are lost.
		if(null==mTypeManagerView){
			mTypeManagerView=new TypeManagerView(mTopBar);
			mTypeManagerView.setBackgroundDrawable(new BitmapDrawable());
		}
		
		mTypeManagerView.createOrderingNaviTypes();
		mTypeManagerView.createPop();
		mTypeManagerView.setOutsideTouchable(true);
		mTypeManagerView.setFocusable(true);
		mTypeManagerView.showAsDropDown(mTopBar,0,0);
	}
	
	/**
	 * A full-width popup with a drag-reorder grid over a private copy of the tab list; the OK
	 * button passes that copy to reloadNaviItems.
	 */
	private class TypeManagerView extends PopupWindow
	{
		private DragReorderGridView mGridView=null;
		private TextView tvTitle=null;
		private Button btnOK=null;
		private Button btnBack=null;
		private TypeManagerAdapter mAdatper=null;
		private List<HomeViewPagerAdapter.HomeTypeExt> mOrderingNaviTypes=null;
		private View.OnClickListener mOnClickListener=new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(v.getId()==R.id.btn_ok)
				{
					reloadNaviItems(mOrderingNaviTypes);
					dismiss();
				}else if(v.getId()==R.id.btn_channel_shut){
					dismiss();
				}
			}
		};
		
		public TypeManagerView(View v) {
			// Focusable is true here; the content view passed in is replaced by setContentView in
			// createPop.
			super(v, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		
		public void createOrderingNaviTypes()
		{
			// Copies the references into a separate list, so dragging reorders the copy and leaves
			// the live adapter untouched until OK.
			if(null==mOrderingNaviTypes)mOrderingNaviTypes=new ArrayList<HomeViewPagerAdapter.HomeTypeExt>();
			mOrderingNaviTypes.clear();
			mOrderingNaviTypes.addAll(mViewPagerAdapter.getItems());
		}
		
		public void createPop()
		{
			 View v = LayoutInflater.from(getActivity()).inflate(R.layout.type_manager, null);
			 setContentView(v); 
			 setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			 setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			 tvTitle=(TextView) v.findViewById(R.id.tv_title);
			 tvTitle.setText("按住图标，拖动换位");
			 btnOK = (Button) v.findViewById(R.id.btn_ok);
			 btnOK.setOnClickListener(mOnClickListener);
			 // Stays hidden until the first reorder, so OK only appears when there is something to
			 // apply.
			 btnOK.setVisibility(View.INVISIBLE);
			 btnBack = (Button) v.findViewById(R.id.btn_channel_shut);
			 btnBack.setOnClickListener(mOnClickListener);  
			 mGridView = (DragReorderGridView) v.findViewById(R.id.gview);
			 mAdatper = new TypeManagerAdapter();

			 mGridView.setAdapter(mAdatper);
			 mGridView.setDragReorderListener(-1, mDragReorderListener);
		}
		
		private DragReorderListener mDragReorderListener=new DragReorderListener()
		{
			@Override
			public void onReorder(int fromPosition, int toPosition) {
				// Reorders the working list and then reveals OK.
				mAdatper.reorder(fromPosition, toPosition);
				btnOK.setVisibility(View.VISIBLE);
			}

			@Override
			public void onDragEnded() {
				
			}

			@Override
			public void onItemLongClicked(int position) {
				 // A short 50 ms vibration gives feedback that the long press has started a drag.
				 Vibrator vibrator = (Vibrator) getActivity(). getSystemService(Context.VIBRATOR_SERVICE);  
		         vibrator.vibrate( 50 );
			}

			@Override
			public void onItemClicked(int position) {
			}

			@Override
			public void onEditAction(int position) {
				
			}
		};
		
		private class TypeManagerAdapter extends BaseAdapter implements DragReorderListAdapter
		{
			/**
			 * Uses remove followed by insert, so later items shift. Example: [A,B,C,D] with from=0
			 * and to=2 becomes [B,C,D] after removal and [B,C,A,D] after insertion. When from
			 * equals to, nothing happens.
			 */
			public void reorder(int from,int to){
				
				if(null!=mOrderingNaviTypes&&from!=to)
				{
					HomeViewPagerAdapter.HomeTypeExt item=mOrderingNaviTypes.remove(from);
					if(null!=item)
					{
						mOrderingNaviTypes.add(to, item);
						notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public int getCount() {
				return (null == mOrderingNaviTypes)?0:mOrderingNaviTypes.size();
			}

			@Override
			public HomeViewPagerAdapter.HomeTypeExt getItem(int position) {
				if(null!=mOrderingNaviTypes&&position>=0&&position<mOrderingNaviTypes.size())
					return mOrderingNaviTypes.get(position);
				return null;
			}
			
			private String getName(int position){
				HomeViewPagerAdapter.HomeTypeExt ht=getItem(position);
				
				if(null!=ht&&null!=ht.mHomeType&&null!=ht.mHomeType.mName)
					return ht.mHomeType.mName;
				return "";
			}
			
			@Override
			public long getItemId(int position) {
				// Every item reports id 0.
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Builds a new TextView on every call and ignores convertView; items that cannot
				// be reordered get gray text.
				String item = getName(position);
				
				TextView btn = new TextView(getActivity());
				btn.setText(item);
				btn.setTag(position);
				btn.setGravity(Gravity.CENTER);
				btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_type_1));
				if(isReorderableItem(position))
					btn.setTextColor(getResources().getColor(R.color.black));
				else
					btn.setTextColor(getResources().getColor(R.color.color_labGray));
				return btn;
			}

			@Override
			public boolean isReorderableItem(int position) {
				// An item whose name contains "精选" stays fixed in place; an empty name counts as
				// reorderable.
				String n=getName(position);				
				return XUtils.isStrEmpty(n)||!n.contains("精选");
			}

			@Override
			public boolean isRemovableItem(int position) {
				// No item can be removed, so the grid only reorders.
				return false;
			}
		}
	}
	
	private void setTopBar(HomeType ht,HomeType.HomeChildType childtype)
	{
		// With no child type selected, the title falls back to the app name and the middle logo
		// images are cleared.
		if(null==childtype){
			mTopBar.setTitle(getString(R.string.app_name));
			mTopBar.setMiddleTopLogoImage(null, null, null, null);
		}else{
			
			// A child type whose mFid equals its category's mFid shows the category name; any
			// other child type shows its own name.
			if(null!=ht&&childtype.mFid.equals(ht.mFid)){
				mTopBar.setTitle(ht.mName);
			}else{
				mTopBar.setTitle(childtype.mName);
			}
			
			mTopBar.setMiddleTopLogoImage(null, null,getResources().getDrawable(R.drawable.agreement), null);
		}
	}
	
	private void showProgress(String tip,boolean needProgress)
	{
		// Returns early if init has not yet found the views.
		if(null==mProgressView||null==mNaviBarView||null==mViewPager)return;
		
		mNaviBarView.setVisibility(View.GONE);
		mViewPager.setVisibility(View.GONE);
		mProgressView.setVisibility(View.VISIBLE);
		// The fetch passes a null tip with needProgress true, and failure passes the retry text
		// with needProgress false.
		mProgressView.showLoading(tip, false, 0, needProgress);
	}
	
	private void hideProgress()
	{
		if(null==mProgressView||null==mNaviBarView||null==mViewPager)return;
		
		mProgressView.stopLoadingAnimation();
		mProgressView.setVisibility(View.GONE);
		mNaviBarView.setVisibility(View.VISIBLE);
		mViewPager.setVisibility(View.VISIBLE);
	}	
}
