/*
 * Shows one auction notice as a title, a time and HTML content in a WebView. A caller sets the id,
 * title and content through the setters. onCreateView renders the cached title and content and
 * asks the API for the record by id. onSuccess renders the returned fields over the cached ones.
 * The id, title and content are saved to and restored from the instance state, so the screen
 * survives being recreated.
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

public class PaiMaiDetailFragment extends BaseHttpFragment implements
        View.OnClickListener {
    ImageView backBtn;
    TextView tittle;
    TextView t_title, t_time;
    WebView t_content;
    String content, title;
    /**
     * Id of the record to fetch, sent as the id argument of the request.
     */
    String Myid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.old_bz_detail, null, false);
        init(v);
        // After a recreation the saved bundle supplies these values, because values set through
        // the setters live only on the old instance.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            Myid = savedInstanceState.getString("Myid");
        }
        backBtn = (ImageView) v.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        tittle = (TextView) v.findViewById(R.id.tittle);
        tittle.setText("拍卖公告详情");

        t_title = (TextView) v.findViewById(R.id.t_title);
        t_time = (TextView) v.findViewById(R.id.t_time);
        t_content = (WebView) v.findViewById(R.id.t_content);
        // The request is sent before the cached content is drawn. The cached title and content
        // fill the view at once, and onSuccess overwrites them with the server's copy.
        httpreq(Myid);
        showcontent(content, title);
        return v;
    }

    /**
     * These three fields are saved so onCreateView can restore them after the fragment is rebuilt.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putString("Myid", Myid);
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

    public void setMyid(String Myid) {
        this.Myid = Myid;
    }

    private void httpreq(String id) {

        JSONObject jsonparams = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
            // Service name and id are wrapped in one JSON object and sent as the params query
            // parameter on a GET.
            jsonparams.put("biz", "zjnews.getZhujiNewsById");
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

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onSuccess(ResponseInfo<String> response, String result,
                          boolean fromCache, int statusCode) {
        new ArrayList<>();
        boolean empty = StringUtil.isEmpty(result);
        if (!empty) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.optString("message");
                MediaCenter.getIns().setMessage(message);

                // A missing code is read as 0 by optInt and handled as success.
                if (jsonObject.optInt("code") == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // The fields Content and Title feed showcontent, and xtsj fills the time view.
                    String ss = data.optString("Content");
                    String t = data.optString("Title");
                    showcontent(ss, t);
                    t_time.setText(data.optString("xtsj"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The toast is shown only while the fragment is attached, since the reply can
                // arrive after it has left its activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // Rewrites site-relative links and image sources to absolute URLs before display
    private void showcontent(String html, String title) {
        // Only double-quoted src and href values that begin with /p are rewritten. For example,
        // src="/pic/a.jpg" gets the site's host put in front of /pic/a.jpg. The page is loaded
        // with a null base URL, so a root-relative path would otherwise have no host to resolve
        // against.
        String ns = html.replace("src=\"/p", "src=\"http://www.site.example/p");
        ns = ns.replace("href=\"/p", "href=\"http://www.site.example/p");
        t_content.loadDataWithBaseURL(null, ns, "text/html", "utf-8", null);
        // JavaScript is turned off for this view, and the single-column layout fits the content to
        // the screen width.
        t_content.getSettings().setJavaScriptEnabled(false);
        t_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        t_content.requestFocus();
        t_title.setText(title);
    }

    /**
     * A failed request leaves the cached title and content on screen.
     */
    @Override
    public void onFailure(HttpException error, String message) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            getFragmentManager().popBackStack();
        }
    }

}
