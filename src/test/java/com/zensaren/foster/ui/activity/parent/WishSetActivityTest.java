/*
 * Robolectric tests drive the parent's wish settings screen and the add-wish screen against the
 * test server that SignedInTest provides. Each test seeds stars and wishes on the server state,
 * then opens an activity with the child's id. It asserts on the texts shown, on toasts and on what
 * the server keeps. wishSet waits for the first slot's label: the delete label means wishes
 * loaded, the add label means there were none. Clicks go through click(), which idles the main
 * looper so debounced handlers can fire again. The last test covers the five-wish limit, deleting
 * a wish exchanged elsewhere, and a stopped server.
 */
package com.zensaren.foster.ui.activity.parent;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zensaren.foster.R;
import com.zensaren.foster.SignedInTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.mode.WishModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The parent's wish settings (PM/Child item_02) and adding a wish (its "添加心愿" slot, or PM+). */
@RunWith(RobolectricTestRunner.class)
public class WishSetActivityTest extends SignedInTest {

    /** WishSet as PM/Child item_02 opens it, once the first slot shows the given text. */
    private WishSetActivity wishSet(String firstSlot) throws Exception {
        // The child_id extra selects whose wishes the screen loads from the server.
        Intent intent = new Intent().putExtra("child_id", child.id);
        WishSetActivity set = Robolectric.buildActivity(WishSetActivity.class, intent).setup().get();
        // The list arrives asynchronously, so the screen is returned only once btn_01 carries the
        // expected label; passing the wrong label makes this wait never succeed.
        TestSupport.waitUntil(() -> firstSlot.equals(text(set, R.id.btn_01)));
        return set;
    }

