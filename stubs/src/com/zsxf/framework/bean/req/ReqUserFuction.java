// Stand-in for the private backend client library (com.zsxf.framework): form of user/function.
package com.zsxf.framework.bean.req;

public class ReqUserFuction {

    private String appId;
    private String token;
    private String productCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
