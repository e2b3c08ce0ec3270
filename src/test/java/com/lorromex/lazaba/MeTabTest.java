/*
 * Tests the me tab and NoVipActivity, and holds static helpers that MeScreensTest imports.
 * signInFrom pops the login intent the opener has just started, stops the opener, signs in, and
 * then restarts and resumes it. This makes the opener come back into view with the new session, as
 * it would on returning from a real login screen. me finds the tab's view among the attached
 * fragments. The tests cover the tab's signed-out and signed-in text and its entries, a profile
 * reply held until the page is destroyed, plan selection with failed and successful payments, and
 * the purchase page's links and web payment path.
 */
package com.lorromex.lazaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.lorromex.lazaba.activity.AutoActivity;
import com.lorromex.lazaba.activity.CommentActivity;
import com.lorromex.lazaba.activity.FeedBackActivity;
import com.lorromex.lazaba.activity.FrequentlyActivity;
import com.lorromex.lazaba.activity.NoVipActivity;
import com.lorromex.lazaba.activity.SetActivity;
import com.lorromex.lazaba.fragment.fragmentFour;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** The me tab (fragmentFour) and the VIP purchase (NoVipActivity) it opens. */
public class MeTabTest extends ServerTestBase {

    /** Signs in with phone on the LoginBaseActivity stand-in that opener started and hands its result back. */
    static void signInFrom(ActivityController<? extends Activity> opener, String phone) {
        // The opener's latest start must be the login screen; that intent is consumed here.
        Intent login = nextStarted(opener.get());
        // The opener is stopped before signing in and restarted after, so its return runs with the
        // new session.
        opener.pause().stop();
        signIn(opener.get(), login, phone);
        opener.restart().resume();
    }

