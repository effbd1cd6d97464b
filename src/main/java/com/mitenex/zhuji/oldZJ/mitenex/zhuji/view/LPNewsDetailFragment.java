/*
 * Shows one news item: a title, a time and an HTML body in a WebView. Title, time and content are
 * set through setters before the view is created, or restored from the saved-state bundle.
 * onCreateView then renders them through showcontent. httpreq can fetch an item by id, after which
 * onSuccess re-renders it with the server's content, title and "xtsj" time. Back pops the fragment
 * back stack.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LPNewsDetailFragment extends BaseHttpFragment implements View.OnClickListener {

    ImageView backBtn;
    TextView tittle;
    ImageView img_top;
    TextView t_title;
    TextView t_time;
    WebView t_content;

    /**
     * title, time and content are shown and saved across recreation; pic and Myid are only read
     * and written through their accessors here.
     */
    String title, time, pic, Myid, content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.old_s4news_detail, null, false);

        init(v);
        // After recreation the setters are not called again, so the bundle written by
        // onSaveInstanceState is the only source of these values.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            time = savedInstanceState.getString("time");
        }

        backBtn = (ImageView) v.findViewById(R.id.backBtn);
        img_top = (ImageView) v.findViewById(R.id.img_top);
        backBtn.setOnClickListener(this);
        tittle = (TextView) v.findViewById(R.id.tittle);
        tittle.setText("动态详情");

        t_title = (TextView) v.findViewById(R.id.t_title);
        t_time = (TextView) v.findViewById(R.id.t_time);
        t_time.setText(time);

        t_content = (WebView) v.findViewById(R.id.t_content);
        // content must already be set here, because showcontent calls replace on it.
        showcontent(content, title);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putString("time", time);
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMyid() {
        return Myid;
    }

    public void setMyid(String myid) {
        Myid = myid;
    }

    /**
     * Builds the same request shape as the list screen, {"biz", "data": {"id"}} wrapped in one
     * "params" query value, and sends it as a GET.
     */
    private void httpreq(String id) {
        JSONObject jsonparams = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
            jsonparams.put("biz", "bmnews.getBmnewsById");
            jsonparams.put("data", data);
            List<NameValuePair> npList = new ArrayList<NameValuePair>();
            BasicNameValuePair bn = new BasicNameValuePair("params", jsonparams.toString());
            npList.add(bn);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter(npList);
            httpReq(true, HttpRequest.HttpMethod.GET, "http://api.example:8080/app/api", params, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> info, String result, boolean rr, int code) {

        new ArrayList<>();
        if (!StringUtil.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.optString("message");
                MediaCenter.getIns().setMessage(message);
                // Only code 0 updates the view; any other code leaves the current content in
                // place, though the message is still stored in MediaCenter.
                if (jsonObject.optInt("code") == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    String ss = data.optString("content");
                    String t = data.optString("title");
                    showcontent(ss, t);
                    t_time.setText(data.optString("xtsj"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The toast needs an attached activity, since a response can arrive after the
                // fragment has been detached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    // makes site-relative links and images absolute before showing the HTML
    private void showcontent(String ss, String title) {
        ss = ss.replace("src=\"/p", "src=\"http://www.news.example/p");
        ss = ss.replace("href=\"/p", "href=\"http://www.news.example/p");
        // The HTML is passed as a string with an explicit utf-8 encoding, so non-ASCII text is
        // decoded correctly.
        t_content.loadDataWithBaseURL(null, ss, "text/html", "utf-8", null);
        t_content.getSettings().setJavaScriptEnabled(false);
        // SINGLE_COLUMN lays the content out to fit the screen width.
        t_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        t_content.requestFocus();
        t_title.setText(title);
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            // Returns to the previous screen by reversing the last back-stack transaction of the
            // fragment manager.
            getFragmentManager().popBackStack();
        }
    }
}
