/*
 * Drives CheckinActivity as the signed-in child from SignedInTest; setUp saves that child's id as
 * the current child before each test. Helpers open the screen and wait until its button is usable
 * or already reads as checked in. Others tap the button and wait for its toast, render the seven
 * day markers as a tick string, and replace the server's check-in history with dates counted back
 * from today. The tests read results both from the views and from the server's child record.
 */
package com.zensaren.foster.ui.activity.children;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.SignedInTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.server.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

/** Daily check-in, the medals it earns, and the one-per-day 7-day cycle. */
@RunWith(RobolectricTestRunner.class)
public class CheckinActivityTest extends SignedInTest {
    @Before
    public void setUp() {
        PersistentData.saveChildId(child.id);
    }

    /** Opens the check-in screen and waits for the cycle. */
    private static CheckinActivity open() throws Exception {
        CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        // Both states count as loaded: the button is enabled on an open day, while a day already
        // checked in shows that label instead.
        TestSupport.waitUntil(() -> checkin.textOk.isEnabled() || "今日已签到".contentEquals(checkin.textOk.getText()));
        return checkin;
    }

    /** Taps 签到 and waits for the toast that answers it. */
    private static void checkIn(CheckinActivity checkin, String toast) throws Exception {
        // Clearing earlier toasts keeps showedToast from matching one raised before this tap.
        ShadowToast.reset();
        checkin.textOk.performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast(toast));
    }

    /**
     * Gives one character per day view, ✔ where its img_state is visible and · otherwise; six done
     * days followed by an open one read ✔✔✔✔✔✔·.
     */
    private static String days(CheckinActivity checkin) {
        StringBuilder ticks = new StringBuilder();
        for (int i = 0; i < checkin.layoutDays.getChildCount(); i++) {
            View day = checkin.layoutDays.getChildAt(i);
            ticks.append(day.findViewById(R.id.img_state).getVisibility() == View.VISIBLE ? "✔" : "·");
        }
        return ticks.toString();
    }

    private void checkedInBefore(ServerState.Child who, int... daysAgo) {
        server.state().checkins.put(who.id, new ArrayList<>());
        // Each entry is the ISO date daysAgo before today; the arguments 3, 2 leave yesterday out
        // of the history.
        for (int ago : daysAgo) server.state().checkins.get(who.id).add(LocalDate.now().minusDays(ago).toString());
    }

    @Test
    public void checkInFromHomeGivesDayOnePrizeAndClearsTheRedDot() throws Exception {
        ActivityController<ChildMainActivity> home = TestSupport.home();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.img_sign_hint).getVisibility());
        home.get().findViewById(R.id.img_sign).performClick();
        // Built from the intent the home button started, so the screen gets the same extras as in
        // the app.
        CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        TestSupport.waitUntil(() -> checkin.layoutDays.getChildCount() == 7);
        assertEquals("第1天\n星星×2  抽奖券×1\n", TestSupport.shownText(checkin.layoutDays.getChildAt(0)));
        assertEquals("·······", days(checkin));

        checkIn(checkin, "签到成功，获得2颗星星");
        TestSupport.waitUntil(() -> "今日已签到".contentEquals(checkin.textOk.getText()));
        assertEquals("✔······", days(checkin));
        assertEquals("抽奖券：1 张", checkin.textCoupon.getText().toString());
        assertEquals(2, child.starCount);
        assertEquals(1, child.coupons);
        assertEquals("签到", child.ledger.get(0).name);

        // The hint is read again only after home has gone through pause and resume, as when the
        // user comes back from the check-in screen.
        home.pause().resume();
        assertEquals(View.INVISIBLE, home.get().findViewById(R.id.img_sign_hint).getVisibility());
    }

    @Test
    public void checkInShowsTheMedalsItEarned() throws Exception {
        CheckinActivity checkin = open();
        checkIn(checkin, "签到成功，获得2颗星星");
        DialogFragment medal = (DialogFragment) checkin.getSupportFragmentManager().findFragmentByTag("MedalDialog");
        TextView name = medal.getView().findViewById(R.id.text_name);
        assertEquals("签到之星", name.getText().toString());
        assertEquals(Arrays.asList("medal_grow_checkin.png", "medal_daily_checkin.png"), child.medals);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps count once the spin has begun
        // Tapping the content moves the same dialog fragment on to the second medal.
        medal.getView().findViewById(R.id.layout_content).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
        assertEquals("坚持签到", name.getText().toString());
        medal.getView().findViewById(R.id.text_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Either a released or a hidden dialog counts as closed.
        assertTrue(medal.getDialog() == null || !medal.getDialog().isShowing());
    }

    @Test
    public void oneCheckInADayInASevenDayCycleThatAMissedDayRestarts() throws Exception {
        // Six consecutive earlier days make today the seventh, whose prize here is 10 stars.
        checkedInBefore(child, 6, 5, 4, 3, 2, 1);
        CheckinActivity first = open();
        // Both screens open before any check-in, so the second still offers the button and its tap
        // reaches the server, which answers that today is done; stars staying at 10 show nothing
        // was paid twice.
        CheckinActivity second = open();
        assertEquals("✔✔✔✔✔✔·", days(first));
        checkIn(first, "签到成功，获得10颗星星");
        assertEquals(3, child.coupons);
        checkIn(second, "今日已签到");
        assertEquals(10, child.starCount);

        ServerState.Child other = server.state().addChild(child.parent, "小红", 2, "2016-05-01");
        // The second child checked in three and two days ago but not yesterday, so its cycle shows
        // no ticks and pays the day-one prize again.
        checkedInBefore(other, 3, 2);
        PersistentData.saveChildId(other.id);
        CheckinActivity restarted = open();
        assertEquals("·······", days(restarted));
        checkIn(restarted, "签到成功，获得2颗星星");
    }
}
