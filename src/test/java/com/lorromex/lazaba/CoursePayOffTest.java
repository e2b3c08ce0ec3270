/*
 * Runs the course screens against a test server whose config has payType "-1" and whose videos
 * data gives one 运营进阶 row an audio tag instead of video. With paying off, taps never reach
 * NoVipActivity. A row with ext rows opens an expanded KaiDianActivity keyed by vidoId; any other
 * row opens by its kind: DetailsActivity for video or livestream, PdfActivity2 for an article. The
 * static server field from the base class is replaced once, before any test of the class runs, so
 * every test here sees the edited data.
 */
package com.lorromex.lazaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.VideoView;
import com.lorromex.lazaba.activity.DetailsActivity;
import com.lorromex.lazaba.activity.KaiDianActivity;
import com.lorromex.lazaba.activity.pdf.PdfActivity;
import com.lorromex.lazaba.activity.pdf.PdfActivity2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Course screens against a copy of the stand-in data with paying off (app.ad.switch payType "-1"), and one
 * row (1156001) of a kind the app cannot show.
 */
public class CoursePayOffTest extends CourseTestBase {

    /**
     * Runs once for the class, so all four tests share the edited server and its base URL.
     */
    @BeforeClass
    public static void payingOffServer() throws Exception {
        // The inherited server is stopped before the field is pointed at the copy, so only one
        // server answers for the class.
        server.stop();
        // The call rewrites two files: config.json's payType goes from "0" to "-1", and the tags
        // of the first 运营进阶 row go from video to audio, the kind checked later in the 1156 list.
        server = serverOnCopy("config.json", "\"payType\": \"0\"", "\"payType\": \"-1\"",
                "videos.json", "运营进阶第1讲：视频课\", \"tags\": \"video", "运营进阶第1讲：视频课\", \"tags\": \"audio");
        // URLs built later in these tests read lazaba.server, so the property has to follow the
        // new base URL.
        System.setProperty("lazaba.server", server.baseUrl());
    }

