/*
 * Runs StarActivity's consent dialog and checks the values it stores through SPUtils and the
 * screen it starts. The first test goes from a close that is refused, to accepted consent, to a
 * second launch that skips the dialog, then to launches with the server unreachable and with
 * partly empty config data. Stored values and the count of shown dialogs carry across launches
 * within a test, so the order of these steps matters. The second test declines and checks that the
 * registered app task is finished.
 */
package com.lorromex.lazaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SPUtils;
import com.lorromex.lazaba.activity.StarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Launch: the consent dialog, the switches it fetches, and the way into MainActivity. */
public class LaunchTest extends ServerTestBase {

    @Test
    public void consentThenSwitchesThenMainActivity() throws Exception {
        StarActivity star = Robolectric.buildActivity(StarActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // With the box unticked, closing only shows a toast and the dialog stays up.
        dialog.findViewById(R.id.tv_close).performClick();
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((CheckBox) dialog.findViewById(R.id.yszc_box)).setChecked(true);
        dialog.findViewById(R.id.tv_close).performClick();
        // "1" is the stored consent that later launches read to skip the dialog.
        assertEquals("1", SPUtils.getInstance().getString("ysxy"));
        Intent next = nextStarted(star);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The ad and pay switches are already stored when the next start is checked, while the
        // contact url arrives later and is polled.
        assertEquals("0", SPUtils.getInstance().getString("app.ad.switch"));
        assertEquals("0", SPUtils.getInstance().getString("app.pay.switch"));
        waitFor(() -> !SPUtils.getInstance().getString("app.contact.url").isEmpty());
        assertTrue(star.isFinishing());

        StarActivity again = Robolectric.buildActivity(StarActivity.class).setup().get();
        // getShownDialogs counts every dialog shown so far, so still 1 means the second launch
        // showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());

        // with the server out of reach every config request fails, and MainActivity is opened once
        offline(() -> {
            StarActivity down = Robolectric.buildActivity(StarActivity.class).setup().get();
            // One MainActivity start is consumed. After every config request has failed and 1000
            // ms have passed, no second start may appear.
            nextStarted(down);
            waitForReplies();
            idle(1000);
            assertNull(shadowOf(down).getNextStartedActivity());
        });
        // a success with no data list for the keys whose remark is kept
        withData(() -> {
            StarActivity empty = Robolectric.buildActivity(StarActivity.class).setup().get();
            nextStarted(empty);
            waitForReplies();
            // A null data list for these keys leaves an empty string stored rather than a value.
            assertEquals("", SPUtils.getInstance().getString("app.frequently.switch"));
            assertEquals("", SPUtils.getInstance().getString("app.pay.preferential"));
        }, "config.json", "\"app.frequently.switch\": [", "\"app.frequently.switch\": null, \"x1\": [",
                "config.json", "\"app.pay.preferential\": [", "\"app.pay.preferential\": null, \"x2\": [");
    }

    @Test
    public void declineStoresZeroAndEndsTheApp() {
        // The task is registered with ActivityManager so that declining has a task to finish and
        // remove.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setAppTasks(List.of(task));
        StarActivity star = Robolectric.buildActivity(StarActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_finish).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("0", SPUtils.getInstance().getString("ysxy"));
        // Declining ends the app by finishing and removing the task, and no next screen is started
        // even after idling.
        assertTrue(shadowOf(task).isFinishedAndRemoved());
        idle(1000);
        assertNull(shadowOf(star).getNextStartedActivity());
    }
}
