/*
 * Drives the lottery wheel, the prize address dialog and the prize list against the fake server,
 * opening the wheel from the check-in screen. setUp stores the child id so the screens act for the
 * signed-in child. wheelFromCheckin waits for check-in data, taps the lottery entry and waits for
 * the wheel's prizes. The tests set the child's coupon count directly on the server state and
 * compare the screens with the server's winners list.
 */
package com.zensaren.foster.ui.activity.children;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.zensaren.foster.R;
import com.zensaren.foster.SignedInTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.LotteryAddBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.LotteryModel;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.ui.fragment.dialog.WinningDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Spin the wheel (from check-in), delivery address for a physical prize, prize history; no chances. */
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest extends SignedInTest {
    @Before
    public void setUp() {
        PersistentData.saveChildId(child.id);
    }

    /** Check-in screen → 幸运大转盘: the wheel with the chances check-in shows, once its prizes arrived. */
    private LotteryActivity wheelFromCheckin() throws Exception {
        CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        // Waits for check-in data before tapping, then builds the wheel from the intent that tap
        // started.
        TestSupport.waitUntil(() -> checkin.checkinBean != null);
        checkin.textLottery.performClick();
        Intent intent = shadowOf(checkin).getNextStartedActivity();
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> lottery.lotteryPrizeBean != null);
        return lottery;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void spinUsesAChanceAndStopsOnTheDrawnPrize() throws Exception {
        child.coupons = 2;
        LotteryActivity lottery = wheelFromCheckin();
        // The label mirrors the 2 coupons set just before the wheel was opened.
        assertEquals("2次\n抽奖机会", text(lottery, R.id.text_lottery_coupon_count));
        assertEquals("5颗星星\n星星直接存入孩子账户\n", TestSupport.shownText(lottery.findViewById(R.id.item_prize01)));

        lottery.findViewById(R.id.img_ok).performClick();
        TestSupport.waitUntil(() -> lottery.lotteryAddBean != null);
        // Seven seconds of looper time let the spin animation finish and the winning dialog
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // the wheel turns and slows down
        DialogFragment won = (DialogFragment) lottery.getSupportFragmentManager().findFragmentByTag("WinningDialog");
        ServerState.Winner winner = server.state().winners.get(0);
        assertEquals(winner.prize.get("name").getAsString(), text(won.getView(), R.id.text_title));
        assertEquals("1次\n抽奖机会", text(lottery, R.id.text_lottery_coupon_count));
        assertEquals(1, child.coupons);
        assertEquals(winner.prize.has("star_count") ? winner.prize.get("star_count").getAsInt() : 0, child.starCount);
        // prize_id counts from 1 while sectors count from 0, so prize 3 is sector 2.
        int index = Integer.parseInt(winner.prize.get("prize_id").getAsString()) - 1;
        float stop = lottery.layoutTurntable.getRotation() % 360;
        // Each sector spans 45°, and the wheel must stop near its middle: for sector 2 the target
        // is (360 - 90 + 22.5) % 360 = 292.5°, so a stop from 272° to 313° passes.
        assertTrue("stops in sector " + index + ": " + stop, Math.abs(stop - (360 - index * 45 + 22.5f) % 360) <= 20.5f);

        lottery.finish();
        // Finishing puts the remaining count, 1, into the result intent.
        assertEquals(1, shadowOf(lottery).getResultIntent().getIntExtra("lottery_coupon_count", -1));
    }

    /** Clicks and lets the main looper run (ButterKnife takes the next click after that). */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the tap lets the clicks be re-enabled, so the next call to this helper is
        // accepted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void physicalPrizeAsksForTheAddressAndSendsItThere() throws Exception {
        child.coupons = 50;
        LotteryAddBean won;
        // Draws directly through the model until a type 2 prize comes up; the 50 coupons leave
        // room for repeated draws.
        do {
            won = LotteryModel.getInstance().lotteryAdd(child.id).toBlocking().first();
        } while (won.data.type != 2);
        LotteryActivity lottery = wheelFromCheckin();
        // The winning dialog is shown by hand with that draw instead of by spinning the wheel.
        WinningDialog.getInstance(won).show(lottery.getSupportFragmentManager(), "WinningDialog");
        shadowOf(Looper.getMainLooper()).idle();
        View winning = lottery.getSupportFragmentManager().findFragmentByTag("WinningDialog").getView();
        TestSupport.waitUntil(() -> text(winning, R.id.text_place).startsWith("备注：超出14天"));

        click(winning, R.id.img_button_01);
        View modify = lottery.getSupportFragmentManager().findFragmentByTag("ModifyAddressDialog").getView();
        // Confirming the empty form stops at the name check.
        click(modify, R.id.img_ok);
        assertTrue(ShadowToast.showedToast("您需要填写名字"));

        type(modify, R.id.ed_name, "张三");
        type(modify, R.id.ed_tel, "13900001111");
        type(modify, R.id.ed_place, "西湖路1号");
        // The city picker needs the stored province and city data, so it is opened only after that
        // data is saved.
        TestSupport.waitUntil(() -> PersistentData.getProAndCity() != null);
        click(modify, R.id.ed_city);
        TestSupport.pick(2, 0);
        click(modify, R.id.img_ok);
        TestSupport.waitUntil(() -> text(winning, R.id.text_place).startsWith("当前奖品即将派送到"));
        // After the prefix, the line joins name, phone, city and street with commas.
        assertEquals("当前奖品即将派送到:张三,13900001111,杭州市,西湖路1号", text(winning, R.id.text_place));
        ServerState.Winner winner = server.state().winners.get(server.state().winners.size() - 1);
        assertEquals("330100", winner.address.cityCode);
        assertEquals("张三", child.parent.address.username);
        // Changing the parent's address afterwards must leave the address already attached to the
        // prize unchanged.
        UserModel.getInstance().userAddAddress("李四", "13700002222", "440000", "440300", "天河路8号").toBlocking().first();
        assertEquals("李四", child.parent.address.username);
        assertEquals("张三", winner.address.username); // the prize stays where it was sent
    }

    @Test
    public void trophyOpensTheChildsPrizesNewestFirst() throws Exception {
        LotteryActivity lottery = wheelFromCheckin();
        lottery.findViewById(R.id.img_trophy).performClick();
        PrizeListActivity empty = Robolectric.buildActivity(PrizeListActivity.class,
                shadowOf(lottery).getNextStartedActivity()).setup().get();
        TestSupport.waitUntil(() -> TestSupport.shownText(empty.recyclerView).equals("没有数据哦~\n"));

        child.coupons = 2;
        LotteryModel.getInstance().lotteryAdd(child.id).toBlocking().first();
        LotteryModel.getInstance().lotteryAdd(child.id).toBlocking().first();
        lottery.findViewById(R.id.img_trophy).performClick();
        PrizeListActivity prizes = Robolectric.buildActivity(PrizeListActivity.class,
                shadowOf(lottery).getNextStartedActivity()).setup().get();
        StringBuilder expected = new StringBuilder();
        // Builds the expected text newest first, winners index 1 then index 0, each as name, label
        // and time.
        for (int i = 1; i >= 0; i--) {
            ServerState.Winner winner = server.state().winners.get(i);
            expected.append(winner.prize.get("name").getAsString()).append("\n炫彩宝箱开出  ").append(winner.createdAt).append("\n");
        }
        TestSupport.waitUntil(() -> TestSupport.shownText(prizes.recyclerView).equals(expected.toString()));
    }

    @Test
    public void noChanceLeftSpinsNothing() throws Exception {
        LotteryActivity lottery = wheelFromCheckin();
        // No coupons have been set yet, so the tap only shows the no-chance toast.
        lottery.findViewById(R.id.img_ok).performClick();
        assertTrue(ShadowToast.showedToast("您没有更多的抽奖机会"));

        // the chance the wheel was opened with was used meanwhile: the server refuses
        child.coupons = 1;
        LotteryActivity stale = wheelFromCheckin();
        // The wheel still shows 1 chance while the server holds 0, so the spin reaches the server
        // and is refused.
        child.coupons = 0;
        ShadowToast.reset();
        stale.findViewById(R.id.img_ok_turntable).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("您没有更多的抽奖机会"));
        assertTrue(server.state().winners.isEmpty());
        // After the refused spin the label still shows 1 chance and no winner has been recorded.
        assertEquals("1次\n抽奖机会", text(stale, R.id.text_lottery_coupon_count));
    }
}
