/*
 * Gson target for an article list response: a count plus a data array whose entries each wrap one
 * ArticleBean under an article key. Because of the wrapper level, callers read
 * getData().get(i).getArticle() to reach the fields.
 */
package com.lorromex.lazaba.bean;

import java.util.List;

/**
 * 资讯列表接口返回：总数和文章列表
 */
public class RespArticleNewBean {

    private int count;
    private List<DataListBean> data;

    public int getCount() {
        return count;
    }

    public List<DataListBean> getData() {
        return data;
    }

    /**
     * 列表中的一项，文章放在 article 中
     */
    public static class DataListBean {

        /**
         * Null when an entry has no article member.
         */
        private ArticleBean article;

        public ArticleBean getArticle() {
            return article;
        }
    }

    /**
     * 文章，publishTime 为毫秒时间戳
     */
    public static class ArticleBean {

        private String id;
        private String title;
        private String linkUrl;
        private String imgUrl;
        private String zhaiyao;
        /**
         * A long, because millisecond timestamps exceed the int range. It reads as 0 when the
         * field is absent.
         */
        private long publishTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getZhaiyao() {
            return zhaiyao;
        }

        public long getPublishTime() {
            return publishTime;
        }
    }
}
