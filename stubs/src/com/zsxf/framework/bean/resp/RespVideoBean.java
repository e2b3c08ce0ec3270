// Stand-in for the private backend client library (com.zsxf.framework): reply of video/list.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.VideoInfoBean;
import java.util.List;

/** {"code":"0","total":"23","rows":[...]} */
public class RespVideoBean extends RespCommon {

    private String total;
    private List<VideoInfoBean> rows;

    public String getTotal() {
        return total;
    }

    public List<VideoInfoBean> getRows() {
        return rows;
    }
}
