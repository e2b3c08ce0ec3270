/*
 * Hosts the main tabbed screen: a ViewPager of fragments driven by a bottom navigation bar. The ad
 * switch in InitAdConfig decides whether the extra real-time page and its tab exist. Tapping a tab
 * moves the pager, and a page change marks the matching menu item checked and swaps in its
 * selected icon, so both paths keep the bar and the pager in step. On creation the activity
 * registers itself in App.instance, records the device and, for non-VIP users, may request an
 * interstitial ad. It also takes the token returned from the login screen and stores it.
 */
package com.lorromex.lazaba;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.ATSDK;
import com.anythink.interstitial.api.ATInterstitial;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.gson.Gson;
import com.lorromex.lazaba.config.InitAdConfig;
import com.lorromex.lazaba.fragment.RealTimeFragment;
import com.lorromex.lazaba.fragment.fragmentFour;
import com.lorromex.lazaba.fragment.fragmentOne;
import com.lorromex.lazaba.fragment.fragmentTwo;
import com.lorromex.lazaba.fragment.fragmentthree;
import com.lorromex.lazaba.utils.AdToponUtils;
import com.lorromex.lazaba.utils.DeviceUtils;
import com.lorromex.lazaba.utils.LoginUtils;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.lorromex.lazaba.widget.DeviceUuidFactory;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainActivity extends AppCompatActivity {
  private ViewPager viewPager;
  private BottomNavigationView bottomNavigationView;
  private FrameLayout rl_splash;
  private View my_topbar;
  private RelativeLayout vip_relative,
          vip_text_outside;

  private Context mContext;
  private Activity mActivity;

  private String TAG = "MainActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(true).init();
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    setContentView(R.layout.activity_main);
    initView();
  }

  private void initView() {
    // Stored so that App's lifecycle hook can start login from this activity.
    App.instance = this;
    viewPager = findViewById(R.id.viewPager);
    bottomNavigationView = findViewById(R.id.bottom_view);
    rl_splash = findViewById(R.id.main_view);
    // onCreate runs on the main thread, so runOnUiThread runs this block right away. The try only
    // keeps a failure in addDevice from stopping the rest of the setup.
    runOnUiThread(() -> {
      try {
        DeviceUtils.addDevice(MainActivity.this);
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    // The interstitial is requested only when ads are switched on and the user is not a VIP.
    if (InitAdConfig.isOpenFlag()) {
      if (!ResponseUtils.isVipUser()) {
        new AdToponUtils(this, MainActivity.this, TAG).getPlatformAd("YOUR_INTERSTITIAL_POSITION_ID");
      }
    }

    if (!InitAdConfig.isOpenFlag()) {
      // With ads off the duiyi tab is removed, which leaves four menu items to match the four
      // pages built below.
      bottomNavigationView.getMenu().removeItem(R.id.duiyi);
    }
    bottomNavigationView.setItemIconTintList(null);
    bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Assumes the menu item index equals the page index. This holds because the duiyi item and
        // RealTimeFragment are added or removed together. For example, with ads off, page 1 is
        // fragmentTwo and menu item 1 is zhuanti, so it gets the baodian icon.
        MenuItem menuItem = bottomNavigationView.getMenu().getItem(position);
        bottomNavigationView.getMenu().getItem(position).setChecked(true);
        // All icons are reset first so that only the newly selected item shows a selected icon.
        resetToDefaultIcon();
        if (position == 0) {
          menuItem.setIcon(R.mipmap.tab_icon_home_s);
        } else if (position == 1) {
          if (InitAdConfig.isOpenFlag()) {
            menuItem.setIcon(R.mipmap.tab_icon_vs_s);
          } else {
            menuItem.setIcon(R.mipmap.tab_ic_baodian_s);
          }
        } else if (position == 2) {
          if (InitAdConfig.isOpenFlag()) {
            menuItem.setIcon(R.mipmap.tab_ic_baodian_s);
          } else {
            menuItem.setIcon(R.mipmap.tab_icon_classroom_s);
          }
        } else if (position == 3) {
          if (InitAdConfig.isOpenFlag()) {
            menuItem.setIcon(R.mipmap.tab_icon_classroom_s);
          } else {
            menuItem.setIcon(R.mipmap.tab_icon_me_s);
          }
        } else if (position == 4) {
          if (InitAdConfig.isOpenFlag()) {
            menuItem.setIcon(R.mipmap.tab_icon_me_s);
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // Page order is fragmentOne, then RealTimeFragment only when ads are on, then fragmentTwo,
    // fragmentthree and fragmentFour. That gives five pages with ads and four without.
    final List<Fragment> fragments = new ArrayList<>();
    fragments.add(new fragmentOne());
    if (InitAdConfig.isOpenFlag()) {
      fragments.add(new RealTimeFragment());
    }
    fragments.add(new fragmentTwo());
    fragments.add(new fragmentthree());
    fragments.add(new fragmentFour());
    // Each fragment is created once and held in the list, so getItem returns the same instance on
    // every call.
    FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return fragments.get(position);
      }

      @Override
      public int getCount() {
        return fragments.size();
      }
    };
    // The offscreen limit of 4 set next keeps up to four pages on each side of the current one, so
    // all pages, at most five, stay loaded.
    viewPager.setAdapter(adapter);
    //设置ViewPager预加载的页面数
    viewPager.setOffscreenPageLimit(4);
    bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(MenuItem item) {
        // Page indices shift down by one when ads are off because RealTimeFragment is absent. For
        // example, me goes to page 4 with ads and to page 3 without.
        resetToDefaultIcon();
        switch (item.getItemId()) {
          case R.id.shouye:
            viewPager.setCurrentItem(0);
            item.setIcon(R.mipmap.tab_icon_home_s);
            break;
          case R.id.duiyi:
            viewPager.setCurrentItem(1);
            item.setIcon(R.mipmap.tab_icon_vs_s);
            break;
          case R.id.zhuanti:
            if (InitAdConfig.isOpenFlag()) {
              viewPager.setCurrentItem(2);
            } else {
              viewPager.setCurrentItem(1);
            }
            item.setIcon(R.mipmap.tab_ic_baodian_s);
            break;
          case R.id.jiangtang:
            if (InitAdConfig.isOpenFlag()) {
              viewPager.setCurrentItem(3);
            } else {
              viewPager.setCurrentItem(2);
            }
            item.setIcon(R.mipmap.tab_icon_classroom_s);
            break;
          case R.id.me:
            if (InitAdConfig.isOpenFlag()) {
              viewPager.setCurrentItem(4);
            } else {
              viewPager.setCurrentItem(3);
            }
            item.setIcon(R.mipmap.tab_icon_me_s);
            break;
          default:
            break;
        }
        // Returning false leaves the bar from marking the tapped item itself. When the page
        // changes, setCurrentItem triggers onPageSelected, which sets the checked state.
        return false;
      }
    });

  }

  private void resetToDefaultIcon() {
    // The duiyi reset is guarded because with ads off that item has been removed and findItem
    // would find nothing.
    bottomNavigationView.getMenu().findItem(R.id.shouye).setIcon(R.mipmap.tab_icon_home_n);
    bottomNavigationView.getMenu().findItem(R.id.zhuanti).setIcon(R.mipmap.tab_ic_baodian_n);
    bottomNavigationView.getMenu().findItem(R.id.jiangtang).setIcon(R.mipmap.tab_icon_classroom_n);
    if (InitAdConfig.isOpenFlag()) {
      bottomNavigationView.getMenu().findItem(R.id.duiyi).setIcon(R.mipmap.tab_icon_vs_n);
    }
    bottomNavigationView.getMenu().findItem(R.id.me).setIcon(R.mipmap.tab_icon_me_n);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is forwarded to the Umeng share API before the login result is checked.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    // 登录页返回的token
    if (requestCode == LoginUtils.REQUEST_CODE && data != null) {
      try {
        String token = data.getStringExtra("resultKey");
        if (!StringUtils.isEmpty(token)) {
          ResponseUtils.setUserToken(token);
          ResponseUtils.setUserDataUpdate("1");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }


  }


  /**
   * Asks the platform service which ad network to use for an in-screen ad. It then shows a TopOn
   * interstitial or passes the returned parameters to AdCommonUtils.
   */
  private void getPlatformAd() {
    try {
      ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
      reqPlatAdBean.setAdType("inscreen");
      reqPlatAdBean.setAppId("YOUR_APP_ID");
      reqPlatAdBean.setAdsenseCode("YOUR_ADSENSE_CODE");
      // Uses the channel that App saved at startup, or "huawei" when none is stored.
      reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
      reqPlatAdBean.setAppCode(BuildConfig.VERSION_NAME);
      // The device number is the generated UUID unless a non-empty app_aoid value is stored, which
      // takes precedence.
      String deviceUuid = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
      String deviceNo = SPUtils.getInstance().getString("app_aoid", "");
      if (!StringUtils.isEmpty(deviceNo)) {
        deviceUuid = deviceNo;
      }
      reqPlatAdBean.setDeviceNo(deviceUuid);
      RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
          Log.e(TAG, "ERROR:" + e.getMessage());
        }
        @Override
        public void onResponse(String response, int id) {
          // The raw response is unwrapped before the success check and before any parsing.
          response = ResponseBaseUtils.getRealResponse(response);
          Log.d(TAG, "返回" + response);
          if (ResponseUtils.isSuccess(response)) {
            RespPlatAdBean respPlatAdBean = new Gson().fromJson(response, RespPlatAdBean.class);
            // For the toponad platform, compared ignoring case, the SDK is set to non-personalised
            // ads, initialised with the returned app id and remark, and the interstitial is shown.
            // The return then skips the generic path below.
            if (StringUtils.equalsIgnoreCase(respPlatAdBean.getData().getAdPlatform(), "toponad")) {
              ReqAdParamBean reqAdParamBean = respPlatAdBean.getData();
              reqAdParamBean.setReqPermission(false);
              reqAdParamBean.setDownloadPopup(true);
              // 非个性化广告
              ATSDK.setPersonalizedAdStatus(1);
              ATSDK.init(MainActivity.this,respPlatAdBean.getData().getAdAppId(), respPlatAdBean.getData().getRemark());
              new AdToponUtils(MainActivity.this, MainActivity.this, TAG).showATInterstitialAd(
                      respPlatAdBean.getData().getAdCodeId(), respPlatAdBean.getData().getAdPosition(), new AdToponUtils.InterstitialListener() {
                        @Override
                        public void onAdLoaded(ATInterstitial atInterstitial) {
                        }
                        @Override
                        public void onNoAdError(ATInterstitial atInterstitial) {
                        }
                      });
              return;
            }
            // Any other platform gets the returned parameters with a download popup and a height
            // of 300, sent through AdCommonUtils.
            if (respPlatAdBean != null && respPlatAdBean.getData() != null) {

              ReqAdParamBean reqAdParamBean = respPlatAdBean.getData();
              reqAdParamBean.setDownloadPopup(true);
              reqAdParamBean.setHeight(300);
              AdCommonUtils.sendAdRequest(reqAdParamBean, MainActivity.this, MainActivity.this, null, null);
            }
          } else {
            RespCommon respCommon = new Gson().fromJson(response, RespCommon.class);
            // On failure, only the code "66" triggers a fallback customad request, with both the
            // download popup and the permission request turned off. Other codes do nothing.
            if ("66".equals(respCommon.getCode())) {
              ReqAdParamBean reqAdParamBean = new ReqAdParamBean();
              reqAdParamBean.setDownloadPopup(false);
              reqAdParamBean.setReqPermission(false);
              reqAdParamBean.setAdType("inscreen");
              reqAdParamBean.setAdPlatform("customad");
              AdCommonUtils.sendAdRequest(reqAdParamBean, MainActivity.this, MainActivity.this, null, null,false);
            }
          }
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
      Log.d(TAG, "getPlatformAd" + e.getMessage());
    }

  }


}
