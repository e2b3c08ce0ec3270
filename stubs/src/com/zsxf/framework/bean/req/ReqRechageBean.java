// Stand-in for the private backend client library (com.zsxf.framework): form of product/list.
package com.zsxf.framework.bean.req;

public class ReqRechageBean {

    private String useType;
    private String appId;

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
