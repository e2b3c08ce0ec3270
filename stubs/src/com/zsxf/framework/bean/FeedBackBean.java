// Stand-in for the private backend client library (com.zsxf.framework): one entry of feedback/get.
package com.zsxf.framework.bean;

public class FeedBackBean {

    private String phone;
    private String createTime;
    private String opinion;
    private String reply;

    public String getPhone() {
        return phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOpinion() {
        return opinion;
    }

    public String getReply() {
        return reply;
    }
}
