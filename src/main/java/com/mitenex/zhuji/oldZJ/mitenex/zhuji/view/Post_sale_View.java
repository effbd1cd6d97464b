/*
 * Collects a house-for-sale listing from an inflated form and posts it to a server as name/value
 * pairs. Twelve picker TextViews open choice dialogs from onClick, and sixteen EditTexts take
 * typed input. Submission runs through clickRightBtn: a required-field check, then checkPostValid
 * copies every view's text into the sell* fields and validates the phone, then initInfoRelease
 * builds the request from those copies and sends it. clearFrom empties the form. The view must be
 * hosted by a MainTabs_PostInfo context, because the send step casts to it.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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

/**
 * Acts as its own click listener for the picker fields; clickRightBtn and clearFrom are its only
 * public actions besides the constructor.
 */
public class Post_sale_View extends LinearLayout implements View.OnClickListener
{
	// body
	private EditText housesell_address, housesell_price, housesell_height,
			housesell_chaox, housesell_mianji, housesell_carpost,
			housesell_tel, housesell_linkman, housesell_remark,
			housesell_dj, housesell_kfs, housesell_buildTime,
			housesell_xiaoqu, housesell_traffic, housesell_zhoubian,
			housesell_mobile;
	/**
	 * Picker fields: their text is set through the choice dialog opened in onClick, unlike the
	 * EditTexts above, which are typed into.
	 */
	private TextView housesell_area, housesell_type, housesell_sanzh,
			housesell_zhuangxiu, housesell_laiyuan, housesell_pay,
			housesell_indate, housesell_wuye, housesell_xuequ,
			housesell_xuequ2, housesell_xuequ3, housesell_bestTime;
	private Context context;
	/**
	 * Request parameters, replaced by a fresh list on every send, so no pairs carry over from an
	 * earlier post.
	 */
	private List<BasicNameValuePair> list;
	// sellInfo
	private String sellArea, sellAddress, sellCarpost, sellChaox,
			sellDj, sellHeight, sellKfs, sellMianji, sellPay, sellPrice,
			sellIndate, sellSource, sellSanzh, sellTel, sellType, sellLinkman,
			sellRemark, sellZhuangxiu, sellWuye, sellXueQu, sellXueQu2,
			sellXueQu3, sellBestTime, sellBuildTime, sellTraffic,
			sellZhouBian,sellXiaoQu, sellMobile;
	
	public Post_sale_View(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		// Inflates the form into this layout as the root; this must come before initBody, since
		// findViewById only searches the inflated children.
		LayoutInflater.from(context).inflate(R.layout.old_post_sale_view, this);
		initBody();
	}

	/**
	 * Binds every field by id once; a layout lacking one of these ids leaves that field null and
	 * fails when it is first used.
	 */
	private void initBody()
	{
		// Only these twelve picker views get this view as listener, which is what routes their
		// taps to onClick.
		housesell_area = (TextView) findViewById(R.id.house_sell_area_et);
		housesell_area.setOnClickListener(this);
		housesell_type = (TextView) findViewById(R.id.house_sell_type_et);
		housesell_type.setOnClickListener(this);
		housesell_zhuangxiu = (TextView) findViewById(R.id.house_sell_degree_et);
		housesell_zhuangxiu.setOnClickListener(this);
		housesell_laiyuan = (TextView) findViewById(R.id.house_sell_laiyuan_et);
		housesell_laiyuan.setOnClickListener(this);
		housesell_sanzh = (TextView) findViewById(R.id.house_sell_sanzh_et);
		housesell_sanzh.setOnClickListener(this);
		housesell_pay = (TextView) findViewById(R.id.house_sell_pay_et);
		housesell_pay.setOnClickListener(this);
		housesell_indate = (TextView) findViewById(R.id.house_sell_indate_et);
		housesell_indate.setOnClickListener(this);
		housesell_wuye = (TextView) findViewById(R.id.house_wuye_et);
		housesell_wuye.setOnClickListener(this);
		housesell_xuequ = (TextView) findViewById(R.id.house_xuexiao_et);
		housesell_xuequ.setOnClickListener(this);
		housesell_xuequ2 = (TextView) findViewById(R.id.house_xuexiao2_et);
		housesell_xuequ2.setOnClickListener(this);
		housesell_xuequ3 = (TextView) findViewById(R.id.house_xuexiao3_et);
		housesell_xuequ3.setOnClickListener(this);
		housesell_bestTime = (TextView) findViewById(R.id.house_betstTime_et);
		housesell_bestTime.setOnClickListener(this);

		// EditTexts get no listener; their content is read only at submit time in checkPostValid.
		housesell_address = (EditText) findViewById(R.id.house_sell_address_et);
		housesell_price = (EditText) findViewById(R.id.house_sell_price_et);
		housesell_height = (EditText) findViewById(R.id.house_sell_height_et);
		housesell_chaox = (EditText) findViewById(R.id.house_sell_direction_et);
		housesell_mianji = (EditText) findViewById(R.id.house_sell_mianji_et);
		housesell_carpost = (EditText) findViewById(R.id.house_sell_carport_et);
		housesell_tel = (EditText) findViewById(R.id.house_sell_tel_et);
		housesell_linkman = (EditText) findViewById(R.id.house_sell_linkman_et);
		housesell_remark = (EditText) findViewById(R.id.house_sell_remark_et);

		housesell_dj = (EditText) findViewById(R.id.house_dj_et);
		housesell_kfs = (EditText) findViewById(R.id.house_kfs_et);
		housesell_buildTime = (EditText) findViewById(R.id.house_build_time_et);
		housesell_xiaoqu = (EditText) findViewById(R.id.house_xiaoqu_et);
		housesell_traffic = (EditText) findViewById(R.id.house_traffic_et);
		housesell_zhoubian = (EditText) findViewById(R.id.house_zhoubian_et);
		
		housesell_mobile = (EditText) findViewById(R.id.house_mobile_et);
	}

