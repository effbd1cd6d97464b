/*
 * Shows a paged list of items from the zb.getAllNews call and lets the user narrow it through a
 * three-level category picker. leibieList holds the category tree: its entries are the first
 * level, each entry's getArrayList is the second level shown in listViewLeft, and each of those
 * holds the third level shown in listViewRight, with item1, item2 and item3 indexing into these
 * levels. Every request goes through httpReq with a code that onSuccess dispatches on: 0 for a
 * list page, 6 for second-level categories and 7 for third-level ones. pclass, pclass2 and pclass3
 * keep the current filter so refresh and load-more reuse it, while pagenum and total drive paging.
 * leibieList is filled only by setLeibieList, so it must be set before the tabs are tapped,
 * because the tabs read entries 0 and 1 directly.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.graphics.Color;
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
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.TextAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.LeibieEntity;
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
 * 标讯 
 */
public class TBFragment extends BaseHttpFragment implements View.OnClickListener {
    String title;
   String classid;
	PullToRefreshListView pullToRefreshListView;
	ListView listView;

	ListView listViewLeft;
	ListView listViewRight;
	LinearLayout layout_select;
	ImageView backBtn;
	TextView tittle;
	TextView t_1;
	TextView t_2;
	TextView t_3;

	/**
	 * Reassigned for each opened detail; the tag lookup in the list click listener decides whether
	 * a detail is already showing, not this field.
	 */
	TBDetailFragment tbDetailFragment;
	TZAdapter	adapter;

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


    public ArrayList<LeibieEntity> getLeibieList() {
		return leibieList;
	}

	/**
	 * Replaces the whole category tree; onSuccess later changes the nested lists of the list set
	 * here in place, so the caller's objects see those changes.
	 */
	public void setLeibieList(ArrayList<LeibieEntity> leibieList) {
		this.leibieList = leibieList;
	}
	/**
	 * Requests the third-level categories under first-level id Fclassid and second-level id
	 * sclassid. The code 7 reply fills leibieList at item1/item2, so both indexes must still point
	 * at this pair when it returns.
	 */
	private void httpreqTbleft3(String Fclassid,String sclassid) {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("Fclassid", Fclassid);
			data.put("sclassid", sclassid );
			jsonparams.put("biz", "zb.getAllNewClzesTwo");
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			// The whole JSON envelope, the biz name plus the data object, travels as one
			// query-string value named params, the same shape every request here uses.
			BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET,"http://api.example:8080/app/api",params, 7);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v= inflater.inflate(R.layout.old_tb, null, false);
		// Created before any request, so httpreq can read its list size for the paging check.
		adapter=new TZAdapter(getActivity());
		init(v);
		
