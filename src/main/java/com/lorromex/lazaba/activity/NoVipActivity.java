/*
 * Shows the membership purchase screen. It loads recharge products from the server into a
 * horizontal list, lets the user pick a product and a payment channel, and, once the agreement box
 * is ticked and the user is logged in, creates an order and hands it to the WeChat SDK, a WeChat
 * H5 page or Alipay. The fields rechageList, currentPosition, mPayment and salePrice carry the
 * current choice from the list callbacks to onClick and toPay. Login and H5 payment return through
 * onActivityResult, which, like onResume, refreshes the header through getUserInfo.
 */
package com.lorromex.lazaba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorromex.lazaba.BuildConfig;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.adapter.NoVipDectineAdapter;
import com.lorromex.lazaba.utils.EmptyUtils;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.SuccOrderUtils;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Describe:非会员页面
 */
public class NoVipActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "NoVipActivity";
    /**
     * Starts empty and is replaced as a whole by the server list in getProductDataList; every
     * index from the adapter or from currentPosition is checked against its size before use.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    private NoVipDectineAdapter adapter;
    private RecyclerView mVipRecycl;
    /**
     * Index of the product to buy. It stays 0 until the user taps an item, so the first product is
     * ordered by default, and it only changes when a tap gives an in-range position.
     */
    private int currentPosition = 0;
    private ImageView iv_back,shouye_image,imageView_zfb,imageView_wx;
    private LinearLayout linearLayout_zfb,linearLayout_wx;
    // 1 = WeChat, 2 = Alipay
    private int mPayment = 2;
    private Button bt_goumai ;
    private TextView userName,no_vip_tv,vip_kaitong,vip_amount_of_money,renewalDescription;
    /**
     * renewal is a format string with a single %s, filled with the product's singleAmount whenever
     * an auto-renewing product (signType 1) is selected.
     */
    private String salePrice,userDescString = "成为会员享受更多特权。",
            renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。" +
                    "购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。" +
                    "在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";
    private CircleImageView img_uservip;
    private ViewFlipper flipper;
    /**
     * Shows the error messages for missing payment configuration, missing products and failed
     * order requests.
     */
    private PromptDialog promptDialog;
    private View my_topbar;
    private LinearLayout vip_layout,svip_layout,notVipLinearLayout;
    private AppCompatCheckBox box;
    private TextView tvService,to_auto;

    /**
     * Views must be bound in click() before initView() and before the login branch, because both
     * read the fields that click() assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(true)
                .init();
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        promptDialog = new PromptDialog(this);
        // The layout has to be set before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_vip);
        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar,this);

        // Registers the WeChat app before any order can reach WXPayUtil.startPay in toPay.
        WXPayUtil.registerApp(this);
        click();
        initView();
        // A logged-in user gets the header filled asynchronously by getUserInfo. Otherwise
        // defaults are shown at once. onResume also calls getUserInfo, so a logged-in start issues
        // that request from both places.
        try {
            if (ResponseUtils.isLogin()) {
                getUserInfo();
            } else {
                userName.setText(R.string.app_name);
                no_vip_tv.setText(userDescString);
                vip_kaitong.setText("VIP");
                vip_kaitong.setBackground(getResources().getDrawable(R.drawable.shape_white_line5));
                Glide.with(getApplicationContext()).load(R.mipmap.default_avatar).fitCenter().into(img_uservip);
            }
        } catch (Exception exception) {
            exception.printStackTrace();

        }
    }

    /**
     * Binds most views and wires the click listeners handled by onClick. Item taps on the product
     * list are wired separately in initView.
     */
    private void click() {
        mVipRecycl = findViewById(R.id.rechage_rec_view);
        linearLayout_zfb = findViewById(R.id.zfb_zf);
        imageView_zfb = findViewById(R.id.zfb_xuanzhong);
        linearLayout_wx = findViewById(R.id.wx_zf);
        imageView_wx = findViewById(R.id.wx_xuanzhong);
        bt_goumai = findViewById(R.id.no_vip_goumai);
        userName = findViewById(R.id.vip_tv3);
        img_uservip = findViewById(R.id.me_handimage);
        no_vip_tv = findViewById(R.id.vip_tv2);
        iv_back = findViewById(R.id.iv_back);
        shouye_image = findViewById(R.id.shouye_image);
        vip_kaitong = findViewById(R.id.vip_kaitong);
        vip_layout = findViewById(R.id.vip_layout);
        svip_layout = findViewById(R.id.svip_layout);
        vip_amount_of_money = findViewById(R.id.vip_amount_of_money);
        flipper = findViewById(R.id.flipper);
        //动画
        flipper.setVisibility(View.GONE);
        // Requests page 1 of successful orders, 20 per page, for the flipper, which starts hidden
        // and is handed to SuccOrderUtils.
        ReqOrderBean reqOrderBean = new ReqOrderBean();
        reqOrderBean.setAppId("lazada");
        reqOrderBean.setPageIndex("1");
        reqOrderBean.setPageSize("20");
        SuccOrderUtils.getSuccOrderList(reqOrderBean, this, flipper);
        linearLayout_zfb.setOnClickListener(this);
        linearLayout_wx.setOnClickListener(this);
        bt_goumai.setOnClickListener(this);
        //后退按钮
        iv_back.setOnClickListener(this);
        img_uservip.setOnClickListener(this);
    }

    /**
     * Sets up the horizontal product list and the product-dependent UI (renewal text, agreement
     * links, payment rows).
     */
    private void initView() {
        //横向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mVipRecycl.setLayoutManager(linearLayoutManager);
        // This only starts an asynchronous request. Its callback uses adapter, which is assigned
        // just below, before any response can be handled.
        getProductDataList();

        adapter = new NoVipDectineAdapter(this, rechageList);
        mVipRecycl.setAdapter(adapter);
        // Tapping a product unticks the agreement box, so the user must confirm again for each
        // product. With signType 1, the WeChat row is hidden and the renewal text and
        // renewal-agreement link are shown; if the Alipay flag is off, mPayment keeps its previous
        // value. For any other type, WeChat becomes the choice (mPayment 1) only when a WeChat
        // flag is set, and the service-agreement link is shown instead.
        adapter.setOnItemClickListener((position) -> {
            try {
                if (position >= 0 && position < rechageList.size()) {
                    currentPosition = position;
                    salePrice = String.valueOf(rechageList.get(position).getSalePrice());
                    vip_amount_of_money.setText(salePrice);
                    //更新勾选
                    box.setChecked(false);
                    RechageBean rechageBean = rechageList.get(position);
                    // 根据类型判断 显示支付方式
                    if (rechageBean.getSignType() != null && rechageBean.getSignType().intValue() == 1) {
                        linearLayout_wx.setVisibility(View.GONE);
                        imageView_wx.setImageResource(R.mipmap.unchecked);
                        if (InitPayConfig.ALI_INIT_FLAG) {
                            mPayment = 2;
                            linearLayout_zfb.setVisibility(View.VISIBLE);
                            imageView_zfb.setImageResource(R.mipmap.select);
                        }
                        to_auto.setVisibility(View.VISIBLE);
                        tvService.setVisibility(View.GONE);
                        renewalDescription.setVisibility(View.VISIBLE);
                        renewalDescription.setText(String.format(renewal, rechageBean.getSingleAmount()));
                    } else {
                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                            linearLayout_wx.setVisibility(View.VISIBLE);
                            imageView_wx.setImageResource(R.mipmap.select);
                            mPayment = 1;
                            imageView_zfb.setImageResource(R.mipmap.unchecked);
                        }
                        to_auto.setVisibility(View.GONE);
                        tvService.setVisibility(View.VISIBLE);
                        renewalDescription.setVisibility(View.GONE);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });

        // These views are used by the item listener above and by the product callback, so they are
        // bound before either can run.
        box = findViewById(R.id.box);
        renewalDescription = findViewById(R.id.renewalDescription);
        tvService = findViewById(R.id.tvService);
        to_auto = findViewById(R.id.to_auto);

        // Opens the privacy policy page; CommentActivity gets a title and the config key for its
        // URL.
        findViewById(R.id.ll_zc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NoVipActivity.this, CommentActivity.class).putExtra("title","隐私政策").putExtra("keyword","app.privacy.url"));
            }
        });

        findViewById(R.id.ll_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(new Intent(NoVipActivity.this, CommentActivity.class).putExtra("title","用户协议").putExtra("keyword","app.protocol.url"));
            }
        });

        // Uses the stored renewal-agreement URL when there is one. With an empty value it falls
        // back to AutoActivity.
        to_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(StringUtils.isEmpty(SPUtils.getInstance().getString("app.renewal.agreement")))
                {
                    startActivity(new Intent(NoVipActivity.this, AutoActivity.class));
                }else{
                    startActivity(new Intent(NoVipActivity.this,FrequentlyActivity.class).putExtra("frequentlyBoole",true).putExtra("url",SPUtils.getInstance().getString("app.renewal.agreement")).putExtra("title","自动续订协议"));
                }
            }
        });

        // Opens the member service agreement using the URL stored under the
        // app.vip.service.protocol key, with no empty check.
        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NoVipActivity.this, FrequentlyActivity.class).putExtra("frequentlyBoole",true).putExtra("url",SPUtils.getInstance().getString("app.vip.service.protocol")).putExtra("title","会员服务协议"));
            }
        });
    }
    //获取商品信息
    public void getProductDataList() {
        // Fetches products with use type "0". A network error is only logged, so the list stays
        // empty and a later buy attempt shows the no-product error in toPay.
        try {
            ReqRechageBean reqRechageBean = new ReqRechageBean();
            reqRechageBean.setUseType("0");
            reqRechageBean.setAppId("lazada");
            RequestGetProductInfo.getData(reqRechageBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    //网络请求成功
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "h返回:" + realResponse);
                    //请求成功
                    if (ResponseUtils.isSuccess(realResponse)) {
                        // A response counts as usable only when it parses and its code is "0";
                        // anything else leaves the current list and selection unchanged.
                        RespRechageBean respRechageBean = new Gson().fromJson(realResponse, RespRechageBean.class);
                        if (respRechageBean == null || !"0".equals(respRechageBean.getCode())) {
                            return;
                        } else {
                            if (respRechageBean.getData() != null) {
                                try {
                                    // The adapter is updated before get(0). An empty data list
                                    // therefore still clears the list on screen, and the
                                    // IndexOutOfBoundsException from get(0) is swallowed by the
                                    // catch below.
                                    rechageList = respRechageBean.getData();
                                    adapter.updateData(respRechageBean.getData());
                                    salePrice = String.valueOf(rechageList.get(0).getSalePrice());

                                    // Applies the same payment-channel rules as an item tap to the
                                    // first product, matching the default currentPosition of 0.
                                    // Unlike a tap, it leaves the agreement box as it is.
                                    RechageBean rechageBean = respRechageBean.getData().get(0);
                                    // 根据类型判断 显示支付方式
                                    if (rechageBean.getSignType() != null && rechageBean.getSignType().intValue() == 1) {
                                        linearLayout_wx.setVisibility(View.GONE);
                                        imageView_wx.setImageResource(R.mipmap.unchecked);
                                        if (InitPayConfig.ALI_INIT_FLAG) {
                                            mPayment = 2;
                                            linearLayout_zfb.setVisibility(View.VISIBLE);
                                            imageView_zfb.setImageResource(R.mipmap.select);

                                        }
                                        to_auto.setVisibility(View.VISIBLE);
                                        tvService.setVisibility(View.GONE);
                                        renewalDescription.setVisibility(View.VISIBLE);
                                        renewalDescription.setText(String.format(renewal, rechageBean.getSingleAmount()));
                                    } else {
                                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                                            linearLayout_wx.setVisibility(View.VISIBLE);
                                            imageView_wx.setImageResource(R.mipmap.select);
                                            mPayment = 1;
                                            imageView_zfb.setImageResource(R.mipmap.unchecked);
                                        }
                                        to_auto.setVisibility(View.GONE);
                                        tvService.setVisibility(View.VISIBLE);
                                        renewalDescription.setVisibility(View.GONE);
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception exception) {
            // Only catches exceptions thrown while building or sending the request; failures
            // inside the callback are handled there.
            Log.e(TAG, "h返回:" + exception);
        }
    }

    /**
     * The channel rows use the selected and selected_n images, while product selection uses select
     * and unchecked. The real choice is kept only in mPayment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx_zf:
                imageView_wx.setImageResource(R.mipmap.selected);
                imageView_zfb.setImageResource(R.mipmap.selected_n);
                mPayment = 1;
                break;
            case R.id.zfb_zf:
                imageView_zfb.setImageResource(R.mipmap.selected);
                imageView_wx.setImageResource(R.mipmap.selected_n);
                mPayment = 2;
                break;
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.me_handimage:
                // The avatar acts as a login button only while logged out; tapping it when logged
                // in does nothing.
                if (!ResponseUtils.isLogin()) {
                    authLogin();
                }
                break;
            case R.id.no_vip_goumai:
                // The chosen channel must be configured. For example, with mPayment 1 and only the
                // Alipay flag set, the error dialog appears and no order is made.
                if(((InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG)&& mPayment == 1)
                        || (InitPayConfig.ALI_INIT_FLAG && mPayment == 2)){
                    toPay(mPayment);
                }else{
                    promptDialog.showError("未配置支付信息");
                }
                break;
        }
    }

    /**
     * The checks run in this order: agreement box, then login, then a valid product. Only after
     * all three does it request an order for the given payType.
     */
    private void toPay(final int payType) {
        try {

            if(!box.isChecked()){
                Toast.makeText(this, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
                return;
            }

            //先做登录判断  没有登录去登录
            if (ResponseUtils.isLogin()) {
                // This shows the error but does not return. With size 0 the range check below
                // fails, so no order request is sent.
                if (rechageList == null || rechageList.size() == 0)
                    promptDialog.showError("获取不到支付产品");

                if (currentPosition >= 0 && currentPosition < rechageList.size()) {

                    final RechageBean rechageBean = rechageList.get(currentPosition);
                    ReqOrderBean reqOrderBean = new ReqOrderBean();
                    // The order carries the pay type, the selected product id, the user token and
                    // the stored channel number, which falls back to a default when none is saved.
                    reqOrderBean.setPayType(payType);
                    reqOrderBean.setProductId(rechageBean.getProductId());
                    reqOrderBean.setAppId("lazada");
                    reqOrderBean.setToken(ResponseUtils.getUserToken());
                    reqOrderBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
                    // A network error only shows the retry message; the selection and the
                    // agreement tick are kept for another attempt.
                    RequestGetOrderInfo.getData(reqOrderBean, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            promptDialog.showError("支付失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //构建订单
                            String realResponse = ResponseBaseUtils.getRealResponse(response);
                            if (EmptyUtils.isNotEmpty(realResponse)) {
                                //请求成功
                                RespCommon respCommon = new Gson().fromJson(realResponse, RespCommon.class);
                                // When the code is not "0", the dialog shows the server's msg; a
                                // null parse shows the generic retry text.
                                if (respCommon == null || !"0".equals(respCommon.getCode())) {
                                    new XPopup.Builder(NoVipActivity.this)
                                            .asConfirm("提示", respCommon == null ? "支付异常,请稍微重试" : "" + respCommon.getMsg()
                                                    , "", "确定"
                                                    , new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {

                                                        }
                                                    }, false).show();
                                } else {
                                    // Only reached when the code is "0", so the same text is
                                    // parsed a second time as an order bean.
                                    final RespOrderBean orderBean = new Gson().fromJson(realResponse, RespOrderBean.class);
                                    //调起支付宝 或者微信
                                    if (payType == 1) {

                                        // An empty or blank mwebUrl means native WeChat SDK
                                        // payment. Otherwise the H5 payment page opens, and its
                                        // result comes back to onActivityResult under request code
                                        // 2184.
                                        if (StringUtils.isTrimEmpty(orderBean.getData().getMwebUrl())) {
                                            WXPayUtil.startPay(orderBean, rechageBean);
                                        } else {
                                            Intent intent = new Intent(NoVipActivity.this, PayWebBaseActivity.class);
                                            intent.putExtra("appId", "lazada");
                                            intent.putExtra("title", "正在支付...");
                                            intent.putExtra("url", orderBean.getData().getMwebUrl());
                                            intent.putExtra("outTradeNo", orderBean.getData().getOutTradeNo());
                                            intent.putExtra("domain", orderBean.getData().getPayDomain());
                                            intent.putExtra("requestCode", 2184);
                                            intent.putExtra("resultKey", "resultKey");
                                            startActivityForResult(intent, 2184);
                                        }

                                    } else if (payType == 2) {
                                        // On Alipay success, the server is told about the order by
                                        // its prepayid, and the stored login is refreshed before
                                        // the success dialog. A failure only shows a dialog.
                                        new AlipayUtils(NoVipActivity.this, new NotifyListener() {
                                            @Override
                                            public void success(Object result) {
                                                //成功
                                                AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());
                                                //更新登录信息
                                                ResponseUtils.updateLogin();

                                                new XPopup.Builder(NoVipActivity.this)
                                                        .asConfirm("提示", "支付成功", ""
                                                                , "确定"
                                                                , new OnConfirmListener() {
                                                                    @Override
                                                                    public void onConfirm() {
                                                                    }
                                                                }, new OnCancelListener() {
                                                                    @Override
                                                                    public void onCancel() {

                                                                    }
                                                                }, false).show();
                                            }

                                            @Override
                                            public void error(Object result) {
                                                //失败
                                                new XPopup.Builder(NoVipActivity.this)
                                                        .asConfirm("提示", "支付失败", ""
                                                                , "确定"
                                                                , new OnConfirmListener() {
                                                                    @Override
                                                                    public void onConfirm() {
                                                                    }
                                                                }, new OnCancelListener() {
                                                                    @Override
                                                                    public void onCancel() {

                                                                    }
                                                                }, false).show();
                                            }
                                        }).startPay(orderBean, rechageBean);
                                    }
                                }
                            } else {
                                // An empty response body is treated as a failed payment request.
                                new XPopup.Builder(NoVipActivity.this)
                                        .asConfirm("提示", "支付异常,请稍微重试", ""
                                                , "确定"
                                                , new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                    }
                                                }, new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                }, false).show();
                            }
                        }
                    });
                }
            } else {
                //去登录
                authLogin();
            }
        } catch (Exception exception) {
            // Any exception up to sending the order request, such as a null field, ends here with
            // the generic failure message.
            exception.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /**
     * The request code 2457 and the resultKey extra name tell onActivityResult where to find the
     * returned token.
     */
    public void authLogin() {
        Intent intent = new Intent(this, LoginBaseActivity.class);
        intent.putExtra("myAppId", "lazada");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion",BuildConfig.VERSION_NAME);
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    /**
     * 获取用户信息
     */

    private void getUserInfo() {
        // A network error logs the user out locally. A successful response stores user type and
        // expiry, then updates the name, avatar and badge.
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("lazada");
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //网络请求成功
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + realResponse);
                        //请求成功
                        if (ResponseUtils.isSuccess(realResponse)) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(realResponse, RespUserInfoBean.class);
                            // This assumes data is present; a missing user object makes the lines
                            // below throw inside the callback.
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            userName.setText(userInfo.getUserName());
                            Glide.with(getApplicationContext()).load(userInfo.getAvatar()).fitCenter().into(img_uservip);
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            // A user type of "1" with an end date shows the expiry as yyyy-MM-dd.
                            // Any other type shows the default text only when an end date exists,
                            // so an empty end date leaves the header text unchanged.
                            if("1".equals(userInfo.getUserType())){
                                if(EmptyUtils.isNotEmpty(userInfo.getEndDate())) {
                                    no_vip_tv.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                    vip_kaitong.setText("VIP");
                                    vip_kaitong.setBackground(getResources().getDrawable(R.drawable.recommend_more_itme2));
                                }
                            }else{
                                if(EmptyUtils.isNotEmpty(userInfo.getEndDate())) {
                                    no_vip_tv.setText(userDescString);
                                    vip_kaitong.setText("VIP");
                                    vip_kaitong.setBackground(getResources().getDrawable(R.drawable.shape_white_line5));
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();

        }
    }

    /**
     * Results are first passed to UMShareAPI. A result without a data Intent is ignored for both
     * request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2457 && data != null) {
            try {
                // The token comes back under resultKey. It is stored before getUserInfo runs,
                // because that method checks login and sends this token.
                String token = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(token)) {
                    ResponseUtils.setUserToken(token);
                    getUserInfo();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (requestCode == 2184 && data != null) {
            // 支付页面返回，刷新用户信息
            try {
                // Refreshes login state after the H5 payment page closes, since that path gives no
                // success callback like Alipay does.
                ResponseUtils.updateLogin();
                getUserInfo();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * System back behaves like the back icon, finishing with any shared-element transition.
     */
    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Refreshes user info each time the screen becomes visible, including on return from login or
     * payment, where onActivityResult may already have started the same request.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume ---");
        getUserInfo();
        super.onResume();
    }

}
