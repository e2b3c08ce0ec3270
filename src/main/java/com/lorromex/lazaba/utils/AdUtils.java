/*
 * Requests a rewarded video ad from the platform and runs the caller's action only when the reward
 * is valid or the ad settings cannot be obtained. RequestPlatAd fetches the ad settings first. A
 * successful response is unwrapped, parsed into RespPlatAdBean, and its data is handed to
 * AdCommonUtils.sendAdRequest. A failure to get the settings lets the feature run anyway. A
 * failure of the ad itself only shows a retry toast.
 */
package com.lorromex.lazaba.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lorromex.lazaba.BuildConfig;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

public class AdUtils {

  /**
   * Called when the gated feature may be used, either after a valid reward or when no ad could be
   * fetched.
   */
  public interface VideoListener{
    void onSuccess();
  }
  /**
   * TAG is used only for log lines; activity and context are passed through unchanged to
   * AdCommonUtils.sendAdRequest.
   */
  public static void getPlatformAdVideo(Activity activity, Context context, String TAG, VideoListener videoListener){
    try {
      ReqPlatAdBean req = new ReqPlatAdBean();
      req.setAdType("video");
      req.setAppId(Config.MY_APP_ID);
      req.setAdsenseCode("1127921417644408832");
      // Reads the stored channel under Constants.APP_CHANNEL_NO and falls back to "huawei" when
      // nothing is stored.
      req.setChannelNumber(SPUtils.getInstance().getString(Constants.APP_CHANNEL_NO, "huawei"));
      req.setAppCode(BuildConfig.VERSION_NAME);
      RequestPlatAd.getAdsenseData(req, new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
          Log.e(TAG, "ERROR:" + e.getMessage());
          ToastUtils.showShort("获取广告失败，功能直接使用");
          // A network error unlocks the feature, the same as an unsuccessful or empty response
          // below.
          if(videoListener != null) videoListener.onSuccess();
        }

        @Override
        public void onResponse(String response, int id) {
          // The response is unwrapped before the success check, and the same unwrapped string is
          // the one parsed by Gson.
          String realResponse = ResponseBaseUtils.getRealResponse(response);

          Log.d(TAG, "返回" + realResponse);
          if (ResponseUtils.isSuccess(realResponse)) {
            RespPlatAdBean rt = new Gson().fromJson(realResponse, RespPlatAdBean.class);
            if (rt != null && rt.getData() != null) {
              final ReqAdParamBean retparams = rt.getData();
              AdCommonUtils.sendAdRequest(retparams, context, activity, null, new AdCallBackListener() {
                @Override
                public void success(String message) {
                  Log.d(TAG, "----------- success:----------- ");
                  Log.d(TAG, "----------- isRewardValid:----------- "+retparams.isRewardValid());

                  // A success callback without a valid reward does nothing, so the caller's action
                  // is skipped.
                  if(videoListener != null && retparams.isRewardValid())  videoListener.onSuccess();

                }

                @Override
                public void fail(String message) {
                  Log.d(TAG, "----------- fail:----------- ");
                  // The fail, error and timeout handlers never call the listener, so the feature
                  // stays locked until the user tries again.
                  ToastUtils.showShort("广告调用失败，请重试");
                }

                @Override
                public void error(String message) {
                  Log.d(TAG, "----------- error:----------- ");
                  Log.d(TAG, "----------- isRewardValid:----------- "+retparams.isRewardValid());
                  ToastUtils.showShort("广告调用失败，请重试");
                }

                @Override
                public void onTimeout(String message) {
                  Log.d(TAG, "----------- onTimeout:----------- ");
                  ToastUtils.showShort("广告调用超时，请重试");
                }

                @Override
                public void close(String message) {
                  // Closing the ad only logs; any unlocking has already been decided in success.
                  Log.d(TAG, "----------- close:----------- ");
                }
              });


            } else {
              ToastUtils.showShort("获取广告失败，功能直接使用");
              if(videoListener != null) videoListener.onSuccess();
            }

          } else {
            ToastUtils.showShort("获取广告失败，功能直接使用");
            if(videoListener != null) videoListener.onSuccess();
          }
        }
      });
    } catch (Exception e) {
      // An exception while building or sending the request is only logged, and the listener is not
      // called.
      e.printStackTrace();
      Log.d(TAG, "getPlatformAd" + e.getMessage());
    }




  }
}