		backBtn=(ImageView) v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);	
		
		tittle=(TextView) v.findViewById(R.id.tittle);
		tittle.setText("招投标信息");
		
		
		t_1=(TextView) v.findViewById(R.id.t_1);
		t_2=(TextView) v.findViewById(R.id.t_2);
		t_3=(TextView) v.findViewById(R.id.t_3);
		// t_1 starts highlighted; onClick moves the red colour to whichever tab is tapped.
		t_1.setTextColor(Color.RED);
		t_2.setTextColor(Color.BLACK);
		t_3.setTextColor(Color.BLACK);
		t_1.setOnClickListener(this);
		t_2.setOnClickListener(this);
		t_3.setOnClickListener(this);
		
		pullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.tzlistView);
		layout_select=(LinearLayout) v.findViewById(R.id.layout_select);
		layout_select.setOnClickListener(this);
		// The picker starts hidden; only the t_1 and t_2 tabs show it, and every httpreq call
		// hides it again.
		layout_select.setVisibility(View.GONE);
		
		
		// Item clicks and the adapter go on the inner ListView, while the refresh callbacks go on
		// the wrapper.
		listView = pullToRefreshListView.getRefreshableView();
		
		listViewLeft=(ListView) v.findViewById(R.id.listViewLeft);
		listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 // Stores the chosen second-level index and highlights it; performItemClick from
				 // onClick and from the code 6 reply also lands here, with a null view.
				 item2 =position;
			  ((TextAdapter)listViewLeft.getAdapter()).setSelect(item2);
				// Third-level children are fetched per second-level entry. If some are already
				// cached they are shown, otherwise the server is asked and the code 7 reply fills
				// the cache and shows them. An entry whose server list is empty is fetched again
				// on each tap.
				if(	leibieList.get(item1).getArrayList().get(item2).getArrayList().size()>0)
				{
					updataRigthList();
				}else
				{
					httpreqTbleft3(leibieList.get(item1).getId(), leibieList.get(item1).getArrayList().get(item2).getId());
				}
			
			}
			
			
		});
		listViewRight=(ListView) v.findViewById(R.id.listViewRight);
		 
		listViewRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Picking a third-level entry applies all three ids as the filter and restarts
				// from page 1; httpreq also hides the picker.
				item3 =position;
		
				pagenum =1;
				pclass=leibieList.get(item1).getId();
				pclass2=leibieList.get(item1).getArrayList().get(item2).getId();
				pclass3=leibieList.get(item1).getArrayList().get(item2). getArrayList().get(item3).getId();
				
				httpreq(pagenum,pclass,pclass2,pclass3);
			}
		});
	
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tag check stops a second detail fragment from being stacked when a row is
				// tapped again while one is already added.
				if(getFragmentManager().findFragmentByTag("tbDetailFragment")==null)
				{
					tbDetailFragment =new TBDetailFragment();
					tbDetailFragment.setMyid(adapter.getTzlist().get(position).getId());
					tbDetailFragment.setTitle	(adapter.getTzlist().get(position).getTitlel());
					tbDetailFragment.setContent	(adapter.getTzlist().get(position).getContent());
					// Added over android.R.id.content with a back-stack entry, so popping the
					// stack returns to this list as it was.
					getFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content,tbDetailFragment,"tbDetailFragment").commit();
				}
			
			}
			
			
		});
		
		// 设置刷新监听器
		pullToRefreshListView.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
			@Override
			public void onRefresh() {

				// Pull-down resets the field to page 1 with the current filter; onSuccess drops
				// the old rows when the page-1 reply arrives.
				pagenum =1;
				httpreq(pagenum,pclass,pclass2,pclass3);

			}
		});
		// 设置加载 更多监听器
		pullToRefreshListView.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Load-more asks for the page after the last one that returned items, since
				// onSuccess advances pagenum only when a page is non-empty.
				httpreq(pagenum,pclass,pclass2,pclass3);
				
			}
		});
	
		// The first load has no category filter, so all three ids are empty.
		pagenum =1;
		pclass="";
		pclass2="";
		pclass3="";
		
		httpreq(pagenum,"","","");
		
		return v;
	}
	private void updataRigthList() {
		
		// Rebuilds the right list from the cached third level of the selected first-level and
		// second-level entries.
		TextAdapter adapter1=new TextAdapter(getActivity(),leibieList.get(item1).getArrayList().get(item2).getArrayList());
		
		listViewRight.setAdapter(adapter1);
		
	}

	/**
	 * The parameter pagenum shadows the field, and callers pass the field. Example with pagecount
	 * 10 and total 25: pages 1, 2 and 3 load 10, 10 and 5 rows and pagenum reaches 4. The next
	 * load-more sees 25 >= 25, shows the toast and sends no request.
	 */
	private void httpreq(int pagenum,String pclass,String pclass2,String pclass3) {
		
		layout_select.setVisibility(View.GONE);
		// Page 1 always goes through, so refresh still works after the list is complete; total
		// starts at 1 and the first reply replaces it.
		if(pagenum>1&&adapter.getTzlist().size()>=total)
		{
			TheUtils.showToast(getActivity(), "没有更多数据");
			pullToRefreshListView.onRefreshComplete();
			return;
		}
			
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("limit", pagecount);
			data.put("page", pagenum);
			jsonparams.put("biz", "zb.getAllNews");
			data.put("pclass", pclass);
			data.put("pclass2", pclass2);
			data.put("pclass3", pclass3);
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET,"http://api.example:8080/app/api",params, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpStart() {

		
	}

	int total =1;
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result, boolean fromCache, int code) {
		// Code 0 is a list page. The refresh is completed first, so the spinner stops even when
		// the reply is empty, cannot be parsed or carries a non-zero server code.
		if(code==0){
			pullToRefreshListView.onRefreshComplete();
			if (!StringUtil.isEmpty(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("message");
					// The server message is stored in MediaCenter whatever its code.
					MediaCenter.getIns().setMessage(message);
					if (jsonObject.optInt("code") == 0) {
						JSONObject data = jsonObject.optJSONObject("data");
						// The field still holds the page that was requested, because it only
						// advances below, so 1 here means a first load or a refresh and the old
						// rows are dropped.
						if (pagenum == 1) {
							adapter.getTzlist().clear();
						}
						// total is the server's count across all pages; httpreq compares the row
						// count against it to stop paging.
						total=data.optInt("total");
						JSONArray list = data.optJSONArray("items");
						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							ZWBean house=new ZWBean();
							house.setId(jsonH.optString("id"));
							house.setTitlel(jsonH.optString("title"));
							house.setContent(jsonH.optString("content"));
							adapter.getTzlist().add(house);
						}
						
						// Setting the adapter again on page 1 puts the list back at the top; later
						// pages only notify, so the scroll position stays.
						if(pagenum==1){
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// An empty page leaves pagenum unchanged, so the next load-more asks for
						// the same page again.
						if (list.length() > 0) {
							pagenum++;
						}
						return;
					}
				} catch (JSONException e) {
					LogManager.getIns().info("carList() e", e.toString());
				}
			}	
		}else if(code==7){//按二级查询
			if (!StringUtil.isEmpty(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("message");
					MediaCenter.getIns().setMessage(message);
					if (jsonObject.optInt("code") == 0) {
						// The reply replaces the cached third level under item1/item2 in place,
						// then the right list is redrawn from it.
						leibieList.get(item1).getArrayList().get(item2).getArrayList().clear();
						JSONArray list = jsonObject.optJSONObject("data").optJSONArray("items");
						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							LeibieEntity house=new LeibieEntity();
							house.setId(jsonH.optString("id"));
							house.setName(jsonH.optString("classname"));
							leibieList.get(item1).getArrayList().get(item2).getArrayList().add(house);
						}
						
						updataRigthList();
						return;
					}
				} catch (JSONException e) {
					LogManager.getIns().info("carList() e", e.toString());
				}
			}	
		}else if(code==6)//按一级查询
		{
			
			if (!StringUtil.isEmpty(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("message");
					MediaCenter.getIns().setMessage(message);
					if (jsonObject.optInt("code") == 0) {
						
						// Replaces, in place, the second level of the current first-level entry.
						leibieList.get(item1).getArrayList().clear();
						JSONArray list = jsonObject.optJSONObject("data").optJSONArray("items");
						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							LeibieEntity house=new LeibieEntity();
							house.setId(jsonH.optString("id"));
							house.setName(jsonH.optString("classname"));
							leibieList.get(item1).getArrayList().add(house);
						}
					}
					// Outside the code check, the left list is rebuilt from whatever is cached and
					// item2 is clicked in code, which runs the left listener to fill the right
					// side.
					TextAdapter adapter1=new TextAdapter(getActivity(),leibieList.get(item1).getArrayList());
					listViewLeft.setAdapter(adapter1);
					listViewLeft.performItemClick(null,item2, 0);	
					
				} catch (JSONException e) {
					LogManager.getIns().info("carList() e", e.toString());
				}
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
		// Only ends the spinner; the rows and paging state stay unchanged, so the same page can be
		// tried again.
		pullToRefreshListView.onRefreshComplete();
	}
	int item1;
	int item2;
	int item3;
	 String pclass;
	 String pclass2;
	 String pclass3;
	 /**
	  * Next page to request, starting at 1; onSuccess advances it only after a non-empty page.
	  */
	 private int pagenum = 1;
	  /**
	   * Page size, sent as limit.
	   */
	  private int pagecount = 10;
	 ArrayList<LeibieEntity> leibieList =new ArrayList<LeibieEntity>();
	@Override
	public void onClick(View v) {
		
		if(v.getId()==R.id.backBtn)
		{
			 getFragmentManager().popBackStack();
		}else if(v.getId()==R.id.t_1)
		{
			
			
			// The first tab resets the picker to first-level entry 0 and shows its cached second
			// and third levels without a request, so that entry and its first child must already
			// exist.
			item1 =0;
			item2=0;
			item3=0;
			layout_select.setVisibility(View.VISIBLE);
			t_1.setTextColor(Color.RED);
    		t_2.setTextColor(Color.BLACK);
    		t_3.setTextColor(Color.BLACK);
			
			TextAdapter adapter=new TextAdapter(getActivity(),leibieList.get(0).getArrayList());
			listViewLeft.setAdapter(adapter);
			TextAdapter adapter1=new TextAdapter(getActivity(),leibieList.get(0).getArrayList().get(0).getArrayList());
			listViewRight.setAdapter(adapter1);
		}else if(v.getId()==R.id.t_2)
		{
			item1=1;
			item2=0;
			item3=0;
			layout_select.setVisibility(View.VISIBLE);
			 t_1.setTextColor(Color.BLACK);
    		 t_2.setTextColor(Color.RED);
    		 t_3.setTextColor(Color.BLACK);

 			// The second level of entry 1 is loaded the first time; later opens reuse the cache
 			// and click index item2, which is 0, to fill the right list.
 			if(leibieList.get(1).getArrayList().size()>0)
			{
 				
				TextAdapter adapter=new TextAdapter(getActivity(),leibieList.get(1).getArrayList());
				listViewLeft.setAdapter(adapter);
				listViewLeft.performItemClick(null, item2, 0);
			}else
			{
				httpreqTbleft2(leibieList.get(1).getId());
			}
		}else if(v.getId()==R.id.t_3)
		{
			// The third tab filters by first-level entry 1 alone, with no second-level or
			// third-level id, and closes the picker.
			item1=1;
			layout_select.setVisibility(View.GONE);
			t_1.setTextColor(Color.BLACK);
    		t_2.setTextColor(Color.BLACK);
    		t_3.setTextColor(Color.RED);
    		pclass=leibieList.get(item1).getId();
			pclass2="";
			pclass3="";
			pagenum =1;
			httpreq(pagenum,pclass,"","");
		}
		else if(v.getId()==R.id.layout_select)
		{
			// Tapping the picker's container closes it without changing the filter.
			layout_select.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Requests the second-level categories under Fclassid. The code 6 reply fills leibieList at
	 * item1, so item1 must match the entry whose id is passed, which onClick ensures by setting it
	 * to 1 first.
	 */
	private void httpreqTbleft2(String Fclassid) {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("Fclassid", Fclassid);
			jsonparams.put("biz", "zb.getAllNewClzes");
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET,"http://api.example:8080/app/api",params, 6);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Backs the main list with ZWBean rows. httpreq and onSuccess reach its list through getTzlist
	 * and change it directly, then setAdapter or notifyDataSetChanged refresh the view.
	 */
	public  class TZAdapter extends BaseAdapter {
		private ArrayList<ZWBean>	tzlist=new ArrayList<ZWBean>();
		Context context;
		public Context getContext() {
			return context;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		public void setTzlist(ArrayList<ZWBean> tzlist) {
			this.tzlist = tzlist;
		}

		public TZAdapter(Context context) {
			this.context = context;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are recycled: a view is inflated only when none is offered, and its holder
			// rides along in the view's tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.old_tb_item, null);
				vh.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			vh.title.setText(tzlist.get(position).getTitlel());
			
			return convertView;
		}
	}
	class ViewHolder {
		TextView title;
		TextView time;
		LinearLayout lookzhinan;
		LinearLayout lookprice;
		
	}
}
