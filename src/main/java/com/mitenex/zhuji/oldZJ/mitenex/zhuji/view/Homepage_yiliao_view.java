/*
 * Shows a paged, pull-to-refresh list of hospitals loaded from a JSON API, and opens overlay
 * fragments from the links on each row. onCreate wires the list and loads page 1 through httpreq.
 * Every reply arrives in onSuccess, which branches on the tag given to httpReq: 0 for a list page,
 * 1 for the week request. The second link on a row stores its position in select and calls
 * httpreqleft; that reply builds leibieList and adds a ZJFragment for the chosen row, while the
 * first link adds a YiLiaoDetailFragment built from the row's fields. pagenum and total are shared
 * between requests and replies to drive paging.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ZWBean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ZjBean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase.OnFooterRefreshListener;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase.OnHeaderRefreshListener;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Homepage_yiliao_view extends BaseHttpActivity implements OnClickListener{
	ImageView backBtn;
	TextView tittle;

	PullToRefreshListView pullToRefreshListView;
	ListView listView;	
	TZAdapter adapter;
	/**
	 * pagenum is the next page to request, sent as "page"; it is reset to 1 on a header refresh
	 * and advanced in onSuccess after a non-empty page. pagecount is the page size, sent as
	 * "limit".
	 */
	private int pagenum=1,pagecount=10;
	/**
	 * Item count reported by the server, replaced on every successful list reply and compared in
	 * httpreq with the number of rows already loaded.
	 */
	int total=1;
	/**
	 * Adapter position of the row whose second link was tapped last, read when the week reply
	 * arrives.
	 */
	int select = 0;
	/**
	 * Categories from the latest week reply, handed to ZJFragment.
	 */
	ArrayList<ZjBean> leibieList = new ArrayList<ZjBean>();
	ZJFragment zjFragment;
	YiLiaoDetailFragment yiLiaoDetailFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_yiliao);
		adapter=new TZAdapter(this);
		init(this);
		backBtn=(ImageView) this.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle=(TextView) this.findViewById(R.id.tittle);
		tittle.setText("医疗");
		pullToRefreshListView=(PullToRefreshListView) findViewById(R.id.tzlistView);
		listView=pullToRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
			}
		});
		pullToRefreshListView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {		
			@Override
			public void onRefresh() {
				pagenum=1;
				httpreq(pagenum);
			}
		});
		pullToRefreshListView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onRefresh() {
				// pagenum already points past the last non-empty page, so the footer asks for the
				// next one.
				int tempnum=pagenum;
				httpreq(tempnum);
			}
		});
		pagenum=1;
		httpreq(pagenum);
	}
	private void httpreq(int pagenum) {
		// Page 1 is always requested so that a refresh can reload the list. For example, with
		// total 23 and pagecount 10, after three pages there are 23 rows and pagenum is 4, so no
		// request is made. onRefreshComplete is called here because no reply will come to stop the
		// indicator.
		if (pagenum>1&&adapter.getTzlist().size()>=total) {
			TheUtils.showToast(this, "没有更多数据");
			pullToRefreshListView.onRefreshComplete();
			return;
		}
		JSONObject jsonparams=new JSONObject();
		JSONObject data=new JSONObject();
		try {
			data.put("limit", pagecount);
			data.put("page", pagenum);
			jsonparams.put("biz", "hospital.getAllHospital");
			jsonparams.put("data", data);
			List<NameValuePair> npList=new ArrayList<NameValuePair>();
			BasicNameValuePair bn=new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);
			RequestParams params=new RequestParams();
			params.addQueryStringParameter(npList);
			// The whole JSON goes as one "params" query parameter, and the trailing 0 tags the
			// reply as a list page for onSuccess.
			httpReq(true, HttpRequest.HttpMethod.GET, "http://api.site.example:8080/newsapp/api", params, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onHttpStart() {
		
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result,
			boolean currTask, int hasParam) {
		// hasParam is the tag that was passed to httpReq.
		if (hasParam==1) {
			// response of hospital.getWeek: opens the list for the selected hospital
			if (!StringUtil.isEmpty(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("message");
					MediaCenter.getIns().setMessage(message);
					// The server message is stored in MediaCenter before the code is checked, so
					// non-zero codes still record it.
					if (jsonObject.optInt("code")==0) {
						leibieList.clear();
						JSONObject jsonObject2 = jsonObject.optJSONObject("data");
						JSONArray list = jsonObject2.optJSONArray("items");
						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							ZjBean house = new ZjBean();
							house.setId(jsonH.optString("id"));
							house.setName(jsonH.optString("name"));
							leibieList.add(house);
						}
					}
					// The fragment is added only when categories are present, and it uses the id
					// of the row at select, so the adapter list must still hold that position.
					if (leibieList!=null&&leibieList.size()>0) {
						zjFragment = new ZJFragment();
						zjFragment.setPclass(adapter.getTzlist().get(select).getId());
						zjFragment.setLeibieList(leibieList);
						// Added over the activity content and put on the back stack, so Back
						// removes the fragment and leaves the list in place.
						getSupportFragmentManager().beginTransaction().addToBackStack(null)
						.add(android.R.id.content, zjFragment,"zjFragment").commit();
					}
				} catch (JSONException e) {
					LogManager.getIns().info("carList() e", e.toString());
				}
			}
			
		}else{
			pullToRefreshListView.onRefreshComplete();
			if (!StringUtil.isEmpty(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("message");
					MediaCenter.getIns().setMessage(message);
					if (jsonObject.optInt("code")==0) {
						JSONObject jsonObject2 = jsonObject.optJSONObject("data");
						// Page 1 means a first load or a refresh, so the old rows are dropped
						// before the new ones are appended.
						if (pagenum==1) {
							adapter.getTzlist().clear();
						}
						total=jsonObject2.optInt("total");
						JSONArray list = jsonObject2.optJSONArray("items");
						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							ZWBean house = new ZWBean();
							house.setId(jsonH.optString("id"));
							house.setTitlel(jsonH.optString("ClassName"));
							house.setPictures(jsonH.optString("pic"));
							house.setContent(jsonH.optString("content"));
							
							adapter.getTzlist().add(house);
						}
						// The first page installs the adapter on the ListView; later pages only
						// notify it so the scroll position is kept.
						if (pagenum==1) {
							listView.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
						// An empty page leaves pagenum as it is, so the next footer pull asks for
						// the same page again.
						if (list.length()>0) {
							pagenum++;
						}
					}
				} catch (JSONException e) {
					LogManager.getIns().info("carList() e", e.toString());
				}
			}
		}
		
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		// Only the refresh indicator is stopped; pagenum is unchanged, so a retry asks for the
		// same page.
		pullToRefreshListView.onRefreshComplete();
		
	}
	/**
	 * Sends the week request with no data object and tags it 1, so onSuccess builds the category
	 * list instead of appending rows.
	 */
	private void httpreqleft() {
		JSONObject jsonparams=new JSONObject();
		try {
			jsonparams.put("biz", "hospital.getWeek");
			List<NameValuePair> npList=new ArrayList<NameValuePair>();
			BasicNameValuePair bn=new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);
			RequestParams params=new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET, "http://api.site.example:8080/newsapp/api", params, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Holds the ZWBean rows; onSuccess changes the list through getTzlist and then resets or
	 * notifies the adapter. getItemId is just the position.
	 */
	public class TZAdapter extends BaseAdapter{
		private ArrayList<ZWBean> tzlist=new ArrayList<ZWBean>();
		Context context;
		public TZAdapter(Context context) {
			this.context=context;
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
		public View getView( int position, View convertView, ViewGroup parent) {
			// Listeners are attached only when a row is inflated, and rows are reused for other
			// positions, so they read the position from the view tag.
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.old_yiliao_item, null);
				vh.title = (TextView) convertView.findViewById(R.id.title);
				vh.img=(ImageView) convertView.findViewById(R.id.img);
				vh.lookprice=(LinearLayout) convertView.findViewById(R.id.lookprice);
				vh.lookzhinan=(LinearLayout) convertView.findViewById(R.id.lookzhinan);
				vh.t_show1=(TextView) convertView.findViewById(R.id.t_show1);
				vh.t_show2=(TextView) convertView.findViewById(R.id.t_show2);
				vh.t_show1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
				vh.t_show2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
				vh.t_show1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
                         // the row position is kept in the tag, as rows get recycled
                         int pos=(Integer) v.getTag();
                         // The tag lookup keeps repeated taps from stacking a second detail
                         // fragment.
                         if (getSupportFragmentManager().findFragmentByTag("yiLiaoDetailFragment")==null) {
							yiLiaoDetailFragment=new YiLiaoDetailFragment();
							yiLiaoDetailFragment.setMyid(adapter.getTzlist().get(pos).getId());
							yiLiaoDetailFragment.setPic(adapter.getTzlist().get(pos).getPictures());
							yiLiaoDetailFragment.setTitle(adapter.getTzlist().get(pos).getTitlel());
							yiLiaoDetailFragment.setContent(adapter.getTzlist().get(pos).getContent());
							getSupportFragmentManager().beginTransaction().addToBackStack(null)
							.add(android.R.id.content, yiLiaoDetailFragment,"yiLiaoDetailFragment").commit();							 
						}
					}
				});
				vh.t_show2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
                         // select is set before the request goes out, because the reply uses it to
                         // pick the hospital id.
                         select=(Integer) v.getTag();
                         // No week request is sent while a ZJFragment is already showing.
                         if (getSupportFragmentManager().findFragmentByTag("zjFragment")==null) {
                        	 httpreqleft();
 						}
                          
					}
				});
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Set on every bind, so reused rows point at their current position.
			vh.t_show1.setTag(position);
			vh.t_show2.setTag(position);
			// The image URL is a fixed base plus the item's pic value, and BitmapUtils loads it
			// into the row's ImageView.
			String url="http://www.site.example/bmxx/zh/yl/"+tzlist.get(position).getPictures();
			LogUtils.e(url);
			getBitmapUtils().display(vh.img, url);
			
			vh.title.setText(tzlist.get(position).getTitlel());
			return convertView;
		}

	}
	/**
	 * Child views of one row, found once at inflation and kept in the row's tag.
	 */
	class ViewHolder {
		TextView title,
		time;
		LinearLayout lookprice,lookzhinan;
		ImageView img;
		TextView t_show1,
		t_show2;
	}
	@Override
	public void onClick(View v) {
		// backBtn closes the activity.
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.t_show1:
			break;
	
		}
		
	}
}
