/*
 * Gathers shared strings: the backend base URL, endpoint URLs derived from it, switch defaults and
 * key names for stored values and passed data. InitAdConfig uses appAdSwitchFlag and
 * appPayTypeFlag as fallbacks when a switch is unset. Because each is "-1" and only "0" means on,
 * every switch that falls back to one of them defaults to off. zc and xy hold the same strings as
 * ConfigKey.APP_PRIVACY_URL and APP_PROTOCOL_URL, so they address the same stored entries.
 */
package com.lorromex.lazaba.constants;

/**
 * The taobao URLs are concatenated at compile time, so BASE_URL + "api/taobao/product" yields the
 * product endpoint and changing BASE_URL moves both.
 */
public class Constants {

    /**
     * baseUrl
     */
    public static final String BASE_URL = "https://api.backend.example/";

    /*
    淘宝物料
     */
    public static final String taobao_material = BASE_URL + "api/taobao/material";
    /*
    淘宝产品
     */
    public static final String taobao_product = BASE_URL + "api/taobao/product";

    /**
     * 取渠道号
     */
    public static final String APP_CHANNEL_NO = "app_channel_no";

    /**
     * 取接入的aoid
     */
    public static final String APP_AOID = "app_coid";

    /**
     * 广告类型：穿山甲等
     */
    public static final String appAdTypeFlag = "csjad";

    /**
     * 推荐开关
     */
    public static final String APP_RECOMMEND_SWITCH = "app.recommend.switch";

    /**
     * 广告开关默认值
     */
    public static final String appAdSwitchFlag = "-1";

    /**
     * 支付开关默认值
     */
    public static final String appPayTypeFlag = "-1";

    /**
     * Each key's value equals its field name, except sourceItemDesc, whose value is "sourceDesc".
     * Code that writes and reads the same entry must share the constant.
     */
    public static final String sourceId = "sourceId";
    public static final String sourceKeywords = "sourceKeywords";
    public static final String sourceTitle = "sourceTitle";
    public static final String sourceDuration = "sourceDuration";
    public static final String sourceViews = "sourceViews";
    public static final String sourceItemId = "sourceItemId";
    public static final String sourceItemName = "sourceItemName";
    public static final String sourceItemDesc = "sourceDesc";
    public static final String appFirstStart = "appFirstStart";
    public static final String fromType = "fromType";
    public static final String sourceUrl = "sourceUrl";
    public static final String coverImage = "coverImage";
    public static final String adFlag = "adFlag";
    //广告启动屏
    public static final String AD_SPLASH = "splash";
    //隐私政策地址
    public static final String zc="app.privacy.url";
    //用户协议地址
    public static final String xy="app.protocol.url";

    /**===============登陆缓存信息===========================**/
    //登陆成功返回的token
    public static final String LOGIN_TOKEN="login_token";
    //token过期时间
    public static final String EXPIRES_DATE="expires_date";
    //用户头像标识：avatar
    public static final String USER_AVATAR="user_avatar";
    //用户名标识：username
    public static final String USER_NAME="user_name";
    //用户资料是否已经完善标识
    public static final String USER_DATA_UPDATE="user_data_update";
    //用户类型
    public static final String USER_TYPE="user_type";
}
