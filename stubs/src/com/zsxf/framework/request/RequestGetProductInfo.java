// Stand-in for the private backend client library (com.zsxf.framework): product list request.
package com.zsxf.framework.request;

import com.lorromex.lazaba.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqRechageBean;

public class RequestGetProductInfo {

    /** POSTs the request to product/list; the reply carries data:[RechageBean]. */
    public static void getData(ReqRechageBean req, StringCallback callback) {
        RequestHelper.post(Constants.product_info, req, callback);
    }
}
