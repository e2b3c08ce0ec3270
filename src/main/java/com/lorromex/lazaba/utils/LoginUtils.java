/*
 * Launches the shared login screen for a result and supplies the extras it expects. The calling
 * activity must handle REQUEST_CODE in onActivityResult and read the token under "resultKey".
 * getUserInfo only forwards to ResponseUtils.updateLogin, which does nothing unless a token is
 * already stored.
 */
package com.lorromex.lazaba.utils;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.lorromex.lazaba.BuildConfig;
import com.zsxf.framework.ui.LoginBaseActivity;

/**
 * 登录工具：打开登录页，登录页把 token 放在 "resultKey" 中返回
 */
public class LoginUtils {

    /**
     * 与 MainActivity、DetailsActivity 的 onActivityResult 中判断的请求码一致
     */
    public static final int REQUEST_CODE = 1638;

    private Activity activity;

    public LoginUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 打开登录页面
     */
    public void authLogin() {
        // If the instance was built with a null activity, authLogin returns silently and starts
        // nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LoginBaseActivity.class);
        intent.putExtra("myAppId", "lazada");
        intent.putExtra("requestCode", REQUEST_CODE);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion", BuildConfig.VERSION_NAME);//APP版本号
        // The channel falls back to a fixed default when none has been stored under this key.
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));//渠道号
        intent.putExtra("platform", "android");//应用平台
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 刷新用户类型和会员到期时间
     */
    public static void getUserInfo() {
        ResponseUtils.updateLogin();
    }
}
