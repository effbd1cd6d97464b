/*
 * Shows a paged, pull-to-refresh list of notices fetched from an HTTP API, and opens a detail
 * screen for a tapped item. onCreateView wires the views and requests page 1. A header pull
 * restarts at page 1, and a footer pull asks for the page held in pagenum. httpreq builds the
 * request, and onSuccess parses the reply into the adapter's list, clearing it for page 1 and
 * advancing pagenum after any non-empty page. pagenum, total and the adapter's list are the shared
 * state that decides whether another request is sent.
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

public class TongzhiFragment extends BaseHttpFragment implements View.OnClickListener{
	ImageView backBtn;
	TextView tittle;
		PullToRefreshListView pullToRefreshListView;
		ListView listView;
		TZAdapter adapter;
		/**
		 * Next page to request, counted from 1. A header refresh resets it to 1, and onSuccess is
		 * the only place that raises it.
		 */
		private int pagenum=1;
		private int pagecount = 10;
		 /**
		  * Item count the server reported in the last successful reply. It starts at 1, and the
		  * stop check in httpreq applies only above page 1, so the first request always goes out.
		  */
		 int total=1;
		TZDetailFragment detailFragment;
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	    	
	        View v = inflater.inflate(R.layout.old_tongzhi, null, false);
	        
	        // The adapter exists before any request so httpreq can read its list size. It is
	        // attached to the ListView only when page 1 arrives.
	        adapter=new TZAdapter(getActivity());
	        init(v);
	        backBtn = (ImageView) v.findViewById(R.id.backBtn);
			backBtn.setOnClickListener(this);
			tittle = (TextView) v.findViewById(R.id.tittle);
			tittle.setText("通知公告");
			pullToRefreshListView= (PullToRefreshListView) v.findViewById(R.id.tzlistView);
			listView=pullToRefreshListView.getRefreshableView();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tag check keeps repeated taps from stacking several detail screens. A
					// new one can be added once the existing one has been popped.
					if (getFragmentManager().findFragmentByTag(
							"detailFragment") == null) {
						detailFragment = new TZDetailFragment();
						detailFragment.setMyid(adapter.getLeibies().get(position).getId());
						getFragmentManager().beginTransaction()
								.addToBackStack(null)
								.add(android.R.id.content, detailFragment, "detailFragment")
								.commit();
					}
				}
			});
			pullToRefreshListView.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
				@Override
				public void onRefresh() {
					pagenum=1;
					httpreq(pagenum);
				}
			});
			pullToRefreshListView.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
				@Override
				public void onRefresh() {
					// The field pagenum already names the next page here. It is advanced only
					// by onSuccess.
					httpreq(pagenum);
				}
			});
			pagenum=1;
			httpreq(pagenum);
	        return v;
	    }
	    private void httpreq(int pagenum) {
	    	// Further pages are refused once the loaded rows reach the server's total. With total
	    	// 23 and 10 per page, pages 1, 2 and 3 give 10, 20 and 23 rows and pagenum becomes 4,
	    	// so the next footer pull stops here. The indicator is still closed so it does not
	    	// keep spinning.
	    	if(pagenum>1&&adapter.getLeibies().size()>=total){
  				TheUtils.showToast(getActivity(), "没有更多数据");
  				pullToRefreshListView.onRefreshComplete();
  			}else{
  			// The request carries a single query parameter, "params", holding JSON such as
  			// {"biz":"tzgg.getAllTzgg","data":{"limit":10,"page":2}}.
  			JSONObject jsonparams = new JSONObject();
			JSONObject data = new JSONObject();
			try {
				data.put("limit", pagecount);
				data.put("page", pagenum);
				jsonparams.put("biz", "tzgg.getAllTzgg");
				jsonparams.put("data", data);
				List<NameValuePair> npList = new ArrayList<NameValuePair>();
				BasicNameValuePair bn;
				bn = new BasicNameValuePair("params",
						jsonparams.toString());
				npList.add(bn);
				RequestParams params = new RequestParams();
				params.addQueryStringParameter(npList);
				httpReq(true, HttpRequest.HttpMethod.GET, "http://service.example:8080/news/api", params, 0);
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
				boolean fromCache,int code) {
			// The indicator is closed first so it stops even when the body is empty, the code is
			// non-zero or parsing fails.
			pullToRefreshListView.onRefreshComplete();
			List<ZWBean> tempList = new ArrayList<ZWBean>();
			boolean empty = StringUtil.isEmpty(result);
			try {
				if (!empty) {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("message");
					// The server message is stored whatever the code; the rows change only when
					// the code is 0.
					MediaCenter.getIns().setMessage(message);
					int code1 = jsonObject.optInt("code");
					if (code1 == 0) {
						JSONObject data = jsonObject.optJSONObject("data");
						// A first-page reply replaces the list, so a header refresh does not
						// append the same rows twice.
						if(pagenum==1){
							adapter.getLeibies().clear();
						}
						 total=data.optInt("total");
						JSONArray list = data.optJSONArray("items");
						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							ZWBean house = new ZWBean();
							house.setId(jsonH.optString("id"));
							house.setTitlel(jsonH.optString("title"));
							house.setXtsj(jsonH.optString("xtsj"));
							adapter.getLeibies().add(house);
						}
						if(pagenum==1){
							// Setting the adapter again on page 1 makes the list rebuild from the
							// cleared data. Later pages only announce the appended rows.
							listView.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
						// pagenum moves on only when rows came back, so an empty page is requested
						// again on the next footer pull.
						if(list.length()>0) pagenum++;
					}
				}
			} catch (JSONException e) {
				LogManager.getIns().info("carList() e", e.toString());
			}
		}

		@Override
		public void onFailure(HttpException error, String message) {
			// Nothing else changes on failure. pagenum stays where it was, so the next pull
			// retries the same page.
			pullToRefreshListView.onRefreshComplete();
		}
		class ViewHolder {
			TextView title;
			TextView time;
		}
		/**
		 * Keeps the rows in a plain list that onSuccess fills directly through getLeibies;
		 * getCount follows that list's size.
		 */
		public class TZAdapter extends BaseAdapter {
			private List<ZWBean> tzlist;
			Context context;
			public TZAdapter(Context context) {
				super();
				tzlist=new ArrayList<ZWBean>();
				this.context=context;
			}
			public List<ZWBean> getLeibies(){
				return tzlist;
			}
			public void setLeibies(List<ZWBean> leibies){
				this.tzlist=leibies;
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
				final ViewHolder vh;
				// A row is inflated only when there is no view to recycle. Its text views are
				// cached in a ViewHolder tag and reused when the row is recycled.
				if (convertView == null) {
					vh = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(
							R.layout.old_tz_item, null);
				vh.title = (TextView) convertView
						.findViewById(R.id.title);
				vh.time = (TextView) convertView
						.findViewById(R.id.time);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.title.setText(tzlist.get(position).getTitlel());
			// Only the first ten characters of the xtsj value are shown as the item's time.
			vh.time.setText(tzlist.get(position).getXtsj().substring(0,10));
				return convertView;
			}
		}

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.backBtn){
				getFragmentManager().popBackStack();
			}
		}

}
