/*
 * Shows a paged, pull-to-refresh list of service-window phone numbers, and tapping a row opens the
 * dialer with that number. onCreateView wires the list and loads page 1, and the header and footer
 * pulls call httpreq. httpreq builds a GET query whose single "params" value holds JSON naming the
 * API call and the page. onSuccess parses the reply into ZWBean rows in the adapter's list. The
 * fields pagenum and total are shared between the listeners, httpreq and onSuccess, and they
 * decide whether another page is requested.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class ChuankouFragment extends BaseHttpFragment implements View.OnClickListener{
	ImageView backBtn;
	TextView tittle;
    PullToRefreshListView pullToRefreshListView;
    TZAdapter adapter;
    /**
     * Next page to request, 1-based; onSuccess advances it only after a page that returned items.
     */
    private int pagenum = 1;
    /**
     * Rows asked for per page, sent as "limit".
     */
    private int pagecount = 10;
    ListView listView;
	BanzDetailFragment banzDetailFragment;
	
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		
		// The adapter must exist before any request is made, because httpreq and onSuccess read
		// its list.
		View v = inflater.inflate(R.layout.old_chuangkou, null, false);
    	adapter = new TZAdapter(getActivity());
		init(v);
		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle = (TextView) v.findViewById(R.id.tittle);
		tittle.setText("办事窗口电话");
    	pullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.tzlistView);
    	listView = pullToRefreshListView.getRefreshableView();
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row's content holds the "zxtel" value. ACTION_DIAL only opens the dialer
				// with the number filled in and does not place the call.
				String tel = adapter.getTzlist().get(position).getContent();
				Uri uri=Uri.parse("tel:"+tel);
				Intent intent=new Intent(Intent.ACTION_DIAL, uri);
				 startActivity(intent);
			}
		});
    	 
    	pullToRefreshListView.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Resetting to 1 makes onSuccess clear the list and set the adapter again, so a
				// pull from the header replaces the rows instead of appending to them.
				pagenum = 1;
    			httpreq(pagenum);
			}
		});
    	
    	pullToRefreshListView.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
			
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
	
	private void httpreq(int pagenum) {
		// Gate for loading more. With total 25 and a limit of 10, pages 1 to 3 load 10, 20 and 25
		// rows and pagenum reaches 4; the next footer pull finds 25 >= 25 and shows the toast.
		// Page 1 always bypasses the gate, so the initial total of 1 never blocks it.
		if(pagenum>1&&adapter.getTzlist().size()>=total){
			TheUtils.showToast(getActivity(), "没有更多数据");
			// Ends the footer spinner, since no request follows that would end it.
			pullToRefreshListView.onRefreshComplete();
		}else{
			JSONObject jsonparams = new JSONObject();
	    	JSONObject data = new JSONObject();
			try {
				data.put("limit", pagecount);
				data.put("page", pagenum);
				jsonparams.put("biz","ckdh.getAllCkdh");
				jsonparams.put("data", data);
				List<NameValuePair> npList = new ArrayList<NameValuePair>();
				BasicNameValuePair bn = new BasicNameValuePair(
						"params",jsonparams.toString());
				npList.add(bn);
				RequestParams params = new RequestParams();
				params.addQueryStringParameter(npList);
				// The JSON travels URL-encoded in the query string under the single key "params".
				httpReq(true, HttpRequest.HttpMethod.GET, "http://server.example:8080/newapp/api", params, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onHttpStart() {
		
	}

	/**
	 * Total row count reported by the server, replaced on each successful response with code 0.
	 */
	int total = 1;
	@Override
	public void onSuccess(ResponseInfo<String> response,
			String JSONString, boolean isCache, int whichRequest) {
		// Called first so the refresh indicator stops even when the body is empty, the code is not
		// 0, or parsing throws.
		pullToRefreshListView.onRefreshComplete();
        boolean empty = StringUtil.isEmpty(JSONString);
        try {
            if (!empty) {
                JSONObject jsonObject = new JSONObject(JSONString);
                String message = jsonObject.optString("message");
                // The server message is stored whether or not the call succeeded.
                MediaCenter.getIns().setMessage(message);
                // Only code 0 changes the list; any other code leaves the shown rows as they were.
                if (jsonObject.optInt("code") == 0) {
                	JSONObject data = jsonObject.optJSONObject("data");
                	// Here pagenum is the field, not a parameter, so this is page 1 of a fresh
                	// load.
                	if(pagenum==1){
                		adapter.getTzlist().clear();
                	}
                	total = data.optInt("total");
                	 JSONArray list = data.optJSONArray("items");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jsonH = list.optJSONObject(i);
                        ZWBean house = new ZWBean();
                        house.setId(jsonH.optString("id"));
                        house.setTitlel(jsonH.optString("ClassName"));
                        house.setContent(jsonH.optString("zxtel"));
                        //将遍历到的lx信息添加进列表
            			adapter.getTzlist().add(house);
                    }
                    // Page 1 sets the adapter anew, and later pages only notify it of the appended
                    // rows.
                    if(pagenum==1){
                    	listView.setAdapter(adapter);
                    }else{
                    	adapter.notifyDataSetChanged();
                    }
                    // An empty page leaves pagenum unchanged, so the next footer pull asks for the
                    // same page again.
                    if(list.length()>0){
                    	pagenum++;
                    }
                }
            }

        } catch (JSONException e) {
            LogManager.getIns().info("carList() e", e.toString());
        }
	}
	

	@Override
	public void onFailure(HttpException error, String msg) {
		pullToRefreshListView.onRefreshComplete();
	}
	
	/**
	 * Caches a row's two TextViews in the row view's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView title;
		TextView t_tel;
	}
	
	public class TZAdapter extends BaseAdapter{
	 
		
		 /**
		  * Backing list; the fragment adds to and clears it directly through getTzlist.
		  */
		 private ArrayList<ZWBean> tzlist = new ArrayList<ZWBean>();
	 	    Context context;
	 	    public TZAdapter(Context context){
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
			/**
			 * Returns the live list rather than a copy, so changes show after setAdapter or
			 * notifyDataSetChanged.
			 */
			public List<ZWBean> getTzlist(){
	 	        return tzlist;
	 	    }
			
	 	    public int getCount() {
	 	        return tzlist.size();
	 	    }

	 	    public Object getItem(int position) {
	 	        return tzlist.get(position);
	 	    }

	 	    public long getItemId(int position) {
	 	        // Ids are plain positions, not the bean ids.
	 	        return position;
	 	    }

	 	    public View getView(int position, View convertView, ViewGroup parent) {
	 	        ViewHolder vh;
	 	        // A null convertView means no recycled row is available, so a new row is inflated
	 	        // and its holder is stored as the tag.
	 	        if (convertView == null) {
	 	        	vh = new ViewHolder();
	 	            
	 	            convertView = LayoutInflater.from(context).inflate(R.layout.old_chuangkou_item, null);
	 	           vh.title = (TextView) convertView.findViewById(R.id.title);
	 	           vh.t_tel = (TextView) convertView.findViewById(R.id.t_tel);
	 	            convertView.setTag(vh);
	 	        } else {
	 	            vh = (ViewHolder) convertView.getTag();
	 	        }
	 	        vh.title.setText(tzlist.get(position).getTitlel());
	 	        vh.t_tel.setText(tzlist.get(position).getContent());
	 	        return convertView;
	 	    }
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			// Back returns to the previous fragment on the back stack.
			getFragmentManager().popBackStack();
			break;
		}
		
	}
}
