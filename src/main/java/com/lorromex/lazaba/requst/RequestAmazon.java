/*
 * Sends the two news-list requests through OkHttpUtils. Each method builds one call and hands the
 * raw string response to the caller's StringCallback. postData posts fixed form fields plus the
 * request's page. getData puts the page into the query string of a GET URL and uses page "1" when
 * none is given.
 */
package com.lorromex.lazaba.requst;

import com.blankj.utilcode.util.StringUtils;
import com.lorromex.lazaba.bean.ReqArticleBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 获取数据的网络请求
 */
public class RequestAmazon {

    /**
     * post获取资讯列表
     */
    public static void postData(ReqArticleBean request, StringCallback callback) {
        String url = "https://api.app.cifnews.com/yuguoappapi/litter/getIndexNavContentList?v=3.4&spm=b1.p1";
        // Only the page comes from the request; loadStart, navType and globalTagKey are always the
        // same fixed values.
        OkHttpUtils.post()
                .url(url)
                .addParams("loadStart", "40")
                .addParams("navType", "article")
                .addParams("globalTagKey", "lazada")
                .addParams("page", request.getPage())
                .addHeader("token", "")
                .build()
                .execute(callback);
    }

    /**
     * get获取资讯列表，页码为空时取第一页
     */
    public static void getData(ReqArticleBean request, StringCallback callback) {

        String page = "1";
        // An empty page keeps the default of "1".
        if (!StringUtils.isEmpty(request.getPage())) {
            page = request.getPage();
        }
        // %s takes the page, so page "3" ends the URL with &page=3.
        String url = String.format("https://api.app.cifnews.com/support/v7.4.1/index/information?subId=17&pageKey=&page=%s", page);
        OkHttpUtils.get()
                .url(url)
                .addHeader("token", "")
                .build()
                .execute(callback);
    }

}
