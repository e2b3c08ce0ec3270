/*
 * Shows one article in a WebView. The page address, title and a mode string come from intent
 * extras; the page HTML is fetched with RequestArticleHtml and parsed with Jsoup. The article
 * container is then cut out, its images rewritten, the result passed through a Jsoup Safelist and
 * loaded as data with a fixed base URL. The mode extra picks the fetch path: "2" uses
 * loadMobileArticle on a rewritten host, "3" uses loadArticle on a rebuilt mobile address, and
 * anything else uses loadArticle on the address as given. When the expected container class is
 * missing, an error layout replaces the WebView; network errors are only logged.
 */
package com.lorromex.lazaba.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorromex.lazaba.R;
import com.lorromex.lazaba.bean.MyJavaScripteInterface;
import com.lorromex.lazaba.requst.RequestArticleHtml;
import com.lorromex.lazaba.utils.MyWebViewClient;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.callback.StringCallback;
import com.lorromex.lazaba.utils.EmptyUtils;

import okhttp3.Call;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Elements;

public class WebViewUrlActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.view_date)
    View viewDate;
    @BindView(R.id.wevTitle)
    TextView wevTitle;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.linOpenShopNow)
    LinearLayout linOpenShopNow;
    @BindView(R.id.richEditor)
    WebView webView;
    @BindView(R.id.linDataError)
    LinearLayout linDataError;
    /**
     * All four values are read from intent extras in onCreate; isEmpty holds the mode string that
     * onCreate compares with "0", "2" and "3".
     */
    private String appUrl, title, astId,isEmpty;
    private static String TAG = "WebViewUrlActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets dark status-bar icons and a transparent navigation bar before the content view is
        // set.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .autoDarkModeEnable(true)
                .init();
        // getSupportActionBar returns null when the theme has no action bar, so the check stops a
        // crash on such themes.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);   //是否返回图标，一般默认为不显示
        }
        setContentView(R.layout.activity_web_view_url);
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(viewDate, this);
        appUrl = getIntent().getStringExtra("appUrl");
        title = getIntent().getStringExtra("title");
        astId = getIntent().getStringExtra("ID");
        isEmpty = getIntent().getStringExtra("isEmpty");
        wevTitle.setText(title);
        // The user-agent only affects requests the WebView makes itself, such as images in the
        // loaded HTML; the article HTML is fetched separately by RequestArticleHtml.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 16_6 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.6 Mobile/15E148 Safari/604.1");
        // JavaScript is turned on here, before either load path adds the "imagelistener"
        // interface.
        webView.getSettings().setJavaScriptEnabled(true);
        if ("0".equals(isEmpty)) {
            loadArticle(appUrl);
        } else if ("2".equals(isEmpty)) {
            loadMobileArticle(appUrl.replaceAll("www", "m"));
        } else if ("3".equals(isEmpty)) {
            // Keeps the path from "article/" onward and puts it after a fixed mobile host, for
            // example ".../news/article/123" becomes the mobile host plus "article/123".
            loadArticle("https://m.cifnews.com/" + appUrl.substring(appUrl.indexOf("article/")));
        } else {
            loadArticle(appUrl);
        }
    }

    /**
     * Keeps only the elements with class "aux-wrap", drops the button and read-more blocks inside
     * them, and loads what remains.
     */
    private void loadArticle(String newUrl) {
        try {
            RequestArticleHtml.getData(newUrl, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network error the WebView and error layout keep whatever visibility the
                    // layout gave them.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @SuppressLint("SetJavaScriptEnabled")
                @Override
                public void onResponse(String response, int id) {
                    try {
                        if (EmptyUtils.isNotEmpty(response)) {
                            Document doc = Jsoup.parse(response);
                            Elements articleElements = doc.getElementsByClass("aux-wrap");
                            // An empty element list means the page has no "aux-wrap" element, so
                            // the error layout is shown instead of the WebView.
                            if (EmptyUtils.isEmpty(articleElements)) {
                                webView.setVisibility(View.GONE);
                                linDataError.setVisibility(View.VISIBLE);
                            } else {
                                webView.setVisibility(View.VISIBLE);
                                linDataError.setVisibility(View.GONE);
                                //获取所有的img标签
                                Elements imgs = doc.select("img");
                                //遍历img，有data-src的用data-src作为src，并限制宽度
                                for (Element el : imgs) {
                                    // Images whose src comes from data-src get that value as a
                                    // real src, so they appear without the page's own loading
                                    // script.
                                    if (el.hasAttr("data-src")) {
                                        el.attr("src", el.attr("data-src"));
                                    }
                                    // The image size is written both as attributes and as a style;
                                    // the cleanArticleHtml Safelist allows "max-width" on img and
                                    // "style" everywhere, so both survive cleaning.
                                    el.attr("max-width", "100%").attr("height", "auto");
                                    el.attr("style", "max-width:100%;height:auto");
                                }
                                articleElements.select(".customize-btn").remove();
                                articleElements.select(".read-more").remove();
                                // html() keeps only the inner content of the matched elements,
                                // dropping their wrappers. loadMobileArticle uses toString(), which
                                // keeps the wrappers.
                                String articleHtml = cleanArticleHtml(articleElements.html());
                                // The base URL is used for relative links and image paths in the
                                // loaded data.
                                webView.loadDataWithBaseURL("https://www.cifnews.com", articleHtml, "text/html", "utf-8", null);
                                //注入JS接口
                                webView.addJavascriptInterface(new MyJavaScripteInterface(WebViewUrlActivity.this), "imagelistener");
                                //设置自定义WebViewClient
                                webView.setWebViewClient(new MyWebViewClient());

                            }
                        }
                    } catch (Exception e) {
                        // Parse or load failures are only printed, so the screen keeps its current
                        // state.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }



    /**
     * Differs from loadArticle: it rewrites the raw text first, keeps elements with class
     * "cifnews-layout", does not remove the button or read-more blocks, and keeps the matched
     * elements' own tags.
     */
    private void loadMobileArticle(String newUrl) {
        try {
            RequestArticleHtml.getData(newUrl, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @SuppressLint("SetJavaScriptEnabled")
                @Override
                public void onResponse(String response, int id) {
                    try {
                        if (EmptyUtils.isNotEmpty(response)) {
                            // Both replacements act on the raw text before parsing. Turning "<a"
                            // tags (not <article>, <aside>, ...) into "<p" stops anchors from being links.
                            response = response.replaceAll("雨果", "我的");
                            response = response.replaceAll("<a\\b", "<p");
                            Document doc = Jsoup.parse(response);
                            // The whole parsed document is written to standard output and to the
                            // log before the container is extracted.
                            System.out.println(doc);
                            Log.d("TAG", "document--:" + doc);
                            // As in loadArticle, an empty match shows the error layout instead of
                            // the WebView.
                            Elements articleElements = doc.getElementsByClass("cifnews-layout");
                            if (EmptyUtils.isEmpty(articleElements)) {
                                webView.setVisibility(View.GONE);
                                linDataError.setVisibility(View.VISIBLE);
                            } else {
                                webView.setVisibility(View.VISIBLE);
                                linDataError.setVisibility(View.GONE);
                                Log.d(TAG, "html_源码" + articleElements);
                                //获取所有的img标签
                                Elements imgs = doc.select("img");
                                //遍历img，有data-src的用data-src作为src，并限制宽度
                                for (Element el : imgs) {
                                    if (el.hasAttr("data-src")) {
                                        el.attr("src", el.attr("data-src"));
                                    }
                                    el.attr("max-width", "100%").attr("height", "auto");
                                    el.attr("style", "max-width:100%;height:auto");
                                }
                                // The cleaned markup is logged on the next line, and the uncleaned
                                // container after loading.
                                String articleHtml = cleanArticleHtml(articleElements.toString());
                                Log.d(TAG, "articletoString222=" + articleHtml);
                                webView.loadDataWithBaseURL("https://www.cifnews.com", articleHtml, "text/html", "utf-8", null);
                                //注入JS接口
                                webView.addJavascriptInterface(new MyJavaScripteInterface(WebViewUrlActivity.this), "imagelistener");
                                //设置自定义WebViewClient
                                webView.setWebViewClient(new MyWebViewClient());
                                Log.d(TAG, "articletoString=" + articleElements.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Starts from the relaxed Safelist and adds class and style on every tag plus max-width on
     * img. Jsoup.clean drops everything else, such as script tags, and resolves relative URLs
     * against the given base URI.
     */
    private static String cleanArticleHtml(String html) {
        Safelist safelist = Safelist.relaxed()
                .addAttributes(":all", "class", "style")
                .addAttributes("img", "max-width");
        return Jsoup.clean(html, "https://www.cifnews.com", safelist);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.imageBack, R.id.linOpenShopNow})
    public void onClick(View view) {
        // Both ids reach this method through the @OnClick binding set up by ButterKnife.bind in
        // onCreate.
        switch (view.getId()) {
            case R.id.imageBack:
                // Finishes the activity, running a shared-element return transition if one is set.
                supportFinishAfterTransition();
                break;
            case R.id.linOpenShopNow:
                // The return value of isVipUser is not used here.
                ResponseUtils.isVipUser();
                break;
        }
    }
}
