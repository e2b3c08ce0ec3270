// Stand-in for the private backend client library (com.zsxf.framework): config list request.
package com.zsxf.framework.request;

import com.lorromex.lazaba.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfig;

public class RequestConfig {

    /** POSTs the request to config/list; the reply carries data:[{configValue, adType, payType, remark}]. */
    public static void getData(ReqConfig req, StringCallback callback) {
        RequestHelper.post(Constants.config_list, req, callback);
    }
}
