/*
 * Test that gives a child 30 stars and two wishes costing 20 and 50 on the fake server, then opens
 * the wish pool with that child. It exchanges the affordable wish through its confirmation dialog
 * and checks the toast, the new balance and both lists. Wish rows load asynchronously, so each
 * step waits on the recycler's child count before reading texts.
 */
package com.zensaren.foster.ui.activity.children;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.SignedInTest;
import com.zensaren.foster.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The child's wish pool, opened from the home screen's img_wish_pool with the child it holds. */
@RunWith(RobolectricTestRunner.class)
public class WishListActivityTest extends SignedInTest {
    @Test
    public void childExchangesAWishFromThePool() throws Exception {
        // 30 stars afford the 20-star wish ("兑换") but not the 50-star one ("星星不足"); after the
        // exchange 30 − 20 = 10 is the balance asserted below.
        server.state().addStars(child, 30, "刷牙", "brush.png");
        TestSupport.addWish(child, "买一本新书", 20);
        TestSupport.addWish(child, "去游乐园", 50);
        Intent intent = new Intent().putExtra("childBean", TestSupport.childBean(server, child));
        WishListActivity pool = Robolectric.buildActivity(WishListActivity.class, intent).setup().get();
        RecyclerView wishes = pool.findViewById(R.id.recycler_view01);
        TestSupport.waitUntil(() -> wishes.getChildCount() == 2);
        assertEquals(Arrays.asList("买一本新书", "20 可兑换", "兑换", "去游乐园", "50 可兑换", "星星不足"),
                TestSupport.shownTexts(wishes));

        // The exchange button only opens a confirmation dialog; idling shows it, and its positive
        // button sends the exchange.
        wishes.getChildAt(0).findViewById(R.id.text_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The exchanged wish leaves the pool, so one remaining row marks the server reply as
        // handled.
        TestSupport.waitUntil(() -> wishes.getChildCount() == 1);
        assertEquals("心愿兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10", ((TextView) pool.findViewById(R.id.text_star)).getText().toString());
        assertEquals(Arrays.asList("去游乐园", "50 可兑换", "星星不足"), TestSupport.shownTexts(wishes));
        // The second tag lists exchanged wishes; the expected time is read from the server's wish
        // record, so the check does not depend on the clock.
        pool.findViewById(R.id.text_tag02).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("买一本新书", child.wishes.get(0).exchangedAt, "20"),
                TestSupport.shownTexts(pool.findViewById(R.id.recycler_view02)));
    }
}
