// Stand-in for the private backend client library (com.zsxf.framework): outcome of an Alipay payment.
package com.zsxf.framework.pay.alipay;

public interface NotifyListener {

    void success(Object result);

    void error(Object result);
}
