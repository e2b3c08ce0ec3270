/*
 * Reads feature switches from SPUtils' default preference store, each falling back to a constant
 * default when the key is missing. Each boolean check counts only the exact stored string "0" as
 * on. Ad, pay, game and dialog fall back to "-1", so they are off until a "0" is stored.
 */
package com.lorromex.lazaba.config;

import com.blankj.utilcode.util.SPUtils;
import com.lorromex.lazaba.constants.ConfigKey;
import com.lorromex.lazaba.constants.Constants;

public class InitAdConfig {

    /**
     * 广告开关
     */
    public static String getAppAdSwitch() {
        String appAdSwitch = SPUtils.getInstance().getString(ConfigKey.APP_AD_SWITCH, Constants.appAdSwitchFlag);
        return appAdSwitch;
    }

    /**
     * 是否开启广告
     */
    public static boolean isOpenFlag() {
        // Any value other than "0" returns false, including the default "-1".
        if ("0".equals(SPUtils.getInstance().getString(ConfigKey.APP_AD_SWITCH, Constants.appAdSwitchFlag))) {
            return true;
        }
        return false;

    }

    /**
     * 支付开关
     */
    public static String getAppPaySwitch() {
        String appAdSwitch = SPUtils.getInstance().getString(ConfigKey.APP_PAY_SWITCH, Constants.appPayTypeFlag);
        return appAdSwitch;
    }

    /**
     * 是否开启支付
     */
    public static boolean isOpenPayFlag() {
        if ("0".equals(SPUtils.getInstance().getString(ConfigKey.APP_PAY_SWITCH, Constants.appPayTypeFlag))) {
            return true;
        }
        return false;

    }

    /**
     * 是否开启游戏
     */
    public static boolean isOpenGameFlag() {
        // Uses the pay default "-1", so an unset game switch reads as off.
        if ("0".equals(SPUtils.getInstance().getString(ConfigKey.APP_GAME_SWITCH, Constants.appPayTypeFlag))) {
            return true;
        }
        return false;

    }


    /**
     * 是否开启对话框
     */
    public static boolean isOpenDialogFlag() {
        // Also falls back to the pay default, so an unset dialog switch is off.
        if ("0".equals(SPUtils.getInstance().getString(ConfigKey.APP_DIALOG_SWITCH, Constants.appPayTypeFlag))) {
            return true;
        }
        return false;

    }
    /**
     * 首页是否推荐
     */
    public static boolean isOpenRecommendFlag() {
        // Unlike the other switches the default here is "0", so a missing key returns true and
        // recommendations show until "-1" or another value is stored.
        if ("0".equals(SPUtils.getInstance().getString(ConfigKey.APP_RECOMMEND_SWITCH, "0"))) {
            return true;
        }
        return false;

    }

}
