/*
 * Shows one article passed in as JSON under the "target" extra. Its title goes into two text
 * views, and its HTML body is rewritten so images fit the screen width. The body is then rendered
 * in a WebView with JavaScript and DOM storage on. All setup runs once from onCreate, and the back
 * arrow and system back key close the screen the same way.
 */
package com.lorromex.lazaba.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.bean.ArticleBean;
import com.lorromex.lazaba.bean.MyJavaScripteInterface;
import com.lorromex.lazaba.utils.MyWebViewClient;
import com.lorromex.lazaba.utils.StatusBarUtil;

import me.leefeng.promptlibrary.PromptDialog;

public class GraphicWebViewActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView ivBack;
    private String TAG = "GraphicWebViewActivity";
    private PromptDialog promptDialog;
    private TextView news_title,web_view_title;
    private WebView webCommonView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphic_webview);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        news_title = findViewById(R.id.news_title);
        web_view_title = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);

        promptDialog = new PromptDialog(this);

        try {
            String target = getIntent().getStringExtra("target");

            // An absent or empty extra skips all WebView setup, so the titles and page stay blank.
            if(target != null && target.length() > 0){

                // Every width="N" and height="N" attribute with a digits-only value is stripped
                // from any tag, not only images, before each "<img" gets a full-width, auto-height
                // size. For example <img width="640" src="a.png"> ends up as <img width="100%"
                // height="auto"  src="a.png">.
                ArticleBean articleBean = new Gson().fromJson(target,ArticleBean.class);

                // Reset the img width
                String content = articleBean.getContent()
                        .replaceAll("width=\"\\d+\"", "")
                        .replaceAll("height=\"\\d+\"", "")
                        .replaceAll("<img", "<img width=\"100%\" height=\"auto\"");

                // JavaScript must be on for page scripts to reach the "imagelistener" object
                // registered below.
                webCommonView.getSettings().setJavaScriptEnabled(true);
                webCommonView.setWebChromeClient(new WebChromeClient());

                WebSettings ws = webCommonView.getSettings();
                // 启动应用缓存
                ws.setAppCacheEnabled(true);
                ws.setDatabaseEnabled(true);
                // 使用localStorage则必须打开
                ws.setDomStorageEnabled(true);

                news_title.setText(articleBean.getTitle());
                web_view_title.setText(articleBean.getTitle());

                // 加载页面内容
                webCommonView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

                // 与页面的js进行交互
                webCommonView.addJavascriptInterface(new MyJavaScripteInterface(this), "imagelistener");
                // 设置WebViewClient 在页面加载完成后调用
                webCommonView.setWebViewClient(new MyWebViewClient());
            }

        } catch (Exception e){
            // Malformed JSON or a null content field is only printed, and the screen stays open
            // with whatever was set before the failure.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_back){
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same transition-aware close as the back arrow
        // instead of the default handling.
        supportFinishAfterTransition();
    }

}
