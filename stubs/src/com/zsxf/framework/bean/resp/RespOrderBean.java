// Stand-in for the private backend client library (com.zsxf.framework): reply of order/add.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

public class RespOrderBean extends RespCommon {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mwebUrl;
        private String outTradeNo;
        private String payDomain;
        private String prepayid;

        public String getMwebUrl() {
            return mwebUrl;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getPayDomain() {
            return payDomain;
        }

        public String getPrepayid() {
            return prepayid;
        }
    }
}
