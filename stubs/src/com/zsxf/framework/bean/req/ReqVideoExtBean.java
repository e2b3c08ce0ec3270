// Stand-in for the private backend client library (com.zsxf.framework): form of video/ext.
package com.zsxf.framework.bean.req;

public class ReqVideoExtBean {

    private String videoId;
    private String appId;
    private String pageSize;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
