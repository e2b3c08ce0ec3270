/*
 * Drives the home fragment inside MainActivity through launches that are offline, served, and
 * served with altered data. The carousel is read by binding every adapter position into a fresh
 * holder, and the four tile counters are read in tile order. Every tap is checked by popping the
 * next started intent with next, so taps and checks must alternate one for one. Reflection on the
 * fragment's handler and runnable checks that the carousel's auto-scroll is posted while the
 * screen lives and removed once it is destroyed.
 */
package com.lorromex.lazaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.lazaba.activity.DetailsActivity;
import com.lorromex.lazaba.activity.KaiDianActivity;
import com.lorromex.lazaba.activity.LiuchengActivity;
import com.lorromex.lazaba.activity.NoVipActivity;
import com.lorromex.lazaba.fragment.fragmentOne;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Home (fragmentOne) after the launch flow: banner, carousel, course tiles and the screens it opens. */
public class HomeTest extends ServerTestBase {

    @Test
    public void homeShowsItsContentAndOpensItsScreens() throws Exception {
        // before the site answers (here: it cannot be reached) the carousel holds the bundled articles
        offline(() -> {
            MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The idle lets the offline launch settle; with no reply, the carousel keeps the
            // bundled articles.
            idle(500);
            assertEquals(Arrays.asList("东南亚电商平台新手开店全流程：从注册到首单", "跨境选品指南：如何找到适合东南亚市场的热销商品",
                    "跨境物流发货详解：头程、仓储与尾程配送"), titles(offline.findViewById(R.id.information_recycler)));
        });

        // waitFor polls both the counters and the carousel together, because the tile replies and
        // the article reply can land in either order.
        MainActivity main = launchToMain();
        List<String> articles = Arrays.asList("Lazada大促报名开启（1）", "Lazada物流新规（1）", "Lazada新卖家扶持计划（1）");
        // the four tiles' replies and the site's, which come in any order
        waitFor(() -> lessons(main).equals(Arrays.asList("共：23节课", "共：6节课", "共：6节课", "共：6节课"))
                && titles(main.findViewById(R.id.information_recycler)).equals(articles));
        ViewGroup banner = main.findViewById(R.id.banner);
        List<ImageView> pages = new ArrayList<>();
        // Only ImageView children count as banner pages; any other child view is skipped.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ImageView) pages.add((ImageView) banner.getChildAt(i));
        }
        assertEquals(3, pages.size());
        // The first page must already have a drawable loaded.
        assertNotNull(pages.get(0).getDrawable());

