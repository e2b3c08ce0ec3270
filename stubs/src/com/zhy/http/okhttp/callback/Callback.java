// Stand-in for okhttputils' Callback: receives the parsed reply or the failure of a request on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Turns the (2xx) reply into the value given to onResponse; runs on the network thread.
     * The default hands over the body as a String; subclasses for other types override it.
     */
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // okhttputils leaves this method abstract; this default casts the body text to T, so
        // subclasses for other types must override it.
        return (T) (response.body() == null ? "" : response.body().string());
    }

    /** Network failure, non-2xx status, or a request that could not be built. */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
