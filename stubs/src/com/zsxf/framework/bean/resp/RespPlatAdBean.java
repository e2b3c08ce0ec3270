// Stand-in for the private backend client library (com.zsxf.framework): reply of ad/codeList.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.RespCommon;

/** code "66" when no ad is set up for the placement. */
public class RespPlatAdBean extends RespCommon {

    private ReqAdParamBean data;

    public ReqAdParamBean getData() {
        return data;
    }
}
