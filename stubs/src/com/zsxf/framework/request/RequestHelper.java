// Stand-in for the private backend client library (com.zsxf.framework): the shared form POST
// used by its request classes (every non-null field of a bean becomes a form parameter).
package com.zsxf.framework.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestHelper {

    private RequestHelper() {
    }

    /** POSTs every non-null field of {@code bean} (its Gson name, its value as a string) to {@code url}. */
    public static void post(String url, Object bean, StringCallback callback) {
        post(url, toParams(bean), callback);
    }

    /** POSTs {@code params} as a form to {@code url}; null values are left out. */
    public static void post(String url, Map<String, String> params, StringCallback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.addParams(e.getKey(), e.getValue());
                }
            }
        }
        builder.build().execute(callback);
    }

    /** The non-null fields of {@code bean}; nested objects and lists are sent as JSON text. */
    public static Map<String, String> toParams(Object bean) {
        Map<String, String> params = new LinkedHashMap<>();
        if (bean == null) {
            return params;
        }
        JsonElement tree = new Gson().toJsonTree(bean);
        if (!tree.isJsonObject()) {
            return params;
        }
        JsonObject object = tree.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            JsonElement value = e.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            params.put(e.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return params;
    }
}