    /**
     * Category 1155's list with paying off: rows with ext rows expand, other rows open by kind,
     * and category 1156's audio row only raises a toast.
     */
    @Test
    public void courseListTapsOpenByExtRowsOrByKind() {
        MainActivity main = launchToMain();
        Intent in = new Intent().putExtra("title", "新手开店").putExtra("sourceItemId", "1155");
        KaiDianActivity list = openSignedIn(main, KaiDianActivity.class, in);
        RecyclerView rv = list.findViewById(R.id.kaidian_recycler);
        // The first page of ten rows has to arrive before tapping, because tap looks up a view
        // holder by adapter position.
        waitFor(() -> rows(rv) == 10);
        String base = server.baseUrl();

        tap(rv, 0);                                     // 1155001 has three ext rows
        Intent expand = nextStarted(list);
        assertEquals("1155001", expand.getStringExtra("vidoId"));
        // The expanded list is the same KaiDianActivity started with the captured Intent, so its
        // vidoId extra picks the three ext rows.
        KaiDianActivity ext = open(KaiDianActivity.class, expand);
        RecyclerView extRows = ext.findViewById(R.id.kaidian_recycler);
        waitFor(() -> rows(extRows) == 3);
        // The first row's view is taken now because the tap on row 2 scrolls and lays out the list
        // again. A click on this view afterwards finds no adapter position, which the null check
        // below confirms.
        View first = extRows.getChildAt(0);
        // In CourseTest a row other than the first goes to NoVipActivity; here it opens the
        // article's PDF directly.
        tap(extRows, 2);                                // not the first, free with paying off; an article
        first.performClick();                           // before the layout after that tap: no position, nothing
        Intent doc = nextStarted(ext);
        assertEquals(PdfActivity2.class.getName(), doc.getComponent().getClassName());
        assertEquals(base + "/files/guide3.pdf", doc.getStringExtra("sourceUrl"));
        assertEquals("延伸资料 3", doc.getStringExtra("sourceTitle"));
        assertNull(shadowOf(ext).getNextStartedActivity());

        // Video rows pass the media URL (base URL plus row id) and the category id as
        // sourceItemId, so DetailsActivity can load that category's list.
        tap(rv, 3);                                     // 1155004: a video without ext rows
        Intent video = nextStarted(list);
        assertEquals(DetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(base + "/media/1155004.mp4", video.getStringExtra("sourceUrl"));
        assertEquals("新手开店第4讲：视频课", video.getStringExtra("sourceTitle"));
        assertEquals("1155", video.getStringExtra("sourceItemId"));
        // Article rows get their file from the server data, not from the row id: 1155003 maps to
        // guide1.pdf.
        tap(rv, 2);                                     // 1155003: an article
        Intent article = nextStarted(list);
        assertEquals(PdfActivity2.class.getName(), article.getComponent().getClassName());
        assertEquals(base + "/files/guide1.pdf", article.getStringExtra("sourceUrl"));

        // Category 1156 is opened directly, without a title extra; its row 0 is the one whose tags
        // were changed to audio.
        KaiDianActivity other = open(KaiDianActivity.class, new Intent(main, KaiDianActivity.class).putExtra("sourceItemId", "1156"));
        RecyclerView otherRows = other.findViewById(R.id.kaidian_recycler);
        waitFor(() -> rows(otherRows) == 6);
        tap(otherRows, 0);
        // A kind the app cannot show ends in this toast rather than in a started activity.
        waitFor(() -> "不支持该文件格式".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * DetailsActivity with paying off: play starts without the gate, a row with ext rows expands,
     * a refused ext reply falls back to opening by kind, and a livestream row plays in place.
     */
    @Test
    public void videoDetailsPlaysAndRowTapsGoThroughExtRows() throws Exception {
        MainActivity main = launchToMain();
        String base = server.baseUrl();
        Intent in = new Intent().putExtra("sourceUrl", base + "/media/1155004.mp4")
                .putExtra("sourceTitle", "新手开店第4讲：视频课").putExtra("sourceItemId", "1155");
        DetailsActivity details = openSignedIn(main, DetailsActivity.class, in);
        VideoView player = details.findViewById(R.id.player);
        waitFor(() -> (base + "/media/1155004.mp4").equals(player.getUrl()));   // set once the category list is in
        details.findViewById(R.id.ic_play_btn).performClick();
        // With payType "-1" the play button starts playback; CourseTest shows the same click
        // starting NoVipActivity instead.
        assertTrue(player.isPlaying());

        RecyclerView rv = details.findViewById(R.id.recycler_view);
        waitFor(() -> rows(rv) == 20);
        tap(rv, 1);                                     // 1155002 has ext rows
        Intent expand = nextStarted(details);
        assertEquals(KaiDianActivity.class.getName(), expand.getComponent().getClassName());
        assertEquals("1155002", expand.getStringExtra("vidoId"));
        // Inside the block every request gets BUSY, so the ext-rows lookup for 1155003 is refused
        // and the tap opens the row by its kind. The test server answers again once the block
        // returns.
        answering(BUSY, BUSY.length(), () -> {
            tap(rv, 2);                                 // a refused ext reply: 1155003 opens by its kind
            assertEquals(PdfActivity2.class.getName(), nextStarted(details).getComponent().getClassName());
        });
        // On the test server 1155003 has no ext rows, so the tap still opens it by kind.
        tap(rv, 2);                                     // 1155003: an article
        assertEquals(PdfActivity2.class.getName(), nextStarted(details).getComponent().getClassName());
        tap(rv, 4);                                     // 1155005: a livestream without ext rows plays here
        waitFor(() -> (base + "/media/1155005.mp4").equals(player.getUrl()));
        assertTrue(player.isPlaying());
        // The controller title and the lin_details texts both switch to the tapped row: the
        // livestream replaces the current video inside the same activity.
        assertEquals("新手开店第5讲：直播", player.getVideoController().getTitle());
        assertTrue(texts(details.findViewById(R.id.lin_details)).contains("新手开店第5讲：直播"));
    }

    /**
     * Course tabs inside MainActivity: page 0 (category 776) expands rows, while page 2 (777) and
     * page 3 (778) open rows by kind.
     */
    @Test
    public void courseTabTapsOpenByExtRowsOrByKind() {
        MainActivity main = launchToMain();
        // Only the sign-in is wanted here; the gated KaiDianActivity is not opened again.
        signIn(main, KaiDianActivity.class, new Intent().putExtra("sourceItemId", "776"));
        RecyclerView basics = page(main, 0);
        waitFor(() -> rows(basics) == 10);
        View second = basics.getChildAt(1);
        tap(basics, 0);                                 // 776001 has ext rows
        second.performClick();                          // before the layout after that tap: no position, nothing
        Intent expand = nextStarted(main);
        assertEquals(KaiDianActivity.class.getName(), expand.getComponent().getClassName());
        assertEquals("776001", expand.getStringExtra("vidoId"));
        // Waiting for outstanding replies before the null check ensures that no late start from
        // the stale click is missed.
        waitForReplies();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Tab tv_3 selects pager position 2, and page() finds pages by that position, not by tab
        // number.
        courseTabs(main).findViewById(R.id.tv_3).performClick();
        RecyclerView live = page(main, 2);
        waitFor(() -> rows(live) == 6);
        tap(live, 1);                                   // 777002: a livestream without ext rows
        Intent video = nextStarted(main);
        assertEquals(DetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/media/777002.mp4", video.getStringExtra("sourceUrl"));
        assertEquals("777", video.getStringExtra("sourceItemId"));

        // tv_4 maps to pager position 3 in the same way.
        courseTabs(main).findViewById(R.id.tv_4).performClick();
        RecyclerView docs = page(main, 3);
        waitFor(() -> rows(docs) == 5);
        tap(docs, 0);                                   // 778001: an article
        Intent article = nextStarted(main);
        assertEquals(PdfActivity2.class.getName(), article.getComponent().getClassName());
        assertEquals("资料下载第1讲：资料", article.getStringExtra("sourceTitle"));
    }

    /**
     * PdfActivity's share button, which is gated in CourseTest, here builds a chooser around a
     * send Intent. Its stream is the downloaded file in the external cache, named by the title
     * plus ".pdf".
     */
    @Test
    public void pdfActivitySharesTheFileWhenPayingOff() {
        launchToMain();
        PdfActivity pdf = open(PdfActivity.class, CourseTest.pdfIntent(server.baseUrl() + "/files/guide2.pdf", "进阶课程第8讲：资料"));
        // Sharing is tried only after the loading view is gone, that is, after the download has
        // ended.
        waitFor(() -> pdf.findViewById(R.id.pptvloading).getVisibility() == View.GONE);
        pdf.findViewById(R.id.fenxiang).performClick();
        Intent chooser = nextStarted(pdf);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(pdf.getExternalCacheDir(), "进阶课程第8讲：资料.pdf")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