        main.findViewById(R.id.xs_relative).performClick();
        Intent details = next(main, DetailsActivity.class);
        // The first tile opens its first video. The URL is the server base plus the 1155001 file,
        // and the item id 1155 is that tile's category key.
        assertEquals(server.baseUrl() + "/media/1155001.mp4", details.getStringExtra("sourceUrl"));
        assertEquals("新手开店第1讲：视频课", details.getStringExtra("sourceTitle"));
        assertEquals("1155", details.getStringExtra("sourceItemId"));
        // The other three tiles open the purchase screen instead of a video.
        for (int id : new int[] {R.id.yy_relativie, R.id.sz_relative, R.id.gs_relative}) {
            main.findViewById(id).performClick();
            next(main, NoVipActivity.class);
        }
        int[] buttons = {R.id.guide, R.id.rule_linear, R.id.new_linear, R.id.logistics_linear, R.id.operate_one,
                R.id.operate_two, R.id.operate_three, R.id.operate_four, R.id.operate_five, R.id.operate_six};
        String[] titles = {"操作指南", "平台规则", "店铺上新", "物流发货", "店铺装修", "选品策略", "营销工具", "店铺诊断", "财务对账", "平台政策"};
        // buttons and titles are parallel arrays, and each button also carries item id 765 + i.
        // For example, index 4 (R.id.operate_one) gives the fifth title and "769".
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent kaidian = next(main, KaiDianActivity.class);
            assertEquals(titles[i], kaidian.getStringExtra("title"));
            assertEquals(String.valueOf(765 + i), kaidian.getStringExtra("sourceItemId"));
        }
        main.findViewById(R.id.kaidian).performClick();
        next(main, LiuchengActivity.class);

        View promotion = main.findViewById(R.id.promotion_item);
        // The promotion item only becomes visible once the config reply is applied, so it is
        // polled. Closing it sets GONE, not INVISIBLE.
        waitFor(() -> promotion.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.close_img).performClick();
        assertEquals(View.GONE, promotion.getVisibility());

        // here the four categories also answer with no rows: their tiles count none and open nothing
        withData(() -> {
            // Each triple after the block names a data file, a piece of its text and what that
            // text becomes while the block runs. The videos.json ones turn keys 1155, 1156, 1165
            // and 1166 into empty lists and move their rows under x1 to x4.
            MainActivity off = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitForReplies();   // the config reply among them: the item starts hidden, so no change shows it is in
            assertEquals(View.GONE, off.findViewById(R.id.promotion_item).getVisibility());
            // With no rows, every tile counts zero lessons.
            assertEquals(Collections.nCopies(4, "共：0节课"), lessons(off));
            off.findViewById(R.id.xs_relative).performClick();
            // With no first video, the tile shows the network-error toast rather than starting a
            // screen.
            assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        }, "config.json", "\"app.activity.switch\": [{\"configValue\": \"0\"", "\"app.activity.switch\": [{\"configValue\": \"1\"",
                "videos.json", "\"1155\": [", "\"1155\": [], \"x1\": [", "videos.json", "\"1156\": [", "\"1156\": [], \"x2\": [",
                "videos.json", "\"1165\": [", "\"1165\": [], \"x3\": [", "videos.json", "\"1166\": [", "\"1166\": [], \"x4\": [");

        // the carousel's auto-scroll ends with the home view
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        // get() throws if no fragmentOne is attached, which fails the test.
        Fragment home = shown.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof fragmentOne).findFirst().get();
        // Both fields are private and read by name, so renaming either field in fragmentOne breaks
        // this check.
        Field handler = fragmentOne.class.getDeclaredField("mCyclicRollHandler"), tick = fragmentOne.class.getDeclaredField("cycleRollRunnable");
        handler.setAccessible(true);
        tick.setAccessible(true);
        // setup alone is enough to have the scroll tick posted.
        assertTrue(((Handler) handler.get(home)).hasCallbacks((Runnable) tick.get(home)));
        // Pending replies are let through before teardown, so the check after destroy runs with
        // nothing from the server still in flight.
        waitForReplies();
        shown.pause().stop().destroy();
        // Destroying the activity must remove the posted tick from the handler.
        assertFalse(((Handler) handler.get(home)).hasCallbacks((Runnable) tick.get(home)));
    }

    private static Intent next(MainActivity main, Class<?> screen) {
        // The intent is popped, so each call consumes one start. If nothing was started, it is
        // null and getComponent throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<String> lessons(MainActivity main) {
        List<String> out = new ArrayList<>();
        // The ids are read in tile order, which matches the expected lists above.
        for (int id : new int[] {R.id.jishu_text, R.id.jishu_text2, R.id.jishu_text3, R.id.jishu_text4}) {
            out.add(((TextView) main.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The title each carousel item shows. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView carousel) {
        // The adapter is cast raw so that holders of any type can be created and bound.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = carousel.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder with view type 0 is made for every position, so items are read even
            // when they are not laid out on screen.
            RecyclerView.ViewHolder item = adapter.createViewHolder(carousel, 0);
            adapter.bindViewHolder(item, i);
            out.add(((TextView) item.itemView.findViewById(R.id.tv_article_title)).getText().toString());
        }
        return out;
    }
}
