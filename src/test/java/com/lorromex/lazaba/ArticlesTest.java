/*
 * Exercises the article screens end to end under Robolectric against the test server from
 * ServerTestBase. It covers paging of the article list, the detail page's cleaned HTML, the
 * article page in its modes, the graphic article with its photo browser, the nested column lists
 * and the shop-guide tree. Each test builds MainActivity, finds the fragment in question, waits
 * for replies, then checks views, loaded HTML and the intents started. Screens behind the login
 * gate are reached through open, which signs in once and rebuilds the screen.
 */
package com.lorromex.lazaba;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.lorromex.lazaba.activity.ArticleDetailActivity;
import com.lorromex.lazaba.activity.GraphicWebViewActivity;
import com.lorromex.lazaba.activity.LiuchengActivity;
import com.lorromex.lazaba.activity.PhotoBrowserActivity;
import com.lorromex.lazaba.activity.WebViewUrlActivity;
import com.lorromex.lazaba.bean.MyJavaScripteInterface;
import com.lorromex.lazaba.fragment.RealTimeFragment;
import com.lorromex.lazaba.fragment.fragmentOne;
import com.lorromex.lazaba.fragment.fragmentthree;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Request;
import okhttp3.Response;

/** The article list, article detail, article page, graphic article, columns tab and shop-opening guide. */
public class ArticlesTest extends ServerTestBase {

    /**
     * List clicks must carry article links built from this prefix as their target extra.
     */
    private static final String SITE = "https://www.cifnews.com/article/";

