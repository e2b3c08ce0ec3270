// Stand-in for the private backend client library (com.zsxf.framework): play-URL request.
package com.zsxf.framework.request.bilibili;

import com.lorromex.lazaba.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.request.RequestHelper;

import java.util.Collections;

import okhttp3.Call;

public class RequestBilibili {

    /** POSTs {@code param} to video/playUrl; success gets the body, fail the error message. */
    public static void getPlayUrl(String param, final BilibiliCallBackListener listener) {
        RequestHelper.post(Constants.BASE_URL + "api/video/playUrl", Collections.singletonMap("param", param), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.fail(e == null || e.getMessage() == null ? "网络错误" : e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    listener.success(response);
                }
            }
        });
    }
}
