/*
 * Shows a pull-to-refresh list of news items that is fetched page by page from a JSON API, and
 * opens a detail fragment when an item is tapped. onCreateView wires the views and listeners and
 * requests page 1. The header pull resets pagenum to 1, and the footer pull asks for the current
 * pagenum. httpreq builds the query, and the base class httpReq hands the reply to onSuccess or
 * onFailure, which both end the refresh animation. onSuccess fills the shared TZAdapter list,
 * clearing it only when pagenum is 1, and records total so that httpreq can tell when every item
 * has been loaded.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class ZSNewsFragment extends BaseHttpFragment implements View.OnClickListener {

	// next page to request; advanced after each non-empty page
	private int pagenum = 1;
	/**
	 * Page size sent as limit; with total 40, pages 1 to 3 bring 15, 15 and 10 items.
	 */
	private int pagecount = 15;
	ZSNewsDetailFragment s4NewsDetailFragment;
	ImageView backBtn;
	TextView tittle;
	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	TZAdapter adapter;
	/**
	 * Category id sent with every request; set it with setClassid before the view is created,
	 * because onCreateView issues the first request.
	 */
	String classid;
	/**
	 * Item count from the latest successful reply, read by httpreq only before asking for page 2
	 * or later.
	 */
	int total = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_s4news, null, false);
		adapter = new TZAdapter(getActivity());

		init(v);

		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle = (TextView) v.findViewById(R.id.tittle);
		tittle.setText("最新动态");

		pullToRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.tzlistView);
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The tag lookup keeps a second tap from stacking another detail fragment while
				// one is already shown.
				if (getFragmentManager().findFragmentByTag(
						"s4NewsDetailFragment") == null) {
					s4NewsDetailFragment = new ZSNewsDetailFragment();
					s4NewsDetailFragment.setTitle(adapter.getTzlist()
							.get(position).getTitle());
					// The detail time is the first ten characters of dt, so dt must hold at least
					// ten characters.
					s4NewsDetailFragment.setTime(adapter.getTzlist()
							.get(position).getDt().substring(0, 10));
					s4NewsDetailFragment.setContent(adapter.getTzlist()
							.get(position).getContent());
					// Added over the whole activity content and put on the back stack, so back or
					// popBackStack returns to this list.
					getFragmentManager()
							.beginTransaction()
							.addToBackStack(null)
							.add(android.R.id.content, s4NewsDetailFragment,
									"s4NewsDetailFragment").commit();
				}

			}
		});
		pullToRefreshListView
				.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
					@Override
					public void onRefresh() {
						// Resetting to 1 makes onSuccess clear the list before it adds the fresh
						// first page.
						pagenum = 1;
						httpreq(pagenum);
					}
				});
		pullToRefreshListView
				.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
					@Override
					public void onRefresh() {
						// Asks for the page after the last non-empty one; httpreq refuses it once
						// the list holds total items.
						httpreq(pagenum);
					}
				});

		// The first load starts as soon as the view is built.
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

	/**
	 * Builds the request for one page and hands it to httpReq; the parameter shadows the field,
	 * and every caller here passes the field's value.
	 */
	private void httpreq(int pagenum) {
		// Later pages go out only while fewer than total items are held; with total 40 and 40
		// items loaded, page 4 is refused with a toast and the footer spinner is stopped.
		if (pagenum > 1) {
			if (adapter.getTzlist().size() < total) {

			} else {
				TheUtils.showToast(getActivity(), "没有更多数据");
				pullToRefreshListView.onRefreshComplete();
				return;
			}
		}
		// The query carries a single params entry whose value is the JSON text {biz, data:{limit,
		// page, classid}}.
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {

			data.put("limit", pagecount);
			data.put("page", pagenum);
			data.put("classid", classid);

			jsonparams.put("biz", "lpjd.getAllLpjd");
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<>();

			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();

			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET,
					"http://news-api.example:8080/app/api", params, 0);

		} catch (JSONException e) {
			// If the JSON cannot be built, no request is sent.
			e.printStackTrace();
		}

	}

	@Override
	public void onHttpStart() {

	}

	@Override
	public void onSuccess(ResponseInfo<String> response, String result,
			boolean flag, int arg2) {

		// Ends the pull animation first, whatever the body holds.
		pullToRefreshListView.onRefreshComplete();
		boolean b = StringUtil.isEmpty(result);
		JSONObject jsonObject;
		JSONObject jsonH;
		try {
			if (!b) {
				jsonObject = new JSONObject(result);
				String pass = jsonObject.optString("message");
				// The server message is stored in MediaCenter even when code is not 0.
				MediaCenter.getIns().setMessage(pass);
				int success = jsonObject.optInt("code");
				// Only code 0 counts as success; any other code leaves the list and pagenum as
				// they were.
				if (success == 0) {
					JSONObject data = jsonObject.optJSONObject("data");
					// Reads the field pagenum, so page 1 replaces the list while later pages
					// append to it.
					if (pagenum == 1) {
						adapter.getTzlist().clear();
					}
					total = data.optInt("total");
					JSONArray list = data.optJSONArray("items");
					S4News name;
					for (int i = 0; i < list.length(); i++) {
						jsonH = list.optJSONObject(i);
						name = new S4News();
						name.setTitle(jsonH.optString("title"));
						name.setClassname(jsonH.optString("classname"));
						name.setContent(jsonH.optString("content"));
						name.setDt(jsonH.optString("dt"));
						adapter.getTzlist().add(name);
					}
					if (pagenum == 1) {
						// Setting the adapter again on page 1 redraws the list from the top; later
						// pages only notify the change.
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					// An empty page leaves pagenum as it is, so the next footer pull asks for the
					// same page.
					if (list.length() > 0) {
						pagenum++;

					}
				}
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged; items parsed before the error stay in the list.
			LogManager.getIns().info("carList() e", e.toString());
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed request only stops the refresh; pagenum and the list are kept, so the same page
		// can be retried.
		pullToRefreshListView.onRefreshComplete();

	}

	/**
	 * Backs the list with an in-memory list that onSuccess and the click handler read and change
	 * directly through getTzlist.
	 */
	public class TZAdapter extends BaseAdapter {

		Context context;
		private ArrayList<S4News> tzlist = new ArrayList<S4News>();

		public TZAdapter(Context context) {
			super();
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
			// The position serves as the id, since items carry no key of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Rows are inflated once and reused; the ViewHolder kept in the tag spares repeated
			// findViewById calls.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.old_s4dt_itemall, null);
				vh.t_classname = (TextView) convertView
						.findViewById(R.id.t_classname);
				vh.t_title = (TextView) convertView.findViewById(R.id.t_title);
				vh.t_dt = (TextView) convertView.findViewById(R.id.t_dt);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// The class name is shown in square brackets.
			vh.t_classname.setText("[" + tzlist.get(position).getClassname()
					+ "]");
			vh.t_title.setText(tzlist.get(position).getTitle());
			// Shows characters 5 to 9 of dt, so dt needs at least 10 characters.
			vh.t_dt.setText("["
					+ tzlist.get(position).getDt().substring(5, 10) + "]");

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
		// Only the back button is handled; it pops the top entry of the back stack.
		switch (v.getId()) {
		case R.id.backBtn:
			getFragmentManager().popBackStack();
			break;

		}
	}
}
