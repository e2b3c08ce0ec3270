/*
 * After each page load, injects a script that binds a click handler to every img element. The
 * handler calls window.imagelistener.openImage with the clicked src and the list of all srcs. For
 * a tap to reach Java, the WebView must have JavaScript enabled and an object registered under
 * "imagelistener".
 */
package com.lorromex.lazaba.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成后给每张图片加上点击事件，点击时调用 window.imagelistener.openImage(当前图片地址, 全部图片地址)
 */
public class MyWebViewClient extends WebViewClient {

    /**
     * 传入全部图片地址，PhotoBrowserActivity 才能拿到图片数组
     */
    private static final String IMAGE_CLICK_JS = "(function(){"
            + "var objs = document.getElementsByTagName('img');"
            + "var srcs = [];"
            + "for (var i = 0; i < objs.length; i++) { srcs.push(objs[i].src); }"
            + "for (var j = 0; j < objs.length; j++) {"
            + "  objs[j].onclick = function() {"
            + "    if (window.imagelistener) { window.imagelistener.openImage(this.src, srcs); }"
            + "  };"
            + "}"
            + "})()";

    public MyWebViewClient() {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Injection waits for the finished page so that all img elements exist; images added to
        // the page later get no handler.
        super.onPageFinished(view, url);
        // 注入图片点击的js
        view.evaluateJavascript(IMAGE_CLICK_JS, null);
    }
}
