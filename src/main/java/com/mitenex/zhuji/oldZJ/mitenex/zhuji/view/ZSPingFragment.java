/*
 * Shows a paged, pull-to-refresh list of entries fetched as JSON and kept in TZAdapter.
 * onCreateView builds the views and requests page 1. Pulling the header reloads page 1, and
 * pulling the footer requests the page after pagenum. httpreq packs limit, page and classid into
 * one JSON query value, sends a GET through the base class, and records the page in reqpage.
 * onSuccess reads reqpage to choose between replacing and appending items, updates total, and
 * advances pagenum only when the page had items.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.S4News;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZSPingFragment extends BaseHttpFragment implements View.OnClickListener{
	TZAdapter adapter;
	TextView tittle;
	ImageView backBtn;
	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	/**
	 * Number of the last page merged into the list. Only onSuccess sets it, and only when a
	 * page brings items.
	 */
	private int pagenum =1;
	/** Page sent by the latest request; onSuccess reads it. */
	private int reqpage = 1;
   /**
    * Page size, sent as limit with every request: each page asks for up to 15 items.
    */
   private int pagecount = 15;
	/**
	 * Item count from the last successful reply; httpreq stops footer loads once the list holds
	 * this many. Example: total 40 after pages of 15, 15 and 10 gives 40 items, so the next footer
	 * pull shows the no-more-data toast.
	 */
	int total=1;
	/**
	 * Sent as classid in every request, so it has to be set through setClassid before onCreateView
	 * sends the first one.
	 */
	String classid;//分类
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_s4ping, null, false);
		adapter =  new TZAdapter(getActivity());
		init(v);
		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle = (TextView) v.findViewById(R.id.tittle);
		tittle.setText("公司评价");
		pullToRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.tzlistView);
		listView = pullToRefreshListView.getRefreshableView();
		// pull refresh
		pullToRefreshListView.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
			@Override
			public void onRefresh() {
				// Page 1 makes onSuccess clear the old items and set the adapter afresh.
				httpreq(1);

			}
		});
		pullToRefreshListView.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
					@Override
					public void onRefresh() {
						// pagenum only advances after a page with items, so a failed or empty page
						// is asked for again on the next pull.
						httpreq(pagenum + 1);
					}
				});
		pagenum = 1;
		httpreq(pagenum);
		return v;
	}
	
	public String getClassid() {
		return classid;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}
	private void httpreq(int pagenum) {
		// Only footer loads (page above 1) are stopped here; a reload of page 1 always goes out.
		if(pagenum > 1 && adapter.getTzlist().size() >= total){
			TheUtils.showToast(getActivity(), "没有更多数据");
			pullToRefreshListView.onRefreshComplete();
			return;
		}

		reqpage = pagenum;
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("limit", pagecount);
			data.put("page", pagenum);
			data.put("classid", classid);
			jsonparams.put("biz", "jzly.getAllJzly");
			jsonparams.put("data", data);
			// The whole JSON object travels as a single query parameter named params, holding biz
			// jzly.getAllJzly and data with limit 15, the page and classid.
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET, "http://news-api.example:8080/app/api", params, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onHttpStart() {
	}

	@Override
	public void onSuccess(ResponseInfo<String> response, String responseStr,
			boolean isMatched, int statusCode) {
		// Ends the refresh animation first, so it stops for any reply, including one that fails to
		// parse or carries a non-zero code.
		pullToRefreshListView.onRefreshComplete();
		boolean isEmpty = StringUtil.isEmpty(responseStr);
		try {
			if (!isEmpty) {
				JSONObject jsonObject = new JSONObject(responseStr);

				String message = jsonObject.optString("message");
				MediaCenter.getIns().setMessage(message);
				int code = jsonObject.optInt("code");
				// Only code 0 touches the list; any other code leaves it as it was.
				if(code == 0){
					JSONObject data = jsonObject.optJSONObject("data");
					// Reads the requested page, which is 1 only for a reload from the top, so that
					// case replaces the list rather than appending.
					if(reqpage == 1){
						adapter.getTzlist().clear();
					}
					total = data.optInt("total");
					JSONArray list = data.optJSONArray("items");
					for (int i = 0; i < list.length(); i++) {
						JSONObject jsonH = list.optJSONObject(i);
						S4News name = new S4News();
						// ly becomes the row text and lyuser the label, which getView shows with a
						// full-width colon appended.
						name.setTitle(jsonH.optString("ly"));
						name.setClassname(jsonH.optString("lyuser"));
						adapter.getTzlist().add(name);
					}
					// setAdapter on page 1 redraws the list from the top; later pages only notify,
					// so the scroll position stays.
					if(reqpage == 1){
						listView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
					// Example: page 3 coming back empty leaves pagenum at 2, so the next footer
					// pull asks for page 3 again.
					if(list.length()>0){
						pagenum = reqpage;
					}
					return;
				}
			}

		} catch (JSONException e) {
			LogManager.getIns().info("carList() e", e.toString());
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failure only stops the animation; pagenum and the list stay, so pulling again retries
		// the same page.
		pullToRefreshListView.onRefreshComplete();
	}
	/**
	 * Holds the rows in its own list; getTzlist hands out that live list, which onSuccess changes
	 * directly and then redraws through setAdapter or notifyDataSetChanged.
	 */
	public class TZAdapter extends BaseAdapter {
		private ArrayList<S4News> tzlist = new ArrayList<S4News>();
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

		public void setTzlist(ArrayList<S4News> tzlist) {
			this.tzlist = tzlist;
		}

		public List<S4News> getTzlist() {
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are recycled: a new row caches its text views in a ViewHolder tag, and a reused
			// one reads them back.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.old_s4dt_item22, null);
				vh.t_classname = (TextView) convertView
						.findViewById(R.id.t_classname);
				vh.t_title = (TextView) convertView.findViewById(R.id.t_title);
				vh.t_dt = (TextView) convertView.findViewById(R.id.t_dt);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.t_classname.setText(tzlist.get(position).getClassname() + "：");
			vh.t_title.setText(tzlist.get(position).getTitle());
			return convertView;
		}
	}

	class ViewHolder {
		TextView t_classname;
		TextView t_dt;
		TextView t_title;
	}
	@Override
	public void onClick(View v) {
		// Back pops this fragment off the fragment back stack.
		if (v.getId() == R.id.backBtn) {
			getFragmentManager().popBackStack();
		}
	}
}
