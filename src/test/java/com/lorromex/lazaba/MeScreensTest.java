/*
 * Exercises the screens the me tab leads to, mostly after signing in with the helpers imported
 * from MeTabTest. signedInFromMeTab starts a fresh MainActivity, signs in with a phone number
 * whose last four digits become the shown user name, taps a row, and builds the started screen
 * from its intent. Each test signs in with a different phone number. Other screens are built
 * directly from hand-made intents to check web loads, coupon replies, feedback masking, the FAQ's
 * two layouts and the saved QR image. Tests that need served config call launch() before building
 * the screen.
 */
package com.lorromex.lazaba;

import static com.lorromex.lazaba.MeTabTest.latestAlert;
import static com.lorromex.lazaba.MeTabTest.me;
import static com.lorromex.lazaba.MeTabTest.signInFrom;
import static com.lorromex.lazaba.MeTabTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorromex.lazaba.activity.CommentActivity;
import com.lorromex.lazaba.activity.CouponActivity;
import com.lorromex.lazaba.activity.FeedBackActivity;
import com.lorromex.lazaba.activity.FrequentlyActivity;
import com.lorromex.lazaba.activity.SetActivity;
import com.lorromex.lazaba.activity.liulanActivity;
import com.lorromex.lazaba.activity.yiduiyiActivity;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.zsxf.framework.ui.WelfareBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

/** The screens the me tab leads to: settings, coupon, feedback, web pages, FAQ and one-on-one. */
public class MeScreensTest extends ServerTestBase {

