/*
 * Displays one news item in a WebView with its title and time, using values passed in through
 * setTitle, setContent and setTime before the view is created. Those three values are also written
 * to the saved-instance Bundle and read back in onCreateView, so a recreated fragment shows the
 * same item. showcontent rewrites site-relative links and loads the HTML. onSuccess can refill the
 * page from a server reply carrying content, title and xtsj, which httpreq requests by id with
 * request code 0.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ZSNewsDetailFragment extends BaseHttpFragment implements View.OnClickListener {

	ImageView img_top;
	WebView t_content;
	TextView tittle, t_time, t_title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_s4news_detail, null, false);
		init(v);
		// When a saved Bundle exists, its values replace whatever the setters left in these
		// fields.
		if (savedInstanceState != null) {
			title = savedInstanceState.getString("title");
			content = savedInstanceState.getString("content");
			time = savedInstanceState.getString("time");
		}
		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		img_top = (ImageView) v.findViewById(R.id.img_top);
		backBtn.setOnClickListener(this);

		tittle = (TextView) v.findViewById(R.id.tittle);
		tittle.setText("动态详情");
		t_title = (TextView) v.findViewById(R.id.t_title);
		t_time = (TextView) v.findViewById(R.id.t_time);
		t_time.setText(time);
		t_content = (WebView) v.findViewById(R.id.t_content);

		// content must be non-null here, since showcontent calls replace on it.
		showcontent(content, title);
		return v;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only title, content and time are kept across recreation; pic and Myid are not written to
		// the Bundle.
		outState.putString("title", title);
		outState.putString("content", content);
		outState.putString("time", time);
	}

	String pic;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	String title, content, Myid, time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMyid() {
		return Myid;
	}

	public void setMyid(String myid) {
		this.Myid = myid;
	}

	/**
	 * Builds the same single params query parameter as the app's other requests, asking for one
	 * news item by id; the reply arrives in onSuccess.
	 */
	private void httpreq(String id) {

		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {

			data.put("id", id);

			jsonparams.put("biz", "bmnews.getBmnewsById");
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			NameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET, "http://api.site.example:8080/app/api", params, 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	ImageView backBtn;

	@Override
	public void onHttpStart() {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result, boolean fromCache, int code) {

		String htmlString = "";
		if (StringUtil.isEmpty(result)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			String message = jsonObject.optString("message");
			// The server message goes to MediaCenter before the code check, so it is stored even
			// when the reply's code is not 0.
			MediaCenter.getIns().setMessage(message);

			if (jsonObject.optInt("code") == 0) {

				JSONObject data = jsonObject.optJSONObject("data");

				htmlString = data.optString("content");
				String title = data.optString("title");

				showcontent(htmlString, title);

				// The server's xtsj value replaces the time given through setTime.
				t_time.setText(data.optString("xtsj"));
			}
		} catch (JSONException e) {

		}

	}

	/**
	 * The HTML is loaded with a null base URL, so relative paths would not resolve. Only
	 * attributes starting with /p are rewritten; for example, src="/img/a.png" stays relative.
	 */
	private void showcontent(String htmlString, String title) {
		// make site-relative image and link paths absolute
		htmlString = htmlString.replace("src=\"/p", "src=\"http://www.site.example/p");
		htmlString = htmlString.replace("href=\"/p", "href=\"http://www.site.example/p");
		// JavaScript is switched off before loading, so scripts in the served HTML do not run.
		t_content.getSettings().setJavaScriptEnabled(false);
		t_content.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
		t_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		t_content.requestFocus();

		t_title.setText(title);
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
