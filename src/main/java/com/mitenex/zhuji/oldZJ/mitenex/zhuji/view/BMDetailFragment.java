/*
 * Shows one directory entry's detail screen: a header image, an HTML body in a WebView, and a
 * paged pull-to-refresh list of contact items fetched from the portal API, with two tabs that
 * switch between layout1 and layout2. The caller sets title, content, pic and the three pclass
 * values before the view is created, and onCreateView then renders the body and asks for page 1.
 * httpreq sends a GET carrying the category filter and page number. onSuccess fills the adapter's
 * list, clearing it first when the field pagenum is 1 and advancing pagenum after a non-empty
 * page. Tapping a row opens BMDetailDetailFragment with that item's phone fields.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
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

public class BMDetailFragment extends BaseHttpFragment implements View.OnClickListener{
	ImageView backBtn ;
	TextView  tittle;
	TextView t_1,t_2,t_title,t_time;
	WebView t_content ;
	String pclass,pclass2,pclass3;
	LinearLayout layout1,layout2;
	/**
	 * Next page to request. It starts at 1 and the header refresh sets it back to 1, which is how
	 * onSuccess knows to replace the list instead of appending.
	 */
	private int pagenum = 1;
    /**
     * Page size, sent to the server as limit.
     */
    private int pagecount = 10;
	/**
	 * Item count the server reports for the whole query, overwritten by each response and compared
	 * with the loaded list size to stop paging.
	 */
	int total = 1;
	String title,content,Myid,pic;
	ListView listView;
	PullToRefreshListView pullToRefreshListView;
	TZAdapter adapter ;
	ImageView img_top ;
	BMDetailDetailFragment bmDetailDetailFragment;
	
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getMyid() {
		return Myid;
	}
	public void setMyid(String myid) {
		Myid = myid;
	}
	
	public String getPclass() {
		return pclass;
	}
	public void setPclass(String pclass) {
		this.pclass = pclass;
	}
	public String getPclass2() {
		return pclass2;
	}
	public void setPclass2(String pclass2) {
		this.pclass2 = pclass2;
	}
	
	public String getPclass3() {
		return pclass3;
	}
	public void setPclass3(String pclass3) {
		this.pclass3 = pclass3;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_bm_detail, null, false);
		adapter = new TZAdapter(getActivity());
		init(v);
		img_top= (ImageView) v.findViewById(R.id.img_top) ;
		backBtn = (ImageView)v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		  tittle = (TextView)v.findViewById(R.id.tittle);
		t_1 = (TextView)v.findViewById(R.id.t_1);
		t_2 = (TextView)v.findViewById(R.id.t_2);
		layout1 = (LinearLayout)v.findViewById(R.id.layout1);
		layout2 = (LinearLayout)v.findViewById(R.id.layout2);
		t_1.setTextColor(Color.RED);
		t_2.setTextColor(Color.BLACK);
		t_1.setOnClickListener(this);
		t_2.setOnClickListener(this);
		layout1.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.GONE);
		  tittle.setText(title);
		  t_title = (TextView)v.findViewById(R.id.t_title);
		  t_time = (TextView)v.findViewById(R.id.t_time);
		  t_content = (WebView)v.findViewById(R.id.t_content);
		  // content must be non-null here because showcontent calls replace on it, so setContent
		  // has to run before the view is created.
		  showcontent(content,title);
		  getBitmapUtils().display(img_top, "http://www.portal.example/bmxx/zh/"+pic); 
		  pullToRefreshListView = (PullToRefreshListView)v.findViewById(R.id.tzlistView);
		  
			listView = pullToRefreshListView.getRefreshableView();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The tag lookup stops a quick second tap from stacking another detail
						// fragment while one is already showing.
						if (getFragmentManager().findFragmentByTag("bmDetailDetailFragment") == null) {
							bmDetailDetailFragment = new BMDetailDetailFragment();
							bmDetailDetailFragment.setText1(adapter.getTzlist().get(position).getMobile());
							bmDetailDetailFragment.setText2(adapter.getTzlist().get(position).getTelephone());
							bmDetailDetailFragment.setText3(adapter.getTzlist().get(position).getDh());
							bmDetailDetailFragment.setTitle(adapter.getTzlist().get(position).getTitlel());
							getFragmentManager().beginTransaction().addToBackStack(null)
									.add(android.R.id.content, bmDetailDetailFragment ,"bmDetailDetailFragment")
									.commit();
						}	
					}
				});
			pullToRefreshListView.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
    			@Override
    			public void onRefresh() {
    				// Going back to page 1 makes onSuccess clear the old rows and attach the
    				// adapter again.
    				pagenum = 1;
					httpreq(pagenum);
    			}
			});
    		pullToRefreshListView.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
    			@Override
    			public void onRefresh() {
    				// Asks for the next page without changing the field, so a failed request
    				// leaves pagenum where it was.
    				httpreq(pagenum);
    			}
			});
    		// Initial load. Every response arrives through onSuccess or onFailure.
    		pagenum = 1;
    		httpreq(pagenum);
		return v;
	}
	 /**
	  * The parameter shadows the field. The field pagenum is the next page to load and is advanced
	  * only in onSuccess.
	  */
	 private void httpreq(int pagenum){
			// Only later pages are checked, so a refresh of page 1 always goes out. Example: with
			// total 23 and 10 per page, pages 1 to 3 load 23 rows and pagenum becomes 4, so the
			// next footer pull sees 23 >= 23, shows a toast and ends the refresh without a
			// request.
			if(pagenum>1 && adapter.getTzlist().size()>=total){
				TheUtils.showToast(getActivity(), "没有更多数据");
				pullToRefreshListView.onRefreshComplete();
				return;
			}
			JSONObject jsonparams = new JSONObject();
			JSONObject data = new JSONObject();
			try {
				data.put("pclass", pclass);
				data.put("pclass2", pclass2);
				data.put("pclass3", pclass3);
				data.put("limit", pagecount);
				data.put("limit", pagecount);
				data.put("page", pagenum);
				// biz names the server operation, and the whole JSON object travels as the single
				// query parameter params.
				jsonparams.put("biz", "bmdh.getAllProduct");
				jsonparams.put("data", data);
				List<NameValuePair> npList = new ArrayList<NameValuePair>();
				NameValuePair bn = new BasicNameValuePair("params",	jsonparams.toString());
				npList.add(bn);
				RequestParams params = new RequestParams();
				params.addQueryStringParameter(npList);
				httpReq(true,HttpRequest.HttpMethod.GET,
						"http://api.portal.example:8080/newportal/api", params, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}

	 }

		@Override
		public void onHttpStart() {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo, String result,
				boolean isSuc, int site) {
			// The spinner is stopped before parsing so it also ends when the body is empty or
			// fails to parse.
			pullToRefreshListView.onRefreshComplete();
			if (!StringUtil.isEmpty(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("message");
					// The server message is stored whatever the code is, and only code 0 changes
					// the list.
					MediaCenter.getIns().setMessage(message);
					if (jsonObject.optInt("code") == 0) {
						JSONObject data = jsonObject.optJSONObject("data");
						// This reads the field, which still holds the page that was just requested
						// because it is only incremented further down.
						if (pagenum == 1) {
							adapter.getTzlist().clear();
						}
						total = data.optInt("total");
						JSONArray list = data.optJSONArray("items");
						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							ZWBean bean = new ZWBean();
							bean.setId(jsonH.optString("id"));
							bean.setTitlel(jsonH.optString("mc"));
							bean.setDh(jsonH.optString("dh"));
							bean.setMobile(jsonH.optString("mobile"));
							bean.setTelephone(jsonH.optString("telephone"));
							adapter.getTzlist().add(bean);
						}
						// The first page attaches the adapter. Later pages only notify it, so the
						// list keeps its scroll position.
						if (pagenum == 1)
							listView.setAdapter(adapter);
						else
							adapter.notifyDataSetChanged();

						// An empty page leaves pagenum unchanged, so the next footer pull asks for
						// the same page again.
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
		public void onFailure(HttpException error, String msg) {
			// On failure only the refresh indicator is stopped, and the list and pagenum stay as
			// they were.
			pullToRefreshListView.onRefreshComplete();
		}	
		/**
		 * List adapter over ZWBean items that shows each item's title in one text row.
		 */
		public class TZAdapter extends BaseAdapter {
			Context context;

			public Context getContext() {
				return context;
			}

			public void setContext(Context context) {
				this.context = context;
			}

			private ArrayList<ZWBean> tzlist = new ArrayList<ZWBean>();

			public void setTzlist(ArrayList<ZWBean> tzlist) {
				this.tzlist = tzlist;
			}

			/**
			 * Returns the live list, which the fragment edits directly. After a change the caller
			 * has to call notifyDataSetChanged or setAdapter for the rows to update.
			 */
			public List<ZWBean> getTzlist() {
				return tzlist;
			}

			public TZAdapter(Context context) {
				this.context = context;

			}

			public int getCount() {
				return tzlist.size();
			}

			public Object getItem(int position) {
				return tzlist.get(position);
			}

			/**
			 * The id is just the position, so ids change when rows are cleared and reloaded.
			 */
			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder;
				// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a
				// row is first inflated.
				if (convertView == null) {
					viewHolder = new ViewHolder();

					convertView = LayoutInflater.from(context)
							.inflate(R.layout.old_bmdetail_item, null);
					viewHolder.title = (TextView) convertView
							.findViewById(R.id.title);

					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				viewHolder.title.setText(tzlist.get(position).getTitlel());
				return convertView;
			}
		}

		class ViewHolder {
			TextView title;
		}
		private void showcontent(String string,String name) {
			// The body uses root-relative links, and loadDataWithBaseURL gets a null base, so src
			// and href values starting with /p are prefixed with the portal host. Other relative
			// paths are left as they are.
			String str = string.replace("src=\"/p", "src=\"" + "http://www.portal.example/"
					+ "p");
			str = str.replace("href=\"/p", "href=\"" + "http://www.portal.example/"
					+ "p");
			t_content.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
			// These settings are applied after the load call, on the same WebView.
			t_content.getSettings().setJavaScriptEnabled(false);
			t_content.getSettings().setAllowFileAccess(false);
			t_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			t_content.requestFocus();
			t_title.setText(name);
		}
		@Override
		public void onClick(View v) {
			// t_1 and t_2 act as tabs: the selected one turns red and shows its layout, and the
			// other turns black and hides its layout.
			if(v.getId()==R.id.t_1){
				t_1.setTextColor(Color.RED);
				t_2.setTextColor(Color.BLACK);
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.GONE);
			}else if(v.getId()==R.id.t_2){
				t_1.setTextColor(Color.BLACK);
				t_2.setTextColor(Color.RED);
				layout1.setVisibility(View.GONE);
				layout2.setVisibility(View.VISIBLE);
			}else if(v.getId()==R.id.backBtn){
				// The fragment was added with addToBackStack, so popping removes it and shows the
				// screen below.
				getFragmentManager().popBackStack();
			}
		}
}
