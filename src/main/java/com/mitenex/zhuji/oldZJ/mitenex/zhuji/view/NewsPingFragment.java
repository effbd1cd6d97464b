/*
 * Shows a paged, pull-to-refresh list of comments for one news id, with a button that opens a form
 * for adding a comment. Header and footer pulls call httpreq, which sends the limit, page and id
 * as one JSON query parameter. onSuccess maps the returned items into S4News rows in the adapter's
 * list. The fields pagenum and total carry the paging state between requests and replies. When the
 * add form reports success through its callback, this fragment reloads from page 1. setClassid has
 * to be called before the view exists, because onCreateView sends the first request.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class NewsPingFragment extends BaseHttpFragment implements
        View.OnClickListener {
    ImageView backBtn;
    Button rightBtn;
    TextView tittle;
    PullToRefreshListView pullToRefreshListView;
    ListView listView;
    TZAdapter adapter;
    /**
     * Page for the next request. A header pull and the add-form callback reset it to 1, and
     * onSuccess raises it after a non-empty page.
     */
    private int pagenum = 1;
    private int pagecount = 15;
    /**
     * Item count from the latest successful reply. httpreq compares it with the list size to tell
     * when the last page has been reached.
     */
    int total = 1;
    String classid;
    /**
     * Holds the add-comment fragment created by the most recent tap on the right button.
     */
    AddNewsPingFragment addNewsPingFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.old_newsping, null, false);
        adapter = new TZAdapter(getActivity());
        init(v);
        backBtn = (ImageView) v.findViewById(R.id.backBtn);
        rightBtn = (Button) v.findViewById(R.id.rightBtn);
        // The shared title bar's right button is made visible here and used to open the
        // add-comment form.
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        rightBtn.setText("添加评论");
        backBtn.setOnClickListener(this);
        tittle = (TextView) v.findViewById(R.id.tittle);
        tittle.setText("评论");


        pullToRefreshListView = (PullToRefreshListView) v
                .findViewById(R.id.tzlistView);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView
                .setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {

                    @Override
                    public void onRefresh() {
                        pagenum = 1;
                        httpreq(pagenum);

                    }
                });
        pullToRefreshListView
                .setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // pagenum already names the page after the last non-empty one, so no
                        // increment is needed before a footer pull.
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

    /**
     * The check applies only past page 1, so a refresh always goes out. Example with a limit of 15
     * and a total of 30: pages 1 and 2 fill 30 rows, and the next footer pull stops at 30 >= 30
     * with a toast instead of a request.
     */
    private void httpreq(int pagenum) {
        if (pagenum > 1 && adapter.getTzlist().size() >= total) {
            TheUtils.showToast(getActivity(), "没有更多数据");
            pullToRefreshListView.onRefreshComplete();
        } else {

            JSONObject jsonparams = new JSONObject();
            JSONObject data = new JSONObject();
            try {
                data.put("limit", pagecount);
                data.put("page", pagenum);
                // The news id is stored in the classid field but sent under the key zhujinewsid.
                // Service name and arguments travel together as one JSON string in the params
                // query parameter.
                data.put("zhujinewsid", classid);
                jsonparams.put("biz", "newsly.getAllNewsly");
                jsonparams.put("data", data);
                List<NameValuePair> npList = new ArrayList<NameValuePair>();
                BasicNameValuePair bn = new BasicNameValuePair("params",
                        jsonparams.toString());
                npList.add(bn);
                RequestParams params = new RequestParams();
                params.addQueryStringParameter(npList);
                httpReq(true, HttpRequest.HttpMethod.GET,
                        "http://api.example:8080/app/api", params, 0);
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
                          boolean fromCache, int statusCode) {

        // The indicator is cleared before parsing, so it stops even when the body is empty or
        // fails to parse.
        pullToRefreshListView.onRefreshComplete();
        boolean empty = StringUtil.isEmpty(result);

        try {
            if (!empty) {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.optString("message");
                MediaCenter.getIns().setMessage(message);

                // A missing code reads as 0 through optInt and takes the success path as well.
                if (jsonObject.optInt("code") == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Page 1 clears the rows, so both a pull-down refresh and a reload after
                    // adding a comment start from an empty list.
                    if (pagenum == 1) {
                        adapter.getTzlist().clear();
                    }
                    total = data.optInt("total");
                    JSONArray list = data.optJSONArray("items");

                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jsonH = list.optJSONObject(i);
                        S4News name = new S4News();
                        // Each item's content becomes the row text, and its username becomes the
                        // name shown before the colon.
                        name.setTitle(jsonH.optString("content"));
                        name.setClassname(jsonH.optString("username"));

                        adapter.getTzlist().add(name);
                    }
                    // Setting the adapter again on page 1 redraws the whole list. Later pages only
                    // notify, so the scroll position is kept.
                    if (pagenum == 1) {
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // pagenum advances only when rows arrived, so an empty page is asked for again
                    // on the next footer pull.
                    if (list.length() > 0) {
                        pagenum++;
                    }
                }
            }
        } catch (JSONException e) {
            LogManager.getIns().info("carList() e", e.toString());
        }
    }

    @Override
    public void onFailure(HttpException error, String message) {
        // Nothing else changes on failure, so the next pull repeats the same page.
        pullToRefreshListView.onRefreshComplete();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            getFragmentManager().popBackStack();
        } else {
            if (v.getId() == R.id.rightBtn) {
                // The tag lookup stops repeated taps from stacking a second form while one is
                // already in the fragment manager.
                if (getFragmentManager().findFragmentByTag("addNewsPingFragment") == null) {
                    addNewsPingFragment = new AddNewsPingFragment();
                    addNewsPingFragment.setCallback(new AddNewsPingFragment.Callback() {

                        @Override
                        public void onsucc() {
                            // Once the form reports success, the list restarts at page 1 so the
                            // new comment appears in a fresh load.
                            pagenum = 1;
                            httpreq(pagenum);
                        }
                    });
                    addNewsPingFragment.setClassid(classid);
                    // The form is added over the activity's root content view and put on the back
                    // stack, so Back removes it and shows this list again.
                    getFragmentManager()
                            .beginTransaction()
                            .addToBackStack(null)
                            .add(android.R.id.content, addNewsPingFragment,
                                    "addNewsPingFragment").commit();
                }
            }
        }
    }

    /**
     * The fragment fills this list directly through getTzlist and then sets or notifies the
     * adapter itself.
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

        /**
         * @param tzlist the tzlist to set
         */
        public void setTzlist(ArrayList<S4News> tzlist) {
            this.tzlist = tzlist;
        }

        /**
         * @return the tzlist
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
            ViewHolder vh;
            // The view is inflated and its text views looked up only for a new row. Recycled rows
            // take the cached holder from their tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.old_s4dt_item22, null);
                vh.t_classname = (TextView) convertView
                        .findViewById(R.id.t_classname);
                vh.t_title = (TextView) convertView.findViewById(R.id.t_title);
                vh.t_dt = (TextView) convertView.findViewById(R.id.t_dt);


                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The name is shown with a full-width colon after it, and the comment text goes in the
            // title view.
            vh.t_classname.setText(tzlist.get(position).getClassname() + "：");
            vh.t_title.setText(tzlist.get(position).getTitle());


            return convertView;
        }

    }

    class ViewHolder {
        TextView t_classname, t_title, t_dt;
    }

}
