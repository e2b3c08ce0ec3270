// Stand-in for okhttputils' GetBuilder: collects URL, query parameters and headers of a GET request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Adds a query parameter; a null value is left out. */
    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public GetBuilder addHeader(String key, String val) {
        headers.put(key, val);
        return this;
    }

    public RequestCall build() {
        try {
            HttpUrl.Builder urlBuilder = OkHttpUtils.resolveUrl(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            Request.Builder rb = new Request.Builder().url(urlBuilder.build()).get();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    rb.addHeader(e.getKey(), e.getValue());
                }
            }
            return new RequestCall(rb.build());
        } catch (RuntimeException e) {
            return new RequestCall(e);
        }
    }
}
