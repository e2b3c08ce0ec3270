/*
 * Reads one string from the private preferences file named by App.sp, returning defValue when the
 * key is absent.
 */
package com.lorromex.lazaba.utils;

import android.content.Context;

import com.lorromex.lazaba.App;

/**
 * SharedPreferences 读取工具，使用 App.sp 同一个文件
 */
public class SharedPreferencesUtil {

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(App.sp, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
