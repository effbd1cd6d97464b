/*
 * Builds a job-seeker posting form inside a LinearLayout. The constructor inflates the layout, and
 * initBody binds every input. Taps open choice lists or date pickers, and clickRightBtn checks the
 * required fields, runs the format checks and posts every value as name/value pairs through
 * MyHttpUtil. Category lists load lazily: a first tap only sends a request, and the public
 * init*Data methods later copy the results from the MediaCenter singleton into local lists.
 * Picking a main category calls loadMore, which stores intentionId, requests the sub-categories
 * and shows a progress dialog that initIntentionDetailData closes. Every request casts the context
 * to MainTabs_PostInfo, so the view must be hosted by one.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_PostInfo;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.listener.ViewRefreshCallback;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own click, check-change and ViewRefreshCallback listener, so a single onClick
 * dispatches on view id for every tappable field, and AlertUtil.intentionShowChoice can call back
 * into loadMore.
 */
public class Post_findjob_View extends LinearLayout implements
		View.OnClickListener, ViewRefreshCallback, CompoundButton.OnCheckedChangeListener {

	private EditText findjob_name;
	private EditText findjob_old;
	private EditText findjob_zhjhm;
	private EditText findjob_height;
	private EditText findjob_weight;
	private TextView findjob_huji;
	private TextView findjob_xueli;
	private EditText findjob_biyexx;
	private Button findjob_dieline;
	private EditText findjob_zhiw;
	private EditText findjob_workjl;
	private EditText findjob_studyjl;
	private EditText findjob_gangwei;
	private TextView findjob_gangwei_jiny;
	private EditText findjob_another;
	private EditText findjob_linkaddress;
	private EditText findjob_postcode;
	private EditText findjob_tel;
	private EditText findjob_email;
	private EditText findjob_qqnum;
	private TextView findjob_zzmm;
	private TextView findjob_pay;
	private TextView findjob_married;
	private TextView findjob_work_xingzhi;
	private TextView findjob_yuyan_shul;
	private TextView findjob_yuyan;
	private TextView findjob_yuyan2;
	private TextView findjob_yuyan_shul2;
	private TextView findjob_sex;
	private TextView findjob_zhjlx;
	private ProgressDialog progressDialog;
	/**
	 * Replaced with a new list on each submit in initInfoRelease, so parameters from an earlier
	 * post never carry over.
	 */
	private List<BasicNameValuePair> list;
	private RadioButton commonBtn;
	private RadioButton advancedBtn;
    private TextView findjob_worktime;
    private TextView findjob_zhich;
    private Button findjob_biye;
    private TextView findjob_zhuany;
    private TextView findjob_xiaolei;
    /**
     * Id of the chosen main category. It is -1 until loadMore sets it, clearFrom puts it back to
     * -1, and initInfoRelease sends it as is.
     */
    private int intentionId = -1;
    private TextView findjob_gangwei_want;
    /**
     * Empty until initProfessionalData runs; onClick treats an empty list as not loaded yet and
     * sends a request instead of opening a chooser.
     */
    private List<String> professional = new ArrayList<String>();
    /**
     * Filled by initIntentionData; loadMore uses the picked index into this list to look up the
     * category id.
     */
    private List<String> intention = new ArrayList<String>();
    /**
     * Sub-categories of the current main category, refilled by initIntentionDetailData after each
     * main-category pick.
     */
    private List<String> intentionDetail = new ArrayList<String>();
    private Context context;
    /**
     * Static, so one value is shared by every instance of this view. onClick opens the
     * sub-category list only while it lies between 0 and 22, and nothing in this class assigns it.
     */
    public static int position = -1;
    private TextView findjob_startwork;
    
    /**
     * Only the length, 23, is read in this class, as the upper bound of the loop in onClick that
     * tests position.
     */
    private Integer[] positions = new Integer[] {
    		R.array.old_intention0,
    		R.array.old_intention1,
    		R.array.old_intention2,
    		R.array.old_intention3,
    		R.array.old_intention4,
    		R.array.old_intention5,
    		R.array.old_intention6,
    		R.array.old_intention7,
    		R.array.old_intention8,
    		R.array.old_intention9,
    		R.array.old_intention10,
    		R.array.old_intention11,
    		R.array.old_intention12,
    		R.array.old_intention13,
    		R.array.old_intention14,
    		R.array.old_intention15,
    		R.array.old_intention16,
    		R.array.old_intention17,
    		R.array.old_intention18,
    		R.array.old_intention19,
    		R.array.old_intention20,
    		R.array.old_intention21,
    		R.array.old_intention22
    };
	
	public Post_findjob_View(Context context,
			AttributeSet attrs) {
		// Inflating with this as the root attaches the layout's children to this view, so initBody
		// must run after it or every findViewById lookup returns null.
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.old_post_findjob_view, this);
		initBody();
	}
	
	/**
	 * Fields filled from a list or picker get this as their click listener. Typed fields
	 * (EditTexts) are only looked up, because their text is read at submit time.
	 */
	private void initBody() {
		findjob_sex = (TextView) findViewById(R.id.findjob_sex_et);
		findjob_sex.setOnClickListener(this);
		findjob_zhjlx = (TextView) findViewById(R.id.findjob_zhjlx_et);
		findjob_zhjlx.setOnClickListener(this);
		findjob_zzmm = (TextView) findViewById(R.id.findjob_zhzmm_et);
		findjob_zzmm.setOnClickListener(this);
		findjob_huji = (TextView) findViewById(R.id.findjob_huji_et);
		findjob_huji.setOnClickListener(this);
		findjob_married = (TextView) findViewById(R.id.findjob_married_et);
		findjob_married.setOnClickListener(this);
		findjob_xueli = (TextView) findViewById(R.id.findjob_xueli_et);
		findjob_xueli.setOnClickListener(this);
		findjob_biye = (Button) findViewById(R.id.findjob_biye_time_et);
		findjob_biye.setOnClickListener(this);
		findjob_dieline = (Button) findViewById(R.id.findjob_dieline_et);
		findjob_dieline.setOnClickListener(this);
		findjob_zhuany = (TextView) findViewById(R.id.findjob_zhuanye_et);
		findjob_zhuany.setOnClickListener(this);
		findjob_worktime = (TextView) findViewById(R.id.findjob_worktime_et);
		findjob_worktime.setOnClickListener(this);
		findjob_zhich = (TextView) findViewById(R.id.findjob_jiszc_et);
		findjob_zhich.setOnClickListener(this);
		findjob_yuyan = (TextView) findViewById(R.id.findjob_yuyan_et);
		findjob_yuyan.setOnClickListener(this);
		findjob_yuyan2 = (TextView) findViewById(R.id.findjob_yuyan2_et);
		findjob_yuyan2.setOnClickListener(this);
		findjob_yuyan_shul = (TextView) findViewById(R.id.findjob_yuyan_shul_et);
		findjob_yuyan_shul.setOnClickListener(this);
		findjob_yuyan_shul2 = (TextView) findViewById(R.id.findjob_yuyan_shul2_et);
		findjob_yuyan_shul2.setOnClickListener(this);
		findjob_work_xingzhi = (TextView) findViewById(R.id.findjob_work_xingzhi_et);
		findjob_work_xingzhi.setOnClickListener(this);
		findjob_gangwei_want = (TextView) findViewById(R.id.findjob_gangwei_want_et);
		findjob_gangwei_want.setOnClickListener(this);
		findjob_xiaolei = (TextView) findViewById(R.id.findjob_gangwei_want_little_et);
		findjob_xiaolei.setOnClickListener(this);
		findjob_gangwei_jiny = (TextView) findViewById(R.id.findjob_gangwei_exp_et);
		findjob_gangwei_jiny.setOnClickListener(this);
		findjob_pay = (TextView) findViewById(R.id.findjob_pay_et);
		findjob_pay.setOnClickListener(this);
		findjob_startwork = (TextView) findViewById(R.id.findjob_daogangtime_et);
		findjob_startwork.setOnClickListener(this);
		
		// Radio buttons report through onCheckedChanged; at submit time only commonBtn.isChecked()
		// is read.
		commonBtn = (RadioButton) findViewById(R.id.common_btn);
		commonBtn.setOnCheckedChangeListener(this);
		advancedBtn = (RadioButton) findViewById(R.id.advanced_btn);
		advancedBtn.setOnCheckedChangeListener(this);
		findjob_name = (EditText) findViewById(R.id.findjob_name_et);
		findjob_old = (EditText) findViewById(R.id.findjob_old_et);
		findjob_zhjhm = (EditText) findViewById(R.id.findjob_zhjhm_et);
		findjob_height = (EditText) findViewById(R.id.findjob_height_et);
		findjob_weight = (EditText) findViewById(R.id.findjob_weight_et);
		findjob_biyexx = (EditText) findViewById(R.id.findjob_biye_school_et);
		findjob_zhiw = (EditText) findViewById(R.id.findjob_zhiwei_et);
		findjob_workjl = (EditText) findViewById(R.id.findjob_jobs_et);
		findjob_studyjl = (EditText) findViewById(R.id.findjob_learn_et);
		findjob_gangwei = (EditText) findViewById(R.id.findjob_gangwei_et);
		findjob_another = (EditText) findViewById(R.id.findjob_another_et);
		findjob_linkaddress = (EditText) findViewById(R.id.findjob_address_et);
		findjob_postcode = (EditText) findViewById(R.id.findjob_postcode_et);
		findjob_tel = (EditText) findViewById(R.id.findjob_tel_et);
		findjob_email = (EditText) findViewById(R.id.findjob_email_et);
		findjob_qqnum = (EditText) findViewById(R.id.findjob_qq_et);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both branches are empty, so toggling the radio buttons changes nothing until submit
		// picks the commend value.
		if (isChecked) {
			if (buttonView.getId() == R.id.common_btn) {

			} else if (buttonView.getId() == R.id.advanced_btn) {

			}
		}
	}

	@Override
	public void onrefresh(int type) {
	}

	@Override
	public void onClick(View v) {
		// Fixed-choice fields pass their TextView, a string-array resource and a title to
		// AlertUtil.showChoice, which receives the view that shows the pick.
		if (v.getId() == R.id.findjob_sex_et) {
			AlertUtil.showChoice(context, findjob_sex,R.array.old_findjob_sex, R.string.old_findjob_sex);
		} else if (v.getId() == R.id.findjob_zhjlx_et) {
			AlertUtil.showChoice(context, findjob_zhjlx, R.array.old_findjob_zhengj,R.string.old_findjob_zhengj);
		} else if (v.getId() == R.id.findjob_zhzmm_et) {
			AlertUtil.showChoice(context, findjob_zzmm, R.array.old_findjob_zhzmm,R.string.old_findjob_zhzmm);
		} else if (v.getId() == R.id.findjob_huji_et) {
			AlertUtil.showChoice(context, findjob_huji, R.array.old_findjob_huji,R.string.old_findjob_hujis);
		} else if (v.getId() == R.id.findjob_married_et) {
			AlertUtil.showChoice(context, findjob_married,R.array.old_findjob_marriage, R.string.old_findjob_marriage);
		} else if (v.getId() == R.id.findjob_xueli_et) {
			AlertUtil.showChoice(context, findjob_xueli,R.array.old_findjob_xueli, R.string.old_findjob_xueli);
		} else if (v.getId() == R.id.findjob_biye_time_et) {
			// Date fields call showDateTimePicker on a freshly created MainTabs_PostInfo, passing
			// the target button, a new Dialog and this view's context.
			Dialog dialog = new Dialog(context);
			MainTabs_PostInfo sock = new MainTabs_PostInfo();
			sock.showDateTimePicker(findjob_biye ,dialog, context);
		} else if (v.getId() == R.id.findjob_dieline_et) {
			Dialog dialog = new Dialog(context);
			MainTabs_PostInfo sock = new MainTabs_PostInfo();
			sock.showDateTimePicker(findjob_dieline ,dialog, context);
		} else if (v.getId() == R.id.findjob_zhuanye_et) {
			// On the first tap the list is empty, so only the request is sent. The chooser opens
			// on a later tap, after initProfessionalData has filled the list.
			if(professional.size()==0){
				initProfessional();
			}else{
				// Clears the sub-category text before a new choice.
				findjob_xiaolei.setText("");
				AlertUtil.showChoice(context, findjob_zhuany, professional,
						R.string.old_findjob_zhuanye);
			}
		} else if (v.getId() == R.id.findjob_worktime_et) {
			AlertUtil.showChoice(context, findjob_worktime,R.array.old_findjob_worktime, R.string.old_findjob_worktime);
		}else if (v.getId() == R.id.findjob_jiszc_et) {
			AlertUtil.showChoice(context, findjob_zhich,R.array.old_findjob_zhich, R.string.old_findjob_zhich);
		}else if (v.getId() == R.id.findjob_yuyan_et) {
			AlertUtil.showChoice(context, findjob_yuyan,R.array.old_findjob_yuyan, R.string.old_findjob_yuyan);
		}else if (v.getId() == R.id.findjob_yuyan2_et) {
			AlertUtil.showChoice(context, findjob_yuyan2,R.array.old_findjob_yuyan, R.string.old_findjob_yuyan);
		}else if (v.getId() == R.id.findjob_yuyan_shul_et) {
			AlertUtil.showChoice(context, findjob_yuyan_shul,R.array.old_findjob_shul, R.string.old_findjob_shul);
		}else if (v.getId() == R.id.findjob_yuyan_shul2_et) {
			AlertUtil.showChoice(context, findjob_yuyan_shul2,R.array.old_findjob_shul, R.string.old_findjob_shul);
		}else if (v.getId() == R.id.findjob_work_xingzhi_et) {
			AlertUtil.showChoice(context, findjob_work_xingzhi,R.array.old_work_nature, R.string.old_work_nature);
		}else if (v.getId() == R.id.findjob_gangwei_want_et) {
			// On the first tap only the request is sent. Unlike the other categories,
			// initIntentionData opens this chooser itself once the data has arrived.
			if (intention.size() == 0) {
				initIntention();
			} else {
				findjob_xiaolei.setText("");
				// Passes this as the callback, so a pick reaches loadMore with its index into
				// intention.
				AlertUtil.intentionShowChoice(context, findjob_gangwei_want,intention, R.string.old_findjob_intention,this);
			}
		}else if (v.getId() == R.id.findjob_gangwei_want_little_et) {
			if(!StringUtil.isEmpty(findjob_gangwei_want.getText().toString())){
					// Opens the chooser at most once: with position 5 only i == 5 matches, and
					// with the initial -1 or any value of 23 or more nothing opens.
					for (int i = 0; i < positions.length; i++) {
						if(position == i){
							AlertUtil.showChoice(context, findjob_xiaolei,intentionDetail,R.string.old_intention_xiaol);
						}
					}
			}else{
				// Shown when no main category has been chosen yet, since the sub-category list
				// depends on it.
				showToast(getResources().getString(R.string.old_leibie_first));
			}
		}else if (v.getId() == R.id.findjob_gangwei_exp_et) {
			// Reuses the work-time array and title for this experience field.
			AlertUtil.showChoice(context, findjob_gangwei_jiny,R.array.old_findjob_worktime, R.string.old_findjob_worktime);
		}else if (v.getId() == R.id.findjob_pay_et) {
			AlertUtil.showChoice(context, findjob_pay,R.array.old_findjob_pay, R.string.old_findjob_pay);
		}else if (v.getId() == R.id.findjob_daogangtime_et) {
			AlertUtil.showChoice(context, findjob_startwork,R.array.old_findjob_daogangtime, R.string.old_findjob_daogangtime);
		}
	}

	/**
	 * Submit entry point. The nineteen fields listed here must all be non-empty; optional fields
	 * such as height, weight, email and QQ are left out of this check.
	 */
	public void clickRightBtn() {
		if (StringUtil.isEmpty(findjob_name.getText())
				|| StringUtil.isEmpty(findjob_sex.getText())
				|| StringUtil.isEmpty(findjob_old.getText())
				|| StringUtil.isEmpty(findjob_zhjlx.getText())
				|| StringUtil.isEmpty(findjob_zhjhm.getText())
				|| StringUtil.isEmpty(findjob_huji.getText())
				|| StringUtil.isEmpty(findjob_xueli.getText())
				|| StringUtil.isEmpty(findjob_zhuany.getText())
				|| StringUtil.isEmpty(findjob_worktime.getText())
				|| StringUtil.isEmpty(findjob_zhich.getText())
				|| StringUtil.isEmpty(findjob_workjl.getText())
				|| StringUtil.isEmpty(findjob_gangwei_want.getText())
				|| StringUtil.isEmpty(findjob_xiaolei.getText())
				|| StringUtil.isEmpty(findjob_gangwei.getText())
				|| StringUtil.isEmpty(findjob_gangwei_jiny.getText())
				|| StringUtil.isEmpty(findjob_startwork.getText())
				|| StringUtil.isEmpty(findjob_linkaddress.getText())
				|| StringUtil.isEmpty(findjob_tel.getText())
				|| StringUtil.isEmpty(findjob_dieline.getText())) {
			// The hard-coded message tells the user that the red-marked fields are required and
			// must be filled in before posting.
			TheUtils.showToast(context, "标红文字为必填项，请认真填写后再进行发布！");
		} else {
			// Only if every format check passes is the request built and sent; a failing check has
			// already shown its own toast.
			if(checkPostValid()){
				initInfoRelease();
			}
		}
	}


	/**
	 * 发布求职信息
	 */
	private void initInfoRelease() {
		list = new ArrayList<BasicNameValuePair>();
		// The user id comes from the record that getDaoService().find(2) returns; the call throws
		// if that record is null.
		int id = ZhujiApp.getIns().getDaoService().find(2).getUserId();
		list.add(new BasicNameValuePair("zjob.userId", id+""));
		list.add(new BasicNameValuePair("zjob.userName", findjob_name.getText()
				.toString()));
		list.add(new BasicNameValuePair("zjob.userSex", findjob_sex.getText()
				.toString()));
		list.add(new BasicNameValuePair("zjob.userAge", findjob_old.getText()
				.toString()));
		list.add(new BasicNameValuePair("zjob.userCardType", findjob_zhjlx
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userIdcard", findjob_zhjhm
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userZzmm", findjob_zzmm.getText()
				.toString()));
		list.add(new BasicNameValuePair("zjob.userHigh", findjob_height
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userWeight", findjob_weight
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userHj", findjob_huji.getText()
				.toString()));
		list.add(new BasicNameValuePair("zjob.userMarried", findjob_married
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userDegree", findjob_xueli
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userGraduationDate", findjob_biye
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userGraduationSchool",
				findjob_biyexx.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userProfessional", findjob_zhuany
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userWorkTime", findjob_worktime
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userZhiChenDegree", findjob_zhich
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userFirstForiegn", findjob_yuyan
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userSecondForiegn", findjob_yuyan2
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userFirstDegree", findjob_yuyan_shul
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userSecondDegree", findjob_yuyan_shul2
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userZw", findjob_zhiw.getText()
				.toString()));
		list.add(new BasicNameValuePair("zjob.userWorkProcess", findjob_workjl
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userPeixun", findjob_studyjl
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userWorktype", findjob_work_xingzhi
				.getText().toString()));
		// Sends the id stored by loadMore rather than the displayed text of the main category.
		list.add(new BasicNameValuePair("zjob.userWantJob1",intentionId+""));
		// The sub-category is sent as the id that MediaCenter maps from its displayed name.
		list.add(new BasicNameValuePair("zjob.userWantjob2",MediaCenter.getIns().getIntentionDetailId(findjob_xiaolei.getText().toString())+""));
		list.add(new BasicNameValuePair("zjob.userWantJob", findjob_gangwei
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userWorktime2",
				findjob_gangwei_jiny.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userWantpay",
				findjob_pay.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userArrive",
				findjob_startwork.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userOtherRequest", findjob_another
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userAddress", findjob_linkaddress
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userPost", findjob_postcode
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userTelephone", findjob_tel
				.getText().toString()));
		list.add(new BasicNameValuePair("zjob.userEmail", findjob_email.getText()
				.toString()));
		// The value is "0" when commonBtn is checked and "1" otherwise, including when neither
		// button is checked.
		list.add(new BasicNameValuePair("zjob.commend", commonBtn
				.isChecked() ? "0" : "1"));
		list.add(new BasicNameValuePair("zjob.qq", findjob_qqnum.getText()
				.toString()));
		list.add(new BasicNameValuePair("zjob.userExpireDate", findjob_dieline.getText()
				.toString()));
		
		// The raw List cast is needed because Java generics are invariant: a
		// List<BasicNameValuePair> is not a List<NameValuePair>. This request passes true as the
		// flag, while the three category lookups pass false.
		MyHttpUtil.sendRequest((List) list,
				"https://talents.example/talents/jsonAction!addqiuzhi.action",
				1063, true,
				(MainTabs_PostInfo) context);
	}

	private void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	private boolean checkPostValid() {
		// The checks are joined with &&, which stops at the first failure, so only one toast and
		// one focused field appear per submit.
		return checkIdCodeValid()&&checkPostCodeValid()&&checkLinkValid()&&checkEmailValid()&&checkQqValid();
	}
	
	/** 身份证格式验证 **/
	private boolean checkIdCodeValid(){
		// Applies only when the chosen certificate type equals the old_idcode string. The number
		// passes if it fits either pattern: the first is 15 characters (8 digits, a two-digit
		// month, a two-digit day, 3 digits), the second is 18 (6 digits, a four-digit year, month,
		// day, 3 digits and a final digit, X or x).
		if(getResources().getString(R.string.old_idcode).equals(findjob_zhjlx.getText().toString())
				&&!StringUtil.isMatch("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$", findjob_zhjhm.getText().toString())
				&&!StringUtil.isMatch("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}[0-9Xx]$", findjob_zhjhm.getText().toString())){
			showToast(getResources().getString(R.string.old_idcode_error));
			// Focuses the bad field, selects its text so retyping replaces it, and forces the soft
			// keyboard open; the other checks repeat this sequence.
			findjob_zhjhm.requestFocus();
			findjob_zhjhm.selectAll();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(findjob_zhjhm, InputMethodManager.SHOW_FORCED);
			return false;
		}
		return true;
	}
	
	
	/** 邮政编码格式验证 **/
	private boolean checkPostCodeValid(){
		// Optional field: empty passes. Otherwise it must be six digits with no leading zero, so
		// "012345" fails and "123456" passes.
		if(!StringUtil.isEmpty(findjob_postcode.getText().toString())
				&&!StringUtil.isMatch("^[1-9][0-9]{5}$", findjob_postcode.getText().toString())){
			showToast(getResources().getString(R.string.old_postcode_error));
			findjob_postcode.requestFocus();
			findjob_postcode.selectAll();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(findjob_postcode, InputMethodManager.SHOW_FORCED);
			return false;
		}
		return true;
	}
	
	/** 联系电话验证（手机或固话） **/
	private boolean checkLinkValid(){
		// Accepts an 11-digit mobile number starting with 1 and then 3 to 9, such as
		// "13912345678". It also accepts a landline with an optional "0" plus 2 or 3 digits and a
		// "-" prefix, a part starting with 2 to 9, and an optional "-" extension of 1 to 4 digits,
		// such as "010-23456789-12".
		if(StringUtil.isMatch("^1[3-9]\\d{9}$", findjob_tel.getText().toString()) 
				||StringUtil.isMatch("^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$", findjob_tel.getText().toString())){
			return true;
		}else{
			showToast(getResources().getString(R.string.old_phone_number_error));
			findjob_tel.requestFocus();
			findjob_tel.selectAll();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(findjob_tel, InputMethodManager.SHOW_FORCED);
			return false;
		}
	}
	
	
	/** 邮箱格式验证 **/
	private boolean checkEmailValid(){
		// Optional field: empty passes. Otherwise the local part must start with a letter or
		// digit, and the domain needs at least one dot and must end in a letter.
		if(!StringUtil.isEmpty(findjob_email.getText().toString())
				&&!StringUtil.isMatch("^[0-9a-zA-Z][a-zA-Z0-9\\._-]*@[a-zA-Z0-9-]{1,}[a-zA-Z0-9]\\.[a-zA-Z\\.]{1,}[a-zA-Z]$", findjob_email.getText().toString())){
			showToast(getResources().getString(R.string.old_email_error));
			findjob_email.requestFocus();
			findjob_email.selectAll();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(findjob_email, InputMethodManager.SHOW_FORCED);
			return false;
		}
		return true;
	}
	
	/** QQ 验证 **/
	private boolean checkQqValid(){
		// Optional field: empty passes. The pattern describes 6 to 10 digits with no leading zero.
		if(!StringUtil.isEmpty(findjob_qqnum.getText().toString())
				&&!StringUtil.isMatch("[1-9][0-9]{5,9}", findjob_qqnum.getText().toString())){
			showToast(getResources().getString(R.string.old_qq_number_error));
			findjob_qqnum.requestFocus();
			findjob_qqnum.selectAll();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(findjob_qqnum, InputMethodManager.SHOW_FORCED);
			return false;
		}
		return true;
	}
	
	
	/** 网络请求专业类别 **/
	private void initProfessional() {
		// Sends no parameters; the response is expected to reach MediaCenter, which
		// initProfessionalData then reads.
		MyHttpUtil.sendRequest(null,
				"http://talents.example:8080/talents/jsonAction!selectjzclass.action",
				85, false,
				(MainTabs_PostInfo) context);
	}
	
	/**
	 * Public so the host can call it after the profession data is in MediaCenter; clearing first
	 * keeps a repeated call from duplicating entries.
	 */
	public void initProfessionalData() {
		professional.clear();
		professional.addAll(MediaCenter.getIns().getProfessions());
	}
	
	/** 网络请求求职类别 **/
	private void initIntention() {
		MyHttpUtil.sendRequest(null,
				"http://talents.example:8080/talents/jsonAction!selectjobclass.action",
				55, false,
				(MainTabs_PostInfo) context);
	}
	
	public void initIntentionData() {
		// Runs MediaCenter.clearIDetials before copying the main categories. It then clears the
		// sub-category text so no pick from an earlier category stays on screen, and opens the
		// chooser right away.
		MediaCenter.getIns().clearIDetials();
		intention.clear();
		intention.addAll(MediaCenter.getIns().getIntentions());
		findjob_xiaolei.setText("");
		AlertUtil.intentionShowChoice(context, findjob_gangwei_want,intention, R.string.old_findjob_intention,this);
	}
	
	/** 网络请求求职小类 **/
	private void initIntentionDetail(int id) {
		// The parent category id is sent as the fclassid parameter, for example "7" for
		// intentionId 7.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("fclassid", id + ""));
		MyHttpUtil.sendRequest(list,
				"http://talents.example:8080/talents/jsonAction!selectjobclass2.action",
				54, false,
				(MainTabs_PostInfo) context);
	}
	
	/**
	 * Ends the wait started in loadMore by closing the progress dialog after the list is refilled.
	 */
	public void initIntentionDetailData() {
		intentionDetail.clear();
		intentionDetail.addAll(MediaCenter.getIns().getIDetails());
		dismissProgressDialog();
	}
	
	/**
	 * Resets every input and intentionId. The cached category lists, the static position and the
	 * radio buttons are left as they are, so a new form reuses the loaded categories.
	 */
	public void clearFrom(){
			findjob_sex.setText("");
			findjob_zhjlx.setText("");
			findjob_zzmm.setText("");
			findjob_huji.setText("");
			findjob_married.setText("");
			findjob_xueli.setText("");
			findjob_zhuany.setText("");
			findjob_worktime.setText("");
			findjob_zhich.setText("");
			findjob_yuyan.setText("");
			findjob_yuyan_shul.setText("");
			findjob_yuyan2.setText("");
			findjob_yuyan_shul2.setText("");
			findjob_work_xingzhi.setText("");
			findjob_gangwei_jiny.setText("");
			findjob_pay.setText("");
			findjob_startwork.setText("");
			findjob_name.setText("");
			findjob_old.setText("");
			findjob_zhjhm.setText("");
			findjob_height.setText("");
			findjob_weight.setText("");
			findjob_biyexx.setText("");
			findjob_biye.setText("");
			findjob_dieline.setText("");
			findjob_zhiw.setText("");
			findjob_workjl.setText("");
			findjob_studyjl.setText("");
			findjob_gangwei.setText("");
			findjob_another.setText("");
			findjob_linkaddress.setText("");
			findjob_postcode.setText("");
			findjob_tel.setText("");
			findjob_email.setText("");
			findjob_qqnum.setText("");
			findjob_gangwei_want.setText("");
			findjob_xiaolei.setText("");
			intentionId = -1;
	}

	@Override
	public void loadMore(int requestCode) {
		// requestCode is used as an index into intention; an index outside the list throws
		// IndexOutOfBoundsException.
		intentionId = MediaCenter.getIns().getIntentionId(intention.get(requestCode));
		initIntentionDetail(intentionId);
		// Shown after the request is sent and closed by initIntentionDetailData; the message tells
		// the user the sub-category list is being fetched.
		showProgressDialog("正在获取欲从事职业小类...");
	}
	
	/**
	 * 弹出提示对话框, 提示用户进行耐心等待操作
	 */
	public void showProgressDialog(String msg) {
		LogManager.getIns().info("PostJob====showProgressDialog--msg===", msg);
		try {
			// The dialog is created once and then reused. If it is already showing, this call
			// closes it and returns without showing the new message.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
			} else if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				return;
			}

			progressDialog.setTitle(R.string.old_show_alert_tip);
			progressDialog.setMessage(msg);
			progressDialog.show();

		} catch (Exception e) {
			LogManager.getIns().info("MainTabs_Homepage---",
					"showProgressDialog() E" + e.toString());
		}
	}
	
	/**
	 * 取消提示对话框
	 */
	public void dismissProgressDialog() {
		LogManager.getIns().info("LoginActivity===dismissProgressDialog", "");
		try {
			// Guarded by the null and isShowing checks so it is harmless before the first show or
			// after a dismiss; any exception is swallowed.
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception ex) {
		}
	}
	
}
