/*
 * Shows the expert clinic duty list for the classid and xq values as a two-column pull-to-refresh
 * grid. The caller sets classid and xq before the view is built. onCreateView then sends the first
 * request, and each header pull sends the same request again. onSuccess turns the reply's items
 * into ZWBean rows inside the adapter's list, replacing the earlier rows, and attaches the adapter
 * again. Both success and failure end the refresh indicator.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ZWBean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshGridView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZJDetailFragment extends BaseHttpFragment implements View.OnClickListener{
	ImageView backBtn;
	TextView tittle;
	/**
	 * xq and classid go into the request as "xq" and "id"; org.json drops a key whose value is
	 * null, so an unset field is simply missing from the request.
	 */
	String xq;
	String classid;
	PullToRefreshGridView pullToRefreshListView;
	GridView listView;
	TZAdapter adapter;
	String title;
	
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getXq() {
		return xq;
	}
	public void setXq(String xq) {
		this.xq = xq;
	}
	
	public String getClassid() {
		return classid;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_zj_detail, null, false);
		// The adapter exists before the first request, so onSuccess always has a list to fill.
		adapter = new TZAdapter(getActivity());
		init(v);
		backBtn=(ImageView)v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle=(TextView)v.findViewById(R.id.tittle);
		tittle.setText("专家门诊");
		pullToRefreshListView = (PullToRefreshGridView) v
				.findViewById(R.id.tzlistView);
		listView = pullToRefreshListView.getRefreshableView();
		listView.setNumColumns(2);
		pullToRefreshListView
				.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
					@Override
					public void onRefresh() {
						httpreq();
					}
				});
		// Initial load; the header listener above repeats the same call on each pull.
		httpreq();
		
		
		return v;
	}
	
	
	/**
	 * Sends {"biz": "hospital.getDutyExport", "data": {"id": classid, "xq": xq}} as the "params"
	 * query parameter of a GET, with the reply handled by onSuccess or onFailure.
	 */
	private void httpreq() {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("id", classid);
			data.put("xq", xq);
			jsonparams.put("biz", "hospital.getDutyExport");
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
		// The indicator is stopped first, so it ends even when the body is empty, has a nonzero
		// code or fails to parse.
		pullToRefreshListView.onRefreshComplete();
		boolean isempty = StringUtil.isEmpty(result);
		try {
			if (!isempty) {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				MediaCenter.getIns().setMessage(message);
				int code = jsonObject.optInt("code");
				// A missing "code" reads as 0 through optInt and is handled as success.
				if (code == 0) {
					JSONObject data = jsonObject.optJSONObject("data");
					// Clearing before adding makes each reply replace the rows, so repeated pulls
					// do not duplicate them.
					adapter.getTzlist().clear();
					JSONArray list = data.optJSONArray("items");
					for (int i = 0; i < list.length(); i++) {
						JSONObject jsonH = list.optJSONObject(i);
						ZWBean house = new ZWBean();
						house.setId(jsonH.optString("id"));
						// "sj" becomes the cell's top line and "name" fills both content and xtsj.
						// The grid shows titlel and xtsj, so an item {"sj":"Mon AM","name":"N"}
						// shows "Mon AM" above "N".
						house.setTitlel(jsonH.optString("sj"));
						house.setContent(jsonH.optString("name"));
						house.setXtsj(jsonH.optString("name"));
						adapter.getTzlist().add(house);
					}
					// Setting the adapter again makes the grid redraw from the list that was
					// changed in place.
					listView.setAdapter(adapter);
				}
			}
		} catch (JSONException e) {
			// Only the JSONObject constructor throws here, and it runs before the clear, so
			// invalid JSON leaves the old rows on screen.
			LogManager.getIns().info("carList() e", e.toString());
		}
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed request only ends the indicator; the rows on screen stay as they were.
		pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.backBtn){
			getFragmentManager().popBackStack();
		}
	}

	/**
	 * Backs the grid with tzlist. getTzlist returns the live list, so the fragment's edits reach
	 * the grid once the adapter is set.
	 */
	public class TZAdapter extends BaseAdapter {
		private ArrayList<ZWBean> tzlist = new ArrayList<ZWBean>();
		Context context;

		public TZAdapter(Context context) {
			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		public void setTzlist(ArrayList<ZWBean> tzlist) {
			this.tzlist = tzlist;
		}

		public List<ZWBean> getTzlist() {
			return tzlist;
		}

		@Override
		public int getCount() {
			return tzlist.size();
		}

		@Override
		public Object getItem(int position) {
			return tzlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id, so ids change whenever the list is
			// refilled.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A cell is inflated only when no recycled view is offered. Its text views are kept in
			// a ViewHolder tag, so reused cells skip the lookups.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.old_zjdetail_item, null);
				vh.title = (TextView) convertView.findViewById(R.id.title);
				vh.time = (TextView) convertView.findViewById(R.id.t_time);
				
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.title.setText(tzlist.get(position).getTitlel());
			vh.time.setText(tzlist.get(position).getXtsj());
			
			return convertView;
		}
	}

	/**
	 * Caches the two text views of one grid cell, stored as that cell's tag.
	 */
	class ViewHolder {
		TextView title, time;
		LinearLayout lookprice, lookzhinan;

	}
}
