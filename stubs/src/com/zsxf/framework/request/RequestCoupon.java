// Stand-in for the private backend client library (com.zsxf.framework): redeem-code check.
package com.zsxf.framework.request;

import com.lorromex.lazaba.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqCoupon;

public class RequestCoupon {

    /** POSTs the code to coupon/check; the reply is code/msg. */
    public static void checkData(ReqCoupon req, StringCallback callback) {
        RequestHelper.post(Constants.check_coupon, req, callback);
    }
}
