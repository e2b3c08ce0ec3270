// Stand-in for the private backend client library (com.zsxf.framework): user info request.
package com.zsxf.framework.request;

import com.lorromex.lazaba.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

public class RequestGetUserInfo {

    /** POSTs appId and token to user/get; the reply carries data:{userName, avatar, userType, endDate}. */
    public static void getUserInfo(ReqUser req, StringCallback callback) {
        RequestHelper.post(Constants.user_info, req, callback);
    }
}
