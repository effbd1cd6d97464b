/*
 * Shows one video's details with a play area and a paged, pull-to-refresh list of its comments,
 * and lets the user add a comment. The caller must set beam, pic, path, classid and title before
 * the view is created, because onCreateView reads them at once. Paging follows one scheme: pagenum
 * names the next page, onSuccess clears the list on page 1 and advances pagenum after a non-empty
 * page, and total stops further footer requests. A successful add in AddvedioPingFragment reloads
 * page 1 through a callback.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.S4News;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.VideoBeam;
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

public class VedioPingFragment extends BaseHttpFragment implements View.OnClickListener{
	ImageView backBtn;
	TextView tittle;
		PullToRefreshListView pullToRefreshListView;
		ListView listView;
		TZAdapter adapter;
		private int pagenum=1;
		/**
		 * Fifteen comments are requested per page.
		 */
		private int pagecount = 15;
		 int total=1;
		 TextView t_a,t_b,t_c;
		AddvedioPingFragment addvedioPingFragment;
		Button rightBtn;
		/**
		 * Sent to the server as "newid" and passed to the add-comment screen, so both refer to the
		 * same video.
		 */
		String classid;
		String title;
		RelativeLayout play;
		/**
		 * Read in onCreateView for the author, time and content, so setBeam must be called before
		 * the view is created.
		 */
		VideoBeam beam ;
		/**
		 * File name appended to the image host to form the play area's background image.
		 */
		String pic;
		/**
		 * Appended to the video host when the play area is tapped.
		 */
		String path;
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	    	
	        View v = inflater.inflate(R.layout.old_vedioping, null, false);
	        
	        play = (RelativeLayout) v.findViewById(R.id.play);
	        // The image is loaded into the play area itself. pic is read at this moment, so a
	        // later setPic does not change this view.
	        getBitmapUtils().display(play, "http://video.example//"+pic);
	        play.setOnClickListener(this);
	        // The play area is half as tall as the window is wide: a 1080-pixel-wide window gives
	        // a height of 540.
	        int heght=TheUtils.getWindowWidth(getActivity())*1/2;
	        play.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,heght));
	             
	        adapter=new TZAdapter(getActivity());
	        init(v);
	        t_a = (TextView) v.findViewById(R.id.t_a);
	        t_b = (TextView) v.findViewById(R.id.t_b);
	        t_c = (TextView) v.findViewById(R.id.t_c);
	        t_a.setText(beam.getAuthor());
	        t_b.setText(beam.getXtsj());
	        // Html.fromHtml turns the HTML content into styled text, and toString drops the
	        // styling so only plain text is shown.
	        t_c.setText(Html.fromHtml(beam.getNr()).toString());
	        backBtn = (ImageView) v.findViewById(R.id.backBtn);
	        rightBtn=(Button)v.findViewById(R.id.rightBtn);
	        rightBtn.setVisibility(View.VISIBLE);
	        rightBtn.setOnClickListener(this);
	        rightBtn.setText("添加评论");
			backBtn.setOnClickListener(this);
			tittle = (TextView) v.findViewById(R.id.tittle);
			tittle.setText(title);
			pullToRefreshListView= (PullToRefreshListView) v.findViewById(R.id.tzlistView);
			listView=pullToRefreshListView.getRefreshableView();
			pullToRefreshListView.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
				@Override
				public void onRefresh() {
					pagenum=1;
					httpreq(pagenum);
				}
			});
			pullToRefreshListView.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
				@Override
				public void onRefresh() {
					// A footer pull uses pagenum as it stands, because onSuccess has already moved
					// it past the last page loaded.
					httpreq(pagenum);
				}
			});
			pagenum=1;
			httpreq(pagenum);
	        return v;
	    }
	    public String getClassid() {
			return classid;
		}
		public void setClassid(String classid) {
			this.classid = classid;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	    private void httpreq(int pagenum) {
	    	// Uses the same stop rule as the notice list. With total 20 and 15 per page, pages 1
	    	// and 2 give 15 and 20 rows, so page 3 is refused here.
	    	if(pagenum>1&&adapter.getTzlist().size()>=total){
  				TheUtils.showToast(getActivity(), "没有更多数据");
  				pullToRefreshListView.onRefreshComplete();
  			}else{
  			JSONObject jsonparams = new JSONObject();
			JSONObject data = new JSONObject();
			try {
				data.put("limit", pagecount);
				data.put("page", pagenum);
				// classid selects which video's comments come back. JSONObject.put with a null
				// value removes the key, so the request then has no newid.
				data.put("newid",classid);
				jsonparams.put("biz", "tvly.getAllTvly");
				jsonparams.put("data", data);
				List<NameValuePair> npList = new ArrayList<NameValuePair>();
				BasicNameValuePair bn;
				bn = new BasicNameValuePair("params",
						jsonparams.toString());
				npList.add(bn);
				RequestParams params = new RequestParams();
				params.addQueryStringParameter(npList);
				httpReq(true, HttpRequest.HttpMethod.GET, "http://service.example:8080/news/api", params, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
  			}
	}
	    
		@Override
		public void onHttpStart() {
			
		}

		@Override
		public void onSuccess(ResponseInfo<String> response, String result,
				boolean fromCache,int code) {
			// The indicator is closed before parsing so it stops in every outcome.
			pullToRefreshListView.onRefreshComplete();
			boolean empty = StringUtil.isEmpty(result);
			try {
				if (!empty) {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("message");
					MediaCenter.getIns().setMessage(message);
					int code1 = jsonObject.optInt("code");
					if (code1 == 0) {
						JSONObject data = jsonObject.optJSONObject("data");
						// A first-page reply, including the reload after adding a comment,
						// replaces the list rather than appending to it.
						if(pagenum==1){
							adapter.getTzlist().clear();
						}
						 total=data.optInt("total");
						JSONArray list = data.optJSONArray("items");
						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonH = list.optJSONObject(i);
							S4News name = new S4News();
							// The comment text "nr" goes into the S4News title and the commenter
							// "name" into its classname. getView reads them back from those same
							// fields.
							name.setTitle(jsonH.optString("nr"));
							name.setClassname(jsonH.optString("name"));
							adapter.getTzlist().add(name);
						}
						// The adapter is set again on page 1 so the list rebuilds from the cleared
						// data. Later pages only announce the appended rows.
						if(pagenum==1){
							listView.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
						// pagenum advances only when rows arrived, so an empty page is asked for
						// again on the next footer pull.
						if(list.length()>0) pagenum++;
					}
				}
			} catch (JSONException e) {
				LogManager.getIns().info("carList() e", e.toString());
			}
		}

		@Override
		public void onFailure(HttpException error, String message) {
			// pagenum is left as it was, so the next pull retries the same page.
			pullToRefreshListView.onRefreshComplete();
		}
		public String getPic() {
			return pic;
		}
		public VideoBeam getBeam() {
			return beam;
		}
		public void setBeam(VideoBeam beam) {
			this.beam = beam;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.backBtn){
				getFragmentManager().popBackStack();
			}else if (v.getId() == R.id.play) {
				// The video is handed to an external player as video/mp4. startActivity throws
				// ActivityNotFoundException if no app can handle the intent, and then nothing opens.
				Uri uri = Uri.parse("http://video.example/"+path);
		        Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setDataAndType(uri, "video/mp4");
		        try {
		        	startActivity(intent);
		        } catch (ActivityNotFoundException e) {
		        	LogManager.getIns().info("play e", e.toString());
		        }
			}else if(v.getId()==R.id.rightBtn){
				// The tag check avoids opening a second add-comment screen while one is already on
				// the back stack.
				if(getFragmentManager().findFragmentByTag("addvedioPingFragment")==null){
					addvedioPingFragment=new AddvedioPingFragment();
					addvedioPingFragment.setCallback(new AddvedioPingFragment.Callback() {
						@Override
						public void onsucc() {
							// Resetting to page 1 makes onSuccess clear the list and rebuild it,
							// so the new comment shows without duplicating the earlier rows.
							pagenum=1;
							httpreq(pagenum);
						}
					});
					addvedioPingFragment.setClassid(classid);
					getFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, addvedioPingFragment, "addvedioPingFragment").commit();
				}
			}
		}
		class ViewHolder {
			TextView t_classname;
			TextView t_title;
			TextView t_dt;

		}
		/**
		 * Holds the comments in an ArrayList that onSuccess fills directly through getTzlist;
		 * getCount follows that list's size.
		 */
		public class TZAdapter extends BaseAdapter {
			Context context;
			private ArrayList<S4News> tzlist;
			public TZAdapter(Context context) {
				super();
				tzlist=new ArrayList<S4News>();
				this.context=context;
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
				final ViewHolder vh;
				// A row is inflated only when there is no view to recycle, and its text views are
				// cached in a ViewHolder tag for reuse.
				if (convertView == null) {
					vh = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(
							R.layout.old_s4dt_item22, null);
				vh.t_classname = (TextView) convertView
						.findViewById(R.id.t_classname);
				vh.t_title = (TextView) convertView
						.findViewById(R.id.t_title);
				vh.t_dt = (TextView) convertView
						.findViewById(R.id.t_dt);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// The commenter's name is shown followed by a full-width colon, and the comment text
			// goes in the next view.
			vh.t_classname.setText(tzlist.get(position).getClassname()+"：");
			vh.t_title.setText(tzlist.get(position).getTitle());
				return convertView;
			}
		}
}
