// Stand-in for the private backend client library (com.zsxf.framework): result of the play-URL request.
package com.zsxf.framework.request.bilibili;

public interface BilibiliCallBackListener {

    /** The reply body as sent (JSON {"code","msg","data":"<url>"}). */
    void success(String json);

    /** The request failed; msg says why. */
    void fail(String msg);
}
