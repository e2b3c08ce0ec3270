// Stand-in for the private backend client library (com.zsxf.framework): ad rendering, as an ad stand-in.
// No ad network is reached: no ad ever fills, and a given listener is told so with fail().
package com.zsxf.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

public class AdCommonUtils {

    private static final String TAG = "AdCommonUtils";

    /** Would show the ad {@code param} describes in {@code container}; fills no ad and reports fail to {@code listener}. */
    public static void sendAdRequest(ReqAdParamBean param, Context context, Activity activity, ViewGroup container,
                                     AdCallBackListener listener) {
        sendAdRequest(param, context, activity, container, listener, true);
    }

    /**
     * As the 5-argument form; the last flag (its meaning is not visible from the callers, which pass
     * false) changes nothing here.
     */
    public static void sendAdRequest(ReqAdParamBean param, Context context, Activity activity, ViewGroup container,
                                     final AdCallBackListener listener, boolean flag) {
        final String msg = "no ad filled (platform " + (param == null ? null : param.getAdPlatform()) + ")";
        Log.d(TAG, msg);
        if (listener == null) {
            return;
        }
        // Delivered later on the main thread, as an ad SDK answers after its load.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.fail(msg);
            }
        });
    }
}
