/*
 * Runs the launch splash screen: once the YsDialog listener reports success, it sends a batch of
 * remote config requests whose values are written to SPUtils preferences. The "app.ad.switch"
 * reply decides between showing a splash ad and going straight to MainActivity. Control runs
 * onCreate → YsDialog → initData → getConfigData, then either getPlatformAd or goToMainActivity.
 * Every ad outcome callback shown also ends in goToMainActivity. The other config replies are only
 * stored and do not decide when navigation happens. After starting MainActivity the activity
 * finishes itself, and onDestroy detaches the listeners of the last ATSplashAd it was handed.
 */
package com.lorromex.lazaba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lorromex.lazaba.App;
import com.lorromex.lazaba.BuildConfig;
import com.lorromex.lazaba.MainActivity;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.utils.AdToponUtils;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.lorromex.lazaba.utils.ShareUtil;
import com.lorromex.lazaba.widget.DeviceUuidFactory;
import com.lorromex.lazaba.widget.YsDialog;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestPlatAd;
import com.lorromex.lazaba.utils.EmptyUtils;

import okhttp3.Call;

public class StarActivity extends AppCompatActivity {
    private static final String TAG = "StarActivity";
    private FrameLayout mSplashContainer;
    private LinearLayout app_logo;
    private FrameLayout rl_splash;
    /**
     * Set by each AdToponUtils.StartListener callback to the ad it reports, so onDestroy can clear
     * that ad's listeners; it stays null on every other ad path.
     */
    private ATSplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏设置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is set before the three findViewById calls, which return null if they run
        // earlier.
        setContentView(R.layout.start);
        mSplashContainer = findViewById(R.id.splash_container);
        rl_splash = findViewById(R.id.main_view);
        app_logo = findViewById(R.id.app_logo);

