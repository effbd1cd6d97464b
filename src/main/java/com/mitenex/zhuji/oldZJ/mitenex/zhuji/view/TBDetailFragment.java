/*
 * Shows one tender record, with its title, time and HTML body, fetched by id. onCreateView binds
 * the views and requests Myid at once, so setMyid must be called before the view is created.
 * onSuccess rewrites root-relative "/p" links in the body to absolute ones and hands the body to
 * showcontent, which loads it into a WebView with JavaScript off. The title and content fields are
 * only read and written through their accessors; the request and the display never use them.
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

public class TBDetailFragment  extends BaseHttpFragment implements View.OnClickListener{

	ImageView backBtn;
	TextView tittle;
	TextView t_title,t_time;
	WebView t_content;
	String title ;

	String content;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_tb_detail, null, false);
		init(v);
		backBtn = (ImageView)v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle = (TextView)v.findViewById(R.id.tittle);
		tittle.setText("招投标详情");
		
		t_title = (TextView)v.findViewById(R.id.t_title);
		t_time = (TextView)v.findViewById(R.id.t_time);
		t_content = (WebView)v.findViewById(R.id.t_content);
		
		// Sends the id that was stored before the view existed; the views are filled later when
		// the response arrives.
		httpreq(Myid);
		return v;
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



	/**
	 * Id of the record to load, sent as data.id in the request.
	 */
	String Myid;
	public String getMyid() {
		return Myid;
	}

	public void setMyid(String myid) {
		Myid = myid;
	}

	private void httpreq(String id){
		JSONObject jsonparams = new JSONObject();
    	JSONObject data = new JSONObject();
    	try {
    		data.put("id", id);
        	jsonparams.put("biz", "zb.getZbNew");
        	jsonparams.put("data", data);
        	List<NameValuePair> npList =  new ArrayList<NameValuePair>();
        	BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
        	npList.add(bn);
        	
        	RequestParams params = new RequestParams();
        	params.addQueryStringParameter(npList);
        	httpReq(true, HttpRequest.HttpMethod.GET, "http://api.example:8080/newapp/api", params, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onHttpStart() {
		
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result,
			boolean fromCache, int code) {
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				MediaCenter.getIns().setMessage(message);
				// Views change only when code is 0; otherwise only the message is passed to
				// MediaCenter.
				if (jsonObject.optInt("code") == 0) {
					JSONObject data = jsonObject.optJSONObject("data");
					// Root-relative src and href values that start with "/p" get a fixed site
					// prefix, so images and links resolve outside the site.
					String ss = data.optString("content").replace("src=\"/p", "src=\"http://www.example/p").replace("href=\"/p", "href=\"http://www.example/p");
					String t = data.optString("title");
					showcontent(ss,t);
					
					// The xtsj value is shown as the server sent it, with no date formatting.
					t_time.setText(data.optString("xtsj"));
				}
			} catch (JSONException e) {
			}
		}
	}

	private void showcontent(String ss,String title) {
		
		String s = ss
				.replace("src=\"/p", "src=\"http://www.example/p")
						.replace("href=\"/p", "href=\"http://www.example/p");
		
		// With a null base URL, relative paths would not resolve, which is why the links were made
		// absolute first.
		t_content.loadDataWithBaseURL(null, s, "text/html", "utf-8",null);
		t_content.getSettings().setJavaScriptEnabled(false);
		// SINGLE_COLUMN asks the WebView to fit the content to the screen width.
		t_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		t_content.requestFocus();
		
		t_title.setText(title);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			getFragmentManager().popBackStack();
			break;
		
		default:
			break;
		}
		
	}
}
