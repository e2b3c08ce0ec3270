// Stand-in for the private backend client library (com.zsxf.framework): the welfare (promotion) page.
// Shows the "sourceTitle" extra and loads the page the config keyword app.lottery.url names.
package com.zsxf.framework.ui;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.lorromex.lazaba.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import okhttp3.Call;

public class WelfareBaseActivity extends WebPageActivity {

    /** Extra keys. */
    public static final String sourceTitle_val = "sourceTitle";
    public static final String token_val = "token";
    public static final String appId_val = "appId";
    public static final String channelNumber_val = "channelNumber";

    private static final String TAG = "WelfareBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(getIntent().getStringExtra(sourceTitle_val));
        loadWelfarePage();
    }

    /**
     * Asks config/list for app.lottery.url and loads the first entry's configValue with token,
     * appId and channelNumber appended as query parameters (the empty ones are left out).
     */
    private void loadWelfarePage() {
        final String token = getIntent().getStringExtra(token_val);
        String extraAppId = getIntent().getStringExtra(appId_val);
        final String appId = extraAppId == null || extraAppId.isEmpty() ? "lazada" : extraAppId;
        final String channelNumber = getIntent().getStringExtra(channelNumber_val);

        ReqConfig req = new ReqConfig();
        req.setAppId(appId);
        req.setChannelNumber(channelNumber);
        req.setKeyword(Constants.lottery);
        RequestConfig.getData(req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "config failed: " + (e == null ? null : e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                if (isFinishing() || isDestroyed() || !ResponseBaseUtils.isSuccess(response)) {
                    return;
                }
                ConfigBean bean;
                try {
                    bean = new Gson().fromJson(response, ConfigBean.class);
                } catch (RuntimeException e) {
                    Log.e(TAG, "bad config reply", e);
                    return;
                }
                if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                    return;
                }
                String base = bean.getData().get(0).getConfigValue();
                if (base == null || base.trim().isEmpty()) {
                    return;
                }
                Uri.Builder url = Uri.parse(base.trim()).buildUpon();
                appendIfPresent(url, token_val, token);
                appendIfPresent(url, appId_val, appId);
                appendIfPresent(url, channelNumber_val, channelNumber);
                webView.loadUrl(url.build().toString());
            }
        });
    }

    private static void appendIfPresent(Uri.Builder url, String key, String value) {
        if (value != null && !value.isEmpty()) {
            url.appendQueryParameter(key, value);
        }
    }
}
