/*
 * Lists building projects in a two-column pull-to-refresh grid, fetched page by page from a remote
 * JSON API. Three filter buttons (district, price, type) swap the contents of one shared
 * single-choice list. A filter pick stores its index, then initSaleSift turns the indices into the
 * area, price range and fwlx strings. httpreq sends those strings with the search text and the
 * page number. onSuccess parses the reply into Lpbean items held by TZAdapter, replacing the list
 * on page 1 and appending on later pages, and then advances pagenum. Tapping a cell opens an
 * LPDetailFragment over the content, and back first hides an open filter list before leaving.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.Lpbean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshGridView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Homepage_loupan_view extends BaseHttpActivity implements
		View.OnClickListener {
	private GridView saleLv;
	private LinearLayout sale_layout;
	private RadioGroup saleRadio;
	private RadioButton saleAreaBtn, salePriceBtn, saleRoomBtn;
	private ListView saleSiftList;
	/**
	 * Marks which filter the shared list currently shows; showList starts at 0, meaning no filter
	 * list has been opened yet.
	 */
	private static int SALE_AREA_LIST = 6, SALE_PRICE_LIST = 7,
			SALE_ROOM_LIST = 8;
	 
	public PullToRefreshGridView pullToRefreshGridView;
	TZAdapter adapter;
	@SuppressWarnings("unused")
	private int pagenum = 1, pagecount = 10;
	private int showList = 0;
	private ArrayList<String> leibieList = new ArrayList<String>();
	/**
	 * The server's reported item count. Starting at 1 only matters for the end-of-data check in
	 * httpreq, which page 1 skips anyway.
	 */
	int total = 1;
	/**
	 * -1 means this filter was never picked. initSaleSift also treats index 0 as no filter.
	 */
	private int position_sale_area = -1, position_sale_price = -1,
			position_sale_room = -1;
	private String area, begin_price, end_price, fwlx;
	EditText searchEt;
	ImageView backBtn;
	TextView tittle;
	LPDetailFragment lpDetailFragment;
	
	ArrayAdapter arrayAdapter;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_lp_view);
		adapter = new TZAdapter(this);
		
		init(this);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);

		tittle = (TextView) findViewById(R.id.tittle);
		searchEt = (EditText) findViewById(R.id.searchET);
		searchEt.setOnKeyListener(new View.OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode)
			    {
			      case KeyEvent.KEYCODE_ENTER:
			    	  // Only the key-up of Enter starts a search, so one press sends one request.
			    	  // Returning false leaves the key to the EditText as well.
			    	  if (event.getAction() != KeyEvent.ACTION_UP) {
			    		  break;
			    	  }

			    	  pagenum = 1;
			    	  httpreq(pagenum);
			    	  break;

			    }

			    return false;
			}
			
		});
		
		tittle.setText("楼盘中心");
		sale_layout = (LinearLayout) findViewById(R.id.sale_layout);
		saleRadio = (RadioGroup) findViewById(R.id.sale_radio);
		saleAreaBtn = (RadioButton) findViewById(R.id.sale_radio_area_btn);
		salePriceBtn = (RadioButton) findViewById(R.id.sale_radio_price_btn);
		saleRoomBtn = (RadioButton) findViewById(R.id.sale_radio_room_btn);
		saleAreaBtn.setOnClickListener(this);
		salePriceBtn.setOnClickListener(this);
		saleRoomBtn.setOnClickListener(this);

		pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.house_sale_list);

		pullToRefreshGridView
				.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
					@Override
					public void onRefresh() {

						// Pull-down resets to page 1, so onSuccess clears the old rows before
						// adding the fresh ones.
						pagenum = 1;
						httpreq(pagenum);
					}
				});
		pullToRefreshGridView
				.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
					@Override
					public void onRefresh() {

						// Pull-up requests pagenum, which onSuccess already advanced past the last
						// loaded page.
						httpreq(pagenum);
					}
				});

		saleLv = pullToRefreshGridView.getRefreshableView();
		saleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				
				// The tag lookup stops repeated taps from stacking several detail fragments.
				// Adding it to the back stack lets back remove it again.
				if (getSupportFragmentManager()
						.findFragmentByTag("lpDetailFragment") == null) {
					lpDetailFragment = new LPDetailFragment();
					lpDetailFragment.setLpbean(adapter.getTzlist().get(position));
					getSupportFragmentManager().beginTransaction()
							.addToBackStack(null)
							.add(android.R.id.content, lpDetailFragment,
									"lpDetailFragment").commit();
				}

				
				
			}
		});
		saleLv.setNumColumns(2);

		saleSiftList = (ListView) findViewById(R.id.house_sale_sift_list);
		saleSiftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The index is stored against whichever filter is showing. For example, tapping
				// row 2 while the price list is up sets position_sale_price to 2.
				if (showList == SALE_PRICE_LIST) {
					position_sale_price = position;
				} else if (showList == SALE_ROOM_LIST) {
					position_sale_room = position;
				} else if (showList == SALE_AREA_LIST) {
					position_sale_area = position;
				}
				// The indices are turned into request strings before the page reset and fetch, so
				// the new request carries the new filter.
				initSaleSift();
				saleRadio.clearCheck();
				saleSiftList.setVisibility(View.GONE); //选完筛选，布局消失
				pagenum = 1;
				httpreq(pagenum);
				
			}
		});
		saleSiftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The list starts filled from the type array. arrayAdapter wraps this same leibieList, so
		// refilling it later shows through after notifyDataSetChanged.
		StringUtil.initLeibieList(this, leibieList, R.array.old_lp_lx);
		arrayAdapter = new ArrayAdapter<String>(this,
				R.layout.old_sift_check_item, leibieList);
		saleSiftList.setAdapter(arrayAdapter);
		initSaleSift();
		

		pagenum =1 ;//第一页
		httpreq(pagenum);

	}

	
	private void httpreq(int pagenum) {
		
		// Past page 1, loading stops once the loaded count reaches total. For example, with total
		// 20 and 20 rows loaded, a pull-up only shows the toast and ends the spinner.
		if(pagenum>1&&adapter.getTzlist().size()>=total){
			TheUtils.showToast(this, "没有更多数据");
			pullToRefreshGridView.onRefreshComplete();
			
			return;
		}
		
		
		JSONObject jsonparams = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			// initSaleSift has already run in onCreate, so these values are strings here; an empty
			// string means no filter.
			data.put("max_price", end_price);
			data.put("min_price", begin_price);
			data.put("lppq", area);
			data.put("lplx", fwlx);

			data.put("userid", "");
			data.put("userId", "");

	
			data.put("key", searchEt.getText().toString());
			data.put("page",pagenum);

			data.put("limit", pagecount);

			
			// "biz" names the server operation. The whole object is sent as the single "params"
			// value in npList.
			jsonparams.put("biz", "lpxx.getAllLpxx");
			jsonparams.put("data", data);

			List<NameValuePair> npList = new ArrayList<NameValuePair>();
			BasicNameValuePair bn = new BasicNameValuePair("params",
					jsonparams.toString());
			npList.add(bn);

			RequestParams reqp = new RequestParams();

			httpReqGet(true,
					"http://api.portal.example:8080/portal/api",
					npList, 0);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpStart() {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result,
			boolean isSave, int requestedFlag) {

		// The spinner is stopped first, so it also stops when the reply is empty, fails to parse
		// or carries a non-zero code.
		pullToRefreshGridView.onRefreshComplete();

		boolean empty = StringUtil.isEmpty(result);

		try {
			if (!empty) {
				JSONObject jsonObject = new JSONObject(result);

				String message = jsonObject.optString("message");
				MediaCenter.getIns().setMessage(message);

				// On a non-zero code nothing changes apart from the stored message, and pagenum
				// stays where it was.
				int code = jsonObject.optInt("code"); // 0成功 其他失败
				if (code == 0) {

					JSONObject data = jsonObject.optJSONObject("data");
					// This reads the field pagenum, which is 1 after a refresh or filter change,
					// so stale rows are dropped before the new page is added.
					if (pagenum == 1) {
						adapter.getTzlist().clear();
					}

					total = data.optInt("total");
					JSONArray list = data.optJSONArray("items");
					
					
					for (int i = 0; i < list.length(); i++) {
						JSONObject jsonH = list.optJSONObject(i);
						Lpbean house = new Lpbean();

						house.setId(jsonH.optString("id"));
						house.setLp(jsonH.optString("lp"));
						house.setComp(jsonH.optString("comp"));
						house.setPic(jsonH.optString("pic"));
						house.setPic2(jsonH.optString("pic2"));
						house.setPic3(jsonH.optString("pic3"));
						house.setJzrq(jsonH.optString("jzrq"));
						house.setLink(jsonH.optString("link"));
						house.setMapid(jsonH.optString("mapid"));
						house.setKfs(jsonH.optString("kfs"));
						house.setLpgk(jsonH.optString("lpgk"));
						house.setEmail(jsonH.optString("email"));
						house.setSfrx(jsonH.optString("sfrx"));
						house.setUsername(jsonH.optString("username"));
						house.setUserpass(jsonH.optString("userpass"));
						house.setVip(jsonH.optString("vip"));
						house.setWygl(jsonH.optString("wygl"));
						house.setZszx(jsonH.optString("zszx"));
						house.setPq(jsonH.optString("pq"));
						house.setLplx(jsonH.optString("lplx"));
						
						
						adapter.getTzlist().add(house);

					}

					// The first page rebinds the adapter to the grid; later pages only notify, so
					// the rows already shown stay in place.
					if (pagenum == 1) {
						saleLv.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					// An empty page leaves pagenum as it is, so the next pull-up asks for the same
					// page again.
					if (list.length() > 0) {

						pagenum += 1;
					}

					return;
				}
			}
		} catch (JSONException e) {
			LogManager.getIns().info("carList() e", e.toString());
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {

		// A failure only ends the spinner. The list and pagenum are untouched, so a retry asks for
		// the same page.
		pullToRefreshGridView.onRefreshComplete();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			initback();
		} else if (v.getId() == R.id.t_show1
				|| v.getId() == R.id.t_show2) {

		} else if (v.getId() == R.id.sale_radio_area_btn) {
			// Each filter button refills the shared leibieList from its own array, records its
			// kind in showList, and restores its saved check or clears the choice. This runs
			// before the list is shown.
			saleAreaBtn.setChecked(true);
			StringUtil.initLeibieList(this, leibieList, R.array.old_lp_pq);
			saleSiftList.requestLayout();
			showList = SALE_AREA_LIST;
			arrayAdapter.notifyDataSetChanged();
			saleSiftList.setVisibility(View.VISIBLE);
			if (position_sale_area != -1) {
				saleSiftList.setItemChecked(position_sale_area, true);
			} else {
				saleSiftList.clearChoices();
			}
		} else if (v.getId() == R.id.sale_radio_price_btn) {
			salePriceBtn.setChecked(true);
			StringUtil.initLeibieList(this, leibieList, R.array.old_lp_price);
			saleSiftList.requestLayout();
			showList = SALE_PRICE_LIST;
			arrayAdapter.notifyDataSetChanged();

			saleSiftList.setVisibility(View.VISIBLE);
			if (position_sale_price != -1) {
				saleSiftList.setItemChecked(position_sale_price, true);
			} else {
				saleSiftList.clearChoices();
			}
		} else if (v.getId() == R.id.sale_radio_room_btn) {
			saleRoomBtn.setChecked(true);
			StringUtil.initLeibieList(this, leibieList, R.array.old_lp_lx);
			saleSiftList.requestLayout();
			showList = SALE_ROOM_LIST;
			arrayAdapter.notifyDataSetChanged();

			saleSiftList.setVisibility(View.VISIBLE);
			if (position_sale_room != -1) {
				saleSiftList.setItemChecked(position_sale_room, true);
			} else {
				saleSiftList.clearChoices();
			}
		}

	}

	private void initSaleSift() {
		
		// Index 0 counts the same as -1, so picking the first entry of any array sends an empty
		// value. For example, position_sale_price 0 sends empty min and max prices.
		if (position_sale_area <= 0) {
			area = "";
		} else {
			area = getResources().getStringArray(R.array.old_lp_pq)[position_sale_area];
		}

		if (position_sale_price <= 0) {
			begin_price = "";
			end_price = "";
		} else {
			// The selected price label is split into its lower and upper bounds by the StringUtil
			// helpers.
			String price = getResources().getStringArray(R.array.old_lp_price)[position_sale_price];
			begin_price = StringUtil.getBeginPrice(price);
			end_price = StringUtil.getEndPrice(price);
		}
		if (position_sale_room <= 0) {
			fwlx = "";
		} else {
			fwlx = getResources().getStringArray(R.array.old_lp_lx)[position_sale_room];
		}

		

		
	}

	@Override
	public void onBackPressed() {
		initback();
	}

	void initback() {
		// Back first closes an open filter list. Only when the list is hidden does it fall through
		// to the default back handling, which pops a detail fragment or finishes.
		if (saleSiftList.getVisibility() == View.VISIBLE) {
			saleSiftList.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
	/**
	 * Holds the loaded Lpbean rows. getTzlist returns the live list, which onSuccess edits
	 * directly, so a change only shows after a rebind or a notify.
	 */
	public class TZAdapter extends BaseAdapter {

		private ArrayList<Lpbean> tzlist = new ArrayList<Lpbean>();
		Context context;

		public TZAdapter(Context context) {
			this.context = context;
		}
		public Context getContext() {
			return context;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		public void setTzlist(ArrayList<Lpbean> tzlist) {
			this.tzlist= tzlist;
		}

		public List<Lpbean> getTzlist() {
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

			// Inflates a cell only when no recycled view is given; otherwise it reuses the holder
			// stored in the tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.old_loup_item, null);
				vh.title = (TextView) convertView.findViewById(R.id.title);
				vh.img = (ImageView) convertView.findViewById(R.id.img);
				vh.t_num = (TextView)convertView.findViewById(R.id.t_num);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();

			}

			// The image URL is a fixed base followed by the item's pic value, and the title shows
			// the project name from getLp.
			getBitmapUtils().display(vh.img,
					"http://img.portal.example/manger/"+tzlist.get(position).getPic());
			vh.title.setText(tzlist.get(position).getLp());

			return convertView;
		}

	}

	class ViewHolder {
		ImageView img;
		TextView  t_num;
		TextView title, time;
		LinearLayout lookprice, lookzhinan;

	}
}
