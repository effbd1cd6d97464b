/*
 * Shows the detail page for one property record: header text and a top image come from the Lpbean
 * passed in through setLpbean, and four preview sections are then filled from the server.
 * onCreateView fills the static fields and starts a chain of GET requests. Each response reaches
 * onSuccess with its request code, which renders that section and then issues the next request: 0
 * (three car thumbnails), 5 (three picture thumbnails), 1 (news list), 2 (comment list). Request
 * code 3 posts a comment typed into pingedit. Taps on "more" labels, thumbnails and list rows push
 * child fragments onto the activity's content view with back-stack entries.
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
import com.mitenex.zhuji.oldZJ.cpm.simpletouchimageview.LPPictureDetailFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.CarBean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.Lpbean;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.S4News;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Child screens are added with a tag lookup first, so repeated taps while one is already showing
 * do not stack duplicates.
 */
public class LPDetailFragment extends BaseHttpFragment implements View.OnClickListener {
    /**
     * Must be set through setLpbean before the view is created; onCreateView and every request
     * builder read it without a null check.
     */
    Lpbean lpbean;
    /**
     * The four t_more_* labels double as navigation targets: thumbnail clicks call performClick on
     * them to reuse the routing in onClick.
     */
    TextView t_more_car, t_more_time, t_more_news, t_more_ping, t_more_picture, t_tel, t_kfs;
    TextView t_tittle;
    TextView t_show, t_type, t_wy, t_pq, t_lpinto;
    ImageView img_car1, img_car2, img_car3, img_picture1, img_picture2, img_picture3, img_top;
    EditText pingedit;
    TZAdapter adapter;
    TZAdapter2 adapter2;
    ListView listview, listview2;
    /**
     * These hold the most recently created child fragment of each kind; the tag lookup, not these
     * fields, decides whether a new one is created.
     */
    LPNewsDetailFragment lpNewsDetailFragment;
    LPPictureDetailFragment lppictureDetailFragment;
    LPPingFragment lpPingFragment;
    LPPictureFragment lpPictureFragment;
    ImageView backBtn;
    LPNewsFragment lpnewsFragment;

