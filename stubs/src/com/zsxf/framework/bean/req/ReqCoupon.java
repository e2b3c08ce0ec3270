// Stand-in for the private backend client library (com.zsxf.framework): form of coupon/check.
package com.zsxf.framework.bean.req;

public class ReqCoupon {

    private String coupon;
    private String appId;
    private String token;

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
