/*
 * Shows one category's items as a paged, pull-to-refresh list and opens a BanzDetailFragment for
 * the tapped item. onCreateView binds the views and loads page 1. The header refresh reloads page
 * 1, and the footer refresh asks for the page held in the pagenum field. httpreq sends a GET whose
 * single "params" query value is a JSON object with limit, page and classnameid. onSuccess appends
 * the parsed rows to the adapter's list, clearing it first on page 1, stores total, and moves
 * pagenum on only after a non-empty page. title and classid must be set before the view is
 * created, because onCreateView and httpreq read them.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ZWBean;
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

public class BanZhenContentFragment extends BaseHttpFragment implements View.OnClickListener {

	/**
	 * title becomes the header text and classid is sent as "classnameid"; the caller sets both
	 * through the setters before the fragment is added.
	 */
	String title, classid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	/**
	 * pagenum is the next page to request; onSuccess raises it after each page that returned
	 * items. pagecount is sent as "limit".
	 */
	private int pagenum = 1;
	private int pagecount = 10;
	/**
	 * Item count reported by the last successful reply; httpreq compares the loaded row count
	 * against it to stop paging.
	 */
	int total = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_bzcontent, null, false);
		adapter = new TZAdapter(getActivity());
		init(v);
		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle = (TextView) v.findViewById(R.id.tittle);
		tittle.setText(title);
		pullToRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.tzlistView);
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tag check stops a second tap from stacking another detail fragment while one
				// is showing. The tapped row's id, title and content are handed over, so the
				// detail can render without its own request.
				if (getFragmentManager().findFragmentByTag("banzDetailFragment") == null) {
					banzDetailFragment = new BanzDetailFragment();
					banzDetailFragment.setMyid(adapter.getTzlist().get(arg2)
							.getId());
					banzDetailFragment.setTitle(adapter.getTzlist().get(arg2)
					.getTitlel());
					banzDetailFragment.setContent(adapter.getTzlist().get(arg2)
							.getContent());
					getFragmentManager().beginTransaction()
							.addToBackStack(null)
							.add(android.R.id.content, banzDetailFragment,
									"banzDetailFragment").commit();
				}
			}
		});
		pullToRefreshListView
				.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {

					@Override
					public void onRefresh() {
						// Resetting to 1 makes onSuccess clear the list and set the adapter again.
						pagenum = 1;
						httpreq(pagenum);
					}
				});
		pullToRefreshListView
				.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {

					@Override
					public void onRefresh() {
						// Passes the field value, which onSuccess has already moved past the last
						// non-empty page.
						httpreq(pagenum);
					}
				});
		pagenum = 1;
		httpreq(pagenum);
		return v;
	}

	/**
	 * Builds {"biz":"bmnews.getAllBmnews","data":{limit,page,classnameid}} and sends it through
	 * the base class's httpReq with action 0. For example, with total 25 and 20 rows loaded, page
	 * 3 is requested; with 25 rows loaded, the next footer pull shows the toast instead.
	 */
	private void httpreq(int pagenum) {
		// further pages are only requested while fewer items than the server total are loaded
		if(pagenum>1&&adapter.getTzlist().size()>=total){
			TheUtils.showToast(getActivity(), "没有更多数据");
			// No request is sent on this path, so onSuccess and onFailure will not run to close
			// the refresh indicator.
			pullToRefreshListView.onRefreshComplete();
			return;
		}
		
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("limit", pagecount);
			data.put("page", pagenum);
			data.put("classnameid", classid);
			jsonparams.put("biz", "bmnews.getAllBmnews");
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET,
					"http://portal.example:8080/newsapp/api", params, 0);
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
		// The indicator is closed first, so it stops even when the reply is empty, has a non-zero
		// code or fails to parse.
		pullToRefreshListView.onRefreshComplete();
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				// The message is stored before the code check, so failing replies also pass their
				// message on.
				MediaCenter.getIns().setMessage(message);
				if (jsonObject.optInt("code") == 0) {
					JSONObject data = jsonObject.optJSONObject("data");
					// This reads the field, not the argument httpreq received, so a page-1 reply
					// replaces the list instead of extending it.
					if (pagenum == 1) {
						adapter.getTzlist().clear();
					}
					total = data.optInt("total");
					JSONArray list = data.optJSONArray("items");
					for (int i = 0; i < list.length(); i++) {
						JSONObject jsonH = list.optJSONObject(i);
						ZWBean house = new ZWBean();
						house.setId(jsonH.optString("id"));
						house.setTitlel(jsonH.optString("title"));
						house.setContent(jsonH.optString("content"));
						adapter.getTzlist().add(house);
					}
					// Page 1 sets the adapter again to rebind the list from scratch. Later pages
					// only notify it of the appended rows.
					if (pagenum == 1) {
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					// An empty page leaves pagenum unchanged, so the next footer pull asks for the
					// same page again. For example, after two pages of 10 items, pagenum is 3.
					if (list.length() > 0) {
						pagenum++;
					}
				}
			} catch (JSONException e) {
				LogManager.getIns().info("carList() e", e.toString());
			}
		}

	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// A failure only stops the indicator; the list, pagenum and total stay as they were.
		pullToRefreshListView.onRefreshComplete();
	}

	ImageView backBtn;
	TextView tittle;
	ListView listView;
	PullToRefreshListView pullToRefreshListView;
	TZAdapter adapter;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backBtn:

			// This fragment was added with addToBackStack, so popping removes it and shows the
			// previous screen.
			getFragmentManager().popBackStack();

			break;
		}
	}

	/**
	 * Adapter over a list that onSuccess changes in place through getTzlist. getItemId returns the
	 * position.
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
			return position;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder vh;
			// Rows are recycled: a new row is inflated only when none is passed in, and its views
			// are cached in the tag. Only the title text is bound.
			if (arg1 == null) {
				vh = new ViewHolder();
				arg1 = LayoutInflater.from(context).inflate(
						R.layout.old_bzcontent_item, null);

				vh.title = (TextView) arg1.findViewById(R.id.title);
				vh.lookprice = (LinearLayout) arg1.findViewById(R.id.lookprice);
				vh.lookzhinan = (LinearLayout) arg1
						.findViewById(R.id.lookzhinan);
				arg1.setTag(vh);
			} else {

				vh = (ViewHolder) arg1.getTag();
			}

			vh.title.setText(tzlist.get(arg0).getTitlel());
			return arg1;
		}

	}

	BanzDetailFragment banzDetailFragment;

	class ViewHolder {
		TextView time;
		TextView title;
		LinearLayout lookprice;
		LinearLayout lookzhinan;
	}

}
