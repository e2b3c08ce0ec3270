// Stand-in for okhttputils' RequestCall: runs a built request asynchronously on the shared okhttp3 client
// and hands the result to a Callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    /**
     * Every callback gets id 0; okhttputils passes the id that was set on the builder with
     * id(int).
     */
    private static final int ID = 0;

    private final Request request;
    private final RuntimeException buildError;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
        this.buildError = null;
    }

    /** A call whose request could not be built (e.g. a bad URL); execute() reports the error. */
    public RequestCall(RuntimeException buildError) {
        this.request = null;
        this.buildError = buildError;
    }

    public void execute(final Callback<?> callback) {
        if (request == null) {
            postError(callback, null, buildError);
            return;
        }
        call = OkHttpUtils.getClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                postError(callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(callback, c, new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    if (callback != null) {
                        parseAndDeliver(callback, response);
                    }
                } catch (Exception e) {
                    postError(callback, c, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void parseAndDeliver(final Callback<T> callback, Response response) throws Exception {
        final T result = callback.parseNetworkResponse(response, ID);
        OkHttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, ID);
            }
        });
    }

    private static void postError(final Callback<?> callback, final Call c, final Exception e) {
        if (callback == null) {
            return;
        }
        OkHttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(c, e, ID);
            }
        });
    }
}
