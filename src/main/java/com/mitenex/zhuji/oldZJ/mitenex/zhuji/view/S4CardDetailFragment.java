/*
 * Shows a detail screen for one car, filled from a CarBean that must be handed in through
 * setCarBean before the view is created. onCreateView copies the bean's fields into the text
 * views, renders its HTML content and loads its picture from a URL built from the bean's pic
 * value. httpreq can fetch a news item by id, and onSuccess then replaces the introduction text
 * and sets the time field. The back button pops the fragment back stack.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.CarBean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class S4CardDetailFragment extends BaseHttpFragment implements
		View.OnClickListener {
	ImageView backBtn;
	TextView tittle, t_time, t_cx, t_pl, t_price, t_introduce, t_xs;
	ImageView img_top;
	CarBean carBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_s4card_detail, null, false);
		init(v);
		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		img_top = (ImageView) v.findViewById(R.id.img_top);
		backBtn.setOnClickListener(this);
		tittle = (TextView) v.findViewById(R.id.tittle);
		t_xs = (TextView) v.findViewById(R.id.t_xs);
		// carBean is read here with no null check, so setCarBean has to run before the fragment's
		// view is created.
		tittle.setText(carBean.getCarname());
		t_time = (TextView) v.findViewById(R.id.t_time);
		t_introduce = (TextView) v.findViewById(R.id.t_intrduce);
		t_cx = (TextView) v.findViewById(R.id.t_cx);
		t_pl = (TextView) v.findViewById(R.id.t_pl);
		t_price = (TextView) v.findViewById(R.id.t_price);
		t_cx.setText(carBean.getModel());
		t_xs.setText(carBean.getXs());
		t_pl.setText(carBean.getPl());
		t_price.setText(carBean.getPrice());
		// This must stay after t_introduce is looked up, because showcontent writes into that
		// view.
		showcontent(carBean.getContent());
		// The image URL is a fixed base plus the bean's pic value, so a pic of "a.jpg" becomes
		// ".../manager/a.jpg".
		getBitmapUtils().display(img_top,
				"http://car.portal.example/manager/" + carBean.getPic());
		return v;
	}

	public CarBean getCarBean() {
		return carBean;
	}

	public void setCarBean(CarBean carBean) {
		this.carBean = carBean;
	}

	/**
	 * Sends the JSON {"biz":"bmnews.getBmnewsById","data":{"id":id}} as the single query parameter
	 * "params" in a GET request.
	 */
	private void httpreq(String id) {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();

		try {
			data.put("id", id);
			jsonparams.put("biz", "bmnews.getBmnewsById");

			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());

			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);

			httpReq(
					true,
					HttpRequest.HttpMethod.GET,
					"http://api.portal.example:8080/newapp/api",
					params, 0);
		} catch (JSONException e) {
			// If building the JSON fails, the error is only printed and no request is sent.
			e.printStackTrace();
		}

	}

	@Override
	public void onHttpStart() {

	}

	@Override
	public void onSuccess(ResponseInfo<String> response, String result,
			boolean is_cache, int curPage) {
		new ArrayList<Object>();

		if (!StringUtil.isEmpty(result)) {

			try {
				// Malformed JSON is caught below and ignored, so the views keep their current
				// text.
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				// The server message is stored whatever the code is.
				MediaCenter.getIns().setMessage(message);
				int code = jsonObject.optInt("code");
				// optInt returns 0 when "code" is absent, so a reply without a code is handled the
				// same way as success.
				if (code == 0) {
					JSONObject data = jsonObject.optJSONObject("data");
					String content = data.optString("content");
					String tittlename = data.optString("title");
					showcontent(content);
					t_time.setText(data.optString("xtsj"));
				}
			} catch (JSONException e) {
			}
		}

	}

	/**
	 * Html.fromHtml turns the HTML markup into styled text before it is shown.
	 */
	private void showcontent(String content) {
		t_introduce.setText(Html.fromHtml(content));
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			getFragmentManager().popBackStack();
		}
	}

}
