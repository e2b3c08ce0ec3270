/*
 * Keeps the login session in SPUtils: the token decides whether the user is logged in, while the
 * user type and membership end date decide VIP status. updateLogin refreshes those two values from
 * the server asynchronously, so isVipUser answers from the cached values until that reply arrives.
 * loginOut clears all three keys, and success checks defer to ResponseBaseUtils.
 */
package com.lorromex.lazaba.utils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lorromex.lazaba.constants.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.util.Date;

import okhttp3.Call;

/**
 * 接口返回判断及登录信息缓存（token、用户类型、会员到期时间），保存在 SPUtils 中
 */
public class ResponseUtils {

    /**
     * 后台返回的会员到期时间格式
     */
    private static final String EXPIRES_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 接口是否请求成功：code 为 "0"
     */
    public static boolean isSuccess(String json) {
        return ResponseBaseUtils.isSuccess(json);
    }

    /**
     * 是否已登录：本地存有 token
     */
    public static boolean isLogin() {
        // A missing or empty stored token means not logged in.
        return !StringUtils.isEmpty(getUserToken());
    }

    /**
     * 是否会员：用户类型为 "1" 且到期时间未过
     */
    public static boolean isVipUser() {
        // Comparing from the literal side keeps a missing user type from throwing; it simply
        // returns false.
        if (!"1".equals(SPUtils.getInstance().getString(Constants.USER_TYPE))) {
            return false;
        }
        String expiresDate = SPUtils.getInstance().getString(Constants.EXPIRES_DATE);
        if (StringUtils.isEmpty(expiresDate)) {
            return false;
        }
        try {
            Date endDate = DateUtils.parseDate(expiresDate, EXPIRES_FORMAT);
            // The end date must lie strictly after now, so an end date one second in the past
            // returns false.
            return endDate.getTime() > System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString(Constants.LOGIN_TOKEN);
    }

    public static void setUserToken(String token) {
        SPUtils.getInstance().put(Constants.LOGIN_TOKEN, token);
    }

    public static void setUserDataUpdate(String value) {
        SPUtils.getInstance().put(Constants.USER_DATA_UPDATE, value);
    }

    public static void clearUserDataUpdate() {
        SPUtils.getInstance().remove(Constants.USER_DATA_UPDATE);
    }

    public static void setUserType(String userType) {
        // A null from the server removes the key rather than storing null, so isVipUser then
        // returns false.
        if (userType == null) {
            SPUtils.getInstance().remove(Constants.USER_TYPE);
        } else {
            SPUtils.getInstance().put(Constants.USER_TYPE, userType);
        }
    }

    public static void setExpiresDate(String endDate) {
        // As with the user type, null removes the key, so a missing end date also ends VIP status.
        if (endDate == null) {
            SPUtils.getInstance().remove(Constants.EXPIRES_DATE);
        } else {
            SPUtils.getInstance().put(Constants.EXPIRES_DATE, endDate);
        }
    }

    /**
     * 按指定格式返回会员到期时间，没有或解析失败时返回空字符串
     */
    public static String getExpiresDate(String format) {
        // The stored text is passed through as is; parsing and formatting are left to DateUtils.
        return DateUtils.dateToString(SPUtils.getInstance().getString(Constants.EXPIRES_DATE), format);
    }

    /**
     * 已登录时从后台刷新用户类型和会员到期时间
     */
    public static void updateLogin() {
        // Without a token there is nothing to send, so no request is made.
        if (!isLogin()) {
            return;
        }
        try {
            ReqUser reqUser = new ReqUser();
            // A fixed app id is sent together with the stored token.
            reqUser.setAppId("lazada");
            reqUser.setToken(getUserToken());
            RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                // Network failures are ignored, leaving the cached type and date untouched.
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped first, and both the success check and the Gson
                    // parsing use the unwrapped JSON.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (isSuccess(realResponse)) {
                        RespUserInfoBean bean = new Gson().fromJson(realResponse, RespUserInfoBean.class);
                        // Only a reply that has a data object updates the cache; inside it, a null
                        // type or date clears that key through the setters.
                        if (bean != null && bean.getData() != null) {
                            setUserType(bean.getData().getUserType());
                            setExpiresDate(bean.getData().getEndDate());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录：清除 token、用户类型和到期时间
     */
    public static void loginOut() {
        // The three keys are removed together so that isLogin and isVipUser both turn false at
        // once.
        SPUtils.getInstance().remove(Constants.LOGIN_TOKEN);
        SPUtils.getInstance().remove(Constants.USER_TYPE);
        SPUtils.getInstance().remove(Constants.EXPIRES_DATE);
    }
}
