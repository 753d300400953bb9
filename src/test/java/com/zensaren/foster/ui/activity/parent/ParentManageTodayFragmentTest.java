/*
 * Tests the Today tab, where the parent reviews the habits a child reported that day, approves or
 * refuses each one and confirms the day, then opens one habit's statistics. The child comes from
 * SignedInTest and is saved as current in setUp. today() builds the activity, keeps it in manage
 * so started intents can be read later, and returns the Today fragment's view. The server is
 * seeded with habits, and one is committed through TaskModel before the screen opens. Assertions
 * check the card marks and then the server's star, ledger and counter fields. A second test points
 * the host at an unreachable address to reach the list's error state.
 */
package com.zensaren.foster.ui.activity.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.SignedInTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.TaskModel;
import com.zensaren.foster.ui.activity.task.TaskDataStatisticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The parent reviews and confirms today's habits and opens one habit's statistics. */
@RunWith(RobolectricTestRunner.class)
public class ParentManageTodayFragmentTest extends SignedInTest {
    /**
     * The ISO date string, such as 2024-01-31 in form, passed as the day argument to both fetching
     * and committing.
     */
    private final String today = LocalDate.now().toString();
    /**
     * Set by today(); needed to read the intent the fragment starts when a card is tapped.
     */
    private ParentManageActivity manage;

    @Before
    public void setUp() {
        // The Today fragment loads the day of the stored current child, so the id must be saved
        // before the activity is built.
        PersistentData.saveChildId(child.id);
    }

    /** The parent area (after the password), on its first tab, Today. */
    private View today() {
        manage = Robolectric.buildActivity(ParentManageActivity.class).setup().get();
        return manage.getParentManageTodayFragment().getView();
    }

    /**
     * Gives the RecyclerView's laid-out row at index only when it is a habit card containing
     * item_ok; a missing row or any row without item_ok yields null.
     */
    private static View card(View today, int index) {
        View card = ((RecyclerView) today.findViewById(R.id.recycler_view)).getChildAt(index);
        return card == null || card.findViewById(R.id.item_ok) == null ? null : card;
    }

    @Test
    public void parentApprovesRefusesAndConfirmsTheDayThenOpensAHabitsStatistics() throws Exception {
        // The trailing 0 places each habit's start on today, in contrast with the two-days-ago
        // value used in the summary test.
        server.state().addHabit(child, "101", 0);
        server.state().addHabit(child, "102", 0);
        server.state().addHabit(child, "301", 0);
        // Reads the first item of the first group in the day's list to get the child_task_id that
        // the commit below needs.
        String first = TaskModel.getInstance().taskGetByDay(child.id, today).toBlocking().first()
                .data.list.get(0).list.get(0).child_task_id;
        // Commits that habit as the child would before the parent opens the screen, so card 0
        // starts with the approve mark.
        TaskModel.getInstance().taskCommit(child.id, "1", "1", first, today).toBlocking().first();

        final View page = today();
        // A non-null third card means all three habits have been fetched and laid out.
        TestSupport.waitUntil(() -> card(page, 2) != null);
        assertEquals(View.VISIBLE, card(page, 0).findViewById(R.id.img_ok_confirm).getVisibility());
        // A habit the child did not report starts with the refuse mark.
        assertEquals(View.VISIBLE, card(page, 1).findViewById(R.id.img_refuse_confirm).getVisibility());
        // Tapping item_ok switches card 1 from refused to approved before the day is submitted.
        card(page, 1).findViewById(R.id.item_ok).performClick();
        assertEquals(View.VISIBLE, card(page, 1).findViewById(R.id.img_ok_confirm).getVisibility());
        page.findViewById(R.id.btn_ok).performClick();

        TestSupport.waitUntil(() -> ShadowToast.showedToast("确认成功"));
        // 早睡早起 +2, 自己刷牙 +1, the refused bad habit 看电视超时 −2
        assertEquals(1, child.starCount);
        // The history count takes only gains, 2 + 1 = 3, while the balance above also takes off
        // the 2-star penalty: 3 − 2 = 1.
        assertEquals(3, child.historyStarCount);
        // The penalty is the third ledger entry, after the two gains.
        assertEquals("惩罚：看电视超时", child.ledger.get(2).name);
        assertEquals(2, child.completeHabitCount);
        assertEquals(Integer.valueOf(1), child.counters.get("all_good_done_day"));
        assertEquals(2, TaskModel.getInstance().taskGetLevelList(child.id, "0", "100").toBlocking().first()
                .data.get(0).fruit_type);
        // After confirmation the list reloads with item_ok hidden on each card, so the wait checks
        // the reloaded third card.
        TestSupport.waitUntil(() -> card(page, 2) != null
                && card(page, 2).findViewById(R.id.item_ok).getVisibility() == View.GONE);
        // The confirm button ends INVISIBLE, not GONE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.btn_ok).getVisibility());

        // Tapping a card's item view starts the statistics screen; the intent is then used to
        // build it by hand.
        card(page, 0).findViewById(R.id.item).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(TaskDataStatisticsActivity.class.getName(), next.getComponent().getClassName());
        TaskDataStatisticsActivity statistics = Robolectric.buildActivity(TaskDataStatisticsActivity.class, next)
                .setup().get();
        // layout_main is shown only once the statistics reply has arrived.
        TestSupport.waitUntil(() -> statistics.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE);
        assertEquals("早睡早起", text(statistics.findViewById(R.id.text_name)));
        assertEquals("1", text(statistics.findViewById(R.id.text_continuity)));
        assertEquals("1", text(statistics.findViewById(R.id.text_month)));
        assertEquals("21", text(statistics.findViewById(R.id.text_left)));

        // a day is confirmed once
        assertEquals("今日已确认", TaskModel.getInstance().taskCommit(child.id, "2", "1", "", today)
                .toBlocking().first().errmsg);
    }

    @Test
    public void todayShowsTheErrorStateWhenTheDayCannotBeFetched() throws Exception {
        server.state().addHabit(child, "101", 0);
        // Nothing listens at this address, so the day fetch fails.
        UrlConfig.HOST_URL = "http://127.0.0.1:1/";
        final View page = today();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> ((AbundantRecyclerAdapter) list.getAdapter()).state
                == AbundantRecyclerAdapter.STATE_ERROR);
        // In the error state the adapter shows a single error row.
        assertTrue(list.getAdapter().getItemCount() == 1);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
