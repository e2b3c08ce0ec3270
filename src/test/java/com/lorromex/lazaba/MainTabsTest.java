/*
 * Checks that MainActivity's bottom bar and pager have five entries with the served ad switch, and
 * four when its config value is replaced by "-1". R.id.duiyi is the entry that disappears. ITEMS,
 * SELECTED and NORMAL are parallel arrays in bar order. The test also reads the server's private
 * records by reflection to wait until this device's id has been stored.
 */
package com.lorromex.lazaba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorromex.lazaba.widget.DeviceUuidFactory;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

/** Main tabs: the bottom bar and the pager follow the ad switch; selecting an item moves the pager. */
public class MainTabsTest extends ServerTestBase {

    private static final int[] ITEMS = {R.id.shouye, R.id.duiyi, R.id.zhuanti, R.id.jiangtang, R.id.me};
    private static final int[] SELECTED = {R.mipmap.tab_icon_home_s, R.mipmap.tab_icon_vs_s,
            R.mipmap.tab_ic_baodian_s, R.mipmap.tab_icon_classroom_s, R.mipmap.tab_icon_me_s};
    private static final int[] NORMAL = {R.mipmap.tab_icon_home_n, R.mipmap.tab_icon_vs_n,
            R.mipmap.tab_ic_baodian_n, R.mipmap.tab_icon_classroom_n, R.mipmap.tab_icon_me_n};

    @Test
    public void tabsFollowTheAdSwitchAndMoveThePager() throws Exception {
        MainActivity main = launchToMain();
        checkTabs(main, true);
        // the stand-in server keeps device/add records to itself: read them where it holds them
        Object backend = read(server, "backend");
        // The devices map is keyed by the device uuid string that DeviceUuidFactory gives.
        Map<?, ?> devices = (Map<?, ?>) read(backend, "devices");
        String device = String.valueOf(DeviceUuidFactory.getInstance(main).getDeviceUuid());
        waitFor(() -> {
            // The map is read under the backend's monitor, the same object MeTabTest locks to hold
            // server replies.
            synchronized (backend) {
                return devices.containsKey(device);
            }
        });

        withData(() -> checkTabs(launchToMain(), false),
                "config.json", "\"app.ad.switch\": [{\"configValue\": \"0\"", "\"app.ad.switch\": [{\"configValue\": \"-1\"");
    }

    /**
     * Reads a private field declared on the owner's own class; inherited fields are not found.
     */
    private static Object read(Object owner, String field) throws Exception {
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void checkTabs(MainActivity main, boolean adOn) {
        BottomNavigationView bar = main.findViewById(R.id.bottom_view);
        ViewPager pager = main.findViewById(R.id.viewPager);
        Menu menu = bar.getMenu();
        assertEquals(adOn ? 5 : 4, menu.size());
        assertEquals(adOn ? 5 : 4, pager.getAdapter().getCount());
        // Only duiyi depends on the switch; the other four items are always present.
        assertEquals(adOn, menu.findItem(R.id.duiyi) != null);
        // Items are picked from last to first, so the first tap moves away from the default first
        // item and every tap changes the selection.
        for (int pick = ITEMS.length - 1; pick >= 0; pick--) {
            if (menu.findItem(ITEMS[pick]) == null) {
                continue;
            }
            main.findViewById(ITEMS[pick]).performClick();
            idle(100);
            // Without duiyi, every later item shows one page lower. For example, pick 2 (zhuanti)
            // must show page 1, while pick 0 stays on page 0.
            assertEquals(adOn || pick == 0 ? pick : pick - 1, pager.getCurrentItem());
            for (int i = 0; i < ITEMS.length; i++) {
                if (menu.findItem(ITEMS[i]) != null) {
                    // Only the picked item may use its selected icon, compared through the
                    // resource its drawable was created from.
                    assertEquals(i == pick ? SELECTED[i] : NORMAL[i],
                            shadowOf(menu.findItem(ITEMS[i]).getIcon()).getCreatedFromResId());
                }
            }
        }
    }
}
