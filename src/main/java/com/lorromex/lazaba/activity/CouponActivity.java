/*
 * Lets the user redeem a code typed into a text field. The button runs submitCoupon, which shows
 * an error prompt for empty input and otherwise calls sendMsg. sendMsg sends the trimmed code, a
 * fixed app id and the user's token through RequestCoupon. On success, a confirm popup leads to
 * WelfareBaseActivity, started with title, token, app id and channel extras. On failure, a popup
 * shows the server's msg when there is one, or a fixed failure text otherwise. An optional
 * sourceDesc extra fills the description view.
 */
package com.lorromex.lazaba.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.component.JustifyTextView;
import com.lorromex.lazaba.utils.EmptyUtils;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.zsxf.framework.bean.RespCommon;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqCoupon;
import com.zsxf.framework.request.RequestCoupon;
import com.zsxf.framework.ui.WelfareBaseActivity;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class CouponActivity extends AppCompatActivity implements View.OnClickListener  {

    private ImageView ivBack ;
    private PromptDialog promptDialog ;
    private TextView coupon_btn;
    private EditText coupon_txt;
    private JustifyTextView tv_desc;
    private String TAG ="CouponActivity";
    /**
     * Holds this activity so that popups built inside the network callbacks get an activity
     * context. It is set in onCreate before any click can happen.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.transparent);
        promptDialog = new PromptDialog(this);
        // The dialog's show and hide animation lasts 1000 ms.
        promptDialog.setViewAnimDuration(1000);
        mContext =this;
        initView();

    }

    private void initView() {
        //初始化相关控件
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        coupon_txt = findViewById(R.id.coupon_txt);
        coupon_btn = findViewById(R.id.coupon_btn);
        coupon_btn.setOnClickListener(this);
        tv_desc=findViewById(R.id.tv_desc);

        try {
            String source_desc =getIntent().getStringExtra("sourceDesc");
            // isTrimEmpty treats null and whitespace-only text as empty, so the layout's own
            // description stays in those cases.
            if(!StringUtils.isTrimEmpty(source_desc)){
                tv_desc.setText(source_desc);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }



    @Override
    public void onClick(View v) {
        // One listener serves both the redeem button and the back arrow, told apart by view id.
        switch (v.getId()) {
            case R.id.coupon_btn:
                submitCoupon();
                break;
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }


    }


    @Override
    public void onBackPressed() {
        // The system back key closes the screen the same way as the arrow.
        supportFinishAfterTransition();
    }



    //提交兑换码
    private void submitCoupon() {
        Log.d("submitFeedBack -- ", "=====");
        // TextUtils.isEmpty is true only for null or zero-length text; the text is not trimmed at
        // this point.
        if (TextUtils.isEmpty(coupon_txt.getText())) {
            promptDialog.showError("请输入兑换码");
            return;
        }
        sendMsg();

    }

    private void sendMsg() {
        try{
            // Leading and trailing spaces are removed before the code is sent.
            String coupons =coupon_txt.getText().toString().trim();
            ReqCoupon reqCoupon =new ReqCoupon();
            reqCoupon.setCoupon(coupons);
            reqCoupon.setAppId("lazada");
            // Whatever getUserToken returns is sent as it is, null included.
            reqCoupon.setToken(ResponseUtils.getUserToken());
            RequestCoupon.checkData(reqCoupon, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // showError replaces whatever the prompt dialog was showing with a failure
                    // message.
                    promptDialog.showError("兑换失败");
                }
                @Override
                public void onResponse(String response, int id) {
                   promptDialog.dismiss();
                   //获取返回内容
                   response =ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG,"resp : "+response);
                   // Parsed before the success check so the failure branch can show the server's
                   // msg. A body that is not JSON leaves it null.
                   RespCommon respCommon =null;
                   try{
                       respCommon =new Gson().fromJson(response,RespCommon.class);
                   }catch (Exception e){
                       e.printStackTrace();
                   }
                   // Success is decided by ResponseUtils.isSuccess on the unwrapped string,
                   // separately from the parsed respCommon object.
                   if(ResponseUtils.isSuccess(response)){
                       // The final false passed to asConfirm keeps the cancel button, and the
                       // popup is built on mContext.
                       new XPopup.Builder(mContext)
                               .asConfirm("提示", "兑换成功,马上去使用", "", "确定", new OnConfirmListener() {
                                   @Override
                                   public void onConfirm() {
                                       //跳转到福利页面
                                       Intent intent =new Intent(CouponActivity.this, WelfareBaseActivity.class);
                                       // The confirm and cancel listeners build the same Intent,
                                       // so either button opens the welfare page with the same
                                       // extras.
                                       intent.putExtra(WelfareBaseActivity.sourceTitle_val,"活动");
                                       intent.putExtra(WelfareBaseActivity.token_val,ResponseUtils.getUserToken());
                                       intent.putExtra(WelfareBaseActivity.appId_val,"lazada");
                                       // The channel uses the same preference key and fixed
                                       // default as the config request elsewhere.
                                       intent.putExtra(WelfareBaseActivity.channelNumber_val, SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                                       startActivity(intent);
                                   }
                               }, new OnCancelListener() {
                                   @Override
                                   public void onCancel() {
                                       //跳转到福利页面
                                       Intent intent =new Intent(CouponActivity.this, WelfareBaseActivity.class);
                                       intent.putExtra(WelfareBaseActivity.sourceTitle_val,"活动");
                                       intent.putExtra(WelfareBaseActivity.token_val,ResponseUtils.getUserToken());
                                       intent.putExtra(WelfareBaseActivity.appId_val,"lazada");
                                       intent.putExtra(WelfareBaseActivity.channelNumber_val, SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                                       startActivity(intent);
                                   }
                               }, false)
                               .show();
                   }else{
                       // This fallback is kept when the body was not JSON (respCommon is null) or
                       // when its msg is empty.
                       String errorMsg ="兑换失败";
                    if(respCommon != null && EmptyUtils.isNotEmpty(respCommon.getMsg())){
                        errorMsg=respCommon.getMsg();
                    }
                       // The confirm action is empty and there is no cancel listener, so the popup
                       // only closes.
                       new XPopup.Builder(mContext)
                               .asConfirm("提示", errorMsg, "", "确定", new OnConfirmListener() {
                                   @Override
                                   public void onConfirm() {

                                   }
                               }, null, false)
                               .show();
                   }

                }
            });
        }catch (Exception e){
            // Exceptions thrown while building or starting the request show the same failure
            // prompt as onError.
            promptDialog.showError("兑换失败");
        }
    }




}