    /** Signs in from the me tab and opens the screen behind the row id. */
    private static <T extends android.app.Activity> T signedInFromMeTab(String phone, int row, Class<T> screen) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        me(main).findViewById(R.id.cl_login).performClick();
        signInFrom(main, phone);
        // The name is the prefix plus the last four digits of the 11-digit phone, so 13900000021
        // shows 0021.
        waitFor(() -> text(me(main), R.id.text_userName).equals("用户" + phone.substring(7)));
        me(main).findViewById(row).performClick();
        Intent open = nextStarted(main.get());
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /**
     * Taps id on from and asserts the started intent targets target, returning it so extras can be
     * checked.
     */
    private static Intent started(android.app.Activity from, int id, Class<?> target) {
        from.findViewById(id).performClick();
        Intent i = nextStarted(from);
        assertEquals(target.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void settingsRowsAndLogOut() {
        SetActivity set = signedInFromMeTab("13900000021", R.id.me_shizhe, SetActivity.class);
        started(set, R.id.set_history, liulanActivity.class);
        started(set, R.id.set_coupon, CouponActivity.class);
        // Privacy and protocol both open CommentActivity, differing only in their extras.
        Intent privacy = started(set, R.id.set_privacy, CommentActivity.class);
        assertEquals("app.privacy.url", privacy.getStringExtra("keyword"));
        Intent protocol = started(set, R.id.set_protocol, CommentActivity.class);
        assertEquals("用户协议", protocol.getStringExtra("title"));
        assertEquals("app.protocol.url", protocol.getStringExtra("keyword"));

        set.findViewById(R.id.set_logout).performClick();
        // Logging out clears the login state and closes the settings screen. A new settings screen
        // then hides the logout row.
        assertFalse(ResponseUtils.isLogin());
        assertTrue(set.isFinishing());
        assertEquals(View.GONE, Robolectric.buildActivity(SetActivity.class).setup().get()
                .findViewById(R.id.set_logout).getVisibility());
    }

    @Test
    public void couponEmptyAcceptedOnceThenRefused() throws Exception {
        SetActivity set = signedInFromMeTab("13900000022", R.id.me_shizhe, SetActivity.class);
        CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class,
                started(set, R.id.set_coupon, CouponActivity.class)).setup().get();
        EditText code = coupon.findViewById(R.id.coupon_txt);
        // An empty code is refused with an alert before any request is sent.
        coupon.findViewById(R.id.coupon_btn).performClick();
        assertEquals("请输入兑换码", latestAlert());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The real sleep plus idle gives any late work time to run, and the same dialog must still
        // be the latest afterwards.
        Thread.sleep(300);
        idle(300);
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());

        code.setText("LZB2024A");
        coupon.findViewById(R.id.coupon_btn).performClick();
        waitFor(() -> latestAlert().equals("兑换成功,马上去使用"));
        // The positive button of the success alert opens the welfare screen, carrying the user
        // token and app id as extras.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent welfare = nextStarted(coupon);
        assertEquals(WelfareBaseActivity.class.getName(), welfare.getComponent().getClassName());
        assertEquals("活动", welfare.getStringExtra(WelfareBaseActivity.sourceTitle_val));
        assertEquals(ResponseUtils.getUserToken(), welfare.getStringExtra(WelfareBaseActivity.token_val));
        assertEquals("lazada", welfare.getStringExtra(WelfareBaseActivity.appId_val));
        assertNotNull(welfare.getStringExtra(WelfareBaseActivity.channelNumber_val));

        // The code that just succeeded is refused on a second use.
        coupon.findViewById(R.id.coupon_btn).performClick();
        waitFor(() -> latestAlert().equals("兑换码已被使用"));
        code.setText("NOSUCH01");
        coupon.findViewById(R.id.coupon_btn).performClick();
        waitFor(() -> latestAlert().equals("兑换码无效"));
        // This code is refused as already used even though it was never redeemed in this test.
        code.setText("LZBUSED1");
        coupon.findViewById(R.id.coupon_btn).performClick();
        waitFor(() -> latestAlert().equals("兑换码已被使用"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void feedbackRefusedEmptyThenListedMasked() {
        FeedBackActivity fb = signedInFromMeTab("13900000023", R.id.feedback, FeedBackActivity.class);
        fb.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        ((EditText) fb.findViewById(R.id.feedback_phone)).setText("13912345678");
        ((EditText) fb.findViewById(R.id.feedback_opinion)).setText("希望增加物流课程");
        fb.findViewById(R.id.feedback_submit).performClick();
        View list = fb.findViewById(R.id.feedback_recycler);
        // The phone number is shown with its first three and last two digits kept, so 13912345678
        // becomes 139******78.
        waitFor(() -> texts(list).containsAll(Arrays.asList("139******78", "希望增加物流课程")));
        // After a successful submit, the opinion field is emptied.
        assertEquals("", text(fb.getWindow().getDecorView(), R.id.feedback_opinion));
    }

    @Test
    public void webPageByKeywordOrUrl() {
        CommentActivity byKeyword = Robolectric.buildActivity(CommentActivity.class, new Intent()
                .putExtra("title", "隐私政策").putExtra("keyword", "app.privacy.url")).setup().get();
        assertEquals("隐私政策", text(byKeyword.getWindow().getDecorView(), R.id.web_view_title));
        WebView web = byKeyword.findViewById(R.id.web_common_view);
        // The keyword is resolved to a URL through a request, so the load is polled.
        waitFor(() -> (server.baseUrl() + "/pages/privacy").equals(shadowOf(web).getLastLoadedUrl()));

        String url = server.baseUrl() + "/pages/lottery";
        CommentActivity byUrl = Robolectric.buildActivity(CommentActivity.class, new Intent()
                .putExtra("title", "活动").putExtra("url", url)).setup().get();
        // A url extra is loaded at once, with nothing to wait for.
        assertEquals(url, shadowOf((WebView) byUrl.findViewById(R.id.web_common_view)).getLastLoadedUrl());
    }

    @Test
    public void faqWithAndWithoutUrl() {
        // launch() runs first so the FAQ url is stored before the me tab opens it, which makes the
        // screen show the web view.
        launch();
        FrequentlyActivity online = signedInFromMeTab("13900000024", R.id.problem, FrequentlyActivity.class);
        assertEquals("常见问题", text(online.getWindow().getDecorView(), R.id.frequently_title));
        WebView web = online.findViewById(R.id.frequently_web);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(server.baseUrl() + "/pages/faq", shadowOf(web).getLastLoadedUrl());

        // With frequentlyBoole false, the web view is hidden and the bundled scroll content is
        // shown instead.
        FrequentlyActivity local = Robolectric.buildActivity(FrequentlyActivity.class, new Intent()
                .putExtra("frequentlyBoole", false).putExtra("title", "常见问题")).setup().get();
        assertEquals(View.GONE, local.findViewById(R.id.frequently_web).getVisibility());
        assertEquals(View.VISIBLE, local.findViewById(R.id.frequently_scroll).getVisibility());
    }

    @Test
    public void oneOnOneQrSavedAsPng() throws Exception {
        launch();
        yiduiyiActivity page = Robolectric.buildActivity(yiduiyiActivity.class).setup().get();
        ImageView qr = page.findViewById(R.id.yiduiyi_qrcode);
        // The QR image is read from the ImageView's drawable and decoded with a QR-only reader.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(server.baseUrl() + "/pages/contact", new QRCodeReader().decode(image).getText());
        page.findViewById(R.id.download_text).performClick();
        // The saved picture must be the only file in the app's pictures directory, and the toast
        // names its full path.
        File[] saved = page.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertEquals("已保存到：" + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            in.read(head);
        }
        // The first four bytes are the PNG signature, so the image was written as PNG.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
    }
}
