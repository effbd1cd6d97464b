/*
 * Collects a matchmaking post's title, introduction, profile choices and up to three images, then
 * publishes it. Each profile choice is made in a separate condition screen: strConditionType
 * remembers which row was tapped, so onActivityResult can store the returned KV in the matching
 * field. publish validates the form, uploads the selected images through ImagesUploadHelper, and
 * then posts the form with the joined upload IDs. mPublishCallBack reports the outcome and, on
 * success, opens the detail page and closes this one. mItems backs the image grid, and mTempPaths
 * mirrors the selector's last result so the selector can reopen with the current picks.
 */
package com.mitenex.zhuji.page.homepublish;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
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
import com.mitenex.zhuji.data.ImageUploadInfo;
import com.mitenex.zhuji.data.ReplyInfo;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.page.main.makingfriends.MakingFriendsSearchConditionActivity;
import com.mitenex.zhuji.page.main.makingfriends.MakingFriendsSearchConditionActivity.KV;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.ReplyInfoParser;
import com.mitenex.zhuji.remotecall.HttpRemoteCall;
import com.mitenex.zhuji.remotecall.ImagesUploadHelper;
import com.mitenex.zhuji.remotecall.ImagesUploadHelper.IIMagesUploadCallback;
import com.xh.af.CommonTopBar;
import com.xh.util.common.XUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class MakingFriendsPublishActivity extends BaseActivity implements View.OnClickListener {
	// top bar
	private CommonTopBar mCommontopbar = null;
	// other items
	private EditText etTitle = null;
	private View vSex = null;
	private TextView tvSex = null;
	private View vBirthday = null;
	private TextView tvBirthday = null;
	private EditText etHeight = null;
	private View vDegree = null;
	private TextView tvDegree = null;
	private View vPosition = null;
	private TextView tvPosition = null;
	private View vSalary = null;
	private TextView tvSalary = null;
	private View vJob = null;
	private TextView tvJob = null;
	private View vMarriage = null;
	private TextView tvMarriage = null;
	private View vHouse = null;
	private TextView tvHouse = null;
	private View vCar = null;
	private TextView tvCar = null;
	private EditText etIntroduce = null;
	/**
	 * Condition code of the row last tapped in onClick. Only one picker is open at a time, so
	 * onActivityResult relies on this value to route the returned KV.
	 */
	private String strConditionType = null;
	private KV valSex = null;
	/**
	 * Copied from etHeight only inside hasAllInputInfoCompleted, so it is current only after
	 * validation has run.
	 */
	private String valHeight = null;
	private KV valDegree = null;
	private KV valPosition = null;
	private KV valSalary = null;
	private KV valJob = null;
	private KV valMarriage = null;
	private KV valHouse = null;
	private KV valCar = null;
    /**
     * Set by the date dialog's positive button in year-MM-d form. Only the month is zero-padded,
     * e.g. "1990-03-7".
     */
    private String strBirthday = null;
	// images
	private static final int REQUEST_IMAGE = 237;
	/**
	 * Passed to the selector as its limit, and checked by addAddBtnToGridView to drop the add tile
	 * once this many images are picked.
	 */
	private static final int MAX_IMAGE_COUNT = 3;
	private GridView mGridView = null;
	private ImageGridAdapter mGridViewAdapter = null;
	/**
	 * Entries with a uri are picked images. The entry with a non-null thumb is the add tile, which
	 * getImagesSelectedUri skips because it has no uri.
	 */
	private List<ImageNode> mItems = new ArrayList<ImageNode>();
	/**
	 * Null until the selector first returns. It is sent back as default_list so a reopened
	 * selector keeps the current picks, and deleteImageGridItem shrinks it when a tile is removed.
	 */
	private ArrayList<String> mTempPaths = null;
	private GridView mTypeGridView = null;
	private TypeGridAdapter mTypeGridAdapter = null;
	/**
	 * Filled by the upload callback in publish just before uploadTopic reads the IDs from it.
	 */
	private List<ImageUploadInfo>  mImagesUploadedInfo = null;
	// start me
	public static void startMe(Context context) {
		// Without a stored token, the login screen opens instead of this page.
		String strToken = UserInfo.getToken(context);
		if (XUtils.isStrEmpty(strToken)) {
			LoginActivity.startMe(context);
		} else {
			Intent intent = new Intent(context, MakingFriendsPublishActivity.class);
			context.startActivity(intent);
		}
		// The published flag is reset on every call, including the login case. mPublishCallBack
		// sets it to true only after a successful post.
		SettingConfig.setMakingFriendsInfoPublishingStatu(context, false);
	}
	// page on create 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_home_making_friends_publish);
		
		// Must run after setContentView, because every findViewById in init needs the inflated
		// layout.
		init();
	}
	
	private void init() {
		// common top bar
		mCommontopbar = (CommonTopBar) findViewById(R.id.topbar);
		mCommontopbar.set("", new CommonTopBar.CTBClickListner() {
			@Override
			public void onCTBBackClick() {
				onBackPressed();
			}
		});
		// The top bar's right text serves as the publish button.
		mCommontopbar.getRightTextView().setText("发布");
		mCommontopbar.getRightTextView().setVisibility(View.VISIBLE);
		mCommontopbar.getRightTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});	
		// other items
		etTitle = (EditText)findViewById(R.id.et_title);
		etIntroduce = (EditText)findViewById(R.id.et_introduce);
		vSex = findViewById(R.id.rl_sex);
		vSex.setOnClickListener(this);
		tvSex = (TextView)findViewById(R.id.tv_sex);
		vBirthday = findViewById(R.id.rl_birthday);
		vBirthday.setOnClickListener(this);
		tvBirthday = (TextView)findViewById(R.id.tv_birthday);
		etHeight = (EditText)findViewById(R.id.et_height);
		vDegree = findViewById(R.id.rl_degree);
		vDegree.setOnClickListener(this);
		tvDegree = (TextView)findViewById(R.id.tv_degree);
		vPosition = findViewById(R.id.rl_loaction);
		vPosition.setOnClickListener(this);
		tvPosition = (TextView)findViewById(R.id.tv_loaction);
		vSalary = findViewById(R.id.rl_salary);
		vSalary.setOnClickListener(this);
		tvSalary = (TextView)findViewById(R.id.tv_salary);
		vJob = findViewById(R.id.rl_job);
		vJob.setOnClickListener(this);
		tvJob = (TextView)findViewById(R.id.tv_job);
		vMarriage = findViewById(R.id.rl_marriage);
		vMarriage.setOnClickListener(this);
		tvMarriage = (TextView)findViewById(R.id.tv_marriage);
		vHouse = findViewById(R.id.rl_house);
		vHouse.setOnClickListener(this);
		tvHouse = (TextView)findViewById(R.id.tv_house);
		vCar = findViewById(R.id.rl_car);
		vCar.setOnClickListener(this);
		tvCar = (TextView)findViewById(R.id.tv_car);
		// images
		addAddBtnToGridView();
		mGridView = (GridView)findViewById(R.id.imagegrid);
		mGridViewAdapter = new ImageGridAdapter(mItems, this);
		mGridView.setAdapter(mGridViewAdapter);
		mGridView.setOnItemClickListener(mImageGridItemClickListener);
	}
	
   @Override
	public void onClick(View v) {
		// Each row records its condition code before opening the picker. These codes are the same
		// strings onActivityResult compares against.
		if (v.getId() == R.id.rl_sex) {
			strConditionType = "xb";
			MakingFriendsSearchConditionActivity.startMe(this, strConditionType);
		}else if (v.getId() == R.id.rl_degree) {
			strConditionType = "xl";
			MakingFriendsSearchConditionActivity.startMe(this, strConditionType);
		}else if (v.getId() == R.id.rl_loaction) {
			strConditionType = "szd";
			MakingFriendsSearchConditionActivity.startMe(this, strConditionType);
		}else if (v.getId() == R.id.rl_salary) {
			strConditionType = "nx";
			MakingFriendsSearchConditionActivity.startMe(this, strConditionType);			
		}else if (v.getId() == R.id.rl_job) {
			strConditionType = "zy";
			MakingFriendsSearchConditionActivity.startMe(this, strConditionType);			
		}else if (v.getId() == R.id.rl_marriage) {
			strConditionType = "hyzk";
			MakingFriendsSearchConditionActivity.startMe(this, strConditionType);			
		}else if (v.getId() == R.id.rl_house) {
			strConditionType = "szdzf";
			MakingFriendsSearchConditionActivity.startMe(this, strConditionType);			
		}else if (v.getId() == R.id.rl_car) {
			strConditionType = "gc";
			MakingFriendsSearchConditionActivity.startMe(this, strConditionType);			
		}else if (v.getId() == R.id.rl_birthday) {
			showDatePickerDialog();
		}
	}
	// select date of birthday
    private void  showDatePickerDialog() {
    	// The dialog opens on today's date.
    	Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR); 
        int month = c.get(Calendar.MONTH); 
        int day = c.get(Calendar.DAY_OF_MONTH); 
		// No date-set listener is given, so the date is read from the picker only when the custom
		// positive button is pressed. Cancelling leaves strBirthday unchanged.
		final DatePickerDialog dpd = new DatePickerDialog(this, null, year, month, day);

        dpd.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() 
        { 
            public void onClick(DialogInterface dialog, int which) 
            { 
            	DatePicker datePicker = dpd.getDatePicker();
                int sy  = datePicker.getYear();
                // DatePicker months are zero-based, so March comes back as 2 and becomes 3.
                int sm = datePicker.getMonth() + 1;
                int sd  = datePicker.getDayOfMonth();
                String s = (sm < 10) ? ("0" + sm) : ("" + sm);
                strBirthday = sy + "-" + s + "-" + sd;
                // The label shows the unpadded month and day, e.g. 1990年3月7日.
                tvBirthday.setText(sy + "年" + sm + "月" + sd + "日");
            } 
        }); 
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() 
        { 
            public void onClick(DialogInterface dialog, int which) 
            { 
                
            } 
        }); 
        dpd.show();
    }
	
	/**
	 * Returns the non-empty uris in grid order. An empty list means no image has been picked.
	 */
	private List<String> getImagesSelectedUri() {
		List<String> vsRet = new ArrayList<String>();
		for (int i = 0; i < mItems.size(); i++) {
			ImageNode node = mItems.get(i);
			String strUri = node.uri;
			if (!XUtils.isStrEmpty(strUri)) {
				vsRet.add(strUri);
			}			
		}
		return vsRet;
	}
	
	/**
	 * With no images, the callback reports success with a null list, so uploadTopic runs with an
	 * empty attachment string.
	 */
	private void uploadImages(IIMagesUploadCallback callback) {
		List<String> listImgUris = getImagesSelectedUri();
		if (listImgUris != null && listImgUris.size() > 0) {
			String strToken = UserInfo.getToken(this);
			if (XUtils.isStrEmpty(strToken)) {
				// When the token is missing, the callback is never invoked. Publishing stops after
				// the login screen opens and the progress HUD is hidden.
				LoginActivity.startMe(this);
				hideProgressHUD();				
			} else {
				ImagesUploadHelper helper = new ImagesUploadHelper(strToken, listImgUris, callback);				
				helper.post();
			}			
		} else {
			callback.onUploaded(true, null);
		}
	}	
	
	/**
	 * Hides the HUD on every outcome. Success requires a parsed response that reports success; a
	 * forbidden response shows the server's message; anything else falls through to the generic
	 * failure toast.
	 */
	private RequestCallBack<String> mPublishCallBack = new RequestCallBack<String>() {
        @Override
        public void onFailure(HttpException error, String msg) {
        	hideProgressHUD();
    		showToast("发布失败了...");        	
        }
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
        	hideProgressHUD();
        	String strText = responseInfo.result;
        	DataEntry<List<ReplyInfo>> info = ReplyInfoParser._parse(strText, MainApplication.mGlobalUserLoginStatuFilter);
    		if (info != null && info.isReponseSuccess()) {
    			showToast("信息成功发布了");
    	        // mark the making friends info as published
    	        SettingConfig.setMakingFriendsInfoPublishingStatu(MakingFriendsPublishActivity.this, true);    
    	        // The returned entity carries the new topic's tid, which is used to open the
    	        // detail page.
    	        afterTopicPublishingSuccessfully(info.getEntity());
    		} else {
    			if (info != null && info.isForbidPublishing()) {
    				showToast(info.getMessage());
    			} else {
    				// Reuses onFailure with null arguments to show the generic failure toast.
    				onFailure(null, null);
    			}
    		}
        }
    };    	
	
	/**
	 * Joins the non-empty upload IDs with "|". For example, IDs "11", "" and "12" give "11|12",
	 * and a null list gives "".
	 */
	private void uploadTopic() {
		String strAids = "";
		for (int i = 0; mImagesUploadedInfo != null && i < mImagesUploadedInfo.size(); ++i) {
			String strID = mImagesUploadedInfo.get(i).mID;
			if (XUtils.isStrEmpty(strID)) {
				continue;
			}
			if (XUtils.isStrEmpty(strAids)) {
				strAids = strID;
			} else {
				strAids += "|" + strID;
			}
		}
		String strToken     = UserInfo.getToken(this);
		String strFid       = "236";
		String strTitle     = etTitle.getText().toString();
		// These dereferences depend on hasAllInputInfoCompleted having confirmed that every KV
		// field is non-null before publish reaches this point.
		String strXb        = valSex.code;
		String strNl        = "";
		String strSg        = valHeight;
		String strSr        = strBirthday;
		String strXl        = valDegree.code;
		String strSzd       = valPosition.code;
		String strNx        = valSalary.code;
		String strZy        = valJob.code;
		String strHyzk      = valMarriage.code;
		String strSzdzf     = valHouse.code;
		String strGc        = valCar.code;
		String strJsyq     = etIntroduce.getText().toString();
		// Posts the form asynchronously. The result arrives in mPublishCallBack, which owns hiding
		// the HUD from here on.
		HttpRemoteCall.postMakingFriendsPublish(strToken, strFid, strTitle, strXb, strNl, strSg, strSr, strXl, strSzd, strNx, strZy, strHyzk, strSzdzf, strGc, strJsyq, strAids, mPublishCallBack);
	}	
	
	/**
	 * The order is: validate, show the HUD, upload the images, store the upload info, then post
	 * the topic. The topic post waits for the upload callback so that the attachment IDs exist.
	 */
	public void publish() {
		if (hasAllInputInfoCompleted()) {
			showProgressHUD("发布中...");
			uploadImages(new IIMagesUploadCallback() {
				public void onUploaded(boolean result, List<ImageUploadInfo> listUploadedImgsInfo) {
					if (result == true) {
						mImagesUploadedInfo = listUploadedImgsInfo;
						uploadTopic();
					} else {
						hideProgressHUD();
						showToast("发布失败了...");							
					}               					
				}				
			});										
		}
	}   
	
	/**
	 * Checks the fields in a fixed order and toasts the first one missing: title, at least one
	 * image, sex, birthday, height, degree, location, salary, job, marriage, house, car. Returns
	 * true only when every check passes. It also has the side effect of storing the height text in
	 * valHeight.
	 */
	private boolean hasAllInputInfoCompleted() {
		boolean bComplete = false;
		// check title
		String strTitle = etTitle.getText().toString();
		if (XUtils.isStrEmpty(strTitle)) {
			showToast("请填写标题");
		} else {
			List<String> listImgUris = getImagesSelectedUri();
			if (listImgUris != null && listImgUris.size() > 0) {
				if (valSex == null) {
					showToast("请选择性别");
				} else if (XUtils.isStrEmpty(strBirthday)) {
					showToast("请填写生日");
				} else {
					// height
					valHeight = etHeight.getText().toString();
					if (XUtils.isStrEmpty(valHeight)) {
						showToast("请输入身高");
					} else {
						// degree
						if (valDegree == null) {
							showToast("请选择学历");
						} else {
							if (valPosition == null) {
								showToast("请选择所在地");
							} else {
								if (valSalary == null) {
									showToast("请选择年薪");
								} else {
									if (valJob == null) {
										showToast("请选择职业");
									} else {
										if (valMarriage == null) {
											showToast("请选择婚姻状况");
										} else {
											if (valHouse == null) {
												showToast("请选择所在地住房");
											} else {
												if (valCar == null) {
													showToast("请选择是否购车");
												} else {
													bComplete = true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			} else {
				showToast("请至少选择一张图片");
			}          		
		}
		return bComplete;
	}	

	/**
	 * Always closes this page. When the first reply has a non-empty tid, the detail page is
	 * started first, using that tid and the reply's message.
	 */
	private void afterTopicPublishingSuccessfully(List<ReplyInfo> list) {
		if (list != null && list.size() > 0) {
			ReplyInfo info = list.get(0);
			String strTid = (info == null) ? null : info.mTid;
			if (XUtils.isStrEmpty(strTid)) {
				onBackPressed();
			} else {
				HomeDetailActivity.startMe1(MakingFriendsPublishActivity.this, strTid, "", info.mMessage);
				onBackPressed();
			}
		} else {
			onBackPressed();
		}
	}               

	/**
	 * Appends the add tile only when fewer than MAX_IMAGE_COUNT paths are picked, and only if no
	 * thumb node exists yet, so at most one add tile is present. For example, 2 picks gets a
	 * trailing add tile, while 3 picks gets none.
	 */
	private void addAddBtnToGridView() {
		if ((mTempPaths == null) || (mTempPaths.size() < MAX_IMAGE_COUNT)) {
			for (int i = 0; i < mItems.size(); ++i) {
				ImageNode node = mItems.get(i);
				// A node with a thumb is the add tile, which is already present.
				if (node != null && node.thumb != null) {
					return ;
				}
			}
			ImageNode node = new ImageNode();
			Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.add);
			node.thumb = bmp;
			node.isFixed = true;
			mItems.add(node);			
		}
	}	
	
	@Override
	public void onBackPressed() {
		// Finishes directly, and every exit path in this class goes through here.
		finish();
	}

	private void startImageSelector() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image count
        intent.putExtra("max_select_count", MAX_IMAGE_COUNT);
        // select mode
        intent.putExtra("select_count_mode", 1);
        // default select images (support array list)
        if (mTempPaths != null && mTempPaths.size() > 0) {
            // Preselects the current picks so the selector returns the full new selection rather
            // than only the additions.
            intent.putExtra("default_list", mTempPaths);           
        }
        startActivityForResult(intent, REQUEST_IMAGE);		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_IMAGE &&  resultCode == RESULT_OK){
			// The selector's result replaces the previous list entirely.
			mTempPaths = data.getStringArrayListExtra("select_result");
			addSelectedImagesToGridView();
	    }else if(requestCode == 136 && resultCode == RESULT_OK){
	    	KV kv = (KV)data.getSerializableExtra("cs");	    	
	    	if (kv != null) {
	    		if ("xb".equals(strConditionType)) {
	    			valSex = kv;
	    			tvSex.setText(kv.name);
	    		}
	    		else if ("xl".equals(strConditionType)) {
	    			valDegree = kv;
	    			tvDegree.setText(kv.name);
	    		}
	    		else if ("szd".equals(strConditionType)) {
	    			valPosition = kv;
	    			tvPosition.setText(kv.name);
	    		}
	    		else if ("nx".equals(strConditionType)) {
	    			valSalary = kv;
	    			tvSalary.setText(kv.name);
	    		}
	    		else if ("zy".equals(strConditionType)) {
	    			valJob = kv;
	    			tvJob.setText(kv.name);
	    		}
	    		else if ("hyzk".equals(strConditionType)) {
	    			valMarriage = kv;
	    			tvMarriage.setText(kv.name);
	    		}
	    		else if ("szdzf".equals(strConditionType)) {
	    			valHouse = kv;
	    			tvHouse.setText(kv.name);
	    		}
	    		else if ("gc".equals(strConditionType)) {
	    			valCar = kv;
	    			tvCar.setText(kv.name);
	    		}
	    	}
	    }
	}
	
	/**
	 * Rebuilds mItems from scratch: one node per non-empty path, followed by the add tile if there
	 * is room. An empty or null result leaves the grid as it was.
	 */
	private void addSelectedImagesToGridView() {
		if (mTempPaths != null && mTempPaths.size() > 0) {
			mItems.clear();
			for (int i = 0; i < mTempPaths.size(); i++) {
				String strImgUri = mTempPaths.get(i);
				if (XUtils.isStrEmpty(strImgUri)) {
					continue;
				}
				ImageNode node = new ImageNode();
				node.isFixed = true;
				node.uri = strImgUri;
				mItems.add(node);
			}
			addAddBtnToGridView();
			mGridViewAdapter.notifyDataSetChanged();			
		}
	}
	
	/**
	 * Tapping the add tile (the node with a thumb) opens the selector. Tapping an image removes it
	 * from the grid and from mTempPaths, after which the add tile may return.
	 */
	private AdapterView.OnItemClickListener mImageGridItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ImageNode imgnode = (ImageNode)mGridViewAdapter.getItem(position);
			if (imgnode != null) {
				if (imgnode.thumb != null) {
					startImageSelector();
				} else {
					mGridViewAdapter.removeItem(position);
					deleteImageGridItem(imgnode);
					mGridViewAdapter.notifyDataSetChanged();					
				}
			}
		}
    };
    
    /**
     * Removes only the first path equal to the node's uri, keeping mTempPaths in step with the
     * grid. addAddBtnToGridView then re-adds the add tile if the count has dropped below the limit
     * and no thumb node remains in mItems.
     */
    private void deleteImageGridItem(ImageNode node) {
		if (mTempPaths != null && mTempPaths.size() > 0 && node != null && !XUtils.isStrEmpty(node.uri)) {
			for (int i = 0; i < mTempPaths.size(); ++i) {
				if (node.uri.equals(mTempPaths.get(i))) {
					mTempPaths.remove(i);
					break;
				}
			}
		}
		addAddBtnToGridView();
    }
}
