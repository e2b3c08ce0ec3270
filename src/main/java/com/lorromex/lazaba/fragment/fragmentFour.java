/*
 * Builds the account tab, which shows sign-in state, membership status, two contact values and
 * help entries, and sends taps to the sign-in, settings, membership, help and feedback screens.
 * onCreateView inflates the layout and then runs three steps in order. initView looks up the
 * views, and onOperation and setFrequently set visibility from stored switches. initData asks the
 * config endpoint for two contact values, and initListen attaches the tap handlers. With a stored
 * token, getUserInfo loads the profile, fills the header and then getCubeData stores the remaining
 * usage count. onActivityResult only stores a returned token, and the header is redrawn by the
 * refresh in onResume.
 */
package com.lorromex.lazaba.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorromex.lazaba.BuildConfig;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.activity.FeedBackActivity;
import com.lorromex.lazaba.activity.FrequentlyActivity;
import com.lorromex.lazaba.activity.NoVipActivity;
import com.lorromex.lazaba.activity.SetActivity;
import com.lorromex.lazaba.config.InitAdConfig;
import com.lorromex.lazaba.utils.EmptyUtils;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.kongzue.dialog.v2.TipDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.LoginBaseActivity;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 我的fragment
 */
public class fragmentFour extends Fragment implements View.OnClickListener {

