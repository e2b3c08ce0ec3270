// Stand-in for the private backend client library (com.zsxf.framework): reply of config/list.
package com.zsxf.framework.bean;

import java.util.List;

/** {"code":"0","data":[{"configValue","adType","payType","remark"}]} */
public class ConfigBean extends RespCommon {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String configValue;
        private String adType;
        private String payType;
        private String remark;

        public String getConfigValue() {
            return configValue;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getRemark() {
            return remark;
        }
    }
}
