// Stand-in for the private backend client library (com.zsxf.framework): ad placement request.
package com.zsxf.framework.request;

import com.lorromex.lazaba.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqPlatAdBean;

public class RequestPlatAd {

    /** POSTs the request to ad/codeList; the reply carries the placement settings, or code "66" when none is set. */
    public static void getAdsenseData(ReqPlatAdBean req, StringCallback callback) {
        RequestHelper.post(Constants.codeList, req, callback);
    }
}
