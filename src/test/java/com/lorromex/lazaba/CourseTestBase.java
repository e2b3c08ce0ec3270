/*
 * Static helpers for the course tests, built on ServerTestBase and fixed to a 360x640dp xhdpi
 * screen so that list layouts and scroll positions are the same in every run. signIn and
 * openSignedIn log in by setting off a screen's login gate. open builds activities through
 * Robolectric, and page and courseTabs find the course-tab fragments inside MainActivity.
 * answering points the app at a temporary HTTP server for one block of code.
 */
package com.lorromex.lazaba;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.lazaba.fragment.fragmentTwo;
import com.lorromex.lazaba.fragment.fragmentTwoitem;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Course-area helpers (on a common phone screen): the launch flow, signing in through the stand-in, lists. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class CourseTestBase extends ServerTestBase {

    /** Opens a gated screen logged out (it closes, MainActivity opens the sign-in) and signs in there. */
    static void signIn(MainActivity main, Class<? extends Activity> gated, Intent extras) {
        // Logged out, the gated screen finishes during create and MainActivity starts the sign-in
        // screen; the overload taking an Intent completes the sign-in with the given phone number.
        assertTrue(open(gated, new Intent(main, gated).putExtras(extras)).isFinishing());
        signIn(main, nextStarted(main), "13900000007");
    }

    /** Signs in through the gated screen (as signIn does), then opens it with the same extras. */
    static <T extends Activity> T openSignedIn(MainActivity main, Class<T> gated, Intent extras) {
        // The gated screen is opened twice: once logged out to set off the sign-in, then once
        // signed in.
        signIn(main, gated, extras);
        return open(gated, new Intent(main, gated).putExtras(extras));
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist on return.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** Scrolls to the last row and lets the list settle. */
    static void scrollToEnd(RecyclerView rv) {
        rv.smoothScrollToPosition(rows(rv) - 1);
        // The pause gives the smooth scroll time to settle and any page request made near the end
        // time to start.
        idle(2000);
    }

    /** Taps row i (scrolled into view) of the list. */
    static void tap(RecyclerView rv, int i) {
        // A row off screen has no view holder, so the list is scrolled and laid out first;
        // otherwise findViewHolderForAdapterPosition returns null.
        rv.scrollToPosition(i);
        idle(100);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** The course tabs (fragmentTwo) of MainActivity. */
    static View courseTabs(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof fragmentTwo) return f.getView();
        }
        throw new AssertionError("no course tabs");
    }

    /** The list of the course-tab page (fragmentTwoitem, a child of fragmentTwo) at pager position key. */
    static RecyclerView page(MainActivity main, int key) {
        for (Fragment tabs : main.getSupportFragmentManager().getFragments()) {
            if (!(tabs instanceof fragmentTwo)) continue;
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                // Pages are told apart by their "key" argument, which is the pager position.
                if (f instanceof fragmentTwoitem && f.getArguments().getInt("key") == key) {
                    return f.getView().findViewById(R.id.fragment_three_recycle);
                }
            }
        }
        throw new AssertionError("no page " + key);
    }

    /** A backend reply refusing the request. */
    static final String BUSY = "{\"code\": \"1\", \"msg\": \"busy\"}";

    /**
     * Runs body with the app pointed at a server that answers every request with status 200 and reply,
     * declared as length bytes (a longer length cuts the reply short).
     */
    static void answering(String reply, int length, Runnable body) throws IOException {
        // Port 0 lets the system choose a free loopback port, so the server never collides with
        // the test server.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", ex -> {
            // BUSY is ASCII, so its length equals its byte count; a larger length leaves the
            // client waiting for bytes that never come.
            ex.sendResponseHeaders(200, length);
            ex.getResponseBody().write(reply.getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        other.start();
        try {
            against("http://127.0.0.1:" + other.getAddress().getPort(), body);
        } finally {
            // The server is stopped in finally, so it goes away even when an assertion inside the
            // block fails.
            other.stop(0);
        }
    }
}
