/*
 * Reads the channel name from the UMENG_CHANNEL meta-data entry of this app's manifest. It returns
 * null for a null context, a missing entry or any lookup failure.
 */
package com.lorromex.lazaba.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 友盟渠道工具
 */
public class UmUtils {

    /**
     * 读取 manifest 中 meta-data UMENG_CHANNEL 的渠道名，没有时返回 null
     */
    public static String getChannelName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    // String.valueOf also covers meta-data stored as a number: a channel written
                    // as 1001 comes back as "1001".
                    return String.valueOf(channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