	/**
	 * Chooses the branch by the tapped view's id; an id not listed falls through and does nothing.
	 * Each branch hands the tapped TextView, an option array and a title string to
	 * AlertUtil.showChoice.
	 */
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.house_sell_area_et)
		{
			AlertUtil.showChoice(context, housesell_area, R.array.old_house_area,R.string.old_house_area);
		}
		else if (v.getId() == R.id.house_sell_type_et)
		{
			AlertUtil.showChoice(context, housesell_type, R.array.old_house_type,R.string.old_house_type);
		}
		else if (v.getId() == R.id.house_sell_degree_et)
		{
			AlertUtil.showChoice(context,housesell_zhuangxiu, R.array.old_house_zhuangxiu,R.string.old_house_zhuangxiu);
		}
		else if (v.getId() == R.id.house_sell_laiyuan_et)
		{
			AlertUtil.showChoice(context, housesell_laiyuan, R.array.old_car_laiyuan,R.string.old_car_laiyuan);
		}
		else if (v.getId() == R.id.house_sell_sanzh_et)
		{
			AlertUtil.showChoice(context, housesell_sanzh, R.array.old_house_sanzh,R.string.old_house_sanzh);
		}
		else if (v.getId() == R.id.house_sell_pay_et)
		{
			AlertUtil.showChoice(context, housesell_pay, R.array.old_house_pay1,R.string.old_house_pay1);
		}
		else if (v.getId() == R.id.house_sell_indate_et)
		{
			AlertUtil.showChoice(context, housesell_indate, R.array.old_house_indate,R.string.old_house_indate);
		}
		else if (v.getId() == R.id.house_wuye_et)
		{
			AlertUtil.showChoice(context, housesell_wuye, R.array.old_wuye,R.string.old_wuye);
		}
		else if (v.getId() == R.id.house_xuexiao_et)
		{
			AlertUtil.showChoice(context, housesell_xuequ, R.array.old_xuexiao,R.string.old_xuexiao);
		}
		else if (v.getId() == R.id.house_xuexiao2_et)
		{
			AlertUtil.showChoice(context, housesell_xuequ2, R.array.old_xuexiao2,R.string.old_xuexiao2);
		}
		else if (v.getId() == R.id.house_xuexiao3_et)
		{
			AlertUtil.showChoice(context, housesell_xuequ3, R.array.old_xuexiao3,R.string.old_xuexiao3);
		}
		else if (v.getId() == R.id.house_betstTime_et)
		{
			AlertUtil.showChoice(context, housesell_bestTime, R.array.old_bestTime,R.string.old_bestTime);
		}
	}
	/**
	 * Submit entry point. Ten fields must be non-empty (area, address, type, price, floor height,
	 * area size, sanzh, car port, payment, tel); only then are values copied, the phone checked
	 * and the request sent.
	 */
	public void clickRightBtn()
	{
		if (StringUtil.isEmpty(housesell_area.getText()) ||
			StringUtil.isEmpty(housesell_address.getText()) ||
			StringUtil.isEmpty(housesell_type.getText()) ||
			StringUtil.isEmpty(housesell_price.getText()) ||
			StringUtil.isEmpty(housesell_height.getText()) ||
			StringUtil.isEmpty(housesell_mianji.getText()) ||
			StringUtil.isEmpty(housesell_sanzh.getText()) ||
			StringUtil.isEmpty(housesell_carpost.getText()) ||
			StringUtil.isEmpty(housesell_pay.getText()) ||
			StringUtil.isEmpty(housesell_tel.getText()))
		{
			// For example, with price left empty this toast appears and nothing is read or sent.
			TheUtils.showToast(context, "标红文字为必填项，请认真填写后再进行发布！");
		}
		else
		{
			// checkPostValid both validates and fills the sell* fields, so initInfoRelease must
			// only run after it returns true, or it would send stale or null values.
			if (checkPostValid())
			{
				initInfoRelease();
			}
		}

	}
	
	private void initInfoRelease()
	{
		list = new ArrayList<BasicNameValuePair>();
		// A fixed type parameter of "1" is sent ahead of the listing fields.
		list.add(new BasicNameValuePair("type", "1"));

		// The user id comes from the record the DAO service returns for key 7 and is sent as
		// decimal text.
		int userId = ZhujiApp.getIns().getDaoService().find(7).getUserId();
		list.add(new BasicNameValuePair("hcs.userId", userId + ""));
		// Each pair maps a snapshot field to a server parameter name; blank optional fields are
		// still sent, as empty strings, because getText().toString() on an empty view gives "".
		list.add(new BasicNameValuePair("hcs.area", sellArea));
		list.add(new BasicNameValuePair("hcs.address", sellAddress));
		list.add(new BasicNameValuePair("hcs.kfs", sellKfs));
		list.add(new BasicNameValuePair("hcs.wygl", sellWuye));
		list.add(new BasicNameValuePair("hcs.fwlx", sellType));
		list.add(new BasicNameValuePair("hcs.dj", sellDj));
		list.add(new BasicNameValuePair("hcs.zj", sellPrice));
		list.add(new BasicNameValuePair("hcs.lc", sellHeight));
		list.add(new BasicNameValuePair("hcs.jzrq", sellBuildTime));
		list.add(new BasicNameValuePair("hcs.fwcx", sellChaox));
		list.add(new BasicNameValuePair("hcs.jzmj", sellMianji));
		list.add(new BasicNameValuePair("hcs.sanzh", sellSanzh));
		list.add(new BasicNameValuePair("hcs.zxcd", sellZhuangxiu));
		list.add(new BasicNameValuePair("hcs.cheku", sellCarpost));
		list.add(new BasicNameValuePair("hcs.zfly", sellSource));
		list.add(new BasicNameValuePair("hcs.fkfs", sellPay));
		list.add(new BasicNameValuePair("hcs.xq", sellXiaoQu));
		list.add(new BasicNameValuePair("hcs.xuexiao", sellXueQu));
		list.add(new BasicNameValuePair("hcs.xuexiao1", sellXueQu2));
		list.add(new BasicNameValuePair("hcs.xuexiao2", sellXueQu3));
		list.add(new BasicNameValuePair("hcs.jtzk", sellTraffic));
		list.add(new BasicNameValuePair("hcs.pt", sellZhouBian));

		// Contact fields; only tel was format-checked, so mobile is sent as typed.
		list.add(new BasicNameValuePair("hcs.tel", sellTel));
		list.add(new BasicNameValuePair("hcs.linkman", sellLinkman));
		list.add(new BasicNameValuePair("hcs.mobile", sellMobile));
		list.add(new BasicNameValuePair("hcs.zjsj", sellBestTime));
		list.add(new BasicNameValuePair("hcs.indate", sellIndate));
		list.add(new BasicNameValuePair("hcs.remark", sellRemark));

		// Sends the pairs with request code 1062 and a true flag; the context cast means a host of
		// any other type throws ClassCastException here.
		MyHttpUtil.sendRequest(list, "http://posting.example:8080/project/saveHouseInfo.action", 1062, true,
				(MainTabs_PostInfo) context);
	}

	/**
	 * Copies the current text of all 28 views into the sell* fields, then returns the phone check;
	 * the copies stay set even when the check fails.
	 */
	private boolean checkPostValid()
	{
		sellArea = housesell_area.getText().toString();
		sellType = housesell_type.getText().toString();
		sellSanzh = housesell_sanzh.getText().toString();
		sellZhuangxiu = housesell_zhuangxiu.getText().toString();
		sellSource = housesell_laiyuan.getText().toString();
		sellPay = housesell_pay.getText().toString();
		sellIndate = housesell_indate.getText().toString();

		sellAddress = housesell_address.getText().toString();
		sellPrice = housesell_price.getText().toString();
		sellHeight = housesell_height.getText().toString();
		sellChaox = housesell_chaox.getText().toString();
		sellMianji = housesell_mianji.getText().toString();
		sellCarpost = housesell_carpost.getText().toString();
		sellTel = housesell_tel.getText().toString();
		sellLinkman = housesell_linkman.getText().toString();
		sellRemark = housesell_remark.getText().toString();

		sellWuye = housesell_wuye.getText().toString();
		sellXueQu = housesell_xuequ.getText().toString();
		sellXueQu2 = housesell_xuequ2.getText().toString();
		sellXueQu3 = housesell_xuequ3.getText().toString();
		sellBestTime = housesell_bestTime.getText().toString();
		sellDj = housesell_dj.getText().toString();
		sellKfs = housesell_kfs.getText().toString();
		sellBuildTime = housesell_buildTime.getText().toString();
		sellXiaoQu = housesell_xiaoqu.getText().toString();
		sellTraffic = housesell_traffic.getText().toString();
		sellZhouBian = housesell_zhoubian.getText().toString();
		sellMobile = housesell_mobile.getText().toString();
		return checkLinkValid();
	}

	/**
	 * Accepts sellTel if it matches either the mobile or the landline pattern.
	 */
	private boolean checkLinkValid()
	{
		boolean valid = true;
		// Mobile: 1, then 3 to 9, then nine digits, as in 13812345678 (11 digits). Landline:
		// optional 0 plus two or three digits and a dash, a local number of 7 or 8 digits starting
		// 2 to 9, and an optional dash with up to four extension digits; 0571-87654321-12 splits
		// as 0571, 87654321, 12 and matches.
		if (StringUtil.isMatch("^1[3-9]\\d{9}$", sellTel) ||
				StringUtil.isMatch("^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$", sellTel))
		{
			valid = true;
		}
		else
		{
			// On a bad number the tel field gets focus, its text is selected and the keyboard is
			// forced open, so the user can retype at once.
			TheUtils.showToast(context, R.string.old_phone_number_error);
			housesell_tel.requestFocus();
			housesell_tel.selectAll();
			// The system service is fetched through the stored context, the same one used for
			// toasts and dialogs.
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(housesell_tel, InputMethodManager.SHOW_FORCED);
			valid = false;
		}
		return valid;

	}
	/**
	 * Empties all 28 views; the sell* fields and list keep their last values until the next submit
	 * overwrites them.
	 */
	public void clearFrom()
	{
		// Picker fields first, the same twelve bound with listeners in initBody.
		housesell_area.setText("");
		housesell_type.setText("");
		housesell_sanzh.setText("");
		housesell_zhuangxiu.setText("");
		housesell_laiyuan.setText("");
		housesell_pay.setText("");
		housesell_indate.setText("");
		housesell_wuye.setText("");
		housesell_xuequ.setText("");
		housesell_xuequ2.setText("");
		housesell_xuequ3.setText("");
		housesell_bestTime.setText("");
		
		// Then the sixteen typed fields, including the optional ones that are not required on
		// submit.
		housesell_address.setText("");
		housesell_price.setText("");
		housesell_height.setText("");
		housesell_chaox.setText("");
		housesell_mianji.setText("");
		housesell_carpost.setText("");
		housesell_tel.setText("");
		housesell_linkman.setText("");
		housesell_remark.setText("");
		housesell_dj.setText("");
		housesell_kfs.setText("");
		housesell_buildTime.setText("");
		housesell_xiaoqu.setText("");
		housesell_traffic.setText("");
		housesell_zhoubian.setText("");
		housesell_mobile.setText("");
	}
}
