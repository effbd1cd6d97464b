// Stands in for xUtils 2 (com.lidroid.xutils) HttpHandler: one request that HttpUtils runs on a background
// thread, reporting to its RequestCallBack on the Android main thread; cancel() stops it and its callbacks.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HttpHandler<T> implements Runnable {

    /** GET answers kept for their expiry time: url -> {expiry millis, text}. */
    private static final Map<String, Object[]> GET_CACHE = new HashMap<String, Object[]>();

    private final HttpClient client;
    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final long cacheExpiry;
    private final String target;
    private final boolean autoResume;
    private final RequestCallBack<T> callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;
    private volatile HttpRequestBase request;

    /** target null: the answer is read as text; otherwise it is saved to the file target. */
    public HttpHandler(HttpClient client, HttpRequest.HttpMethod method, String url, RequestParams params,
                       long cacheExpiry, String target, boolean autoResume, RequestCallBack<T> callBack) {
        this.client = client;
        this.method = method;
        this.url = url;
        this.params = params;
        this.cacheExpiry = cacheExpiry;
        this.target = target;
        this.autoResume = autoResume;
        this.callBack = callBack;
    }

    public void cancel() {
        cancelled = true;
        HttpRequestBase r = request;
        if (r != null) {
            r.abort();
        }
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        try {
            final Object result = target == null ? readText() : saveFile();
            post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    callBack.onSuccess(new ResponseInfo<T>((T) result));
                }
            });
        } catch (final Exception e) {
            final HttpException error = e instanceof HttpException ? (HttpException) e
                    : new HttpException(String.valueOf(e.getMessage()), e);
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, error.getMessage());
                }
            });
        }
    }

    private void post(final Runnable r) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    r.run();
                }
            }
        });
    }

    private String charset() {
        Object c = client.getParams().getParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET);
        return c instanceof String ? (String) c : "UTF-8";
    }

    private HttpResponse execute(HttpRequestBase r) throws IOException, HttpException {
        request = r;
        if (cancelled) {
            throw new HttpException("cancelled", null);
        }
        HttpResponse response = client.execute(r);
        int code = response.getStatusLine().getStatusCode();
        if (code >= 300) {
            EntityUtils.consume(response.getEntity());
            throw new HttpException(code + " " + response.getStatusLine().getReasonPhrase(), null);
        }
        return response;
    }

    private String readText() throws IOException, HttpException {
        String charset = charset();
        String uri = escape(params == null ? url : params.appendQuery(url, charset));
        boolean cacheable = method == HttpRequest.HttpMethod.GET && cacheExpiry > 0;
        if (cacheable) {
            synchronized (GET_CACHE) {
                Object[] hit = GET_CACHE.get(uri);
                if (hit != null && (Long) hit[0] > System.currentTimeMillis()) {
                    return (String) hit[1];
                }
            }
        }
        HttpRequestBase r;
        if (method == HttpRequest.HttpMethod.POST) {
            HttpPost post = new HttpPost(uri);
            HttpEntity body = params == null ? null : params.createEntity(charset);
            if (body != null) {
                post.setEntity(body);
            }
            r = post;
        } else {
            r = new HttpGet(uri);
        }
        if (params != null) {
            for (Header h : params.getHeaders()) {
                r.addHeader(h);
            }
        }
        HttpEntity entity = execute(r).getEntity();
        String text = entity == null ? "" : EntityUtils.toString(entity, charset);
        if (cacheable) {
            synchronized (GET_CACHE) {
                GET_CACHE.put(uri, new Object[]{System.currentTimeMillis() + cacheExpiry, text});
            }
        }
        return text;
    }

    private File saveFile() throws IOException, HttpException {
        File file = new File(target);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long have = autoResume && file.exists() ? file.length() : 0;
        HttpGet get = new HttpGet(escape(url));
        if (have > 0) {
            get.addHeader("Range", "bytes=" + have + "-");
        }
        boolean done = false;
        try {
            HttpResponse response = execute(get);
            boolean append = have > 0 && response.getStatusLine().getStatusCode() == 206;
            HttpEntity entity = response.getEntity();
            InputStream in = entity == null ? null : entity.getContent();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buf = new byte[8192];
                int n;
                while (in != null && (n = in.read(buf)) != -1) {
                    if (cancelled) {
                        throw new HttpException("cancelled", null);
                    }
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                if (in != null) {
                    in.close();
                }
            }
            done = true;
            return file;
        } finally {
            // A broken download is not left behind as if it were complete, unless it is to be resumed.
            if (!done && !autoResume) {
                file.delete();
            }
        }
    }

    /** Percent-encodes (as UTF-8) the characters a URI may not hold, such as spaces and Chinese text. */
    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
                sb.append((char) c);
            } else {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            }
        }
        return sb.toString();
    }
}
