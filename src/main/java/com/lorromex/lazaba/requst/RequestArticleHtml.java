/*
 * Sends a plain GET to the given url, with no parameters or headers, and passes the response body
 * to the callback as a String.
 */
package com.lorromex.lazaba.requst;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 文章页面的网络请求，返回原始 html
 */
public class RequestArticleHtml {

    /**
     * get获取文章页面
     */
    public static void getData(String url, StringCallback callback) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(callback);
    }

}
