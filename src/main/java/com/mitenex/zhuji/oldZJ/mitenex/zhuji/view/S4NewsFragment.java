/*
 * Loads a news list from the API one page at a time into a pull-to-refresh list, and opens a
 * detail fragment for a tapped row. httpreq builds the request for one page. onSuccess clears the
 * adapter's list on page 1, appends the parsed items, and advances the pagenum field only when the
 * page returned items. A header pull resets to page 1, and a footer pull asks for the current
 * pagenum, which the last success has already advanced. The total from the latest response stops
 * further footer loads. A tapped row's title, date and body are copied into a new
 * S4NewsDetailFragment added over android.R.id.content.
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

public class S4NewsFragment extends BaseHttpFragment implements View.OnClickListener {

	ListView listView;
	TextView tittle;
	ImageView backBtn;
	TZAdapter adapter;
	PullToRefreshListView pullToRefreshListView;
	
	/**
	 * Holds the most recently opened detail fragment.
	 */
	S4NewsDetailFragment s4NewsDetailFragment;
	
	String classid;
	
	
	/**
	 * pagenum is the next page to request, starting at 1; pagecount is sent as the page size
	 * ("limit"); total, from the latest response, is checked only for pages after the first, so
	 * its initial value of 1 never blocks the first load.
	 */
	private int pagenum = 1;
	private int pagecount = 15;
	int total=1;
	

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
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The tag lookup stops a second tap from stacking another detail fragment while
				// one is showing. substring(0, 10) keeps the first ten characters of dt, so dt
				// must be at least that long.
				if (getFragmentManager().findFragmentByTag("s4NewsDetailFragment") == null) {
					s4NewsDetailFragment = new S4NewsDetailFragment();
					s4NewsDetailFragment.setTitle(adapter.getTzlist().get(arg2).getTitle());
					s4NewsDetailFragment.setTime(adapter.getTzlist().get(arg2).getDt().substring(0, 10));
					s4NewsDetailFragment.setContent(adapter.getTzlist().get(arg2).getContent());
					// The detail is added rather than replacing this fragment, so the list stays
					// underneath; the back-stack entry lets the detail's back button remove it.
					getFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, s4NewsDetailFragment, "s4NewsDetailFragment").commit();
				}
			}
		});

		pullToRefreshListView
				.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {

					@Override
					public void onRefresh() {
						// Resetting to 1 makes onSuccess clear the old rows and set the adapter
						// again.
						pagenum = 1;
						httpreq(pagenum);

					}
				});
		pullToRefreshListView
				.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {

					@Override
					public void onRefresh() {
						// Uses the field that the last successful page already advanced, so this
						// requests the following page.
						httpreq(pagenum);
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
	
 
	/**
	 * The parameter shadows the field; onSuccess later reads the field, which the callers always
	 * pass. For pages after the first, no request is sent once the list holds total or more rows.
	 * Example with total 32 and limit 15: pages 1, 2 and 3 bring 15, 15 and 2 rows, pagenum
	 * reaches 4, and the next footer pull finds 32 >= 32, shows the toast and ends the refresh.
	 */
	private void httpreq(int pagenum) {
		
		if((pagenum>1)&&(adapter.getTzlist().size()>=total)){
			TheUtils.showToast(getActivity(), "没有更多数据");
			pullToRefreshListView.onRefreshComplete();
		}else{
		
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		
		try {
			data.put("limit", pagecount);
			data.put("page", pagenum);
			// classid is sent under the key "userid".
			data.put("userid", classid);
			
			jsonparams.put("biz", "carnews.getAllCarNews");
			jsonparams.put("data", data);
			
			
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);
			
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET, "http://api.example:8080/app/api", params, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		}
		
	}

	@Override
	public void onHttpStart() {

	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0, String result,
			boolean isTest, int tt) {
		
		// Ending the refresh first stops the indicator even for an empty or unparsable response.
		pullToRefreshListView.onRefreshComplete();
		
		if (!StringUtil.isEmpty(result)) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String message = jsonObject.optString("message");
			MediaCenter.getIns().setMessage(message);
			
			int codeNum = jsonObject.optInt("code");
			if (codeNum==0) {
				JSONObject data = jsonObject.optJSONObject("data");
				
				// pagenum here is the page that was just requested, because httpreq is always
				// called with the field.
				if(pagenum==1){
					adapter.getTzlist().clear();
				}
				// total is replaced on every successful page.
				total = data.optInt("total");
				JSONArray list = data.optJSONArray("items");
                for (int i = 0; i < list.length(); i++) {
                   JSONObject jsonH = list.optJSONObject(i);
                   S4News name = new S4News();
                   name.setTitle(jsonH.optString("title"));
                   name.setClassname(jsonH.optString("classname"));
                   name.setContent(jsonH.optString("content"));
                   name.setDt(jsonH.optString("dt"));
                   
                   adapter.getTzlist().add(name);
               }
				
				// Page 1 attaches the adapter again; later pages only notify it of the appended
				// rows.
				if(pagenum==1){
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				
				// An empty page leaves pagenum unchanged, so the next footer pull asks for the
				// same page again.
				if (list.length()>0) {
					pagenum=pagenum+1;
				}
				
			}

		} catch (JSONException e) {
			// Only the initial parse of result can throw here, since the opt calls do not; the
			// list is then left as it was.
			LogManager.getIns().info("carList() e", e.toString());
		}
		
	}

		
	}
	

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// pagenum is left unchanged, so a retry fetches the same page.
		pullToRefreshListView.onRefreshComplete();

	}

	@Override
	public void onClick(View v) {
		
		int id =  v.getId();
		
		switch (id) {
		
		case R.id.backBtn:
			getFragmentManager().popBackStack();
			break;
		default:
			break;

		}
	}


	/**
	 * getTzlist returns the live backing list, which onSuccess changes directly; after that,
	 * notifyDataSetChanged or setAdapter must be called before the ListView shows the change.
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
			return this.tzlist;
		}

		@Override
		public int getCount() {
			return tzlist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return tzlist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position is used as its id.
			return arg0;
		}

		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {

			ViewHolder vh;
			// A recycled row reuses the ViewHolder kept in its tag, so findViewById runs only when
			// a row view is first inflated.
			if (arg1 == null) {

				vh = new ViewHolder();
				arg1 = LayoutInflater.from(context).inflate(
						R.layout.old_s4dt_itemall, null);
				vh.t_classname = (TextView) arg1
						.findViewById(R.id.t_classname);
				vh.t_title = (TextView) arg1
						.findViewById(R.id.t_title);
				vh.t_dt = (TextView) arg1.findViewById(R.id.t_dt);
				arg1.setTag(vh);
			} else {
				vh = (ViewHolder) arg1.getTag();
			}

			vh.t_classname.setText("["+tzlist.get(arg0).getClassname()+"]");
			vh.t_title.setText(tzlist.get(arg0).getTitle());
			// Shows characters 5 to 9 of dt in brackets, for example "abcdefghij" gives "[fghij]",
			// so dt needs at least ten characters.
			vh.t_dt.setText("["+tzlist.get(arg0).getDt().substring(5, 10)+"]");

			return arg1;
		}
	}

	class ViewHolder {
		TextView t_classname;
		TextView t_title;
		TextView t_dt;
	}

}
