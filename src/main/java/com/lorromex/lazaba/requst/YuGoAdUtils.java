/*
 * Fetches ad data with one GET to a fixed endpoint and passes the raw string response straight to
 * the caller's callback.
 */
package com.lorromex.lazaba.requst;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 广告的网络请求
 */
public class YuGoAdUtils {

    /**
     * 获取广告数据
     */
    public static void getData(StringCallback callback) {
        String url = "https://api.app.cifnews.com/subject/v6.3.2/lazadakd";
        OkHttpUtils.get().url(url).build().execute(callback);
    }


}
