/*
 * Holds app-wide string keys and identifiers: dotted setting names, the preference key for the
 * channel number, ad slot codes, and the app id sent with platform ad requests.
 */
package com.lorromex.lazaba.utils;

public class Config {

    public static final  String APP_FREQUENTLY_SWITCH = "app.frequently.switch";
    public static final  String App_Vip_Service_Protocol = "app.vip.service.protocol";
    public static final  String App_Pay_Preferential = "app.pay.preferential";
    public static final  String App_Renewal_Agreement = "app.renewal.agreement";
    public static final  String App_Filing_Switch = "app.filing.switch";
    public static final  String App_Wx_Group_Switch = "app.wx.group.switch";
    public static final  String APP_QQ_GROUP_SWITCH = "app.qq.group.switch";


    /**
     * Same string as Constants.APP_CHANNEL_NO, so either constant reads the same stored channel
     * value.
     */
    public static final  String APP_CHANNEL_NO = "app_channel_no";
    public static final  String CSJ_BANNER = "945979227";

    public static final  String CSJ_PLUG_IN_SCREEN = "945978701";

    public static final  String CSJ_PLUG_IN_SCREEN_TWO = "945912855";

    /**
     * Fields without final, like this one, can be reassigned at runtime, unlike the final ones
     * around them.
     */
    public static String csj_appId = "YOUR_CSJ_APP_ID";


    /**
     * Sent as the app id in AdUtils' platform video ad request.
     */
    public static final  String MY_APP_ID = "lazada";
    public static final  String COURSE_OTHERS = "course_others";

    public static String  ad_code_kaiping = "887455337";

    public static String GDT_SPLASH_POS_ID = "3081358211713347";

    public static String  GDT_APPID  = "YOUR_GDT_APP_ID";

    public static String  GDT_JILI_POS_ID = "6051055281054869";


    public static String ad_code_shezhi_jili = "945981410";


    public static final  String RECHANGE_TIPS_DESC = "成为会员，\n免费观看，无限下载、分享等！";

}
