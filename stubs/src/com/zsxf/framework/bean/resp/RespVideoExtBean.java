// Stand-in for the private backend client library (com.zsxf.framework): reply of video/ext.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.VideoExtBean;
import java.util.List;

public class RespVideoExtBean extends RespCommon {

    private List<VideoExtBean> rows;

    public List<VideoExtBean> getRows() {
        return rows;
    }
}