    /**
     * initView fills these view references once, and every method below assumes it has already
     * run.
     */
    private ImageView me_handimage, vip_img;
    private TextView tips, text_userName, mineQq, mineUs;
    private ConstraintLayout rlVip;
    private ConstraintLayout me_shizhe, cl_login, toUContact_us;
    private LinearLayout feedback,customerService,problem;
    private PromptDialog promptDialog;
    private String TAG = "MyFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_four, container, false);
        // initView must run first, because initData's callbacks write to the views it finds and
        // initListen attaches handlers to them.
        initView(view);
        initData();
        initListen();
        return view;
    }

    /**
     * Looks up every view and wires the two rows handled by onClick. It then sets visibility and
     * header state, which needs all the views to be found first.
     */
    private void initView(View view) {
        rlVip = view.findViewById(R.id.rl_vip);
        rlVip.setOnClickListener(this);
        text_userName = view.findViewById(R.id.text_userName);
        me_handimage = view.findViewById(R.id.me_handimage);
        me_shizhe = view.findViewById(R.id.me_shizhe);//设置
        cl_login = view.findViewById(R.id.cl_login);
        cl_login.setOnClickListener(this);
        mineQq = view.findViewById(R.id.mine_qq);
        mineUs = view.findViewById(R.id.mine_us);
        toUContact_us = view.findViewById(R.id.toUContact_us);
        tips = view.findViewById(R.id.tips);
        vip_img = view.findViewById(R.id.vip_img);
        customerService = view.findViewById(R.id.customerService);
        problem = view.findViewById(R.id.problem);
        feedback = view.findViewById(R.id.feedback);
        onOperation();
        setFrequently();
    }

    private void onOperation() {
        // With the pay switch on, the membership row and customer-service entry are shown, the
        // help entry takes weight 4 in its row and feedback moves to the end. With it off, both
        // are gone, help takes weight 1 and feedback is centred.
        if (InitAdConfig.isOpenPayFlag()) {
            rlVip.setVisibility(View.VISIBLE);
            customerService.setVisibility(View.VISIBLE);
            problem.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4));
            feedback.setGravity(Gravity.END);

        } else {
            rlVip.setVisibility(View.GONE);
            customerService.setVisibility(View.GONE);
            problem.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            feedback.setGravity(Gravity.CENTER);
        }
        // When signed in, the header is filled later from the server reply. When signed out, the
        // sign-in prompt and default avatar are shown at once and the member badge is hidden.
        if (ResponseUtils.isLogin()) {
            getUserInfo();
        } else {
            text_userName.setText("登录/注册");
            Glide.with(requireActivity()).load(R.mipmap.default_avatar).fitCenter().into(me_handimage);
            tips.setText("请点击图像登录注册");
            tips.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the stored token to the user-info endpoint. A transport error signs the user out,
     * while a reply that is not a success leaves the header as it was.
     */
    private void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser req = new ReqUser();
                req.setAppId("lazada");
                req.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(req, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw reply is unwrapped before the success check and the parsing.
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(realResponse)) {
                            Gson gson = new Gson();
                            RespUserInfoBean info = gson.fromJson(realResponse, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo data = info.getData();
                            // The stored member type and end date are updated from the reply
                            // before the badge and tips are set below.
                            ResponseUtils.setUserType(data.getUserType());
                            ResponseUtils.setExpiresDate(data.getEndDate());
                            text_userName.setText(data.getUserName());
                            // The reply can come after the fragment has left its activity; the
                            // avatar is then not loaded.
                            if (isAdded()) {
                                if (EmptyUtils.isEmpty(data.getAvatar())) {
                                    Glide.with(requireActivity()).load(R.mipmap.default_avatar).fitCenter().into(me_handimage);
                                } else {
                                    Glide.with(getContext()).load(data.getAvatar()).fitCenter().into(me_handimage);
                                }
                            }
                            // Members see their end date in year-month-day form plus the badge.
                            // Non-members see an upgrade prompt only while the pay switch is on,
                            // and otherwise no tip at all.
                            if (ResponseUtils.isVipUser()) {
                                tips.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                vip_img.setVisibility(View.VISIBLE);
                            } else {
                                if (InitAdConfig.isOpenPayFlag()) {// 充值开关打开
                                    tips.setVisibility(View.VISIBLE);
                                    tips.setText("成为会员享受更多特权");
                                    vip_img.setVisibility(View.GONE);
                                } else {
                                    tips.setVisibility(View.GONE);
                                    vip_img.setVisibility(View.GONE);
                                }
                            }
                            // The usage count is requested only after a successful profile reply.
                            getCubeData();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Each key starts its own request, so replies may arrive in either order and each fills
        // one contact text.
        getValue("app.contact.qq.url");
        getValue("app.contact.url");
    }

    private void initListen() {
        me_shizhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SetActivity.class));
            }
        });
        toUContact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A built-in group key is used when nothing is stored, and joinQQGroup applies the
                // same fallback to "0" or an empty value.
                joinQQGroup(SPUtils.getInstance().getString("app.qq.group.switch", "jIpJeOd8X160KXJZaLxDjBGn509gEuAK"));
            }
        });

        customerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is passed as it is, and setVipUri decides between the
                // membership screen and opening the value.
                setVipUri(SPUtils.getInstance().getString("app.wx.group.switch"));
            }
        });
        problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored help address is passed to the help screen with the flag set to true.
                // Otherwise the flag is false and no address is sent.
                if (!StringUtils.isEmpty(SPUtils.getInstance().getString("frequently"))) {
                    Intent intent = new Intent(getContext(), FrequentlyActivity.class)
                            .putExtra("frequentlyBoole", true)
                            .putExtra("url", SPUtils.getInstance().getString("frequently"))
                            .putExtra("title", "常见问题");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), FrequentlyActivity.class)
                            .putExtra("frequentlyBoole", false)
                            .putExtra("title", "常见问题");
                    startActivity(intent);
                }

            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), FeedBackActivity.class));
            }
        });
    }

    /**
     * Asks the config endpoint for one key, sending the app id, the stored channel number (or its
     * built-in default) and the version name. The first returned value goes to setValue. An empty
     * list, a failed reply or a network error changes nothing.
     */
    public void getValue(String key) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("lazada");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqConfig.setAppCode(BuildConfig.VERSION_NAME);
            reqConfig.setKeyword(key);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        ConfigBean bean = new Gson().fromJson(realResponse, ConfigBean.class);
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            setValue(key, bean.getData().get(0).getConfigValue());
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Only the two keys from initData reach here. The first key fills mineQq and any other key
     * fills mineUs.
     */
    public void setValue(String key, String value) {
        if ("app.contact.qq.url".equals(key)) { // QQ
            mineQq.setText(value);
        } else { // 我们
            mineUs.setText(value);
        }
    }

    @Override
    public void onClick(View v) {
        // The login row opens sign-in only when no user is signed in, so a tap while signed in
        // does nothing.
        switch (v.getId()) {
            case R.id.cl_login:
                if (!ResponseUtils.isLogin()) {//未登录
                    authLogin();
                }
                break;
            case R.id.rl_vip://vip专享
                startActivity(new Intent(getContext(), NoVipActivity.class));
                break;
        }
    }

    /**
     * 打开登录页面
     */
    public void authLogin() {
        // The request code here must match the check in onActivityResult, and resultKey names the
        // extra the token is read back from.
        Intent intent = new Intent(getActivity(), LoginBaseActivity.class);
        intent.putExtra("myAppId", "lazada");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion", BuildConfig.VERSION_NAME);//APP版本号
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));//渠道号
        intent.putExtra("platform", "android");//应用平台
        startActivityForResult(intent, 2457);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, so a token stored meanwhile is picked up. On first
        // display this repeats the profile request already made from initView.
        if (ResponseUtils.isLogin()) {
            getUserInfo();
            ResponseUtils.clearUserDataUpdate();
        } else {
            // Mirrors the signed-out branch of onOperation but leaves the help and feedback layout
            // as initView set it.
            if (InitAdConfig.isOpenPayFlag()) {
                    customerService.setVisibility(View.VISIBLE);
                    rlVip.setVisibility(View.VISIBLE);
            } else {
                customerService.setVisibility(View.GONE);
                rlVip.setVisibility(View.GONE);
            }
            text_userName.setText("登录/注册");
            Glide.with(requireActivity()).load(R.mipmap.default_avatar).fitCenter().into(me_handimage);
            tips.setText("请点击图像登录注册");
            tips.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request that comes back with data is handled. An empty or missing token
        // leaves the stored one unchanged.
        if (requestCode == 2457 && data != null) {// 授权登录返回
            try {
                String resultValue = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(resultValue)) {
                    // 设置token
                    ResponseUtils.setUserToken(resultValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /****************
     *
     * 发起添加群流程，呼起手Q客户端申请加群
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回fals表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // A key of "0" or an empty key is replaced by the built-in key before it is appended to
        // the already-encoded query.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + (StringUtils.equals("0", key) || StringUtils.isEmpty(key)? "jIpJeOd8X160KXJZaLxDjBGn509gEuAK":key)));
        // Returns false when startActivity throws, for example when no installed app handles this
        // scheme.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * 设置联系网站
     */
    private void setVipUri(String uri) {
        try {
            // While the pay switch is on, non-members are sent to the membership screen. Members,
            // or anyone when the switch is off, get the address opened in a viewer.
            if (!ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()) {
                startActivity(new Intent(getContext(), NoVipActivity.class));
            } else {
                Uri url;
                // An empty value, or one equal to the built-in group key used as a default
                // elsewhere, falls back to a fixed support address.
                if(StringUtils.isEmpty(uri) || StringUtils.equals(uri, "jIpJeOd8X160KXJZaLxDjBGn509gEuAK")){//没有或是没获取到远程配置
                    url =  Uri.parse("https://work.weixin.qq.com/kfid/kfc1564e53364fbd076");
                }else{
                    url = Uri.parse(uri);
                }
                startActivity(new Intent(Intent.ACTION_VIEW, url));
            }
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught, meaning no app could open the address.
            TipDialog.show(getContext(), "检查到您手机没有安装微信，请安装后使用该功能", 1, 1);
        }

    }

    private void setFrequently() {
        try {
            // The help entry is shown only when the stored switch is "0", and a missing switch
            // defaults to "1", which hides it. This runs after onOperation, so it overrides
            // visibility but keeps the weight set there.
            String frequentlySwitch = SPUtils.getInstance().getString("app.frequently.switch", "1");
            Log.d("getConfig", "app.frequently.switch     " + frequentlySwitch);
            if ("0".equals(frequentlySwitch)) { // 0是开
                problem.setVisibility(View.VISIBLE);
            } else {
                problem.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCubeData() {
        try {
            ReqUserFuction req = new ReqUserFuction();
            req.setAppId("lazada");
            req.setToken(ResponseUtils.getUserToken());
            req.setProductCode("cube");
            RequestUserFuction.getUserFunction(req, new StringCallback() {
                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    // Both values start at zero, so a reply that is not a success stores zeros
                    // over any earlier count. A network error stores nothing.
                    long cube = 0, cubeId = 0;
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespReqUserFuctionBean bean = gson.fromJson(realResponse, RespReqUserFuctionBean.class);
                        // Remaining uses are the limit minus the uses so far; for example, a
                        // maximum of 10 with 3 used gives 7.
                        cube = bean.getData().getMaxNum() - bean.getData().getUseNum();
                        cubeId = bean.getData().getId();

                    }
                    Log.d("eeeeeeeee", "  cube：" + cube + " ");
                    // Both values are stored as longs under "cube" and "funcId".
                    SPUtils.getInstance().put("cube", cube);
                    SPUtils.getInstance().put("funcId", cubeId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
