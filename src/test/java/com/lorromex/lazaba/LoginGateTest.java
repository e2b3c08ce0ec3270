/*
 * Collects the intents that Home's gated entries start and replays each one into a fresh activity
 * while logged out. Each replay must finish at once after asking LoginBaseActivity for a result
 * with request code 1638. After one sign-in through the last of those login intents, replaying the
 * same intents must leave every screen open with no further login request. Home's taps must
 * therefore all happen before the replays, and the started-activity queue is cleared between the
 * two phases.
 */
package com.lorromex.lazaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.lazaba.activity.WebViewUrlActivity;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** App.mustLogin: the gated screens, opened as Home opens them, send a logged-out user to sign in first. */
public class LoginGateTest extends ServerTestBase {

    @Test
    public void gatedScreensAskToSignInThenOpen() throws Exception {
        MainActivity main = launchToMain();
        RecyclerView carousel = main.findViewById(R.id.information_recycler);
        // what the taps rest on: the first videos of the two tapped tiles (1155, 1156), and the carousel laid
        // out with the articles it holds (a tap before its relayout finds no position)
        waitFor(() -> ((TextView) main.findViewById(R.id.jishu_text)).getText().toString().equals("共：23节课")
                && ((TextView) main.findViewById(R.id.jishu_text2)).getText().toString().equals("共：6节课")
                && !carousel.hasPendingAdapterUpdates());
        List<Intent> opened = new ArrayList<>();
        // Each tap is followed by popping its start, which keeps opened in step with the ids.
        for (int id : new int[] {R.id.kaidian, R.id.guide, R.id.xs_relative, R.id.yy_relativie}) {
            main.findViewById(id).performClick();
            opened.add(shadowOf(main).getNextStartedActivity());
        }
        // The first carousel child's container is tapped, so the carousel must already be laid
        // out.
        carousel.getChildAt(0).findViewById(R.id.index_hot_container).performClick();
        opened.add(shadowOf(main).getNextStartedActivity());
        // This gated screen is not reached through a tap here, so its intent is built by hand with
        // the extras Home would give it.
        opened.add(new Intent(main, WebViewUrlActivity.class).putExtra("appUrl", "https://www.cifnews.com/lazada")
                .putExtra("title", "Lazada简介").putExtra("isEmpty", "2"));

        // Clearing leaves the login requests below as the only starts left to pop.
        shadowOf(main).clearNextStartedActivities();
        Intent login = null;
        for (Intent intent : opened) {
            assertTrue(open(intent).isFinishing());
            ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LoginBaseActivity.class.getName(), asked.intent.getComponent().getClassName());
            assertEquals(1638, asked.requestCode);
            // Only the last login intent is kept and passed to signIn.
            login = asked.intent;
        }

        signIn(main, login, "13900000006");

        for (Intent intent : opened) {
            assertFalse(intent.getComponent().getClassName(), open(intent).isFinishing());
            // A null result means the screen opened without asking for a login.
            assertNull(shadowOf(main).getNextStartedActivityForResult());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so each replay builds exactly the screen
        // Home would start.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
