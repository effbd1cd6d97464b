/*
 * Form for posting a help request. The user fills text fields and taps three controls that open
 * choice lists or a date-time picker. The owner calls clickRightBtn, which checks the required
 * fields, copies every input into string fields and validates the phone number. It then builds
 * name-value pairs and sends them with MyHttpUtil, passing the context cast to MainTabs_PostInfo
 * as the callback. clearFrom empties the inputs.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_PostInfo;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Post_help_View extends LinearLayout implements View.OnClickListener {

	/** 帮活信息表单控件 */
	private TextView helpleibie_S;
	private TextView helpjjchd_S;
	private Button helpindate_S;
	private EditText helptittle_ET;
	private EditText helppostman_ET;
	private EditText helpcontent_ET;
	private EditText helptel_ET;
	private String helpleibie;
	private String helpjjchd;
	private String helpindate;
	private String helptittle;
	private String helppostman;
	private String helpcontent;
	private String helptel;
	private Context context;
	private int leibieId;
	/** 用于帮活信息 */
	private List<BasicNameValuePair> list;
	private TextView tittle;

	/**
	 * The context must be a MainTabs_PostInfo, because initInfoRelease casts it to that type.
	 */
	public Post_help_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.old_post_help_view, this);
		initBody();
	}

	/**
	 * 初始化帮活表单控件
	 */
	private void initBody() {

		helpleibie_S = (TextView) findViewById(R.id.help_leibie_et);
		helpleibie_S.setOnClickListener(this);
		helpjjchd_S = (TextView) findViewById(R.id.help_jjchd_et);
		helpjjchd_S.setOnClickListener(this);
		helpindate_S = (Button) findViewById(R.id.help_indate_et);
		helpindate_S.setOnClickListener(this);
		helptittle_ET = (EditText) findViewById(R.id.help_tittle_et);
		helppostman_ET = (EditText) findViewById(R.id.help_post_et);
		helpcontent_ET = (EditText) findViewById(R.id.help_content_et);
		helptel_ET = (EditText) findViewById(R.id.help_tel_et);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.help_leibie_et) {
			// The TextView is handed to the chooser, and clickRightBtn later reads the selected
			// text back from it.
			AlertUtil.showChoice(context, helpleibie_S, R.array.old_help_leibie, R.string.old_help_leibie);
		} else if (v.getId() == R.id.help_jjchd_et) {
			AlertUtil.showChoice(context, helpjjchd_S, R.array.old_help_jjchd, R.string.old_help_jjchd);
		} else if (v.getId() == R.id.help_indate_et) {
			Dialog dialog = new Dialog(context);
			// A fresh MainTabs_PostInfo is made only to call its picker, which targets
			// helpindate_S.
			MainTabs_PostInfo mPostInfo = new MainTabs_PostInfo();
			mPostInfo.showDateTimePicker(helpindate_S, dialog, context);
		}
	}

	public void clickRightBtn() {
		// Title, poster, content, date and category are required; phone and urgency may be left
		// empty.
		if (StringUtil.isEmpty(helptittle_ET.getText()) || StringUtil.isEmpty(helppostman_ET.getText()) || StringUtil.isEmpty(helpcontent_ET.getText())
				|| StringUtil.isEmpty(helpindate_S.getText()) || StringUtil.isEmpty(helpleibie_S.getText())) {
			TheUtils.showToast(getContext(), "标红文字为必填项，请认真填写后再进行发布！");
		} else {
			// checkHelpPostValid must run first, because it fills the string fields that
			// initInfoRelease sends.
			if (checkHelpPostValid()) {
				initInfoRelease();
			}

		}
	}

	private void initInfoRelease() {

		// The category id is the 1-based position of the chosen text in the array, so the third
		// entry gives 3; if nothing matches, leibieId keeps its earlier value, which is 0 on the
		// first post.
		String[] leibieList = getResources().getStringArray(R.array.old_help_leibie);
		for (int i = 0; i < leibieList.length; i++) {
			if (helpleibie.equals(leibieList[i])) {
				leibieId = i + 1;
			}
		}
		list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("hz.category.id", leibieId + ""));
		list.add(new BasicNameValuePair("hz.title", helptittle));
		list.add(new BasicNameValuePair("hz.author", helppostman));
		list.add(new BasicNameValuePair("hz.content", helpcontent));
		list.add(new BasicNameValuePair("hz.jjcd", helpjjchd));
		list.add(new BasicNameValuePair("hz.lxfs", helptel));
		list.add(new BasicNameValuePair("hz.jzrq", helpindate));
		// 1059 is passed with the request, and the context, cast to MainTabs_PostInfo, is passed
		// as the last argument.
		MyHttpUtil.sendRequest((List) list, "http://app-server.example:8080/project/addHZ.action", 1059, true, (MainTabs_PostInfo) context);
	}

	/** 检查信息输入是否满足要求 */
	private boolean checkHelpPostValid() {

		helptittle = helptittle_ET.getText().toString();
		helptel = helptel_ET.getText().toString();
		helppostman = helppostman_ET.getText().toString();
		helpcontent = helpcontent_ET.getText().toString();
		helpleibie = helpleibie_S.getText().toString();
		helpjjchd = helpjjchd_S.getText().toString();
		helpindate = helpindate_S.getText().toString();
		return checkLinkValid();
	}

	private boolean checkLinkValid() {
		boolean valid = false;
		helptel = helptel_ET.getText().toString();
		// An empty phone passes; otherwise it must match either 11 digits starting with 1 and then
		// 3 to 9 (e.g. 13812345678), or a landline with an optional area code and extension (e.g.
		// 0571-87654321).
		if (!StringUtil.isEmpty(helptel) && !StringUtil.isMatch("^1[3-9]\\d{9}$", helptel)
				&& !StringUtil.isMatch("^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$", helptel)) {
			TheUtils.showToast(getContext(), R.string.old_phone_number_error);
			// Focusing and selecting the field, then forcing the keyboard open, lets the user
			// retype the number at once.
			helptel_ET.requestFocus();
			helptel_ET.selectAll();
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(helptel_ET, InputMethodManager.SHOW_FORCED);
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Only the visible inputs are reset; leibieId and the cached strings keep their last values
	 * until the next post.
	 */
	public void clearFrom() {
		helptittle_ET.setText("");
		helptel_ET.setText("");
		helppostman_ET.setText("");
		helpcontent_ET.setText("");
		helpleibie_S.setText("");
		helpjjchd_S.setText("");
		helpindate_S.setText("");
	}

}
