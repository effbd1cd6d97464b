/*
 * Shows a two-column grid of products with pictures, fetched page by page from a JSON API, and
 * opens a picture detail fragment when a cell is tapped. onCreateView wires listeners and loads
 * page 1. The header pull resets pagenum to 1, the footer pull requests the current pagenum, and
 * httpreq stops paging once the adapter holds total items. onSuccess turns each item into a
 * CarBean and clears the adapter list only on page 1. A tap turns the whole loaded list into
 * ImageEntity objects, so the detail view gets every picture along with the tapped position.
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
import com.mitenex.zhuji.oldZJ.cpm.simpletouchimageview.ImageEntity;
import com.mitenex.zhuji.oldZJ.cpm.simpletouchimageview.LPPictureDetailFragment;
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

public class ZSPictureFragment extends BaseHttpFragment implements
		View.OnClickListener {

	// next page to request; advanced after each non-empty page
	private int pagenum = 1;
	/**
	 * Page size sent as limit; with total 25, pages 1 to 3 bring 10, 10 and 5 items.
	 */
	private int pagecount = 10;
	LPPictureDetailFragment cardDetailFragment;
	ImageView backBtn;
	TextView tittle;
	PullToRefreshGridView pullToRefreshListView;
	GridView listView;
	TZAdapter adapter;
	String classid;
	/**
	 * Item count from the latest successful reply; httpreq compares it with the list size before
	 * asking for page 2 or later.
	 */
	int total = 1;
	/**
	 * userid and cid go out with every request, so set them before the view is created; cid is
	 * also handed to the detail fragment.
	 */
	String userid;
	String cid;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	/**
	 * Copies only each bean's pic into a new ImageEntity and keeps list order, so index i of the
	 * result matches adapter position i.
	 */
	private List<ImageEntity> getList(List<CarBean> tzlist) {

		List<ImageEntity> mImageList = new ArrayList<ImageEntity>();
		for (CarBean s : tzlist) {
			ImageEntity en = new ImageEntity();
			en.setImgPic(s.getPic());
			mImageList.add(en);
		}
		return mImageList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_lppicture, null, false);
		adapter = new TZAdapter(getActivity());

		init(v);

		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle = (TextView) v.findViewById(R.id.tittle);
		tittle.setText("产品及相关介绍");

		pullToRefreshListView = (PullToRefreshGridView) v
				.findViewById(R.id.tzlistView);
		listView = pullToRefreshListView.getRefreshableView();
		// Two columns; the grid is the refreshable view inside the pull-to-refresh wrapper.
		listView.setNumColumns(2);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The tag lookup stops a second tap from adding another detail fragment while one
				// is shown.
				if (getFragmentManager().findFragmentByTag(
						"cardDetailFragment") == null) {
					cardDetailFragment = new LPPictureDetailFragment();
					// Position and the full picture list let the detail view start at the tapped
					// picture; with 20 items loaded, a tap on the fifth gives index 4 of a
					// 20-entry list.
					cardDetailFragment.setmPosition(position);
					List<ImageEntity> mImageList = getList(adapter.getTzlist());
					cardDetailFragment.setmImageList(mImageList);
					cardDetailFragment.setCid(cid);
					cardDetailFragment.setCarBean(adapter.getTzlist().get(
							position));

					// Placed over the activity content and put on the back stack, so back returns
					// to the grid.
					getFragmentManager()
							.beginTransaction()
							.addToBackStack(null)
							.add(android.R.id.content, cardDetailFragment,
									"cardDetailFragment").commit();
				}

			}
		});
		pullToRefreshListView
				.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
					@Override
					public void onRefresh() {
						// Back to 1 so onSuccess replaces the list instead of appending to it.
						pagenum = 1;
						httpreq(pagenum);
					}
				});
		pullToRefreshListView
				.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
					@Override
					public void onRefresh() {
						// Requests the page after the last non-empty one; httpreq refuses it once
						// total items are held.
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

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Builds one page request and passes it to the base class httpReq; every caller passes the
	 * pagenum field.
	 */
	private void httpreq(int pagenum) {
		// Pages above 1 go out only while fewer than total items are loaded; with total 25 and 25
		// loaded, page 4 gets a toast and the footer spinner stops.
		if (pagenum > 1) {
			if (adapter.getTzlist().size() < total) {

			} else {
				TheUtils.showToast(getActivity(), "没有更多数据");
				pullToRefreshListView.onRefreshComplete();
				return;
			}
		}
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {

			// The JSON {biz, data:{limit, page, userid, classid, cid}} travels as the single
			// params query value, and classid is always sent empty here.
			data.put("limit", pagecount);
			data.put("page", pagenum);
			data.put("userid", userid);
			data.put("classid", "");
			data.put("cid", cid);

			jsonparams.put("biz", "jzproduct.getAllJzproduct");
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<>();

			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();

			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET,
					"http://news-api.example:8080/app/api", params, 0);

		} catch (JSONException e) {
			// If the JSON cannot be built, no request goes out.
			e.printStackTrace();
		}

	}

	@Override
	public void onHttpStart() {

	}

	@Override
	public void onSuccess(ResponseInfo<String> response, String result,
			boolean flag, int arg2) {

		// Stops the pull animation before parsing, whatever the outcome.
		pullToRefreshListView.onRefreshComplete();
		boolean b = StringUtil.isEmpty(result);
		JSONObject jsonObject;
		JSONObject jsonH;
		try {
			if (!b) {
				jsonObject = new JSONObject(result);
				String pass = jsonObject.optString("message");
				// The message is stored in MediaCenter for every parsed reply, success or not.
				MediaCenter.getIns().setMessage(pass);
				int success = jsonObject.optInt("code");
				// Any code but 0 leaves the list and pagenum as they were.
				if (success == 0) {
					JSONObject data = jsonObject.optJSONObject("data");
					// Reads the field pagenum: page 1 replaces the grid's items, and later pages
					// append.
					if (pagenum == 1) {
						adapter.getTzlist().clear();
					}
					total = data.optInt("total");
					JSONArray list = data.optJSONArray("items");
					CarBean name;
					for (int i = 0; i < list.length(); i++) {
						jsonH = list.optJSONObject(i);
						name = new CarBean();
						name.setPic(jsonH.optString("pic"));
						name.setId(jsonH.optString("id"));
						// productname is kept in the comp field, which getView shows as the
						// caption.
						name.setComp(jsonH.optString("productname"));
						adapter.getTzlist().add(name);
					}
					if (pagenum == 1) {
						// On page 1 the adapter is set again, which redraws the grid from the top;
						// later pages only notify the change.
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					// An empty page keeps pagenum, so the next footer pull repeats that page.
					if (list.length() > 0) {
						pagenum++;

					}
				}
			}
		} catch (JSONException e) {
			// A parse error is only logged; items added before it remain.
			LogManager.getIns().info("carList() e", e.toString());
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failure only ends the refresh and leaves the list and pagenum, so the same page can be
		// retried.
		pullToRefreshListView.onRefreshComplete();

	}

	/**
	 * Grid adapter over an in-memory CarBean list that onSuccess, getList and the click handler
	 * reach directly through getTzlist.
	 */
	public class TZAdapter extends BaseAdapter {

		Context context;
		private ArrayList<CarBean> tzlist = new ArrayList<CarBean>();

		public TZAdapter(Context context) {
			super();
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
			// The position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Cells are inflated once and reused; the ViewHolder in the tag keeps the looked-up
			// views.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.old_zspicture_item, null);
				vh.img = (ImageView) convertView.findViewById(R.id.img);
				vh.t_title = (TextView) convertView.findViewById(R.id.t_title);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.t_title.setText(tzlist.get(position).getComp());

			// The image address is a fixed base plus the bean's pic value, loaded through
			// getBitmapUtils from the base fragment.
			getBitmapUtils().display(
					vh.img,
					"http://images.example/manger/"
							+ tzlist.get(position).getPic());
			return convertView;
		}

	}

	class ViewHolder {
		TextView t_title;
		ImageView img;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; it pops the top entry of the back stack.
		switch (v.getId()) {
		case R.id.backBtn:
			getFragmentManager().popBackStack();
			break;

		}
	}
}
