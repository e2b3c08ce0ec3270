/*
 * Shows a web page in a WebView, taken either from a url extra or from a configuration service
 * queried with a keyword extra. initView picks the path: a non-empty url goes straight to setData;
 * otherwise getWebViewUrl requests config entries and passes the first entry's value to setData.
 * setData installs a client that shows the PromptDialog as each page starts and dismisses it when
 * that page finishes. It then applies JavaScript, zoom, storage and cache settings and loads the
 * address. The back arrow and the system back key both close the screen through
 * supportFinishAfterTransition.
 */
package com.lorromex.lazaba.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lorromex.lazaba.BuildConfig;
import com.lorromex.lazaba.R;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.lorromex.lazaba.utils.EmptyUtils;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class CommentActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView titleView ;
    private ImageView ivBack ;
    private String TAG = "CommentActivity";
    private WebView webCommonView ;
    private PromptDialog promptDialog;


    private String appId = "";
    private String channelNo = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.touming).autoDarkModeEnable(true).init();
        // 显示标题栏返回按钮
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_web_view);


        initView();
    }

    private void initView() {
           //初始化相关控件
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);



        //获取渠道号
        channelNo = getIntent().getStringExtra("channelNo");
        titleView = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);
        // Created before either load path runs, because both paths show this dialog.
        promptDialog =new PromptDialog(this);
        // Any exception during setup is printed and swallowed, which leaves an empty WebView under
        // the title.
        try{
            String webViewTitle =getIntent().getStringExtra("title");
            String webUrl =getIntent().getStringExtra("url");
            if(!TextUtils.isEmpty(webViewTitle)){
                titleView.setText(webViewTitle);
            }
            if(EmptyUtils.isNotEmpty(webUrl)){
                setData(webUrl);
            }else{
                //默认加载评论内容
                String keyword =getIntent().getStringExtra("keyword");
                // keyword is null when the extra is absent and is passed to the request as it is.
                getWebViewUrl(keyword);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void setData(final String webUrl) {
        // A fresh client is installed on each call; each path calls this once per screen.
        webCommonView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,String url){
                // Loads the tapped address inside this same WebView.
                view.loadUrl(url);//加载新的url
                return super.shouldOverrideUrlLoading(view,url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // onPageStarted fires for every navigation, redirects included, so the loading
                // dialog can show several times; each onPageFinished dismisses it.
                promptDialog.showLoading("加载中...");
            }

            //重写onPageFinished方法，完成后，关闭加载提示
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                promptDialog.dismiss();

            }
        });

//        储存设置
        final WebSettings ws=webCommonView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        ws.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        ws.setSupportZoom(true);  //支持缩放，默认为true。是下面那个的前提。
        ws.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        ws.setDisplayZoomControls(false); //隐藏原生的缩放控件
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);

        ws.setDomStorageEnabled(true);                //开启 DOM storage API 功能

        ws.setDatabaseEnabled(true);                   //开启 database storage API 功能

        ws.setAppCacheEnabled(true);                   //开启 Application Caches 功能

        ws.setAppCachePath(getCacheDir().getAbsolutePath());                 //设置 Application Caches 缓存目录

        ws.setBlockNetworkLoads(false);               //设置是否屏蔽网络资源，默认不屏蔽

        // With LOAD_CACHE_ELSE_NETWORK, a cached copy is used even when it has expired, and the
        // network is used only when nothing is cached. A page that changed on the server can
        // therefore show old content.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);                  //优先使用缓存

        // The settings are applied before this call so that the first page already uses them.
        webCommonView.loadUrl(webUrl);

    }


    /**
     * 控件点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The back key closes the activity rather than stepping back through the WebView's
        // history.
        supportFinishAfterTransition();
    }



    /**
     *
     *用网络请求接口获取评论页面的地址
     * @param keyword
     */
    private void getWebViewUrl(String keyword) {
        try{
            // Shown before the request; it is dismissed in onError, in onResponse, or in the catch
            // below.
            promptDialog.showLoading("加载中...");
            ReqConfig reqConfig =new ReqConfig();
            reqConfig.setAppId("lazada");
            // The channel comes from the app_channel_no preference and falls back to a fixed
            // default when it is unset. The version name is sent as the app code.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode(BuildConfig.VERSION_NAME);
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig,new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.e(TAG,"error:" +e.getMessage());
                }
                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    //获取到评论的url
                    response = ResponseBaseUtils.getRealResponse(response);
                    if(ResponseBaseUtils.isSuccess(response)){
                        ConfigBean configBean = new Gson().fromJson(response, ConfigBean.class);
                        if(configBean != null){
                            // Only the first entry is used. A null or empty data list leaves the
                            // WebView unloaded with no message to the user.
                            if(configBean.getData() != null && configBean.getData().size() >0){
                                ConfigBean.DataBean dataBean = configBean.getData().get(0);
                                //将返回得链接交给webview加载
                              setData(dataBean.getConfigValue());
                            }
                        }
                    }
                }
            });

        }catch (Exception e){
            // A failure while building or sending the request just closes the dialog.
            promptDialog.dismiss();
        }
    }





}
