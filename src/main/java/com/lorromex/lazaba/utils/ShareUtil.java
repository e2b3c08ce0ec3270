/*
 * Holds the share SDK app key and initializes UMShareAPI for an activity, swallowing any exception
 * so that a failed init cannot crash the caller.
 */
package com.lorromex.lazaba.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;

/**
 * 友盟分享
 */
public class ShareUtil {

    /**
     * 友盟 AppKey，App.onCreate 预初始化时使用
     */
    public static String UM_APP_KEY = "YOUR_UM_APP_KEY";

    /**
     * 用户同意隐私政策后初始化友盟分享
     */
    public static void init(Activity activity) {
        try {
            UMShareAPI.get(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
