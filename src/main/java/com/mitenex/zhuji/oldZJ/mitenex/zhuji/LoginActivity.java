/*
 * Runs one screen that switches between a login panel, a registration panel and a
 * password-recovery panel by toggling view visibility. The login category from ZhujiApp's DAO
 * service picks the titles, the visible fields, the request parameter names and the endpoints. The
 * check* methods validate input and copy it into string fields. initLogin, initRegister or
 * initFind then sends a request through MyHttpUtil with this activity as the ReqCallback and a
 * numeric command code. The callback forwards that code to the static handler, which shows
 * progress, timeouts or result dialogs and moves between panels. A separate avatar flow picks or
 * shoots a photo, crops it and hands the bitmap to the friend registration view, with preference
 * flags and MediaCenter carrying state across restarts.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.listener.ReqCallback;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.EditTextUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.SharedPreferencemanager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_friend_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Post_friend_View;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能：登录、注册、找回密码<br>
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ReqCallback {
	private String strResult;
	
	/**
	 * Same object as this; passed where dialogs and choice lists need a Context.
	 */
	private Context context;
	private RelativeLayout top_bar;
	private RelativeLayout layout_login;
	private LinearLayout layout_register;
	private LinearLayout basicRegisterView;
	/**
	 * Alternative registration form shown instead of basicRegisterView when the login category is
	 * 3; it receives the cropped avatar bitmap.
	 */
	private Post_friend_View friendRegisterView;
	private LinearLayout layout_findpwd;
	private Button rightBtn;
	private EditText login_username;
	private EditText login_pwd;
	private EditText content;
	private Button tel;
	private EditText register_username;
	private EditText register_pwd;
	private EditText register_repwd;
	private EditText register_phone;
	private RelativeLayout questionLayout;
	private RelativeLayout freeQLayout;
	private RelativeLayout emailLayout;
	private RelativeLayout telLayout;
	private RelativeLayout typeLayout;
	private RelativeLayout answerLayout;
	private TextView register_question;
	private EditText register_answer;
	private EditText register_freequestion;
	private EditText register_email;
	private EditText find_username;
	private EditText find_email;
	private RelativeLayout forgetQLayout;
	private RelativeLayout forgetFQLayout;
	private RelativeLayout forgetAnswerLayout;
	private RelativeLayout newPasswordLayout;
	private RelativeLayout forgetEmailLayout;
	private TextView findpwd_question;
	private EditText findpwd_freeQuestion;
	private EditText findpwd_answer;
	private EditText newPassword;

	/**
	 * String copies of the form inputs, filled by the check* methods and read by initLogin,
	 * initRegister and initFind; they stay null until the matching validation has run.
	 */
	private String register_Username;
	private String register_Pwd;
	private String register_Repwd;
	private String register_Email;
	private String register_Question;
	private String register_Answer;
	private String login_Username;
	private String login_Pwd;
	private String find_Username;
	private String find_Email;
	private String find_Question;
	private String find_Answer;
	private String newPwd;
	/**
	 * Account type sent as userType or reg.user_Type. Category 2 stores "1" or "2", and categories
	 * 4 and 7 store the Chinese personal or company label, depending on which radio button is
	 * checked.
	 */
	private String idType;
	private String register_Phone;

	/**
	 * Bound to a different RadioGroup for category 2 than for categories 4 and 7, and left null
	 * for the others, which is why clearRegisterText checks it for null.
	 */
	private RadioGroup checkRadio;

	private TelephonyManager myTelephonyManager;

	/**
	 * Read from the isLogin extra, default true. False means the screen opened on registration, so
	 * leaving the register panel finishes the activity instead of returning to login.
	 */
	private boolean isLogin;
	
	/**
	 * Created lazily by the first showProgressDialog call and reused afterwards.
	 */
	private ProgressDialog progressDialog;

	private TextView tittle;
	private Button cancelBtn;
	private Button fromlocalBtn;
	private Button fromphotographBtn;
	
	/**
	 * Temporary file that the camera writes to and that the crop activity overwrites with its
	 * result.
	 */
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg"; // temp file
	private Uri cameraImgUri = Uri.parse(IMAGE_FILE_LOCATION); // 拍照的头像 Uri
	
	/**
	 * Request codes that onActivityResult uses to tell the camera, gallery and crop results apart;
	 * they must stay distinct.
	 */
	private final int CAMERA_WITH_DATA = 1001;
	private final int PHOTO_PICKED_WITH_DATA = 1002;
	private final int CROP_PICTURE = 1003;
	
	/**
	 * Cropped avatar waiting to be shown in friendRegisterView. It is cleared when leaving the
	 * register panel and stored in MediaCenter by onSaveInstanceState so that onCreate can restore
	 * it.
	 */
	private Bitmap bitMap = null;
	/**
	 * Recycled and nulled by destoryImage when the activity is destroyed.
	 */
	private Bitmap photo;
	/**
	 * Static so that sendHandlerMessage, refresh and reqFail can post into whichever instance
	 * created it; onDestroy nulls it only while it still belongs to that instance.
	 */
	private static Handler handler;
	/**
	 * This instance's own handler, kept so onDestroy can tell whether a newer instance has
	 * replaced the static one.
	 */
	private Handler myHandler;

	/**
	 * Static sheet offering gallery, camera or cancel. onBackPressed inspects it to decide whether
	 * back only closes the sheet or leaves the register panel.
	 */
	public static RelativeLayout getphotoLayout;
	
	/**
	 * Creates the handler before any request can report to it, picks the starting panel from the
	 * isLogin extra, then binds the widgets. A type extra of 1052 overrides that choice and forces
	 * the plain login panel with both register forms hidden. When the activity is recreated with
	 * saved state, the avatar that onSaveInstanceState stored in MediaCenter is pushed back into
	 * the friend registration view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.old_login);
		context = this;

		Intent intent = getIntent();
		isLogin = intent.getBooleanExtra("isLogin", true);

		initHandler();
		myHandler = handler;

		top_bar = (RelativeLayout) findViewById(R.id.top);
		layout_login = (RelativeLayout) findViewById(R.id.login_tab1_login);
		layout_register = (LinearLayout) findViewById(R.id.login_tab2_register);
		basicRegisterView = (LinearLayout) findViewById(R.id.basic_register_view);
		friendRegisterView = (Post_friend_View) findViewById(R.id.friend_register_view);
		layout_findpwd = (LinearLayout) findViewById(R.id.login_tab3_find_pwd);

		if (!isLogin) {
			layout_login.setVisibility(View.GONE);
			layout_register.setVisibility(View.VISIBLE);
		} else {
			layout_login.setVisibility(View.VISIBLE);
			layout_register.setVisibility(View.GONE);
		}
		
		initWidget();
		initGetPhotoLayout();
		
		if (intent.getIntExtra("type", 0) == 1052) {
			friendRegisterView.setVisibility(View.GONE);
			basicRegisterView.setVisibility(View.GONE);
			layout_login.setVisibility(View.VISIBLE);
			layout_register.setVisibility(View.GONE);
			layout_findpwd.setVisibility(View.GONE);
		}
		
		if (savedInstanceState != null) {
			friendRegisterView.setBitmap(MediaCenter.getIns().getBitmap());
		}

	}
	
	/**
	 * Any touch on the sheet hides it. The touch listener returns false, so the event is not
	 * consumed and the layout's click handling still runs.
	 */
	private void initGetPhotoLayout() {
		getphotoLayout = (RelativeLayout) findViewById(R.id.photo_layout);
		getphotoLayout.setOnClickListener(this);
		getphotoLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				getphotoLayout.setVisibility(View.GONE);
				return false;
			}
		});
		
		fromlocalBtn = (Button) findViewById(R.id.from_local_btn);
		fromlocalBtn.setOnClickListener(this);
		fromphotographBtn = (Button) findViewById(R.id.from_photograph_btn);
		fromphotographBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.photo_cancel_btn);
		cancelBtn.setOnClickListener(this);
	}

	/**
	 * Binds the common widgets, then binds and shows only the fields that the current category's
	 * register and find-password forms use. Fields a category does not use stay null, so
	 * checkRegisterInputValid, checkFindInputValid and clearRegisterText must branch on the same
	 * category values or check for null.
	 */
	private void initWidget() {
		this.findViewById(R.id.backBtn).setOnClickListener(this);
		
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setText("忘记密码");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);

		tittle = (TextView) findViewById(R.id.tittle);
		// Sets the title per login category; category 4 also reads the from extra to choose
		// between two titles.
		switch (ZhujiApp.getIns().getDaoService().getLoginCate()) {
		case 1:
			tittle.setText("登录");
			break;
		case 2:
			tittle.setText("人才网登录");
			break;
		case 3:
			tittle.setText("交友登录");
			break;
		case 4:
			// The null check guards the equals call when the from extra is absent.
			if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("store")) {
				tittle.setText("网上商城登录");
			}else{
				tittle.setText("二手车登录");
			}
			break;
		case 5:
			tittle.setText("团购登录");
			break;
		case 6:
			tittle.setText("人才网登录");
			break;
		case 7:
			tittle.setText("房产登录");
			break;
		}

		
		Button login_free_register = (Button) findViewById(R.id.login_free_register);
		login_free_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		login_free_register.getPaint().setAntiAlias(true);// 抗锯齿
		login_free_register.setOnClickListener(this);
		
		findViewById(R.id.login_login_btn).setOnClickListener(this);
		findViewById(R.id.register_register_btn).setOnClickListener(this);
		findViewById(R.id.find_pwd_find_btn).setOnClickListener(this);
		
		login_username = (EditText) findViewById(R.id.login_username);
		login_pwd = (EditText) findViewById(R.id.login_pwd);
		content = (EditText) findViewById(R.id.login_content);
		// Prefills the content field from the first entry of MediaCenter's update data, but only
		// if that list exists, is non-empty and has a non-empty content value.
		if (MediaCenter.getIns().getUpdateData() != null
			&& MediaCenter.getIns().getUpdateData().size() != 0
			&& !StringUtil.isEmpty(MediaCenter.getIns().getUpdateData().get(0).get("content"))) {
			
			content.setText((String) MediaCenter.getIns().getUpdateData().get(0).get("content"));
		}
		tel = (Button) findViewById(R.id.tel);
		tel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tel.getPaint().setAntiAlias(true);// 抗锯齿
		tel.setOnClickListener(this);
		// Same guard for the telephone value; the button's text later becomes the number that gets
		// dialed.
		if (MediaCenter.getIns().getUpdateData() != null
			&& MediaCenter.getIns().getUpdateData().size() != 0
			&& !StringUtil.isEmpty(MediaCenter.getIns().getUpdateData().get(0).get("telephone"))) {
			
			tel.setText((String) MediaCenter.getIns().getUpdateData().get(0).get("telephone"));
		}

		register_username = (EditText) findViewById(R.id.register_username);
		register_pwd = (EditText) findViewById(R.id.register_pwd);
		register_repwd = (EditText) findViewById(R.id.register_repwd);
		register_phone = (EditText) findViewById(R.id.register_tel);
		register_email = (EditText) findViewById(R.id.register_email);
		
		find_username = (EditText) findViewById(R.id.find_pwd_username);
		find_email = (EditText) findViewById(R.id.find_pwd_email);

		// 不同的项目不同的配置
		switch (ZhujiApp.getIns().getDaoService().getLoginCate()) {
		// This category replaces email with a question and an answer on both the register and
		// find-password forms, adds a new password field to recovery, and uses the checkRadio
		// group for the account type.
		case 2:
			
			emailLayout = (RelativeLayout) findViewById(R.id.tab8_email);
			emailLayout.setVisibility(View.GONE);
			questionLayout = (RelativeLayout) findViewById(R.id.tab5_question);
			questionLayout.setVisibility(View.VISIBLE);
			freeQLayout = (RelativeLayout) findViewById(R.id.tab6_freequestion);
			answerLayout = (RelativeLayout) findViewById(R.id.tab7_answer);
			answerLayout.setVisibility(View.VISIBLE);
			
			forgetEmailLayout = (RelativeLayout) findViewById(R.id.forget_email);
			forgetEmailLayout.setVisibility(View.GONE);
			forgetQLayout = (RelativeLayout) findViewById(R.id.forget_question);
			forgetQLayout.setVisibility(View.VISIBLE);
			forgetFQLayout = (RelativeLayout) findViewById(R.id.forget_freequestion);
			forgetAnswerLayout = (RelativeLayout) findViewById(R.id.forget_answer);
			forgetAnswerLayout.setVisibility(View.VISIBLE);
			newPasswordLayout = (RelativeLayout) findViewById(R.id.new_password);
			newPasswordLayout.setVisibility(View.VISIBLE);

			typeLayout = (RelativeLayout) findViewById(R.id.tab4_type);
			typeLayout.setVisibility(View.VISIBLE);
			register_question = (TextView) findViewById(R.id.register_question);
			register_question.setOnClickListener(this);
			// Fires on any change of the question text, so picking the self-written-question entry
			// shows freeQLayout, and picking another entry or clearing the text hides it.
			register_question.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (register_question.getText().toString()
							.equals("我自己编写密码提示问题")) {
						freeQLayout.setVisibility(View.VISIBLE);
					} else {
						freeQLayout.setVisibility(View.GONE);
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				public void afterTextChanged(Editable s) {

				}
			});
			register_answer = (EditText) findViewById(R.id.register_answer);
			register_freequestion = (EditText) findViewById(R.id.register_freequestion);
			
			findpwd_question = (TextView) findViewById(R.id.find_pwd_question);
			findpwd_question.setOnClickListener(this);
			// Same toggle for the find-password form. It drives forgetFQLayout, which
			// checkFindInputValid uses to choose which question text to send.
			findpwd_question.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (findpwd_question.getText().toString()
							.equals("我自己编写密码提示问题")) {
						forgetFQLayout.setVisibility(View.VISIBLE);
					} else {
						forgetFQLayout.setVisibility(View.GONE);
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {
				}
			});
			findpwd_freeQuestion = (EditText) findViewById(R.id.find_pwd_freequestion);
			findpwd_answer = (EditText) findViewById(R.id.find_pwd_answer);
			newPassword = (EditText) findViewById(R.id.new_password_et);

			checkRadio = (RadioGroup) findViewById(R.id.checkRadio);
			break;
		// Categories 4 and 7 reuse the same member fields but bind them to the house variants of
		// the type, free question and answer views, so validation reads them without knowing which
		// views are on screen.
		case 4:
		case 7:
			questionLayout = (RelativeLayout) findViewById(R.id.tab5_question);
			questionLayout.setVisibility(View.VISIBLE);
			freeQLayout = (RelativeLayout) findViewById(R.id.tab6_freequestion);
			register_question = (TextView) findViewById(R.id.register_question);
			register_question.setOnClickListener(this);
			register_question.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (register_question.getText().toString()
							.equals("我自己编写密码提示问题")) {
						freeQLayout.setVisibility(View.VISIBLE);
					} else {
						freeQLayout.setVisibility(View.GONE);
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				public void afterTextChanged(Editable s) {

				}
			});
			register_freequestion = (EditText) findViewById(R.id.register_houseQuestion);
			answerLayout = (RelativeLayout) findViewById(R.id.tab7_houseAnswer);
			answerLayout.setVisibility(View.VISIBLE);
			register_answer = (EditText) findViewById(R.id.register_houseAnswer);
			
			typeLayout = (RelativeLayout) findViewById(R.id.tab4_houseType);
			typeLayout.setVisibility(View.VISIBLE);
			checkRadio = (RadioGroup) findViewById(R.id.houseCheckRadio);
			
			break;
		// Only the phone row is added for this category; checkRegisterInputValid validates the
		// phone for it.
		case 5:
			telLayout = (RelativeLayout) findViewById(R.id.tab4_tel);
			telLayout.setVisibility(View.VISIBLE);
			break;


		default:
			break;
		}
	}

	/**
	 * Checks the panels in a fixed order. The login panel finishes the activity, and find-password
	 * returns to login. The register panel returns to login only when opened from login with the
	 * photo sheet hidden. An open sheet is closed, and a register panel opened directly finishes.
	 * Because the register branch requires the sheet to be hidden, the first back press with the
	 * sheet open only closes the sheet.
	 */
	@Override
	public void onBackPressed() {
		if (layout_login.getVisibility() == View.VISIBLE) {
			finish();
		} else if (layout_findpwd.getVisibility() == View.VISIBLE) {

			layout_login.setVisibility(View.VISIBLE);
			layout_findpwd.setVisibility(View.GONE);

			switch (ZhujiApp.getIns().getDaoService().getLoginCate()) {
			case 1:
				tittle.setText("登录");
				break;
			case 2:
				tittle.setText("人才网登录");
				break;
			case 3:
				tittle.setText("交友登录");
				break;
			case 4:
				if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("store")) {
					tittle.setText("网上商城登录");
				}else{
					tittle.setText("二手车登录");
				}
				break;
	
			case 6:
				tittle.setText("人才网登录");
				break;
			case 7:
				tittle.setText("房产登录");
				break;
			}

			rightBtn.setVisibility(View.VISIBLE);
		} else if (isLogin && layout_register.getVisibility() == View.VISIBLE && getphotoLayout.getVisibility() == View.GONE) {
			// Drops the pending avatar so that reopening registration starts without it.
			bitMap = null;
			top_bar.setVisibility(View.VISIBLE);
			layout_login.setVisibility(View.VISIBLE);
			layout_register.setVisibility(View.GONE);

			switch (ZhujiApp.getIns().getDaoService().getLoginCate()) {
			case 1:
				tittle.setText("登录");
				break;
			case 2:
				tittle.setText("人才网登录");
				break;
			case 3:
				tittle.setText("交友登录");
				bitMap = null;
				break;
			case 4:
				if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("store")) {
					tittle.setText("网上商城登录");
				}else{
					tittle.setText("二手车登录");
				}
				break;
		
			case 6:
				tittle.setText("人才网登录");
				break;
			case 7:
				tittle.setText("房产登录");
				break;
			}

			rightBtn.setVisibility(View.VISIBLE);
		} else if (getphotoLayout.getVisibility() == View.VISIBLE) {
			getphotoLayout.setVisibility(View.GONE);
		} else if (!isLogin && layout_register.getVisibility() == View.VISIBLE) {
			finish();
		}
	}

	/**
	 * Dispatches on the view id. The back button mirrors onBackPressed for the three panels but
	 * never looks at the photo sheet.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			if (layout_login.getVisibility() == View.VISIBLE) {
				finish();
			} else if (layout_register.getVisibility() == View.VISIBLE) {
				if (!isLogin) {
					finish();
				} else {

					switch (ZhujiApp.getIns().getDaoService().getLoginCate()) {
					case 1:
						tittle.setText("登录");
						break;
					case 2:
						tittle.setText("人才网登录");
						break;
					case 3:
						tittle.setText("交友登录");
						bitMap = null;
						break;
					case 4:
						if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("store")) {
							tittle.setText("网上商城登录");
						}else{
							tittle.setText("二手车登录");
						}
						break;
				
					case 6:
						tittle.setText("人才网登录");
						break;
					case 7:
						tittle.setText("房产登录");
						break;
					}

					top_bar.setVisibility(View.VISIBLE);
					layout_login.setVisibility(View.VISIBLE);
					layout_register.setVisibility(View.GONE);
					layout_findpwd.setVisibility(View.GONE);
					rightBtn.setVisibility(View.VISIBLE);
					bitMap = null;
				}
			} else if (layout_findpwd.getVisibility() == View.VISIBLE) {
				switch (ZhujiApp.getIns().getDaoService().getLoginCate()) {
				case 1:
					tittle.setText("登录");
					break;
				case 2:
					tittle.setText("人才网登录");
					break;
				case 3:
					tittle.setText("交友登录");
					break;
				case 4:
					if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("store")) {
						tittle.setText("网上商城登录");
					}else{
						tittle.setText("二手车登录");
					}
					break;
			
				case 6:
					tittle.setText("人才网登录");
					break;
				case 7:
					tittle.setText("房产登录");
					break;
				}

				layout_login.setVisibility(View.VISIBLE);
				layout_register.setVisibility(View.GONE);
				layout_findpwd.setVisibility(View.GONE);
				rightBtn.setVisibility(View.VISIBLE);
			}
		}else if (v.getId() == R.id.rightBtn) {
			// Categories 7 and 3 show a contact toast instead of opening password recovery; the
			// others switch to the find-password panel and hide the button that opened it.
			if (ZhujiApp.getIns().getDaoService().getLoginCate() == 7) {
				TheUtils.showToastLong(this, "如果您有注册和登录事项的疑问"
								+ "\n"
								+ "\t\t\t请在7：30---17：30内"
								+ "\n"
								+ "\t\t\t\t致电0000-00000000");
			}else if (ZhujiApp.getIns().getDaoService().getLoginCate() == 3) {
				TheUtils.showToastLong(this, "遗忘密码请致电"
								+ "\n"
								+ "0000-00000000");
			} else{
				layout_login.setVisibility(View.GONE);
				layout_register.setVisibility(View.GONE);
				layout_findpwd.setVisibility(View.VISIBLE);
				tittle.setText("密码找回");
				rightBtn.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.login_free_register) {
			
			
			// Category 3 registers through the full-screen friend view, so the top bar is hidden
			// and any avatar cropped earlier is shown again.
			if (ZhujiApp.getIns().getDaoService().getLoginCate() == 3) {
				top_bar.setVisibility(View.GONE);
				friendRegisterView.setVisibility(View.VISIBLE);
				basicRegisterView.setVisibility(View.GONE);
				if (bitMap != null) {
					friendRegisterView.setBitmap(bitMap);
				}
			}else{
				top_bar.setVisibility(View.VISIBLE);
				friendRegisterView.setVisibility(View.GONE);
				basicRegisterView.setVisibility(View.VISIBLE);
				
			}
			
			layout_login.setVisibility(View.GONE);
			layout_register.setVisibility(View.VISIBLE);
			layout_findpwd.setVisibility(View.GONE);
			
			tittle.setText("注册");
			rightBtn.setVisibility(View.GONE);
			
		} else if (v.getId() == R.id.login_login_btn) {
			// Validation also copies the typed text into login_Username and login_Pwd, which
			// initLogin trims. Calling initLogin without it would fail on null fields.
			if (checkLoginInputValid()) {
				// The raw, untrimmed name is stored in the DAO service before the request is sent.
				ZhujiApp.getIns().getDaoService().setUsername(login_username.getText().toString());
				initLogin();
			}
		} else if (v.getId() == R.id.tel) {
			// Dials whatever text the button shows, which initWidget may have replaced with the
			// telephone from the update data.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ tel.getText().toString()));
			startActivity(intent);
		} else if (v.getId() == R.id.register_register_btn) {
			if (checkRegisterInputValid()) {
				initRegister();
			}
		} else if (v.getId() == R.id.find_pwd_find_btn) {
			if (checkFindInputValid()) {
				initFind();
			}
		} else if (v.getId() == R.id.register_question) {
			AlertUtil.showChoice(context, register_question,
					R.array.old_question, R.string.old_reg_question);
		}else if (v.getId() == R.id.find_pwd_question) {
			AlertUtil.showChoice(context, findpwd_question,
					R.array.old_question, R.string.old_reg_question);
		} else if (v.getId() == R.id.from_local_btn) {// 从本地获得照片
			// Each sheet button first restores the tab host bottom bar and hides the sheet before
			// acting.
			ZhujiApp.getIns().showTablehostBottomBar();
			getphotoLayout.setVisibility(View.GONE);
			doSelectImageFromLoacal();
		} else if (v.getId() == R.id.from_photograph_btn) {// 拍照
			ZhujiApp.getIns().showTablehostBottomBar();
			getphotoLayout.setVisibility(View.GONE);
			doTakePhoto();
		} else if (v.getId() == R.id.photo_cancel_btn) {// 取消
			ZhujiApp.getIns().showTablehostBottomBar();
			getphotoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a username and password list, reshapes it to each category's parameter names and
	 * posts it with a command code that the handler later treats as a login result. Category 6,
	 * and any value without a case, sends no request.
	 */
	private void initLogin() {

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", login_Username.trim()));
		params.add(new BasicNameValuePair("password", login_Pwd.trim()));

		switch (ZhujiApp.getIns().getDaoService().getLoginCate()) {
		case 1:
			
			MyHttpUtil.sendRequest(params,
					"https://api1.example/zhuji/login/jsonZjlogin!login.action",
					1086, true, this);
			break;
		case 2:
			params.clear();
			params.add(new BasicNameValuePair("accout", login_Username.trim()));
			params.add(new BasicNameValuePair("password", login_Pwd.trim()));
			MyHttpUtil.sendRequest(params,
					"https://api2.example/talents/jsonAction!login.action",
					91, true, this);
			break;
		case 3:// 交友网登录
			params.clear();
			// The fresh list replaces the cleared one, so only userName and password are sent.
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userName",
					login_Username.trim()));
			params.add(new BasicNameValuePair("password", login_Pwd.trim()));
			MyHttpUtil.sendRequest(params,
					"https://api1.example/project/login.action",
					1089, true, this);
			break;
		case 4:
			// Removing index 0 drops the username entry. The appended userName follows password,
			// so the list ends up as password and then userName.
			params.remove(0);
			params.add(new BasicNameValuePair("userName",
					login_Username.trim()));

			MyHttpUtil.sendRequest(params,
					"https://api1.example/project/tbUser_login.action",
					70, true, this);
			break;
		case 5:
			
			MyHttpUtil.sendRequest(params,
					"https://api1.example/zhuji/jsonZjtogo/jsonZjtogoAction!login.action",
					1001, true, this);
			break;
		case 7:
			params.remove(0);
			params.add(new BasicNameValuePair("userName",
					login_Username.trim()));
			MyHttpUtil.sendRequest(params,
					"https://api1.example/project/tbUser_login.action",
					59, true, this);
			break;
		}
	}

	/**
	 * Sends the values saved by checkRegisterInputValid. Categories 2, 4 and 7 discard the starter
	 * list and send untrimmed values under their own names. Categories 1 and 5 add email, and 5
	 * also adds phone, to the trimmed username and password. Categories 3 and 6 have no case here
	 * and send nothing.
	 */
	private void initRegister() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username",
				register_Username.trim()));
		params.add(new BasicNameValuePair("password", register_Pwd.trim()));

		switch (ZhujiApp.getIns().getDaoService().getLoginCate()) {
		case 2:
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("accout", register_Username));
			params.add(new BasicNameValuePair("password", register_Pwd));
			params.add(new BasicNameValuePair("question", register_Question));
			params.add(new BasicNameValuePair("answer", register_Answer));
			params.add(new BasicNameValuePair("userType", idType));

			MyHttpUtil.sendRequest(params,
					"https://api2.example/talents/jsonAction!zhuce.action",
					90, true, this);
			break;
		case 1:
			params.add(new BasicNameValuePair("email", register_Email.trim()));
			MyHttpUtil.sendRequest(params,
					"https://api1.example/zhuji/jsonZjlogin!register.action",
					1085, true, this);
			
			break;
		case 4:
			params = new ArrayList<NameValuePair>();
			// reg.user_Name is sent as an empty string; the account name goes in reg.user_Accout.
			params.add(new BasicNameValuePair("reg.user_Name", ""));
			params.add(new BasicNameValuePair("reg.user_Accout",
					register_Username));
			params.add(new BasicNameValuePair("reg.user_Password",
					register_Pwd));
			params.add(new BasicNameValuePair("reg.user_Email", register_Email));
			params.add(new BasicNameValuePair("reg.user_Type", idType));
			params.add(new BasicNameValuePair("reg.user_PasswordProblem",
					register_Question));
			params.add(new BasicNameValuePair("reg.user_PasswordResult",
					register_Answer));

			// Categories 4 and 7 share command 58, for which the handler shows the
			// registration-success dialog.
			MyHttpUtil.sendRequest(params,
					"https://api1.example/project/tbUserRegist.action",
					58, true, this);
			break;
		case 5:
			params.add(new BasicNameValuePair("email", register_Email.trim()));
			params.add(new BasicNameValuePair("phone", register_Phone.trim()));
			MyHttpUtil.sendRequest(params,
					"https://api1.example/zhuji/jsonZjtogo/jsonZjtogoAction!register.action",
					1000, true, this);
			
			break;

		case 7:
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("reg.user_Name", ""));
			params.add(new BasicNameValuePair("reg.user_Accout",
					register_Username));
			params.add(new BasicNameValuePair("reg.user_Password",
					register_Pwd));
			params.add(new BasicNameValuePair("reg.user_Email", register_Email));
			params.add(new BasicNameValuePair("reg.user_Type", idType));
			params.add(new BasicNameValuePair("reg.user_PasswordProblem",
					register_Question));
			params.add(new BasicNameValuePair("reg.user_PasswordResult",
					register_Answer));

			MyHttpUtil.sendRequest(params,
					"https://api1.example/project/tbUserRegist.action",
					58, true, this);
			break;
		}
	}

	/**
	 * Category 2 resets the password directly with question, answer and new password, while
	 * categories 1, 4 and 5 send username and email. Categories 1 and 4 post to the same endpoint
	 * with codes 1087 and 69, so the handler reacts differently. 69 shows a fixed mailed-password
	 * notice and finishes; 1087 shows the server message held in MediaCenter.
	 */
	private void initFind() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", find_Username.trim()));

		switch (ZhujiApp.getIns().getDaoService().getLoginCate()) {
		case 1:
			params.add(new BasicNameValuePair("email", find_Email.trim()));
			MyHttpUtil.sendRequest(params,
					"https://api1.example/zhuji/jsonZjlogin!retrievePassword.action",
					1087, true, this);
			
			break;

		case 2:
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("accout", find_Username.trim()));
			params.add(new BasicNameValuePair("question", find_Question.trim()));
			params.add(new BasicNameValuePair("answer", find_Answer.trim()));
			params.add(new BasicNameValuePair("newpassword", newPwd.trim()));

			MyHttpUtil.sendRequest(params,
					"https://api2.example/talents/jsonAction!newpassword.action",
					89, true, this);
			break;
		case 4:
			params.add(new BasicNameValuePair("email", find_Email.trim()));

			MyHttpUtil.sendRequest(params,
					"https://api1.example/zhuji/jsonZjlogin!retrievePassword.action",
					69, true, this);
			break;
		case 5:
			params.add(new BasicNameValuePair("email", find_Email.trim()));

			MyHttpUtil.sendRequest(params,
					"https://api1.example/zhuji/jsonZjtogo/jsonZjtogoAction!retrievePassword.action",
					1002, true, this);
			break;
		}
	}

	/**
	 * Posts cmd and obj to the current handler. When no instance holds one, either not created yet
	 * or already destroyed, the message is dropped.
	 */
	public static void sendHandlerMessage(int cmd, Object obj) {
		if (handler != null) {
			Message msg = handler.obtainMessage(cmd, obj);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Created from onCreate on the main thread, so it uses the main looper and handleMessage can
	 * touch views even when a result is posted from another thread. Registration-success codes
	 * show a dialog that clears the form and returns to login, and 69 and 89 show recovery results
	 * and finish. 2001 and 2003 handle request progress and timeout, 2007 shows a MediaCenter
	 * message, 1206 returns to login and 1223 is relayed to Post_friend_View. Login codes persist
	 * the session, then fall through to the common result dialog.
	 */
	private void initHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 58:
				case 71:
				case 90:
				case 1000:
				case 1085:
				case 1090:
				case 1211:
					dismissProgressDialog();
					AlertUtil.showAlert(LoginActivity.this,
							R.string.old_show_alert_tip, "注册成功，请登录",
							getResources().getString(R.string.old_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Clears the register form; clearing the question text also
									// hides the free-question row through its watcher.
									clearRegisterText();
									switch (ZhujiApp.getIns().getDaoService()
											.getLoginCate()) {
									case 1:
										tittle.setText("登录");
										break;
									case 2:
										tittle.setText("人才网登录");
										break;
									case 3:
										tittle.setText("交友登录");
										// Category 3 also tells the friend registration view to
										// reset by sending it command 1209.
										Post_friend_View
												.sendHandlerMessage(
														1209,
														null);
										break;
									case 4:
										if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("store")) {
											tittle.setText("网上商城登录");
										}else{
											tittle.setText("二手车登录");
										}
										break;

									case 6:
										tittle.setText("人才网登录");
										break;
									case 7:
										tittle.setText("房产登录");
										break;
									}

									InputMethodManager inputMethodManager = (InputMethodManager) getApplication()
											.getSystemService(
													INPUT_METHOD_SERVICE);
									top_bar.setVisibility(View.VISIBLE);
									layout_login.setVisibility(View.VISIBLE);
									layout_register.setVisibility(View.GONE);
									layout_findpwd.setVisibility(View.GONE);
									rightBtn.setVisibility(View.VISIBLE);
								}
							});
					break;
				case 69:
					dismissProgressDialog();
					AlertUtil.showAlert(LoginActivity.this,
							R.string.old_show_alert_tip, "已将密码发送至您的邮箱！",
							getResources().getString(R.string.old_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
					break;

				case 89:
					dismissProgressDialog();
					AlertUtil.showAlert(LoginActivity.this,
							R.string.old_show_alert_tip, "密码修改成功！",
							getResources().getString(R.string.old_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
					break;
				// Because showProgressDialog toggles, a second 2001 that arrives while the dialog
				// is up dismisses it instead of showing it again.
				case 2001:
					showProgressDialog("正在发送请求...");
					break;

				case 2007:
					MediaCenter.getIns().showMessage(LoginActivity.this);
					dismissProgressDialog();
					MediaCenter.getIns().setFriendImgUrl("");
					break;
				case 2003:
					dismissProgressDialog();
					TheUtils.showToast(LoginActivity.this,
							R.string.old_send_time_out);
					break;

				case 1206:

					layout_register.setVisibility(View.GONE);
					top_bar.setVisibility(View.VISIBLE);
					layout_login.setVisibility(View.VISIBLE);

					switch (ZhujiApp.getIns().getDaoService().getLoginCate()) {
					case 1:
						tittle.setText("登录");
						break;
					case 2:
						tittle.setText("人才网登录");
						break;
					case 3:
						tittle.setText("交友登录");
						friendRegisterView.setAddimg();
						break;
					case 4:
						// Unlike the other title switches, category 4 here does not check the from
						// extra.
						tittle.setText("二手车登录");
						break;

					case 6:
						tittle.setText("人才网登录");
						break;
					case 7:
						tittle.setText("房产登录");
						break;
					}

					rightBtn.setVisibility(View.VISIBLE);
					break;
				case 1223:
					Post_friend_View.sendHandlerMessage(1223, null);
					break;
				case 59:
				case 70:
				case 91:
				case 1001:
				case 1086:
				case 1089:
					ZhujiApp.getIns().getDaoService().save();
					ZhujiApp.getIns().getDaoService().setUserId(0);
					// 登录成功后继续弹出结果提示
				case 1002:
				case 1087:
				case 1091:

					dismissProgressDialog();
					// The text is read from MediaCenter when the call is made, so clearing the
					// message right after showAlert does not empty this dialog. On OK it notifies
					// MainTabs_Set with 1011, also notifies Homepage_friend_View with 1012 for
					// category 3, and closes the activity.
					AlertUtil.showAlert(LoginActivity.this,
							R.string.old_show_alert_tip,
							MediaCenter.getIns().getMessage(),
							getResources().getString(R.string.old_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									MainTabs_Set
											.sendHandlerMessage(
													1011,
													null);
									LogManager.getIns().info("==finish==", "");
									if (ZhujiApp.getIns().getDaoService()
											.getLoginCate() == 3) {
										Homepage_friend_View
												.sendHandlerMessage(
														1012,
														null);
									}
									finish();
								}
							});
					MediaCenter.getIns().setMessage("");
					break;
				default:
					break;
				}
			}
		};
	};

	/**
	 * Copies both fields into the string members first, then validates them through EditTextUtil
	 * codes, where 1 and 2 select the empty and the illegal message. The && skips the password
	 * check after a failed name check, so at most one toast appears per attempt.
	 */
	private boolean checkLoginInputValid() {
		login_Username = login_username.getText().toString();
		login_Pwd = login_pwd.getText().toString();

		boolean result = true;
		int userNameResult = EditTextUtil.checkAccount(login_username);
		int pwdResult = EditTextUtil.checkPassword(login_pwd);

		result = checkUserName(userNameResult);
		result = result && checkUserPwd(pwdResult);
		return result;
	}

	/**
	 * Shared by login, register and find. Any code other than 1 or 2 returns true.
	 */
	private boolean checkUserName(int userNameResult) {
		boolean result = true;
		if (userNameResult == 1) {
			showToast(getResources().getString(R.string.old_username_null));
			result = false;
		} else if (userNameResult == 2) {
			showToast(getResources().getString(R.string.old_username_Illege));
			result = false;
		}
		return result;
	}

	/**
	 * Same code scheme as checkUserName, applied to the password field.
	 */
	private boolean checkUserPwd(int pwdResult) {
		boolean result = true;
		if (pwdResult == 1) {
			showToast(getResources().getString(R.string.old_pwd_null));
			result = false;
		} else if (pwdResult == 2) {
			showToast(getResources().getString(R.string.old_pwd_Illege));
			result = false;
		}
		return result;
	}

	/**
	 * Used only for category 5 registration; codes 1 and 2 select the empty and the illegal phone
	 * message.
	 */
	private boolean checkPhone(int phone) {
		boolean result = true;
		if (phone == 1) {
			showToast(getResources().getString(R.string.old_phone_null));
			result = false;
		} else if (phone == 2) {
			showToast(getResources().getString(R.string.old_phone_lllege));
			result = false;
		}
		return result;
	}

	/**
	 * Same codes as checkUserPwd, but code 1 uses the new-password empty message; only category 2
	 * recovery calls it.
	 */
	private boolean checkNewUserPwd(int pwdResult) {
		boolean result = true;
		if (pwdResult == 1) {
			showToast(getResources().getString(R.string.old_new_pwd_null));
			result = false;
		} else if (pwdResult == 2) {
			showToast(getResources().getString(R.string.old_pwd_Illege));
			result = false;
		}
		return result;
	}

	/**
	 * Only code 2 is rejected, so the email is sent as typed for every other code EditTextUtil
	 * returns.
	 */
	private boolean checkMail(int mailResult) {
		boolean result = true;
		if (mailResult == 2) {
			showToast(getResources().getString(R.string.old_mail_Illege));
			result = false;
		}
		return result;
	}

	/**
	 * Questions and answers are only checked for emptiness through StringUtil; no format rule
	 * applies.
	 */
	private boolean checkQuestion(String question) {
		boolean result = true;
		if (StringUtil.isEmpty(question)) {
			showToast(getResources().getString(R.string.old_question_null));
			result = false;
		}
		return result;
	}

	private boolean checkAnswer(String answer) {
		boolean result = true;
		if (StringUtil.isEmpty(answer)) {
			showToast(getResources().getString(R.string.old_answer_null));
			result = false;
		}
		return result;
	}

	/**
	 * Reads the name, both passwords and the phone up front. It checks the name, then the
	 * password, then the repeat, which can be empty, illegal or different from the password, and
	 * only after that applies the category rules. If both passwords pass checkPassword but differ,
	 * for example abc123 and abc124, the not-same message shows. Every value initRegister sends
	 * for a category is stored here, so the two methods must cover the same categories.
	 */
	private boolean checkRegisterInputValid() {
		register_Username = register_username.getText().toString();

		boolean result = true;
		int userNameResult = EditTextUtil.checkAccount(register_username);
		int pwdResult = EditTextUtil.checkPassword(register_pwd);
		int rePwdResult = EditTextUtil.checkPassword(register_repwd);
		// The phone is checked for every category, but its result is used only in case 5.
		int phoneResult = EditTextUtil.checkPhone(register_phone);
		int mailResult;
		register_Phone = register_phone.getText().toString();
		register_Pwd = register_pwd.getText().toString();
		register_Repwd = register_repwd.getText().toString();

		result = checkUserName(userNameResult);
		result = result && checkUserPwd(pwdResult);
		if (result) {
			if (rePwdResult == 1) {
				showToast(getResources().getString(R.string.old_repwd_null));
				result = false;
			} else if (rePwdResult == 2) {
				showToast(getResources().getString(R.string.old_pwd_Illege));
				result = false;
			} else if (!register_Repwd.equals(register_Pwd)) {
				showToast(getResources().getString(
						R.string.old_repwd_pwd_not_same));
				result = false;
			} else {
				switch (ZhujiApp.getIns().getDaoService().getLoginCate()) {
				case 2:
					// -1 means no radio button in the group is checked.
					if (checkRadio.getCheckedRadioButtonId() == -1) {
						TheUtils.showToast(this, "请选择账号类型");
						// Returns at once, so the later checks are skipped and only this toast
						// shows.
						return false;
					} else {
						idType = checkRadio.getCheckedRadioButtonId() == R.id.personal ? "1"
								: "2";
					}
					// The free-question row is visible when the self-written option was picked,
					// and its text then replaces the preset question.
					if (freeQLayout.getVisibility() == View.VISIBLE) {
						register_Question = register_freequestion.getText()
								.toString();
					} else {
						register_Question = register_question.getText()
								.toString();
					}
					if (!checkQuestion(register_Question)) {
						return false;
					}
					register_Answer = register_answer.getText().toString();
					if (!checkAnswer(register_Answer)) {
						return false;
					}
					break;
				case 4:
				case 7:
					if (checkRadio.getCheckedRadioButtonId() == -1) {
						TheUtils.showToast(this, "请选择账号类型");
						return false;
					} else {
						idType = checkRadio.getCheckedRadioButtonId() == R.id.housePersonal ? "个人"
								: "企业";
					}
					mailResult = EditTextUtil.checkMail(register_email);
					register_Email = register_email.getText().toString();
					if (!checkMail(mailResult)) {
						return false;
					}
					if (freeQLayout.getVisibility() == View.VISIBLE) {
						register_Question = register_freequestion.getText()
								.toString();
					} else {
						register_Question = register_question.getText()
								.toString();
					}
					if (!checkQuestion(register_Question)) {
						return false;
					}
					register_Answer = register_answer.getText().toString();
					if (!checkAnswer(register_Answer)) {
						return false;
					}
					break;

				// Falls through into default, so category 5 also validates email; categories
				// without their own case get only the email check.
				case 5:
					if (!checkPhone(phoneResult)) {
						return false;
					}
					// 继续校验邮箱
				default:
					mailResult = EditTextUtil.checkMail(register_email);
					register_Email = register_email.getText().toString();
					if (!checkMail(mailResult)) {
						return false;
					}
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Category 2 needs a question, an answer and a new password and stores them for initFind;
	 * every other category reads and checks the email. newPwd is stored only after its check
	 * passes.
	 */
	private boolean checkFindInputValid() {
		find_Username = find_username.getText().toString();
		boolean result = true;
		int userNameResult = EditTextUtil.checkAccount(find_username);
		result = checkUserName(userNameResult);
		if (!result) {
			return result;
		} else {
			switch (ZhujiApp.getIns().getDaoService().getLoginCate()) {
			case 2:
				// forgetFQLayout is GONE unless the self-written option was picked, so the preset
				// question text is used by default.
				find_Question = forgetFQLayout.getVisibility() == View.GONE ? findpwd_question
						.getText().toString()
						: findpwd_freeQuestion.getText().toString();
				if (!checkQuestion(find_Question)) {
					return false;
				}
				find_Answer = findpwd_answer.getText().toString();
				if (!checkAnswer(find_Answer)) {
					return false;
				}
				int newpassword = EditTextUtil.checkPassword(newPassword);
				if (!checkNewUserPwd(newpassword)) {
					return false;
				}
				newPwd = newPassword.getText().toString();
				break;

			default:
				find_Email = find_email.getText().toString();
				int findEmail = EditTextUtil.checkMail(find_email);
				if (!checkMail(findEmail)) {
					return false;
				}
				break;
			}
		}
		return result;
	}

	/**
	 * OK dismisses the dialog and opens settings through showNetWrok; Cancel only dismisses it.
	 */
	private void showNetWorkDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.old_no_network);
		builder.setPositiveButton(R.string.old_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showNetWrok();
					}
				});
		builder.setNegativeButton(R.string.old_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * 显示网络设置
	 */
	private void showNetWrok() {
		Intent intent = new Intent();
		// API 14 及以上打开系统设置，否则打开无线设置
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			intent = new Intent(Settings.ACTION_SETTINGS);
		} else {
			// Names the settings app's wireless screen by package and class; startActivity throws
			// if no such activity exists on the device.
			intent.setClassName("com.android.settings",
					"com.android.settings.WirelessSettings");
		}
		context.startActivity(intent);
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Releases the image and the dialog and drops pending messages from this instance's handler.
	 * It clears the static handler only if it still belongs to this instance, so a newer
	 * LoginActivity created before this one is destroyed keeps receiving results.
	 */
	@Override
	protected void onDestroy() {
		destoryImage();
		dismissProgressDialog();
		if (myHandler != null) {
			myHandler.removeCallbacksAndMessages(null);
		}
		if (handler == myHandler) {
			handler = null;
		}
		super.onDestroy();
	}
	
	private void destoryImage() {
		if (photo != null) {
			photo.recycle();
			photo = null;
		}
	}

	/**
	 * Reuses one dialog. If it is already showing, the call dismisses it and returns without
	 * showing msg, so repeated calls act as a toggle. Any exception is logged and swallowed.
	 */
	public void showProgressDialog(String msg) {
		LogManager.getIns().info("loginActivity====showProgressDialog--msg===", msg);
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			} else if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				return;
			}
			progressDialog.setTitle(R.string.old_show_alert_tip);
			progressDialog.setMessage(msg);
			progressDialog.show();
		} catch (Exception e) {
			LogManager.getIns().info("LoginActivity---", "showProgressDialog() E"
					+ e.toString());
		}
	}

	/**
	 * Exceptions from dismissing are swallowed, so this can be called from onDestroy or after a
	 * failed show without throwing.
	 */
	public void dismissProgressDialog() {
		LogManager.getIns().info("LoginActivity===dismissProgressDialog", "");
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The optional fields are null-checked because initWidget binds them only for some categories.
	 */
	private void clearRegisterText() {
		register_username.setText("");
		register_pwd.setText("");
		register_repwd.setText("");

		register_email.setText("");
		if (register_question != null) {
			register_question.setText("");

		}
		if (register_freequestion != null) {
			register_freequestion.setText("");
		}
		if (register_answer != null) {
			register_answer.setText("");
		}
		if (checkRadio != null) {
			checkRadio.clearCheck();
		}
		

	}

	/**
	 * Success path of ReqCallback: the command code becomes the message's what, with no payload.
	 */
	@Override
	public void refresh(int cmd) {
		sendHandlerMessage(cmd, null);
	}

	/**
	 * Failure path: the first argument becomes what and dataType travels as obj, which
	 * handleMessage never reads.
	 */
	@Override
	public void reqFail(int enjoyCate, int dataType) {
		sendHandlerMessage(enjoyCate, dataType);
	}

	/**
	 * The camera writes the full image to cameraImgUri, and onActivityResult then sends that file
	 * to cropping.
	 */
	private void doTakePhoto() {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImgUri);
	        startActivityForResult(intent, CAMERA_WITH_DATA);
	}
	
	/**
	 * Gallery pick; the chosen image's URI arrives as the data of the result intent.
	 */
	private void doSelectImageFromLoacal() {
		Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
		openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(openAlbumIntent, PHOTO_PICKED_WITH_DATA);
	}
	
	/**
	 * Square crop request with a size and request code chosen by the caller. The output is written
	 * back over the source URI and is also requested as inline data.
	 */
	public void cropImage(Uri photoUri, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Results that are not RESULT_OK are ignored. Camera and gallery results set three preference
	 * flags before cropping; onActivityResult runs before onResume, so onResume sees them and
	 * restores the friend registration panel. The crop result is decoded into the avatar.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) return ;
		switch (requestCode) {
		case CAMERA_WITH_DATA:
			SharedPreferencemanager.setIsCropImg(getApplicationContext(), true);
			SharedPreferencemanager.setFromwhere(getApplicationContext(), 0);
			SharedPreferencemanager.setIsFriend(getApplicationContext(), true);
			startPhotoZoom(cameraImgUri);
			break;
		case PHOTO_PICKED_WITH_DATA:
			if(data != null){
				Uri selectedImageUri = data.getData();
				if (selectedImageUri != null) {
					SharedPreferencemanager.setIsCropImg(getApplicationContext(), true);
					SharedPreferencemanager.setFromwhere(getApplicationContext(), 0);
					SharedPreferencemanager.setIsFriend(getApplicationContext(), true);
					startPhotoZoom(selectedImageUri);
				}
				
			}
			break;
		case CROP_PICTURE:
			
			setBitmap(data);
			break;
		}
	}
	
	

	
	/**
	 * Before API 14 the crop returns inline data, so the bitmap comes from the data extra, or from
	 * decoding the result URI's path when that extra is missing. From API 14 the crop writes to
	 * cameraImgUri and the file is decoded from there. A null result still overwrites bitMap but
	 * leaves friendRegisterView unchanged.
	 */
	public void setBitmap(Intent data) {
			// Build.VERSION.SDK holds the API level as a string, so it is parsed before comparing
			// it with 14.
			if (Integer.parseInt(Build.VERSION.SDK) < 14) {
				if(data == null) return;
				Bundle extras = data.getExtras();
				Bitmap lbitmap = null;
				if (extras != null) {
					lbitmap = (Bitmap) extras.get("data");
					if (lbitmap != null) {
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						lbitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
					}
				}
				if (lbitmap == null) {
					Uri photoUri = data.getData();
					if (photoUri != null) {
						lbitmap = BitmapFactory.decodeFile(photoUri.getPath());
					}
				}
				bitMap = lbitmap;
			} else {
				Bitmap lbitmap = BitmapFactory.decodeFile(cameraImgUri.getPath());
				bitMap = lbitmap;
			}
			
			if (bitMap != null) {
				friendRegisterView.setBitmap(bitMap);
			}
	}
	
	/**
	 * 裁剪头像
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 720-pixel-wide screen gives code 1 and a 200x200 crop, and a 1080-pixel-wide one gives
		// 300x300.
		if (getPixels() == 2) {// 2是高分辨率,超过1080
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
		} else if (getPixels() == 1) {// 1是超过720小于1080 中
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
		} else {// 0是小于720
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
		}
		intent.putExtra("scale", true);
		// Both branches write to cameraImgUri; they differ only in return-data, which matches how
		// setBitmap reads the result on each API level.
		if (Integer.parseInt(Build.VERSION.SDK) < 14) {
			intent.putExtra("output", cameraImgUri);
			intent.putExtra("return-data", true);
		} else {
			intent.putExtra("output", cameraImgUri);
			intent.putExtra("return-data", false);
		}
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, CROP_PICTURE);
	}

	/**
	 * Classifies the default display's pixel width. The bounds are inclusive, so exactly 1080
	 * returns 2 and exactly 720 returns 1.
	 */
	private int getPixels() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (1080 <= dm.widthPixels) {
			return 2;
		} else if (720 <= dm.widthPixels) {
			return 1;
		} else {
			return 0;
		}
	};
	
	/**
	 * Stores the pending avatar in the MediaCenter singleton instead of the Bundle; onCreate reads
	 * it back when restarted with saved state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		MediaCenter.getIns().setBitmap(bitMap);
	}
	
	/**
	 * When all three crop flags set in onActivityResult hold, forces the friend registration panel
	 * back on. This matters because onCreate may have rebuilt the panels from the intent while the
	 * camera, gallery or crop activity was in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (SharedPreferencemanager.getIsCropImg(getApplicationContext())
				&& SharedPreferencemanager.getFromwhere(getApplicationContext()) == 0
				&& SharedPreferencemanager.getIsFriend(getApplicationContext())) {
			friendRegisterView.setVisibility(View.VISIBLE);
			top_bar.setVisibility(View.GONE);
			basicRegisterView.setVisibility(View.GONE);
			layout_login.setVisibility(View.GONE);
			layout_register.setVisibility(View.VISIBLE);
			layout_findpwd.setVisibility(View.GONE);

			tittle.setText("注册");
			rightBtn.setVisibility(View.GONE);
		}
	}

}
