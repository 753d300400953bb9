/*
 * Tests the parent's view of a child's star income and spending, opened with a childBean extra
 * built from the server's child record. The first test earns 5 and 3 stars, then exchanges a
 * 6-star wish, so the totals show 8 earned, 6 spent and a balance of 2. The income list shows
 * entries newest first, and tapping layout_tag02 switches to the spending list. The second test
 * stops the server and expects the load-failed row.
 */
package com.zensaren.foster.ui.activity.parent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.SignedInTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.mode.WishModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Star income and spending, the parent's side: PM/Child item_04 opens the child's star income and spending. */
@RunWith(RobolectricTestRunner.class)
public class StarListActivityTest extends SignedInTest {
    /** StarList as PM/Child item_04 opens it, with the child it shows. */
    private StarListActivity starList() {
        // The screen shows the child passed in this extra, built in the same form the parent area
        // passes it.
        Intent intent = new Intent().putExtra("childBean", TestSupport.childBean(server, child));
        return Robolectric.buildActivity(StarListActivity.class, intent).setup().get();
    }

    @Test
    public void parentSeesTheLedger() throws Exception {
        server.state().addStars(child, 5, "刷牙", "brush.png");
        server.state().addStars(child, 3, "阅读", "read.png");
        String book = TestSupport.addWish(child, "买一本新书", 6);
        // The exchange spends 6 of the 8 stars and becomes the third ledger entry, index 2.
        WishModel.getInstance().wishExchange(child.id, book).toBlocking().first();

        StarListActivity list = starList();
        TextView history = list.findViewById(R.id.text_star_history);
        // History text appears only after the reply, so the remaining checks wait on it.
        TestSupport.waitUntil(() -> "历史获得：8".equals(history.getText().toString()));
        assertEquals("2", ((TextView) list.findViewById(R.id.text_star)).getText().toString());
        assertEquals("历史支出：6", ((TextView) list.findViewById(R.id.text_star_pay)).getText().toString());
        // Each income row shows a name, its creation time and its amount, with the newer 阅读 entry
        // before 刷牙.
        assertEquals(Arrays.asList("阅读", child.ledger.get(1).createdAt, "3", "刷牙", child.ledger.get(0).createdAt, "5"),
                TestSupport.shownTexts(list.findViewById(R.id.recycler_view01)));
        list.findViewById(R.id.layout_tag02).performClick();
        // Idling lets the tab switch show and bind the spending list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("买一本新书", child.ledger.get(2).createdAt, "6"),
                TestSupport.shownTexts(list.findViewById(R.id.recycler_view02)));
    }

    @Test
    public void unreachableServerShowsTheErrorState() throws Exception {
        // Stopping the server before the screen opens makes its first load fail.
        server.stop();
        StarListActivity list = starList();
        TestSupport.waitUntil(() -> TestSupport.shownTexts(list.findViewById(R.id.recycler_view01)).contains("加载失败"));
    }
}
