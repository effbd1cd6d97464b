/*
 * Shows a form for adding a comment to a news item and submits it. Submit rejects empty text with
 * a toast. Otherwise it builds {biz:"newsly.addNewsly", data:{username, content, zhujinewsid}} and
 * sends it as one "params" query parameter through the base class GET. When the JSON reply has
 * code 0, the page tells its callback, hides the keyboard and pops itself off the back stack. Both
 * setClassid and setCallback must be called before a submit succeeds.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewsPingFragment extends BaseHttpFragment implements View.OnClickListener{
	int total = 1;
	EditText pingedit;
	TextView tittle;
	Button rightBtn;
	ImageView backBtn;
	String classid;
	/**
	 * Called without a null check on a code-0 reply, so it must be set before the user can submit.
	 */
	Callback callback;
	public Callback getCallback() {
		return callback;
	}


	public void setCallback(Callback callback) {
		this.callback = callback;
	}


	/**
	 * Implemented by the page that opened this form, so it learns when a comment has been stored.
	 */
	public interface Callback { 
        void onsucc();  
    } 
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the same layout as the video comment page; only the title and button text are set
		// here.
		View v = inflater.inflate(R.layout.old_addnewsping, null, false);
		init(v);
		pingedit = (EditText) v.findViewById(R.id.pingedit);
		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		rightBtn = (Button) v.findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("提交");
		backBtn.setOnClickListener(this);
		tittle = (TextView) v.findViewById(R.id.tittle);
		tittle.setText("添加评论");
		init(v);
		removeProgress();
		return v;
	}
	
	


	public String getClassid() {
		return classid;
	}


	/**
	 * Sent as "zhujinewsid"; with a null value org.json drops the key from the request.
	 */
	public void setClassid(String classid) {
		this.classid = classid;
	}
	



	@Override
	public void onHttpStart() {

	}

	private void httpreq(){
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();

		try {
			// Every comment is posted under the fixed guest name shown, not the stored user name.
			data.put("username", "游客");
			data.put("content", pingedit.getText().toString());
			data.put("zhujinewsid", classid);
		
			jsonparams.put("biz", "newsly.addNewsly");
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			// Only npList goes to the request, so the server receives the JSON as the "params"
			// query value.
			this.httpReqGet(true, "http://backend.example:8080/news/api",
					npList, 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result,
			boolean fromCache, int code) {
		// An empty or blank body is ignored: no callback runs and the page stays open.
		if (!StringUtil.isEmpty(result)) {

			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				// The server message is stored whatever the code, including on failure.
				MediaCenter.getIns().setMessage(message);
				// optInt gives 0 when "code" is absent or not numeric, so such a reply is handled
				// as success.
				int codecode = jsonObject.optInt("code");
				if (codecode ==0) {
					// Runs before the isAdded check, so the opener is told of success even if this
					// page is already gone.
					callback.onsucc();
					// Back may have closed this page before the reply came: nothing is left to hide or pop.
					if (!isAdded()) {
						return;
					}
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  
			        imm.hideSoftInputFromWindow(pingedit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					getFragmentManager().popBackStack();
					
				} 
			} catch (JSONException e) {
				// A body that is not JSON is only logged; the page stays open with the text
				// intact.
				LogManager.getIns().info("carList() e", e.toString());
			} 
		}
    
	}


	/**
	 * Network failures are not shown; the user can tap submit again.
	 */
	@Override
	public void onFailure(HttpException error, String message) {

	}


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.backBtn){
			getFragmentManager().popBackStack();
		}else if(v.getId() == R.id.rightBtn){
			String str= pingedit.getText().toString();
			// getText().toString() never gives null, and the text is not trimmed, so
			// whitespace-only input passes and is sent.
			if(str==null||"".equals(str)){
				Toast.makeText(getActivity(), "评论不能为空", Toast.LENGTH_SHORT).show();
				
			}else{
				httpreq();
				
			}
			
			
		}
		
		
		
	}
	
	@Override
	public void onDestroy() {
		// Hides the keyboard as the page goes away, so it does not stay open over the previous
		// screen.
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(pingedit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		super.onDestroy();
	}
	
	
	
	
	
	
}
