/*
 * Shows either a web page or built-in help text in the same screen, chosen once in onCreate from
 * intent extras. The back key walks the page's history before leaving. A non-empty title extra
 * overrides the layout's title text.
 */
package com.lorromex.lazaba.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.utils.StatusBarUtil;

/**
 * 常见问题 / 协议页面：frequentlyBoole 为 true 时用 WebView 打开 url，否则显示内置的常见问题
 */
public class FrequentlyActivity extends AppCompatActivity {
    private TextView frequently_title;
    private WebView frequently_web;
    private ScrollView frequently_scroll;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.table_cocle).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_frequently);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        frequently_title = findViewById(R.id.frequently_title);
        frequently_web = findViewById(R.id.frequently_web);
        frequently_scroll = findViewById(R.id.frequently_scroll);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            frequently_title.setText(title);
        }
        // The web branch needs both the flag and a non-empty url. For example, flag true with an
        // empty url still falls back to the built-in scroll view, as does a missing flag.
        boolean frequentlyBoole = getIntent().getBooleanExtra("frequentlyBoole", false);
        String url = getIntent().getStringExtra("url");
        if (frequentlyBoole && !TextUtils.isEmpty(url)) {
            // 网页版
            frequently_scroll.setVisibility(View.GONE);
            frequently_web.setVisibility(View.VISIBLE);
            // JavaScript and DOM storage are turned on for pages that need them, which is why the
            // SetJavaScriptEnabled lint warning is suppressed on onCreate.
            WebSettings ws = frequently_web.getSettings();
            ws.setJavaScriptEnabled(true);
            ws.setDomStorageEnabled(true);
            // A plain WebViewClient keeps link taps loading inside this WebView instead of handing
            // them to an external browser.
            frequently_web.setWebViewClient(new WebViewClient());
            frequently_web.loadUrl(url);
        } else {
            // 内置的常见问题
            frequently_web.setVisibility(View.GONE);
            frequently_scroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The visibility check means that in built-in mode back always closes the screen. In web
        // mode it steps back one page at a time until no history is left.
        if (frequently_web.getVisibility() == View.VISIBLE && frequently_web.canGoBack()) {
            frequently_web.goBack();
            return;
        }
        super.onBackPressed();
    }
}
