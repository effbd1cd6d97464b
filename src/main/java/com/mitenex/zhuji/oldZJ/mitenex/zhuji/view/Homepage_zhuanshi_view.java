/*
 * Shows a paged, searchable list of decoration companies loaded from a JSON API, and opens a
 * detail fragment for the tapped company. The first load, the search field's Enter key and a
 * header pull all reset the page to 1, while a footer pull requests the next page. Each response
 * arrives in onSuccess, which parses the items into Zsbean objects. On page 1 it replaces the
 * adapter's list and on later pages it appends to it. The `total` returned by the server stops
 * further paging once the list holds that many items. The adapter's list is shared state:
 * onSuccess writes it and the item click handler reads it by position.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.Zsbean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshBase;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Homepage_zhuanshi_view extends BaseHttpActivity implements View.OnClickListener {

    ImageView backBtn;
    EditText searchEt;
    TextView tittle;

    public PullToRefreshListView pullToRefreshGridView;
    private ListView saleLv;
    // next page to request; advanced after each non-empty response
    private int pagenum = 1;
    /**
     * Page size, sent to the server as "limit".
     */
    private int pagecount = 10;
    /**
     * Owns the list that onSuccess fills and that the click handler reads by position.
     */
    TZAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_zs_view);

        adapter = new TZAdapter(this);
        init(this);

        backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        tittle = (TextView) findViewById(R.id.tittle);
        searchEt = (EditText) findViewById(R.id.searchET);
        // Searches when Enter is pressed. It reacts only to ACTION_DOWN so that one key press
        // sends one request rather than two. Returning false lets the EditText still handle the
        // key itself.
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (event.getAction() != KeyEvent.ACTION_DOWN) {
                            break;
                        }
                        pagenum = 1;
                        httpreq(pagenum);

                        break;
                }
                return false;
            }
        });
        tittle.setText("装饰公司");

        pullToRefreshGridView = (PullToRefreshListView) this.findViewById(R.id.house_sale_list);
        // A header pull restarts at page 1, so onSuccess clears the old rows before adding the new
        // ones.
        pullToRefreshGridView.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
            @Override
            public void onRefresh() {
                pagenum = 1;
                httpreq(pagenum);
            }
        });

        // A footer pull requests the current pagenum, which onSuccess already advanced after the
        // last page that had items.
        pullToRefreshGridView.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
            @Override
            public void onRefresh() {
                httpreq(pagenum);
            }
        });

        saleLv = pullToRefreshGridView.getRefreshableView();

        saleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag lookup keeps a second tap from stacking another detail fragment while
                // one is already shown. Adding to the back stack lets Back remove it.
                if (getSupportFragmentManager().findFragmentByTag("zsDetailFragment") == null) {
                    zsDetailFragment = new ZSDetailFragment();
                    zsDetailFragment.setZSbean(adapter.getTzlist().get(position));
                    getSupportFragmentManager().beginTransaction().addToBackStack(null)
                            .add(android.R.id.content, zsDetailFragment, "zsDetailFragment").commit();
                }

            }
        });

        pagenum = 1;
        httpreq(pagenum);
    }

    /**
     * Item count reported by the server in the last successful response; only checked once paging
     * beyond page 1.
     */
    int total = 1;

    private void httpreq(int pagenum) {
        // Example: with total 25 and limit 10, pages 1 to 3 fill the list to 25 items and pagenum
        // becomes 4. The next footer pull then shows the "no more data" toast and ends the refresh
        // without sending a request. A page-1 request always goes through.
        if (pagenum > 1 && adapter.getTzlist().size() >= total) {
            TheUtils.showToast(Homepage_zhuanshi_view.this, "没有更多数据");
            pullToRefreshGridView.onRefreshComplete();
            return;
        }
        // The request is a JSON object {"biz": ..., "data": {...}} sent as the single "params"
        // value, with the current search text as "key".
        JSONObject jsonparams = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("key", searchEt.getText().toString());
            data.put("page", pagenum);
            data.put("userid", "");
            data.put("userId", "");
            data.put("limit", pagecount);
            jsonparams.put("biz", "juser.getAllJuser");
            jsonparams.put("data", data);
            List<NameValuePair> npList = new ArrayList<NameValuePair>();
            BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
            npList.add(bn);
            RequestParams params = new RequestParams();
            httpReqGet(true, "http://api.example:8080/app/api", npList, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    ZSDetailFragment zsDetailFragment;

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> info, String result, boolean rr, int code) {
        // Stops the refresh indicator before any parsing, so it ends whether the response is
        // valid, rejected or unparsable.
        pullToRefreshGridView.onRefreshComplete();
        if (!StringUtil.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.optString("message");
                MediaCenter.getIns().setMessage(message);
                // Only code 0 changes the list; any other code leaves it as it was, though the
                // message is still stored in MediaCenter.
                if (jsonObject.optInt("code") == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // This reads the field pagenum, which still holds the requested page, so a
                    // page-1 response replaces the list instead of appending to it.
                    if (pagenum == 1) {
                        adapter.getTzlist().clear();
                    }
                    total = data.optInt("total");
                    JSONArray list = data.optJSONArray("items");
                    // Each item is mapped field by field with optString, so a missing key yields
                    // an empty string rather than an exception.
                    for (int i = 0; i < list.length(); i++) {

                        JSONObject jsonH = list.optJSONObject(i);
                        Zsbean house = new Zsbean();
                        house.setId(jsonH.optString("id"));
                        house.setAddress(jsonH.optString("address"));
                        house.setChecked(jsonH.optString("checked"));
                        house.setCommend(jsonH.optString("commend"));
                        house.setCommend2(jsonH.optString("commend2"));
                        house.setCommend3(jsonH.optString("commend3"));
                        house.setComp(jsonH.optString("comp"));
                        house.setCompanyname(jsonH.optString("companyname"));
                        house.setContent(jsonH.optString("content"));

                        house.setDj(jsonH.optString("dj"));
                        house.setDt(jsonH.optString("dt"));
                        house.setEmail(jsonH.optString("email"));
                        house.setFax(jsonH.optString("fax"));
                        house.setHttp(jsonH.optString("http"));
                        house.setLinkman(jsonH.optString("linkman"));
                        house.setMapid(jsonH.optString("mapid"));
                        house.setPclass(jsonH.optString("pclass"));
                        house.setPclass2(jsonH.optString("pclass2"));
                        house.setPic(jsonH.optString("pic"));
                        house.setPost(jsonH.optString("post"));
                        house.setProduct(jsonH.optString("product"));
                        house.setTelephone(jsonH.optString("telephone"));
                        house.setUserid(jsonH.optString("userid"));
                        house.setUsername(jsonH.optString("username"));
                        house.setUserpass(jsonH.optString("userpass"));
                        adapter.getTzlist().add(house);
                    }
                    // On page 1 the adapter is set again, which also returns the list to the top.
                    // Later pages only notify, so the scroll position is kept.
                    if (pagenum == 1) {
                        saleLv.setAdapter(adapter);

                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // pagenum advances only when the page had items. After an empty page the next
                    // footer pull asks for the same page again.
                    if (list.length() > 0) {
                        pagenum++;

                    }
                } else {
                    return;
                }

            } catch (JSONException e) {
                // On a parse error the exception is logged and the list keeps the items it already
                // had.
                LogManager.getIns().info("carList() e", e.toString());
            }

        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A failure only ends the refresh; pagenum and the list stay unchanged, so the same page
        // can be retried.
        pullToRefreshGridView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            finish();
        } else if (v.getId() == R.id.t_show1) {
        }
    }

    /**
     * Backs the ListView with tzlist. getTzlist returns the live list, so the activity changes it
     * directly and must then call setAdapter or notifyDataSetChanged itself.
     */
    public class TZAdapter extends BaseAdapter {

        Context context;
        private ArrayList<Zsbean> tzlist = new ArrayList<Zsbean>();

        public Context getContext() {
            return context;
        }

        public TZAdapter(Context context) {
            super();
            this.context = context;

        }

        public void setContext(Context context) {
            this.context = context;
        }

        /**
         * Replaces the list reference; views update only after the adapter is notified.
         */
        public void setTzlist(ArrayList<Zsbean> tzlist) {
            this.tzlist = tzlist;
        }

        public List<Zsbean> getTzlist() {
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
            // The row id is just the position, which matches the index the click handler uses.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Inflates a row only when there is no recycled view, then caches its three views in
            // the tag so later binds skip findViewById.
            if (convertView == null) {
                vh = new ViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.old_zs_item, null);

                vh.title = (TextView) convertView.findViewById(R.id.title);
                vh.img = (ImageView) convertView.findViewById(R.id.img);
                vh.addr = (TextView) convertView.findViewById(R.id.address);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The image URL is a fixed prefix plus the item's pic value.
            getBitmapUtils().display(vh.img, "http://images.example/manger/"+tzlist.get(position).getPic());
            vh.title.setText(tzlist.get(position).getCompanyname());
            vh.addr.setText(tzlist.get(position).getAddress());
            return convertView;
        }
    }

    /**
     * Row view cache; getView sets only img, title and addr.
     */
    class ViewHolder {
        ImageView img;
        TextView title;
        TextView addr;
        LinearLayout lookzhinan, lookprice;
        TextView time;
        TextView t_num;
    }
}
