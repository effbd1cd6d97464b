/*
 * Shows the detail of one item. onCreateView binds the views and at once requests the item whose
 * id came through setMyid, so setMyid must be called before the fragment is added. The reply's
 * HTML content goes into a WebView after its relative paths are made absolute, and its time and
 * title go into text views. The back button pops the back stack.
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

public class TZDetailFragment extends BaseHttpFragment implements View.OnClickListener{
		ImageView backBtn;
		TextView tittle;
		/**
		 * Sent as data.id; read once, when the view is created.
		 */
		String Myid;
		WebView	t_content;
	
		
		TextView t_title;
		TextView t_time;

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v= inflater.inflate(R.layout.old_tz_detail, null, false);
		init(v);
		
		backBtn=(ImageView) v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);	
		
		tittle=(TextView) v.findViewById(R.id.tittle);
		tittle.setText("通知公告");
		
	
		t_title=(TextView) v.findViewById(R.id.t_title);
		t_time=(TextView) v.findViewById(R.id.t_time);
		t_content=(WebView) v.findViewById(R.id.t_content);
	
	
		httpreq(Myid);
		return v;
	}
	public String getMyid() {
		return Myid;
	}
	public void setMyid(String myid) {
		Myid = myid;
	}

	/**
	 * Uses request code 0; onSuccess does not check the code, since this fragment sends only this
	 * one request.
	 */
	private void httpreq(String id) {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("id", id);
			jsonparams.put("biz", "tzgg.getTzggById");
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET,"http://api.example:8080/app/api",params, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpStart() {

		
	}


	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result, boolean fromCache, int code) {
			
		new ArrayList<>();
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				MediaCenter.getIns().setMessage(message);
				if (jsonObject.optInt("code") == 0) {
                    JSONObject data=jsonObject.optJSONObject("data");

					
					String ss=data.optString("content");
					
					// 相对路径补全为站点绝对地址
					ss=ss.replace("src=\"/p", "src=\"" + "http://www.site.example/p");
					// Only src and href values starting with /p get the site prefix; for example
					// src="/pic.jpg" becomes the site address followed by /pic.jpg, while other
					// relative paths stay as they are.
					ss=ss.replace("href=\"/p", "href=\"" + "http://www.site.example/p");
					
					// With a null base URL the WebView has nothing to resolve relative paths
					// against, which is why the rewrite above comes first.
					t_content.loadDataWithBaseURL(null,ss, "text/html", "utf-8", null);
					
					WebSettings webSettings = t_content.getSettings();
					// JavaScript is off, and SINGLE_COLUMN lays the content out in one column as
					// wide as the view.
					webSettings.setJavaScriptEnabled(false);
					webSettings
							.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					
					t_time.setText(data.optString("xtsj"));
					t_title.setText(data.optString("title"));
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				
			}
		}
		
	}

	

	@Override
	public void onFailure(HttpException error, String msg) {
		
		
	}





	@Override
	public void onClick(View v) {
		
		if(v.getId()==R.id.backBtn)
		{
			 getFragmentManager().popBackStack();
		}
		
	}
}
