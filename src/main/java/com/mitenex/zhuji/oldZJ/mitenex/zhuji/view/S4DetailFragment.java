/*
 * Shows the detail page for one dealer record held in s4Bean: onCreateView fills the contact and
 * description views, then starts a chain of GET requests. Cars (flag 0), news (flag 1) and
 * comments (flag 2) each start from the previous request's success branch in onSuccess, so they
 * always arrive in that order. Flag 3 marks the request that posts a comment typed into pingedit
 * when Enter is pressed. Taps on car images, news rows, comment rows or the "more" links add other
 * fragments over android.R.id.content on the back stack. Each of these adds is skipped while a
 * fragment with the same tag is already present.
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
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.S4News;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.s4Bean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class S4DetailFragment extends BaseHttpFragment implements
		View.OnClickListener {
	S4carsFragment s4carsFragment;
	/**
	 * The record this page shows. It must be set through setS4Bean before the view is created,
	 * because onCreateView and every request builder read it directly.
	 */
	s4Bean s4Bean;
	ImageView backBtn, img_top;
	TextView t_address, t_con, t_tel, t_cz, t_yb, t_email, t_http,
			t_intrduce, t_product, t_tittle;
	ImageView img_car1, img_car2, img_car3;
	TZAdapter adapter;
	TZAdapter2 adapter2;
	ListView listview, listview2;
	EditText pingedit;
	/**
	 * Cars parsed from the latest flag 0 response. A new list replaces it on each such response,
	 * and the image click listeners capture it.
	 */
	ArrayList<CarBean> cars;
	S4CardDetailFragment cardDetailFragment;
	S4NewsFragment s4NewsFragment;
	S4PingFragment s4PingFragment;
	S4NewsDetailFragment s4NewsDetailFragment;
	TextView t_more_car, t_more_news, t_more_ping;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_s4_detail, null, false);
		init(v);
		t_more_car = (TextView) v.findViewById(R.id.t_more_car);
		t_more_news = (TextView) v.findViewById(R.id.t_more_news);
		t_more_ping = (TextView) v.findViewById(R.id.t_more_ping);
		t_more_car.setOnClickListener(this);
		t_more_news.setOnClickListener(this);
		t_more_ping.setOnClickListener(this);
		pingedit = (EditText) v.findViewById(R.id.pingedit);
		// Enter sends both a down and an up event. Only the down event sends the comment, and the
		// up event is consumed only when text is present.
		pingedit.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
				{
					// On the up event, returning true for non-empty text consumes the event. The
					// request itself was already sent on the down event.
					if (event.getAction() != KeyEvent.ACTION_DOWN) {
						flag = pingedit.getText().length() > 0;
						break;
					}
				
					 // Empty input shows a toast and leaves flag false, so the key event is not
					 // consumed.
					 if(pingedit.getText().toString()==null||"".equals(pingedit.getText().toString())) {
						  Toast.makeText(getActivity(), "评论内容不能为空！", Toast.LENGTH_SHORT).show();
					 }else {
						 httpreqGetaddPin(pingedit.getText().toString());
						  flag = true;
					 }	
					 break;
				}
				
				}
				// Keys other than Enter always return false and fall through to the default
				// EditText handling.
				return flag;
			}
		});
		adapter = new TZAdapter(getActivity());
		adapter2 = new TZAdapter2(getActivity());
		listview = (ListView) v.findViewById(R.id.listview);
		listview2 = (ListView) v.findViewById(R.id.listview2);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the tapped news item. substring(0, 10) passes only the first 10 characters
				// of dt as the time, so dt must be at least 10 characters long. For example,
				// "0123456789xyz" becomes "0123456789".
				if (getFragmentManager().findFragmentByTag(
						"s4NewsDetailFragment") == null) {
					s4NewsDetailFragment = new S4NewsDetailFragment();
					s4NewsDetailFragment.setTitle(adapter.getTzlist()
							.get(position).getTitle());
					s4NewsDetailFragment.setTime(adapter.getTzlist()
							.get(position).getDt().substring(0, 10));
					s4NewsDetailFragment.setContent(adapter.getTzlist()
							.get(position).getContent());
					getFragmentManager().beginTransaction()
							.addToBackStack(null)
							.add(android.R.id.content, s4NewsDetailFragment,
									"s4NewsDetailFragment").commit();

				}

			}

		});
		// Any comment row opens the full comment list for this record. The tapped position is not
		// used.
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (getFragmentManager().findFragmentByTag("s4PingFragment") == null) {
					s4PingFragment = new S4PingFragment();
					s4PingFragment.setClassid(s4Bean.getId());
					getFragmentManager().beginTransaction()
							.addToBackStack(null)
							.add(android.R.id.content, s4PingFragment,
									"s4PingFragment").commit();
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
		// The page title shows the company name. The fields below copy contact data straight from
		// the record.
		t_tittle.setText(s4Bean.getCompanyname());
		t_address = (TextView) v.findViewById(R.id.t_address);
		t_con = (TextView) v.findViewById(R.id.t_con);
		t_tel = (TextView) v.findViewById(R.id.t_tel);
		t_cz = (TextView) v.findViewById(R.id.t_cz);
		t_yb = (TextView) v.findViewById(R.id.t_yb);
		t_email = (TextView) v.findViewById(R.id.t_email);
		t_http = (TextView) v.findViewById(R.id.t_http);
		t_intrduce = (TextView) v.findViewById(R.id.t_intrduce);
		t_product = (TextView) v.findViewById(R.id.t_product);
		t_address.setText(s4Bean.getAddress());
		t_con.setText(s4Bean.getLinkman());
		t_tel.setText(s4Bean.getTelephone());
		t_cz.setText(s4Bean.getFax());
		t_yb.setText(s4Bean.getPost());
		t_email.setText(s4Bean.getEmail());
		t_http.setText(s4Bean.getHttp());
		// The introduction and product text are stored as HTML and rendered through Html.fromHtml.
		t_intrduce.setText(Html.fromHtml(s4Bean.getContent()));
		t_product.setText(Html.fromHtml(s4Bean.getProduct()));
		// Starts the request chain: cars, then news from onSuccess flag 0, then comments from flag
		// 1.
		httpreqGetCarAll();
		return v;
	}

	public s4Bean getS4Bean() {
		return s4Bean;
	}

	/**
	 * Must be called before the fragment is added, since onCreateView reads s4Bean without a null
	 * check.
	 */
	public void setS4Bean(s4Bean s4Bean) {
		this.s4Bean = s4Bean;
	}

	/**
	 * Requests at most 3 cars of page 1 for this record's id. The limit matches the three image
	 * slots in showCars. The whole request is one query parameter named "params" holding
	 * {"biz":"car.getAllCar","data":{...}} as a JSON string.
	 */
	private void httpreqGetCarAll() {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();

		try {
			data.put("userid", s4Bean.getId());
			data.put("limit", 3);
			data.put("page", 1);

			jsonparams.put("biz", "car.getAllCar");
			jsonparams.put("data", data);

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = null;

			bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			// The last argument is the flag that onSuccess receives, and it decides which branch
			// parses the response.
			this.httpReq(true, HttpRequest.HttpMethod.GET,
					"http://api.example:8080/newapp/api", params, 0);

		} catch (JSONException e) {
			e.printStackTrace();

		}

	}

	/**
	 * Same envelope as the car request, with biz carnews.getAllCarNews and up to 4 items. The
	 * reply is handled under flag 1.
	 */
	private void httpreqGetNews() {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("userid", s4Bean.getId());
			data.put("limit", 4);
			data.put("page", 1);

			jsonparams.put("biz", "carnews.getAllCarNews");
			jsonparams.put("data", data);

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = null;

			bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			this.httpReq(true, HttpRequest.HttpMethod.GET,
					"http://api.example:8080/newapp/api", params, 1);

		} catch (JSONException e) {
			e.printStackTrace();

		}

	}

	/**
	 * Posts the given text as a comment on this record, with empty lytype and tel and a fixed user
	 * name. The reply is handled under flag 3.
	 */
	private void httpreqGetaddPin(String text) {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("classid", s4Bean.getId());
			data.put("ly", text);
			data.put("lytype", "");
			data.put("tel", "");
			data.put("lyuser", "游客");
			jsonparams.put("biz", "carly.addCarly");
			jsonparams.put("data", data);

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = null;

			bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			// Sent through httpReqGet with the raw name-value list, unlike the other requests,
			// which pass RequestParams to httpReq.
			this.httpReqGet(true, "http://api.example:8080/newapp/api",
					npList, 3);

		} catch (JSONException e) {
			e.printStackTrace();

		}

	}

	/**
	 * Requests the first 2 comments for this record, using classid rather than userid. The reply
	 * is handled under flag 2.
	 */
	private void httpreqGetPin() {
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("classid", s4Bean.getId());
			data.put("limit", 2);
			data.put("page", 1);

			jsonparams.put("biz", "carly.getAllLply");
			jsonparams.put("data", data);

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = null;

			bn = new BasicNameValuePair("params", jsonparams.toString());
			npList.add(bn);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter(npList);
			this.httpReq(true, HttpRequest.HttpMethod.GET,
					"http://api.example:8080/newapp/api", params, 2);

		} catch (JSONException e) {
			e.printStackTrace();

		}

	}

	/**
	 * Nothing is shown while a request is running.
	 */
	@Override
	public void onHttpStart() {

	}

	/**
	 * Dispatches on the flag given when the request was sent. Every branch expects
	 * {"code":0,"data":{"items":[...]}} for success, and code 0 is the only value treated as
	 * success.
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String response,
			boolean fromCache, int flag) {
		if (flag == 0) {

			// A non-zero code or a parse error leaves this list empty and skips showCars, so the
			// image slots keep whatever state they had.
			cars = new ArrayList<>();
			if (!StringUtil.isEmpty(response)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					jsonObject.optString("message");
					if (jsonObject.optInt("code") == 0) {
						// getJSONArray throws when "items" is missing. The empty catch swallows
						// the exception, and execution continues to the news request.
						JSONArray jsonArray = jsonObject.optJSONObject("data")
								.getJSONArray("items");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonH = jsonArray.optJSONObject(i);
							CarBean name = new CarBean();
							name.setCarname(jsonH.optString("carname"));
							name.setPic(jsonH.optString("pic"));
							name.setId(jsonH.optString("id"));
							name.setCompanyname(jsonH
									.optString("companyname"));
							name.setClassid(jsonH.optString("classid"));
							name.setCommend(jsonH.optString("commend"));
							name.setComp(jsonH.optString("comp"));
							name.setContent(jsonH.optString("content"));
							name.setPrice(jsonH.optString("price"));
							name.setIp(jsonH.optString("ip"));
							name.setModel(jsonH.optString("model"));
							name.setPl(jsonH.optString("pl"));
							name.setUserid(jsonH.optString("userid"));
							name.setXs(jsonH.optString("xs"));
							name.setYh(jsonH.optString("yh"));
							cars.add(name);

						}
						showCars(cars);
					}

				} catch (JSONException e) {
				}

				// News is requested after any non-empty car response, whether or not it parsed. An
				// empty response ends the chain here.
				httpreqGetNews();

			}

		} else if (flag == 1) {
			// Clearing first makes the list reflect only this response. The adapter's list is the
			// same object that getTzlist returns, so it is filled in place.
			adapter.getTzlist().clear();
			if (!StringUtil.isEmpty(response)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					jsonObject.optString("message");
					if (jsonObject.optInt("code") == 0) {
						JSONArray jsonArray = jsonObject.optJSONObject("data")
								.getJSONArray("items");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.optJSONObject(i);
							S4News name = new S4News();
							name.setTitle(object.optString("title"));
							name.setClassname(object.optString("classname"));
							name.setContent(object.optString("content"));
							name.setDt(object.optString("dt"));
							adapter.getTzlist().add(name);

						}
						// size the list to show all rows
						int with = TheUtils.dip2px(getActivity(), adapter
								.getTzlist().size() * 40);

						// Setting the adapter after filling makes the ListView redraw with the new
						// rows. The height assumes 40 dp per row; for example, 4 items give
						// dip2px(160).
						listview.setAdapter(adapter);

						listview.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, with));

					}

				} catch (JSONException e) {
				}
			}
			// Comments are requested after any news response, even an empty one, unlike the car
			// branch, which needs a non-empty response to continue.
			httpreqGetPin();
		} else if (flag == 2) {
			// Comments reuse S4News: the comment text goes into title and the poster name into
			// classname, which TZAdapter2 displays.
			adapter2.getTzlist().clear();
			if (!StringUtil.isEmpty(response)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					jsonObject.optString("message");
					if (jsonObject.optInt("code") == 0) {
						JSONArray jsonArray = jsonObject.optJSONObject("data")
								.getJSONArray("items");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.optJSONObject(i);
							S4News name = new S4News();
							name.setTitle(object.optString("ly"));
							name.setClassname(object.optString("lyuser"));
							adapter2.getTzlist().add(name);

						}
						// At most 2 comments are requested, so the height is normally dip2px of 80
						// dp or less.
						int with = TheUtils.dip2px(getActivity(), adapter2
								.getTzlist().size() * 40);
						listview2.setAdapter(adapter2);

						listview2.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, with));
					}

				} catch (JSONException e) {
				}
			}
		} else if (flag == 3) {
			// On success, shows the server message, hides the keyboard and clears the input. The
			// comment list is not fetched again after posting.
			if (!StringUtil.isEmpty(response)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					String message = jsonObject.optString("message");
					if (jsonObject.optInt("code") == 0) {
						Toast.makeText(getActivity(), message,
								Toast.LENGTH_SHORT).show();
						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(pingedit.getWindowToken(),
								0);
						pingedit.setText("");

					}
				} catch (JSONException e) {
				}

			}

		}

	}

	/**
	 * Hides all three car slots, then reveals one slot per car in order. Only indices 0 to 2 have
	 * a slot, so cars beyond the third are not shown.
	 */
	private void showCars(final ArrayList<CarBean> cars) {
		// Hiding first clears slots left from an earlier response that returned more cars than
		// this one.
		img_car1.setVisibility(View.INVISIBLE);
		img_car2.setVisibility(View.INVISIBLE);
		img_car3.setVisibility(View.INVISIBLE);
		for (int i = 0; i < cars.size(); i++) {
			if (i == 0) {
				img_car1.setVisibility(View.VISIBLE);
				// The listener captures this list and index 0. A later response creates a new list
				// and sets new listeners, so taps follow the latest data.
				img_car1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (getFragmentManager().findFragmentByTag(
								"cardDetailFragment") == null) {
							cardDetailFragment = new S4CardDetailFragment();
							cardDetailFragment.setCarBean(cars.get(0));
							getFragmentManager().beginTransaction()
									.addToBackStack(null)
									.add(android.R.id.content,
											cardDetailFragment,
											"cardDetailFragment").commit();
						}

					}

				});
				// The image URL is a fixed base path followed by the car's pic value.
				getBitmapUtils().display(img_car1,
						("http://car.example/manager/" + cars.get(i).getPic()));

			}
			if (i == 1) {
				img_car2.setVisibility(View.VISIBLE);
				img_car2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (getFragmentManager().findFragmentByTag(
								"cardDetailFragment") == null) {
							cardDetailFragment = new S4CardDetailFragment();
							cardDetailFragment.setCarBean(cars.get(1));
							getFragmentManager().beginTransaction()
									.addToBackStack(null)
									.add(android.R.id.content,
											cardDetailFragment,
											"cardDetailFragment").commit();
						}

					}

				});
				getBitmapUtils().display(img_car2,
						("http://car.example/manager/" + cars.get(i).getPic()));

			}
			if (i == 2) {
				img_car3.setVisibility(View.VISIBLE);
				img_car3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (getFragmentManager().findFragmentByTag(
								"cardDetailFragment") == null) {
							cardDetailFragment = new S4CardDetailFragment();
							cardDetailFragment.setCarBean(cars.get(2));
							getFragmentManager().beginTransaction()
									.addToBackStack(null)
									.add(android.R.id.content,
											cardDetailFragment,
											"cardDetailFragment").commit();
						}

					}

				});
				getBitmapUtils().display(img_car3,
						("http://car.example/manager/" + cars.get(i).getPic()));

			}

		}

	}

	/**
	 * Failures are ignored. Because each next request starts only from onSuccess, a failed request
	 * ends the rest of the chain.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {

	}

	/**
	 * Back pops this fragment's back stack entry. The "more" links open full list fragments keyed
	 * by s4Bean's id, each guarded by its tag.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			this.getFragmentManager().popBackStack();
		} else if (v.getId() == R.id.t_more_car) {
			if (getFragmentManager().findFragmentByTag("s4carsFragment") == null) {
				s4carsFragment = new S4carsFragment();
				s4carsFragment.setClassid(s4Bean.getId());
				getFragmentManager().beginTransaction()
						.addToBackStack(null)
						.add(android.R.id.content, s4carsFragment,
								"s4carsFragment").commit();
			}

		} else if (v.getId() == R.id.t_more_news) {
			if (getFragmentManager().findFragmentByTag("s4NewsFragment") == null) {
				s4NewsFragment = new S4NewsFragment();
				s4NewsFragment.setClassid(s4Bean.getId());
				getFragmentManager().beginTransaction()
						.addToBackStack(null)
						.add(android.R.id.content, s4NewsFragment,
								"s4NewsFragment").commit();
			}

		} else if (v.getId() == R.id.t_more_ping) {
			if (getFragmentManager().findFragmentByTag("s4PingFragment") == null) {
				s4PingFragment = new S4PingFragment();
				s4PingFragment.setClassid(s4Bean.getId());
				getFragmentManager().beginTransaction()
						.addToBackStack(null)
						.add(android.R.id.content, s4PingFragment,
								"s4PingFragment").commit();
			}

		}
	}

	/**
	 * Backs the news ListView. getTzlist returns the live list, which onSuccess clears and refills
	 * before calling setAdapter again.
	 */
	public class TZAdapter extends BaseAdapter {

		Context context;

		private ArrayList<S4News> tzlist = new ArrayList<S4News>();

		public TZAdapter(Context context) {
			this.context = context;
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
			return this.tzlist;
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
			// The row position doubles as the item id, since the items carry no id of their own
			// here.
			return position;
		}

		/**
		 * Reuses a recycled row when one is given. The ViewHolder stored as the row's tag avoids
		 * repeated findViewById calls.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.old_s4dt_item, null);
				vh.t_classname = (TextView) convertView
						.findViewById(R.id.t_classname);
				vh.t_title = (TextView) convertView.findViewById(R.id.t_title);
				vh.t_dt = (TextView) convertView.findViewById(R.id.t_dt);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Wraps the news category in square brackets.
			vh.t_classname.setText("["
					+ tzlist.get(position).getClassname() + "]");
			vh.t_title.setText(tzlist.get(position).getTitle());
			// Shows characters 5 to 9 of dt in brackets. For example, a dt of "abcdefghijkl" shows
			// "[fghij]". dt must be at least 10 characters long.
			vh.t_dt.setText("["
					+ tzlist.get(position).getDt().substring(5, 10) + "]");
			return convertView;
		}

	}

	/**
	 * Backs the comment ListView. Each row shows the poster name (stored in classname) followed by
	 * a full-width colon, then the comment text stored in title.
	 */
	public class TZAdapter2 extends BaseAdapter {
		Context context;
		private ArrayList<S4News> tzlist = new ArrayList<S4News>();

		public TZAdapter2(Context context) {
			this.context = context;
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
			return this.tzlist;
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
			ViewHolder2 vh;
			if (convertView == null) {
				vh = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.old_s4dt_item2, null);
				vh.t_classname = (TextView) convertView
						.findViewById(R.id.t_classname);
				vh.t_title = (TextView) convertView.findViewById(R.id.t_title);
				vh.t_dt = (TextView) convertView.findViewById(R.id.t_dt);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder2) convertView.getTag();
			}
			// The t_dt view is looked up but never set, so its layout default stays in place.
			vh.t_classname.setText(tzlist.get(position).getClassname() + "：");
			vh.t_title.setText(tzlist.get(position).getTitle());

			return convertView;
		}

	}

	/**
	 * Holds the three text views of one news row, kept as the row's tag for reuse.
	 */
	class ViewHolder {

		TextView t_classname;
		TextView t_title;
		TextView t_dt;

	}

	/**
	 * Holds the text views of one comment row from old_s4dt_item2, kept as the row's tag.
	 */
	class ViewHolder2 {

		TextView t_classname;
		TextView t_title;
		TextView t_dt;

	}
}
