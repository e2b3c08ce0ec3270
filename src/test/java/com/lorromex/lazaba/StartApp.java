/*
 * Starts its own StubServer, opens StarActivity against it, and lets the main looper run briefly.
 * It then composes the activity window and any shown dialog into one PNG and prints their visible
 * texts, gathered with ServerTestBase.texts. The server is stopped and the property cleared in
 * finally, even when drawing fails.
 */
package com.lorromex.lazaba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.lorromex.lazaba.activity.StarActivity;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command's runner (stubs/start.sh), not a test: starts the stand-in server, launches StarActivity
 * with the real App pointed at it, draws the screen with its consent dialog to target/screens/start.png and
 * prints the texts shown. Its name keeps it out of surefire's default includes, and it runs only with
 * -Dlazaba.start=true.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without the property, Assume marks the test as skipped rather than failed.
        Assume.assumeTrue("runs only from stubs/start.sh", Boolean.getBoolean("lazaba.start"));
        StubServer server = StubServer.start(0);
        try {
            // The property is set before the activity is built, so the app's startup requests go
            // to this server.
            System.setProperty("lazaba.server", server.baseUrl());
            System.out.println("stand-in server: " + server.baseUrl());
            StarActivity activity = Robolectric.buildActivity(StarActivity.class).setup().get();
            // The screen is captured after 500 ms of looper time, with no waiting for replies as
            // ServerTestBase.waitFor does.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            View screen = activity.getWindow().getDecorView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog has its own window, separate from the activity's decor view, so it is
            // drawn and searched on its own.
            View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            File png = new File("target/screens/start.png");
            draw(screen, dialogView, png);
            System.out.println("screen: " + png.getAbsolutePath());

            // The list is copied because the dialog's texts are added to it.
            List<String> texts = new ArrayList<>(ServerTestBase.texts(screen));
            if (dialogView != null) {
                texts.addAll(ServerTestBase.texts(dialogView));
            }
            System.out.println("texts on the screen" + (dialogView != null ? " and its dialog" : "") + ":");
            for (String t : texts) {
                if (!t.isEmpty()) {
                    System.out.println("  " + t.replace("\n", "\n  "));
                }
            }
        } finally {
            server.stop();
            System.clearProperty("lazaba.server");
        }
    }

    /** The activity window, then (dimmed behind it, as the dialog theme does) the centred dialog window. */
    private static void draw(View screen, View dialog, File png) throws Exception {
        // With the w360dp-h640dp-xhdpi qualifiers (2 px per dp), the decor view is about 720 by
        // 1280 px.
        int w = screen.getWidth(), h = screen.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap starts transparent, so it is filled white first.
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialog != null) {
            // The dialog window may not have been laid out yet. In that case it is measured with
            // the screen size as an upper bound.
            if (dialog.getWidth() == 0 || dialog.getHeight() == 0) {
                dialog.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
            }
            // Alpha 153 of 255 lays a 60% black shade over the activity image before the dialog is
            // drawn.
            canvas.drawColor(Color.argb(153, 0, 0, 0));
            canvas.save();
            // Centring example: a 600 px wide dialog on a 720 px screen is shifted (720 - 600) / 2
            // = 60 px. save and restore keep the shift out of later drawing.
            canvas.translate((w - dialog.getWidth()) / 2f, (h - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
