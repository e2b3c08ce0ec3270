/*
 * Adjusts system bars for an activity: setStatusBar colours the status bar, and setNavbarColor
 * delegates to AndroidWorkaround. setMyBarHeight sizes a placeholder view to the status bar
 * height, so content drawn beneath the bar is pushed down by exactly that amount.
 */
package com.lorromex.lazaba.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * 把顶部占位 View 的高度设为状态栏高度
     */
    public static void setMyBarHeight(View bar, Context context) {
        if (bar == null || context == null) {
            return;
        }
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // A view with no layout params yet, such as one not placed in a parent, is left untouched.
        if (params == null) {
            return;
        }
        params.height = getStatusBarHeight(context);
        bar.setLayoutParams(params);
    }

    /**
     * 内容延伸到状态栏和导航栏下面
     */
    public static void setNavbarColor(Activity activity) {
        AndroidWorkaround.setNavbarColor(activity);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBar(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar background drawing enabled, otherwise
        // setStatusBarColor shows no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * 获取状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension by name. When the resource is missing, the id is 0
        // and the height falls back to 0, which collapses the placeholder.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
