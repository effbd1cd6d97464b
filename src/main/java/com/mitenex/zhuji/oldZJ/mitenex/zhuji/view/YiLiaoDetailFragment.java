/*
 * Shows one article in detail: a title, an HTML body in a WebView and a header image. The caller
 * fills title, content and pic through the setters before the view is built, and a recreated
 * fragment reads them back from the saved-state bundle. onCreateView binds the views, renders the
 * body and loads the image. httpreq can ask the API for the article by id, and a reply with code 0
 * in onSuccess redraws the title and body and fills the time. The back button pops the fragment
 * back stack.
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

public class YiLiaoDetailFragment extends BaseHttpFragment implements View.OnClickListener {
	
	ImageView backBtn;
	TextView tittle;
	
	TextView t_title,t_time;
	WebView t_content;
	/**
	 * title, content and pic hold what is shown; Myid is only stored and read back through its
	 * getter and setter.
	 */
	String title,content,Myid,pic;
	ImageView img_top;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_yiliao_detail, null, false);
		init(v);
		// The framework builds a new instance on recreation, so the setter values are gone;
		// reading the bundle here, before the views are filled below, brings them back.
		if (savedInstanceState != null) {
			title = savedInstanceState.getString("title");
			content = savedInstanceState.getString("content");
			pic = savedInstanceState.getString("pic");
		}
		backBtn=(ImageView)v.findViewById(R.id.backBtn);
		img_top=(ImageView)v.findViewById(R.id.img_top);
		backBtn.setOnClickListener(this);
		tittle=(TextView)v.findViewById(R.id.tittle);
		tittle.setText(title);
		t_title=(TextView)v.findViewById(R.id.t_title);
		t_time=(TextView)v.findViewById(R.id.t_time);
		// showcontent writes to t_content and t_title, so both must be looked up before the call
		// below.
		t_content=(WebView)v.findViewById(R.id.t_content);
		showcontent(content, title);
		// The image address is a fixed prefix plus pic; a null pic is joined as the text "null".
		getBitmapUtils().display(img_top,"http://www.site.example/bmxx/zh/yl/"+pic);
		
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only these three keys are kept across recreation; Myid and the time text are not.
		outState.putString("title", title);
		outState.putString("content", content);
		outState.putString("pic", pic);
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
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
		Myid = myid;
	}

	/**
	 * Puts the id inside {"biz": ..., "data": {"id": ...}} and sends that JSON text as the single
	 * query parameter "params" in a GET through the base class; the reply comes back in onSuccess.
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
			httpReq(true, HttpRequest.HttpMethod.GET, "http://api.site.example:8080/app/api", params, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onHttpStart() {
	}
	@Override
	public void onSuccess(ResponseInfo<String> response, String result,
			boolean isCache, int type) {
		boolean isempty = StringUtil.isEmpty(result);
		if (!isempty) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				// The message is stored whatever the code; only code 0 changes the page. optInt
				// gives 0 when "code" is absent, so such a reply counts as success.
				MediaCenter.getIns().setMessage(message);
				int code = jsonObject.optInt("code");
				if (code == 0) {
					JSONObject data = jsonObject.optJSONObject("data");
					String ss=data.optString("content");
					String t=data.optString("title");
					showcontent(ss, t);
					// The time view is filled only from a server reply, never from saved state.
					t_time.setText(data.optString("xtsj"));
				}
			} catch (JSONException e) {
			}

		}
	}
	// Rewrites site-relative links and images to absolute URLs before showing the HTML
	private void showcontent(String ss,String title){
		// Only src and href values starting with /p get the site host in front, e.g.
		// src="/pic/a.jpg" gains the host; other relative paths stay unchanged.
		String s=ss.replace("src=\"/p", "src=\"http://www.site.example/p").replace("href=\"/p", "href=\"http://www.site.example/p");
		t_content.getSettings().setJavaScriptEnabled(false); 
		// With a null base URL, links not rewritten above are not resolved against the site.
		t_content.loadDataWithBaseURL(null, s, "text/html", "utf-8",null);    
		t_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		t_content.requestFocus();
		t_title.setText(title);
	}
	@Override
	public void onFailure(HttpException error, String msg) {
	}
	
	@Override
	public void onClick(View v) {
		// Popping the back stack returns to whichever fragment was shown before this one.
		if(v.getId()==R.id.backBtn){
			getFragmentManager().popBackStack();
		}
	}
	
	
}
