/*
 * Shows a two-pane picker: the left list holds the categories passed in through setLeibieList, and
 * the right list shows the sub-entries of the selected category, fetched from a JSON API.
 * Selecting a category (index 0 when the view is built) sends a GET request whose action code is
 * the selected index. The reply fills that category's own child list and gives the right pane a
 * fresh adapter. Tapping a sub-entry opens a detail fragment over the activity content on the back
 * stack, and the back button pops the stack.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter.ZJTextAdapter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ZjBean;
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

public class ZJFragment extends BaseHttpFragment implements View.OnClickListener {
    ImageView backBtn;
    TextView tittle;
    ListView listViewLeft;
    ZJTextAdapter adapter;
    /**
     * Index of the selected category. It is also sent as each request's action code so replies can
     * be matched to it.
     */
    int item1;
    /**
     * Index of the tapped row in the right list.
     */
    int item2;
    ZJTextAdapter adapter2;
    ZJDetailFragment zjDetailFragment;
    ListView listViewRight;
/**
 * Categories shown on the left; each one's getArrayList holds the sub-entries loaded for it. It
 * must hold at least one entry before onCreateView runs, because the first category is requested
 * there.
 */
ArrayList<ZjBean>leibieList=new ArrayList<>();
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    String title;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    String classid;

    public ArrayList<ZjBean> getLeibieList() {
        return leibieList;
    }

    public void setLeibieList(ArrayList<ZjBean> leibieList) {
        this.leibieList = leibieList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.old_zj, null, false);
        init(v);
        backBtn= (ImageView) v.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        tittle= (TextView) v.findViewById(R.id.tittle);
        tittle.setText("专家门诊");
        listViewLeft= (ListView) v.findViewById(R.id.listViewLeft);
        adapter=new ZJTextAdapter(getActivity(),leibieList);
        listViewLeft.setAdapter(adapter);
        listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                item1=i;

                // The adapter highlights the selected row, and notifyDataSetChanged redraws the
                // list so the highlight moves.
                adapter.setSelect(item1);
                adapter.notifyDataSetChanged();
                httpreq(leibieList.get(item1).getId());
            }
        });
        listViewRight= (ListView) v.findViewById(R.id.listViewRight);

        listViewRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               item2=i;

                // The tag check stops repeated taps from stacking a second detail fragment while
                // one is still showing.
                if(getFragmentManager().findFragmentByTag("zjDetailFragment")==null){
                    zjDetailFragment=new ZJDetailFragment();

                    // The detail gets the sub-entry's id, its xq (the parent category id set in
                    // onSuccess) and the selected category's name as its title.
                    zjDetailFragment.setClassid(adapter2.getLeibies().get(item2).getId());
                    zjDetailFragment.setXq(adapter2.getLeibies().get(item2).getXq());
                    zjDetailFragment.setTitle(adapter.getLeibies().get(item1).getName());
                    // Adding over android.R.id.content with addToBackStack lets popBackStack or
                    // the system back key remove the detail again.
                    getFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content,zjDetailFragment,"zjDetailFragment").commit();
                }

            }
        });
        // Starts with the first category; for example, with three categories, entry 0 is requested
        // and its reply fills the right pane.
        item1=0;
        httpreq(leibieList.get(item1).getId());

        return v;
    }
    /**
     * Sent as pclass with every request, alongside the category id.
     */
    String pclass;

    public String getPclass() {
        return pclass;
    }

    public void setPclass(String pclass) {
        this.pclass = pclass;
    }

    /**
     * Builds the query as one "params" parameter carrying JSON of the form
     * {"biz":"hospital.getProductClz","data":{"id":id,"pclass":pclass}}. It passes item1 as the
     * action code so onSuccess can tell which category the reply belongs to.
     */
    private void httpreq(String id) {
        JSONObject jsonparams = new JSONObject();
        JSONObject data = new JSONObject();
        try {

            data.put("id", id);
            data.put("pclass",pclass);
            jsonparams.put("biz", "hospital.getProductClz");
            jsonparams.put("data", data);
            List<NameValuePair> npList = new ArrayList<>();
            BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
            npList.add(bn);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter(npList);
            httpReq(true, HttpRequest.HttpMethod.GET, "http://host.example:8080/app/api", params, item1);
        } catch (JSONException e) {
            // A JSONException here is only printed, so no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String result, boolean ok, int action) {
        // The code is the category the request was sent for. A reply for another one is not
        // shown; the selected category is requested instead (a tap made while a request runs is
        // dropped by httpReq).
        if (action != item1) {
            httpreq(leibieList.get(item1).getId());
            return;
        }
        if (!StringUtil.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String message=jsonObject.optString("message");
                // The server message is stored whatever the code is.
                MediaCenter.getIns().setMessage(message);
                int code=jsonObject.optInt("code");
                // Only code 0 updates the lists; any other code leaves the right pane as it was.
                if(code==0){
                    // Clearing first means a repeated request for the same category replaces its
                    // sub-entries instead of appending duplicates.
                    leibieList.get(item1).getArrayList().clear();
                    JSONArray list= jsonObject.optJSONObject("data").optJSONArray("items");
                    for(int i=0;i<list.length();i++){
                        JSONObject jsonH=list.optJSONObject(i);
                        ZjBean house=new ZjBean();
                        house.setId(jsonH.optString("id"));
                        house.setName(jsonH.optString("classname"));
                        // Each sub-entry records its parent category id as xq, which the detail
                        // fragment later receives.
                        house.setXq(leibieList.get(item1).getId());
                        house.setClassorder(jsonH.optString("classorder"));
                        house.setFclassid(jsonH.optString("fclassid"));
                        house.setSclassid(jsonH.optString("sclassid"));
                        leibieList.get(item1).getArrayList().add(house);
                    }
                    // A new adapter over the category's own list replaces the right pane's
                    // adapter. Until the first successful reply the right list has no adapter, so
                    // it has no rows to tap.
                    adapter2=new ZJTextAdapter(getActivity(),leibieList.get(item1).getArrayList());
                    listViewRight.setAdapter(adapter2);
                }

            } catch (JSONException e) {
                // Parse errors are only logged, and the lists keep their previous contents.
                LogManager.getIns().info("carList() e", e.toString());
            }
        }
    }

    /**
     * Failures are ignored here, so the right pane keeps showing its last contents.
     */
    @Override
    public void onFailure(HttpException error, String strMsg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backBtn:

                // Pops the fragment manager's most recent back-stack transaction.
                getFragmentManager().popBackStack();
                break;
        }
    }
}
