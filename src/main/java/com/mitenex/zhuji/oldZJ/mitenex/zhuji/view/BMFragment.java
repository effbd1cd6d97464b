/*
 * Two-pane picker. The left list shows the categories handed in through setLeibieList, and the
 * right list shows the subcategories of the selected left entry, fetched from the portal API.
 * onCreateView selects the first left entry and requests its subcategories, and each left tap does
 * the same for the tapped entry. onSuccess stores the items in that entry's own child list and
 * shows them on the right. A right tap opens BMDetailFragment with that subcategory's name,
 * content, picture and three class ids.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.ZJTextAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ZjBean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BMFragment extends BaseHttpFragment implements  View.OnClickListener{
	ImageView backBtn ;
	TextView  tittle;
	ZJTextAdapter adapter;
	ZJTextAdapter adapter2 ;
	ListView listViewLeft,listViewRight;
	/**
	 * Must be set and non-empty before the view is created, because onCreateView reads index 0.
	 */
	ArrayList<ZjBean> leibieList = new ArrayList<ZjBean>();
	/**
	 * item1 is the selected left index and is read again when a response arrives. item2 is the
	 * tapped right index.
	 */
	int item1, item2;
	String title;
	BMDetailFragment bmDetailFragment;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public ArrayList<ZjBean> getLeibieList() {
		return leibieList;
	}
	public void setLeibieList(ArrayList<ZjBean> leibieList) {
		this.leibieList = leibieList;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_bm, null, false);
		init(v);
		backBtn = (ImageView)v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		  tittle = (TextView)v.findViewById(R.id.tittle);
		  tittle.setText("选择乡镇");
			listViewLeft = (ListView) v.findViewById(R.id.listViewLeft);
				adapter = new ZJTextAdapter(getActivity(), leibieList);
				listViewLeft.setAdapter(adapter);
				listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						item1 = position;
						// Marks the tapped left row as selected and redraws the list so the
						// highlight moves.
						adapter.setSelect(item1);
						adapter.notifyDataSetChanged();
						// 通过id获取分类
						httpreq(leibieList.get(item1).getId());

					}
				});
			listViewRight = (ListView) v.findViewById(R.id.listViewRight);
				listViewRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						item2= position ;
						if (getFragmentManager().findFragmentByTag("bmDetailFragment") == null) {
							bmDetailFragment = new BMDetailFragment();
							bmDetailFragment.setTitle(adapter2.getLeibies().get(item2).getName());
							bmDetailFragment.setContent(adapter2.getLeibies().get(item2).getContent());
							bmDetailFragment.setPic(adapter2.getLeibies().get(item2).getPic());
							// pclass comes from the caller, pclass2 from the left entry whose
							// subcategories are shown, and pclass3 from the tapped subcategory.
							bmDetailFragment.setPclass(Fclassid);
							bmDetailFragment.setPclass2(shownSclassid);
							bmDetailFragment.setPclass3(adapter2.getLeibies().get(item2).getId());
							getFragmentManager().beginTransaction().addToBackStack(null)
									.add(android.R.id.content, bmDetailFragment ,"bmDetailFragment")
									.commit();
						}	
					}
				});
				item1= 0;
				// Entry 0 is selected by default and its subcategories are requested straight
				// away.
				httpreq(leibieList.get(item1).getId());
		return v;
	}
	/**
	 * Top-level class id from the caller. It is sent with every request and passed on to the
	 * detail screen as pclass.
	 */
	String Fclassid;
	public String getFclassid() {
		return Fclassid;
	}
	public void setFclassid(String fclassid) {
		Fclassid = fclassid;
	}
	 String sclassid;
	// Id of the left entry whose subcategories the right list currently shows.
	String shownSclassid;
	private void httpreq(String sclassid){
		// Kept in a field. It is set when the
		// request is sent, not when the answer arrives.
		this.sclassid = sclassid;
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("Fclassid", Fclassid);
			data.put("sclassid", sclassid);
			jsonparams.put("biz", "bmdh.getAllNewClzesTwo");
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			NameValuePair bn = new BasicNameValuePair("params",	jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true,HttpRequest.HttpMethod.GET,
					"http://api.portal.example:8080/newportal/api", params, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onHttpStart() {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result,boolean isSuc, int site) {
		// httpreq always passes site 0, so every subcategory response goes through this branch.
		if (site == 0) {
			if(StringUtil.isEmpty(result))
				return;
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				MediaCenter.getIns().setMessage(message);
				if (jsonObject.optInt("code") == 0) {
					// The result goes into the entry at item1 as it stands when the response
					// arrives. Clearing first keeps repeated taps on one entry from duplicating
					// its children.
					leibieList.get(item1).getArrayList().clear();
					JSONObject	data = jsonObject.optJSONObject("data");
					JSONArray jayArray = data.optJSONArray("items");
					for (int i = 0; i < jayArray.length(); i++) {
						JSONObject jsonH = jayArray.optJSONObject(i);
						ZjBean h = new ZjBean();
						h.setId(jsonH.optString("id"));
						h.setName(jsonH.optString("classname"));
						h.setClassorder(jsonH.optString("classorder"));
						h.setFclassid(jsonH.optString("fclassid"));
						h.setSclassid(jsonH.optString("sclassid"));
						h.setContent(jsonH.optString("content"));
						h.setPic(jsonH.optString("pic"));
						leibieList.get(item1).getArrayList().add(h);
					}
					// A new adapter is built for each response, over the selected entry's own
					// child list.
					adapter2 = new ZJTextAdapter(getActivity(), leibieList.get(item1).getArrayList());
					listViewRight.setAdapter(adapter2);
					// Recorded only after a successful response, so a right tap passes the id of
					// the list actually shown.
					shownSclassid = leibieList.get(item1).getId();
				}
			} catch (JSONException e) {
				LogManager.getIns().info("carList() e", e.toString());
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, and it pops this fragment off the
		// back stack.
		if(v.getId()==R.id.backBtn){
			getFragmentManager().popBackStack();
		}
	}
}
