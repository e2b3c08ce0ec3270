// Stand-in for the private backend client library (com.zsxf.framework): video list requests.
package com.zsxf.framework.request;

import com.lorromex.lazaba.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;

public class RequestGetVideo {

    /** POSTs the request to video/list; the reply carries total and rows:[VideoInfoBean]. */
    public static void getData(ReqVideoBean req, StringCallback callback) {
        RequestHelper.post(Constants.video_list, req, callback);
    }

    /** POSTs the request to video/ext; the reply carries rows:[VideoExtBean]. (Name spelled as the app calls it.) */
    public static void geVideoExt(ReqVideoExtBean req, StringCallback callback) {
        RequestHelper.post(Constants.videoExtData, req, callback);
    }
}
