/*
 * Shows videos by category. At start it requests the category list (request type 1) into a
 * pull-to-refresh list. Tapping a category requests that category's videos page by page (type 0)
 * and shows them in a two-column pull-to-refresh grid, hiding the list. Both requests go through
 * the inherited httpReq, and onSuccess branches on the type tag. The fields pagenum, total, lbid
 * and titless carry state from request building to response handling. Tapping a video opens a
 * VedioPingFragment over the content on the back stack; back returns to the list.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.LeibieTextAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.LeibieEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.VideoBeam;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshGridView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Homepage_shiping_view extends BaseHttpActivity
		implements
			View.OnClickListener {
	/**
	 * Despite its name, this is the ListView that holds the categories; each category response
	 * gives it a new adapter.
	 */
	ListView gridView2;
	GridView gridView;
	/**
	 * Next page to request: set back to 1 on a category tap or a grid header refresh, and raised
	 * in onSuccess only after a page that held items.
	 */
	private int pagenum = 1;
	private int pagecount = 10;
	ImageView backBtn;
	TextView tittle;
	TZAdapter adapter;
	PullToRefreshGridView pullToRefreshGridView;
	PullToRefreshListView pullToRefreshGridView2;
	VedioPingFragment vedioPingFragment;
	/**
	 * Category id sent by grid refreshes and footer loads; it keeps this initial value until a
	 * category is tapped.
	 */
	String lbid="23";
	String titless;
	/**
	 * Item count from the last video response; httpreq checks it only for pages after the first.
	 */
	int total=1;
	@Override
	public void onBackPressed() {
		// A hidden category list means a category's videos are showing, so back returns to the
		// list instead of leaving. An open video fragment is popped first.
		if(getSupportFragmentManager().getBackStackEntryCount()==0 && pullToRefreshGridView2.getVisibility()==View.GONE){
			pullToRefreshGridView2.setVisibility(View.VISIBLE);
			tittle.setText("暨阳视频");
		}else{
			super.onBackPressed();
		}
	}
	YiLiaoDetailFragment yiLiaoDetailFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.old_shiping);
		adapter = new TZAdapter(this);

		init(this);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);

		
		tittle = (TextView) findViewById(R.id.tittle);
		tittle.setText("暨阳视频");
		pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.tzlistView);
		pullToRefreshGridView2 = (PullToRefreshListView) findViewById(R.id.tzlistView2);
		gridView = this.pullToRefreshGridView.getRefreshableView();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tag lookup stops a second player fragment being stacked if the grid is
				// tapped while one is already open.
				if (getSupportFragmentManager().findFragmentByTag("vedioPingFragment") == null) {
					vedioPingFragment = new VedioPingFragment();
					vedioPingFragment.setClassid(adapter.getTzlist().get(arg2).getId());
					String path=adapter.getTzlist().get(arg2).getMovie();
					vedioPingFragment.setPath(path);
					vedioPingFragment.setBeam(adapter.getTzlist().get(arg2));
					vedioPingFragment.setPic(adapter.getTzlist().get(arg2).getImage());
					vedioPingFragment.setTitle(adapter.getTzlist().get(arg2).getTitle());
					getSupportFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content,vedioPingFragment,
						"vedioPingFragment").commit();
				}
			}
			
		});
		gridView2 = this.pullToRefreshGridView2.getRefreshableView();
		// Video grid uses two columns; the category view is a plain one-column list.
		gridView.setNumColumns(2);
		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Id and name come from the current LeibieTextAdapter at the tapped row; titless
				// only reaches the title bar once the video response succeeds.
				lbid=	((LeibieTextAdapter)gridView2.getAdapter()).getLeibies().get(position).getId();
				titless=	((LeibieTextAdapter)gridView2.getAdapter()).getLeibies().get(position).getName();
				// Page 1 makes onSuccess clear the previous category's videos instead of appending
				// to them.
				pagenum=1;
				httpreq(pagenum, lbid);
			}
			
		});
		// Pulling the category list reloads only the categories, not the videos.
		pullToRefreshGridView2.setOnHeaderRefreshListener(new Hander());
		//下拉刷新上拉加载更多
		pullToRefreshGridView.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {

			@Override
			public void onRefresh() {
				pagenum = 1;
				httpreq(pagenum, lbid);// 加载数据
			}

		});

		pullToRefreshGridView.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {

			@Override
			public void onRefresh() {
				// pagenum already points at the next page after a successful load
				httpreq(pagenum, lbid);// 加载数据
			}

		});
		// Only categories load at start; the grid stays empty until a category is tapped.
		httpreqleibie();
	}

	class Hander	implements PullToRefreshBase.OnHeaderRefreshListener{

		@Override
		public void onRefresh() {
			httpreqleibie();
		}

		
	}
	/**
	 * Sends one query parameter "params" holding the JSON {"biz":"sjk.getAllSjkClz"}; tag 1 routes
	 * the reply to the category branch of onSuccess.
	 */
	private void httpreqleibie(){
		JSONObject jsonparams = new JSONObject();

		try {
			jsonparams.put("biz", "sjk.getAllSjkClz");

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);

			this.httpReq(true, HttpRequest.HttpMethod.GET,
					"http://api.example:8080/portal/api", params, 1);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * For later pages, stops when the adapter already has total items. Example: total 23,
	 * pagecount 10; after pages 1 to 3 the list holds 23 and pagenum is 4, so the next footer pull
	 * shows the toast, ends the spinner and sends nothing.
	 */
	private void httpreq(int pagenum2, String makeId) {
		if(pagenum2>1){
			if(adapter.getTzlist().size()>=total){
				TheUtils.showToast(this, "没有更多数据");
				pullToRefreshGridView.onRefreshComplete();
				return ;
			}
		}
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("lbid", makeId);
			data.put("limit", pagecount);
			data.put("page", pagenum2);
			// Builds {"biz":"sjk.getAllSjks","data":{"lbid","limit","page"}}, so limit is always
			// pagecount.
			jsonparams.put("biz", "sjk.getAllSjks");
			jsonparams.put("data", data);

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);

			// Tag 0 routes the reply to the video branch of onSuccess.
			this.httpReq(true, HttpRequest.HttpMethod.GET,
					"http://api.example:8080/portal/api", params, 0);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onHttpStart() {

	}

	/**
	 * Holds the row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		ImageView img;
		TextView title;
		TextView time;
		LinearLayout lookzhinan, lookprice;
		TextView t_num;
	}

	public class TZAdapter extends BaseAdapter {
		Context context;
		/**
		 * onSuccess clears and appends to this list in place through getTzlist; setTzlist swaps in
		 * another list.
		 */
		private ArrayList<VideoBeam> tzlist = new ArrayList<VideoBeam>();

		public TZAdapter(Context context) {
			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		public void setTzlist(ArrayList<VideoBeam> tzlist) {
			this.tzlist = tzlist;
		}

		public List<VideoBeam> getTzlist() {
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
			// Row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;

			// Inflates and looks up child views only for a new row; a recycled row brings its
			// holder in the tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.old_shiping_item, null);
				
				vh.title = (TextView) convertView.findViewById(R.id.title);
				
				vh.img = (ImageView) convertView.findViewById(R.id.img);
				vh.t_num = (TextView) convertView.findViewById(R.id.t_num);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			// Image URL is a fixed host prefix plus the item's image field, loaded through the
			// base class's getBitmapUtils.
			getBitmapUtils().display(vh.img,	"http://tv.example/"+tzlist.get(position).getImage());
			vh.title.setText(tzlist.get(position).getTitle());
			vh.t_num.setText("点击次数："+tzlist.get(position).getCount());
			
			return convertView;
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result,
			boolean resultType, int type) {
		// Tag 1 is the category reply; every other tag is treated as a video page.
		if (type == 1) {
			// Ends the list's refresh spinner before parsing, so it stops even when the reply is
			// empty or code is not 0.
			pullToRefreshGridView2
					.onRefreshComplete();
			if (!StringUtil.isEmpty(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("message");
					ArrayList<LeibieEntity> arrayList = new ArrayList<LeibieEntity>();
					int code = jsonObject.optInt("code");
					// Only code 0 is parsed; any other code leaves the current categories on
					// screen.
					if (code == 0) {
						JSONObject data=jsonObject.optJSONObject("data");
						JSONArray list = data.optJSONArray("items");
						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							LeibieEntity house = new LeibieEntity();
							house.setId(jsonH.optString("id"));
							house.setName(jsonH.optString("lb"));
							arrayList.add(house);
						}
						// A new adapter each time replaces, rather than merges with, the earlier
						// categories.
						gridView2.setAdapter(new LeibieTextAdapter(this, arrayList));
					}
				} catch (JSONException e) {
					LogManager.getIns().info("carList() e", e.toString());
				}
			}
		} else {


			pullToRefreshGridView.onRefreshComplete();
			if (!StringUtil.isEmpty(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("message");
					MediaCenter.getIns().setMessage(message);
					int code = jsonObject.optInt("code");
					if (code == 0) {
						// A successful video reply switches the screen: hides the category list
						// and shows the chosen category's name.
						pullToRefreshGridView2.setVisibility(View.GONE);
						tittle.setText(titless);
						JSONObject data=jsonObject.optJSONObject("data");
						// On page 1 the old items are dropped, so a new category or a header
						// refresh replaces the grid's contents.
						if(pagenum==1){
							adapter.getTzlist().clear();
						}
						total=data.optInt("total");
						JSONArray list = data.optJSONArray("items");
						
						
						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							VideoBeam house = new VideoBeam();
							house.setId(jsonH.optString("id"));
							house.setAuthor(jsonH.optString("author"));
							house.setTitle(jsonH.optString("title"));
							house.setCount(jsonH.optString("count"));
							house.setImage((jsonH.optString("image")));
							house.setLbid(jsonH.optString("lbid"));
							house.setMovie((jsonH.optString("movie")));
							house.setNr((jsonH.optString("nr")));
							house.setSh(jsonH.optString("sh"));
							house.setXtsj(jsonH.optString("xtsj"));
							adapter.getTzlist().add(house);
						}
						// Page 1 binds the adapter to the grid; later pages only notify it of the
						// appended items.
						if (pagenum == 1) {
							this.gridView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// An empty page leaves pagenum unchanged, so the next footer pull asks for
						// the same page again.
						if(list.length()>0){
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
		// The failure callback has no request type, so both spinners are ended.
		pullToRefreshGridView.onRefreshComplete();
		pullToRefreshGridView2.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.backBtn) {
			// Same list-restoring step as onBackPressed, but without checking for an open
			// fragment.
			if(pullToRefreshGridView2.getVisibility()==View.GONE){
				pullToRefreshGridView2.setVisibility(View.VISIBLE);
				tittle.setText("暨阳视频");
			}else{
				finish();
			}
		} else if (v.getId() == R.id.t_show1) {

		} else if (v.getId() == R.id.t_show2) {
		}
	}

}
