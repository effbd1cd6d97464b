/*
 * Fetches paged news items from a JSON API, shows them in a pull-to-refresh list, and opens a
 * detail fragment when a row is tapped. onCreateView wires the listeners and requests page 1. A
 * header pull resets to page 1, and a footer pull asks for the page held in pagenum. httpreq
 * builds the request, and onSuccess parses the items into the adapter's list, replacing it on page
 * 1 and appending otherwise, then advances pagenum. The fields pagenum and total are shared by
 * httpreq and onSuccess, and together they decide whether another page is requested.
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
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.S4News;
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

public class LPNewsFragment extends BaseHttpFragment implements View.OnClickListener {

    TextView tittle;

    TZAdapter adapter;
    ImageView backBtn;

    PullToRefreshListView pullToRefreshListView;
    ListView listView;

    /**
     * Next page to request. While it is 1, the next successful response replaces the list instead
     * of appending to it. onSuccess raises it only after a page that held at least one item.
     */
    private int pagenum = 1;
    /**
     * Page size, sent to the server as limit.
     */
    private int pagecount = 15;
    /**
     * Total item count from the last successful response. httpreq compares it with the loaded
     * count to stop paging.
     */
    int total = 1;

    LPNewsDetailFragment s4NewsDetailFragment;


    String classid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.old_s4news, null, false);
        adapter = new TZAdapter(getActivity());
        init(v);

        backBtn = (ImageView) v.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);

        tittle = (TextView) v.findViewById(R.id.tittle);
        tittle.setText("最新动态");

        pullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.tzlistView);

        listView = pullToRefreshListView.getRefreshableView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag lookup keeps a second tap from stacking another detail fragment while
                // one is already shown.
                if (getFragmentManager().findFragmentByTag("s4NewsDetailFragment") == null) {
                    s4NewsDetailFragment = new LPNewsDetailFragment();
                    s4NewsDetailFragment.setTitle(adapter.getTzlist().get(position).getTitle());
                    // Only the first ten characters of dt are passed on. A dt shorter than ten
                    // characters throws here.
                    s4NewsDetailFragment.setTime(adapter.getTzlist().get(position).getDt().substring(0, 10));
                    s4NewsDetailFragment.setContent(adapter.getTzlist().get(position).getContent());
                    // The fragment is added over the activity content view and pushed on the back
                    // stack, so going back removes it and shows this list again.
                    getFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, s4NewsDetailFragment, "s4NewsDetailFragment").commit();
                }
            }
        });
        pullToRefreshListView.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuccess clear the list and set the adapter anew.
                pagenum = 1;
                httpreq(pagenum);
            }

        });

        pullToRefreshListView.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
            @Override
            public void onRefresh() {
                // pagenum already points past the last loaded page, because onSuccess increments
                // it after each non-empty page.
                httpreq(pagenum);
            }

        });

        // The initial load always starts from page 1, even if the field kept a higher value from
        // an earlier view.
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

    /**
     * The parameter shadows the field, and every caller passes the field. Example with limit 15
     * and a total of 30: pages 1 and 2 load 30 items and pagenum becomes 3. The next footer pull
     * then finds 30 >= 30, shows a no-more-data toast and ends the refresh without sending a
     * request.
     */
    private void httpreq(int pagenum) {
        if (pagenum > 1 && adapter.getTzlist().size() >= total) {
            TheUtils.showToast(getActivity(), "没有更多数据");
            pullToRefreshListView.onRefreshComplete();
            return;
        }
        JSONObject jsonparams = new JSONObject();
        JSONObject data = new JSONObject();


        // The request body is biz plus a data object holding limit, page and classid. org.json
        // drops a key that is put with null, so an unset classid is simply absent from data.
        try {
            // 参数一：每页展示数量
            data.put("limit", pagecount);
            // 参数二 页码
            data.put("page", pagenum);
            // 参数三 分类id
            data.put("classid", classid);
            jsonparams.put("biz", "lpjd.getAllLpjd");
            jsonparams.put("data", data);

            List<NameValuePair> npList = new ArrayList<>();
            // The whole JSON text travels as the single params query parameter of a GET request.
            BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
            npList.add(bn);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter(npList);
            httpReq(true, HttpRequest.HttpMethod.GET, "http://portal-api.example:8080/newsapi/api", params, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onHttpStart() {

    }

    @Override
    public void onSuccess(ResponseInfo<String> response, String result, boolean fromCache, int code) {
        // The pull animation ends first, whatever the response holds.
        pullToRefreshListView.onRefreshComplete();
        boolean empty = StringUtil.isEmpty(result);
        try {
            if (!empty) {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.optString("message");
                // The server message is stored even when code is not 0.
                MediaCenter.getIns().setMessage(message);
                int code1 = jsonObject.optInt("code");
                // Only code 0 touches the list. Any other code leaves the list, total and pagenum
                // as they were.
                if (code1 == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (pagenum == 1) {
                        // Clearing only after a successful reply keeps the old rows on screen
                        // until the new ones arrive.
                        adapter.getTzlist().clear();
                    }
                    total = data.optInt("total");

                    JSONArray list = data.optJSONArray("items");

                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jsonH = list.optJSONObject(i);
                        S4News name = new S4News();
                        name.setTitle(jsonH.optString("title"));
                        name.setClassname(jsonH.optString("classname"));
                        name.setContent(jsonH.optString("content"));
                        name.setDt(jsonH.optString("dt"));

                        adapter.getTzlist().add(name);
                    }
                    if (pagenum == 1) {
                        // On page 1 the adapter is set again, which redraws the list from the top.
                        // Later pages only notify, so the scroll position is kept.
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // An empty page leaves pagenum unchanged, so the next footer pull asks for the
                    // same page again.
                    if (list.length() > 0) {
                        pagenum++;
                    }
                }
            }

        } catch (JSONException e) {
            // Unparseable JSON is only logged, and the list and paging state stay as they were.
            LogManager.getIns().info("carList() e", e.toString());
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {

        // pagenum is not changed on failure, so the next pull retries the same page.
        pullToRefreshListView.onRefreshComplete();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            getFragmentManager().popBackStack();
        }

    }

    /**
     * Adapter over a list that the fragment fills directly through getTzlist. After changing the
     * list, the fragment calls setAdapter or notifyDataSetChanged to redraw it.
     */
    public class TZAdapter extends BaseAdapter {

        private ArrayList<S4News> tzlist = new ArrayList<S4News>();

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

        public void setTzlist(ArrayList<S4News> tzlist) {
            this.tzlist = tzlist;
        }

        /**
         * Returns the adapter's own list, which the fragment mutates in place.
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
            // The position doubles as the id, so an id follows the row's place in the list, not
            // the item.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Each row view is inflated once, and its three text views are cached in a ViewHolder
            // stored as the tag. Recycled rows reuse them without calling findViewById.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.old_s4dt_itemall, null);
                vh.t_classname = (TextView) convertView.findViewById(R.id.t_classname);
                vh.t_title = (TextView) convertView.findViewById(R.id.t_title);
                vh.t_dt = (TextView) convertView.findViewById(R.id.t_dt);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The class name is shown wrapped in square brackets.
            vh.t_classname.setText("[" + tzlist.get(position).getClassname() + "]");
            vh.t_title.setText(tzlist.get(position).getTitle());
            // Shows characters 5 to 9 of dt in brackets, e.g. dt "ABCDEFGHIJ" gives "[FGHIJ]". A dt
            // shorter than ten characters throws.
            vh.t_dt.setText("[" + tzlist.get(position).getDt().substring(5, 10) + "]");
            return convertView;
        }
    }

    class ViewHolder {
        TextView t_classname, t_title, t_dt;
    }


}
