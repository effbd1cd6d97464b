/*
 * Shows a two-column grid of pictures paged from a JSON API and opens a picture viewer when a cell
 * is tapped. cid chooses the screen title and is sent in each request together with classid, which
 * goes out as lpid. Both are set through their setters before onCreateView runs, and a null cid
 * throws at the title check. A header pull reloads page 1 and a footer pull loads the page held in
 * pagenum. onSuccess fills the adapter's CarBean list, replacing it on page 1 and appending
 * otherwise. pagenum and total, shared by httpreq and onSuccess, stop paging once the loaded count
 * reaches total.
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

public class LPPictureFragment extends BaseHttpFragment implements View.OnClickListener {

    TextView tittle;

    TZAdapter adapter;
    ImageView backBtn;

    PullToRefreshGridView pullToRefreshListView;
    GridView listView;

    /**
     * Next page to request. While it is 1, the next successful response replaces the grid
     * contents. onSuccess raises it only after a non-empty page.
     */
    private int pagenum = 1;
    /**
     * Page size, sent as limit, so each page holds ten pictures.
     */
    private int pagecount = 10;
    /**
     * Total picture count from the last successful response. httpreq compares it with the loaded
     * count.
     */
    int total = 1;


    LPPictureDetailFragment cardDetailFragment;


    String classid;
    String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.old_lppicture, null, false);
        adapter = new TZAdapter(getActivity());
        init(v);

        backBtn = (ImageView) v.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);

        tittle = (TextView) v.findViewById(R.id.tittle);
        // A cid of "2" selects the floor-plan title, and any other value selects the
        // property-album title.
        if (cid.equals("2")) {
            tittle.setText("户型图");
        } else {
            tittle.setText("楼盘相册");
        }
        pullToRefreshListView = (PullToRefreshGridView) v.findViewById(R.id.tzlistView);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setNumColumns(2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag lookup stops repeated taps from stacking more than one viewer.
                if (getFragmentManager().findFragmentByTag("cardDetailFragment") == null) {
                    cardDetailFragment = new LPPictureDetailFragment();
                    // The tapped position indexes both the bean list and the image list built
                    // below, because both keep the same order.
                    cardDetailFragment.setmPosition(position);
                    // 将bean转换为ImageEntity
                    List<ImageEntity> mImageList = getList(adapter.getTzlist());
                    cardDetailFragment.setmImageList(mImageList);
                    cardDetailFragment.setCid(cid);
                    // The viewer receives the full image list as well as the tapped bean and cid,
                    // so it can move through every loaded picture.
                    cardDetailFragment.setCarBean(adapter.getTzlist().get(position));
                    getFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, cardDetailFragment, "cardDetailFragment").commit();
                }
            }

            // Copies only the pic value of each bean, in order. An empty bean list gives an empty
            // image list.
            private List<ImageEntity> getList(List<CarBean> tzlist) {
                List<ImageEntity> entities = new ArrayList<>();
                for (CarBean bean : tzlist
                ) {
                    ImageEntity entity = new ImageEntity();
                    entity.setImgPic(bean.getPic());
                    entities.add(entity);
                }
                return entities;
            }
        });
        pullToRefreshListView.setOnHeaderRefreshListener(new PullToRefreshBase.OnHeaderRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuccess clear the grid and set the adapter again.
                pagenum = 1;
                httpreq(pagenum);
            }

        });

        pullToRefreshListView.setOnFooterRefreshListener(new PullToRefreshBase.OnFooterRefreshListener() {
            @Override
            public void onRefresh() {
                // pagenum already points to the page after the last one loaded.
                httpreq(pagenum);
            }

        });

        // The initial load always starts from page 1.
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
     * The parameter shadows the field, and callers pass the field. Example with limit 10 and a
     * total of 25: pages 1, 2 and 3 bring the count to 10, 20 and 25, and pagenum becomes 4. The
     * next footer pull finds 25 >= 25, shows a no-more-data toast and sends no request.
     */
    private void httpreq(int pagenum) {
        if (pagenum > 1 && adapter.getTzlist().size() >= total) {
            TheUtils.showToast(getActivity(), "没有更多数据");
            pullToRefreshListView.onRefreshComplete();
            return;
        }
        JSONObject jsonparams = new JSONObject();
        JSONObject data = new JSONObject();


        try {
            // 参数一：每页展示数量
            data.put("limit", pagecount);
            // 参数二 页码
            data.put("page", pagenum);
            // classid goes to the server under the key lpid. org.json omits a key that is put with
            // null, so an unset classid or cid is left out of data.
            data.put("lpid", classid);

            data.put("cid", cid);
            jsonparams.put("biz", "lptp.getAllLptp");
            jsonparams.put("data", data);

            List<NameValuePair> npList = new ArrayList<>();
            // The serialized JSON is sent as the single params query parameter of a GET request.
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
        // The refresh animation ends before the response is examined.
        pullToRefreshListView.onRefreshComplete();
        boolean empty = StringUtil.isEmpty(result);
        try {
            if (!empty) {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.optString("message");
                // The message is stored whatever the code turns out to be.
                MediaCenter.getIns().setMessage(message);
                int code1 = jsonObject.optInt("code");
                // Only code 0 changes the grid, total or pagenum.
                if (code1 == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (pagenum == 1) {
                        // The old cells stay visible until a successful page-1 reply replaces
                        // them.
                        adapter.getTzlist().clear();
                    }
                    total = data.optInt("total");

                    JSONArray list = data.optJSONArray("items");

                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jsonH = list.optJSONObject(i);
                        CarBean name = new CarBean();
                        name.setPic(jsonH.optString("pic"));
                        name.setId(jsonH.optString("id"));
                        name.setComp(jsonH.optString("comp"));
                        adapter.getTzlist().add(name);
                    }
                    if (pagenum == 1) {
                        // Setting the adapter on page 1 redraws the grid from the top. Later pages
                        // only notify, so the scroll position holds.
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // After an empty page pagenum stays put, and the next footer pull requests the
                    // same page.
                    if (list.length() > 0) {
                        pagenum++;
                    }
                }
            }

        } catch (JSONException e) {
            // Unparseable JSON is only logged, and the grid and paging state are left untouched.
            LogManager.getIns().info("carList() e", e.toString());
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {

        // pagenum is unchanged after a failure, so the next pull retries the same page.
        pullToRefreshListView.onRefreshComplete();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            getFragmentManager().popBackStack();
        }

    }

    /**
     * Grid adapter over CarBean items that the fragment adds to directly through getTzlist. Each
     * bean's pic also feeds the viewer's image list.
     */
    public class TZAdapter extends BaseAdapter {

        private ArrayList<CarBean> tzlist = new ArrayList<CarBean>();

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
            // The position serves as the id, so an id follows the cell's place in the grid, not
            // the picture.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Each cell is inflated once, and its ImageView is cached in a ViewHolder tag for
            // reuse when the view is recycled.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.old_lppicture_item, null);
                vh.img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Each cell loads its image from a fixed host path followed by the bean's pic value,
            // using getBitmapUtils().
            getBitmapUtils().display(vh.img, "http://img-host.example/manger/" + tzlist.get(position).getPic());
            return convertView;
        }
    }

    class ViewHolder {
        ImageView img;
    }


}