    /**
     * Binds and fills the layout from lpbean, wires the click and key handlers, then starts the
     * request chain with the car thumbnails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent so the returned view is attached by the fragment machinery
        // instead of here.
        View v = inflater.inflate(R.layout.old_lp_detail, null, false);
        init(v);
        t_more_car = (TextView) v.findViewById(R.id.t_more_car);
        t_more_news = (TextView) v.findViewById(R.id.t_more_news);
        t_more_ping = (TextView) v.findViewById(R.id.t_more_ping);
        t_more_picture = (TextView) v.findViewById(R.id.t_more_picture);
        t_more_car.setOnClickListener(this);
        t_more_news.setOnClickListener(this);
        t_more_ping.setOnClickListener(this);
        t_more_picture.setOnClickListener(this);
        pingedit = (EditText) v.findViewById(R.id.pingedit);
        // Enter in the comment box submits it; other keys return false so ordinary typing is left
        // to the EditText.
        pingedit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean istrue = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        // For the key-up half of Enter the event is consumed only when text is
                        // present, matching the key-down branch, which sends only non-empty text.
                        if (event.getAction() != KeyEvent.ACTION_DOWN) {
                            istrue = pingedit.getText().length() > 0;
                            break;
                        }
                        String tmp = pingedit.getText().toString();
                        // Empty input shows a toast and returns false, so nothing is sent;
                        // non-empty input is posted with request code 3 and the key is consumed.
                        if (tmp == null || "".equals(tmp)) {
                            Toast.makeText(getActivity(), "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                        } else {
                            httpreqGetaddPin(pingedit.getText().toString());
                            istrue = true;
                        }
                        break;
                }
                return istrue;
            }
        });
        // Both adapters start empty and are attached to their lists only once the news and comment
        // responses arrive.
        adapter = new TZAdapter(getActivity());
        adapter2 = new TZAdapter2(getActivity());
        listview = (ListView) v.findViewById(R.id.listview);
        listview2 = (ListView) v.findViewById(R.id.listview2);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Opens the tapped news item; the row position indexes straight into the adapter's
                // list, since getItemId returns the position.
                if (getFragmentManager().findFragmentByTag("lpNewsDetailFragment") == null) {
                    lpNewsDetailFragment = new LPNewsDetailFragment();
                    lpNewsDetailFragment.setTitle(adapter.getTzlist().get(arg2).getTitle());
                    // Keeps the first ten characters of dt as the date, so dt must be at least ten
                    // characters long or substring throws.
                    lpNewsDetailFragment.setTime(adapter.getTzlist().get(arg2).getDt().substring(0, 10));
                    lpNewsDetailFragment.setContent(adapter.getTzlist().get(arg2).getContent());
                    getFragmentManager().beginTransaction().addToBackStack(null)
                            .add(android.R.id.content, lpNewsDetailFragment, "lpNewsDetailFragment").commit();
                }
            }

        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Any comment row opens the full comment list for this property; the tapped
                // position is not used.
                if (getFragmentManager().findFragmentByTag("lpPingFragment") == null) {
                    lpPingFragment = new LPPingFragment();
                    lpPingFragment.setClassid(lpbean.getId());
                    getFragmentManager().beginTransaction().addToBackStack(null)
                            .add(android.R.id.content, lpPingFragment, "lpPingFragment").commit();
                }
            }

        });
        backBtn = (ImageView) v.findViewById(R.id.backBtn);
        img_top = (ImageView) v.findViewById(R.id.img_top);
        backBtn.setOnClickListener(this);
        // Field names and view ids do not line up here (t_kfs is bound to t_address, t_wy to
        // t_tel, and so on); follow the setText calls below to see which lpbean value lands in
        // which view.
        t_kfs = (TextView) v.findViewById(R.id.t_address);
        img_car1 = (ImageView) v.findViewById(R.id.img_car1);
        img_car2 = (ImageView) v.findViewById(R.id.img_car2);
        img_car3 = (ImageView) v.findViewById(R.id.img_car3);
        img_picture1 = (ImageView) v.findViewById(R.id.img_pic1);
        img_picture2 = (ImageView) v.findViewById(R.id.img_pic2);
        img_picture3 = (ImageView) v.findViewById(R.id.img_pic3);
        t_tittle = (TextView) v.findViewById(R.id.tittle);
        t_more_time = (TextView) v.findViewById(R.id.t_more_time);
        // lpbean is read right after binding, so a missing setLpbean fails here with a
        // NullPointerException.
        t_tittle.setText(lpbean.getLp());
        t_show = (TextView) v.findViewById(R.id.t_con);
        t_more_time = (TextView) v.findViewById(R.id.t_more_time);
        t_wy = (TextView) v.findViewById(R.id.t_tel);
        t_tel = (TextView) v.findViewById(R.id.t_cz);
        t_pq = (TextView) v.findViewById(R.id.t_yb);
        t_type = (TextView) v.findViewById(R.id.t_email);
        t_lpinto = (TextView) v.findViewById(R.id.t_http);
        t_kfs.setText(lpbean.getKfs());
        t_show.setText(lpbean.getZszx());
        t_wy.setText(lpbean.getWygl());
        t_tel.setText(lpbean.getSfrx());
        t_pq.setText(lpbean.getPq());
        t_type.setText(lpbean.getLplx());
        // substring(0, 11) requires getJzrq to hold at least eleven characters.
        t_more_time.setText("发布时间：" + lpbean.getJzrq().substring(0, 11));
        // lpgk is treated as HTML, so its markup is rendered rather than shown as raw text.
        t_lpinto.setText(Html.fromHtml(lpbean.getLpgk()));
        this.getBitmapUtils().display(img_top, "http://img.lp.example/manger/" + lpbean.getPic());
        // Only this first request is sent from here; each later one is sent by onSuccess after the
        // previous response, so they run one after another.
        httpreqGetHouseAll();
        return v;
    }

    /**
     * Builds a JSON envelope of biz name plus a data object, serializes it into a single "params"
     * query value and sends it as GET with request code 0. With cid "2", limit 3 and page 1 it
     * asks for at most three items, one per car thumbnail slot.
     */
    private void httpreqGetHouseAll() {
        JSONObject jsonparams = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("cid", "2");
            data.put("lpid", lpbean.getId());
            data.put("limit", 3);
            data.put("page", 1);
            jsonparams.put("biz", "lptp.getAllLptp");
            jsonparams.put("data", data);
            List<NameValuePair> npList = new ArrayList<NameValuePair>();
            BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
            npList.add(bn);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter(npList);
            httpReq(true, HttpRequest.HttpMethod.GET, "http://api.lp.example:8080/newapp/api", params, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same envelope and endpoint as httpreqGetHouseAll but with cid "1" and request code 5; the
     * cid values match the ones onClick passes to LPPictureFragment for the two "more" labels.
     */
    private void httpreqGetHousePicture() {
        JSONObject jsonparams = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("cid", "1");
            data.put("lpid", lpbean.getId());
            data.put("limit", 3);
            data.put("page", 1);
            jsonparams.put("biz", "lptp.getAllLptp");
            jsonparams.put("data", data);
            List<NameValuePair> npList = new ArrayList<NameValuePair>();
            BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
            npList.add(bn);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter(npList);
            httpReq(true, HttpRequest.HttpMethod.GET, "http://api.lp.example:8080/newapp/api", params, 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the first four news entries of this property under request code 1; four rows of 40
     * dp each gives the news list its height in onSuccess.
     */
    private void httpreqGetNews() {
        JSONObject jsonparams = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("classid", lpbean.getId());
            data.put("limit", 4);
            data.put("page", 1);
            jsonparams.put("biz", "lpjd.getAllLpjd");
            jsonparams.put("data", data);
            List<NameValuePair> npList = new ArrayList<NameValuePair>();
            BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
            npList.add(bn);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter(npList);
            httpReq(true, HttpRequest.HttpMethod.GET, "http://api.lp.example:8080/newapp/api", params, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Lpbean getLpbean() {
        return lpbean;
    }

    /**
     * Must be called before the fragment is shown; the bean is stored as given.
     */
    public void setLpbean(Lpbean lpbean) {
        this.lpbean = lpbean;
    }

    /**
     * Posts msg as a new comment with empty type and phone fields and a fixed user name, under
     * request code 3. The request goes through httpReqGet with the name-value list.
     */
    private void httpreqGetaddPin(String msg) {
        JSONObject jsonparams = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("classid", lpbean.getId());
            data.put("ly", msg);
            data.put("lytype", "");
            data.put("tel", "");
            data.put("lyuser", "游客");
            jsonparams.put("biz", "lply.addLply");
            jsonparams.put("data", data);
            List<NameValuePair> npList = new ArrayList<NameValuePair>();
            BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
            npList.add(bn);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter(npList);
            httpReqGet(true, "http://api.lp.example:8080/newapp/api", npList, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads up to ten comments for this property under request code 2; this is the last request in
     * the loading chain.
     */
    private void httpreqGetPin() {
        JSONObject jsonparams = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("classid", lpbean.getId());
            data.put("limit", 10);
            data.put("page", 1);
            jsonparams.put("biz", "lply.getAllLply");
            jsonparams.put("data", data);
            List<NameValuePair> npList = new ArrayList<NameValuePair>();
            BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
            npList.add(bn);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter(npList);
            httpReq(true, HttpRequest.HttpMethod.GET, "http://api.lp.example:8080/newapp/api", params, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpStart() {

    }

    /**
     * Dispatches on requestCode. Every branch parses the body the same way: a top-level code of 0
     * means success, and data.items holds the rows. A JSONException is swallowed, leaving that
     * section as it was before parsing.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String string, boolean isSameData, int requestCode) {
        if (requestCode == 0) {
            ArrayList<CarBean> hLsit = new ArrayList<CarBean>();
            if (!StringUtil.isEmpty(string)) {
                JSONObject jsonH = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    jsonObject.optString("message");
                    int code = jsonObject.optInt("code");
                    // Any non-zero code skips rendering, but the next request below is still sent.
                    if (code == 0) {
                        // If items is missing, getJSONArray throws, the catch swallows it, and the
                        // chain still moves on.
                        JSONArray jsonArray = jsonObject.optJSONObject("data").getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonH = jsonArray.optJSONObject(i);
                            CarBean n2 = new CarBean();
                            n2.setPic(jsonH.optString("pic"));
                            n2.setId(jsonH.optString("id"));
                            n2.setComp(jsonH.optString("comp"));
                            hLsit.add(n2);
                        }
                        // Showing cars only after the whole array is parsed means a parse error
                        // midway shows none of them.
                        showCars(hLsit);
                    }

                } catch (JSONException e) {

                }
                // The picture request is sent only when the body was non-empty; an empty body ends
                // the chain here.
                httpreqGetHousePicture();
            }

        } else if (requestCode == 5) {
            // Only the pic field is displayed by showPicture; the other fields are copied into
            // each CarBean as well.
            ArrayList<CarBean> hLsit = new ArrayList<CarBean>();
            if (!StringUtil.isEmpty(string)) {
                JSONObject jsonH = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    jsonObject.optString("message");
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONArray jsonArray = jsonObject.optJSONObject("data").getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonH = jsonArray.optJSONObject(i);
                            CarBean n2 = new CarBean();
                            n2.setCarname(jsonH.optString("carname"));
                            n2.setPic(jsonH.optString("pic"));
                            n2.setId(jsonH.optString("id"));
                            n2.setCompanyname(jsonH.optString("companyname"));
                            n2.setClassid(jsonH.optString("classid"));
                            n2.setCommend(jsonH.optString("commend"));
                            n2.setComp(jsonH.optString("comp"));
                            n2.setContent(jsonH.optString("content"));
                            n2.setPrice(jsonH.optString("price"));
                            n2.setIp(jsonH.optString("ip"));
                            n2.setModel(jsonH.optString("model"));
                            n2.setPl(jsonH.optString("pl"));
                            n2.setUserid(jsonH.optString("userid"));
                            n2.setXs(jsonH.optString("xs"));
                            n2.setYh(jsonH.optString("yh"));
                            hLsit.add(n2);
                        }
                        showPicture(hLsit);
                    }

                } catch (JSONException e) {

                }
                // As with request 0, an empty body stops the chain before the news request.
                httpreqGetNews();
            }
        } else if (requestCode == 1) {
            // The news list is cleared before parsing so a new response replaces rather than
            // appends; on a failed parse the list stays empty.
            adapter.getTzlist().clear();
            if (!StringUtil.isEmpty(string)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(string);
                    jsonObject.optString("message");
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONArray jsonArray = jsonObject.optJSONObject("data").getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.optJSONObject(i);
                            S4News n2 = new S4News();
                            n2.setTitle(jsonObject.optString("title"));
                            n2.setClassname(jsonObject.optString("classname"));
                            n2.setContent(jsonObject.optString("content"));
                            n2.setDt(jsonObject.optString("dt"));
                            adapter.getTzlist().add(n2);
                        }
                        // The ListView is given an explicit height of 40 dp per row converted to
                        // pixels, for example four items give 160 dp. The list does not scroll on
                        // its own within this page.
                        int x = TheUtils.dip2px(getActivity(), adapter.getTzlist().size() * 40);
                        listview.setAdapter(adapter);
                        listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, x));
                    }

                } catch (JSONException e) {
                }
            }
            // Unlike requests 0 and 5, the comment request follows here even when the body is
            // empty.
            httpreqGetPin();
        } else if (requestCode == 2) {
            // Comment rows reuse S4News: title holds the comment text (ly) and classname holds the
            // author (lyuser).
            adapter2.getTzlist().clear();
            if (!StringUtil.isEmpty(string)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(string);
                    jsonObject.optString("message");
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONArray jsonArray = jsonObject.optJSONObject("data").getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.optJSONObject(i);
                            S4News n2 = new S4News();
                            n2.setTitle(jsonObject.optString("ly"));
                            n2.setClassname(jsonObject.optString("lyuser"));
                            adapter2.getTzlist().add(n2);
                        }
                        // Up to ten comments give up to 400 dp of list height.
                        int x = TheUtils.dip2px(getActivity(), adapter2.getTzlist().size() * 40);
                        listview2.setAdapter(adapter2);
                        listview2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, x));
                    }

                } catch (JSONException e) {
                }
            }
        } else if (requestCode == 3) {
            // On success the server message is shown, the keyboard is hidden from pingedit's
            // window and the box is cleared. The comment list is not reloaded here.
            if (!StringUtil.isEmpty(string)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(string);
                    String message = jsonObject.optString("message");
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                        imm.hideSoftInputFromWindow(pingedit.getWindowToken(), 0);
                        pingedit.setText("");
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Shows up to three picture thumbnails: all slots are hidden first, then slot i becomes
     * visible for item i, so with two items the third slot stays hidden. Items past the third are
     * ignored.
     */
    private void showPicture(ArrayList<CarBean> cars) {
        // INVISIBLE rather than GONE keeps each slot's space in the layout, so the row does not
        // shift when fewer images arrive.
        img_picture1.setVisibility(View.INVISIBLE);
        img_picture2.setVisibility(View.INVISIBLE);
        img_picture3.setVisibility(View.INVISIBLE);
        for (int i = 0; i < cars.size(); i++) {
            if (i == 0) {
                img_picture1.setVisibility(View.VISIBLE);
                img_picture1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Forwards the tap to the "more pictures" label so the navigation lives
                        // only in onClick.
                        t_more_picture.performClick();
                    }
                });
                this.getBitmapUtils().display(img_picture1, "http://img.lp.example/manger/" + cars.get(i).getPic());
            }
            if (i == 1) {
                img_picture2.setVisibility(View.VISIBLE);
                img_picture2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        t_more_picture.performClick();
                    }
                });
                this.getBitmapUtils().display(img_picture2, "http://img.lp.example/manger/" + cars.get(i).getPic());
            }
            if (i == 2) {
                img_picture3.setVisibility(View.VISIBLE);
                img_picture3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        t_more_picture.performClick();
                    }
                });
                this.getBitmapUtils().display(img_picture3, "http://img.lp.example/manger/" + cars.get(i).getPic());
            }
        }
    }

    /**
     * Same slot logic as showPicture for the car thumbnails; each visible slot forwards its tap to
     * t_more_car.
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
                        t_more_car.performClick();
                    }
                });
                this.getBitmapUtils().display(img_car1, "http://img.lp.example/manger/" + cars.get(i).getPic());
            }
            if (i == 1) {
                img_car2.setVisibility(View.VISIBLE);
                img_car2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        t_more_car.performClick();
                    }
                });
                this.getBitmapUtils().display(img_car2, "http://img.lp.example/manger/" + cars.get(i).getPic());
            }
            if (i == 2) {
                img_car3.setVisibility(View.VISIBLE);
                img_car3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        t_more_car.performClick();
                    }
                });
                this.getBitmapUtils().display(img_car3, "http://img.lp.example/manger/" + cars.get(i).getPic());
            }
        }
    }

    /**
     * Left empty, so a failed request ends the loading chain: the next request is only sent from
     * onSuccess.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }

    /**
     * Routes clicks by view id. Back pops the top back-stack entry; each "more" label pushes its
     * list fragment onto android.R.id.content.
     */
    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.backBtn) {
            getFragmentManager().popBackStack();
        } else if (arg0.getId() == R.id.t_more_car) {
            // Cars and pictures share the "lpPictureFragment" tag, so only one of the two picture
            // lists can be open at a time; the cid set below picks which one.
            if (getFragmentManager().findFragmentByTag("lpPictureFragment") == null) {
                lpPictureFragment = new LPPictureFragment();
                // cid "2" matches the car request in httpreqGetHouseAll.
                lpPictureFragment.setCid("2");
                lpPictureFragment.setClassid(lpbean.getId());
                getFragmentManager().beginTransaction().addToBackStack(null)
                        .add(android.R.id.content, lpPictureFragment, "lpPictureFragment").commit();
            }


        } else if (arg0.getId() == R.id.t_more_picture) {
            if (getFragmentManager().findFragmentByTag("lpPictureFragment") == null) {
                lpPictureFragment = new LPPictureFragment();
                // cid "1" matches the picture request in httpreqGetHousePicture.
                lpPictureFragment.setCid("1");
                lpPictureFragment.setClassid(lpbean.getId());
                getFragmentManager().beginTransaction().addToBackStack(null)
                        .add(android.R.id.content, lpPictureFragment, "lpPictureFragment").commit();
            }

        } else if (arg0.getId() == R.id.t_more_news) {
            if (getFragmentManager().findFragmentByTag("lpnewsFragment") == null) {
                lpnewsFragment = new LPNewsFragment();
                lpnewsFragment.setClassid(lpbean.getId());
                getFragmentManager().beginTransaction().addToBackStack(null)
                        .add(android.R.id.content, lpnewsFragment, "lpnewsFragment").commit();
            }

        } else if (arg0.getId() == R.id.t_more_ping) {
            if (getFragmentManager().findFragmentByTag("lpPingFragment") == null) {
                lpPingFragment = new LPPingFragment();
                lpPingFragment.setClassid(lpbean.getId());
                getFragmentManager().beginTransaction().addToBackStack(null)
                        .add(android.R.id.content, lpPingFragment, "lpPingFragment").commit();
            }
        }
    }

    /**
     * Adapter for the news preview list, inflating old_s4dt_item rows with category, title and a
     * short date.
     */
    public class TZAdapter extends BaseAdapter {
        /**
         * onSuccess fills this list in place through getTzlist and then sets the adapter again,
         * rather than calling setTzlist.
         */
        private ArrayList<S4News> tzlist = new ArrayList<S4News>();
        Context context;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public TZAdapter(Context context) {
            this.context = context;
        }

        public void setTzlist(ArrayList<S4News> tzlist) {
            this.tzlist = tzlist;
        }

        /**
         * Returns the list object itself, not a copy, so changes by callers show in the adapter.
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
            // The row id is the position, which the item click listener relies on to index
            // getTzlist.
            return position;
        }

        /**
         * Reuses a recycled row when given one, reading its cached views from the tag instead of
         * searching the layout again.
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
            // The category name is wrapped in square brackets.
            vh.t_classname.setText("[" + tzlist.get(position).getClassname() + "]");
            vh.t_title.setText(tzlist.get(position).getTitle());
            // Shows characters 5 through 9 of dt in brackets. dt must hold at least 10 characters.
            vh.t_dt.setText("[" + tzlist.get(position).getDt().substring(5, 10) + "]");
            return convertView;
        }
    }

    /**
     * Caches the row's text views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView t_classname, t_title, t_dt;
    }

    /**
     * Adapter for the comment preview list, inflating old_s4dt_item2 rows that show the author
     * followed by the comment text.
     */
    public class TZAdapter2 extends BaseAdapter {
        private ArrayList<S4News> tzlist = new ArrayList<S4News>();
        Context context;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public TZAdapter2(Context context) {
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
            // classname holds the comment author here, followed by a full-width colon.
            vh.t_classname.setText(tzlist.get(position).getClassname() + "：");
            vh.t_title.setText(tzlist.get(position).getTitle());
            return convertView;
        }
    }

    /**
     * Row view cache for TZAdapter2, stored in the row's tag like ViewHolder.
     */
    class ViewHolder2 {
        TextView t_classname, t_title, t_dt;
    }
}
