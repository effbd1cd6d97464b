/*
 * Runs a screen for posting listings: a category list that, on a tap or on the numeric "viewType"
 * extra, hides itself and shows one posting form, sending the user to LoginActivity instead when
 * the DAO's find for that category returns null. Other classes and the network callbacks refresh
 * and reqFail push numeric codes into one static Handler, which shows or hides a progress dialog,
 * clears a form after a successful post, and finishes the activity once the success alert is
 * confirmed. A camera shot or gallery pick goes to the system crop activity. Its result is decoded
 * into bitMap and handed to whichever of the used-goods or used-car forms is visible. Shared
 * preferences and MediaCenter carry that choice and image across onResume and activity recreation.
 * A three-wheel date picker is also offered to the forms.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.GuanggaoAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.LeibieAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.datedemo.NumericWheelAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.datedemo.OnWheelChangedListener;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.datedemo.WheelView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.listener.ReqCallback;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.SharedPreferencemanager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Post_findjob_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Post_friend_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Post_help_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Post_rent_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Post_rent_cf_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Post_rent_sp_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Post_sale_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Post_used_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Post_used_car_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发布信息页面
 */
public class MainTabs_PostInfo extends Activity implements View.OnClickListener,View.OnTouchListener,ReqCallback{
	/**
	 * Static, so it is shared by every instance. Message 1052 sets it and 1054 clears it; while
	 * the friend form is visible, the gallery button only opens the picker when this is true.
	 */
	public static boolean backToFriend = false;
	ImageView backBtn;
	Post_rent_sp_View post_rent_sp_View;
	/**
	 * The photo-source sheet; static so other classes can reach it. Any touch on it, or a click on
	 * one of its buttons, hides it again.
	 */
	public static RelativeLayout getphotoLayout;
	private ListView leibieListview;
	private LeibieAdapter leibieAdapter;
	private RelativeLayout postInfoView;
	private Intent intent;
	private Post_help_View help_view;
	private Post_rent_View rent_view;
	private Post_used_View used_view;
	private Post_used_car_View used_car_view;
	private Post_sale_View sale_view;
	private Post_rent_cf_View post_rent_cf_View;
	/** 找工作 */
	private Post_findjob_View findjob_view;
	/** 加好友 */
	private Post_friend_View friend_view;
	private Button cancelBtn, fromphotographBtn, fromlocalBtn;
	
	private TextView topTv;
	private Button postinfoBtn;
	private Context context;
	/**
	 * Replaced in initLeibieList by the list handed to GuanggaoAdapter; initGuanggaoData refills
	 * that same list in place so the adapter sees the new items.
	 */
	private List<String> imgs = new ArrayList<String>();
	private GuanggaoAdapter guanggaoAdapter;
	private GridView littleGuanggao;
	/**
	 * Used only by post(); messages from other classes go through mHandler instead.
	 */
	protected final Handler handler = new Handler();
	
	private String strResult;
	private ProgressDialog progressDialog;
	
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";// 用于保存拍照图片的uri
	/**
	 * The same fixed file receives both the camera shot and the crop output. Each
	 * new photo replaces the last.
	 */
	private Uri cameraImgUri = Uri.parse(IMAGE_FILE_LOCATION);
	/**
	 * These request codes route each returned result in onActivityResult: camera and gallery
	 * results go on to cropping, and the crop result goes to setBitmap.
	 */
	private final int CAMERA_WITH_DATA = 1001;// 照相
	private final int PHOTO_PICKED_WITH_DATA = 1002;// 本地图库
	private final int CROP_PICTURE = 1003;// 裁切
	/**
	 * Latest cropped image, null until a crop result decodes. It is pushed into the used or
	 * used-car form when that form is opened, and parked in MediaCenter by onSaveInstanceState.
	 */
	private Bitmap bitMap = null;
	/**
	 * Range of the year wheel; a wheel index is year minus START_YEAR, so 2024 sits at index 124.
	 */
	public static int START_YEAR = 1900, END_YEAR = 2100;
	
	/**
	 * mHandler is the static target of sendHandlerMessage; ownHandler is the one this instance
	 * built, so onDestroy can tell whether the static still points here.
	 */
	private static Handler mHandler;
	private Handler ownHandler;

