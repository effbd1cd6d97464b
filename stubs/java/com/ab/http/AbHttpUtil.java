// Stands in for AndBase's AbHttpUtil (com.ab.http): posts a form over HTTP on a background thread and reports
// to an AbStringHttpResponseListener on the main thread.
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Only a form POST is offered, with fixed 15-second timeouts, and requests run one at a time on a
 * single daemon thread; AndBase's AbHttpUtil also has GET requests.
 */
public class AbHttpUtil {

    private static AbHttpUtil instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AbHttpUtil");
            t.setDaemon(true);
            return t;
        }
    });

    private AbHttpUtil() {
    }

    public static synchronized AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        return instance;
    }

    public void post(final String url, final AbRequestParams params, final AbStringHttpResponseListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String content = null;
                Throwable error = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(15000);
                    c.setReadTimeout(15000);
                    c.setDoOutput(true);
                    c.setRequestMethod("POST");
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = c.getOutputStream();
                    out.write((params == null ? "" : params.encode()).getBytes("UTF-8"));
                    out.close();
                    code = c.getResponseCode();
                    InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            body.write(buf, 0, n);
                        }
                        in.close();
                    }
                    content = body.toString("UTF-8");
                    c.disconnect();
                } catch (Exception e) {
                    error = e;
                }
                final int statusCode = code;
                final String text = content;
                final Throwable failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null && statusCode < 300) {
                            listener.onSuccess(statusCode, text);
                        } else {
                            listener.onFailure(statusCode, text, failure);
                        }
                        listener.onFinish();
                    }
                });
            }
        });
    }
}
