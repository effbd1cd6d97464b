/*
 * Builds the used-car posting form as a LinearLayout. It holds pick-list TextViews filled through
 * choice dialogs, EditTexts for typed details, and one image slot for a photo. The host calls
 * clickRightBtn to publish, which requires thirteen fields and checks the telephone format.
 * initInfoRelease then reads every widget directly, adds the user id from the local store, and
 * uploads the pairs with the photo. setBitMap supplies that photo, setAddImg and clearFrom restore
 * the placeholder, and clearFrom also empties the form.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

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
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Post_used_car_View extends LinearLayout implements View.OnClickListener {
	/**
	 * initInfoRelease casts this to MainTabs_PostInfo, so publishing throws ClassCastException
	 * unless the view is created in that activity.
	 */
	private Context context;

	private TextView carpostLeibie_S;
	private TextView carleibie_S;
	private TextView caraddress_S;
	private TextView chekuang_S;
	/**
	 * Despite its suffix this is a TextView filled by a choice dialog; its text is sent with every
	 * 天 removed.
	 */
	private TextView car_indate_ET;
	private TextView qianhoupai_S;
	private TextView xingshiz_S;
	private TextView buyfapiao_S;
	private TextView fujiashui_S;
	private TextView carlaiyuan_S;
	private TextView car_fenqi_S;
	private EditText car_pinp_ET;
	private EditText longwh_ET;
	private EditText fadongji_ET;
	private EditText biansq_ET;
	private EditText pail_ET;
	private EditText car_color_ET;
	private EditText lich_ET;
	private EditText car_sellprice_ET;
	private EditText car_linkman_ET;
	private EditText car_buydate_ET;
	private EditText car_tel_ET;

	private ImageView addcarImg;// 二手车辆添加信息时显示的图片
	/**
	 * Null until setBitMap runs and reset to null by clearFrom; it is uploaded as is, so a post
	 * without a photo passes null.
	 */
	private Bitmap bitmap;// 是否添加了图片，默认为空
	private ScrollView scroll; // 滚动视图
	private EditText carshiy_ET;
	private EditText car_nianj_ET;
	/**
	 * Rebuilt on each publish; no String copies are kept, because initInfoRelease reads the
	 * widgets directly.
	 */
	private List<BasicNameValuePair> list;

	public Post_used_car_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.old_post_used_car_view, this);
		initBody();
		// Logs the bitmap MediaCenter currently holds and whether the image view is visible; only
		// the log reads these values.
		LogManager.getIns().info("=Post_used_car_View=", MediaCenter.getIns().getBitmap() + "");
		LogManager.getIns().info("=Post_used_car_View=", (addcarImg.getVisibility() == View.VISIBLE)?"true":"false");
	}

	/** 初始化页面各个控件 */
	private void initBody() {

		addcarImg = (ImageView) findViewById(R.id.add_car_img1); // 二手车辆添加图片按钮
		// The image and the eleven pick-list TextViews share this listener, and onClick tells them
		// apart by view id.
		addcarImg.setOnClickListener(this);
		scroll = (ScrollView) findViewById(R.id.used_car_layout); // 二手车辆表单上的滚动视图

		carpostLeibie_S = (TextView) findViewById(R.id.post_leib_et);
		carpostLeibie_S.setOnClickListener(this);

		carleibie_S = (TextView) findViewById(R.id.car_leib_et);
		carleibie_S.setOnClickListener(this);

		caraddress_S = (TextView) findViewById(R.id.car_address_et);
		caraddress_S.setOnClickListener(this);

		chekuang_S = (TextView) findViewById(R.id.chek_et);
		chekuang_S.setOnClickListener(this);

		car_indate_ET = (TextView) findViewById(R.id.indate_car_et);
		car_indate_ET.setOnClickListener(this);

		qianhoupai_S = (TextView) findViewById(R.id.car_pai_et);
		qianhoupai_S.setOnClickListener(this);

		xingshiz_S = (TextView) findViewById(R.id.xingshiz_et);
		xingshiz_S.setOnClickListener(this);

		buyfapiao_S = (TextView) findViewById(R.id.buy_fapiao_et);
		buyfapiao_S.setOnClickListener(this);

		fujiashui_S = (TextView) findViewById(R.id.buy_fujias_et);
		fujiashui_S.setOnClickListener(this);

		carlaiyuan_S = (TextView) findViewById(R.id.car_laiyuan_et);
		carlaiyuan_S.setOnClickListener(this);

		car_fenqi_S = (TextView) findViewById(R.id.car_fenqi_et);
		car_fenqi_S.setOnClickListener(this);

		// The EditTexts get no listener; their typed text is read straight from the widget when
		// publishing.
		car_pinp_ET = (EditText) findViewById(R.id.car_pp_et);

		longwh_ET = (EditText) findViewById(R.id.longwh_et);

		fadongji_ET = (EditText) findViewById(R.id.fadongj_et);

		biansq_ET = (EditText) findViewById(R.id.biansq_et);

		pail_ET = (EditText) findViewById(R.id.pailiang_et);

		car_color_ET = (EditText) findViewById(R.id.cheshen_et);

		lich_ET = (EditText) findViewById(R.id.xingshilich_et);

		car_sellprice_ET = (EditText) findViewById(R.id.sell_price_et);

		car_linkman_ET = (EditText) findViewById(R.id.linkman_car_et);

		car_tel_ET = (EditText) findViewById(R.id.phone_car_et);

		car_buydate_ET = (EditText) findViewById(R.id.buy_date_et);

		carshiy_ET = (EditText) findViewById(R.id.car_useshui_et);

		car_nianj_ET = (EditText) findViewById(R.id.car_nianj_et);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add_car_img1) {

			// Tapping the image hides the tab host's bottom bar and shows the photo layout held
			// statically by MainTabs_PostInfo instead of opening a picker here.
			ZhujiApp.getIns().hintTablehostBottomBar();

			MainTabs_PostInfo.getphotoLayout.setVisibility(VISIBLE);
		} else if (v.getId() == R.id.post_leib_et) {
			// Each pick-list passes its TextView, an option string-array and a title string to
			// AlertUtil.showChoice.
			AlertUtil.showChoice(context, carpostLeibie_S,
					R.array.old_post_type, R.string.old_post_type);
		} else if (v.getId() == R.id.car_leib_et) {

			AlertUtil.showChoice(context, carleibie_S, R.array.old_car_type,
					R.string.old_car_type);

		} else if (v.getId() == R.id.car_address_et) {
			AlertUtil.showChoice(context, caraddress_S,
					R.array.old_car_address, R.string.old_car_address);

		} else if (v.getId() == R.id.chek_et) {
			AlertUtil.showChoice(context, chekuang_S, R.array.old_car_kuang,
					R.string.old_car_kuang);
		} else if (v.getId() == R.id.indate_car_et) {
			AlertUtil.showChoice(context, car_indate_ET,
					R.array.old_car_indate, R.string.old_carindate);
		} else if (v.getId() == R.id.car_pai_et) {

			// The plate, licence and invoice fields share the old_addition_info array and title,
			// so they offer the same choices.
			AlertUtil.showChoice(context, qianhoupai_S,
					R.array.old_addition_info, R.string.old_addition_info);

		} else if (v.getId() == R.id.xingshiz_et) {
			AlertUtil.showChoice(context, xingshiz_S,
					R.array.old_addition_info, R.string.old_addition_info);
		} else if (v.getId() == R.id.buy_fapiao_et) {

			AlertUtil.showChoice(context, buyfapiao_S,
					R.array.old_addition_info, R.string.old_addition_info);
		} else if (v.getId() == R.id.buy_fujias_et) {
			AlertUtil.showChoice(context, fujiashui_S,
					R.array.old_car_fujiashui, R.string.old_car_fujiashui);
		} else if (v.getId() == R.id.car_laiyuan_et) {
			AlertUtil.showChoice(context, carlaiyuan_S,
					R.array.old_car_laiyuan, R.string.old_car_laiyuan);
		} else if (v.getId() == R.id.car_fenqi_et) {
			AlertUtil.showChoice(context, car_fenqi_S, R.array.old_fengqi,
					R.string.old_fengqi);
		}

	}

	/**
	 * Post type, car type, location, model, gearbox, displacement, condition, colour, mileage,
	 * price, contact, telephone and validity are required. Each value is trimmed before the test,
	 * so a field holding only spaces counts as blank and triggers the red-field toast.
	 */
	public void clickRightBtn() {
		// 二手汽车
		if (!StringUtil.isEmpty(carpostLeibie_S.getText().toString().trim())
				&& !StringUtil.isEmpty(carleibie_S.getText().toString().trim())
				&& !StringUtil.isEmpty(caraddress_S.getText().toString().trim())
				&& !StringUtil.isEmpty(car_pinp_ET.getText().toString().trim())
				&& !StringUtil.isEmpty(biansq_ET.getText().toString().trim())
				&& !StringUtil.isEmpty(pail_ET.getText().toString().trim())
				&& !StringUtil.isEmpty(chekuang_S.getText().toString().trim())
				&& !StringUtil
						.isEmpty(car_color_ET.getText().toString().trim())
				&& !StringUtil.isEmpty(lich_ET.getText().toString().trim())
				&& !StringUtil.isEmpty(car_sellprice_ET.getText().toString()
						.trim())
				&& !StringUtil.isEmpty(car_linkman_ET.getText().toString()
						.trim())
				&& !StringUtil.isEmpty(car_tel_ET.getText().toString().trim())
				&& !StringUtil.isEmpty(car_indate_ET.getText().toString()
						.trim())) {

			// Only the telephone format is checked before sending; the other fields pass as typed.
			if (checkPostValid()) {
				initInfoRelease();
			}
		} else {

			TheUtils.showToast(context, "标红文字为必填项，请认真填写后再进行发布！");

		}

	}

	private void initInfoRelease() {

		list = new ArrayList<BasicNameValuePair>();
		// 从数据库读取用户ID
		int id = ZhujiApp.getIns().getDaoService().find(4).getUserId();
		// Turns the id into decimal text, so 57 is sent as "57".
		list.add((new BasicNameValuePair("userid", new StringBuilder(String
				.valueOf(id)).toString())));
		// The post type is coded: exactly "出售" sends "1", and any other text sends "2".
		list.add(new BasicNameValuePair("type", ("出售".equals(carpostLeibie_S.getText()
				.toString()) ? "1" : "2")));
		list.add(new BasicNameValuePair("sortname", carleibie_S.getText()
				.toString()));
		list.add(new BasicNameValuePair("address", caraddress_S.getText()
				.toString()));
		list.add(new BasicNameValuePair("model", car_pinp_ET.getText()
				.toString()));
		// Optional fields are still added, so a blank one is sent as an empty string rather than
		// left out.
		list.add(new BasicNameValuePair("psize", longwh_ET.getText().toString()));
		list.add(new BasicNameValuePair("fdj", fadongji_ET.getText().toString()));
		list.add(new BasicNameValuePair("bsq", biansq_ET.getText().toString()));
		list.add(new BasicNameValuePair("pl", pail_ET.getText().toString()));
		list.add(new BasicNameValuePair("description", chekuang_S.getText()
				.toString()));
		list.add(new BasicNameValuePair("pcolor", car_color_ET.getText()
				.toString()));
		list.add(new BasicNameValuePair("distance", lich_ET.getText().toString()));
		list.add(new BasicNameValuePair("price", car_sellprice_ET.getText()
				.toString()));
		list.add(new BasicNameValuePair("lxr", car_linkman_ET.getText()
				.toString()));
		list.add(new BasicNameValuePair("mobile", car_tel_ET.getText()
				.toString()));
		// replace drops every 天 in the text, so a choice such as "30天" is sent as "30".
		String yxq = car_indate_ET.getText().toString().replace("天", "");
		list.add(new BasicNameValuePair("yxq", yxq));
		list.add(new BasicNameValuePair("qhcp", qianhoupai_S.getText()
				.toString()));
		list.add(new BasicNameValuePair("drivingLicense", xingshiz_S.getText()
				.toString()));
		list.add(new BasicNameValuePair("invoice", buyfapiao_S.getText()
				.toString()));
		list.add(new BasicNameValuePair("surtax", fujiashui_S.getText()
				.toString()));
		list.add(new BasicNameValuePair("buydate", car_buydate_ET.getText()
				.toString()));
		list.add(new BasicNameValuePair("ly", carlaiyuan_S.getText().toString()));
		list.add(new BasicNameValuePair("roadtolldate", carshiy_ET.getText()
				.toString()));
		list.add(new BasicNameValuePair("usetaxdate", car_nianj_ET.getText()
				.toString()));
		list.add(new BasicNameValuePair("installment", car_fenqi_S.getText()
				.toString()));
		// Posts the pairs and the stored bitmap, possibly null, under the name "tempfile", with
		// 1064 in place of the goods form's 1060, and passes the context cast to
		// MainTabs_PostInfo.
		MyHttpUtil.sendRequestWithPhoto((List) list,
				"http://api.example:8080/app/jsonZjaddusedcar!addUsedcar.action", 1064,
				true, bitmap, "tempfile", (MainTabs_PostInfo) context);
	}

	private boolean checkPostValid() {

		boolean flag = true;

		// There is no QQ widget on this form, so only the telephone check decides the result.
		if (!checkLinkValid()) {
			flag = false;
		}

		return flag;
	}

	private boolean checkLinkValid() {
		boolean flag = true;
		// Uses the same two patterns as the goods form. A number passes as an 11-digit mobile
		// starting 1 then 3-9, such as 13912345678. It also passes as a landline of 7 or 8 digits
		// starting 2-9, with an optional area code and extension. The text is re-read from
		// car_tel_ET each time.
		if (!StringUtil
				.isMatch(
						"^1[3-9]\\d{9}$",
						car_tel_ET.getText().toString())
				&& !StringUtil
						.isMatch(
								"^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$",
								car_tel_ET.getText().toString())) {

			// The message is resolved from resources before the toast; then the field takes focus,
			// its text is selected and the keyboard is forced open for retyping.
			TheUtils.showToast(context, getResources().getString(
					R.string.old_phone_number_error));
			car_tel_ET.requestFocus();
			car_tel_ET.selectAll();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(car_tel_ET, InputMethodManager.SHOW_FORCED);
			flag = false;
		}
		return flag;
	}

	/**
	 * Drops the photo, scrolls to the top, restores the placeholder and blanks all eleven
	 * pick-lists and thirteen EditTexts. The image view's visibility is left unchanged.
	 */
	public void clearFrom() {
		LogManager.getIns().info("=clearFrom=", "");
		bitmap = null;
		scroll.scrollTo(0, 0);
		this.addcarImg
				.setImageDrawable(getResources().getDrawable(R.drawable.old_tianjiatupian));

		this.carpostLeibie_S.setText("");
		this.carleibie_S.setText("");
		this.caraddress_S.setText("");
		this.chekuang_S.setText("");
		this.car_indate_ET.setText("");
		this.qianhoupai_S.setText("");
		this.xingshiz_S.setText("");
		this.buyfapiao_S.setText("");
		this.fujiashui_S.setText("");
		this.carlaiyuan_S.setText("");
		this.car_fenqi_S.setText("");

		this.car_pinp_ET.setText("");
		this.longwh_ET.setText("");
		this.fadongji_ET.setText("");
		this.biansq_ET.setText("");
		this.pail_ET.setText("");
		this.car_color_ET.setText("");
		this.lich_ET.setText("");
		this.car_sellprice_ET.setText("");
		this.car_linkman_ET.setText("");
		this.car_tel_ET.setText("");
		this.car_buydate_ET.setText("");
		this.carshiy_ET.setText("");
		this.car_nianj_ET.setText("");

	}

	/** 显示选中的图片 */
	public void setBitMap(Bitmap bitmap) {
		// Stores the bitmap that initInfoRelease uploads, shows it in the image slot and makes the
		// slot visible.
		this.bitmap = bitmap;
		this.addcarImg.setImageBitmap(bitmap);
		this.addcarImg.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the image view itself, so callers act on the live widget.
	 */
	public ImageView getAddImg() {
		return addcarImg;
	}

	/**
	 * Restores the placeholder and makes it visible but keeps the stored bitmap, so a later
	 * publish still sends the last chosen photo.
	 */
	public void setAddImg() {
		this.addcarImg
				.setImageDrawable(getResources().getDrawable(R.drawable.old_tianjiatupian));
		this.addcarImg.setVisibility(View.VISIBLE);
	}
}