    @Test
    public void articleListPagesEachArticleOnceThenNoMoreOnce() throws Exception {
        offline(() -> {   // the asset rows stay
            RecyclerView offline = recycler(fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), fragmentthree.class), R.id.information_recycler);
            idle(1000);
            // Three rows come from the bundled asset while no server reply arrives.
            assertEquals(3, offline.getAdapter().getItemCount());
            assertEquals("东南亚电商平台新手开店全流程：从注册到首单", title(offline, 0));
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = recycler(fragment(main, fragmentthree.class), R.id.information_recycler);
        waitFor(() -> "Lazada大促报名开启（1）".equals(title(list, 0)));
        // A full page holds 10 rows, so page 1 alone gives 10.
        assertEquals(10, list.getAdapter().getItemCount());
        offline(() -> {   // a page that fails is asked for again when the user scrolls down again
            scrollDown(list);
            list.scrollToPosition(0);
            waitForReplies();
        });

        // Scrolling to the end again after the failed attempt must fetch page 2, giving 20 rows.
        scrollDown(list);
        waitFor(() -> list.getAdapter().getItemCount() >= 20);
        assertEquals(20, list.getAdapter().getItemCount());
        scrollDown(list);
        // Page 3 is partial: 26 rows means it held 6.
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        // Position 19 is the last row of page 2, so its title shows that pages stay in order.
        assertEquals("Lazada品类机会（2）", title(list, 19));
        scrollDown(list);   // page 4 is empty
        // The loading prompt appears for the empty page and closes once its reply arrives, leaving
        // the count at 26.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("加载中...", shadowOf(prompt).getMessage().toString());
        waitFor(() -> !prompt.isShowing());
        assertEquals(26, list.getAdapter().getItemCount());
        // The next scroll shows the no-more message, which hides itself within 1.5 seconds; a
        // further scroll shows nothing at all.
        scrollDown(list);
        assertTrue(prompt.isShowing());
        assertEquals("没有更多数据...", shadowOf(prompt).getMessage().toString());
        idle(1500);
        assertFalse(prompt.isShowing());
        scrollDown(list);
        assertFalse(prompt.isShowing());

        // The last row, index 25, must open the detail screen with the article URL and title from
        // page 3.
        list.findViewHolderForAdapterPosition(25).itemView.findViewById(R.id.index_hot_container).performClick();
        Intent detail = nextStarted(main);
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(SITE + "1026", detail.getStringExtra("target"));
        assertEquals("新加坡站点动态（2）", detail.getStringExtra("title"));

        // page 2 asked for at the asset rows' end while page 1 is on its way: page 1 replaces them, page 2 follows
        Dispatcher calls = OkHttpUtils.getClient().dispatcher();
        calls.setMaxRequests(1);   // one request at a time, in order; the first held by a port that never answers
        // A bound socket that never answers keeps the single request slot busy, so the fragment's
        // page 1 request queues behind it.
        ServerSocket mute = new ServerSocket(0);
        fragmentthree three;
        try {
            OkHttpUtils.getClient().newCall(new Request.Builder().url("http://127.0.0.1:" + mute.getLocalPort()).build()).enqueue(new Callback() {
                public void onFailure(Call call, IOException e) { }
                public void onResponse(Call call, Response response) { }
            });
            three = fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), fragmentthree.class);
            RecyclerView early = recycler(three, R.id.information_recycler);
            // While page 1 waits, the fragment shows the 3 asset rows, and scrolling to their end
            // asks for page 2.
            assertEquals(3, early.getAdapter().getItemCount());
            scrollDown(early);
            // Closing the socket fails the blocked call and frees the slot, so page 1 and then
            // page 2 go through in order, giving 20 rows.
            mute.close();
            waitForReplies();
            assertEquals(20, early.getAdapter().getItemCount());
        } finally {
            // Restoring the dispatcher limit in finally keeps a failure here from stalling later
            // tests; closing an already closed socket has no effect.
            mute.close();
            calls.setMaxRequests(64);
        }
        // the view built again keeps those pages and asks for none again
        three.getParentFragmentManager().beginTransaction().detach(three).commitNow();
        three.getParentFragmentManager().beginTransaction().attach(three).commitNow();
        waitForReplies();
        assertEquals(20, recycler(three, R.id.information_recycler).getAdapter().getItemCount());
    }

    @Test
    public void articleDetailFromCarouselLoadsCleanedContent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView carousel = recycler(fragment(main, fragmentOne.class), R.id.information_recycler);
        waitFor(() -> "Lazada大促报名开启（1）".equals(title(carousel, 0)));
        carousel.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.index_hot_container).performClick();
        ArticleDetailActivity detail = open(main, nextStarted(main));
        View loader = detail.findViewById(R.id.my_loading);
        WebView editor = detail.findViewById(R.id.rich_Editor);
        ShadowWebView web = shadowOf(editor);
        assertEquals("Lazada大促报名开启（1）", ((TextView) detail.findViewById(R.id.txt_show_title)).getText().toString());
        waitFor(() -> loader.getVisibility() == View.GONE);
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>Lazada大促报名开启（1）</h1>") && html.contains("本文整理了时间安排与参与条件"));
        // Lazy images take their data-src, rewritten onto the server's base URL.
        assertTrue(html, html.contains("src=\"" + server.baseUrl() + "/files/cover1.png\""));
        assertTrue(html, html.contains("src=\"" + server.baseUrl() + "/files/avatar.png\""));   // an image without data-src
        assertFalse(html, html.contains("查看更多") || html.contains("打开APP阅读") || html.contains("cifnews-layout"));
        // This matches the script RichEditor.setInputEnabled(false) emits, so the detail view is
        // read-only.
        assertTrue(web.getLastEvaluatedJavascript().contains("contentEditable = false"));

        Intent unknown = new Intent(main, ArticleDetailActivity.class).putExtra("title", "x").putExtra("id", "9999").putExtra("target", SITE + "9999");
        ArticleDetailActivity failed = open(main, unknown);
        waitFor(() -> failed.findViewById(R.id.my_loading).getVisibility() == View.GONE);
        // An unknown id must leave the editor with nothing loaded.
        assertNull(shadowOf((WebView) failed.findViewById(R.id.rich_Editor)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void articlePageOnFixedHostAndWithoutBlock() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "3": the article path on the fixed mobile host
        String html = loaded(open(main, page("https://www.cifnews.com/a/article/1003", "3")));
        assertTrue(html, html.contains("<h1>Lazada新卖家扶持计划（1）</h1>") && html.contains("src=\"" + server.baseUrl() + "/files/avatar.png\""));
        // a reply without the article block (the stand-in's JSON)
        WebViewUrlActivity none = open(main, page("https://www.cifnews.com/api/none", "1"));
        waitFor(() -> none.findViewById(R.id.linDataError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.richEditor).getVisibility());
    }

    @Test
    public void graphicArticleShowsContentAndOpensPhotoBrowser() {
        String target = "{\"title\":\"图文标题\",\"content\":\"<p>正文</p><img width=\\\"640\\\" height=\\\"480\\\" src=\\\"a.png\\\"><img src=\\\"b.png\\\">\"}";
        GraphicWebViewActivity graphic = Robolectric.buildActivity(GraphicWebViewActivity.class,
                new Intent().putExtra("id", "7").putExtra("target", target)).setup().get();
        assertEquals("图文标题", ((TextView) graphic.findViewById(R.id.news_title)).getText().toString());
        assertEquals("图文标题", ((TextView) graphic.findViewById(R.id.web_view_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) graphic.findViewById(R.id.web_common_view));
        // Every img gets width 100% and height auto. The old size attributes are removed but their
        // surrounding spaces stay, which is why three spaces precede src in the first tag.
        assertEquals("<p>正文</p><img width=\"100%\" height=\"auto\"   src=\"a.png\"><img width=\"100%\" height=\"auto\" src=\"b.png\">",
                web.getLastLoadDataWithBaseURL().data);

        ((MyJavaScripteInterface) web.getJavascriptInterface("imagelistener")).openImage("b.png", new String[]{"a.png", "b.png"});
        Intent photos = nextStarted(graphic);
        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class, photos).setup().get();
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.photo_index)).getText().toString());
        ((MyJavaScripteInterface) web.getJavascriptInterface("imagelistener")).openImage("a.png");   // the one-image opener
        assertEquals("a.png", nextStarted(graphic).getStringExtra("curImageUrl"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void columnsTabNestedListsOpenArticlePages() throws Exception {
        SPUtils.getInstance().put("app.ad.switch", "0");   // the server's value, as the launch stores it
        withData(() -> {   // a reply without columns leaves the tab empty
            RecyclerView none = recycler(fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), RealTimeFragment.class), R.id.realTimeView);
            waitForReplies();
            assertEquals(0, none.getAdapter().getItemCount());
        }, "columns.json", "{\n \"columns\"", "{\n \"none\"");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView columns = recycler(fragment(main, RealTimeFragment.class), R.id.realTimeView);
        // Three columns come back, each a row with its own nested lists.
        waitFor(() -> columns.getAdapter().getItemCount() == 3);
        idle(100);
        List<String> shown = texts(columns);
        assertTrue(shown.toString(), shown.containsAll(asList("Lazada入驻", "Lazada入驻-热门", "Lazada平台简介", "Lazada入驻-最新",
                "平台政策", "平台政策-最新", "物流仓储", "物流仓储-热门", "物流仓储 · 东南亚消费趋势（2）")));
        // These group names exist in the shop-guide tree but must not appear as columns here.
        assertFalse(shown.contains("推荐") || shown.contains("营销工具") || shown.contains("更多"));

        // Column row 0 holds a list of sub-columns, and its first sub-column holds the article
        // list.
        RecyclerView sub = columns.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.realView);
        RecyclerView hot = sub.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.specialView);
        click(hot, 0);
        Intent lazada = nextStarted(main);
        // The first hot entry is a column link, opened in mode "2" with the column URL.
        assertEquals("2", lazada.getStringExtra("isEmpty"));
        assertEquals("https://www.cifnews.com/lazada", lazada.getStringExtra("appUrl"));
        click(hot, 1);
        Intent article = nextStarted(main);
        assertEquals(WebViewUrlActivity.class.getName(), article.getComponent().getClassName());
        // The second entry is an article, opened in mode "1" with its id.
        assertEquals("1006", article.getStringExtra("ID"));
        assertEquals("1", article.getStringExtra("isEmpty"));
        View first = sub.findViewHolderForAdapterPosition(0).itemView, second = sub.findViewHolderForAdapterPosition(1).itemView;
        first.findViewById(R.id.linDataItem).performClick();   // each column row closes on its own tap
        second.findViewById(R.id.linDataItem).performClick();
        // After both taps, the second row's section is collapsed.
        assertEquals(View.GONE, second.findViewById(R.id.revLayout).getVisibility());
        columns.getAdapter().notifyDataSetChanged();   // rows bound again keep one scroll listener each
        idle(100);
        RecyclerView rebound = columns.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.realView);
        // Reading RecyclerView's private listener list shows that rebinding did not add a second
        // scroll listener.
        assertEquals(1, ReflectionHelpers.<List<?>>getField(rebound, "mScrollListeners").size());

        // "1": the URL as given, the aux-wrap content cleaned; JavaScript on for the image-tap bridge
        WebViewUrlActivity page = open(main, article);
        String html = loaded(page);
        // Mode "1" content starts at the article heading and has the promotional links removed.
        assertTrue(html, html.startsWith("<h1>Lazada跨境仓储服务（1）</h1>") && !html.contains("查看更多") && !html.contains("打开APP阅读"));
        // Images point at the test server and are capped to the view width by an inline style.
        assertTrue(html, html.contains("src=\"" + server.baseUrl() + "/files/") && html.contains("style=\"max-width:100%;height:auto\""));
        WebView web = page.findViewById(R.id.richEditor);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(web).getJavascriptInterface("imagelistener") instanceof MyJavaScripteInterface);
        assertEquals(View.GONE, page.findViewById(R.id.linDataError).getVisibility());
        // "2": the m host, the whole cifnews-layout block, anchors and 雨果 replaced
        html = loaded(open(main, lazada));
        // Mode "2" keeps the whole layout block and adds the app's own note, while every anchor
        // and the replaced word are gone.
        assertTrue(html, html.startsWith("<div class=\"cifnews-layout\">") && html.contains("本页由我的跨境整理"));
        assertFalse(html, html.contains("<a") || html.contains("雨果"));
    }

    @Test
    public void shopGuideTreeExpandsCollapsesAndOpensLeaf() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment(main, fragmentOne.class).getView().findViewById(R.id.kaidian).performClick();
        LiuchengActivity guide = open(main, nextStarted(main));
        RecyclerView tree = guide.findViewById(R.id.liucheng_recycler);
        // Six top-level groups appear before anything is expanded.
        waitFor(() -> tree.getAdapter().getItemCount() == 6);
        idle(100);
        List<String> groups = asList("推荐", "Lazada入驻", "平台政策", "物流仓储", "营销工具", "更多");
        assertEquals(groups, texts(tree));
        click(tree, 1);
        // Expanding row 1 inserts its two sub-groups directly below it, which pushes the next
        // group to position 4.
        assertEquals(asList("推荐", "Lazada入驻", "Lazada入驻-热门", "Lazada入驻-最新", "平台政策"), texts(tree).subList(0, 5));
        click(tree, 2);
        // Expanding the first sub-group adds 3 rows, taking 8 rows to 11.
        assertEquals(11, tree.getAdapter().getItemCount());
        assertEquals(asList("Lazada入驻-热门", "Lazada平台简介", "点击查看详情", "Lazada入驻 · Lazada跨境仓储服务（1）"), texts(tree).subList(2, 6));
        // Position 4 is the detail row under the expanded item; it opens article 1006 with its
        // full URL.
        click(tree, 4);
        Intent article = nextStarted(main);
        assertEquals(WebViewUrlActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1006", article.getStringExtra("ID"));
        assertEquals("https://www.cifnews.com/article/1006", article.getStringExtra("appUrl"));
        // Collapsing the top group also removes its expanded sub-group rows, restoring the six
        // groups.
        click(tree, 1);
        assertEquals(groups, texts(tree));
    }

    // ---- helpers ----

    private static void click(RecyclerView list, int position) {
        // Each click is followed by a short idle so the resulting layout and started intents
        // settle.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    /**
     * Builds a WebViewUrlActivity intent whose mode picks how the page is fetched and cleaned, as
     * exercised above for "1", "2" and "3".
     */
    private static Intent page(String url, String mode) {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewUrlActivity.class)
                .putExtra("appUrl", url).putExtra("title", "t").putExtra("isEmpty", mode);
    }

    private static String loaded(Activity page) {
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.richEditor));
        // Polls until the activity has loaded HTML into its editor, then returns that HTML.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL().data;
    }

    /** Opens a gated screen: logged out, the gate sends the user to the sign-in stand-in first. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(MainActivity main, Intent intent) throws Exception {
        // The target class is read from the intent itself, so any screen intent can be opened.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, intent).setup().get();
        // A screen that finishes at once was stopped by the login gate. The pending sign-in intent
        // from MainActivity is completed, then the screen is built again and must stay open.
        if (a.isFinishing()) {
            signIn(main, shadowOf(main).getNextStartedActivityForResult().intent, "13900000008");
            a = Robolectric.buildActivity(c, intent).setup().get();
            assertFalse(a.isFinishing());
        }
        return a;
    }

    private static <F extends Fragment> F fragment(MainActivity main, Class<F> c) {
        // Returns the first fragment of that class in MainActivity's fragment manager, and fails
        // the test if none is shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        throw new AssertionError(c + " not shown");
    }

    private static RecyclerView recycler(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        // A row that is not laid out yields null rather than throwing, so waitFor can keep
        // polling.
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.tv_article_title)).getText().toString();
    }

    /** A fling-like scroll towards the end, as the user's swipe, run to its end. */
    private static void scrollDown(RecyclerView list) {
        // The large distance reaches the list end from any position, and idle(1000) lets the
        // scroll finish and any page request start.
        list.smoothScrollBy(0, 100000);
        idle(1000);
    }
}
