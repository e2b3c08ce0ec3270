// Stand-in for the private backend client library (com.zsxf.framework): outcome of an ad request.
package com.zsxf.framework.ad;

public interface AdCallBackListener {

    void success(String msg);

    void fail(String msg);

    void error(String msg);

    void onTimeout(String msg);

    void close(String msg);
}
