package com.lorromex.lazaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lorromex.lazaba.activity.StarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch: the consent dialog, the switches it fetches, and the way into MainActivity. */
public class LaunchTest extends ServerTestBase {

    @Test
    public void consentThenSwitchesThenMainActivity() {
        StarActivity star = Robolectric.buildActivity(StarActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_close).performClick();
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((CheckBox) dialog.findViewById(R.id.yszc_box)).setChecked(true);
        dialog.findViewById(R.id.tv_close).performClick();
        assertEquals("1", SPUtils.getInstance().getString("ysxy"));
        Intent next = nextStarted(star);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", SPUtils.getInstance().getString("app.ad.switch"));
        assertEquals("0", SPUtils.getInstance().getString("app.pay.switch"));
        waitFor(() -> !SPUtils.getInstance().getString("app.contact.url").isEmpty());
        assertTrue(star.isFinishing());
    }
}
