/*
 * Shows one item's title and HTML content, which the caller sets through the setters before adding
 * the fragment. onCreateView takes title and content from the saved-state bundle when the fragment
 * is recreated, and onSaveInstanceState writes them back. showcontent renders title and content.
 * onSuccess renders a reply's data object the same way and also fills the time text.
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

public class BanzDetailFragment extends BaseHttpFragment implements
		View.OnClickListener {

	String title, content;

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

	/**
	 * Set by the list fragment from the tapped item's id.
	 */
	String Myid;

	public String getMyid() {
		return Myid;
	}

	public void setMyid(String myid) {
		Myid = myid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.old_bz_detail, null, false);
		init(v);
		// After recreation the values from the setters are gone, so the bundle restores them.
		if (savedInstanceState != null) {
			title = savedInstanceState.getString("title");
			content = savedInstanceState.getString("content");
		}
		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle = (TextView) v.findViewById(R.id.tittle);
		tittle.setText("项目信息");

		t_title = (TextView) v.findViewById(R.id.t_title);
		t_time = (TextView) v.findViewById(R.id.t_time);
		t_content = (WebView) v.findViewById(R.id.t_content);
		// content and title come from the list item, no request is made here
		showcontent(content,title);

		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones onCreateView reads back.
		outState.putString("title", title);
		outState.putString("content", content);
	}

	/**
	 * Sends the same "params" GET shape as the list request, with biz "bmnews.getBmnewsById" and
	 * the id inside data.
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
			httpReq(true, HttpRequest.HttpMethod.GET,"http://portal.example:8080/newsapp/api", params, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0, String result,
			boolean success, int action) {
		new ArrayList<>();
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				MediaCenter.getIns().setMessage(message);
				// Only code 0 updates the views; any other code only stores the message.
				if (jsonObject.optInt("code") == 0) {
					JSONObject data = jsonObject.optJSONObject("data");

					String ss = data.optString("content");
					String t = data.optString("title");
					showcontent(ss, t);
					
					// The time text comes only from a reply's "xtsj" field. Otherwise it keeps
					// whatever the layout gives it.
					t_time.setText(data
							.optString("xtsj"));

				}
			} catch (JSONException e) {
			}
		}
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
	}

	ImageView backBtn;
	TextView tittle;
	TextView t_title, t_time;
	WebView t_content;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backBtn:

			getFragmentManager().popBackStack();

			break;
		}
	}

	/**
	 * ss is loaded as HTML with a null base URL, so relative links in it have nothing to resolve
	 * against. The title is set as plain text.
	 */
	private void showcontent(String ss, String title) {
		t_content.loadDataWithBaseURL(null, ss, "text/html", "utf-8",
				null);
		t_content.getSettings().setJavaScriptEnabled(false);
		t_content.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		t_content.requestFocus();
		t_title.setText(title);
	}

}
