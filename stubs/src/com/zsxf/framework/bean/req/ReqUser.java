// Stand-in for the private backend client library (com.zsxf.framework): form of user/get.
package com.zsxf.framework.bean.req;

public class ReqUser {

    private String appId;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
