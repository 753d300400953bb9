/*
 * Tests spending stars on the child's wish and the star ledger, both reached from
 * ChildMainActivity. home() caches the child's profile, starts from WelcomeActivity and builds the
 * home screen it leads to, so every screen reads the cached copy. open() and click() tap, let the
 * main looper run and return dialogs by their class-name tag. The second test makes the cached
 * copy disagree with the server to show that the server's count decides.
 */
package com.zensaren.foster.ui.fragment.dialog;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.zensaren.foster.R;
import com.zensaren.foster.SignedInTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;
import com.zensaren.foster.ui.activity.user.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Exchanging the wish and the child's side of the star ledger: the home screen's wish bottle (exchange) and star (ledger dialog). */
@RunWith(RobolectricTestRunner.class)
public class WishExchangeDialogTest extends SignedInTest {
    /** From the start to the home screen, which holds the child as child/info last gave it (the app's cached copy). */
    private static ChildMainActivity home(ChildBean child) throws Exception {
        // Saved before Welcome starts so the home screen picks up this copy, not a fresh one.
        PersistentData.saveChildInfo(child);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestSupport.waitUntil(welcome::isFinishing);
        // Built from Welcome's own intent, keeping any extras it set.
        return Robolectric.buildActivity(ChildMainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    /** Clicks on the home screen and returns the dialog it showed. */
    private static DialogFragment open(ChildMainActivity home, int id, Class<?> dialog) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dialogs are tagged with their simple class name; null if nothing was shown.
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(dialog.getSimpleName());
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void childExchangesTheWishAndSeesTheSpending() throws Exception {
        server.state().addStars(child, 30, "刷牙", "brush.png");
        // 30 stars against a 20-star wish, so the exchange is affordable.
        TestSupport.addWish(child, "买一本新书", 20);
        ChildMainActivity home = home(TestSupport.childBean(server, child));

        DialogFragment exchange = open(home, R.id.img_wishing_bottle, WishExchangeDialog.class);
        // The dialog shows only the wish's name and price.
        assertEquals(Arrays.asList("买一本新书", "20"), TestSupport.shownTexts(exchange.getView()));
        click(exchange, R.id.img_ok);
        TestSupport.waitUntil(() -> "心愿兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful exchange dismisses the dialog.
        assertFalse(exchange.isAdded());
        DialogFragment medal = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("MedalDialog");
        assertEquals("心愿成真", text(medal.getView(), R.id.text_name)); // the first exchange earns the wish medal
        click(medal, R.id.text_next);

        DialogFragment stars = open(home, R.id.img_star, StarListDialog.class);
        View view = stars.getView();
        // 30 gained minus 20 spent leaves 10.
        TestSupport.waitUntil(() -> "10".equals(text(view, R.id.text_star)));
        assertEquals("历史获得：30", text(view, R.id.text_star_history));
        assertEquals("历史支出：20", text(view, R.id.text_star_pay));
        click(stars, R.id.text_tag02);
        // Ledger entry 1 is the exchange; entry 0 is the 30-star gain.
        assertEquals(Arrays.asList("买一本新书", "·  " + child.ledger.get(1).createdAt, "20"),
                TestSupport.shownTexts(view.findViewById(R.id.recycler_view02)));
        click(stars, R.id.img_close);
        // Closing the ledger leaves the home screen showing the new count.
        assertEquals("10", text(home.getWindow().getDecorView(), R.id.text_star));
    }

    @Test
    public void noWishShortStarsAndAStaleCountAreHandled() throws Exception {
        // With no wish the bottle opens the empty dialog instead.
        DialogFragment empty = open(home(TestSupport.childBean(server, child)), R.id.img_wishing_bottle, WishEmptyDialog.class);
        click(empty, R.id.img_ok);
        assertFalse(empty.isAdded());

        server.state().addStars(child, 60, "刷牙", "brush.png");
        TestSupport.addWish(child, "去游乐园", 50);
        // Captured while the child has 60 stars, enough for the 50-star wish.
        ChildBean before = TestSupport.childBean(server, child);
        server.state().addStars(child, -20, "打人", "hit.png"); // a bad habit's penalty after the app last read the child
        // The home screen still shows 60, so the button is enabled although the server holds 40.
        DialogFragment stale = open(home(before), R.id.img_wishing_bottle, WishExchangeDialog.class);
        click(stale, R.id.img_ok);
        // The server refuses the exchange and the dialog stays open.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("星星不足")); // other screens of the test toast too
        assertTrue(stale.isAdded());
        // 40 is unchanged, so nothing was spent.
        assertEquals(40, child.starCount);

        DialogFragment shortOf = open(home(TestSupport.childBean(server, child)), R.id.img_wishing_bottle, WishExchangeDialog.class);
        // Read fresh, 40 is below 50, so the button is disabled before any tap.
        assertFalse(shortOf.getView().findViewById(R.id.img_ok).isEnabled());
    }
}
