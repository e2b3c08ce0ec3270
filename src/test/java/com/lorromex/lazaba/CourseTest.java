/*
 * Exercises the course screens on the test server's unchanged data, where paying is on and the
 * signed-in user is not VIP. Lists page in, taps past the free rows start NoVipActivity, and
 * opened videos and PDFs add rows to the LitePal liulan table. Most tests call launchToMain, sign
 * in by opening a gated screen, then open that screen again signed in. failPageTwo, viewerText and
 * assertRow serve the tests here; pdfIntent also builds the PDF Intents in CoursePayOffTest.
 */
package com.lorromex.lazaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.artifex.mupdf.viewer.DocumentActivity;
import com.dueeeke.videoplayer.player.VideoView;
import com.lorromex.lazaba.MySql.liulan;
import com.lorromex.lazaba.activity.DetailsActivity;
import com.lorromex.lazaba.activity.KaiDianActivity;
import com.lorromex.lazaba.activity.NoVipActivity;
import com.lorromex.lazaba.activity.SetActivity;
import com.lorromex.lazaba.activity.liulanActivity;
import com.lorromex.lazaba.activity.pdf.PdfActivity;
import com.lorromex.lazaba.activity.pdf.PdfActivity2;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Course screens with paying on (the stand-in's data), for a signed-in user who is not VIP. */
public class CourseTest extends CourseTestBase {

    /**
     * Category 1155 pages in 10 + 10 + 3 = 23 rows. Failed page-two requests leave the list as it
     * was, and one more scroll past the last page shows an info dialog for a while.
     */
    @Test
    public void courseListPagesToTheEndAndGatesTaps() throws Exception {
        MainActivity main = launchToMain();
        Intent in = new Intent().putExtra("title", "新手开店").putExtra("sourceItemId", "1155");
        KaiDianActivity list = openSignedIn(main, KaiDianActivity.class, in);
        RecyclerView rv = list.findViewById(R.id.kaidian_recycler);
        waitFor(() -> rows(rv) == 10);
        // The title extra becomes the header text.
        assertEquals("新手开店", ((TextView) list.findViewById(R.id.txt_show_set_back)).getText().toString());
        assertTrue(texts(rv).contains("新手开店第1讲：视频课"));
        // Both failures happen while only the first page is in, and the next scroll must still
        // load page two.
        failPageTwo(rv);
        scrollToEnd(rv);
        waitFor(() -> rows(rv) == 20);
        scrollToEnd(rv);
        // The third page carries three rows, giving 23 in total.
        waitFor(() -> rows(rv) == 23);
        // With no rows left to load, this scroll shows the info dialog instead of adding rows.
        scrollToEnd(rv);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        assertEquals("没有更多数据...", shadowOf(info).getMessage().toString());
        // After three seconds the dialog is no longer shown, and a new scroll to the end neither
        // brings it back nor adds rows.
        idle(3000);
        rv.scrollToPosition(0);
        idle(100);
        scrollToEnd(rv);
        assertFalse(info.isShowing());
        assertEquals(23, rows(rv));

        // The last row is past the free rows, so a non-VIP tap starts NoVipActivity.
        tap(rv, 22);
        assertEquals(NoVipActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    /**
     * The expanded list is opened directly with expand "1" and a vidoId; its first row plays free
     * and the rows after it are gated.
     */
    @Test
    public void expandedListLetsTheFirstRowPlayAndGatesTheRest() {
        MainActivity main = launchToMain();
        Intent in = new Intent().putExtra("expand", "1").putExtra("vidoId", "1155001");
        KaiDianActivity ext = openSignedIn(main, KaiDianActivity.class, in);
        RecyclerView rv = ext.findViewById(R.id.kaidian_recycler);
        waitFor(() -> rows(rv) == 3);
        assertTrue(texts(rv).containsAll(Arrays.asList("延伸视频课 1", "延伸直播 2", "延伸资料 3")));
        tap(rv, 1);
        assertEquals(NoVipActivity.class.getName(), nextStarted(ext).getComponent().getClassName());
        // Row 0 opens DetailsActivity on the ext row's own media file, the vidoId with "-1"
        // appended.
        tap(rv, 0);
        Intent play = nextStarted(ext);
        assertEquals(DetailsActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/media/1155001-1.mp4", play.getStringExtra("sourceUrl"));
        assertEquals("延伸视频课 1", play.getStringExtra("sourceTitle"));
    }

    /**
     * Each tab is checked for pager position, highlighted background, row count and first title.
     * Page 0 then pages past failures to 12 rows, and when rebuilt it fetches only its first page
     * again.
     */
    @Test
    public void courseTabsSwitchPagesEachListingItsCategory() throws Exception {
        MainActivity main = launchToMain();
        View root = courseTabs(main);
        ViewPager pager = root.findViewById(R.id.two_viewPager);
        int[] tabs = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
        String[] firsts = {"基础课程第1讲：视频课", "进阶课程第1讲：视频课", "直播回放第1讲：直播", "资料下载第1讲：资料"};
        int[] counts = {10, 8, 6, 5};
        // The tabs are visited in the order 1, 3, 2, 0, so each switch comes from a different
        // page.
        for (int t : new int[] {1, 3, 2, 0}) {
            root.findViewById(tabs[t]).performClick();
            idle(500);
            assertEquals(t, pager.getCurrentItem());
            for (int o = 0; o < 4; o++) {
                // Only the selected tab has recommend_more_itme2 as background;
                // getCreatedFromResId reports which drawable a background was built from.
                assertEquals(o == t ? R.drawable.recommend_more_itme2 : R.drawable.recommend_more_itme,
                        shadowOf(root.findViewById(tabs[o]).getBackground()).getCreatedFromResId());
            }
            RecyclerView rv = page(main, t);
            waitFor(() -> rows(rv) == counts[t]);
            assertTrue(texts(rv).contains(firsts[t]));
        }
        RecyclerView rv = page(main, 0);
        failPageTwo(rv);
        scrollToEnd(rv);
        // Category 776 holds 12 rows: a page of 10, then 2.
        waitFor(() -> rows(rv) == 12);
        assertTrue(texts(rv).contains("基础课程第8讲：视频课"));      // on screen, scrolled to: a row with no description
        for (int i = 0; i < rv.getChildCount(); i++) {             // each row's title beside its own cover caption
            View row = rv.getChildAt(i);
            assertEquals(((TextView) row.findViewById(R.id.tv_daces)).getText().toString(),
                    ((TextView) row.findViewById(R.id.tv_active)).getText().toString());
        }
        // Row 11 is past the free rows, so the tap starts NoVipActivity.
        tap(rv, 11);
        assertEquals(NoVipActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        pager.setCurrentItem(3, false);                      // page 0's view goes (no slide: the test draws no frames)
        idle(100);
        root.findViewById(R.id.tv_1).performClick();
        waitForReplies();
        // The rebuilt page starts over at its first page: 10 rows, not the 12 seen before.
        assertEquals(10, rows(page(main, 0)));
    }

    /**
     * DetailsActivity for 1155002 loads the player and the category list from the extras, adds one
     * history row and gates play for a non-VIP user. Without sourceUrl it plays the category's
     * first row.
     */
    @Test
    public void videoDetailsPlayerListGateAndHistory() {
        MainActivity main = launchToMain();
        String base = server.baseUrl();
        Intent in = new Intent().putExtra("sourceUrl", base + "/media/1155002.mp4")
                .putExtra("sourceTitle", "新手开店第2讲：视频课").putExtra("sourceViews", "174").putExtra("sourceItemId", "1155");
        signIn(main, DetailsActivity.class, in);
        // The row count before this open is the baseline, so the check does not depend on rows
        // added earlier.
        int visits = LitePal.findAll(liulan.class).size();
        DetailsActivity details = open(DetailsActivity.class, new Intent(main, DetailsActivity.class).putExtras(in));
        RecyclerView rv = details.findViewById(R.id.recycler_view);
        VideoView player = details.findViewById(R.id.player);
        waitFor(() -> rows(rv) == 20);
        assertTrue(texts(rv).contains("新手开店第1讲：视频课"));
        assertEquals(base + "/media/1155002.mp4", player.getUrl());
        assertEquals("新手开店第2讲：视频课", player.getVideoController().getTitle());
        assertTrue(texts(details.findViewById(R.id.lin_details)).contains("新手开店第2讲：视频课"));
        List<liulan> history = LitePal.findAll(liulan.class);
        assertEquals(visits + 1, history.size());
        // The new row is the one at index visits; its type is "vido" and its count is the
        // sourceViews extra, "174".
        assertRow(history.get(visits), "vido", "新手开店第2讲：视频课", base + "/media/1155002.mp4", "174");

        details.findViewById(R.id.ic_play_btn).performClick();
        // The user is not VIP, so play does not start and NoVipActivity is started instead.
        assertFalse(player.isPlaying());
        assertEquals(NoVipActivity.class.getName(), nextStarted(details).getComponent().getClassName());

        DetailsActivity noUrl = open(DetailsActivity.class, new Intent(main, DetailsActivity.class)
                .putExtra("sourceItemId", "776"));
        // Without a sourceUrl the player URL appears only after the category list arrives, hence
        // the wait for a non-null URL.
        waitFor(() -> ((VideoView) noUrl.findViewById(R.id.player)).getUrl() != null);
        assertEquals(base + "/media/776001.mp4", ((VideoView) noUrl.findViewById(R.id.player)).getUrl());
        assertTrue(texts(noUrl.findViewById(R.id.lin_details)).contains("基础课程第1讲：视频课"));
        DetailsActivity empty = open(DetailsActivity.class, new Intent(main, DetailsActivity.class)
                .putExtra("sourceItemId", "999"));             // a category without rows
        // Category 999 never fills the list, so the test waits for replies instead of a row count
        // before checking for zero rows.
        waitForReplies();
        assertEquals(0, rows(empty.findViewById(R.id.recycler_view)));
    }

    /**
     * With storage permission granted, PdfActivity2 downloads to the external cache as title +
     * ".pdf", starts mupdf's DocumentActivity on that file's URI and adds a "PDF" history row. A
     * file already there is reused, and a not-found or cut-short download leaves no file behind.
     */
    @Test
    public void pdfDownloadsIntoCacheOpensViewerAndSavesHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = server.baseUrl() + "/files/guide2.pdf";
        PdfActivity2 pdf = open(PdfActivity2.class, pdfIntent(url, "进阶课程第3讲：资料"));
        Intent viewer = nextStarted(pdf);
        File file = new File(app.getExternalCacheDir(), "进阶课程第3讲：资料.pdf");
        assertEquals(Uri.fromFile(file), viewer.getData());
        // The info text is the file name plus its byte count; 695 is the size of guide2.pdf as the
        // server sends it.
        assertEquals("进阶课程第3讲：资料.pdf (695 bytes)", viewerText(viewer));
        List<liulan> history = LitePal.findAll(liulan.class);
        // The count "211" comes from pdfIntent's sourceViews extra.
        assertRow(history.get(history.size() - 1), "PDF", "进阶课程第3讲：资料", url, "211");

        Files.write(file.toPath(), "cached".getBytes());      // an existing file is shown as it is
        assertEquals("进阶课程第3讲：资料.pdf (6 bytes)", viewerText(nextStarted(open(PdfActivity2.class, pdfIntent(url, "进阶课程第3讲：资料")))));

        PdfActivity2 missing = open(PdfActivity2.class, pdfIntent(server.baseUrl() + "/files/guide9.pdf", "缺失的资料"));
        waitFor(() -> ShadowToast.shownToastCount() == 1);    // not found: a message, no file, no viewer
        assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(missing).getNextStartedActivity());
        assertFalse(new File(app.getExternalCacheDir(), "缺失的资料.pdf").exists());
        // The body is 8 bytes while 4096 are declared, so the client gets a cut-short body. The
        // answering server replies the same on any path.
        answering("%PDF-1.4", 4096, () -> {                   // a download cut short leaves no file to take as cached
            open(PdfActivity2.class, pdfIntent(System.getProperty("lazaba.server") + "/guide.pdf", "中断的资料"));
            waitFor(() -> ShadowToast.shownToastCount() == 2);
        });
        // After the failed transfer the cache holds no file under that title.
        assertFalse(new File(app.getExternalCacheDir(), "中断的资料.pdf").exists());
    }

    /**
     * Without permission the screen toasts and asks for WRITE_EXTERNAL_STORAGE, then downloads
     * only once the result reports the permission granted.
     */
    @Test
    public void pdfAsksForStoragePermissionAndLoadsOnceGranted() {
        PdfActivity2 pdf = open(PdfActivity2.class, pdfIntent(server.baseUrl() + "/files/guide1.pdf", "资料下载第1讲：资料"));
        assertEquals("该功能需要权限，请在设置中配置授权", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest asked = shadowOf(pdf).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(pdf).getNextStartedActivity();               // the system's permission screen
        // Even after two seconds nothing has been downloaded while the permission is missing.
        idle(2000);
        assertFalse(new File(pdf.getExternalCacheDir(), "资料下载第1讲：资料.pdf").exists());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The callback is called directly with the activity's own request code, after the grant,
        // so the permission is granted when the screen checks it.
        pdf.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("资料下载第1讲：资料.pdf (704 bytes)", viewerText(nextStarted(pdf)));
    }

    /**
     * PdfActivity downloads the full file (715 bytes) before hiding its loading view; for a
     * non-VIP user, share starts NoVipActivity.
     */
    @Test
    public void pdfActivityDownloadsAndGatesSharing() {
        launchToMain();
        PdfActivity pdf = open(PdfActivity.class, pdfIntent(server.baseUrl() + "/files/guide3.pdf", "延伸资料 3"));
        waitFor(() -> pdf.findViewById(R.id.pptvloading).getVisibility() == View.GONE);
        assertEquals(715, new File(pdf.getExternalCacheDir(), "延伸资料 3.pdf").length());
        pdf.findViewById(R.id.fenxiang).performClick();
        assertEquals(NoVipActivity.class.getName(), nextStarted(pdf).getComponent().getClassName());
    }

    /**
     * A PDF is opened, then a video, so SetActivity's history lists the video first. Tapping an
     * entry reopens the right screen with the stored title, URL and count.
     */
    @Test
    public void historyListsVisitsNewestFirstAndReopensThem() {
        MainActivity main = launchToMain();
        signIn(main, KaiDianActivity.class, new Intent().putExtra("sourceItemId", "776"));
        String pdfUrl = server.baseUrl() + "/files/guide1.pdf", videoUrl = server.baseUrl() + "/media/776001.mp4";
        open(PdfActivity2.class, pdfIntent(pdfUrl, "基础课程第4讲：资料"));
        open(DetailsActivity.class, new Intent(main, DetailsActivity.class).putExtra("sourceUrl", videoUrl)
                .putExtra("sourceTitle", "基础课程第1讲：视频课").putExtra("sourceViews", "37").putExtra("sourceItemId", "776"));
        SetActivity set = open(SetActivity.class, new Intent());
        set.findViewById(R.id.set_history).performClick();
        liulanActivity history = open(liulanActivity.class, nextStarted(set));
        ListView list = history.findViewById(R.id.complete_listView);
        idle(100);
        // The history list shows newest first.
        assertEquals(Arrays.asList("基础课程第1讲：视频课", "基础课程第4讲：资料"), texts(list));

        shadowOf(list).performItemClick(0);
        Intent video = nextStarted(history);
        assertEquals(DetailsActivity.class.getName(), video.getComponent().getClassName());
        // The three extras are joined with "|" so that one assert compares them all.
        assertEquals("基础课程第1讲：视频课|" + videoUrl + "|37", video.getStringExtra("sourceTitle") + "|"
                + video.getStringExtra("sourceUrl") + "|" + video.getStringExtra("sourceViews"));
        shadowOf(list).performItemClick(1);
        Intent pdf = nextStarted(history);
        assertEquals(PdfActivity2.class.getName(), pdf.getComponent().getClassName());
        assertEquals("基础课程第4讲：资料|" + pdfUrl + "|211", pdf.getStringExtra("sourceTitle") + "|"
                + pdf.getStringExtra("sourceUrl") + "|" + pdf.getStringExtra("sourceViews"));
    }

    /** Scrolls rv to its end while page 2 fails (server out of reach, then a refused reply), back to the top after each. */
    static void failPageTwo(RecyclerView rv) throws IOException {
        // Each attempt scrolls to the end, waits for the failed reply, then returns to the top, so
        // that the next scroll to the end requests page two again.
        Runnable fail = () -> {
            scrollToEnd(rv);
            waitForReplies();
            rv.scrollToPosition(0);
            idle(100);
        };
        offline(fail);
        answering(BUSY, BUSY.length(), fail);
    }

    /**
     * The sourceViews value "211" becomes the count in the history row.
     */
    static Intent pdfIntent(String url, String title) {
        return new Intent().putExtra("sourceUrl", url).putExtra("sourceTitle", title).putExtra("sourceViews", "211");
    }

    /**
     * Fails unless the Intent targets mupdf's DocumentActivity, then opens that activity to read
     * its info text.
     */
    static String viewerText(Intent viewer) {
        assertEquals(DocumentActivity.class.getName(), viewer.getComponent().getClassName());
        return open(DocumentActivity.class, viewer).getInfoText().toString();
    }

    /**
     * Joining the four fields with "|" makes one failure message show every field that differs.
     */
    static void assertRow(liulan row, String type, String title, String url, String count) {
        assertEquals(type + "|" + title + "|" + url + "|" + count,
                row.getType() + "|" + row.getTitle() + "|" + row.getUrl() + "|" + row.getCishu());
    }
}
