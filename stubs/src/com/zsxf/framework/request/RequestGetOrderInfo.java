// Stand-in for the private backend client library (com.zsxf.framework): pre-order request.
package com.zsxf.framework.request;

import com.lorromex.lazaba.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;

public class RequestGetOrderInfo {

    /** POSTs the order to order/add; the reply carries data:{mwebUrl, outTradeNo, payDomain, prepayid}. */
    public static void getData(ReqOrderBean req, StringCallback callback) {
        RequestHelper.post(Constants.orderInfo, req, callback);
    }
}
