/*
 * Lets an activity draw behind the system bars while keeping its content view sized to the visible
 * window area. setNavbarColor first checks for a navigation bar. If there is one, it attaches a
 * layout listener to the content view. That listener's instance remembers the last height and
 * rewrites the view's layout-param height whenever the visible frame's bottom changes. The bar
 * check reads a system resource and then lets the qemu.hw.mainkeys system property, read by
 * reflection, override it.
 */
package com.lorromex.lazaba.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class AndroidWorkaround {

    public static void setNavbarColor(Activity activity){
        if(AndroidWorkaround.checkDeviceHasNavigationBar(activity)){
            // No reference to the new instance is kept here; the global layout listener it
            // registers on the view tree holds it.
            assistActivity(activity.findViewById(android.R.id.content));
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Content is laid out behind the status and navigation bars, which is why its height is
        // corrected by the listener when a navigation bar exists.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void assistActivity(View content) {
        new AndroidWorkaround(content);
    }
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout with a nonzero frame bottom always sets the height.
     */
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidWorkaround(View content) {
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Comparing with the last value stops a loop: each requestLayout causes another global
        // layout, which would resize again.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Uses the frame's bottom rather than its height, so a frame from 72 to 1920 gives a content
     * height of 1920, measured from the top of the screen.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // 全屏模式下取可见区域的底部
        return r.bottom;
    }
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        // An id of 0 means the resource was not found, which leaves the default of false.
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // Only exactly "1" or "0" changes the result; any other value, or a reflection
            // failure, keeps the resource value.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }
}
