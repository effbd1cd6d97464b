/*
 * Shows a paged two-column grid of cars from a remote API, with pull-down to reload from the first
 * page and pull-up to fetch the next one. onCreateView wires the grid and listeners and sends the
 * first request. httpreq builds a GET whose single query value is JSON carrying the page, the page
 * size and classid. onSuccess turns the returned items into CarBean objects in the adapter's list.
 * The pagenum and total fields link each request to its response: pagenum moves forward only after
 * a non-empty page, and total stops further loads once every item is shown. Tapping a cell opens a
 * detail fragment on top, and the back button pops the back stack.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.CarBean;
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

public class S4carsFragment extends BaseHttpFragment implements View.OnClickListener{

	ImageView backBtn;
	TextView tittle;
	S4CardDetailFragment cardDetailFragment;
	TZAdapter adapter ;
    PullToRefreshGridView pullToRefreshListView ;
    /**
     * Next page to request, counted from 1; set back to 1 on pull-down and moved forward only by
     * onSuccess.
     */
    private int pagenum = 1;
    private int pagecount = 10;
    /**
     * Item count the server reported for the whole list, checked before any page after the first
     * is requested.
     */
    int total =1;
    GridView listView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_s4cars, null, false);
		// Created before the first request because httpreq and onSuccess both read and write its
		// list.
		adapter = new TZAdapter(getActivity());
		init(v);
		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		
		tittle = (TextView)v.findViewById(R.id.tittle);
		tittle.setText("销售车型");
		
		pullToRefreshListView = (PullToRefreshGridView) v
                .findViewById(R.id.tzlistView);
		
        listView = pullToRefreshListView.getRefreshableView();
        listView.setNumColumns(2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view,
    				int position, long id) {
    			// The tag check stops a second tap from stacking another detail fragment while one
    			// is already showing.
    			if(getFragmentManager().findFragmentByTag("cardDetailFragment")==null){
    				cardDetailFragment = new S4CardDetailFragment();
    				// position indexes the adapter's list, which holds items in the same order as
    				// the grid shows them.
    				cardDetailFragment.setCarBean(adapter.getTzlist().get(position));
    				// Added over the activity's content view and put on the back stack, so the
    				// detail's back action removes it.
    				getFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, cardDetailFragment, "cardDetailFragment").commit();
    			}
    		}
    	});
        
        pullToRefreshListView.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Pull-down restarts at page one; onSuccess then clears the old items before
				// adding the new ones.
				pagenum = 1;
				httpreq(pagenum);
			}
		});
        pullToRefreshListView.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
			
			@Override
			public void onRefresh() {
				// The field already points past the last loaded page, so pull-up asks for the next
				// one.
				httpreq(pagenum);
			}
		});
        
        pagenum = 1;
        httpreq(pagenum);
		return v;
	}
	
	String classid;
	
	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	/**
	 * Later pages stop once all items are loaded. With total 25 and pages of 10, after three loads
	 * the list holds 25 and pagenum is 4, so this shows a toast, ends the spinner and sends
	 * nothing.
	 */
	private void httpreq(int pagenum){
		if(pagenum>1 && adapter.getTzlist().size()>=total){
			TheUtils.showToast(getActivity(), "没有更多数据");
			pullToRefreshListView.onRefreshComplete();
			return;
		}
		JSONObject jsonparams = new JSONObject();
    	JSONObject data = new JSONObject();
    	try {
    		
    		data.put("limit", pagecount);
        	data.put("page", pagenum);
        	// The value set through setClassid goes under the lowercase userid key; if it is null,
        	// org.json leaves the key out.
        	data.put("userid", classid);
        	data.put("userId", "");
        	
        	jsonparams.put("biz", "car.getAllCar");
        	jsonparams.put("data", data);
        	List<NameValuePair> npList =  new ArrayList<NameValuePair>();
        	// The whole request travels as one query parameter named params, whose biz field names
        	// the server operation.
        	BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
        	npList.add(bn);
        	
        	RequestParams params = new RequestParams();
        	params.addQueryStringParameter(npList);
        	httpReq(true, HttpRequest.HttpMethod.GET, "http://api.example:8080/newapp/api", params, 0);
    		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpStart() {
		
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result,
			boolean fromCache, int code) {
		
		// Ending the spinner first means it stops on every response, including parse errors and
		// non-zero codes.
		pullToRefreshListView.onRefreshComplete();
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				MediaCenter.getIns().setMessage(message);
				if (jsonObject.optInt("code") == 0) {
					JSONObject data = jsonObject.optJSONObject("data");
					if(pagenum == 1){
						adapter.getTzlist().clear();
					}
					// Refreshed on each page, so the limit check in httpreq always uses the
					// server's latest count.
					total =  data.optInt("total");
					JSONArray list = data.optJSONArray("items");
					for(int i=0,len = list.length();i<len;i++){
						JSONObject jsonH = list.optJSONObject(i);
						CarBean name  = new CarBean();
						name.setCarname(jsonH.optString("carname"));
						name.setPic(jsonH.optString("pic"));
						name.setId(jsonH.optString("id"));
						name.setCompanyname(jsonH.optString("companyname"));
						name.setClassid(jsonH.optString("classid"));
						name.setCommend(jsonH.optString("commend"));
						name.setComp(jsonH.optString("comp"));
						name.setContent(jsonH.optString("content"));
						name.setPrice(jsonH.optString("price"));
						name.setIp(jsonH.optString("ip"));
						name.setModel(jsonH.optString("model"));
						name.setPl(jsonH.optString("pl"));
						name.setUserid(jsonH.optString("userid"));
						name.setXs(jsonH.optString("xs"));
						name.setYh(jsonH.optString("yh"));
						adapter.getTzlist().add(name);
					}
					// Page one attaches the adapter again; later pages only tell the grid that
					// rows were appended.
					if(pagenum==1){
						listView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
					// An empty page leaves pagenum unchanged, so the next pull-up asks for the
					// same page again.
					if(list.length()>0){
						pagenum++;
					}
					return;
				}
			} catch (JSONException e) {
				// A parse error is only logged and the spinner was already stopped, so the user
				// can pull to retry.
				LogManager.getIns().info("carList() e", e.toString());
			}
		}
	
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Only the spinner is ended; the list and pagenum stay as they were, so pulling again
		// retries the same page.
		pullToRefreshListView.onRefreshComplete();
		
		
	}

	/**
	 * Grid adapter whose backing list is filled in place by onSuccess through getTzlist.
	 */
	public class TZAdapter extends BaseAdapter {
		private ArrayList<CarBean> tzlist = new ArrayList<CarBean>();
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

		public void setTzlist(ArrayList<CarBean> tzlist) {
			this.tzlist = tzlist;
		}

		public List<CarBean> getTzlist() {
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
			// Rows are recycled; the ViewHolder stored in the tag saves findViewById calls on
			// reuse.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.old_s4car_item, null);
				vh.img = (ImageView) convertView.findViewById(R.id.img);
				vh.t_title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder)convertView.getTag();
			}
			vh.t_title.setText(tzlist.get(position).getCarname());
			// The item's pic path is appended to a fixed server base and loaded with the base
			// fragment's bitmap loader.
			getBitmapUtils().display(vh.img, "http://car.example/manager/"+tzlist.get(position).getPic());
			return convertView;
		}

	}

	class ViewHolder {
		TextView t_dt, t_title, t_classname;
		ImageView img;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			getFragmentManager().popBackStack();
			break;
		
		default:
			break;
		}
		
	}
}
