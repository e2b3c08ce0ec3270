/*
 * Checks three static helpers against the server. QRCodeUtils output is compared pixel by pixel
 * and decoded with ZXing. BiliUtil answers reach a listener, which is used to check per-cid
 * caching and error reporting. AdUtils is checked to call its listener after a toast, both when
 * the server has no ad and when it cannot be reached. decode always builds a 300×300 luminance
 * source, so every pixel array passed to it must come from a 300×300 bitmap.
 */
package com.lorromex.lazaba;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lorromex.lazaba.utils.AdUtils;
import com.lorromex.lazaba.utils.BiliUtil;
import com.lorromex.lazaba.utils.qrcode.QRCodeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The helpers offered to callers (QRCodeUtils, BiliUtil, AdUtils); DateUtils is in HelpersDateTest. */
public class HelpersTest extends ServerTestBase {

    @Test
    public void colorQrCodeDecodesBackWithItsColourAndLogo() throws Exception {
        String url = "https://www.cifnews.com/article/1001";
        int blue = 0xFF1E3A8A;
        Bitmap plain = QRCodeUtils.createColorQrCodeWithLogo(url, 300, blue, null);
        assertEquals(300, plain.getWidth());
        assertEquals(300, plain.getHeight());
        // getPixels with a stride of 300 fills the array row by row, so pixel (x, y) lands at
        // index y * 300 + x.
        int[] px = new int[300 * 300];
        plain.getPixels(px, 0, 300, 0, 0, 300, 300);
        assertEquals(url, decode(px));
        int codePixels = 0;
        for (int p : px) {
            // Every pixel must be either the requested colour or the translucent white background,
            // so any third colour fails. The assertion message is the offending pixel in hex.
            assertTrue(Integer.toHexString(p), p == blue || p == 0x66FFFFFF);
            codePixels += p == blue ? 1 : 0;
        }
        // Requires some module pixels but not all of them, which rules out a blank or fully filled
        // image that would still pass the colour check.
        assertTrue(codePixels > 0 && codePixels < px.length);

        // The logo has the same size as the code, so each background pixel has a logo pixel at the
        // same coordinates to compare against.
        Bitmap logo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // x % 64 adds 0 to 63 to the low byte, so x = 70 gives 0xFFFFE006. Neighbouring
                // columns therefore differ, and a shifted or scaled logo would fail the comparison
                // below.
                logo.setPixel(x, y, 0xFFFFE000 | x % 64);   // light yellows
            }
        }
        Bitmap withLogo = QRCodeUtils.createColorQrCodeWithLogo(url, 300, blue, logo);
        int[] lp = new int[300 * 300];
        withLogo.getPixels(lp, 0, 300, 0, 0, 300, 300);
        for (int i = 0; i < lp.length; i++) {
            // Module pixels must stay exactly blue, and every other pixel must equal the logo
            // pixel at (i % 300, i / 300). For example, index 301 maps to x = 1, y = 1.
            assertEquals(px[i] == blue ? blue : logo.getPixel(i % 300, i / 300), lp[i]);
        }
        // The light logo still leaves enough contrast against the blue modules for the reader to
        // recover the same text.
        assertEquals(url, decode(lp));

        // 3000 byte-mode characters exceed the largest QR symbol's capacity, and the helper
        // answers null instead of throwing.
        char[] tooLong = new char[3000];
        java.util.Arrays.fill(tooLong, 'x');
        assertNull(QRCodeUtils.createColorQrCodeWithLogo(new String(tooLong), 300, blue, null));
    }

    @Test
    public void biliUrlCachedPerCidWithoutRequestAndFailureReported() {
        // Each outcome is appended in arrival order, so the final list checks both the values and
        // their order.
        List<String> got = new ArrayList<>();
        BiliUtil.BiliListener listener = new BiliUtil.BiliListener() {
            @Override
            public void success(String preUrl) {
                got.add(preUrl);
            }

            @Override
            public void error(String message) {
                got.add("error");
            }
        };
        BiliUtil.getUrl("c1", "BV1xx", listener);
        // c1 must be answered and cached before the server is taken away.
        waitFor(() -> got.size() == 1);
        offline(() -> {
            BiliUtil.getUrl("c1", "BV1xx", listener);   // cached: answered with no server reachable
            // c2 has never been fetched, so with no server reachable it can only end in error.
            BiliUtil.getUrl("c2", "BV2xx", listener);
        });
        waitFor(() -> got.size() == 3);
        BiliUtil.getUrl("c3", "", listener);   // the server refuses it with code "1"
        waitFor(() -> got.size() == 4);
        String url = server.baseUrl() + "/media/BV1xx.mp4";
        // The same URL appears twice for c1, and the second answer came while offline, so it came
        // from the cache.
        assertEquals(asList(url, url, "error", "error"), got);
    }

    @Test
    public void platformAdVideoWithoutAdOrOnFailureGoesAheadAfterToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> seen = new ArrayList<>();
        // The listener records the toast count and the latest toast's text at the moment it is
        // called, which shows the toast was already up before the flow went ahead.
        AdUtils.VideoListener listener = () -> seen.add(ShadowToast.shownToastCount() + " "
                + ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText());
        AdUtils.getPlatformAdVideo(activity, activity, "ad", listener);   // the server has no video ad: "66"
        waitFor(() -> seen.size() == 1);
        offline(() -> AdUtils.getPlatformAdVideo(activity, activity, "ad", listener));
        waitFor(() -> seen.size() == 2);
        // The count rises from 1 to 2, so each failure shows exactly one toast, and the text is
        // the same for a refusal and for an unreachable server.
        assertEquals(asList("1 获取广告失败，功能直接使用", "2 获取广告失败，功能直接使用"), seen);
    }

    /**
     * Binarizes the pixels and runs every format ZXing supports, returning the decoded text or
     * throwing if nothing is found.
     */
    private static String decode(int[] pixels) throws Exception {
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)))).getText();
    }
}
