/*
 * Shows one article whose page address and title arrive as Intent extras. The title goes straight
 * into the header. The address is rewritten and fetched as HTML, which Jsoup parses and trims to
 * the elements of class aux-wrap. Images in that markup are adjusted before the fragment is loaded
 * into the read-only RichEditor. The loading view is shown before the request and is hidden on a
 * network error, after any response, and if starting the request throws.
 */
package com.lorromex.lazaba.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorromex.lazaba.R;
import com.lorromex.lazaba.myutil2.PPTVLoading;
import com.lorromex.lazaba.requst.RequestArticleHtml;
import com.lorromex.lazaba.utils.MyWebViewClient;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.lorromex.lazaba.view.RichEditor;
import com.zhy.http.okhttp.callback.StringCallback;
import com.lorromex.lazaba.utils.EmptyUtils;

import okhttp3.Call;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * desc : 跨境头条，文章详情页面。获取方式：获取到网站的文章地址，转为M站地址进行解析
 */
public class ArticleDetailActivity extends AppCompatActivity implements View.OnClickListener {
    //标题
    private TextView txt_show_title;
    //返回箭头
    private ImageView ivBack;
    //富文本编辑器
    private RichEditor richEditor;

    private String TAG="ArticleDetailActivity";

    private PPTVLoading my_loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);

        //初始化状态栏
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.touming);

        initView();
    }

    /**
     * 控件点击监听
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

    /**
     * 初始化界面
     */
    private void initView() {
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        richEditor = findViewById(R.id.rich_Editor);
        txt_show_title = findViewById(R.id.txt_show_title);
        my_loading = findViewById(R.id.my_loading);

        // Either extra may be missing: a missing title keeps the layout's text, and a missing
        // target skips the request, so the editor stays empty and the loader is never touched.
        String targetUrl = getIntent().getStringExtra("target");
        String title = getIntent().getStringExtra("title");
        if(EmptyUtils.isNotEmpty(title)){
            txt_show_title.setText(title);
        }

        if(EmptyUtils.isNotEmpty(targetUrl))
            getArticleDetail(targetUrl);

        // 禁用 富文本编辑器的编辑模式
        richEditor.setInputEnabled(false);
    }


    /**
     * 获取文章内容
     * @param targetUrl
     */
    private void getArticleDetail(String targetUrl) {
        // 新闻、跨境的使用的是M站地址
        String mobileUrl = targetUrl.replaceAll("www","m");
        my_loading.setVisibility(View.VISIBLE);
        try{
            RequestArticleHtml.getData(mobileUrl, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                    my_loading.setVisibility(View.GONE);
                }
                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "response = " + response);
                    if(EmptyUtils.isNotEmpty(response)){
                        Document doc = Jsoup.parse(response);
                        // Collects every element with class aux-wrap; if none match, the removals
                        // below do nothing and an empty string is loaded.
                        Elements allContents = doc.getElementsByClass("aux-wrap");
                        //将无用元素移除
                        allContents.select(".read-more").remove();//移除 查看更多
                        allContents.select(".customize-btn").remove();//移除底部按钮

                        // Images are selected from the whole document, but Jsoup's Elements hold
                        // the same nodes, so edits to images inside aux-wrap show up in
                        // allContents.html().
                        Elements allImgs = doc.select("img");//选取所有图片元素
                        for (Element img : allImgs){
                            // Lazy-loaded images keep their real address in data-src; an image
                            // without data-src keeps its own src.
                            if (img.hasAttr("data-src"))
                                img.attr("src", img.attr("data-src"));//自定义属性替换真实属性
                            // The size is set both as plain attributes and as an inline style; the
                            // style line replaces any style the image already had.
                            img.attr("max-width", "100%").attr("height", "auto");
                            img.attr("style","max-width:100%;height:auto");//修改图片宽度，适应屏幕
                        }

                        Log.d(TAG, "onResponse: " + allContents.html());
                        // The base URL lets relative image and link paths in the fragment resolve
                        // against a fixed site root instead of a blank origin.
                        richEditor.setWebViewClient(new MyWebViewClient());
                        richEditor.loadDataWithBaseURL("https://www.cifnews.com",allContents.html(),"text/html","utf-8",null);
                    }
                    // Runs for empty responses as well, so the loader never stays visible after a
                    // reply.
                    my_loading.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            // Only exceptions thrown while starting the request end up here; network failures
            // arrive through onError instead.
            e.printStackTrace();
            my_loading.setVisibility(View.GONE);
        }
    }
}
