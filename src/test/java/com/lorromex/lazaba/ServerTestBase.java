/*
 * Gives Robolectric tests a shared base. One StubServer runs for each test class, and its address
 * is kept in the lazaba.server system property. Preferences are cleared before each test, and
 * pending OkHttp calls are drained after it. The helpers drive the app by advancing the main
 * looper until a condition holds, and they walk through launch, consent and sign-in screens. Some
 * helpers point lazaba.server at another address for a while and then restore the shared server's
 * address, so they rely on startServer having run.
 */
package com.lorromex.lazaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lorromex.lazaba.activity.StarActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import okhttp3.Dispatcher;

import stubserver.StubServer;

/**
 * Runs each test against the stand-in server, started in-process on a free port; the app reaches it
 * through the lazaba.server setting. Every test starts logged out, with empty preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        // baseUrl is read after start, so it carries the port the server actually bound.
        System.setProperty("lazaba.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that a later test class never sees the address of a server that is already
        // stopped.
        System.clearProperty("lazaba.server");
    }

    @Before
    public void freshPreferences() {
        // Robolectric makes a new Application for each test, so Utils is initialised again before
        // SPUtils is used.
        Utils.init(RuntimeEnvironment.getApplication());
        // Passing true commits synchronously, so the preferences are empty before the test reads
        // any of them.
        SPUtils.getInstance().clear(true);
    }

    /** Lets this test's requests answer inside it, so no late answer reaches the next test. */
    @After
    public void settle() {
        waitForReplies();
    }

    /** Waits until no request is running or queued, then runs the main looper so that their answers are handled. */
    protected static void waitForReplies() {
        // Only calls made through this client's dispatcher are counted.
        Dispatcher calls = OkHttpUtils.getClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Once the network calls are done, their callbacks are still posted to the main looper,
        // and idling runs them along with short delayed posts.
        idle(300);
    }

    /** Runs the main looper, moving its clock on, for about ms milliseconds of app time. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the app's background requests answer until cond holds (bounded), then checks it. */
    protected static void waitFor(BooleanSupplier cond) {
        // The condition is checked before any idling, so one that already holds costs no time.
        boolean reached = cond.getAsBoolean();
        // Each round moves the app clock 50 ms and also sleeps 10 ms of real time, so background
        // threads can progress. At most 400 rounds means up to 20 s of app time and about 4 s of
        // sleep before the assertion fails.
        for (int i = 0; i < 400 && !reached; i++) {
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, so later sleeps throw at once and the remaining
                // rounds only idle.
                Thread.currentThread().interrupt();
            }
            reached = cond.getAsBoolean();
        }
        assertTrue("condition not reached", reached);
    }

    /** The next activity started by activity, waiting for it. */
    protected static Intent nextStarted(Activity activity) {
        // A one-slot array is used because the lambda can only capture effectively final locals.
        final Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the following
        // start.
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /**
     * The launch flow as a user goes through it (agreeing if asked); once the config it stores is in,
     * builds the MainActivity it opens.
     */
    protected static ActivityController<MainActivity> launch() {
        StarActivity star = Robolectric.buildActivity(StarActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog appears only when consent is asked for. The box is ticked before the close
        // click, in the order a user would follow.
        if (dialog != null && dialog.isShowing()) {
            ((CheckBox) dialog.findViewById(R.id.yszc_box)).setChecked(true);
            dialog.findViewById(R.id.tv_close).performClick();
        }
        Intent next = nextStarted(star);
        // SPUtils.getString returns "" for a missing key, so this waits until all four config
        // values are stored. MainActivity is built only after that, so it finds them present.
        waitFor(() -> !SPUtils.getInstance().getString("app.renewal.agreement").isEmpty()
                && !SPUtils.getInstance().getString("frequently").isEmpty()
                && !SPUtils.getInstance().getString("app.contact.url").isEmpty()
                && !SPUtils.getInstance().getString("app.vip.service.protocol").isEmpty());
        // The intent StarActivity started is passed on, so MainActivity gets its extras.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    protected static MainActivity launchToMain() {
        return launch().get();
    }

    /**
     * Signs in on the sign-in stand-in that login starts (an empty phone is refused first) and hands its
     * result back to opener.
     */
    protected static void signIn(Activity opener, Intent login, String phone) {
        assertEquals(LoginBaseActivity.class.getName(), login.getComponent().getClassName());
        LoginBaseActivity page = Robolectric.buildActivity(LoginBaseActivity.class, login).setup().get();
        View root = page.getWindow().getDecorView();
        // The first click, with an empty phone, must give the refusal toast before the number is
        // entered.
        root.findViewWithTag("login").performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewWithTag("phone")).setText(phone);
        root.findViewWithTag("login").performClick();
        // The page finishes itself once the login reply is handled.
        waitFor(page::isFinishing);
        // receiveResult matches the login intent to the opener's request and calls its
        // onActivityResult with the page's result.
        shadowOf(opener).receiveResult(login, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** A stand-in server on a copy of stubs/data in which each (file, from, to) text is replaced. */
    protected static StubServer serverOnCopy(String... fileFromTo) throws IOException {
        // The path is relative to the working directory of the test run.
        Path src = Paths.get("stubs", "data"), dir = Files.createTempDirectory("stubdata");
        try (Stream<Path> all = Files.walk(src)) {
            // Files.walk lists a directory before its contents, so directories are created before
            // the files are copied into them.
            for (Path f : (Iterable<Path>) all::iterator) {
                // The root is skipped because dir already exists, and copying onto it would throw
                // FileAlreadyExistsException.
                if (!f.equals(src)) Files.copy(f, dir.resolve(src.relativize(f).toString()));
            }
        }
        // Arguments come in triples. For example, ("config.json", "a", "b") replaces every "a" in
        // config.json with "b". A count that is not a multiple of 3 goes out of bounds.
        for (int i = 0; i < fileFromTo.length; i += 3) {
            Path file = dir.resolve(fileFromTo[i]);
            String text = Files.readString(file);
            // The message is the text being searched for, so a failure names the text that was not
            // found.
            assertTrue(fileFromTo[i + 1], text.contains(fileFromTo[i + 1]));
            Files.writeString(file, text.replace(fileFromTo[i + 1], fileFromTo[i + 2]));
        }
        // A second server starts on its own free port while the shared one keeps running.
        return StubServer.start(0, dir);
    }

    /** Runs body against a server on a copy of stubs/data edited as serverOnCopy does. */
    protected static void withData(Runnable body, String... fileFromTo) throws IOException {
        StubServer other = serverOnCopy(fileFromTo);
        try {
            against(other.baseUrl(), body);
        } finally {
            // The server is stopped in finally, so its port is released even when body fails.
            other.stop();
        }
    }

    /** Runs body with the app pointed at a closed port, so its requests fail. */
    protected static void offline(Runnable body) {
        against("http://127.0.0.1:1", body);
    }

    /** Runs body with the app pointed at address, then at the shared stand-in again. */
    static void against(String address, Runnable body) {
        // The property is restored to the shared server rather than to its previous value. A
        // nested against therefore leaves the shared address in place, not the outer one.
        System.setProperty("lazaba.server", address);
        try {
            body.run();
        } finally {
            System.setProperty("lazaba.server", server.baseUrl());
        }
    }

    /** All texts of the visible TextViews under root. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Both GONE and INVISIBLE stop the walk, because a hidden parent hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts come depth first, with a view's own text before its children's. Buttons and
        // EditTexts are TextViews, so their texts are included too.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
