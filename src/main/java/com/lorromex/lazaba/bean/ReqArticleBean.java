/*
 * Holds four request values, each set and read as a String with no checks.
 */
package com.lorromex.lazaba.bean;

public class ReqArticleBean {

    private String loadStart;
    private String navType;
    private String globalTagKey;
    /**
     * page is a String, so a numeric page number must be turned into text before calling setPage.
     */
    private String page;

    public String getLoadStart() {
        return loadStart;
    }

    public void setLoadStart(String loadStart) {
        this.loadStart = loadStart;
    }

    public String getNavType() {
        return navType;
    }

    public void setNavType(String navType) {
        this.navType = navType;
    }

    public String getGlobalTagKey() {
        return globalTagKey;
    }

    public void setGlobalTagKey(String globalTagKey) {
        this.globalTagKey = globalTagKey;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
