// Stand-in for the private backend client library (com.zsxf.framework): reply helpers.
// The stand-in backend sends plain JSON, so there is nothing to unwrap.
package com.zsxf.framework.bean;

import com.google.gson.Gson;

public class ResponseBaseUtils {

    /** Returns the reply body as it was sent (plain JSON). */
    public static String getRealResponse(String response) {
        return response;
    }

    /** True when the reply is JSON whose "code" is "0"; false for any other code, null or bad JSON. */
    public static boolean isSuccess(String response) {
        if (response == null) {
            return false;
        }
        try {
            RespCommon common = new Gson().fromJson(response, RespCommon.class);
            return common != null && "0".equals(common.getCode());
        } catch (RuntimeException e) {
            return false;
        }
    }
}
