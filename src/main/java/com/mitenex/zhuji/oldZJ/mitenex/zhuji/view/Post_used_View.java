/*
 * Builds the second-hand goods posting form inside a LinearLayout and uploads it with an optional
 * photo once it has been checked. Pick-list fields open choice dialogs from onClick, and free-text
 * fields are typed directly. The host calls clickRightBtn to publish, which first requires six
 * fields. checkPostValid then copies every widget's text into the String fields and checks the
 * phone and QQ. Only after that does initInfoRelease build the request from those copies.
 * setBitMap supplies the photo that is sent, and clearFrom resets the form.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_PostInfo;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Post_used_View extends LinearLayout implements View.OnClickListener {

	/**
	 * Used for dialogs, toasts and the input service; initInfoRelease casts it to
	 * MainTabs_PostInfo, so publishing throws ClassCastException unless the view lives in that
	 * activity.
	 */
	private Context context;

	/** 二手物品交易类型 */
	private TextView leixing_S;
	/** 二手物品信息类别 */
	private TextView infoleixing_S;
	/** 二手物品新旧程度 */
	private TextView neworold_S;

	/** 二手物品有效期 */
	private TextView indate_S;
	private EditText infotitleET; //二手物品标题
	private EditText thingnumET; //二手物品数量
	private EditText priceET; // 二手物品价格
	private EditText linkmanET; // 二手物品联系人
	private EditText telephoneET; // 二手物品电话

	private EditText linkaddressET; // 二手物品地址
	private EditText qqnumET; // 二手物品QQ

	private EditText infocontentET; // 二手物品信息详情

	private ImageView addImg;// 添加二手物品信息时显示的图片
	/**
	 * Stays null until setBitMap runs and goes back to null in clearFrom; it is handed to the
	 * upload as is, so a post without a photo passes null.
	 */
	private Bitmap bitmap;// 是否添加了图片，默认为空
	private ScrollView scroll; // 滚动视图

	// 上传信息时所需的参数
	// 二手物品的一些信息
	private String leixing;
	/**
	 * These copies are filled only by checkPostValid, so initInfoRelease must run after it or it
	 * sends null or the previous post's values.
	 */
	private String infoleixing;
	private String neworold;
	private String infotitle;
	private String thingnum;
	private String price;
	private String linkman;
	private String telephone;
	private String linkaddress;
	private String qqnum;
	private String infocontent;
	private String indate;

	/**
	 * Replaced by a new list on each publish, holding the form values under the names the server
	 * expects.
	 */
	private List<BasicNameValuePair> list;

	public Post_used_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.old_post_used_view,
				this);
		// Must follow the inflate call, because findViewById only finds views that the inflated
		// layout added to this group.
		initBody();
	}

	/** 初始化页面各个控件 */
	private void initBody() {

		addImg = (ImageView) findViewById(R.id.used_add_used_img); // 二手物品添加图片按钮
		// Only the image and the four pick-list TextViews get this listener; the EditTexts are
		// read when publishing.
		addImg.setOnClickListener(this);
		scroll = (ScrollView) findViewById(R.id.used_layout); // 二手物品表单上的滚动视图

		leixing_S = (TextView) findViewById(R.id.leixing_et); // 二手物品交易类型
		leixing_S.setOnClickListener(this);

		infoleixing_S = (TextView) findViewById(R.id.info_leixing_et); // 二手物品信息类别
		infoleixing_S.setOnClickListener(this);

		neworold_S = (TextView) findViewById(R.id.neworold_et); // 二手物品新旧程度
		neworold_S.setOnClickListener(this);

		indate_S = (TextView) findViewById(R.id.indate_et); // 二手有效期
		indate_S.setOnClickListener(this);

		infotitleET = (EditText) findViewById(R.id.info_tittle_et); // 二手物品主题
		thingnumET = (EditText) findViewById(R.id.thing_num_et); // 二手物品数量
		priceET = (EditText) findViewById(R.id.price_et); // 二手物品价格
		linkmanET = (EditText) findViewById(R.id.linkman_et); // 二手物品联系人
		telephoneET = (EditText) findViewById(R.id.telephone_et); // 二手物品电话
		linkaddressET = (EditText) findViewById(R.id.linkaddress_et); // 二手物品地址

		qqnumET = (EditText) findViewById(R.id.qqnum_et); // 二手物品QQ号

		infocontentET = (EditText) findViewById(R.id.info_content_et); // 二手物品信息详情
	}

	@Override
	public void onClick(View v) {
		// Tapping the image hides the tab host's bottom bar and shows the photo layout held
		// statically by MainTabs_PostInfo; no picker is opened here.
		if (v.getId() == R.id.used_add_used_img) {
			ZhujiApp.getIns().hintTablehostBottomBar();

			MainTabs_PostInfo.getphotoLayout.setVisibility(VISIBLE);
		} else if (v.getId() == R.id.leixing_et) {
			// Each pick-list passes its TextView, an option string-array and a title string to
			// AlertUtil.showChoice.
			AlertUtil.showChoice(context, leixing_S,
					R.array.old_used_jiaoyileixing, R.string.old_jiaoyileix);

		} else if (v.getId() == R.id.info_leixing_et) {

			AlertUtil.showChoice(context, infoleixing_S,
					R.array.old_used_leibie_no_car, R.string.old_used_leibie);

		} else if (v.getId() == R.id.neworold_et) {

			AlertUtil.showChoice(context, neworold_S, R.array.old_neworold,
					R.string.old_neworold);

		} else if (v.getId() == R.id.indate_et) {
			// The validity date uses showDateTimePicker instead of a list, with a fresh Dialog on
			// each tap and indate_S as the target view.
			Dialog d = new Dialog(context);
			new MainTabs_PostInfo().showDateTimePicker(indate_S, d, context);
		}

	}

	/**
	 * Type, title, quantity, contact, telephone and validity must be non-empty; category,
	 * condition, price, address, QQ and details may stay blank. If any required field is blank, a
	 * toast asks for the red-marked fields and nothing is sent.
	 */
	public void clickRightBtn() {
		// 二手物品
		if (!StringUtil.isEmpty(leixing_S.getText())
				&& !StringUtil.isEmpty(infotitleET.getText())
				&& !StringUtil.isEmpty(thingnumET.getText())
				&& !StringUtil.isEmpty(linkmanET.getText())
				&& !StringUtil.isEmpty(telephoneET.getText())
				&& !StringUtil.isEmpty(indate_S.getText())) {

			// The order matters: checkPostValid stores the strings that initInfoRelease reads.
			if (checkPostValid()) {
				initInfoRelease();
			}
		} else {
			TheUtils.showToast(context,
					"标红文字为必填项，请认真填写后再进行发布！");
		}
	}

	/** http传递多种信息 */
	private void initInfoRelease() {
		list = new ArrayList<BasicNameValuePair>();

		list.add(new BasicNameValuePair("sort", leixing)); // 二手物品交易类型

		list.add(new BasicNameValuePair("classname", infoleixing)); // 二手物品信息类别
		list.add((new BasicNameValuePair("title", infotitle)));
		list.add((new BasicNameValuePair("quantity", thingnum)));
		list.add(new BasicNameValuePair("degree", neworold)); // 二手物品新旧程度
		// A blank price is sent as "面谈", so "" becomes "面谈" while "200" passes unchanged.
		price = StringUtil.isEmpty(price) ? "面谈" : price;
		list.add(new BasicNameValuePair("price", StringUtil.isEmpty(price) ? "面谈" : price));
		list.add(new BasicNameValuePair("linkman", linkman));
		list.add(new BasicNameValuePair("telephone", telephone));
		list.add(new BasicNameValuePair("address", linkaddress));
		list.add(new BasicNameValuePair("qq", qqnum));
		list.add((new BasicNameValuePair("content", infocontent)));
		list.add((new BasicNameValuePair("term", indate)));

		// Posts the pairs together with the stored bitmap, which may be null, under the name
		// "tempfile", and passes the context cast to MainTabs_PostInfo.
		MyHttpUtil.sendRequestWithPhoto((List) list,
				"http://api.example:8080/app/jsonZjaddused!addUsed.action", 1060, true,
				bitmap, "tempfile", (MainTabs_PostInfo) context);
	}

	private boolean checkPostValid() {
		boolean result = true;
		leixing = leixing_S.getText().toString();
		infoleixing = infoleixing_S.getText().toString();
		neworold = neworold_S.getText().toString();
		infotitle = infotitleET.getText().toString();
		thingnum = thingnumET.getText().toString();
		price = priceET.getText().toString();
		linkman = linkmanET.getText().toString();
		telephone = telephoneET.getText().toString();
		linkaddress = linkaddressET.getText().toString();
		qqnum = qqnumET.getText().toString();
		infocontent = infocontentET.getText().toString();
		indate = indate_S.getText().toString();

		// Short-circuits: when the telephone fails, the QQ check is skipped, so each tap shows at
		// most one error toast and moves focus once.
		if (!checkLinkValid() || !checkQqValid()) {
			result = false;
		}
		return result;
	}

	private boolean checkLinkValid() {
		boolean flag = true;
		// Rejected only if both patterns fail. The first accepts an 11-digit mobile starting with
		// 1 and then 3-9, such as 13812345678. The second accepts a landline of 7 or 8 digits
		// starting 2-9, with an optional area code and extension, such as 010-62345678-12.
		if (!StringUtil
				.isMatch(
						"^1[3-9]\\d{9}$",
						telephone)
				&& !StringUtil.isMatch(
						"^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$",
						telephone)) {

			// On failure the field gets focus, its text is selected and the soft keyboard is
			// forced open, so the number can be retyped at once.
			TheUtils.showToast(context,
					R.string.old_phone_number_error);
			telephoneET.requestFocus();
			telephoneET.selectAll();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(telephoneET,
					InputMethodManager.SHOW_FORCED);
			flag = false;
		}
		return flag;
	}

	private boolean checkQqValid() {
		boolean flag = true;
		qqnum = qqnumET.getText().toString();
		// QQ is optional, so an empty value passes; otherwise it must match a first digit 1-9
		// followed by five to nine digits, so 123456 passes and 012345 fails.
		if (!StringUtil.isEmpty(qqnum)) {
			if (!StringUtil.isMatch("[1-9][0-9]{5,9}", qqnum)) {
				TheUtils.showToast(context, R.string.old_qq_number_error);
				qqnumET.requestFocus();
				qqnumET.selectAll();
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(qqnumET,
						InputMethodManager.SHOW_FORCED);
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Scrolls back to the top, drops the photo, shows the add-image placeholder and blanks every
	 * field. The String copies are left alone, since checkPostValid overwrites them before the
	 * next send.
	 */
	public void clearFrom() {
		scroll.scrollTo(0, 0);

		bitmap = null;
		this.addImg
				.setImageDrawable(getResources().getDrawable(R.drawable.old_tianjiatupian));
		
		this.leixing_S.setText("");
		this.infoleixing_S.setText("");
		this.neworold_S.setText("");
		this.indate_S.setText("");

		this.infotitleET.setText("");
		this.thingnumET.setText("");
		this.priceET.setText("");
		this.linkmanET.setText("");
		this.telephoneET.setText("");
		this.linkaddressET.setText("");
		this.qqnumET.setText("");
		this.infocontentET.setText("");
	}

	/** 显示选中的图片 */
	public void setBitMap(Bitmap bitmap) {
		// This is the bitmap that initInfoRelease uploads; the image view also shows it and is
		// made visible.
		this.bitmap = bitmap;
		this.addImg.setImageBitmap(bitmap);
		this.addImg.setVisibility(View.VISIBLE);
	}

	public ImageView getAddImg() {
		return addImg;
	}

	/**
	 * Restores the placeholder and makes it visible but keeps the stored bitmap, so a later
	 * publish still uploads the last chosen photo.
	 */
	public void setAddImg() {
		this.addImg
				.setImageDrawable(getResources().getDrawable(R.drawable.old_tianjiatupian));
		this.addImg.setVisibility(View.VISIBLE);
	}



}
