/*
 * Shows one company's detail page from a Zsbean, then runs a chain of HTTP requests. The request
 * code given when each request is sent selects its branch in onSuccess. Creating the view fills
 * the text fields from the bean and asks for the first page of comments (code 2). That reply fills
 * the comment list and then asks for up to three products (code 0), whose pictures showCars places
 * in three fixed image slots. Enter in the comment box posts a guest comment (code 3). Taps on the
 * images, the "more" links or a comment row add a picture or comment fragment over the activity's
 * content, tagged so only one of each is added at a time.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.CarBean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.LeibieEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.S4News;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.Zsbean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZSDetailFragment extends BaseHttpFragment implements View.OnClickListener {

	ArrayList<LeibieEntity> leibi = new ArrayList<LeibieEntity>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_zs_detail, null, false);
		init(v);
		t_more_car = (TextView) v.findViewById(R.id.t_more_car);
		t_more_ping = (TextView) v.findViewById(R.id.t_more_ping);// 留言

		t_news = (TextView) v.findViewById(R.id.t_news);

		t_more_car.setOnClickListener(this);
		t_more_ping.setOnClickListener(this);

		pingedit = (EditText) v.findViewById(R.id.pingedit);
		// On the key-down event, an empty box shows a warning toast and leaves the event
		// unconsumed, while non-empty text is sent and the event consumed. On the matching key-up,
		// the event is consumed only if text is still in the box. Keys other than Enter always
		// return false.
		pingedit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					if (event.getAction() != KeyEvent.ACTION_DOWN) {
						flag = pingedit.getText().length() > 0;
						break;
					}
					String pcontent = pingedit.getText().toString();
					if (pcontent == null || "".equals(pcontent)) {
						Toast.makeText(getActivity(), "评论内容不能为空！", Toast.LENGTH_SHORT).show();
						break;
					}
					// The box is cleared only when the server answers with code 0 in onSuccess, so
					// until then the text stays in the box.
					httpreqGetaddPin(pingedit.getText().toString());
					flag = true;
					break;
				}
				return flag;
			}
		});

		// adapter2 backs the comment list in listview2. It must exist before the code 2 reply
		// arrives, because onSuccess clears and fills its list directly.
		adapter = new TZAdapter(getActivity());
		adapter2 = new TZAdapter2(getActivity());

		listview2 = (ListView) v.findViewById(R.id.listview2);

		// Any comment row opens the full comment fragment for this company, keyed by the bean id.
		// The tag lookup stops repeated taps from adding a second copy while one is present.
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (getFragmentManager().findFragmentByTag("zsPingFragment") == null) {
					zsPingFragment = new ZSPingFragment();
					zsPingFragment.setClassid(lpbean.getId());
					getFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, zsPingFragment, "zsPingFragment").commit();
				}
			}
		});

		backBtn = (ImageView) v.findViewById(R.id.backBtn);
		img_top = (ImageView) v.findViewById(R.id.img_top);
		backBtn.setOnClickListener(this);

		img_car1 = (ImageView) v.findViewById(R.id.img_car1);
		img_car2 = (ImageView) v.findViewById(R.id.img_car2);
		img_car3 = (ImageView) v.findViewById(R.id.img_car3);

		t_tittle = (TextView) v.findViewById(R.id.tittle);
		t_more_time = (TextView) v.findViewById(R.id.t_more_time);
		t_more_time = (TextView) v.findViewById(R.id.t_more_time);
		// Every field below is read straight from lpbean, so the bean must already be set.
		t_tittle.setText(lpbean.getCompanyname());

		t_address = (TextView) v.findViewById(R.id.t_address);
		t_con = (TextView) v.findViewById(R.id.t_con);
		t_tel = (TextView) v.findViewById(R.id.t_tel);
		t_cz = (TextView) v.findViewById(R.id.t_cz);
		t_yb = (TextView) v.findViewById(R.id.t_yb);
		t_email = (TextView) v.findViewById(R.id.t_email);
		t_http = (TextView) v.findViewById(R.id.t_http);
		t_lpinto = (TextView) v.findViewById(R.id.t_intr);

		t_address.setText(lpbean.getAddress());
		t_con.setText(lpbean.getLinkman());
		t_tel.setText(lpbean.getTelephone());
		t_cz.setText(lpbean.getFax());
		t_yb.setText(lpbean.getPost());
		t_email.setText(lpbean.getEmail());
		t_http.setText(lpbean.getHttp());
		// Product and content hold HTML and are turned into styled text by Html.fromHtml; the
		// contact fields above are shown as plain strings.
		t_lpinto.setText(Html.fromHtml(lpbean.getProduct()));
		t_news.setText(Html.fromHtml(lpbean.getContent()));

		// Starts the request chain: the comment reply handled as code 2 in onSuccess in turn sends
		// the product request.
		httpreqGetPin();// 获取评论

		return v;
	}

	/**
	 * Asks for the first page of this company's products with a limit of 3, matching the three
	 * image slots that showCars fills. userid carries the bean id and classid is left empty. The
	 * JSON payload is serialised into a single query parameter named params, and the reply comes
	 * back with request code 0.
	 */
	private void httpreqGetHouseAll() {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("userid", lpbean.getId());
			data.put("classid", "");
			data.put("limit", 3);
			data.put("page", 1);

			jsonparams.put("biz", "jzproduct.getAllJzproduct");
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			NameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET, "http://api.site.example:8080/app/api", params, 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The company being shown; every request builder and click handler reads its id.
	 */
	Zsbean lpbean;
	ImageView backBtn;

	ImageView img_car1, img_car2, img_car3;

	TextView t_news;

	TextView t_more_car, t_more_time, t_more_ping;

	TextView t_tittle, t_address, t_con, t_tel, t_cz, t_yb, t_email, t_http, t_lpinto;

	ListView listview2;

	ImageView img_top;
	EditText pingedit;

	ZSNewsDetailFragment lpNewsDetailFragment;

	public Zsbean getLpbean() {
		return lpbean;
	}

	/**
	 * Must be called before the view is created, because onCreateView reads the bean at once and
	 * would throw a NullPointerException on a null bean.
	 */
	public void setZSbean(Zsbean lpbean2) {
		this.lpbean = lpbean2;
	}

	/**
	 * Posts s as a comment on this company under a fixed guest name, with empty type and phone
	 * fields. It is sent through httpReqGet with the name-value list itself, and the reply comes
	 * back as request code 3.
	 */
	private void httpreqGetaddPin(String s) {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("classid", lpbean.getId());
			data.put("ly", s);
			data.put("lytype", "");
			data.put("tel", "");
			data.put("lyuser", "游客");

			jsonparams.put("biz", "jzly.addJzly");
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			NameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReqGet(true, "http://api.site.example:8080/app/api", npList, 3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for the first page of at most 10 comments on this company, with classid set to the bean
	 * id; the reply comes back as request code 2.
	 */
	private void httpreqGetPin() {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("classid", lpbean.getId());
			data.put("limit", 10);
			data.put("page", 1);
			jsonparams.put("biz", "jzly.getAllJzly");
			jsonparams.put("data", data);
			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			NameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			httpReq(true, HttpRequest.HttpMethod.GET, "http://api.site.example:8080/app/api", params, 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpStart() {

	}

	/**
	 * List adapter over S4News rows that shows the category in brackets, the title and a bracketed
	 * slice of the date. setTzlist replaces the backing list, while getTzlist returns the live
	 * list so callers can change it in place.
	 */
	public class TZAdapter extends BaseAdapter {

		private ArrayList<S4News> tzlist = new ArrayList<S4News>();
		Context context;

		public TZAdapter(Context mContext) {
			this.context = mContext;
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

		/**
		 * A recycled row brings its ViewHolder in its tag, so findViewById runs only when a row is
		 * first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();

				convertView = LayoutInflater.from(context).inflate(R.layout.old_s4dt_item, null);
				vh.t_classname = (TextView) convertView.findViewById(R.id.t_classname);
				vh.t_title = (TextView) convertView.findViewById(R.id.t_title);
				vh.t_dt = (TextView) convertView.findViewById(R.id.t_dt);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.t_classname.setText("[" + tzlist.get(position).getClassname() + "]");
			vh.t_title.setText(tzlist.get(position).getTitle());
			// getDt must be at least 10 characters long, or substring throws
			// StringIndexOutOfBoundsException. Characters 5 to 9 are shown in brackets.
			vh.t_dt.setText("[" + tzlist.get(position).getDt().substring(5, 10) + "]");
			return convertView;
		}

	}

	/**
	 * Adapter for the comment list. Each row shows the poster name (stored as classname), then a
	 * full-width colon, then the comment text (stored as title). t_dt is looked up but never given
	 * text.
	 */
	public class TZAdapter2 extends BaseAdapter {

		private ArrayList<S4News> tzlist = new ArrayList<S4News>();
		Context context;

		public TZAdapter2(Context mContext) {
			this.context = mContext;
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

		/**
		 * Returns the live list rather than a copy; onSuccess clears and refills it in place, then
		 * sets the adapter on listview2 again.
		 */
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
			ViewHolder2 vh = null;
			if (convertView == null) {
				vh = new ViewHolder2();

				convertView = LayoutInflater.from(context).inflate(R.layout.old_s4dt_item2, null);

				vh.t_classname = (TextView) convertView.findViewById(R.id.t_classname);
				vh.t_title = (TextView) convertView.findViewById(R.id.t_title);
				vh.t_dt = (TextView) convertView.findViewById(R.id.t_dt);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder2) convertView.getTag();
			}
			vh.t_classname.setText(tzlist.get(position).getClassname() + "：");
			vh.t_title.setText(tzlist.get(position).getTitle());
			return convertView;
		}

	}

	TZAdapter adapter;
	TZAdapter2 adapter2;

	/**
	 * Each branch returns early on an empty body. A branch changes the screen only when the JSON
	 * carries code 0, apart from the failure toast for a malformed post reply. JSON parse errors
	 * in the product and comment branches are swallowed without any message.
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result, boolean fromCache, int code) {
		if (code == 0) {
			ArrayList<CarBean> cars = new ArrayList<CarBean>();
			if (StringUtil.isEmpty(result)) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");

				if (jsonObject.optInt("code") == 0) {

					// Each item keeps pic, id and productname, but showCars reads only pic.
					JSONArray jsonArray = jsonObject.optJSONObject("data").getJSONArray("items");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonH = jsonArray.optJSONObject(i);
						CarBean name = new CarBean();

						name.setPic(jsonH.optString("pic"));
						name.setId(jsonH.optString("id"));
						name.setComp(jsonH.optString("productname"));

						cars.add(name);
		
					}

					// Also runs for an empty items array, which leaves all three image slots
					// hidden.
					showCars(cars);
				}
			} catch (JSONException e) {

			}

		} else if (code == 2) {
			// Old comments are dropped before the empty check. An empty reply therefore leaves the
			// backing list empty and returns before the product request below, so no product
			// images are asked for.
			adapter2.getTzlist().clear();
			if (StringUtil.isEmpty(result)) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");

				if (jsonObject.optInt("code") == 0) {

					JSONArray jsonArray = jsonObject.optJSONObject("data").getJSONArray("items");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.optJSONObject(i);

						S4News name = new S4News();

						// The comment text (ly) goes into title and the poster name (lyuser) into
						// classname, matching what TZAdapter2 displays.
						name.setTitle(object.optString("ly"));

						name.setClassname(object.optString("lyuser"));

						adapter2.getTzlist().add(name);
					}

					// The list height follows the comment count at 40 per row, run through
					// TheUtils.dip2px; for example, 3 comments give 120 before conversion, and no
					// comments give 0. Width -1 is MATCH_PARENT.
					int with = TheUtils.dip2px(getActivity(), adapter2.getTzlist().size() * 40);
					listview2.setAdapter(adapter2);
					listview2.setLayoutParams(new LinearLayout.LayoutParams(-1, with));

					httpreqGetHouseAll();
				}
			} catch (JSONException e) {
			}
			// Runs after the try block whether or not the server code was 0 and whether or not
			// parsing failed. Any non-empty comment reply therefore leads to a product request.
			httpreqGetHouseAll();
		} else if (code == 3) {
			if (StringUtil.isEmpty(result)) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");

				if (jsonObject.optInt("code") == 0) {

					// On success, shows the server's own message, hides the soft keyboard from the
					// comment box's window and empties the box.
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(pingedit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					pingedit.setText("");
				}
			} catch (JSONException e) {
				// Only a malformed reply shows this failure toast; a well-formed reply with a
				// non-zero code shows nothing.
				Toast.makeText(getActivity(), "评论失败！", Toast.LENGTH_SHORT).show();
			}

		}
	}

	class ViewHolder {
		TextView t_classname;
		TextView t_dt;
		TextView t_title;
	}

	class ViewHolder2 {
		TextView t_classname;
		TextView t_dt;
		TextView t_title;

	}

	/**
	 * These hold the most recently created overlay fragments. Whether one is already showing is
	 * decided by the fragment manager's tag lookup, not by these fields.
	 */
	ZSPictureFragment zsPictureFragment;

	ZSPingFragment zsPingFragment;

	/**
	 * Hides all three slots, then shows and loads one slot per product in list order. For example,
	 * 2 products leave the third slot hidden, and products after the third are ignored. Every
	 * visible slot opens the same picture fragment for this company with cid "3", guarded by its
	 * tag.
	 */
	private void showCars(ArrayList<CarBean> cars) {

		img_car1.setVisibility(View.INVISIBLE);
		img_car2.setVisibility(View.INVISIBLE);
		img_car3.setVisibility(View.INVISIBLE);

		for (int i = 0; i < cars.size(); i++) {

			if (i == 0) {
				img_car1.setVisibility(View.VISIBLE);

				img_car1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (getFragmentManager().findFragmentByTag("zsPictureFragment") == null) {
							zsPictureFragment = new ZSPictureFragment();
							zsPictureFragment.setCid("3");
							zsPictureFragment.setUserid(lpbean.getId());
							getFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, zsPictureFragment, "zsPictureFragment").commit();
						}

					}
				});
				// The product's pic path is appended to a fixed image host, and loading is handed
				// to getBitmapUtils from BaseHttpFragment.
				getBitmapUtils().display(img_car1, "http://www.images.example/manger/" + cars.get(i).getPic());
			}
			if (i == 1) {
				img_car2.setVisibility(View.VISIBLE);

				img_car2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (getFragmentManager().findFragmentByTag("zsPictureFragment") == null) {
							zsPictureFragment = new ZSPictureFragment();
							zsPictureFragment.setCid("3");
							zsPictureFragment.setUserid(lpbean.getId());
							getFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, zsPictureFragment, "zsPictureFragment").commit();
						}

					}
				});
				getBitmapUtils().display(img_car2, "http://www.images.example/manger/" + cars.get(i).getPic());
			}
			if (i == 2) {
				img_car3.setVisibility(View.VISIBLE);

				img_car3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (getFragmentManager().findFragmentByTag("zsPictureFragment") == null) {
							zsPictureFragment = new ZSPictureFragment();
							zsPictureFragment.setCid("3");
							zsPictureFragment.setUserid(lpbean.getId());
							getFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, zsPictureFragment, "zsPictureFragment").commit();
						}

					}
				});
				getBitmapUtils().display(img_car3, "http://www.images.example/manger/" + cars.get(i).getPic());
			}
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	/**
	 * Shared click handler for the back button and the two "more" links. Back pops the top entry
	 * of the fragment manager's back stack; the links add the picture or comment fragment with the
	 * same tag guard used elsewhere.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {//返回键
			getFragmentManager().popBackStack();
		} else if (v.getId() == R.id.t_more_car) {
			if (getFragmentManager().findFragmentByTag("zsPictureFragment") == null) {
				zsPictureFragment = new ZSPictureFragment();
				zsPictureFragment.setCid("3");
				zsPictureFragment.setUserid(lpbean.getId());
				getFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, zsPictureFragment, "zsPictureFragment").commit();
			}
		} else if (v.getId() == R.id.t_more_ping) {
			if (getFragmentManager().findFragmentByTag("zsPingFragment") == null) {
				zsPingFragment = new ZSPingFragment();
				zsPingFragment.setClassid(lpbean.getId());
				getFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, zsPingFragment, "zsPingFragment").commit();
			}

		}

	}
}
