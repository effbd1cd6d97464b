/*
 * Runs a screen for posting classified listings. It shows a category list and swaps in one form
 * panel at a time in place of that list. Which panel is VISIBLE serves as the screen's state, and
 * the back, top-button, photo and activity-result handlers all branch on it. Request results come
 * back through the ReqCallback methods into a static Handler, whose message codes drive the
 * progress dialog, the success alerts, the ad grid and panel resets. Adding a photo runs from the
 * overlay chooser to the camera or gallery, then to the crop screen, then to setBitmap.
 * SharedPreferences flags record which form started that flow, so onResume can show the form
 * again.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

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

import com.mitenex.zhuji.BaseActivity;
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
 * 发布信息
 *
 */
public class MainTabs_PostInfo_Ext extends BaseActivity implements View.OnClickListener,View.OnTouchListener,ReqCallback{
	/**
	 * Form panels, one per category; onClick, onBackPressed, doBack and onActivityResult test
	 * their visibility in fixed orders, so the first VISIBLE panel in each order is the one acted
	 * on.
	 */
	private Post_used_View used_view;
	private Post_used_car_View used_car_view;
	private Post_rent_cf_View post_rent_cf_View;
	Post_rent_sp_View post_rent_sp_View;
	private Post_help_View help_view;
	private Post_rent_View rent_view;
	private Post_sale_View sale_view;
	ImageView backBtn;
	/**
	 * The right title button shows the my-posts label while the category list is up and the post
	 * label while a form is open; it is INVISIBLE on the list.
	 */
	private Button postinfoBtn;
	private Post_findjob_View findjob_view;
	private TextView topTv;
	/**
	 * Container of the category list; while it is VISIBLE, back finishes the activity and the
	 * right button goes to my posts.
	 */
	private RelativeLayout postInfoView;
	private LeibieAdapter leibieAdapter;
	private ListView leibieListview;
	/**
	 * Reused for each LoginActivity launch from the category list.
	 */
	private Intent intent;
	private GridView littleGuanggao;
	private GuanggaoAdapter guanggaoAdapter;
	private ProgressDialog progressDialog;
	private Context context;
	/**
	 * Static so the static sendHandlerMessage can reach it from other classes; each onCreate
	 * replaces it, and onDestroy nulls it, after which messages are dropped.
	 */
	private static Handler mHandler;
	/**
	 * Public static photo-source overlay; onDestroy clears it only while it still refers to this
	 * activity's own view.
	 */
	public static RelativeLayout getphotoLayout;
	private Button fromlocalBtn;
	private Button fromphotographBtn;
	private Button cancelBtn;
	/**
	 * Backs guanggaoAdapter; initGuanggaoData refills this same list instance rather than
	 * replacing it.
	 */
	private List<String> imgs = new ArrayList<String>();
	
	private Post_friend_View friend_view;

	/**
	 * Set by message 1052 and cleared by 1054 or by back sending 1053; while true, back from the
	 * friend panel notifies MainTabsActivity instead of showing the list, and local image picking
	 * is allowed from that panel.
	 */
	public static boolean backToFriend = false;
	/**
	 * Range of the year wheel; the wheel index is year minus START_YEAR, so 2024 sits at index
	 * 124.
	 */
	public static int START_YEAR = 1900, END_YEAR = 2100; 
	
	/**
	 * One file location serves as both the camera output and the crop output, and setBitmap
	 * decodes from it on API 14 and above.
	 */
	private Uri cameraImgUri = null;
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
	/**
	 * Request codes that onActivityResult switches on: capture, gallery pick and crop.
	 */
	private final int CAMERA_WITH_DATA = 1001;
	private final int PHOTO_PICKED_WITH_DATA = 1002;
	private final int CROP_PICTURE = 1003;