    /** Clicks and runs the main looper (ButterKnife's click debouncing re-enables clicks there). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends only an ACTION_DOWN at (5, 5), with no matching ACTION_UP; the fingerprint images take
     * this lone down event as a press, which is what lets btn_ok go on to save.
     */
    private static void press(Activity activity, int id) {
        long now = SystemClock.uptimeMillis();
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    /**
     * Clicks the positive button of whichever dialog was shown last, so it must follow the click
     * that opened the confirmation dialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void parentSeesTheWishesAndTheExchangeRecord() throws Exception {
        // Thirty stars cover the book's 20, so the exchange below succeeds, while the 50-star wish
        // stays unexchanged.
        server.state().addStars(child, 30, "刷牙", "brush.png");
        TestSupport.addWish(child, "去游乐园", 50);
        String book = TestSupport.addWish(child, "买一本新书", 20);
        // Blocks until the server answers, so the exchange is recorded before the screen loads.
        WishModel.getInstance().wishExchange(child.id, book).toBlocking().first();

        // The exchanged book leaves the slots, so the first slot shows the park wish with its
        // 50-star cost and the second slot falls back to the add label.
        WishSetActivity set = wishSet("删除心愿");
        assertEquals(Arrays.asList("去游乐园", "50 可兑换", "添加心愿"),
                Arrays.asList(text(set, R.id.text01), text(set, R.id.text_star01), text(set, R.id.btn_02)));
        // layout_tag02 switches to the exchange record; each row shows the name, the exchange time
        // the server stored on the wish, and the cost.
        click(set, R.id.layout_tag02);
        assertEquals(Arrays.asList("买一本新书", child.wishes.get(1).exchangedAt, "20"),
                TestSupport.shownTexts(set.findViewById(R.id.recycler_view)));
    }

    @Test
    public void parentDeletesAWish() throws Exception {
        TestSupport.addWish(child, "去游乐园", 50);
        TestSupport.addWish(child, "买一本新书", 20);
        WishSetActivity set = wishSet("删除心愿");
        // With wishes present, btn_01 is the delete action for the first slot and asks for
        // confirmation first.
        click(set, R.id.btn_01);
        confirm();
        // After the delete, the list reloads and the book moves up into the first slot.
        TestSupport.waitUntil(() -> "买一本新书".equals(text(set, R.id.text01)));
        assertEquals("添加心愿", text(set, R.id.btn_02));
        assertEquals(1, child.wishes.size());
    }

    @Test
    public void parentAddsAWishFromASuggestionOnceBothPressedTheirFingerprints() throws Exception {
        // No wishes exist, so btn_01 is the add action and starts WishAddActivity; the recorded
        // intent is used to build that screen.
        WishSetActivity set = wishSet("添加心愿");
        click(set, R.id.btn_01);
        Intent next = shadowOf(set).getNextStartedActivity();
        WishAddActivity add = Robolectric.buildActivity(WishAddActivity.class, next).setup().get();
        RecyclerView suggestions = add.findViewById(R.id.recycler_view);
        // The four suggestions load asynchronously; the second one fills name, cost and proposal
        // text.
        TestSupport.waitUntil(() -> suggestions.getChildCount() == 4);
        suggestions.getChildAt(1).findViewById(R.id.item).performClick();
        assertEquals(Arrays.asList("买一本新书", "20", "和孩子一起挑一本喜欢的书"), Arrays.asList(
                text(add, R.id.ed_name), text(add, R.id.ed_number), text(add, R.id.text_proposal)));

        // Saving before both fingerprints are pressed is refused with a toast, and nothing is
        // sent.
        click(add, R.id.btn_ok);
        assertEquals("需要按压指纹", ShadowToast.getTextOfLatestToast());
        press(add, R.id.img_fingerprint_child);
        press(add, R.id.img_fingerprint_parent);
        click(add, R.id.btn_ok);
        // The add screen finishes only after the server accepts the wish.
        TestSupport.waitUntil(add::isFinishing);
        assertEquals("心愿添加成功", ShadowToast.getTextOfLatestToast());
        // the settings screen hears BROADCAST_WISH_EXCHANGE and fetches the list again
        TestSupport.waitUntil(() -> "20 可兑换".equals(text(set, R.id.text_star01)));
        assertEquals("买一本新书", text(set, R.id.text01));
    }

    @Test
    public void sixthWishAStaleDeleteAndAnUnreachableServerAreReported() throws Exception {
        // Ten stars cover the 10-star first wish, so its later exchange succeeds.
        server.state().addStars(child, 10, "刷牙", "brush.png");
        String first = TestSupport.addWish(child, "多玩半小时", 10);
        // Adds costs 20, 30, 40 and 50, making five wishes in all, which is the limit the next
        // save runs into.
        for (int i = 2; i <= 5; i++) TestSupport.addWish(child, "心愿" + i, 10 * i);
        // PM+ → img_new_wish
        WishAddActivity add = Robolectric.buildActivity(WishAddActivity.class,
                new Intent().putExtra("child_id", child.id)).setup().get();
        ((EditText) add.findViewById(R.id.ed_name)).setText("看一场电影");
        ((EditText) add.findViewById(R.id.ed_number)).setText("30");
        press(add, R.id.img_fingerprint_child);
        press(add, R.id.img_fingerprint_parent);
        click(add, R.id.btn_ok);
        // The server refuses the sixth wish; the toast carries the refusal and the add screen
        // stays open.
        TestSupport.waitUntil(() -> "最多5个心愿".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());

        WishSetActivity set = wishSet("删除心愿");
        WishModel.getInstance().wishExchange(child.id, first).toBlocking().first(); // the child exchanged it meanwhile
        // The settings screen loaded before the exchange, so its first slot still targets the
        // exchanged wish, and the server reports that it no longer exists.
        click(set, R.id.btn_01);
        confirm();
        TestSupport.waitUntil(() -> "心愿不存在".equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped, a fresh screen's record tab shows a failure row in the list
        // instead of records.
        server.stop();
        WishSetActivity offline = Robolectric.buildActivity(WishSetActivity.class,
                new Intent().putExtra("child_id", child.id)).setup().get();
        click(offline, R.id.layout_tag02);
        TestSupport.waitUntil(() -> TestSupport.shownTexts(offline.findViewById(R.id.recycler_view)).contains("加载失败"));
    }
}
