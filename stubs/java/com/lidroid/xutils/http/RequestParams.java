// Stands in for xUtils 2 (com.lidroid.xutils) RequestParams: query-string, header and body parameters of one
// request; body files turn the body into multipart/form-data (httpmime), other body parameters into a form.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final List<Object[]> fileParams = new ArrayList<Object[]>();
    private final List<Header> headers = new ArrayList<Header>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(List<NameValuePair> nameValuePairs) {
        queryParams.addAll(nameValuePairs);
    }

    public void addHeader(String name, String value) {
        headers.add(new BasicHeader(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }

    /** The url with the query-string parameters appended. */
    String appendQuery(String url, String charset) {
        if (queryParams.isEmpty()) {
            return url;
        }
        String query = URLEncodedUtils.format(queryParams, charset);
        if (!url.contains("?")) {
            return url + "?" + query;
        }
        return url.endsWith("?") || url.endsWith("&") ? url + query : url + "&" + query;
    }

    List<Header> getHeaders() {
        return headers;
    }

    /** The request body, or null when there are no body parameters. */
    HttpEntity createEntity(String charset) throws UnsupportedEncodingException {
        if (!fileParams.isEmpty()) {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(Charset.forName(charset));
            ContentType text = ContentType.create("text/plain", charset);
            for (NameValuePair p : bodyParams) {
                builder.addTextBody(p.getName(), p.getValue() == null ? "" : p.getValue(), text);
            }
            for (Object[] f : fileParams) {
                File file = (File) f[1];
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                builder.addBinaryBody((String) f[0], file,
                        mime == null ? ContentType.APPLICATION_OCTET_STREAM : ContentType.create(mime), file.getName());
            }
            return builder.build();
        }
        if (!bodyParams.isEmpty()) {
            return new UrlEncodedFormEntity(bodyParams, charset);
        }
        return null;
    }
}
