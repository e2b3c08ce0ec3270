// Stand-in for the private backend client library (com.zsxf.framework): reply of login (and of the play-URL request).
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

/** data is the token (login) or the URL (play URL). */
public class RespLoginBean extends RespCommon {

    private String data;

    public String getData() {
        return data;
    }
}
