/*
 * Shows a paged list of auction notices loaded from a news API and opens a detail fragment when a
 * row is tapped. The field pagenum is shared state: onCreateView and pull-down set it to 1,
 * httpreq sends it as the page number, and onSuccess reads it to decide whether to replace or
 * append rows and then advances it. The total count from each response is what httpreq checks
 * before asking for another page. Rows live in the adapter's own list, which this fragment fills
 * directly through getTzlist.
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

/**
 * 拍卖公告列表
 */
public class PaiMaiFragment extends BaseHttpFragment implements View.OnClickListener {

	ImageView backBtn;
	TextView tittle;
	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	TZAdapter adapter;
	String classid ;
	String title ;
	PaiMaiDetailFragment paiMaiDetailFragment;
	
	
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
	 * Next page to request; it starts at 1 and only onSuccess moves it forward.
	 */
	private int pagenum = 1;
	private int pagecount = 10;
	/**
	 * Item count reported by the server; it is not consulted for the first request, because
	 * httpreq only checks it when pagenum is above 1.
	 */
	int total = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_piamai, null, false);
		adapter = new TZAdapter(getActivity());
		init(v);
		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle = (TextView) v.findViewById(R.id.tittle);
		tittle.setText("拍卖公告");
		pullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.tzlistView);
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tag lookup stops a second detail fragment from being added while one is
				// already showing.
				if (getFragmentManager().findFragmentByTag("paiMaiDetailFragment") == null) {
					paiMaiDetailFragment = new PaiMaiDetailFragment();
					paiMaiDetailFragment.setMyid(adapter.getTzlist().get(position).getId());
					paiMaiDetailFragment.setTitle(adapter.getTzlist().get(position).getTitlel());
					paiMaiDetailFragment.setContent(adapter.getTzlist().get(position).getContent());
					// Added on top of the activity content and pushed on the back stack, so
					// popBackStack returns to this list.
					getFragmentManager().beginTransaction().addToBackStack(null)
							.add(android.R.id.content, paiMaiDetailFragment, "paiMaiDetailFragment").commit();
				}
			}
		});
		
		pullToRefreshListView
		.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 1 makes onSuccess clear the old rows before adding the fresh page.
				pagenum = 1;
				httpreq(pagenum);
			}
		});

		pullToRefreshListView
				.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {

					@Override
					public void onRefresh() {
						// pagenum already points at the next page after a successful load
						httpreq(pagenum);
						
					}
				});
		pagenum = 1;
		httpreq(pagenum);
		return v;
	}

	/**
	 * The parameter shadows the field, but onSuccess reads the field, so callers must pass the
	 * field's current value.
	 */
	private void httpreq(int pagenum) {
		// With total 23 and limit 10, three pages fill 23 rows and pagenum becomes 4, so 23 >= 23
		// shows the toast and no request is sent.
		if (pagenum >1 && adapter.getTzlist().size() >= total) {
			TheUtils.showToast(getActivity(), "没有更多数据");
			pullToRefreshListView.onRefreshComplete();
		}else{
				JSONObject jsonparams = new JSONObject();
				JSONObject data = new JSONObject();
				try {
					data.put("limit", pagecount);
					data.put("page", pagenum);
					data.put("classnameid", "26");//拍卖公告的id是26
					jsonparams.put("biz", "zjnews.getAllZhujiNews");
					jsonparams.put("data", data);
					// The whole JSON body travels as one query-string parameter named "params".
					List<NameValuePair> npList = new ArrayList<NameValuePair>();
					BasicNameValuePair bn = new BasicNameValuePair("params",
							jsonparams.toString());
					npList.add(bn);
					RequestParams params = new RequestParams();
					params.addQueryStringParameter(npList);
					httpReq(true, HttpRequest.HttpMethod.GET, "http://app-server.example:8080/news/api",
							params, 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
	}
	
	@Override
	public void onHttpStart() {

	}

	@Override
	public void onSuccess(ResponseInfo<String> response, String result,
			boolean isFromCache, int code) {
		// Stops the refresh indicator before parsing, so it ends even when the body is empty or
		// the code is non-zero.
		pullToRefreshListView.onRefreshComplete();
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				// The server message is stored before the code check, so error messages are
				// recorded too.
				MediaCenter.getIns().setMessage(message);
				if (jsonObject.optInt("code") != 0)
					return;
				JSONObject data = jsonObject.optJSONObject("data");
				// pagenum still holds the page just requested here, because it is only incremented
				// further down.
				if (pagenum == 1)
					adapter.getTzlist().clear();
				total = data.optInt("total");
				JSONArray list = data.optJSONArray("items");
				for (int i = 0; i < list.length(); i++) {
					JSONObject jsonH = list.optJSONObject(i);
					ZWBean house = new ZWBean();
					house.setId(jsonH.optString("id"));
					house.setTitlel(jsonH.optString("Title"));
					house.setContent(jsonH.optString("Content"));
					// Keeps the first 11 characters of "dt", so that value must be at least that
					// long.
					house.setXtsj(jsonH.optString("dt").substring(0, 11));
					adapter.getTzlist().add(house);
				}
				// The first page attaches the adapter; later pages only notify it of appended
				// rows.
				if (pagenum == 1)
					listView.setAdapter(adapter);
				else
					adapter.notifyDataSetChanged();
				// An empty page leaves pagenum unchanged, so the next pull-up asks for the same
				// page again.
				if (list.length() > 0)
					pagenum++;
			} catch (JSONException e) {
				LogManager.getIns().info("carList() e", e.toString());
			}

		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			getFragmentManager().popBackStack();
		}
	}
	
	class ViewHolder {
		TextView title;
		TextView time;
		LinearLayout lookzhinan;
		LinearLayout lookprice;
	}

	/**
	 * Backs the list view with tzlist, which the fragment clears and appends to directly.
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

	
		public int getCount() {
			return tzlist.size();
		}

		@Override
		public Object getItem(int position) {
			return tzlist.get(position);
		}

		/**
		 * The row position doubles as the item id.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder vh;
				// Inflated rows keep their ViewHolder in the tag, so recycled rows skip the
				// findViewById lookups.
				if (convertView == null) {
					vh = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(
							R.layout.old_paimai_item, null);
					vh.title = (TextView) convertView.findViewById(R.id.title);
					vh.time = (TextView) convertView.findViewById(R.id.t_time);
					convertView.setTag(vh);
				} else {
					vh = (ViewHolder) convertView.getTag();
				}
				vh.title.setText(tzlist.get(position).getTitlel());
				// Characters 5 to 9 of the stored date prefix; for a "yyyy-MM-dd " value this
				// yields "MM-dd".
				vh.time.setText(tzlist.get(position).getXtsj().substring(5, 10));
			return convertView;
		}
	}

}
