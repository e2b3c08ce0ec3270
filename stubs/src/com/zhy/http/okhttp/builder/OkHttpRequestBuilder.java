// Stand-in for okhttputils' OkHttpRequestBuilder: what the GET and form POST builders share (URL, parameters, headers).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    private String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** Adds a parameter; a null value is left out. */
    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    /** The request for the resolved URL, carrying the parameters. */
    protected abstract Request.Builder request(HttpUrl url);

    public RequestCall build() {
        try {
            Request.Builder rb = request(OkHttpUtils.resolveUrl(url));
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