    static View me(ActivityController<MainActivity> main) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof fragmentFour) {
                return f.getView();
            }
        }
        // The test fails if the me tab's fragment is not attached.
        throw new AssertionError("no me tab");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String opened(Activity from, View click) {
        click.performClick();
        // Consumes one start from from and returns only its class name.
        return nextStarted(from).getComponent().getClassName();
    }

    static String latestAlert() {
        // Throws if no alert has been shown, which is why some waits check for null first.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void meTabSignInAndEntries() throws Exception {
        ActivityController<MainActivity> main = launch();
        View me = me(main);
        assertEquals("登录/注册", text(me, R.id.text_userName));
        assertEquals("请点击图像登录注册", text(me, R.id.tips));
        // The contact fields come from config and arrive after launch, so they are polled.
        waitFor(() -> text(me, R.id.mine_qq).equals("800012345")
                && text(me, R.id.mine_us).equals(server.baseUrl() + "/pages/contact"));

        me.findViewById(R.id.cl_login).performClick();
        signInFrom(main, "13900000011");
        waitFor(() -> text(me, R.id.text_userName).equals("用户0011"));
        assertEquals("成为会员享受更多特权", text(me, R.id.tips));
        // Waits for the stored "cube" value the sign-in leads to.
        waitFor(() -> SPUtils.getInstance().getLong("cube") == 3);

        assertEquals(NoVipActivity.class.getName(), opened(main.get(), me.findViewById(R.id.rl_vip)));
        // Both the VIP row and the customer-service row open the purchase screen.
        assertEquals(NoVipActivity.class.getName(), opened(main.get(), me.findViewById(R.id.customerService)));
        assertEquals(SetActivity.class.getName(), opened(main.get(), me.findViewById(R.id.me_shizhe)));
        assertEquals(FeedBackActivity.class.getName(), opened(main.get(), me.findViewById(R.id.feedback)));
        assertEquals(View.VISIBLE, me.findViewById(R.id.problem).getVisibility());
        me.findViewById(R.id.problem).performClick();
        Intent faq = nextStarted(main.get());
        assertEquals(FrequentlyActivity.class.getName(), faq.getComponent().getClassName());
        // The FAQ row passes the config's FAQ url as the url extra.
        assertEquals(server.baseUrl() + "/pages/faq", faq.getStringExtra("url"));

        // the profile asked for on return is answered only after the page is gone (the server is held till then)
        ((TextView) me.findViewById(R.id.text_userName)).setText("");
        // While the backend's monitor is held, the server cannot answer the profile request sent
        // on resume. The reply therefore only lands after the activity has been destroyed, and the
        // name must still be filled in afterwards.
        Field held = StubServer.class.getDeclaredField("backend");
        held.setAccessible(true);
        synchronized (held.get(server)) {
            main.pause().stop().restart().resume();
            main.pause().stop().destroy();
        }
        waitForReplies();
        assertEquals("用户0011", text(me, R.id.text_userName));
    }

    @Test
    public void vipPlansSignInUnpaidThenPaid() {
        ActivityController<MainActivity> main = launch();
        me(main).findViewById(R.id.rl_vip).performClick();
        // Signed out, the purchase screen finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(NoVipActivity.class, nextStarted(main.get())).setup().get().isFinishing());
        signInFrom(main, "13900000012");
        me(main).findViewById(R.id.rl_vip).performClick();
        Intent open = nextStarted(main.get());
        // MainActivity is stopped while the purchase screen is in front and restarted at the end.
        main.pause().stop();
        ActivityController<NoVipActivity> vip = Robolectric.buildActivity(NoVipActivity.class, open).setup();
        NoVipActivity page = vip.get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.vip_tv3).equals("用户0012"));
        RecyclerView plans = page.findViewById(R.id.rechage_rec_view);
        // Three plans are served; the idle lets the list lay out before its texts are read.
        waitFor(() -> plans.getAdapter().getItemCount() == 3);
        idle(100);
        assertTrue(texts(plans).containsAll(List.of("月度会员", "季度会员", "连续包月", "¥19.9")));

        // Selecting plan 2 turns its title white, shows a price of 15 with the renewal text, and
        // hides WeChat pay. drawableRes compares which mipmap each indicator was created from.
        tapPlan(plans, 2);
        TextView title = plans.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rechage_item_title);
        assertEquals(page.getColor(R.color.white), title.getCurrentTextColor());
        assertEquals("15", text(root, R.id.vip_amount_of_money));
        assertTrue(text(root, R.id.renewalDescription).startsWith("体验结束后15元/月"));
        assertEquals(View.GONE, page.findViewById(R.id.wx_zf).getVisibility());
        assertEquals(R.mipmap.select, drawableRes(page, R.id.zfb_xuanzhong));

        // Selecting plan 0 brings back the WeChat option with a price of 19.9. The zfb_zf tap then
        // moves the selected mark to Alipay.
        tapPlan(plans, 0);
        assertEquals("19.9", text(root, R.id.vip_amount_of_money));
        assertEquals(R.mipmap.select, drawableRes(page, R.id.wx_xuanzhong));
        page.findViewById(R.id.zfb_zf).performClick();
        assertEquals(R.mipmap.selected, drawableRes(page, R.id.zfb_xuanzhong));
        assertEquals(R.mipmap.selected_n, drawableRes(page, R.id.wx_xuanzhong));
        page.findViewById(R.id.no_vip_goumai).performClick();
        // Without the agreement box ticked, buying only shows a toast.
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) page.findViewById(R.id.box)).setChecked(true);
        page.findViewById(R.id.no_vip_goumai).performClick();
        // The first payment fails, and the user stays non-VIP.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && latestAlert().equals("支付失败"));
        assertFalse(ResponseUtils.isVipUser());

        // Only the next payment succeeds. The membership then runs one month from today, written
        // in ISO date form in the expected text.
        AlipayUtils.succeedNextPayment();
        page.findViewById(R.id.no_vip_goumai).performClick();
        waitFor(() -> latestAlert().equals("支付成功"));
        String until = "会员有效期至：" + LocalDate.now().plusMonths(1);
        waitFor(ResponseUtils::isVipUser);
        // Pausing and resuming makes the page fetch the user again, which brings in the new
        // expiry.
        vip.pause().resume();                           // the page refreshes the user (getUserInfo) on return
        waitFor(() -> text(root, R.id.vip_tv2).equals(until));
        vip.pause().stop().destroy();
        main.restart().resume();
        // The me tab shows the same expiry once MainActivity resumes.
        waitFor(() -> text(me(main), R.id.tips).equals(until));
    }

    @Test
    public void vipLinksAndWeChatPage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Robolectric.buildActivity(NoVipActivity.class).setup().get().isFinishing());
        signInFrom(main, "13900000013");
        // Before launch() has stored the config, the auto-renewal link opens AutoActivity. After
        // launch(), the same link opens FrequentlyActivity with the renewal url.
        NoVipActivity early = Robolectric.buildActivity(NoVipActivity.class).setup().get();
        assertEquals(AutoActivity.class.getName(), opened(early, early.findViewById(R.id.to_auto)));

        launch();
        NoVipActivity page = Robolectric.buildActivity(NoVipActivity.class).setup().get();
        String base = server.baseUrl() + "/pages/";
        assertPage(page, R.id.to_auto, FrequentlyActivity.class, "自动续订协议", "url", base + "renewal");
        assertPage(page, R.id.tvService, FrequentlyActivity.class, "会员服务协议", "url", base + "vip-service");
        assertPage(page, R.id.ll_zc, CommentActivity.class, "隐私政策", "keyword", "app.privacy.url");
        assertPage(page, R.id.ll_xy, CommentActivity.class, "用户协议", "keyword", "app.protocol.url");

        RecyclerView plans = page.findViewById(R.id.rechage_rec_view);
        waitFor(() -> plans.getAdapter().getItemCount() == 3);
        ((CheckBox) page.findViewById(R.id.box)).setChecked(true);
        // In this state, buying starts the web payment page, whose url carries an outTradeNo
        // query.
        page.findViewById(R.id.no_vip_goumai).performClick();
        Intent pay = nextStarted(page);
        assertEquals(PayWebBaseActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").startsWith(server.baseUrl() + "/pay/h5?outTradeNo="));
        PayWebBaseActivity web = Robolectric.buildActivity(PayWebBaseActivity.class, pay).setup().get();
        // The page's title view is found by its "title" tag.
        assertEquals("正在支付...", ((TextView) web.getWindow().getDecorView().findViewWithTag("title")).getText().toString());
        web.finish();
        ((TextView) page.findViewById(R.id.vip_tv3)).setText("");
        // The web page's result is handed back to the purchase screen, which fetches the user
        // again and refills the name. The payment stays unpaid.
        shadowOf(page).receiveResult(pay, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        waitFor(() -> text(page.getWindow().getDecorView(), R.id.vip_tv3).equals("用户0013"));
        assertFalse(ResponseUtils.isVipUser());
    }

    /**
     * Taps id, consumes the started intent, and checks its target class, its title extra and the
     * extra under key.
     */
    static void assertPage(Activity from, int id, Class<?> target, String title, String key, String value) {
        from.findViewById(id).performClick();
        Intent i = nextStarted(from);
        assertEquals(target.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra("title"));
        assertEquals(value, i.getStringExtra(key));
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so selection icons can be
     * compared by id.
     */
    static int drawableRes(Activity a, int id) {
        return shadowOf(((android.widget.ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void tapPlan(RecyclerView plans, int i) {
        // The holder must already be laid out at position i, otherwise
        // findViewHolderForAdapterPosition returns null. The idle lets the click's updates run.
        plans.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rechage_item_container).performClick();
        idle(100);
    }

}
