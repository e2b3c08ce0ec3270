/*
 * Requests an interstitial ad configuration from the platform service, then shows an ad through
 * whichever network it names. getPlatformAd builds the request, and the response decides the path.
 * For the AnyThink platform the SDK is initialised and an interstitial is loaded through
 * showATInterstitialAd; any other platform is handed to AdCommonUtils; a failure with code 66
 * falls back to a custom ad. The context, activity and log tag given to the constructor are shared
 * by every call, and showSplashAd is a separate entry point for splash ads.
 */
package com.lorromex.lazaba.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATSDK;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lorromex.lazaba.BuildConfig;
import com.lorromex.lazaba.widget.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

/**
 * TopOn（AnyThink）广告工具：插屏广告和开屏广告
 */
public class AdToponUtils {

    /**
     * The context goes to the device-id lookup, SDK setup and every ad object. The activity below
     * is only forwarded to AdCommonUtils.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Log tag chosen by the caller, so messages show which screen asked for the ad.
     */
    private String TAG;

    /**
     * 插屏广告回调
     */
    public interface InterstitialListener {
        void onAdLoaded(ATInterstitial atInterstitial);

        void onNoAdError(ATInterstitial atInterstitial);
    }

    /**
     * 开屏广告回调
     */
    public interface StartListener {
        void onAdLoaded(ATSplashAd atSplashAd);

        void onNoAdError(ATSplashAd atSplashAd);

        void onAdLoadTimeout(ATSplashAd atSplashAd);

        void onAdDismiss(ATSplashAd atSplashAd);
    }

    public AdToponUtils(Context context, Activity activity, String tag) {
        this.mContext = context;
        this.mActivity = activity;
        this.TAG = tag;
    }

    /**
     * 获取插屏广告配置：toponad 平台走 TopOn，其它平台走 AdCommonUtils，code 为 66 时使用系统自定义广告
     */
    public void getPlatformAd(String adsenseCode) {
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("inscreen");
            reqPlatAdBean.setAppId(Config.MY_APP_ID);
            reqPlatAdBean.setAdsenseCode(adsenseCode);
            // Falls back to a fixed channel name when none is stored under app_channel_no.
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqPlatAdBean.setAppCode(BuildConfig.VERSION_NAME);
            // 设备ID，优先使用已保存的AOID
            String deviceUuid = String.valueOf(DeviceUuidFactory.getInstance(mContext).getDeviceUuid());
            String deviceNo = SPUtils.getInstance().getString("app_aoid", "");
            if (!StringUtils.isEmpty(deviceNo)) {
                deviceUuid = deviceNo;
            }
            reqPlatAdBean.setDeviceNo(deviceUuid);
            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Transport errors are only logged; no ad is shown and nothing reaches the
                    // caller.
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The unwrapped body replaces the raw one, and every check below uses it.
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespPlatAdBean respPlatAdBean = new Gson().fromJson(response, RespPlatAdBean.class);
                        // A success without a data object shows nothing.
                        if (respPlatAdBean == null || respPlatAdBean.getData() == null) {
                            return;
                        }
                        ReqAdParamBean reqAdParamBean = respPlatAdBean.getData();
                        // Platform names are compared ignoring case, so "TopOnAd" also takes this
                        // branch.
                        if (StringUtils.equalsIgnoreCase(reqAdParamBean.getAdPlatform(), "toponad")) {
                            reqAdParamBean.setReqPermission(false);
                            reqAdParamBean.setDownloadPopup(true);
                            // 非个性化广告
                            ATSDK.setPersonalizedAdStatus(1);
                            // Uses the app id and the remark field from the response as the SDK's
                            // app id and app key. This runs on every call, before the interstitial
                            // is created.
                            ATSDK.init(mContext, reqAdParamBean.getAdAppId(), reqAdParamBean.getRemark());
                            // The listener passed here ignores both outcomes.
                            showATInterstitialAd(reqAdParamBean.getAdCodeId(), reqAdParamBean.getAdPosition(), new InterstitialListener() {
                                @Override
                                public void onAdLoaded(ATInterstitial atInterstitial) {
                                }

                                @Override
                                public void onNoAdError(ATInterstitial atInterstitial) {
                                }
                            });
                            // Returning here keeps this path from also sending the generic request
                            // below.
                            return;
                        }
                        // Other platforms go to AdCommonUtils with the download prompt enabled and
                        // a height of 300.
                        reqAdParamBean.setDownloadPopup(true);
                        reqAdParamBean.setHeight(300);
                        AdCommonUtils.sendAdRequest(reqAdParamBean, mContext, mActivity, null, null);
                    } else {
                        // A failed response is parsed as RespCommon only to read its code; any
                        // code other than 66 ends without an ad.
                        RespCommon respCommon = new Gson().fromJson(response, RespCommon.class);
                        if (respCommon != null && "66".equals(respCommon.getCode())) {
                            // 系统默认插屏广告
                            ReqAdParamBean reqAdParamBean = new ReqAdParamBean();
                            reqAdParamBean.setDownloadPopup(false);
                            reqAdParamBean.setReqPermission(false);
                            reqAdParamBean.setAdType("inscreen");
                            reqAdParamBean.setAdPlatform("customad");
                            AdCommonUtils.sendAdRequest(reqAdParamBean, mContext, mActivity, null, null, false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }

    /**
     * 加载插屏广告，在主线程回调：加载到时 onAdLoaded，没有填充时 onNoAdError
     */
    public void showATInterstitialAd(String adCodeId, String adPosition, InterstitialListener listener) {
        // A new ATInterstitial is made on every call and reaches the caller only through the
        // listener.
        final ATInterstitial atInterstitial = new ATInterstitial(mContext, adCodeId);
        atInterstitial.load();
        // Readiness is checked once, in a task posted to the main looper right after load() is
        // called, and the listener gets exactly one of its two methods. With a null listener the
        // call loads the ad without reporting.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (atInterstitial.isAdReady()) {
                listener.onAdLoaded(atInterstitial);
            } else {
                listener.onNoAdError(atInterstitial);
            }
        });
    }

    /**
     * 加载开屏广告，在主线程回调：加载到时 onAdLoaded，没有填充时 onNoAdError
     */
    public void showSplashAd(String adCodeId, String adPosition, FrameLayout container, String adSetting, StartListener listener) {
        // Follows the same pattern as the interstitial: a fresh ATSplashAd, load(), then one
        // main-thread readiness check that calls either onAdLoaded or onNoAdError.
        final ATSplashAd splashAd = new ATSplashAd(mContext, adCodeId);
        splashAd.load();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (splashAd.isAdReady()) {
                listener.onAdLoaded(splashAd);
            } else {
                listener.onNoAdError(splashAd);
            }
        });
    }
}
