// Stands in for xUtils 2 (com.lidroid.xutils) HttpRequest: only the HttpMethod enum the app passes to HttpUtils.send.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }

    private HttpRequest() {
    }
}
