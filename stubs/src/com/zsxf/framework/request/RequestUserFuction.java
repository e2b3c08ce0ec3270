// Stand-in for the private backend client library (com.zsxf.framework): user function quota request.
package com.zsxf.framework.request;

import com.lorromex.lazaba.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;

public class RequestUserFuction {

    /** POSTs the request to user/function; the reply carries data:{maxNum, useNum, id}. */
    public static void getUserFunction(ReqUserFuction req, StringCallback callback) {
        RequestHelper.post(Constants.BASE_URL + "api/user/function", req, callback);
    }
}