        // Nothing else starts until this listener answers: success runs initData, and error exits
        // through App.exitAPP, so no config or ad request is sent before that choice.
        YsDialog.showYsDialog(rl_splash, this, new YsDialog.YsDialogListener() {
            @Override
            public void success() {
                initData();
            }

            @Override
            public void error() {
                App.exitAPP();
            }
        });
    }

    private void initData() {
        // These three calls run before any config request below is issued.
        App.initConfig();
        ShareUtil.init(StarActivity.this);
        ResponseUtils.updateLogin();
        //检查开屏广告
        checkSplashAd();
        //获取系统配置
        getSwitchData("app.contact.url");
        // getSwitchData stores "-1" when a reply has no records, and an exception while sending it
        // also triggers goToMainActivity.
        getSwitchData("app.contact.qq.url");
        getSwitchData("app.dialog.switch");
        // getConfig stores an empty string when a reply has no records, and for two keys it stores
        // the record's remark. All of its failures are ignored.
        getConfig("app.qq.group.switch");
        getConfig("app.frequently.switch");
        getConfig("app.wx.group.switch");
        getConfig("app.pay.preferential");
        getConfig("app.filing.switch");
        getConfig("app.vip.service.protocol");
        getConfig("app.renewal.agreement");
    }

    /**
     * Re-shows the logo that getConfigData hides before an ad attempt, so during the 500 ms delay
     * before toMainActivity the screen shows the logo rather than an empty ad container.
     */
    private void goToMainActivity() {
        app_logo.setVisibility(View.VISIBLE);
        new Handler().postDelayed(() -> toMainActivity(), 500);
    }

    /**
     * finish() takes the splash off the back stack, so pressing back in MainActivity does not
     * return here.
     */
    private void toMainActivity() {
        startActivity(new Intent(StarActivity.this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    private void checkSplashAd() {
        getConfigData("app.ad.switch");
    }

    /**
     * Unlike getSwitchData and getConfig, this request also sends a device number, and all three
     * of its failure paths go to MainActivity, so the splash screen does not wait for a reply that
     * never comes.
     */
    private void getConfigData(String keyWord) {
        try {
            ReqConfig reqBean = new ReqConfig();
            reqBean.setAppId("YOUR_APP_ID");
            reqBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqBean.setAppCode(BuildConfig.VERSION_NAME);
            reqBean.setKeyword(keyWord);
            String uuidDefault = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String uuid = SPUtils.getInstance().getString("app_aoid", "");
            // A saved "app_aoid" takes priority; if it is empty or missing, the DeviceUuidFactory
            // UUID is sent instead.
            reqBean.setDeviceNo(!StringUtils.isEmpty(uuid) ? uuid : uuidDefault);
            RequestConfig.getData(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped by ResponseBaseUtils before the success check and
                    // parsing; a reply that is not a success goes to MainActivity in the else
                    // branch below.
                    String realJson = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realJson)) {
                        ConfigBean configBean = new Gson().fromJson(realJson, ConfigBean.class);
                        // These defaults are used when the reply has no records. For example, an
                        // empty data list stores "-1", "csjad" and "-1", and because "-1" is not
                        // "0" no ad is shown.
                        String configValue = "-1";
                        String adType = "csjad";
                        String payType = "-1";
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            configValue = configBean.getData().get(0).getConfigValue();
                            adType = configBean.getData().get(0).getAdType();
                            payType = configBean.getData().get(0).getPayType();
                            // A record with a blank ad type still falls back to "csjad", so
                            // "app.ad.type" never ends up empty after a successful reply.
                            if (EmptyUtils.isEmpty(adType)) {
                                adType = "csjad";
                            }
                        }
                        // All three keys are written on every successful reply, even when the
                        // switch is off, so values from an earlier launch are replaced.
                        SPUtils.getInstance().put("app.ad.switch", configValue);
                        SPUtils.getInstance().put("app.ad.type", adType);
                        SPUtils.getInstance().put("app.pay.switch", payType);
                        // Only the exact string "0" turns the splash ad on; "1", "-1" or a null
                        // configValue all go to MainActivity.
                        if ("0".equals(configValue)) {
                            // The logo is hidden so the ad can draw into mSplashContainer;
                            // goToMainActivity shows it again whatever the ad outcome.
                            app_logo.setVisibility(View.GONE);
                            //显示开屏广告
                            getPlatformAd();
                        } else {
                            //开屏广告开关关闭
                            goToMainActivity();
                        }
                    } else {
                        //无配置
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or sending the request, such as from
            // DeviceUuidFactory or SPUtils.
            goToMainActivity();
        }
    }

    /**
     * Stores the first record's configValue under the keyword itself, or "-1" when there are no
     * records. A non-success response or a network error leaves any previously stored value
     * unchanged.
     */
    private void getSwitchData(String keyWord) {
        try {
            ReqConfig reqBean = new ReqConfig();
            reqBean.setAppId("YOUR_APP_ID");
            reqBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqBean.setAppCode(BuildConfig.VERSION_NAME);
            reqBean.setKeyword(keyWord);
            RequestConfig.getData(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error is only logged: nothing is stored and navigation is not
                    // affected.
                    Logger.e("StarActivity", "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realJson = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realJson)) {
                        Log.d("StarActivity", realJson);
                        ConfigBean configBean = new Gson().fromJson(realJson, ConfigBean.class);
                        String configValue = "-1";
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            configValue = configBean.getData().get(0).getConfigValue();
                        }

                        Log.d("StarActivity", "开关----" + keyWord + configValue);
                        SPUtils.getInstance().put(keyWord, configValue);
                    }
                }
            });
        } catch (Exception e) {
            // This also starts the delayed move to MainActivity, whatever getConfigData is doing
            // at the time.
            goToMainActivity();
        }
    }


    /**
     * Fire-and-forget: the result is only written under the keyword's preference key, and both the
     * error callback and the catch block are empty.
     */
    private void getConfig(String keyWord) {
        try {
            ReqConfig reqBean = new ReqConfig();
            reqBean.setAppId("YOUR_APP_ID");
            reqBean.setKeyword(keyWord);
            reqBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqBean.setAppCode(BuildConfig.VERSION_NAME);
            RequestConfig.getData(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    String realJson = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realJson)) {
                        ConfigBean configBean = new Gson().fromJson(realJson, ConfigBean.class);
                        // With no records, an empty string is stored, not the "-1" that
                        // getSwitchData uses.
                        String configValue = "";
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            configValue = configBean.getData().get(0).getConfigValue();
                        }
                        SPUtils.getInstance().put(keyWord, configValue);
                        // For "app.frequently.switch", the first record's remark is also saved
                        // under the separate key "frequently", next to the configValue.
                        if (StringUtils.equals(keyWord, "app.frequently.switch") && configBean.getData() != null && configBean.getData().size() > 0) {
                            SPUtils.getInstance().put("frequently", configBean.getData().get(0).getRemark());
                        }
                        // For "app.pay.preferential", the remark is written under the same key
                        // just used for configValue, so that key ends up holding the remark rather
                        // than the configValue.
                        if (StringUtils.equals(keyWord, "app.pay.preferential") && configBean.getData() != null && configBean.getData().size() > 0) {
                            SPUtils.getInstance().put(keyWord, configBean.getData().get(0).getRemark());
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Asks the ad service for the "splash" placement and branches on the reply. A success with
     * data shows the ad through AdCommonUtils, or through the ATSDK when the platform is
     * "toponad". A non-success reply is handled by its code. Every other outcome goes to
     * MainActivity.
     */
    private void getPlatformAd() {
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("splash");
            reqPlatAdBean.setAppId("YOUR_APP_ID");
            reqPlatAdBean.setAdsenseCode("YOUR_ADSENSE_CODE");
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqPlatAdBean.setAppCode(BuildConfig.VERSION_NAME);
            // 设备ID，优先使用已保存的COID，未获取到时使用此设备ID
            String uuidDefault = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String uuid = SPUtils.getInstance().getString("app_coid");
            reqPlatAdBean.setDeviceNo(!StringUtils.isEmpty(uuid) ? uuid : uuidDefault);
            // The callbacks below are the only way out of the splash screen once the ad request
            // has been sent; each branch ends in goToMainActivity.
            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    // The unwrapped JSON is logged before the success check, so failed replies are
                    // logged too.
                    String realJson = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + realJson);
                    if (ResponseUtils.isSuccess(realJson)) {
                        RespPlatAdBean bean = new Gson().fromJson(realJson, RespPlatAdBean.class);
                        if (bean != null && bean.getData() != null) {
                            ReqAdParamBean paramBean = bean.getData();
                            // Both flags are cleared on the server's ad parameters before they are
                            // passed to AdCommonUtils.
                            paramBean.setDownloadPopup(false);
                            paramBean.setReqPermission(false);
                            // The comparison ignores case, so "TOPONAD" also takes the ATSDK
                            // branch; any other platform value goes to AdCommonUtils.
                            if (!StringUtils.equalsIgnoreCase(bean.getData().getAdPlatform(), "toponad")) {
                                AdCommonUtils.sendAdRequest(paramBean, StarActivity.this, StarActivity.this, mSplashContainer, new AdCallBackListener() {
                                    @Override
                                    public void success(String msg) {
                                        // Each of the five AdCallBackListener outcomes clears the
                                        // container and navigates, so the splash ends however the
                                        // ad finishes.
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void fail(String msg) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void error(String msg) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onTimeout(String msg) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void close(String msg) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }
                                });
                            } else {
                                // The personalized-ad status is set before ATSDK.init in this
                                // path.
                                ATSDK.setPersonalizedAdStatus(1);
                                // The SDK key is the server's adKey, or the remark when adKey is
                                // empty.
                                ATSDK.init(StarActivity.this, bean.getData().getAdAppId(), StringUtils.isEmpty(bean.getData().getAdKey()) ? bean.getData().getRemark() : bean.getData().getAdKey());
                                // onAdLoaded also clears the container and navigates, just like
                                // the error, timeout and dismiss callbacks; each one keeps the
                                // ATSplashAd it receives in splashAd.
                                new AdToponUtils(StarActivity.this, StarActivity.this, "StarActivity").showSplashAd(bean.getData().getAdCodeId(), bean.getData().getAdPosition(), mSplashContainer, bean.getData().getAdSetting(), new AdToponUtils.StartListener() {
                                    @Override
                                    public void onAdLoaded(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onNoAdError(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdLoadTimeout(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdDismiss(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }
                                });
                            }
                        } else {
                            //无配置
                            goToMainActivity();
                        }
                    } else {
                        // 请求未成功时按返回的错误码处理
                        RespPlatAdBean bean = new Gson().fromJson(realJson, RespPlatAdBean.class);
                        // Codes "66" and "77" get their own ad paths; any other code goes to
                        // MainActivity.
                        if ("66".equals(bean.getCode())) {
                            //  系统默认开屏广告
                            ReqAdParamBean paramBean = new ReqAdParamBean();
                            // This ad request is built locally with platform "customad" and none
                            // of the reply's data, with the same two flags cleared as in the
                            // success path.
                            paramBean.setDownloadPopup(false);
                            paramBean.setReqPermission(false);
                            paramBean.setAdType("splash");
                            paramBean.setAdPlatform("customad");
                            AdCommonUtils.sendAdRequest(paramBean, StarActivity.this, StarActivity.this, mSplashContainer, new AdCallBackListener() {
                                @Override
                                public void success(String msg) {
                                    mSplashContainer.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void fail(String msg) {
                                    mSplashContainer.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void error(String msg) {
                                    mSplashContainer.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void onTimeout(String msg) {
                                    mSplashContainer.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void close(String msg) {
                                    mSplashContainer.removeAllViews();
                                    goToMainActivity();
                                }
                            });
                        } else if ("77".equals(bean.getCode())) {
                            // 77 平台自定义开屏广告
                            bean = new Gson().fromJson(realJson, RespPlatAdBean.class);
                            // Unlike the other branches, these parameters are passed on with the
                            // server's download and permission flags unchanged.
                            if (bean != null && bean.getData() != null) {
                                ReqAdParamBean paramBean = bean.getData();
                                // These callbacks do not clear the container themselves;
                                // toMainActivity clears it after the 500 ms delay.
                                AdCommonUtils.sendAdRequest(paramBean, StarActivity.this, StarActivity.this, mSplashContainer, new AdCallBackListener() {
                                    @Override
                                    public void success(String msg) {
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void fail(String msg) {
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void error(String msg) {
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onTimeout(String msg) {
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void close(String msg) {
                                        goToMainActivity();
                                    }
                                });
                            } else {
                                // 无平台自定义广告数据，直接进入
                                goToMainActivity();
                            }
                        } else {
                            // An unrecognised error code skips the ad entirely.
                            goToMainActivity();
                        }
                    }
                }
            });

        } catch (Exception e) {
            // Parsing or request-building failures, such as a Gson error, also end in
            // MainActivity.
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
            goToMainActivity();
        }
    }

    /**
     * Clearing all three listeners means the ad object no longer calls back into this finished
     * activity; this only runs when a listener callback stored an ad in splashAd.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }
}