	/**
	 * Latest cropped image; it is reapplied when the used-goods or used-car form opens, stashed in
	 * MediaCenter on save, and dropped on return to the list.
	 */
	private Bitmap bitMap = null;
	private String strResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_maintabs_postinfo);
		// Stored so the handler's alert dialogs can be shown with this activity as context.
		context = this;
		
		cameraImgUri = Uri.parse(IMAGE_FILE_LOCATION);

		// The handler must exist before initGuanggao sends its request, because that request's
		// completion arrives as message 1245; initLeibieList must also run first, since it creates
		// the guanggaoAdapter that message uses.
		initHandler();

		initLeibieList();

		initView();

		initGetPhotoLayout();
		
		initGuanggao();
		// On recreation the tag saved in onSaveInstanceState decides where the stashed bitmap
		// goes: only "used" goes to used_view; "usedcar", "friend" and no tag all fall to
		// used_car_view.
		if(savedInstanceState != null) {
			if("used".equals(savedInstanceState.getString("tag"))) {
				used_view.setBitMap(MediaCenter.getIns().getBitmap());
				LogManager.getIns().info("=used img=", MediaCenter.getIns().getBitmap()+"");
			} else { 
				used_car_view.setBitMap(MediaCenter.getIns().getBitmap());
				LogManager.getIns().info("=usedcar img=", MediaCenter.getIns().getBitmap()+"");
			}
			
		}
		
		// Runs after the restore so that a launch with viewType "1" still opens the used-goods
		// form directly.
		initPostView();
	}

	/**
	 * Opens the used-goods form directly, skipping the category list, when the launching intent
	 * carries viewType "1", and reapplies bitMap if one is held.
	 */
	public void initPostView() {
		if("1".equals(getIntent().getStringExtra("viewType"))) {
			postinfoBtn.setText(R.string.old_post);
			postinfoBtn.setVisibility(View.VISIBLE);
			used_view.setVisibility(View.VISIBLE);
			postInfoView.setVisibility(View.GONE);
			topTv.setText(R.string.old_post_used_info);
			
			if(bitMap != null) {
				used_view.setBitMap(bitMap);
			}
		}
		
	}
	
	/**
	 * While the crop flag is set, every resume re-shows the form recorded by onActivityResult (1
	 * is used goods, 2 is used car). Only the back branch of onBackPressed and the two title
	 * buttons in onClick reset the flag; backToPostList does not.
	 */
	@Override
	protected void onResume() {
		if(SharedPreferencemanager.getIsCropImg(getApplicationContext())) {
			if(SharedPreferencemanager.getFromwhere(getApplicationContext()) == 1) { // 二手物品
				used_view.setVisibility(View.VISIBLE);
				postinfoBtn.setText(R.string.old_post);
				postinfoBtn.setVisibility(View.VISIBLE);
				postInfoView.setVisibility(View.GONE);
				topTv.setText(R.string.old_post_used_info);
			} else if(SharedPreferencemanager.getFromwhere(getApplicationContext()) == 2) { //二手车
				used_car_view.setVisibility(View.VISIBLE);
				postinfoBtn.setText(R.string.old_post);
				postinfoBtn.setVisibility(View.VISIBLE);
				postInfoView.setVisibility(View.GONE);
				topTv.setText(R.string.old_post_usedcar_info);
			}
		}
		super.onResume();
	}

	/**
	 * Asks for the ad list of category id "15" with request code 1245, passing this activity as
	 * callback; the same key "15" is read back in initGuanggaoData.
	 */
	private void initGuanggao() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cid", "15"));
		MyHttpUtil.sendRequest(params, "http://ads.app.example:8080/project/getAdvertList.action", 1245, true, null, this, "15");
	}

	/**
	 * Expects the MediaCenter ad map to hold a collection under "15" by the time message 1245
	 * arrives; clearing and refilling in place keeps the list handed to the adapter as the one
	 * that changes.
	 */
	private void initGuanggaoData() {
		imgs.clear();
		imgs.addAll((Collection) MediaCenter.getIns().getGuanggaoMap().get("15"));
		guanggaoAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Checks run in order. On the list, back finishes the activity. With a form open and the
	 * overlay hidden, back hides every form, restores the list, clears the used, used-car and help
	 * forms, resets the crop flag and drops the bitmap. Then comes the friend panel, then the
	 * overlay, and otherwise the default back.
	 */
	@Override
	public void onBackPressed() {
		if(postInfoView.getVisibility() == View.VISIBLE) {
			finish();
		} else if((help_view.getVisibility() == View.VISIBLE ||  
				post_rent_cf_View.getVisibility() == View.VISIBLE ||
				post_rent_sp_View.getVisibility() == View.VISIBLE ||
				findjob_view.getVisibility() == View.VISIBLE ||
				rent_view.getVisibility() == View.VISIBLE  ||
				sale_view.getVisibility() == View.VISIBLE  ||
				used_view.getVisibility() == View.VISIBLE ||
				used_car_view.getVisibility() == View.VISIBLE)
				&& getphotoLayout.getVisibility() == View.GONE) {
			help_view.setVisibility(View.GONE);
			findjob_view.setVisibility(View.GONE);
			rent_view.setVisibility(View.GONE);
			post_rent_cf_View.setVisibility(View.GONE);
			post_rent_sp_View.setVisibility(View.GONE);
			sale_view.setVisibility(View.GONE);
			used_view.setVisibility(View.GONE);
			used_car_view.setVisibility(View.GONE);
			postinfoBtn.setText(R.string.old_mypost);
			postinfoBtn.setVisibility(View.INVISIBLE);
			postInfoView.setVisibility(View.VISIBLE);
			topTv.setText(R.string.old_post);
			
			used_car_view.clearFrom();
			used_view.clearFrom();
			SharedPreferencemanager.setIsCropImg(getApplicationContext(), false);
			help_view.clearFrom();
			
			bitMap = null;
		} else if(friend_view.getVisibility() == View.VISIBLE && getphotoLayout.getVisibility() == View.GONE) {
			if(backToFriend) {
				MainTabsActivity.sendHandlerMessage(1053, null);
				backToFriend = false;
			} else {
				
				postinfoBtn.setText(R.string.old_mypost);
				postinfoBtn.setVisibility(View.INVISIBLE);
				postInfoView.setVisibility(View.VISIBLE);
				friend_view.setVisibility(View.GONE);
			}
		} else if(getphotoLayout.getVisibility() == View.VISIBLE) {
			getphotoLayout.setVisibility(View.GONE);
			ZhujiApp.getIns().showTablehostBottomBar();
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Wires the title bar, the ad grid and the category list, whose positions follow
	 * R.array.old_postinfo. Positions 0 and 1 open their forms directly. Every other position
	 * first calls find on the DAO service with a number (7 for property, 4 for used car, 2 for
	 * jobs). If that returns null, it records the number with setLoginCate and starts
	 * LoginActivity instead.
	 */
	private void initLeibieList() {
		postInfoView = (RelativeLayout) findViewById(R.id.postinfo_view);

		backBtn = (ImageView) this.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		
		postinfoBtn = (Button) this.findViewById(R.id.rightBtn);
		postinfoBtn.setText(R.string.old_mypost);
		postinfoBtn.setVisibility(View.INVISIBLE);
		postinfoBtn.setOnClickListener(this);
		
		topTv = (TextView) this.findViewById(R.id.tittle);
		topTv.setText(R.string.old_choose_post_leibie);

		littleGuanggao = (GridView) findViewById(R.id.postinfo_little_guanggao);

		guanggaoAdapter = new GuanggaoAdapter(this, imgs, false);
		littleGuanggao.setAdapter(guanggaoAdapter);
		
		leibieListview = (ListView) this
				.findViewById(R.id.postinfo_leibieListview);
		leibieAdapter = new LeibieAdapter(getApplication(),
				R.array.old_postinfo);
		leibieListview.setAdapter(leibieAdapter);
		leibieListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Cases are listed out of numeric order; the mapping is 0 help, 1 used goods, 2
				// rent, 3 sale, 4 factory, 5 to 8 shop or office, 9 jobs, 10 used car.
				switch (arg2) {
				case 0: // 互助
					postinfoBtn.setText(R.string.old_post);
					postinfoBtn.setVisibility(View.VISIBLE);
					help_view.setVisibility(View.VISIBLE);
					postInfoView.setVisibility(View.GONE);
					topTv.setText(R.string.old_post_help_info);
					break;
				case 1: // 二手物品
					postinfoBtn.setText(R.string.old_post);
					postinfoBtn.setVisibility(View.VISIBLE);
					used_view.setVisibility(View.VISIBLE);
					postInfoView.setVisibility(View.GONE);
					topTv.setText(R.string.old_post_used_info);
					
					// Gives the form an image cropped earlier in this session, since bitMap
					// survives until the form is left.
					if(bitMap != null) {
						used_view.setBitMap(bitMap);
					}
					
					break;

				 case 3: // 出售房屋
					if (ZhujiApp.getIns().getDaoService().find(7) != null) {
						postinfoBtn.setText(R.string.old_post);
						postinfoBtn.setVisibility(View.VISIBLE);
						sale_view.setVisibility(View.VISIBLE);
						postInfoView.setVisibility(View.GONE);
						topTv.setText(R.string.old_post_house_sell_info);
					} else {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}
					break;
				case 2: // 出租房屋
					if (ZhujiApp.getIns().getDaoService().find(7) != null) {
						postinfoBtn.setText(R.string.old_post);
						postinfoBtn.setVisibility(View.VISIBLE);
						rent_view.setVisibility(View.VISIBLE);
						postInfoView.setVisibility(View.GONE);
						topTv.setText(R.string.old_post_house_zhu_info);
					} else {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}
					break;
				case 5: // 商铺/写字楼出租、求租、出售、求购
				case 6:
				case 7:
				case 8:
					if (ZhujiApp.getIns().getDaoService().find(7) != null) { 
						postinfoBtn.setText(R.string.old_post);
						postinfoBtn.setVisibility(View.VISIBLE);
						post_rent_sp_View.setVisibility(View.VISIBLE);
						// Positions 5 to 8 become types 1 to 4 for the shared shop panel; for
						// example, position 7 (sale) gives type 3.
						post_rent_sp_View.setType(arg2-4);
						postInfoView.setVisibility(View.GONE);
						if(arg2 == 5) {
							topTv.setText("商铺/写字楼出租");
						} else if(arg2 == 6) {
							topTv.setText("商铺/写字楼求租");
						} else if(arg2 == 7) {
							topTv.setText("商铺/写字楼出售");
						} else if(arg2 == 8) {
							topTv.setText("商铺/写字楼求购");
						}
					} else {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}
					break;
				case 4: // 厂房出租
					if (ZhujiApp.getIns().getDaoService().find(7) != null) { 
						postinfoBtn.setText(R.string.old_post);
						postinfoBtn.setVisibility(View.VISIBLE);
						post_rent_cf_View.setVisibility(View.VISIBLE);
						postInfoView.setVisibility(View.GONE);
						topTv.setText("厂房出租/出售");
					} else {
						ZhujiApp.getIns().getDaoService().setLoginCate(7);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}
					break;
				
				case 10: // 二手车交易
					if (ZhujiApp.getIns().getDaoService().find(4) != null) {
						postinfoBtn.setText(R.string.old_post);
						postinfoBtn.setVisibility(View.VISIBLE);
						used_car_view.setVisibility(View.VISIBLE);
						postInfoView.setVisibility(View.GONE);
						topTv.setText(R.string.old_post_usedcar_info);
						
						// Same reuse of a held cropped image as the used-goods case.
						if(bitMap != null) {
							used_car_view.setBitMap(bitMap);
						}
					} else {
						ZhujiApp.getIns().getDaoService().setLoginCate(4);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}
					break;
				case 9: // 求职招聘
					if (ZhujiApp.getIns().getDaoService().find(2) != null) {
						postinfoBtn.setText(R.string.old_post);
						postinfoBtn.setVisibility(View.VISIBLE);
						findjob_view.setVisibility(View.VISIBLE);
						postInfoView.setVisibility(View.GONE);
						topTv.setText(R.string.old_post_findjob_info);
					} else {
						ZhujiApp.getIns().getDaoService().setLoginCate(2);
						intent = new Intent(getApplication(), LoginActivity.class);
						startActivity(intent);
					}
					break;
				}
			}
		});
	}

	/**
	 * Must run before the restore block and initPostView in onCreate, which call into these
	 * panels.
	 */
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

	/**
	 * The overlay listens for both touch and click; onTouch hides it and returns false, so the
	 * touch is not consumed.
	 */
	private void initGetPhotoLayout() {
		getphotoLayout = (RelativeLayout) findViewById(R.id.post_photo_layout);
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
	 * Static entry point for this class's callbacks and other classes. The message is queued, not
	 * handled inline, and is silently dropped when no handler exists.
	 */
	public static void sendHandlerMessage(int what, Object object) {
		if(mHandler != null) {
			Message msg = mHandler.obtainMessage(what, object);
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Maps message codes to UI work on the thread that ran onCreate. The codes cover progress,
	 * timeout, per-form success, ad data, panel resets, job data reloads and the friend-panel
	 * handoff.
	 */
	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 显示进度条
				case 2001:
					showProgressDialog("请求中...");
					break;
				case 2007:
					dismissProgressDialog();
					break;
				case 2003:
					TheUtils.showToast(MainTabs_PostInfo_Ext.this, "连接超时，请稍后再试");
					dismissProgressDialog();
					break;

				// Each success code dismisses progress, clears its own form and shows an alert
				// whose confirm button closes the keyboard and returns to the list. The codes are
				// 1059 help, 1060 used, 1064 used car, 1063 jobs, 1061 rent, 1062 sale, 21061
				// factory and 3061 shop.
				case 1059:
					dismissProgressDialog();
					help_view.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "互助信息发布成功，等待审核！",
							"确定", new DialogInterface.OnClickListener() {			
								@Override
								public void onClick(DialogInterface dialog, int which) {
									TheUtils.closeKeyboard(MainTabs_PostInfo_Ext.this, getCurrentFocus());
									
									backToPostList();
								}
							});
					break;
				case 1060:
					dismissProgressDialog();
					used_view.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "二手物品信息发布成功，等待审核！",
							"确定", new DialogInterface.OnClickListener() {			
								@Override
								public void onClick(DialogInterface dialog, int which) {
									TheUtils.closeKeyboard(MainTabs_PostInfo_Ext.this, getCurrentFocus());
									
									backToPostList();
								}
							});
					break;
				case 1064:
					dismissProgressDialog();
					used_car_view.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "二手车信息发布成功，等待审核！",
							"确定", new DialogInterface.OnClickListener() {			
								@Override
								public void onClick(DialogInterface dialog, int which) {
									TheUtils.closeKeyboard(MainTabs_PostInfo_Ext.this, getCurrentFocus());
									
									backToPostList();
								}
							});
					break;
				case 1063:
					dismissProgressDialog();
					findjob_view.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "求职信息发布成功，等待审核！",
							"确定", new DialogInterface.OnClickListener() {			
								@Override
								public void onClick(DialogInterface dialog, int which) {
									TheUtils.closeKeyboard(MainTabs_PostInfo_Ext.this, getCurrentFocus());
									
									backToPostList();
								}
							});
					break;
				case 1061:
					dismissProgressDialog();
					rent_view.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "房产出租信息发布成功！",
							"确定", new DialogInterface.OnClickListener() {			
								@Override
								public void onClick(DialogInterface dialog, int which) {
									TheUtils.closeKeyboard(MainTabs_PostInfo_Ext.this, getCurrentFocus());
									
									backToPostList();
								}
							});
					break;
				case 1062:
					dismissProgressDialog();
					sale_view.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "房产出售信息发布成功！",
							"确定", new DialogInterface.OnClickListener() {			
								@Override
								public void onClick(DialogInterface dialog, int which) {
									TheUtils.closeKeyboard(MainTabs_PostInfo_Ext.this, getCurrentFocus());
									
									backToPostList();
								}
							});
					break;
				case 21061:
					dismissProgressDialog();
					post_rent_cf_View.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "厂房信息发布成功！",
							"确定", new DialogInterface.OnClickListener() {			
								@Override
								public void onClick(DialogInterface dialog, int which) {
									TheUtils.closeKeyboard(MainTabs_PostInfo_Ext.this, getCurrentFocus());
									
									backToPostList();
								}
							});
					break;
				case 3061:
					dismissProgressDialog();
					post_rent_sp_View.clearFrom();
					AlertUtil.showAlert(context, R.string.old_release_info_success, "商铺写字楼信息发布成功！",
							"确定", new DialogInterface.OnClickListener() {			
								@Override
								public void onClick(DialogInterface dialog, int which) {
									TheUtils.closeKeyboard(MainTabs_PostInfo_Ext.this, getCurrentFocus());
									
									backToPostList();
								}
							});
					break;
				// 2006 only redraws the ad grid; 1245 is the ad request's own code arriving
				// through refresh, and it loads the data.
				case 2006:
					guanggaoAdapter.notifyDataSetChanged();
					break;
				case 1245:
					dismissProgressDialog();
					initGuanggaoData();
					break;
				// 1013 resets to the list without clearing forms; codes 55, 54 and 85 reload
				// job-form pick lists.
				case 1013:
					initViews();
					break;
				case 55:
					findjob_view.initIntentionData();
					break;
				case 54:
					findjob_view.initIntentionDetailData();
					break;
				case 85:
					findjob_view.initProfessionalData();
					break;
					
				// 1058 returns to the list from outside; the focus check avoids calling
				// closeKeyboard with a null view.
				case 1058:
					if(getCurrentFocus() != null) {
						TheUtils.closeKeyboard(MainTabs_PostInfo_Ext.this, getCurrentFocus());
					}
					backToPostList();
					break;
					
				// 1052 switches to the friend panel and arms backToFriend, so back and local
				// picking then follow the friend rules.
				case 1052:
					postInfoView.setVisibility(View.GONE);
					friend_view.setVisibility(View.VISIBLE);
					backToFriend = true;
					break;
					
				case 1054:
					backToFriend = false;
					break;
				}
			}

		};
		
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			// Both title buttons clear the crop flag first, so onResume stops forcing the form
			// back.
			SharedPreferencemanager.setIsCropImg(getApplicationContext(), false);
			doBack();
		} else if (v.getId() == R.id.rightBtn) {  
			LogManager.getIns().info("=MainTabs_PostInfo=", "rightBtn");
			SharedPreferencemanager.setIsCropImg(getApplicationContext(), false);
			// On the list, the right button asks MainTabs_Personal_Ext to show my posts with 1040.
			// Otherwise the first visible form, in the order below, gets the submit call.
			if(postInfoView.getVisibility() == View.VISIBLE) {
				LogManager.getIns().info("===mypost====", "clicked");  
				MainTabs_Personal_Ext.sendHandlerMessage(1040, null);
			} else if (help_view.getVisibility() == View.VISIBLE) { // 提交帮助信息
				help_view.clickRightBtn();
			} else if (used_view.getVisibility() == View.VISIBLE) { // 提交二手物品信息
				used_view.clickRightBtn();
			} else if (used_car_view.getVisibility() == View.VISIBLE) { // 提交二手车信息
				used_car_view.clickRightBtn();
			} else if (sale_view.getVisibility() == View.VISIBLE) { // 提交房屋出售信息
				sale_view.clickRightBtn();
			} else if (rent_view.getVisibility() == View.VISIBLE) { // 提交房屋出租信息
				rent_view.clickRightBtn();
			} else if (findjob_view.getVisibility() == View.VISIBLE) { // 提交求职信息
				findjob_view.clickRightBtn();
			} else if (post_rent_cf_View.getVisibility() == View.VISIBLE) {	// 提交厂房出租/出售信息
				post_rent_cf_View.clickRightBtn();
			} else if (post_rent_sp_View.getVisibility() == View.VISIBLE) {	// 提交商铺写字楼信息
				post_rent_sp_View.clickRightBtn();
			}
		} else if(v.getId() == R.id.post_from_local_btn) {
			// For each photo-source button, the bottom bar returns and the overlay hides whatever
			// was chosen. A picker only starts for the used-goods or used-car form, or for the
			// friend panel, where the local pick also needs backToFriend.
			ZhujiApp.getIns().showTablehostBottomBar();
			if(used_view.getVisibility() == View.VISIBLE) {
				doSelectImageFromLoacal();
			} else if(friend_view.getVisibility() == View.VISIBLE) {
				if(backToFriend) {
					doSelectImageFromLoacal();
				}
			} else if(used_car_view.getVisibility() == View.VISIBLE) {
				doSelectImageFromLoacal();
			}
			getphotoLayout.setVisibility(View.GONE);
		} else if(v.getId() == R.id.post_from_photograph_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();
			if(used_view.getVisibility() == View.VISIBLE) {
				doTakePhoto();
			} else if(friend_view.getVisibility() == View.VISIBLE) {
				doTakePhoto();
			} else if(used_car_view.getVisibility() == View.VISIBLE) { 
				doTakePhoto();
			}
			getphotoLayout.setVisibility(View.GONE);
		} else if(v.getId() == R.id.post_cancel_btn) {
			ZhujiApp.getIns().showTablehostBottomBar();
			getphotoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The title back button's handler: finish on the list, or close the keyboard and return to the
	 * list from any form. It does nothing while only the friend panel or the overlay is up.
	 */
	private void doBack() {
		if (postInfoView.getVisibility() == View.VISIBLE) {
			finish();
		} else if (help_view.getVisibility() == View.VISIBLE
				|| used_view.getVisibility() == View.VISIBLE
				|| used_car_view.getVisibility() == View.VISIBLE
				|| findjob_view.getVisibility() == View.VISIBLE
				|| sale_view.getVisibility() == View.VISIBLE
				|| rent_view.getVisibility() == View.VISIBLE
				|| post_rent_sp_View.getVisibility() == View.VISIBLE
				|| post_rent_cf_View.getVisibility() == View.VISIBLE) {
			if(getCurrentFocus() != null) {
				TheUtils.closeKeyboard(MainTabs_PostInfo_Ext.this, getCurrentFocus());
			}
			backToPostList();
		}
	}
	
	/**
	 * The camera writes the full image to cameraImgUri, so the result intent's data is not needed;
	 * the reply comes back as CAMERA_WITH_DATA.
	 */
	private void doTakePhoto() {
		Intent getImageByCamera = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImgUri);
		startActivityForResult(getImageByCamera, CAMERA_WITH_DATA);
	}

	/**
	 * Opens the gallery over external images; the chosen item's URI comes back in the result's
	 * data.
	 */
	private void doSelectImageFromLoacal() {
		Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
		openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(openAlbumIntent, PHOTO_PICKED_WITH_DATA);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored, so the crop flag is only set after a real
		// capture or pick.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		// Records which form the photo is for (1 used, 2 used car) before cropping, so onResume
		// can reopen it; the crop then reads the captured file.
		case CAMERA_WITH_DATA:
			if (used_view.getVisibility() == View.VISIBLE) {
				SharedPreferencemanager.setIsCropImg(getApplicationContext(), true);
				SharedPreferencemanager.setFromwhere(getApplicationContext(), 1);
			} else if (used_car_view.getVisibility() == View.VISIBLE) {
				SharedPreferencemanager.setIsCropImg(getApplicationContext(), true);
				SharedPreferencemanager.setFromwhere(getApplicationContext(), 2);
			}
			
			startPhotoZoom(cameraImgUri);
			break;
		case PHOTO_PICKED_WITH_DATA:
			if (data != null) {
				Uri selectedImageUri = data.getData();
				if (selectedImageUri != null) {
					if (used_view.getVisibility() == View.VISIBLE) { 
						LogManager.getIns().info("=used=", "1");
						SharedPreferencemanager.setIsCropImg(getApplicationContext(), true);
						SharedPreferencemanager.setFromwhere(getApplicationContext(), 1);
					} else if (used_car_view.getVisibility() == View.VISIBLE) {
						LogManager.getIns().info("=usedcar=", "2");
						SharedPreferencemanager.setIsCropImg(getApplicationContext(), true);
						SharedPreferencemanager.setFromwhere(getApplicationContext(), 2);
					}
					startPhotoZoom(selectedImageUri);
				}
			}
			break;
		// The crop result, whose delivery depends on API level, is resolved in setBitmap.
		case CROP_PICTURE:
			setBitmap(data);
			break;
		}
	}
	
	/**
	 * Below API 14 it takes the bitmap from the "data" extra and falls back to decoding the file
	 * at data.getData(). From API 14 it decodes the crop output file at cameraImgUri.
	 * Build.VERSION.SDK is a string, hence the parse. bitMap is overwritten even when decoding
	 * yields null, but a panel only receives a non-null image.
	 */
	public void setBitmap(Intent data) {
		if (Integer.parseInt(Build.VERSION.SDK) < 14) {
			if (data == null)
				return;
			Bitmap lbitmap = null;
			Bundle extra = data.getExtras();
			if (extra != null) {
				lbitmap = (Bitmap) extra.get("data");
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				if (lbitmap != null) {
					lbitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
				}

			}
			if (lbitmap == null) {
				Uri photoUri;
				photoUri = data.getData();
				if (photoUri != null) {
					lbitmap = BitmapFactory.decodeFile(photoUri.getPath());
				}
			}
			bitMap = lbitmap;
		} else {
			Bitmap lbitmap = BitmapFactory.decodeFile(cameraImgUri.getPath());
			bitMap = lbitmap;
		}
		if (used_view.getVisibility() == View.VISIBLE) {
			if(bitMap != null) {
				used_view.setBitMap(bitMap);
			}
		} else if (used_car_view.getVisibility() == View.VISIBLE) {
			if(bitMap != null) {
				used_car_view.setBitMap(bitMap);
			}
			
		}
	}
	
	/**
	 * Asks the system crop activity for a square (aspect 1:1) image whose side depends on screen
	 * width: 300 for at least 1080 pixels, 200 for at least 720, and 150 otherwise. For example, a
	 * width of 720 gives bucket 1 and a 200 by 200 crop.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*"); 
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		if(getPixels() == 2) {
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
		} else if(getPixels() == 1) {
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
		} else {
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
		}
		
		intent.putExtra("scale", true);
		// Below API 14 the cropped bitmap comes back inside the result intent and is also written
		// to cameraImgUri. setBitmap reads the "data" extra first for these versions.
		if (Integer.parseInt(Build.VERSION.SDK) < 14) {
			intent.putExtra("output", cameraImgUri);
			intent.putExtra("return-data", true);

		} else {
			intent.putExtra("output", cameraImgUri);
			intent.putExtra("return-data", false);

		}
		// The result always returns under CROP_PICTURE, which onActivityResult routes to
		// setBitmap.
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, CROP_PICTURE);
	}
	
	/**
	 * Buckets the display width into 2, 1 or 0; for example, 1080 gives 2, 800 gives 1 and 480
	 * gives 0.
	 */
	private int getPixels() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return (1080 <= dm.widthPixels ? 2 : 
			720 <= dm.widthPixels ? 1 : 0);
	}

	/**
	 * 显示日期时间选择框
	 * @param btn  传入得日期显示控件
	 * @param dialog  时间选择框
	 * @param context 
	 */
	public void showDateTimePicker(final TextView btn, final Dialog dialog, Context context) {
			// Builds a year, month and day wheel dialog preset to today and writes the chosen date
			// into btn. Calendar months are zero-based, so the month wheel index equals
			// Calendar.MONTH directly.
			final Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			
			String months_big[] = {"1","3","5","7","8","10","12"};
	        String months_little[] = {"4","6","9","11"};

	        final List<String> list_big = Arrays.asList(months_big);
	        final List<String> list_little = Arrays.asList(months_little);
			
			View view = null;
			dialog.setTitle("请选择日期与时间");

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.old_time_layout, null);

			
			final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
	        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
	        wv_year.setCyclic(true);
	        wv_year.setLabel("年");
	        wv_year.setCurrentItem(year - START_YEAR);
			
	        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
	        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
	        wv_month.setCyclic(true);
	        wv_month.setLabel("月");
	        wv_month.setCurrentItem(month);
			
	        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
	        wv_day.setCyclic(true);
	        // Day count follows the month: 31 for the months in list_big, 30 for those in
	        // list_little, and February 29 in leap years and 28 otherwise. For example, 2000 is
	        // divisible by 400 and gets 29, while 1900 is divisible by 100 but not 400 and gets
	        // 28.
	        if (list_big.contains(String.valueOf(month + 1))) {
	            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
	        } else if (list_little.contains(String.valueOf(month + 1))) {
	            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
	        } else {
	            // 闰年
	            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
	                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
	            else
	                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
	        }
	        wv_day.setLabel("日");
	        // The day wheel index is zero-based, so day 5 sits at index 4.
	        wv_day.setCurrentItem(day - 1);

			OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// Turns the wheel index back into a year, so index 124 becomes 2024; the day
					// range is rebuilt against the month wheel's current value.
					int year_num = newValue + START_YEAR;
					// 判断大小月及是否闰年,用来确定"日"的数据
		            if (list_big.contains(String.valueOf(wv_month
		                    .getCurrentItem() + 1))) {
		                wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		            } else if (list_little.contains(String.valueOf(wv_month
		                    .getCurrentItem() + 1))) {
		                wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		            } else {
		                if ((year_num % 4 == 0 && year_num % 100 != 0)
		                        || year_num % 400 == 0)
		                    wv_day.setAdapter(new NumericWheelAdapter(1, 29));
		                else
		                    wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		            }
				}
			};
			
			OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// The month index is zero-based, so index 1 is February, which falls to the
					// leap-year test using the year wheel's current year.
					int month_num = newValue + 1;
					// 判断大小月及是否闰年,用来确定"日"的数据
		            if (list_big.contains(String.valueOf(month_num))) {
		                wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		            } else if (list_little.contains(String.valueOf(month_num))) {
		                wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		            } else {
		                if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
	                            .getCurrentItem() + START_YEAR) % 100 != 0)
		                        || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
		                    wv_day.setAdapter(new NumericWheelAdapter(1, 29));
		                else
		                    wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		            }
				}
			};

			wv_year.addChangingListener(wheelListener_year);
	        wv_month.addChangingListener(wheelListener_month);

			// All three wheels get text size 30 through their TEXT_SIZE field.
			int textSize = 0;

				textSize = 30;
				wv_day.TEXT_SIZE = textSize;
				wv_month.TEXT_SIZE = textSize;
				wv_year.TEXT_SIZE = textSize;

			//"确定"与"取消"按钮
			Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
			Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
			
			//确定  
			btn_sure.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View arg0) {
					// Pattern "00" pads month and day to two digits, so month index 2 and day
					// index 4 give "-03-05" after the year.
					String parten = "00";  
					DecimalFormat decimal = new DecimalFormat(parten);  
					btn.setText(wv_year.getCurrentItem() + START_YEAR +"-"+
							decimal.format(wv_month.getCurrentItem()+1) +"-"+
							decimal.format(wv_day.getCurrentItem() + 1) 
							);
					dialog.dismiss();
				}
			});
				
			//取消
			btn_cancel.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(view);
			dialog.show();
			
	}
	
	/**
	 * Any touch reaching the overlay closes it and restores the bottom bar; returning false lets
	 * the event continue.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		ZhujiApp.getIns().showTablehostBottomBar();
		getphotoLayout.setVisibility(View.GONE);
		return false;
	}
	
	/**
	 * The static handler and overlay may already belong to a newer instance of this activity. They
	 * are only cleared while the overlay still matches this instance's view, and all queued
	 * messages are removed before the handler is dropped.
	 */
	@Override
	protected void onDestroy() {
		if (getphotoLayout != null && getphotoLayout == findViewById(R.id.post_photo_layout)) {
			if (mHandler != null) {
				mHandler.removeCallbacksAndMessages(null);
			}
			mHandler = null;
			getphotoLayout = null;
		}
		super.onDestroy();
	}

	/* 用时间戳使文件名不同 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	
	/**
	 * * 删除目录下的文件以及目录本身
	 * 
	 * @param sPath
	 *            被删除目录的文件路径
	 * @return 目录删除成功返回true，否则返回false
	 */
	public boolean deleteDirectory(String sPath) {
		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		// 如果sPath对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		boolean flag = true;
		// 删除文件夹下的所有文件(不含子目录)
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				files[i].delete();
			}
		}
		// 删除当前目录
		if (flag && dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Hides every panel, including the friend panel, and shows the list. It clears five of the
	 * forms and drops the bitmap but leaves the crop flag as it is.
	 */
	@SuppressWarnings("deprecation")
	private void backToPostList() {
		postinfoBtn.setText(R.string.old_mypost);
		postinfoBtn.setVisibility(View.INVISIBLE);
		help_view.setVisibility(View.GONE);
		post_rent_cf_View.setVisibility(View.GONE);
		post_rent_sp_View.setVisibility(View.GONE);
		rent_view.setVisibility(View.GONE);
		sale_view.setVisibility(View.GONE);
		findjob_view.setVisibility(View.GONE);
		used_view.setVisibility(View.GONE);
		used_car_view.setVisibility(View.GONE);
		friend_view.setVisibility(View.GONE);
		postInfoView.setVisibility(View.VISIBLE);
		
		used_view.clearFrom();
		used_car_view.clearFrom();
		help_view.clearFrom();
		post_rent_cf_View.clearFrom();
		post_rent_sp_View.clearFrom();
		
		bitMap = null;
		
	}

	/**
	 * One dialog is created and reused; if it is already showing, only the message changes. Any
	 * exception while showing is caught and logged.
	 */
	public void showProgressDialog(String msg) {
		LogManager.getIns().info("PostInfo====showProgressDialog--msg===", msg);
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			} else if (progressDialog.isShowing()) { 
				progressDialog.setMessage(msg);
				return;
			}
			progressDialog.setTitle(R.string.old_show_alert_tip);
			progressDialog.setMessage(msg);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		} catch (Exception e) {
			LogManager.getIns().info("MainTabs_Homepage---",
					"showProgressDialog() E" + e.toString());
		}
	}

	/**
	 * Does nothing when the dialog was never created or is not showing; exceptions here are
	 * swallowed.
	 */
	public void dismissProgressDialog() {
		LogManager.getIns().info("Maintabs_PostInfo===dismissProgressDialog", "");
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * The request's type code becomes the handler's message code, so codes such as 1245 select
	 * handler cases directly.
	 */
	@Override
	public void refresh(int type) {
		sendHandlerMessage(type, null);
	}

	@Override
	public void reqFail(int what, int type) {
		// Failures post what as the message code with type as the message object.
		sendHandlerMessage(what, type);
	}
	
	
	/**
	 * A reset used by message 1013: it shows the list without clearing any form or the bitmap and
	 * leaves the friend panel's visibility alone.
	 */
	private void initViews() {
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

	/**
	 * The bitmap is handed to MediaCenter rather than the bundle, and the tag records whether the
	 * used, used-car or friend panel was open for onCreate to read back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogManager.getIns().info("=onSaveInstanceState=", "");
		super.onSaveInstanceState(outState);
		MediaCenter.getIns().setBitmap(bitMap);
		
		if(used_view.getVisibility() == View.VISIBLE) {
			outState.putString("tag", "used");
		} else if(used_car_view.getVisibility() == View.VISIBLE){
			outState.putString("tag", "usedcar");
		} else if(friend_view.getVisibility() == View.VISIBLE) {
			outState.putString("tag", "friend");
		}
	}
	
	/**
	 * Only logs after the default configuration handling.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogManager.getIns().info("=onConfigurationChanged=", "");
	}

}
