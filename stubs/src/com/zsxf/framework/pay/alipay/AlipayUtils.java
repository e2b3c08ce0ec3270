// Stand-in for the private backend client library (com.zsxf.framework): Alipay payment, as a billing stand-in.
// No payment is made: startPay answers unpaid (error) unless a test asked for one successful payment.
package com.zsxf.framework.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorromex.lazaba.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.request.RequestHelper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

public class AlipayUtils {

    private static final String TAG = "AlipayUtils";
    private static final AtomicBoolean succeedNext = new AtomicBoolean(false);

    private final NotifyListener listener;

    /** {@code activity} would host the Alipay page; the stand-in shows none. */
    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.listener = listener;
    }

    /** Test hook: the next startPay call reports success; later calls report unpaid again. */
    public static void succeedNextPayment() {
        succeedNext.set(true);
    }

    /**
     * Answers on the main thread: error("unpaid") normally. After succeedNextPayment(), the payment first
     * reaches the backend (order/notify), as a provider's own notice would, and then success is reported.
     */
    public void startPay(RespOrderBean order, RechageBean product) {
        final boolean paid = succeedNext.getAndSet(false);
        Log.d(TAG, "startPay " + (product == null ? null : product.getName()) + " -> " + (paid ? "paid" : "unpaid"));
        if (listener == null) {
            return;
        }
        if (paid) {
            notify(order.getData().getPrepayid(), new Runnable() {
                @Override
                public void run() {
                    listener.success("9000");
                }
            });
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.error("unpaid");
            }
        });
    }

    /** Tells the backend (order/notify) that the order with {@code prepayid} was paid. */
    public static void notifyOrder(String prepayid) {
        notify(prepayid, null);
    }

    private static void notify(String prepayid, final Runnable then) {
        RequestHelper.post(Constants.order_notify, Collections.singletonMap("prepayid", prepayid), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "notifyOrder failed: " + (e == null ? null : e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d(TAG, "notifyOrder: " + response);
                if (then != null) {
                    then.run();
                }
            }
        });
    }
}
