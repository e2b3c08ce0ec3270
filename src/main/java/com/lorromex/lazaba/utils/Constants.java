/*
 * Collects the string constants the app shares: extra names for passing data between pages,
 * stored-preference keys, remote setting keys, ad ids, storage paths and backend endpoint URLs.
 * Endpoints are full URLs under BASE_URL, while dotted values such as app.protocol.url are keys,
 * not addresses. Several values repeat under different names. Changing one copy leaves the others
 * as they were.
 */
package com.lorromex.lazaba.utils;

import android.os.Environment;

public class Constants {

  //页面跳转时传递的字段
  public static final String fromType = "fromType";
  /**
   * These are plain key strings. Note that sourceItemDesc below holds "sourceDesc", not its own
   * field name.
   */
  public static final String coverImage = "coverImage";
  /**
   * 免费课程的主键名称
   */
  public static final String sourceItemId = "sourceItemId";
  /**
   * 免费课程的课程标题
   */
  public static final String sourceTitle = "sourceTitle";
  /**
   * 免费课程的课程介绍
   */
  public static final String sourceDescription = "sourceDescription";
  /**
   * 免费课程的课程地址
   */
  public static final String sourceUrl = "sourceUrl";
  /**
   * 免费课程的课程简介
   */
  public static final String sourceItemDesc = "sourceDesc";
  /**
   * 免费课程名称
   */
  public static final String sourceItemName = "sourceItemName";

  /**
   * 免费课程时长
   */
  public static final String sourceDuration = "sourceDuration";

  /**
   * 免费课程播放次数
   */
  public static final String sourceViews = "sourceViews";



  //广告有关
  public static String GDT_AD = "gdt";
  /**
   * GDT_AD and CSJ_AD are not final, so code can reassign them at runtime.
   */
  public static String CSJ_AD = "csj";


  /**
   * Evaluated once, when the class loads. DOWNLOAD_PATH and COMPRESS_PATH start with a slash so
   * they can be appended to it, as in ROOT_PATH + "/alto/download/".
   */
  public static String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
  // 指定下载路径
  public static String DOWNLOAD_PATH = "/alto/download/";
  //压缩文件存放目录
  public static String COMPRESS_PATH = "/alto/compress/";

  //电子书存放-assets目录中的文件名称
  public static final String DAT_ASSETS_PATH = "book.dat";

  /**
   * Field name and value differ: APP_AOID stores under "app_coid".
   */
  public static final String APP_AOID = "app_coid";
  /**
   * Read by AdUtils for the channel number; Config.APP_CHANNEL_NO holds the same string.
   */
  public static final String APP_CHANNEL_NO = "app_channel_no";
  public static final String APP_DIALOG_SWITCH = "app.dialog.switch";
  public static final String APP_COUPON_SWITCH = "app.coupon.switch";
  public static final String APP_ACTIVITY_SWITCH = "app.activity.switch";
  public static final String USER_DATA_UPDATE = "user_data_update";
  public static final String APP_PAY_SWITCH = "app.pay.switch";
  public static final String LOGIN_TOKEN = "login_token";
  /**
   * LOGIN_USER_NAME and LOGIN_USER_AVATAR store under "user_name" and "user_avatar", not under
   * their field names.
   */
  public static final String LOGIN_USER_NAME = "user_name";
  public static final String LOGIN_USER_AVATAR = "user_avatar";
  public static final String EXPIRES_DATE = "expires_date";
  public static final String USER_TYPE = "user_type";
  public static final String APP_RECOMMEND_SWITCH = "app.recommend.switch";
  public static final String APP_GAME_SWITCH = "app.game.switch";
  public static final String AD_SPLASH = "splash";
  public static final String ad_setting = "app.ad.setting";
  public static final String ad_switch = "app.ad.switch";
  public static final String appFirstStart = "appFirstStart";
  public static final String appStare = "appStare";
  public static final String videoWatchTimes = "videoWatchTimes";
  /**
   * Unlike the key names around it, this holds the literal value "-1".
   */
  public static final String appAdSwitchFlag = "-1";


  //穿山甲广告ID
  public static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
  /**
   * Ad slot ids, kept apart from Config's CSJ codes, which hold different numbers.
   */
  public static final String CSJ_SplashAdId = "887479254";
  public static final String CSJ_BannerAdId = "946144255";
  public static final String CSJ_ScreenAdId = "946144250";



  //公共属性
  public static final String BASE_URL = "https://app.backend.example/";
  /**
   * AD_CODE_LIST and codeList are the same URL, as are deviceAdd and add_device, user_info and
   * vip_info, and video_list and videoData.
   */
  public static final String AD_CODE_LIST = "https://app.backend.example/api/ad/codeList";
  public static final String video_list = "https://app.backend.example/api/video/list";
  public static final String get_feedback_list = "https://app.backend.example/api/feedback/get";
  /**
   * Holds a setting key, not a URL, though it sits among the endpoints.
   */
  public static final String lottery = "app.lottery.url";
  public static final String videoExtData = "https://app.backend.example/api/video/ext";
  public static final String codeList = "https://app.backend.example/api/ad/codeList";
  public static final String user_info = "https://app.backend.example/api/user/get";
  public static final String login = "https://app.backend.example/api/login";
  public static final String deviceAdd = "https://app.backend.example/api/device/add";
  public static final String add_device = "https://app.backend.example/api/device/add";
  //产品信息
  public static final String product_info = "https://app.backend.example/api/product/list";
  //会员到期时间
  public static final String vip_info = "https://app.backend.example/api/user/get";
  //预下单
  public static final String orderInfo = "https://app.backend.example/api/order/add";
  public static final String videoData = "https://app.backend.example/api/video/list";

  //其它公共属性
  public static final String xy = "app.protocol.url";
  /**
   * xy and zc are setting keys whose values name the protocol and privacy URLs; they are not
   * addresses themselves.
   */
  public static final String zc = "app.privacy.url";
  //提交建议
  public static final String proposal = "https://app.backend.example/api/feedback/add";


  /**
   * Both contact constants are setting keys, while check_coupon below is a full endpoint URL.
   */
  public static final String CONTACT_QQ_URL = "app.contact.qq.url";
  public static final String CONTACT_URL = "app.contact.url";
  public static final String check_coupon = "https://app.backend.example/api/coupon/check";
  //校验手机号码
  public static final String check_mobile = "https://app.backend.example/api/order/checkMobile";
  //配置列表
  public static final String config_list = "https://app.backend.example/api/config/list";
  //订单通知
  public static final String order_notify = "https://app.backend.example/api/order/notify";
  //课程等信息
  public static final String course_rule = "course_rule";
  /**
   * Same value as course_rule, so both constants read and write the same entry.
   */
  public static final String course_rule2 = "course_rule";
  public static final String course_liuliang = "course_liuliang";
  public static final String course_ling = "course_ling";
  public static final String course_mind = "course_mind";
}
