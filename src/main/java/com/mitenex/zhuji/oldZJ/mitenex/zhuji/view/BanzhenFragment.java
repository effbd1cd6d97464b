/*
 * Fetches the list of categories once, when the view is created, and shows them in a three-column
 * grid. Tapping a category opens a BanZhenContentFragment for it. httpreq sends a GET whose
 * "params" value only names the biz "bmnews.getBmClazz". onSuccess turns each item's id and
 * classname into a ZWBean and replaces the adapter. A tap passes the category name as title and
 * the id as classid, which the content fragment uses for its paged request.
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
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ZWBean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BanzhenFragment extends BaseHttpFragment implements View.OnClickListener {

	int total = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.old_banz, null, false);
		// Placeholder with an empty list. It is not attached to the grid, and onSuccess replaces
		// it rather than filling it.
		adapter = new TZAdapter(getActivity(), new ArrayList<ZWBean>());
		init(v);
		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		tittle = (TextView) v.findViewById(R.id.tittle);
		tittle.setText("政务公开");
		listView = (GridView) v.findViewById(R.id.tzlistView);
		listView.setNumColumns(3);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tag check keeps repeated taps from stacking several content fragments.
				if (getFragmentManager().findFragmentByTag(
						"banZhenContentFragment") == null) {
					banZhenContentFragment = new BanZhenContentFragment();
					banZhenContentFragment.setTitle(adapter.getLeibies()
							.get(arg2).getTitlel());
					banZhenContentFragment.setClassid(adapter.getLeibies()
							.get(arg2).getId());
					getFragmentManager().beginTransaction()
							.addToBackStack(null)
							.add(android.R.id.content, banZhenContentFragment,"banZhenContentFragment")
							.commit();
				}
			}
		});
		httpreq();
		return v;
	}

	/**
	 * No data object is added; the request carries only the biz name.
	 */
	private void httpreq() {
		JSONObject jsonparams = new JSONObject();
		try {
			jsonparams.put("biz", "bmnews.getBmClazz");
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET, "http://portal.example:8080/newsapp/api", params, 0);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0, String result,
			boolean success, int action) {
		// tz starts empty and the adapter is replaced below on every reply. An empty reply, a
		// non-zero code or a parse error therefore leaves the grid with no items.
		ArrayList<ZWBean> tz = new ArrayList<ZWBean>();
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				MediaCenter.getIns().setMessage(message);
				if (jsonObject.optInt("code") == 0) {
					JSONObject data = jsonObject.optJSONObject("data");
					JSONArray list = data.optJSONArray("items");
					for (int i = 0; i < list.length(); i++) {
						JSONObject jsonH = list.optJSONObject(i);
						ZWBean house = new ZWBean();
						house.setId(jsonH.optString("id"));
						// The category name goes into the title field, which getView and the click
						// handler both read.
						house.setTitlel(jsonH.optString("classname"));
						tz.add(house);
					}

				}
			} catch (JSONException e) {
				LogManager.getIns().info("carList() e", e.toString());
			}
		}
		// The click handler reads the adapter field, so after this assignment taps index into the
		// newly loaded list.
		adapter = new TZAdapter(getActivity(), tz);
		listView.setAdapter(adapter);
	}

	/**
	 * On failure no adapter is set, so before the first success the grid shows nothing.
	 */
	@Override
	public void onFailure(HttpException arg0, String arg1) {
	}

	ImageView backBtn;
	TextView tittle;
	GridView listView;
	TZAdapter adapter;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backBtn:

			getFragmentManager().popBackStack();

			break;
		}
	}

	/**
	 * Holds the list passed to its constructor by reference; getLeibies returns that same list.
	 */
	public class TZAdapter extends BaseAdapter {
		private List<ZWBean> tzlist=new ArrayList<ZWBean>();
		Context context;

		public TZAdapter(Context context, List<ZWBean> lists) {
			this.context = context;
			tzlist=lists;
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
			return position;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder vh;
			// New rows are inflated only when none is recycled; the title view is cached in the
			// tag.
			if (arg1 == null) {
				vh = new ViewHolder();
				arg1 = LayoutInflater.from(context).inflate(
						R.layout.old_bz_item, null);

				vh.title = (TextView) arg1.findViewById(R.id.title);

				arg1.setTag(vh);
			} else {

				vh = (ViewHolder) arg1.getTag();
			}

			vh.title.setText(tzlist.get(arg0).getTitlel());
			return arg1;
		}

	}

	BanZhenContentFragment banZhenContentFragment;

	class ViewHolder {
		TextView title;
	}

}
