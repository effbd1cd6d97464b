// Stands in for AndBase's AbStringHttpResponseListener (com.ab.http): told, on the main thread, the start, the
// text answer or the failure, then the end of a request.
package com.ab.http;

public abstract class AbStringHttpResponseListener {

    public abstract void onStart();

    public abstract void onSuccess(int statusCode, String content);

    public abstract void onFailure(int statusCode, String content, Throwable error);

    public abstract void onFinish();
}
