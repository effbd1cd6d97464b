// Stands in for xUtils 2 (com.lidroid.xutils) HttpUtils: real HTTP through Apache HttpClient, each request run
// on a shared background pool, its callbacks delivered on the Android main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

    private static final PoolingClientConnectionManager CONNECTIONS = new PoolingClientConnectionManager();
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "HttpUtils");
                    t.setDaemon(true);
                    return t;
                }
            });

    static {
        CONNECTIONS.setMaxTotal(20);
        CONNECTIONS.setDefaultMaxPerRoute(10);
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private final DefaultHttpClient httpClient = new DefaultHttpClient(CONNECTIONS);
    private long currentCacheExpiry = 0;

    public HttpUtils() {
        httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
        configTimeout(15000);
        configSoTimeout(15000);
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    /** Connect timeout, also the longest wait for a free pooled connection (ms). */
    public HttpUtils configTimeout(int timeout) {
        httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
        httpClient.getParams().setLongParameter(ClientPNames.CONN_MANAGER_TIMEOUT, timeout);
        return this;
    }

    /** Read timeout (ms). */
    public HttpUtils configSoTimeout(int timeout) {
        httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
        return this;
    }

    /** Size of the pool shared by all HttpUtils. */
    public HttpUtils configRequestThreadPoolSize(int size) {
        if (size > 0) {
            synchronized (EXECUTOR) {
                if (size > EXECUTOR.getMaximumPoolSize()) {
                    EXECUTOR.setMaximumPoolSize(size);
                    EXECUTOR.setCorePoolSize(size);
                } else {
                    EXECUTOR.setCorePoolSize(size);
                    EXECUTOR.setMaximumPoolSize(size);
                }
            }
        }
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(count, false));
        return this;
    }

    /** How long (ms) a GET answer is reused for the same url; 0 turns the cache off. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        currentCacheExpiry = expiry;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(httpClient, method, url, params, currentCacheExpiry,
                null, false, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }

    /**
     * Saves the answer of a GET of url to the file target. autoResume: continue a partial file with a Range
     * request (and keep it when broken off). autoRename (name the file after the server's) is not done here.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(httpClient, HttpRequest.HttpMethod.GET, url, null, 0,
                target, autoResume, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }
}
