/*
 * Reports this install to the device-registration endpoint. It picks a device number, preferring
 * the stored "app_aoid" value and falling back to the persistent random UUID from
 * DeviceUuidFactory. It then posts that number with the stored channel number and the app id. The
 * request is fire-and-forget: both outcomes are only logged, so callers get no result and a failed
 * report is not retried here.
 */
package com.lorromex.lazaba.utils;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorromex.lazaba.widget.DeviceUuidFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 设备工具类
 */
public class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    /**
     * 上报设备号和渠道号
     */
    public static void addDevice(Activity activity) {
        // With an empty-string default, a missing key and a stored empty value both fall through
        // to the UUID.
        String deviceNo = SPUtils.getInstance().getString("app_aoid", "");
        if (StringUtils.isEmpty(deviceNo)) {
            // String.valueOf gives the UUID's canonical 36-character hyphenated text.
            deviceNo = String.valueOf(DeviceUuidFactory.getInstance(activity).getDeviceUuid());
        }
        OkHttpUtils.post()
                .url(Constants.deviceAdd)
                .addParams("deviceNo", deviceNo)
                .addParams("channelNumber", SPUtils.getInstance().getString(Constants.APP_CHANNEL_NO, "huawei"))
                .addParams("appId", Config.MY_APP_ID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "addDevice error:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "addDevice:" + response);
                    }
                });
    }
}
