// Stand-in for the private backend client library (com.zsxf.framework): reply of user/function.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

/** data: maxNum (allowed uses), useNum (uses so far), id (function id). */
public class RespReqUserFuctionBean extends RespCommon {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long maxNum;
        private long useNum;
        private long id;

        public long getMaxNum() {
            return maxNum;
        }

        public long getUseNum() {
            return useNum;
        }

        public long getId() {
            return id;
        }
    }
}
