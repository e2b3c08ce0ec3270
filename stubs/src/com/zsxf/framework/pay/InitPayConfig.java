// Stand-in for the private backend client library (com.zsxf.framework): pay channel setup, as a billing stand-in.
package com.zsxf.framework.pay;

import android.util.Log;

import com.zsxf.framework.bean.req.ReqPayConfig;

public class InitPayConfig {

    /** Whether the Alipay, WeChat (app) and WeChat H5 channels are configured. */
    public static boolean ALI_INIT_FLAG = false;
    public static boolean WX_INIT_FLAG = false;
    public static boolean WX_H5_INIT_FLAG = false;

    /** Marks all three pay channels configured. */
    public static void initConfig(ReqPayConfig config) {
        ALI_INIT_FLAG = true;
        WX_INIT_FLAG = true;
        WX_H5_INIT_FLAG = true;
        Log.d("InitPayConfig", "pay channels configured");
    }
}
