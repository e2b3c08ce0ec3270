// Stand-in for the private backend client library (com.zsxf.framework): the ticker of recent paid orders.
package com.zsxf.framework.component;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.lorromex.lazaba.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.request.RequestHelper;

import java.util.List;

import okhttp3.Call;

public class SuccOrderUtils {

    private static final String TAG = "SuccOrderUtils";

    /**
     * POSTs {@code req} to order/succList and fills {@code flipper} with one line per paid order
     * ("<phone> 开通了 <productName>"), shows it when there is at least one and flips when there are
     * several. A failed or empty reply leaves the flipper as it was.
     */
    public static void getSuccOrderList(ReqOrderBean req, final Activity activity, final ViewFlipper flipper) {
        RequestHelper.post(Constants.BASE_URL + "api/order/succList", req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "succList failed: " + (e == null ? null : e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                if (flipper == null || activity == null || activity.isFinishing()
                        || !ResponseBaseUtils.isSuccess(response)) {
                    return;
                }
                SuccOrderList list;
                try {
                    list = new Gson().fromJson(response, SuccOrderList.class);
                } catch (RuntimeException e) {
                    Log.e(TAG, "bad succList reply", e);
                    return;
                }
                if (list == null || list.data == null || list.data.isEmpty()) {
                    return;
                }
                flipper.stopFlipping();
                flipper.removeAllViews();
                for (SuccOrder order : list.data) {
                    TextView line = new TextView(activity);
                    line.setText(order.phone + " 开通了 " + order.productName);
                    line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    line.setTextColor(Color.parseColor("#666666"));
                    line.setSingleLine(true);
                    line.setGravity(Gravity.CENTER_VERTICAL);
                    flipper.addView(line, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                flipper.setVisibility(View.VISIBLE);
                if (flipper.getChildCount() > 1) {
                    flipper.setFlipInterval(3000);
                    flipper.startFlipping();
                }
            }
        });
    }

    /** {"code":"0","data":[{"phone","productName","payTime"}]} */
    private static class SuccOrderList {
        List<SuccOrder> data;
    }

    private static class SuccOrder {
        String phone;
        String productName;
        String payTime;
    }
}
