// Stand-in for the Umeng analytics SDK set-up: no analytics are collected; the call does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void preInit(Context context, String appKey, String channel) {
    }
}
