// Stand-in for okhttputils' OkHttpUtils: entry point of the request builders, sharing one okhttp3 client
// and delivering callbacks on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    /** System property that, when set (e.g. "http://127.0.0.1:8099"), redirects every request to that scheme, host and port. */
    public static final String SERVER_PROPERTY = "lazaba.server";

    private static volatile OkHttpClient client;
    private static volatile Handler mainHandler;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpUtils.class) {
                if (client == null) {
                    // Timeouts are fixed at 15 s connect and 30 s read/write; okhttputils builds a
                    // plain OkHttpClient with okhttp3's 10-second defaults unless the app passes
                    // its own client.
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (OkHttpUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Parses {@code url}; when the lazaba.server property is set, its scheme, host and port replace those of
     * the URL (path and query are kept).
     * @throws IllegalArgumentException when the URL (or the setting) cannot be parsed
     */
    public static HttpUrl resolveUrl(String url) {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null");
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("invalid url: " + url);
        }
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return parsed;
        }
        HttpUrl target = HttpUrl.parse(server.trim());
        if (target == null) {
            throw new IllegalArgumentException("invalid " + SERVER_PROPERTY + ": " + server);
        }
        return parsed.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
    }
}
