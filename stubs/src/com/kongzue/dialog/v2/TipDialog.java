// Stand-in for DialogV2's TipDialog: a short message dialog (android.app.AlertDialog) that closes itself,
// or a Toast when the context is not an Activity.
package com.kongzue.dialog.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class TipDialog {

    private final AlertDialog alertDialog;

    private TipDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    /**
     * Shows {@code tip}.
     * @param howLong 0 short (about 1.5 s), anything else long (about 3 s)
     * @param type    kind of tip (warning, error, finish); shown the same way
     */
    public static TipDialog show(Context context, String tip, int howLong, int type) {
        final long duration = howLong == 0 ? 1500 : 3000;
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            if (context != null) {
                Toast.makeText(context, tip, howLong == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
            }
            return new TipDialog(null);
        }
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(tip)
                .setCancelable(true)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (RuntimeException ignored) {
                        // window already gone with its activity
                    }
                }
            }
        }, duration);
        return new TipDialog(dialog);
    }
}
