// Stand-in for promptlibrary's PromptDialog: one android.app.AlertDialog per activity showing a loading,
// info or error text; loading stays until dismiss(), info and error close themselves after a moment.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public class PromptDialog {

    private static final long AUTO_DISMISS_MS = 2000;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private AlertDialog dialog;
    private String text;
    private long viewAnimDuration = 300;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows {@code msg} until dismiss() is called. */
    public void showLoading(String msg) {
        show(msg, false);
    }

    /** Shows {@code msg}, closing after a moment. */
    public void showInfo(String msg) {
        show(msg, true);
    }

    /** Shows {@code msg} as an error, closing after a moment. */
    public void showError(String msg) {
        // Looks the same as showInfo here, a plain AlertDialog message with no icon, unlike
        // promptlibrary, which shows an error icon with the text.
        show(msg, true);
    }

    public void dismiss() {
        handler.removeCallbacks(autoDismiss);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // window already gone with its activity
            }
        }
    }

    /** Duration of the show/hide animation; kept, the stand-in does not animate. */
    public void setViewAnimDuration(long duration) {
        this.viewAnimDuration = duration;
    }

    private void show(String msg, boolean autoClose) {
        text = msg;
        handler.removeCallbacks(autoDismiss);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).setMessage(msg).create();
        } else {
            dialog.setMessage(msg);
        }
        dialog.setCancelable(autoClose);
        dialog.setCanceledOnTouchOutside(autoClose);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (autoClose) {
            handler.postDelayed(autoDismiss, AUTO_DISMISS_MS);
        }
    }
}
