/*
 * Shows the government-affairs home page: six entry tiles, a back button and a pull-to-refresh
 * list of notices fetched from the portal API. Every request goes through httpReq with a request
 * code, and onSuccess branches on that code to tell the responses apart. The department and tender
 * tiles start chains of requests: each response's handler issues the next request, and the last
 * one opens a fragment. The other tiles open their fragments directly. The notice list and its
 * adapter are rebuilt each time the notice request returns.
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
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.LeibieEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ZWBean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ZjBean;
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
 * 政务页
 * 
 */
public class Homepage_zhengwu_view extends BaseHttpActivity implements View.OnClickListener{

	ImageView backBtn;
	TextView tittle;
	/**
	 * Six tiles; onClick maps item1–item4 to fragments, item5 to the tender chain and item6 to the
	 * department chain.
	 */
	LinearLayout item1,item2,item3,item4,item5,item6;
	ListView listView;
	TZAdapter adapter;
	PullToRefreshListView pullToRefreshListView;
	// 分页
	private int pagenum = 1;
	/**
	 * Sent as "limit" and "page" by httpreq; both stay at their initial values here, so every load
	 * asks for page 1 with up to 10 notices.
	 */
	private int pagecount = 10;
	/**
	 * These only hold the most recently created fragment. Duplicates are avoided by looking each
	 * fragment up by its tag, not by checking these fields.
	 */
	TongzhiFragment tongzhiFragment;
	BanzhenFragment banzhenFragment;
	ChuankouFragment chuankouFragment;
	PaiMaiFragment paiMaiFragment;
	BMFragment bmFragment;
	TBFragment tbFragment;
	TZDetailFragment detailFragment;
	/**
	 * Department subcategories: cleared by the code 1 handler and filled by the code 2 handler.
	 * BMFragment receives a copy, so refilling this list later does not change a fragment already
	 * shown.
	 */
	ArrayList<ZjBean> bmleibieList = new ArrayList<ZjBean>();
	/**
	 * Three-level tender category tree. Only element 0, and its first child, get their child lists
	 * filled by the code 6 and 7 handlers.
	 */
	ArrayList<LeibieEntity> tbleibieList = new ArrayList<LeibieEntity>();
	/**
	 * Parent class id taken from the code 1 response. It is sent with the code 2 request and later
	 * handed to BMFragment as its Fclassid.
	 */
	String id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_zehnfu);
		init(this);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle = (TextView) findViewById(R.id.tittle);
		tittle.setText("政务");
		item1 = (LinearLayout) findViewById(R.id.item1);
		item2 = (LinearLayout) findViewById(R.id.item2);
		item3 = (LinearLayout) findViewById(R.id.item3);
		item4 = (LinearLayout) findViewById(R.id.item4);
		item5 = (LinearLayout) findViewById(R.id.item5);
		item6 = (LinearLayout) findViewById(R.id.item6);

		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
		item4.setOnClickListener(this);
		item5.setOnClickListener(this);
		item6.setOnClickListener(this);
		
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.tzlistView);
		listView = pullToRefreshListView.getRefreshableView();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The tag lookup means repeated taps while a detail is open do not stack a second
				// detail fragment.
				if (getSupportFragmentManager().findFragmentByTag(
						"detailFragment") == null) {
					detailFragment = new TZDetailFragment();
					// The row position indexes straight into the adapter's current list to find
					// the notice id shown in detail.
					detailFragment.setMyid(adapter.getLeibies().get(position)
							.getId());
					// The fragment is added over android.R.id.content, covering the whole page.
					// Putting it on the back stack lets Back remove it and return here.
					getSupportFragmentManager().beginTransaction()
							.addToBackStack(null)
							.add(android.R.id.content, detailFragment, "detailFragment")
							.commit();
				}
			}

		});
		
		// Pulling down reissues the same page-1 notice request. The else-branch of onSuccess, or
		// onFailure, ends the refresh animation.
		pullToRefreshListView.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {

			@Override
			public void onRefresh() {

				httpreq();
			}
		});

		httpreq();

	}
	
	/**
	 * Builds the notice-list query, for example
	 * {"biz":"tzgg.getAllTzgg","data":{"limit":10,"page":1}}, and sends it as request code 0,
	 * which onSuccess handles in its final else-branch.
	 */
	private void httpreq() {

		JSONObject jsonparams = new JSONObject();

		JSONObject data = new JSONObject();		

		try {
			data.put("limit", pagecount);
			data.put("page", pagenum);
			jsonparams.put("biz", "tzgg.getAllTzgg");
			jsonparams.put("data", data);

			// The whole JSON envelope travels as the single "params" query-string value of a GET,
			// the same pattern every request method here uses.
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			// The last argument is the request code that onSuccess later branches on.
			httpReq(true, HttpRequest.HttpMethod.GET,
					"http://portal.example:8080/portal/api", params, 0);
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onHttpStart() {
		
		
	}

	/**
	 * tag carries the response text, parsed as JSON with code, message and data.items. Codes 1→2
	 * form the department chain and 5→6→7 the tender chain. Any other code is treated as the
	 * notice list.
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag,
			boolean isMore, int requestCode) {
		if (requestCode == 1) {
			if (!StringUtil.isEmpty(tag)) {
				try {
					JSONObject jsonObject = new JSONObject(tag);

					String message = jsonObject.optString("message");

					// The server message is stored before code is checked, so it is recorded even
					// for error responses.
					MediaCenter.getIns().setMessage(message);

					if (jsonObject.optInt("code") == 0) {

						bmleibieList.clear();

						JSONArray list = jsonObject.optJSONObject(
								"data").optJSONArray("items");
						
						// Reset first, so an empty items array leaves id empty and the chain stops
						// at the check below.
						id = "";

						// 只取第一条的 id
						for (int i = 0; i < list.length(); i++) {
							// The loop exits on its first pass, so only items[0].id is used, as
							// the parent for the code 2 request.
							id = list.optJSONObject(i).optString("id");
							break;

						}

						if (!StringUtil.isEmpty(id)) {
							httpreqleft(id);
						}

					}
				} catch (JSONException e) {
					LogManager.getIns()
							.info("carList() e", e.toString());
				}
			}

		} else if (requestCode == 2) {// bm连带的具体分类

			if (!StringUtil.isEmpty(tag)) {
				try {
					JSONObject jsonObject = new JSONObject(tag);

					String message = jsonObject.optString("message");

					MediaCenter.getIns().setMessage(message);

					if (jsonObject.optInt("code") == 0) {

						bmleibieList.clear();

						JSONArray list = jsonObject.optJSONObject(
								"data").optJSONArray("items");

						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							ZjBean house = new ZjBean();
							house.setId(jsonH.optString("id"));
							house.setName(jsonH.optString("classname"));
							bmleibieList.add(house);
						}

					}

					// The fragment opens only when at least one subcategory arrived. With a
					// non-zero code, the list stays empty, because code 1 and this branch both
					// cleared it.
					if (bmleibieList != null && bmleibieList.size() > 0
							&& getSupportFragmentManager().findFragmentByTag("bmFragment") == null) {

						bmFragment = new BMFragment();

						// The fragment gets a snapshot copy and the parent id saved from the code
						// 1 step.
						bmFragment.setLeibieList(new ArrayList<ZjBean>(bmleibieList));
						bmFragment.setFclassid(id);		
						getSupportFragmentManager().beginTransaction().addToBackStack(null)
						.add(android.R.id.content, bmFragment, "bmFragment").commit();
					}

				} catch (JSONException e) {
					LogManager.getIns()
							.info("carList() e", e.toString());
				}
			}

		} else if (requestCode == 5) {// 招投标左边第一层
			// The first tender level refills tbleibieList from scratch. Only the first category's
			// children are requested next, so the page opens with the first branch expanded.
			if (!StringUtil.isEmpty(tag)) {
				try {
					JSONObject jsonObject = new JSONObject(tag);

					String message = jsonObject.optString("message");

					MediaCenter.getIns().setMessage(message);

					if (jsonObject.optInt("code") == 0) {

						tbleibieList.clear();

						JSONArray list = jsonObject.optJSONObject(
								"data").optJSONArray("items");

						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							LeibieEntity house = new LeibieEntity();
							house.setId(jsonH.optString("id"));
							house.setName(jsonH.optString("classname"));
							tbleibieList.add(house);
						}

						if (tbleibieList.size() > 0) {

							httpreqTbleft2(tbleibieList.get(0).getId());

						}

					}

				} catch (JSONException e) {
					LogManager.getIns()
							.info("carList() e", e.toString());
				}
			}

		} else if (requestCode == 6) {// 招投标左边第二层

			if (!StringUtil.isEmpty(tag)) {
				try {
					JSONObject jsonObject = new JSONObject(tag);

					String message = jsonObject.optString("message");

					MediaCenter.getIns().setMessage(message);

					if (jsonObject.optInt("code") == 0) {

						// Assumes element 0 exists, which holds when the code 6 request came from
						// the code 5 handler, since that handler only sends it for a non-empty
						// list.
						tbleibieList.get(0).getArrayList().clear();

						JSONArray list = jsonObject.optJSONObject(
								"data").optJSONArray("items");

						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							LeibieEntity house = new LeibieEntity();
							house.setId(jsonH.optString("id"));
							house.setName(jsonH.optString("classname"));
							tbleibieList.get(0).getArrayList().add(house);
						}

						if (tbleibieList.get(0).getArrayList().size() > 0) {

							// Both levels' ids are needed for the third-level query: the first
							// top-level id and its first child's id.
							httpreqTbleft3(tbleibieList.get(0).getId(),
									tbleibieList.get(0).getArrayList().get(0).getId());

						}

					}

				} catch (JSONException e) {
					LogManager.getIns()
							.info("carList() e", e.toString());
				}
			}

		} else if (requestCode == 7) { // 第三层数据到齐后打开招投标页面

			if (!StringUtil.isEmpty(tag)) {
				try {
					JSONObject jsonObject = new JSONObject(tag);

					String message = jsonObject.optString("message");

					MediaCenter.getIns().setMessage(message);

					if (jsonObject.optInt("code") == 0) {

						// Fills the grandchildren of the first child of the first category,
						// completing the path the previous two steps followed.
						tbleibieList.get(0).getArrayList().get(0).getArrayList()
								.clear();

						JSONArray list = jsonObject.optJSONObject(
								"data").optJSONArray("items");

						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							LeibieEntity house = new LeibieEntity();
							house.setId(jsonH.optString("id"));
							house.setName(jsonH.optString("classname"));
							tbleibieList.get(0).getArrayList().get(0).getArrayList()
									.add(house);
						}

						if (getSupportFragmentManager().findFragmentByTag(
								"tbFragment") == null) {
							tbFragment = new TBFragment();
							// Unlike the department path, the live list is passed, not a copy, so
							// a later tender reload rewrites the same objects the fragment holds.
							tbFragment.setLeibieList(tbleibieList);
							getSupportFragmentManager().beginTransaction()
									.addToBackStack(null)
									.add(android.R.id.content, tbFragment, "tbFragment")
									.commit();
						}

					}

				} catch (JSONException e) {
					LogManager.getIns()
							.info("carList() e", e.toString());
				}
			}

		}  else {// 第一次加载

			// Reached for request code 0. The refresh state ends first, whatever the response
			// holds.
			pullToRefreshListView.onRefreshComplete();
			ArrayList<ZWBean> arrayList = new ArrayList<ZWBean>();
			if (!StringUtil.isEmpty(tag)) {
				try {
					JSONObject jsonObject = new JSONObject(tag);

					String message = jsonObject.optString("message");

					MediaCenter.getIns().setMessage(message);

					if (jsonObject.optInt("code") == 0) {


						JSONArray list = jsonObject.optJSONObject(
								"data").optJSONArray("items");

						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							ZWBean house = new ZWBean();
							house.setId(jsonH.optString("id"));
							house.setTitlel(jsonH.optString("title"));
							house.setXtsj(jsonH.optString("xtsj"));
							
							arrayList.add(house);
						}

					}

				} catch (JSONException e) {
					LogManager.getIns()
							.info("carList() e", e.toString());
				}
			}
			// A new adapter replaces the old one every time. On empty text or a non-zero code the
			// list shows no rows.
			adapter = new TZAdapter(this, arrayList);
			listView.setAdapter(adapter);
		

		}

	}

	/**
	 * No request code is given here, so any failed request, including those in the tile chains,
	 * just ends the pull-to-refresh state.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		
		pullToRefreshListView.onRefreshComplete();
		
	}

	/**
	 * Items 1–4 open a fragment at once, each guarded by its tag. Items 5 and 6 only send a
	 * request, and their fragment appears after the last response in the chain.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.backBtn)
		{
			finish();
		}else if(v.getId() == R.id.item1)
		{
			
			if (getSupportFragmentManager().findFragmentByTag("tongzhiFragment") == null) {
				tongzhiFragment = new TongzhiFragment();
				getSupportFragmentManager().beginTransaction().addToBackStack(null)
						.add(android.R.id.content, tongzhiFragment, "tongzhiFragment").commit();
			}
			
		}else if(v.getId() == R.id.item2)
		{
			
			if (getSupportFragmentManager().findFragmentByTag("banzhenFragment") == null) {
				banzhenFragment = new BanzhenFragment();
				getSupportFragmentManager().beginTransaction().addToBackStack(null)
						.add(android.R.id.content, banzhenFragment, "banzhenFragment").commit();
			}
			
		}else if(v.getId() == R.id.item3)
		{
			
			if (getSupportFragmentManager().findFragmentByTag("chuankouFragment") == null) {
				chuankouFragment = new ChuankouFragment();
				getSupportFragmentManager().beginTransaction().addToBackStack(null)
						.add(android.R.id.content, chuankouFragment, "chuankouFragment").commit();
			}
			
		}else if(v.getId() == R.id.item4)
		{
			
			if (getSupportFragmentManager().findFragmentByTag("paiMaiFragment") == null) {
				paiMaiFragment = new PaiMaiFragment();
				getSupportFragmentManager().beginTransaction().addToBackStack(null)
						.add(android.R.id.content, paiMaiFragment, "paiMaiFragment").commit();
			}
			
		}else if(v.getId() == R.id.item5)
		{
			//招投标
			httpreqTbleft();
			
		}else if(v.getId() == R.id.item6)
		{
			httpreqleft1();
			
		}	
		
	}
	
	/**
	 * Third tender level for parent Fclassid and second-level sclassid; the response comes back as
	 * code 7.
	 */
	private void httpreqTbleft3(String Fclassid, String sclassid) {

		JSONObject jsonparams = new JSONObject();

		JSONObject data = new JSONObject();		

		try {
			data.put("Fclassid", Fclassid);
			data.put("sclassid", sclassid);
			jsonparams.put("biz", "zb.getAllNewClzesTwo");
			jsonparams.put("data", data);

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET,
					"http://portal.example:8080/portal/api", params, 7);
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Second tender level for one top-level id; the response comes back as code 6, whose handler
	 * requests the third level.
	 */
	private void httpreqTbleft2(String Fclassid) {

		JSONObject jsonparams = new JSONObject();

		JSONObject data = new JSONObject();		

		try {
			data.put("Fclassid", Fclassid);

			jsonparams.put("biz", "zb.getAllNewClzes");
			jsonparams.put("data", data);

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET,
					"http://portal.example:8080/portal/api", params, 6);
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Top tender level, sent with an empty data object; the response comes back as code 5.
	 */
	private void httpreqTbleft() {

		JSONObject jsonparams = new JSONObject();

		JSONObject data = new JSONObject();		

		try {
			jsonparams.put("biz", "zb.getAllNewClz");
			jsonparams.put("data", data);

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET,
					"http://portal.example:8080/portal/api", params, 5);
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}
	
	/**
	 * Department subcategories under the given parent id; code 2, whose handler opens BMFragment.
	 */
	private void httpreqleft(String id) {

		JSONObject jsonparams = new JSONObject();

		JSONObject data = new JSONObject();		

		try {
			data.put("Fclassid", id);

			jsonparams.put("biz", "bmdh.getAllNewClzes");
			jsonparams.put("data", data);

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET,
					"http://portal.example:8080/portal/api", params, 2);
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Top department level. The envelope has no "data" key, unlike the other requests; the
	 * response comes back as code 1.
	 */
	private void httpreqleft1() {

		JSONObject jsonparams = new JSONObject();

		try {

			jsonparams.put("biz", "bmdh.getAllNewClz");

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET,
					"http://portal.example:8080/portal/api", params, 1);
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}
	
	/**
	 * Adapter for the notice rows. The item click handler reads its list through getLeibies to map
	 * a row position to a notice id.
	 */
	public class TZAdapter extends BaseAdapter {
		private List<ZWBean> tzlist = new ArrayList<ZWBean>();
		Context context;

		public TZAdapter(Context context, List<ZWBean> lists) {
			this.context = context;
			// Keeps the caller's list itself, not a copy.
			this.tzlist = lists;
		}

		public List<ZWBean> getLeibies() {
			return tzlist;
		}

		public void setLeibies(List<ZWBean> leibies) {
			this.tzlist = leibies;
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
			// Row ids are just positions; the notice id is read from the list instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are inflated only when no recycled view is offered. Otherwise the cached
			// ViewHolder skips the findViewById calls.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.old_tz_item, null);
				vh.title = (TextView) convertView.findViewById(R.id.title);
				vh.time = (TextView) convertView.findViewById(R.id.time);				
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			vh.title.setText(tzlist.get(position).getTitlel());
			// 只显示日期部分
			String xtsj = tzlist.get(position).getXtsj();
			// Keeps the first 10 characters: a 19-character value is cut to its first 10, and
			// anything of 10 or fewer is shown whole.
			vh.time.setText(xtsj.length() > 10 ? xtsj.substring(0, 10) : xtsj);

			return convertView;
		}

	}
	 /**
	  * Caches a row's two TextViews in the view's tag so a recycled row can be refilled directly.
	  */
	 class ViewHolder
	   {
			TextView title,time;
	   }

}
