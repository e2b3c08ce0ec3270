/*
 * Sets up process-wide state when the app starts and exposes it through static fields that other
 * classes read. onCreate stores the context and screen size, picks a channel name, pre-initialises
 * Umeng, opens the preferences file and registers a lifecycle hook that closes listed screens for
 * users who are not logged in. initConfig must run after onCreate because it builds the editor
 * from the preferences opened there. It also configures payment, logging and dialog styling.
 * MainActivity writes itself into instance, and the login hook then uses it.
 */
package com.lorromex.lazaba;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lorromex.lazaba.utils.LoginUtils;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.lorromex.lazaba.utils.ShareUtil;
import com.lorromex.lazaba.utils.UmUtils;
import com.kongzue.dialog.v2.DialogSettings;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.commonsdk.UMConfigure;
import com.zsxf.framework.bean.req.ReqPayConfig;
import com.zsxf.framework.pay.InitPayConfig;

import org.litepal.LitePal;

public class App extends Application {

  public static String sp = "xabd";
  public static Context context;
  public static App app;//单例引用
  public static SharedPreferences sharedPreferences;
  public static SharedPreferences.Editor editor;
  public static MainActivity instance;

  public static int H = 0;//设置 手机屏幕的高度
  public static int W = 0;//设置 手机屏幕的宽度

  public static Context getContext() {
    return context;
  }

  public static App getApp() {
    return app;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The static context is assigned first because the channel lookup below reads it through
    // UmUtils.
    context = this;
    getScreen(this);
    app = this;
    // Any exception skips the rest of this block. For example, a failure in preInit leaves
    // sharedPreferences null and the login hook unregistered.
    try {
      LogUtils.getConfig().setLogSwitch(false).setLogHeadSwitch(false).setBorderSwitch(false);
      // Falls back to "Umeng" when no channel name is found. The chosen value is saved under
      // app_channel_no, which MainActivity reads back when it builds ad requests.
      String channelNo = "Umeng";
      String channelName = UmUtils.getChannelName(context);
      if (!TextUtils.isEmpty(channelName)) {
        channelNo = channelName;
      }
      SPUtils.getInstance().put("app_channel_no", channelNo);
      UMConfigure.preInit(context, ShareUtil.UM_APP_KEY, channelNo);
      sharedPreferences = getSharedPreferences(sp, Context.MODE_PRIVATE);
      LitePal.initialize(this);
      mustLogin();
    } catch (Exception e){
      e.printStackTrace();
    }
  }



  /**
   * Matches only classes inside this app's package whose name contains one of the listed names as
   * a substring, so any class name that merely includes, say, DetailsActivity also matches.
   */
  private boolean shouldIntercept(Activity activity) {
    String className = activity.getClass().getName();
    if (className.startsWith(getPackageName())) {
      return className.contains("LiuchengActivity")
              || className.contains("KaiDianActivity")
              || className.contains("NoVipActivity")
              || className.contains("DetailsActivity")
              || className.contains("ArticleDetailActivity")
              || className.contains("WebViewUrlActivity");
    }
    return false;
  }

  /**
   * 指定的Activity在未登录时关闭并强制登录
   */
  private void mustLogin() {
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Starts login through the MainActivity stored in instance and finishes the new screen at
        // once, so a listed screen never stays open while the user is logged out.
        if (!ResponseUtils.isLogin() && shouldIntercept(activity)) {
          new LoginUtils(instance).authLogin();
          activity.finish();
        }
      }

      @Override
      public void onActivityStarted(Activity activity) {

      }

      @Override
      public void onActivityResumed(Activity activity) {

      }

      @Override
      public void onActivityPaused(Activity activity) {

      }

      @Override
      public void onActivityStopped(Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {

      }
    });
  }


  /**
   * 得到屏幕信息
   */
  public void getScreen(Context context) {
    // The size is read once in onCreate and this class never refreshes it.
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    H = dm.heightPixels;
    W = dm.widthPixels;
  }

  public static String getChannelName(String string) {
    return UmUtils.getChannelName(context);
  }

  /**
   * Finishes every task that belongs to this app and removes each one from the recent-tasks list.
   */
  public static void exitAPP() {
    ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.AppTask task : manager.getAppTasks()) {
      task.finishAndRemoveTask();
    }
  }

  public static void initConfig() {
    try {
      ReqPayConfig reqPayConfig = new ReqPayConfig();
      reqPayConfig.setAppProvider("com.lorromex.lazaba.fileprovider");
      reqPayConfig.setAppId("YOUR_APP_ID");
      InitPayConfig.initConfig(reqPayConfig);
      Logger.addLogAdapter(new AndroidLogAdapter());
      // Depends on sharedPreferences from onCreate. If that is null, this line throws and the
      // exception is caught, which leaves editor null and skips the dialog settings below.
      editor = sharedPreferences.edit();
      DialogSettings.use_blur = true;
      // 设置默认样式
      DialogSettings.style = 2;
      DialogSettings.tip_theme = 1;
      DialogSettings.dialog_theme = 0;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


}
