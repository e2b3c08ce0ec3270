// Stand-in for the private backend client library (com.zsxf.framework): WeChat payment, as a billing stand-in.
// No WeChat SDK: registering does nothing and a payment leaves the order unpaid.
package com.zsxf.framework.pay.wxpay;

import android.app.Activity;
import android.util.Log;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class WXPayUtil {

    private static final String TAG = "WXPayUtil";

    /** Would register the app with WeChat; nothing to do here. */
    public static void registerApp(Activity activity) {
    }

    /** Leaves the order unpaid; only logs. */
    public static void startPay(RespOrderBean order, RechageBean product) {
        Log.d(TAG, "startPay " + (product == null ? null : product.getName()) + " -> unpaid (no WeChat)");
    }
}
