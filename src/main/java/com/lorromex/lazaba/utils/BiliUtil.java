/*
 * Resolves a play URL for a cid. A URL stored within the last two hours is reused; otherwise the
 * URL is requested through RequestBilibili. Two static maps keyed by cid hold the URL and the time
 * it was stored. A fresh response with code "0" refreshes both maps before success is reported.
 * Cache hits reach the caller's BiliListener synchronously, inside getUrl.
 */
package com.lorromex.lazaba.utils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.bilibili.BilibiliCallBackListener;
import com.zsxf.framework.request.bilibili.RequestBilibili;

import java.util.HashMap;
import java.util.Map;

public class BiliUtil {

    public  interface BiliListener{
        void success(String preUrl);

        void error(String message);
    }

    private static final String TAG = "BiliUtil";
    /**
     * Shared by every call through plain HashMaps with no locking; expired entries are never
     * removed, only overwritten by the next successful fetch.
     */
    private static Map<String, String> map = new HashMap<>();
    private static Map<String, Long> mapTime = new HashMap<>();
    /**
     * Two hours in milliseconds: 1000 * 60 * 60 * 2 = 7,200,000.
     */
    private static final long pastTime = 1000 * 60 * 60 * 2;

    private static String  getLocationUrl(String cid ){
        long  currentTime = System.currentTimeMillis();
        if(map.containsKey(cid)){
            long oldTime = mapTime.get(cid);
            // An entry stored at time t counts as expired from t + 7,200,000 ms onward, including
            // that exact millisecond.
            if(currentTime - oldTime >= pastTime){
                return null;
            }else{
                return map.get(cid);
            }
        }
        return  null;
    }

    public static void getUrl(String cid, String  param, BiliListener listener){
        try{
            String locationUrl = getLocationUrl(cid);
            // Null from a miss or an expired entry, or a cached empty string, leads to a new
            // request.
            if(!StringUtils.isEmpty(locationUrl)){
                listener.success(locationUrl);
            }else{
                RequestBilibili.getPlayUrl(param, new BilibiliCallBackListener() {
                    @Override
                    public void success(String message) {

                        RespLoginBean rt = new Gson().fromJson(message, RespLoginBean.class);
                        // Only code "0" is cached and reported as success; any other code is
                        // reported as an error with the server's message.
                        if ("0".equals(rt.getCode())) {
                            map.put(cid, rt.getData());
                            mapTime.put(cid, System.currentTimeMillis());
                            listener.success(rt.getData());
                        } else {
                            listener.error(rt.getMsg());
                        }
                    }

                    @Override
                    public void fail(String message) {
                        listener.error(message);
                    }
                });
            }

        }catch(Exception e){

            // Any exception thrown inside this try, including one from the listener on a cache
            // hit, is reported as this single generic error.
            listener.error("数据异常、请联系客服");
        }

    }

}
