/*
 * Opens the VIP screen for class 1 as a signed-in child and checks three things: the end-day line,
 * the daily gold claim behind img_icon, and a WeChat renewal through the pay-order dialog. The
 * child's VIP fields are set on the server state before open(), which waits for the describe line,
 * so each screen shows the values its test set. The WXAPIFactory fake reports a payment only after
 * setAnswerPaid(true), and tearDown clears that flag.
 */
package com.zensaren.foster.ui.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.server.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The VIP screen (CourseHome → text_vip): status, the daily reward, buying or renewing VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest extends ServerTest {
    private ServerState.Child me;
    private VipActivity vip;

    @Before
    public void setUp() {
        me = TestSupport.signInChild(server, "13800138000");
    }

    @After
    public void tearDown() throws Exception {
        WXAPIFactory.setAnswerPaid(false);
    }

    private String describe() {
        return ((TextView) vip.findViewById(R.id.text_describe)).getText().toString();
    }

    private void open() throws Exception {
        // Each call builds a fresh screen and replaces the field, so later finds act on the newest
        // one.
        vip = Robolectric.buildActivity(VipActivity.class, new Intent().putExtra("class_id", "1")).setup().get();
        // The prefix shows even with no end day, as the second test shows, so this waits only for
        // the load.
        TestSupport.waitUntil(() -> describe().startsWith("VIP有效期至"));
    }

    @Test
    public void vipSeesTheEndDayAndClaimsTheDailyGold() throws Exception {
        // An end day five days ahead makes the child a VIP.
        me.vipEndDay = LocalDate.now().plusDays(5).toString();
        open();
        assertEquals("VIP有效期至：" + me.vipEndDay, describe());
        vip.findViewById(R.id.img_icon).performClick();
        TestSupport.waitUntil(() -> "领取成功，获得20金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, me.gold);
        // The claim stores today as the last receive day, the value the once-a-day refusal in the
        // next test is set up with.
        assertEquals(LocalDate.now().toString(), me.vipReceiveDay);
    }

    @Test
    public void rewardOnlyForVipsAndOncePerDay() throws Exception {
        open();
        // With no end day the line has nothing after the colon.
        assertEquals("VIP有效期至：", describe());
        vip.findViewById(R.id.img_icon).performClick();
        assertNull(ShadowDialog.getLatestDialog()); // no claim sent (it would show the wait dialog)

        // An end day of today still lets the claim be sent, since the server answers it with the
        // already-claimed toast.
        me.vipEndDay = LocalDate.now().toString();
        open();
        me.vipReceiveDay = LocalDate.now().toString(); // claimed meanwhile on another phone
        vip.findViewById(R.id.img_icon).performClick();
        TestSupport.waitUntil(() -> "今日已领取".equals(ShadowToast.getTextOfLatestToast()));
        // The refused claim adds no gold.
        assertEquals(0, me.gold);
    }

    @Test
    public void renewingVipByWechatExtendsTheEndDay() throws Exception {
        me.vipEndDay = LocalDate.now().plusDays(10).toString();
        open();
        vip.findViewById(R.id.btn_next).performClick();
        // Idles so the dialog fragment is attached and has a view to search.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) vip.getSupportFragmentManager().findFragmentByTag("PayOrderDialog")).getView();
        // The price arrives after the dialog shows, so its text is polled.
        TestSupport.waitUntil(() -> ((TextView) dialog.findViewById(R.id.text_price)).getText().toString().contains("¥18.00"));
        WXAPIFactory.setAnswerPaid(true);
        dialog.findViewById(R.id.text_pay).performClick();

        // Renewal adds 30 days to the current end day, not to today: 10 + 30 gives 40.
        String end = LocalDate.now().plusDays(40).toString();
        TestSupport.waitUntil(() -> ("VIP有效期至：" + end).equals(describe()));
        // The success screen is started from the application, so it is read from the application's
        // shadow.
        Intent success = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PaySuccessActivity page = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        assertEquals("Vip购买成功", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.text_content)).getText().toString().contains("VIP月卡"));
        // The pay request sent to WeChat carries the app id the app is set up with.
        assertEquals("wxfoster", WXAPIFactory.getLastPayReq().appId);
    }
}