	// handler延迟执行方法
	public void post(final Runnable action, int delayMillis) {
		// The check runs when the delay expires, not when posting, so an action queued before the
		// activity starts finishing is silently dropped.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (!isFinishing()) action.run();
			}
		}, delayMillis);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initHandler runs before the views are looked up, but messages are only handled after
		// onCreate returns on the main thread, so the view fields are set by then.
		LogManager.getIns().info("=MainTabs_PostInfo  onCreate=", "");
		super.onCreate(savedInstanceState);
		context = MainTabs_PostInfo.this;
		initHandler();
		setContentView(R.layout.old_maintabs_postinfo);
		
		// These three must run before the saved-state restore and initPostView below, since both
		// dereference the view fields they assign.
		initLeibieList();
		initView();
		initGetPhotoLayout();
		
		// The bitmap comes from MediaCenter, set in onSaveInstanceState. A tag of "used" restores
		// into the used form; any other tag, including "friend" or none at all, restores into the
		// used-car form.
		if(savedInstanceState !=null){
			if("used".equals(savedInstanceState.getString("tag"))){
				used_view.setBitMap(MediaCenter.getIns().getBitmap());
				LogManager.getIns().info("=used img=", MediaCenter.getIns().getBitmap()+"");
			}else{
				used_car_view.setBitMap(MediaCenter.getIns().getBitmap());
				LogManager.getIns().info("=usedcar img=", MediaCenter.getIns().getBitmap()+"");
			}
		}
		initPostView();
	}

	/**
	 * 进入具体物品
	 */
	public void initPostView(){
		// The caller must put viewType as a decimal string; a missing or non-numeric extra makes
		// Integer.valueOf throw NumberFormatException. Values outside 0 to 10 match no case and
		// leave the category list showing.
		int viewType = Integer.valueOf(getIntent().getStringExtra("viewType"));		
		// Each case matches the one at the same list position in MyOnItemClickListener, so a
		// change to one switch must be copied to the other.
		switch(viewType){
		case 0:
			postinfoBtn.setText(R.string.old_post);
			postinfoBtn.setVisibility(View.VISIBLE);
			help_view.setVisibility(View.VISIBLE);
			postInfoView.setVisibility(View.GONE);
			topTv.setText(R.string.old_post_help_info);
			break;
		case 1:
			postinfoBtn.setText(R.string.old_post);
			postinfoBtn.setVisibility(View.VISIBLE);
			used_view.setVisibility(View.VISIBLE);
			postInfoView.setVisibility(View.GONE);
			topTv.setText(R.string.old_post_used_info);
			if (null != bitMap) {
				used_view.setBitMap(bitMap);
			}
			break;
		case 2:
			// When find returns null, the login category is recorded and LoginActivity is started;
			// the form stays hidden and the category list remains visible behind it.
			if(ZhujiApp.getIns().getDaoService().find(7)!=null){
				postinfoBtn.setText(R.string.old_post);
				postinfoBtn.setVisibility(View.VISIBLE);
				rent_view.setVisibility(View.VISIBLE);
				postInfoView.setVisibility(View.GONE);
				topTv.setText(R.string.old_post_house_zhu_info);
			}else{
				ZhujiApp.getIns().getDaoService().setLoginCate(7);
				intent = new Intent(getApplication(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case 3:
			if(ZhujiApp.getIns().getDaoService().find(7)!=null){
				postinfoBtn.setText(R.string.old_post);
				postinfoBtn.setVisibility(View.VISIBLE);
				sale_view.setVisibility(View.VISIBLE);
				postInfoView.setVisibility(View.GONE);
				topTv.setText(R.string.old_post_house_sell_info);
			}else{
				ZhujiApp.getIns().getDaoService().setLoginCate(7);
				intent = new Intent(getApplication(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case 4:
			if(ZhujiApp.getIns().getDaoService().find(7)!=null){
				postinfoBtn.setText(R.string.old_post);
				postinfoBtn.setVisibility(View.VISIBLE);
				post_rent_cf_View.setVisibility(View.VISIBLE);
				postInfoView.setVisibility(View.GONE);
				topTv.setText("厂房出租/出售");
			}else{
				ZhujiApp.getIns().getDaoService().setLoginCate(7);
				intent = new Intent(getApplication(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case 5:
		case 6:
			case 7:
			case 8:
				if(ZhujiApp.getIns().getDaoService().find(7)!=null){
					postinfoBtn.setText(R.string.old_post);
					postinfoBtn.setVisibility(View.VISIBLE);
					post_rent_sp_View.setVisibility(View.VISIBLE);
					// Maps view types 5 to 8 onto form types 1 to 4; for example, 7 gives
					// setType(3).
					post_rent_sp_View.setType(viewType-4);
					postInfoView.setVisibility(View.GONE);
					if(viewType == 5){
						topTv.setText("商铺/写字楼出租");
					}else if(viewType == 6){
						topTv.setText("商铺/写字楼求租");
					}else if(viewType == 7){
						topTv.setText("商铺/写字楼出售");
					}else if(viewType == 8){
						topTv.setText("商铺/写字楼求购");
					}
				}else{
					ZhujiApp.getIns().getDaoService().setLoginCate(7);
					intent = new Intent(getApplication(), LoginActivity.class);
					startActivity(intent);
				}
			break;
		case 9:
			if(ZhujiApp.getIns().getDaoService().find(2)!=null){
				postinfoBtn.setText(R.string.old_post);
				postinfoBtn.setVisibility(View.VISIBLE);
				findjob_view.setVisibility(View.VISIBLE);
				postInfoView.setVisibility(View.GONE);
				topTv.setText(R.string.old_post_findjob_info);
			}else{
				ZhujiApp.getIns().getDaoService().setLoginCate(2);
				intent = new Intent(getApplication(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case 10:
			if(ZhujiApp.getIns().getDaoService().find(4)!=null){
				postinfoBtn.setText(R.string.old_post);
				postinfoBtn.setVisibility(View.VISIBLE);
				used_car_view.setVisibility(View.VISIBLE);
				postInfoView.setVisibility(View.GONE);
				topTv.setText(R.string.old_post_usedcar_info);
				if (null != bitMap) {
					used_car_view.setBitMap(bitMap);
				}
			}else{
				ZhujiApp.getIns().getDaoService().setLoginCate(4);
				intent = new Intent(getApplication(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		LogManager.getIns().info("==MainTabs_PostInfo    onResume==", "");
		LogManager.getIns().info("==MainTabs_PostInfo    iscropimg==", SharedPreferencemanager.getIsCropImg(getApplicationContext())+"");
		// onResume also runs after onActivityResult, so once a crop was started from the used
		// (fromwhere 1) or used-car (fromwhere 2) form, that form is shown again here. The back
		// and right buttons clear the crop flag, which stops this.
		if(SharedPreferencemanager.getIsCropImg(getApplicationContext())&&SharedPreferencemanager.getFromwhere(getApplicationContext())==1){
			LogManager.getIns().info("==MainTabs_PostInfo    used==", "");
			used_view.setVisibility(View.VISIBLE);
			postinfoBtn.setText(R.string.old_post);
			postinfoBtn.setVisibility(View.VISIBLE);
			postInfoView.setVisibility(View.GONE);
			topTv.setText(R.string.old_post_used_info);
		}else if(SharedPreferencemanager.getIsCropImg(getApplicationContext())&&SharedPreferencemanager.getFromwhere(getApplicationContext())==2){
			LogManager.getIns().info("==MainTabs_PostInfo    usedcar==", "");
			used_car_view.setVisibility(View.VISIBLE);
			postinfoBtn.setText(R.string.old_post);
			postinfoBtn.setVisibility(View.VISIBLE);
			postInfoView.setVisibility(View.GONE);
			topTv.setText(R.string.old_post_usedcar_info);
		}
		// super.onResume is called only after the form has been chosen.
		super.onResume();
	}
	
	/**
	 * Asks for the ads with cid "15" under request code 1245; the reply comes back through refresh
	 * as message 1245, which calls initGuanggaoData.
	 */
	private void initGuanggao(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cid", "15"));
		MyHttpUtil.sendRequest(params, "http://ads.example:8080/project/getAdvertList.action", 1245, true, null, this,"15");
	}
	
	private void initGuanggaoData(){
		imgs.clear();
		// MediaCenter's ad map must already hold an entry under "15"; the raw cast accepts
		// whatever collection is stored there.
		imgs.addAll((Collection) MediaCenter.getIns().getGuanggaoMap().get("15"));
		guanggaoAdapter.notifyDataSetChanged();
	}
	
	private void initLeibieList() {
		postInfoView = (RelativeLayout) findViewById(R.id.postinfo_view);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		postinfoBtn = (Button) findViewById(R.id.rightBtn);
		// Starting state: "my post" label, invisible until a form opens. initViews restores
		// exactly this.
		postinfoBtn.setText(R.string.old_mypost);
		postinfoBtn.setVisibility(View.INVISIBLE);
		postinfoBtn.setOnClickListener(this);
		

		topTv = (TextView) findViewById(R.id.tittle);
		topTv.setText(R.string.old_choose_post_leibie);
		
		// 发布信息界面小广告
		littleGuanggao = (GridView) findViewById(R.id.postinfo_little_guanggao);
		imgs = new ArrayList<String>();
		guanggaoAdapter = new GuanggaoAdapter(this, imgs, false);
		littleGuanggao.setAdapter(guanggaoAdapter);
		
		leibieListview = (ListView) findViewById(R.id.postinfo_leibieListview);
		List<String> leibies = new ArrayList<String>();
		// Row positions in this array resource are the case numbers used by MyOnItemClickListener
		// and initPostView.
		leibieAdapter = new LeibieAdapter(getApplication(), R.array.old_postinfo);
		leibieListview.setAdapter(leibieAdapter);
		leibieListview.setOnItemClickListener(new MyOnItemClickListener());
	}
	
	private void initView() {
		used_view = (Post_used_View) findViewById(R.id.post_used_view);
		used_car_view = (Post_used_car_View) findViewById(R.id.post_used_car_view);
		post_rent_cf_View = (Post_rent_cf_View) findViewById(R.id.post_rent_cf_View);
		post_rent_sp_View = (Post_rent_sp_View) findViewById(R.id.post_rent_sp_View);
		help_view = (Post_help_View) findViewById(R.id.post_help_view);
		rent_view = (Post_rent_View) findViewById(R.id.post_rent_view);
		sale_view = (Post_sale_View) findViewById(R.id.post_sale_view);
		findjob_view = (Post_findjob_View) findViewById(R.id.post_findjob_view);
		friend_view = (Post_friend_View) findViewById(R.id.post_friend_view);
	}
	
	private void initGetPhotoLayout() {
		getphotoLayout = (RelativeLayout) findViewById(R.id.post_photo_layout);
		// The touch listener hides the sheet on any touch; onTouch returns false, so clicks on the
		// sheet are still delivered.
		getphotoLayout.setOnTouchListener(this);
		getphotoLayout.setOnClickListener(this);
		fromlocalBtn = (Button) findViewById(R.id.post_from_local_btn);
		fromlocalBtn.setOnClickListener(this);
		fromphotographBtn = (Button) findViewById(R.id.post_from_photograph_btn);
		fromphotographBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.post_cancel_btn);
		cancelBtn.setOnClickListener(this);
	}
	
	/**
	 * This is static, so any class can post to this screen. Nothing is sent while mHandler is
	 * null, before the first onCreate or after its instance is destroyed. Otherwise, messages go
	 * to the most recently created instance.
	 */
	public static void sendHandlerMessage(int what,Object obj){
		// obtainMessage reuses a pooled Message; obj is null from refresh and is the request type
		// from reqFail.
		if(mHandler!=null){
			Message msg =mHandler.obtainMessage(what, obj);
			mHandler.sendMessage(msg);
		}
	}
	
	private void initHandler(){
		// Built without a Looper argument, so it binds to the looper of the thread running
		// onCreate, the main thread, and every case may touch views directly.
		mHandler = ownHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				// 54, 55 and 85 reload parts of the job form. 1059 to 1064, 21061 and 3061 each
				// dismiss the dialog, clear one form and show an alert whose button closes the
				// keyboard and finishes. Codes not listed are ignored.
				switch(msg.what){
				case 54:
					findjob_view.initIntentionDetailData();
					break;
				case 55:
					findjob_view.initIntentionData();
					break;
				case 85:
					findjob_view.initProfessionalData();
					break;
				case 1013:
					initViews();
					break;
				case 1052:
					// Shows the friend form over the hidden list and enables gallery picking for
					// it through backToFriend.
					postInfoView.setVisibility(View.GONE);
					friend_view.setVisibility(View.VISIBLE);
					backToFriend = true;
					break;
				case 1054:
					backToFriend =false;
					break;
				case 1058:
					// The keyboard is only closed when a view holds focus; the success alerts
					// below call closeKeyboard without this check.
					if (getCurrentFocus() != null)
						TheUtils.closeKeyboard(MainTabs_PostInfo.this,getCurrentFocus());
					backToPostList();
					break;
				case 1059:
					dismissProgressDialog();
					help_view.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "互助信息发布成功，等待审核！", "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TheUtils.closeKeyboard(MainTabs_PostInfo.this, getCurrentFocus());
							backToPostList();
						}
					});
					break;
				case 1060:
					dismissProgressDialog();
					used_view.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "二手物品信息发布成功，等待审核！", "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TheUtils.closeKeyboard(MainTabs_PostInfo.this, getCurrentFocus());
							backToPostList();
						}
					});
					break;
				case 1061:
					dismissProgressDialog();
					rent_view.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "房产出租信息发布成功！", "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TheUtils.closeKeyboard(MainTabs_PostInfo.this, getCurrentFocus());
							backToPostList();
						}
					});
					break;
				case 1062:
					dismissProgressDialog();
					sale_view.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "房产出售信息发布成功！", "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TheUtils.closeKeyboard(MainTabs_PostInfo.this, getCurrentFocus());
							backToPostList();
						}
					});
					break;
				case 1063:
					dismissProgressDialog();
					findjob_view.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "求职信息发布成功，等待审核！", "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TheUtils.closeKeyboard(MainTabs_PostInfo.this, getCurrentFocus());
							backToPostList();
						}
					});
					break;
				case 1064:
					dismissProgressDialog();
					used_car_view.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "二手车信息发布成功，等待审核！", "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TheUtils.closeKeyboard(MainTabs_PostInfo.this, getCurrentFocus());
							backToPostList();
						}
					});
					break;				
				case 2001:
					// 2001 opens the dialog when a request starts, and 2003 and 2007 close it.
					// Only 2003 also tells the user that the connection timed out.
					showProgressDialog("请求中...");
					break;
				case 2003:
					TheUtils.showToast(MainTabs_PostInfo.this, "连接超时，请稍后再试");
					dismissProgressDialog();
					break;
				case 2006:
					guanggaoAdapter.notifyDataSetChanged();
					break;
				case 21061:
					dismissProgressDialog();
					post_rent_cf_View.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "厂房信息发布成功！", "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TheUtils.closeKeyboard(MainTabs_PostInfo.this, getCurrentFocus());
							backToPostList();
						}
					});
					break;
				case 3061:
					dismissProgressDialog();
					post_rent_sp_View.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "商铺写字楼信息发布成功！", "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TheUtils.closeKeyboard(MainTabs_PostInfo.this, getCurrentFocus());
							backToPostList();
						}
					});
					break;
				case 2007:
					dismissProgressDialog();
					break;
				// The ad reply has arrived, so the grid's list is refilled from MediaCenter.
				case 1245:
					dismissProgressDialog();
					initGuanggaoData();
					break;
				default:
					break;
				}
			}
		};
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Both the back and right buttons clear the crop flag first, so a later onResume does not
		// reopen a form from an old crop.
		if(v.getId() == R.id.backBtn){
			LogManager.getIns().info("=MainTabs_PostInfo=", "backbtn");
			SharedPreferencemanager.setIsCropImg(getApplicationContext(), false);
			doBack();
		}else if(v.getId() == R.id.rightBtn){
			LogManager.getIns().info("=MainTabs_PostInfo=", "rightBtn");
			SharedPreferencemanager.setIsCropImg(getApplicationContext(), false);
			// A visible category list means no form is open, so the right button asks
			// MainTabsActivity (code 1040) to show the user's posts. Otherwise the first visible
			// form, tested in this fixed order, submits.
			if(postInfoView.getVisibility() == View.VISIBLE){
				LogManager.getIns().info("===mypost====", "clicked");
				MainTabsActivity.sendHandlerMessage(1040, null);
			}else if(help_view.getVisibility() == View.VISIBLE){
				help_view.clickRightBtn();
			}else if(used_view.getVisibility() == View.VISIBLE){
				used_view.clickRightBtn();
			}else if(used_car_view.getVisibility() == View.VISIBLE){
				used_car_view.clickRightBtn();
			}
			else if(sale_view.getVisibility() == View.VISIBLE){
				sale_view.clickRightBtn();
			}
			else if(rent_view.getVisibility() == View.VISIBLE){
				rent_view.clickRightBtn();
			}
			else if(findjob_view.getVisibility() == View.VISIBLE){
				findjob_view.clickRightBtn();
			}else if(post_rent_cf_View.getVisibility() == View.VISIBLE){
				post_rent_cf_View.clickRightBtn();
			}else if(post_rent_sp_View.getVisibility() == View.VISIBLE){
				post_rent_sp_View.clickRightBtn();
			}
		}
		else if(v.getId() == R.id.post_from_local_btn){
			// Every sheet button restores the bottom bar and hides the sheet, whether or not a
			// picker was started.
			ZhujiApp.getIns().showTablehostBottomBar();
			if(used_view.getVisibility() == View.VISIBLE){
				doSelectImageFromLoacal();				
			}else if(friend_view.getVisibility() == View.VISIBLE){
				// For the friend form the gallery opens only when backToFriend is set, while the
				// camera below opens for it unconditionally.
				if(backToFriend){
					doSelectImageFromLoacal();				
				}
			}else if(used_car_view.getVisibility() == View.VISIBLE){
				doSelectImageFromLoacal();
			}
			getphotoLayout.setVisibility(View.GONE);
		}
		else if(v.getId() == R.id.post_from_photograph_btn){
			ZhujiApp.getIns().showTablehostBottomBar();
			if(used_view.getVisibility() == View.VISIBLE){
				doTakePhoto();
			}else if(friend_view.getVisibility() == View.VISIBLE){
				doTakePhoto();
			}else if(used_car_view.getVisibility() == View.VISIBLE){
				doTakePhoto();
			}
		    getphotoLayout.setVisibility(View.GONE);
		} else if(v.getId() == R.id.post_cancel_btn){
			ZhujiApp.getIns().showTablehostBottomBar();
			getphotoLayout.setVisibility(View.GONE);
		}
	}
	
	
	

	// 返回
	private void doBack() {
		finish();
	}

	// 拍照
	private void doTakePhoto() {
		// 利用系统自带的相机应用:拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to cameraImgUri, so its result intent is not read;
		// onActivityResult crops from this fixed file instead.
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cameraImgUri);
		startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	// 从相册访问
	private void doSelectImageFromLoacal() {
		Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
		openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(openAlbumIntent, PHOTO_PICKED_WITH_DATA);
	}
	

	// 相片回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, leaving the crop flags as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CAMERA_WITH_DATA:
				// 再次进入裁剪
				if(used_view.getVisibility() == View.VISIBLE){
					SharedPreferencemanager.setIsCropImg(getApplicationContext(), true);
					SharedPreferencemanager.setFromwhere(getApplicationContext(), 1);
				}else if(used_car_view.getVisibility() == View.VISIBLE){
					SharedPreferencemanager.setIsCropImg(getApplicationContext(), true);
					SharedPreferencemanager.setFromwhere(getApplicationContext(), 2);
				}
				startPhotoZoom(cameraImgUri);
				break;
			case PHOTO_PICKED_WITH_DATA:
				// 从相册取图片
				if(data!=null){
					// A pick with no data or no URI does nothing, so no crop is started.
					Uri selectedImageUri = data.getData();
					if (selectedImageUri != null) {
						if(used_view.getVisibility() == View.VISIBLE){
							LogManager.getIns().info("=used=", "1");
							SharedPreferencemanager.setIsCropImg(getApplicationContext(), true);
							SharedPreferencemanager.setFromwhere(getApplicationContext(), 1);
						}else if(used_car_view.getVisibility() == View.VISIBLE){
							LogManager.getIns().info("=usedcar=", "2");
							SharedPreferencemanager.setIsCropImg(getApplicationContext(), true);
							SharedPreferencemanager.setFromwhere(getApplicationContext(), 2);
						}
						startPhotoZoom(selectedImageUri);
					}
				}
				break;
			case CROP_PICTURE:
				setBitmap(data);
				break;
			default:
				break;
			}
		}
	}

	public void setBitmap(Intent data) {
		// 对裁剪后的图片进行处理
		if (Integer.parseInt(Build.VERSION.SDK) < 14) {
			if(data ==null){
				return;
			}
			Bundle extra = data.getExtras();  
			Bitmap lbitmap = null;  
			if (null != extra) {
				lbitmap = (Bitmap) extra.get("data");  
				ByteArrayOutputStream stream = new ByteArrayOutputStream();  
				if (lbitmap != null) {
					lbitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);  
				}
			} 
			// Fallback when no inline bitmap came back: decode the file named by the result URI's
			// path.
			if(lbitmap ==null){
				Uri photoUri = data.getData();
				if (photoUri != null) {
					lbitmap = BitmapFactory.decodeFile(photoUri.getPath());
				}
			}
			bitMap = lbitmap;
		} else {
			// decodeFile returns null if the file is missing or cannot be decoded; bitMap then
			// becomes null and no form is updated below.
			Bitmap lbitmap = BitmapFactory.decodeFile(cameraImgUri.getPath());
			bitMap = lbitmap;
		}

		// Only the visible one of the two forms receives the image, and a null bitmap leaves that
		// form's current image in place.
		if(used_view.getVisibility() == View.VISIBLE){
			if(bitMap!=null){
				used_view.setBitMap(bitMap);
			}
		}else if(used_car_view.getVisibility() == View.VISIBLE){
			if(bitMap!=null){
				used_car_view.setBitMap(bitMap);
			}
		}
	}

	// 裁剪
	public void startPhotoZoom(Uri uri) {
		// 获得系统自带的裁切功能
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 支持裁剪
		intent.putExtra("crop", "true");
		// 设置裁剪框的宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 设置裁剪的宽高和尺寸
		if(getPixels() == 2){
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
		}else if (getPixels() == 1){
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
		}else{
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
		}
		
	
		// 设置是否保留比例
		intent.putExtra("scale", true);
		// Below API 14 the image comes back inline and is also written to cameraImgUri. From
		// 14 on, it is only written there and not returned, which is what setBitmap
		// expects.
		if (Integer.parseInt(Build.VERSION.SDK) < 14) {
			intent.putExtra("output", cameraImgUri);
			intent.putExtra("return-data", true);
		} else {
			// 设定目标图像存储地址
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImgUri);
			intent.putExtra("return-data", false);
		}
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 输出图片方式
		startActivityForResult(intent, CROP_PICTURE);
	}
	
	/**
	 * 获取手机分辨率
	 * @return  0:宽度小于720 1:宽度720及以上 2:宽度1080及以上
	 */
	private int getPixels(){
		// Thresholds are checked from high to low; for example, 800 pixels fails 1080 but passes
		// 720 and returns 1, and 480 returns 0.
		int pixel =0;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if(1080<=dm.widthPixels){
			pixel =2;
		}else if(720<=dm.widthPixels){
			pixel =1;
		}else{
			pixel =0;
		}
		return pixel;
	}
	
	/**
	 * 弹出时间选择器
	 */
	public void showDateTimePicker(final TextView btn,final Dialog dialog,final Context context) {
		// The caller supplies the dialog and the context to inflate with. On confirm, the chosen
		// date is written into btn as year-month-day and the dialog is dismissed. Hour and minute
		// are read but not shown on any wheel.
		Calendar c = Calendar.getInstance();
		final int year = c.get(Calendar.YEAR);
		final int month = c.get(Calendar.MONTH);
		final int day = c.get(Calendar.DAY_OF_MONTH);
		final int hour = c.get(Calendar.HOUR_OF_DAY);
		final int minute = c.get(Calendar.MINUTE);
		// Month numbers are held as strings, and each check compares String.valueOf of the 1-based
		// month against them.
		final String months_big[]={"1","3","5","7","8","10","12"};
		final String months_little[]={"4","6","9","11"};
		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little =Arrays.asList(months_little);
		dialog.setTitle("请选择日期与时间");
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.old_time_layout, null);			
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		// For example, a current year of 2024 selects index 124 of the 1900 to 2100 wheel.
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// Calendar.MONTH is 0-based like the month wheel's index, so it is used unchanged; the
		// checks below add 1 to get the month number.
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		//判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if(list_little.contains(String.valueOf(month + 1))){
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		}else{
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);
              
		// Both listeners rebuild the day adapter. The year listener pairs the new year with the
		// month wheel's current month, and the month listener pairs the new month with the year
		// wheel's current year.
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem()+1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if(list_little.contains(String.valueOf(wv_month.getCurrentItem()+1))){
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};

		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem()
							+ START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};

		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);

		// TEXT_SIZE is assigned on each wheel instance before the dialog is shown.
		int textSize = 30;
		wv_day.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;
		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		// 确定
		btn_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The "00" pattern pads to two digits; for example, indexes 124, 2 and 4 give
				// "2024-03-05".
				StringBuffer sb = new StringBuffer();
				String parten="00";
				DecimalFormat decimal=new DecimalFormat(parten);
				sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
						.append(decimal.format(wv_month.getCurrentItem() + 1)).append("-")
						.append(decimal.format(wv_day.getCurrentItem() + 1));
				btn.setText(sb.toString());
				dialog.dismiss();
			}
		});
		// 取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Same cases as initPostView, keyed by list position instead of the extra. A tap on a gated
	 * row while not logged in leaves the list showing and opens LoginActivity.
	 */
	private class MyOnItemClickListener implements android.widget.AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {
			switch(pos){
			case 0:
				postinfoBtn.setText(R.string.old_post);
				postinfoBtn.setVisibility(View.VISIBLE);
				help_view.setVisibility(View.VISIBLE);
				postInfoView.setVisibility(View.GONE);
				topTv.setText(R.string.old_post_help_info);
				break;
			case 1:
				postinfoBtn.setText(R.string.old_post);
				postinfoBtn.setVisibility(View.VISIBLE);
				used_view.setVisibility(View.VISIBLE);
				postInfoView.setVisibility(View.GONE);
				topTv.setText(R.string.old_post_used_info);
				if (null != bitMap) {
					used_view.setBitMap(bitMap);
				}
				break;
			case 2:
				if(ZhujiApp.getIns().getDaoService().find(7)!=null){
					postinfoBtn.setText(R.string.old_post);
					postinfoBtn.setVisibility(View.VISIBLE);
					rent_view.setVisibility(View.VISIBLE);
					postInfoView.setVisibility(View.GONE);
					topTv.setText(R.string.old_post_house_zhu_info);
				}else{
					ZhujiApp.getIns().getDaoService().setLoginCate(7);
					intent = new Intent(getApplication(), LoginActivity.class);
					startActivity(intent);
				}
				break;
			case 3:
				if(ZhujiApp.getIns().getDaoService().find(7)!=null){
					postinfoBtn.setText(R.string.old_post);
					postinfoBtn.setVisibility(View.VISIBLE);
					sale_view.setVisibility(View.VISIBLE);
					postInfoView.setVisibility(View.GONE);
					topTv.setText(R.string.old_post_house_sell_info);
				}else{
					ZhujiApp.getIns().getDaoService().setLoginCate(7);
					intent = new Intent(getApplication(), LoginActivity.class);
					startActivity(intent);
				}
				break;
			case 4:
				if(ZhujiApp.getIns().getDaoService().find(7)!=null){
					postinfoBtn.setText(R.string.old_post);
					postinfoBtn.setVisibility(View.VISIBLE);
					post_rent_cf_View.setVisibility(View.VISIBLE);
					postInfoView.setVisibility(View.GONE);
					topTv.setText("厂房出租/出售");
				}else{
					ZhujiApp.getIns().getDaoService().setLoginCate(7);
					intent = new Intent(getApplication(), LoginActivity.class);
					startActivity(intent);
				}
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				if(ZhujiApp.getIns().getDaoService().find(7)!=null){
					postinfoBtn.setText(R.string.old_post);
					postinfoBtn.setVisibility(View.VISIBLE);
					post_rent_sp_View.setVisibility(View.VISIBLE);
					post_rent_sp_View.setType(pos-4);
					postInfoView.setVisibility(View.GONE);
					if(pos == 5){
						topTv.setText("商铺/写字楼出租");
					}else if(pos == 6){
						topTv.setText("商铺/写字楼求租");
					}else if(pos == 7){
						topTv.setText("商铺/写字楼出售");
					}else if(pos == 8){
						topTv.setText("商铺/写字楼求购");
					}
				}else{
					ZhujiApp.getIns().getDaoService().setLoginCate(7);
					intent = new Intent(getApplication(), LoginActivity.class);
					startActivity(intent);
				}
				break;
			case 9:
				if(ZhujiApp.getIns().getDaoService().find(2)!=null){
					postinfoBtn.setText(R.string.old_post);
					postinfoBtn.setVisibility(View.VISIBLE);
					findjob_view.setVisibility(View.VISIBLE);
					postInfoView.setVisibility(View.GONE);
					topTv.setText(R.string.old_post_findjob_info);
				}else{
					ZhujiApp.getIns().getDaoService().setLoginCate(2);
					intent = new Intent(getApplication(), LoginActivity.class);
					startActivity(intent);
				}
				break;
			case 10:
				if(ZhujiApp.getIns().getDaoService().find(4)!=null){
					postinfoBtn.setText(R.string.old_post);
					postinfoBtn.setVisibility(View.VISIBLE);
					used_car_view.setVisibility(View.VISIBLE);
					postInfoView.setVisibility(View.GONE);
					topTv.setText(R.string.old_post_usedcar_info);
					if (null != bitMap) {
						used_car_view.setBitMap(bitMap);
					}
				}else{
					ZhujiApp.getIns().getDaoService().setLoginCate(4);
					intent = new Intent(getApplication(), LoginActivity.class);
					startActivity(intent);
				}
				break;
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
			// Any touch on the sheet hides it and restores the bottom bar; returning false leaves
			// the event unconsumed, so the click listener still fires.
			ZhujiApp.getIns().showTablehostBottomBar();
			getphotoLayout.setVisibility(View.GONE);
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// Drops queued messages for this instance, and clears the static only if no newer instance
		// has replaced it, so a newer screen keeps receiving messages.
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
			if (mHandler == ownHandler) {
				mHandler = null;
			}
		}
		super.onDestroy();
	}
	
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is a literal, followed by the date and time to the second, so two calls
		// within one second return the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	
	/**
	 * 删除指定文件夹下所有文件
	 * 
	 * @param sPath
	 *            文件夹完整绝对路径
	 * @return
	 */
	public boolean deleteDirectory(String sPath) {
		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符
		if (!sPath.endsWith(File.separator)) {
			// The separator is added so the path always names the directory itself.
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		boolean flag = true;
		// 删除文件夹下的所有文件
		File[] files = dirFile.listFiles();
		// Only plain files directly inside are deleted, and failed deletes are not checked. The
		// result is whether the directory itself was removed, which is false if anything, such as
		// a subfolder, is left in it.
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				files[i].delete();
			}
		} // 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}
	
	private void backToPostList() {
		finish();
	}
	
	/**
	 * If the dialog is already showing, this call only updates the message and returns. Errors
	 * while showing, such as a window that is already gone, are only logged.
	 */
	public void showProgressDialog(String msg) {
		LogManager.getIns().info("PostInfo====showProgressDialog--msg===",msg);
		try {
			// The dialog is built once and reused. While it is showing, only its message changes.
			if(progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			} else if(progressDialog.isShowing()) {
				progressDialog.setMessage(msg);
				return;
			}
			progressDialog.setTitle(R.string.old_show_alert_tip);
			progressDialog.setMessage(msg);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		} catch (Exception e) {
			LogManager.getIns().info("MainTabs_Homepage---", "showProgressDialog() E" + e.toString());
		}
	}
	
	public void dismissProgressDialog() {
		LogManager.getIns().info("Maintabs_PostInfo===dismissProgressDialog", "");
		try {
			// Errors while dismissing are swallowed silently, unlike in showProgressDialog, where
			// they are logged.
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void refresh(int type) {
		// The callback type becomes the message code, so request codes such as 1245 and status
		// codes such as 2001 land in the handler's switch.
		sendHandlerMessage(type, null);
	}

	/**
	 * 
	 * @param what 
	 * @param type  请求类型
	 */
	@Override
	public void reqFail(int what,int type) {
		// what selects the handler case and type rides along as obj, which no case reads.
		sendHandlerMessage(what, type);
	}
	
	private void initViews(){
		// Returns the screen to the category list by hiding the help, used, used-car, sale, shop,
		// factory, rent and job forms and resetting the right button to its starting state.
		postinfoBtn.setText(R.string.old_mypost);
		postinfoBtn.setVisibility(View.INVISIBLE);
		postInfoView.setVisibility(View.VISIBLE);
		help_view.setVisibility(View.GONE);
		used_view.setVisibility(View.GONE);
		used_car_view.setVisibility(View.GONE);
		sale_view.setVisibility(View.GONE);
		post_rent_sp_View.setVisibility(View.GONE);
		post_rent_cf_View.setVisibility(View.GONE);
		rent_view.setVisibility(View.GONE);
		findjob_view.setVisibility(View.GONE);
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogManager.getIns().info("=onSaveInstanceState=", "");
		super.onSaveInstanceState(outState);
		// The bitmap is parked in the MediaCenter singleton rather than in the Bundle; onCreate
		// reads it back from there and uses the tag to pick which form receives it.
		MediaCenter.getIns().setBitmap(bitMap);
		// Checked in order, so if both are somehow visible, the used form wins over used-car, and
		// used-car over friend.
		if(used_view.getVisibility() == View.VISIBLE){
			outState.putString("tag", "used");
		}else if(used_car_view.getVisibility() == View.VISIBLE){
			outState.putString("tag", "usedcar");
		}else if(friend_view.getVisibility() == View.VISIBLE){
			outState.putString("tag", "friend");
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Android calls this only for configuration changes the manifest says the activity
		// handles. Other changes recreate the activity through onSaveInstanceState and onCreate.
		super.onConfigurationChanged(newConfig);
		LogManager.getIns().info("=onConfigurationChanged=", "");
	}
	
	
}
