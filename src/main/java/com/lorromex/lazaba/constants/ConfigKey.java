/*
 * Holds the string keys used to store and look up configuration values. The ad, pay, game, dialog
 * and recommend switch keys are read by InitAdConfig, which compares their stored values with "0".
 * Constants defines APP_CHANNEL_NO and APP_RECOMMEND_SWITCH with the same strings, so either
 * constant reaches the same entry.
 */
package com.lorromex.lazaba.constants;

/**
 * All members are compile-time strings. Some keys are dotted ("app.ad.switch") and others
 * underscored ("app_channel_no"), so a lookup must use the exact constant rather than a retyped
 * string.
 */
public class ConfigKey {

    /**
     * 我的应用ID
     */
    public static final String MY_APP_ID = "lazada";

    /**
     * 广告开关
     */
    public static final String APP_AD_SWITCH = "app.ad.switch";

    /**
     * 广告类型
     */
    public static final String APP_AD_TYPE = "app.ad.type";

    /**
     * 联系地址
     */
    public static final String APP_CONTACT_URL = "app.contact.url";
    /**
     * 联系QQ地址
     */
    public static final String APP_CONTACT_QQ_URL = "app.contact.qq.url";
    /**
     * 协议地址
     */
    public static final String APP_PROTOCOL_URL = "app.protocol.url";

    /**
     * 隐私地址
     */
    public static final String APP_PRIVACY_URL = "app.privacy.url";

    /**
     * 取渠道号
     */
    public static final String APP_CHANNEL_NO = "app_channel_no";

    /**
     * 取接入的aoid
     */
    public static final String APP_AOID = "app_aoid";

    /**
     * 支付开关
     */
    public static final String APP_PAY_SWITCH = "app.pay.switch";
    /**
     * 游戏开关
     */
    public static final String APP_GAME_SWITCH = "app.game.switch";
    /**
     * 对话框开关
     */
    public static final String APP_DIALOG_SWITCH = "app.dialog.switch";

    /**
     * 推荐开关
     */
    public static final String APP_RECOMMEND_SWITCH = "app.recommend.switch";

    /**
     * 轮播图
     */
    public static final String INDEX_BANNER = "index_banner";
    /**
     * 课程
     */
    public static final String index_course = "index_course";
    /**
     * 资讯
     */
    public static final String index_news = "index_news";


    /**
     * 详情视频
     */
    public static final String detail_video = "detail_video";
    /**
     * 穿山甲
     */
    public static final String AD_CSJ = "csjad";

}
