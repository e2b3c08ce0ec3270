/*
 * Privacy-consent dialog built through a nested Builder. The constructor inflates the layout and
 * finds its views, and create wires the buttons. Agreeing needs the checkbox ticked, stores "ysxy"
 * as "1" and calls success; declining stores "0" and calls error. showYsDialog reads the same
 * "ysxy" flag and shows the dialog only while it is not "1".
 */
package com.lorromex.lazaba.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.activity.CommentActivity;

public class YsDialog extends Dialog {
    /**
     * The constructor is private, so instances come only from Builder, and callers normally go
     * through showYsDialog.
     */
    private YsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
        private Context mContext;
        private YsDialog mDialog;
        private View mLayout;
        private TextView mClose;
        private TextView mFinish;
        private TextView mDescribe;
        private TextView yhxy_txt;
        private TextView yszc_txt;
        private CheckBox yszc_box;
        private FrameLayout rl_splash;// 首页闪屏的背景View
        private YsDialogListener mListener;

        /**
         * The views are found here, so create must run after construction and before the dialog is
         * shown.
         */
        public Builder(Context context, FrameLayout rl_splash, YsDialogListener listener) {
            this.mContext = context;
            this.mListener = listener;
            this.rl_splash = rl_splash;
            // The dialog is created up front so the constructor can attach the inflated layout to
            // it.
            mDialog = new YsDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_yinsi, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mClose = mLayout.findViewById(R.id.tv_close);
            mFinish = mLayout.findViewById(R.id.tv_finish);
            mDescribe = mLayout.findViewById(R.id.tv_desc);
            yszc_txt = mLayout.findViewById(R.id.yszc_txt);
            yhxy_txt = mLayout.findViewById(R.id.yhxy_txt);
            yszc_box = mLayout.findViewById(R.id.yszc_box);
        }

        public YsDialog create(){
            // Agree path: with the box unticked, only a toast appears and the dialog stays open.
            // With it ticked, the dialog closes, "1" is saved, then the listener runs.
            mClose.setOnClickListener(v -> {
                if (yszc_box.isChecked()){
                    mDialog.dismiss();
                    SPUtils.getInstance().put("ysxy","1");
                    if (mListener != null){
                        mListener.success();
                    }
                }else {
                    Toast.makeText(mContext,"请勾选隐私政策和用户协议",Toast.LENGTH_SHORT).show();
                }
            });
            mFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decline path: the dialog closes and "0" is saved before error is called, so
                    // the dialog appears again on the next showYsDialog.
                    mDialog.dismiss();
                    SPUtils.getInstance().put("ysxy","0");
                    if (mListener != null){
                        mListener.error();
                    }
                }
            });
            mDescribe.setText("欢迎使用本产品!\n" +
                    "\n" +
                    "请您先阅读并了解《用户协议》和《隐私协议》我们将严格按照上述协议为你提供服务，为向您提供安全稳定的服务、保障您的账户财产安全、预防冒名登录，我们需要记录您的设备型号、MAC地址、IP地址、设备软件版本信息、设备序列号、设备传感器数据、唯一移动设备识别码（IMEI、IMSI、MEID、Android ID、UUID、IDFA、IDFV 、ICCID、OAID、SIM卡序列号）、已安装APP信息或运行中的进程信息。如果您不同意我们记录前述信息，可能无法完成风控验证，而无法使用我们的软件，点击同意表示您已阅读并同意全部条款，可以继续使用我们的产品和服务\n");

            mDialog.setContentView(mLayout);
            // Back can close the dialog; that path writes no flag and calls neither callback.
            mDialog.setCancelable(true);
            // Touches outside do not close it, so the user must use a button or back.
            mDialog.setCanceledOnTouchOutside(false);


            // Both links open CommentActivity with a title and a keyword; the keyword presumably
            // names the document to load.
            yszc_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,CommentActivity.class);
                    intent.putExtra("title","隐私政策");
                    intent.putExtra("keyword","app.privacy.url");
                    mContext.startActivity(intent);

                }
            });
            yhxy_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,CommentActivity.class);
                    intent.putExtra("title","用户协议");
                    intent.putExtra("keyword","app.protocol.url");
                    mContext.startActivity(intent);
                }
            });
            return mDialog;
        }


    }




    //调用层不用new对象，通过外部类提供一个函数调用；已同意则直接回调success
    public static void showYsDialog(FrameLayout rl_splash, Context context, YsDialogListener listener){
        // Any exception while reading preferences or building the dialog is printed, and neither
        // callback runs.
        try{
            // A missing value defaults to "0", so a first launch always shows the dialog.
            boolean ysxy = SPUtils.getInstance().getString("ysxy","0").equals("1");
            if (!ysxy){
                new Builder(context,rl_splash,listener)
                        .create().show();
            }else {
                if (listener != null){
                    listener.success();
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }




    /**
     * success fires after agreeing or at once if consent was already stored; error fires after
     * declining.
     */
    public interface YsDialogListener{
        void success();
        void error();
    }
}
