/*
 * Tests the analysis tab of the parent area for the child that SignedInTest supplies; setUp saves
 * that child's id so ParentManageActivity shows it. history() writes a known record of habits and
 * approvals through TaskModel against the test server. analysis() opens the tab and waits for the
 * progress animation and the recommendation cards. The expected scores and counts follow from the
 * history. The second test also follows the add-habit and course links through activities started
 * from the shared manage field.
 */
package com.zensaren.foster.ui.fragment;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.SignedInTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.TaskDayBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.TaskModel;
import com.zensaren.foster.ui.activity.course.CourseInfoActivity;
import com.zensaren.foster.ui.activity.parent.ParentManageActivity;
import com.zensaren.foster.ui.activity.task.TaskSaveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The parent reads the child's analysis and adds a recommended habit. */
@RunWith(RobolectricTestRunner.class)
public class ParentManageAnalysisFragmentTest extends SignedInTest {
    /**
     * Set by analysis(); the second test reads started activities from it, so analysis() must run
     * first.
     */
    private ParentManageActivity manage;

    @Before
    public void setUp() {
        PersistentData.saveChildId(child.id);
    }

    /** PM → item02 (Analysis), once the 0→100 % animation ended and the report came. */
    private View analysis() throws Exception {
        manage = Robolectric.buildActivity(ParentManageActivity.class).setup().get();
        manage.findViewById(R.id.item02).performClick();
        // Lets the fragment transaction commit so the analysis fragment and its view exist.
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // Scans the attached fragments; if several match, the last one wins.
        for (Fragment fragment : manage.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ParentManageAnalysisFragment) page = fragment.getView();
        }
        final View view = page;
        // The report is ready only once the progress text reaches 100% and all three
        // recommendation cards exist.
        TestSupport.waitUntil(() -> "100%".equals(text(view, R.id.text_progress))
                && ((ViewGroup) view.findViewById(R.id.layout_recommend)).getChildCount() == 3);
        return view;
    }

    /** Days ago..today each with 早睡早起 and 自己刷牙 (health) and 看电视超时 (self-care); the parent approved
     *  早睡早起 every day, 自己刷牙 on even days and 看电视超时 (avoided) except on two days. */
    private void history(int daysAgo) {
        // Each habit starts daysAgo days back, giving daysAgo + 1 days of three tasks each.
        for (String habit : new String[]{"101", "102", "301"}) server.state().addHabit(child, habit, daysAgo);
        // For history(9), i runs 9..0: 30 tasks; the first task of group 0 is approved 10 times,
        // the second on i = 8, 6, 4, 2, 0 (5), and group 1's task while i > 1 (8), so 23
        // completed, 7 not and 2 penalties, as the first test asserts.
        for (int i = daysAgo; i >= 0; i--) {
            String day = LocalDate.now().minusDays(i).toString();
            // toBlocking().first() waits for the server's answer, so every day's commit is stored
            // before the screen opens.
            TaskDayBean.DataBean tasks = TaskModel.getInstance().taskGetByDay(child.id, day).toBlocking().first().data;
            // The ids string is built with a trailing comma after each id and sent as one list.
            String ids = tasks.list.get(0).list.get(0).child_task_id + ",";
            if (i % 2 == 0) ids += tasks.list.get(0).list.get(1).child_task_id + ",";
            if (i > 1) ids += tasks.list.get(1).list.get(0).child_task_id + ",";
            TaskModel.getInstance().taskCommit(child.id, "2", "1", ids, day).toBlocking().first();
        }
    }

    @Test
    public void reportShowsScoreCountsAndDimensionScores() throws Exception {
        history(9);
        final View page = analysis();
        // The score text animates, so the test waits for the final value.
        TestSupport.waitUntil(() -> "76".equals(text(page, R.id.text_fraction)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_content).getVisibility());
        assertEquals("良好", text(page, R.id.text_fraction_describe));
        assertEquals("30", text(page, R.id.text_historical_task));
        assertEquals("23", text(page, R.id.text_completed));
        assertEquals("7", text(page, R.id.text_nfinished));
        assertEquals("2", text(page, R.id.text_penalties_number));

        ViewGroup tabs = page.findViewById(R.id.layout_dimension);
        // The first tab's label carries a space on each side.
        assertEquals(" 全部 ", ((TextView) tabs.getChildAt(0)).getText().toString());
        tabs.getChildAt(3).performClick(); // 自理: 看电视超时 avoided on 8 of 10 days
        TestSupport.waitUntil(() -> "80".equals(text(page, R.id.text_fraction)));
        assertEquals("优秀", text(page, R.id.text_fraction_describe));
    }

    @Test
    public void fewRecordsShowTheExplanationAndARecommendationIsAddedOnce() throws Exception {
        // One day of three habits: the text reports 3 of the 30 records.
        history(0);
        final View page = analysis();
        TestSupport.waitUntil(() -> page.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals("已有 3/30 条", text(page, R.id.text_use_days));

        ViewGroup cards = page.findViewById(R.id.layout_recommend);
        assertEquals("阅读20分钟", text(cards.getChildAt(0), R.id.text_name));
        cards.getChildAt(0).findViewById(R.id.img_icon).performClick();
        // The add icon starts TaskSaveActivity for a result.
        TestSupport.waitUntil(() -> shadowOf(manage).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult add = shadowOf(manage).getNextStartedActivityForResult();
        // Cleared so the course intent later is the only one pending.
        shadowOf(manage).clearNextStartedActivities();
        assertEquals(TaskSaveActivity.class.getName(), add.intent.getComponent().getClassName());
        TaskSaveActivity save = Robolectric.buildActivity(TaskSaveActivity.class, add.intent).setup().get();
        // The type text fills in once the habit's details have loaded; saving earlier would send
        // an empty form.
        TestSupport.waitUntil(() -> ((TextView) save.findViewById(R.id.text_type)).getText().length() > 0);
        save.findViewById(R.id.btn_save).performClick();
        TestSupport.waitUntil(save::isFinishing);
        // Held to detect, by identity, that the cards were rebuilt.
        final View before = cards.getChildAt(0);
        // Hands TaskSave's RESULT_OK back to the activity, which makes the fragment fetch the list
        // again.
        shadowOf(manage).receiveResult(add.intent, Activity.RESULT_OK, new Intent());

        // the list is fetched again: the habit is now used
        TestSupport.waitUntil(() -> cards(page).getChildAt(0) != before);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A habit that is already used answers with a toast and does not open TaskSave again.
        cards(page).getChildAt(0).findViewById(R.id.img_icon).performClick();
        TestSupport.waitUntil(() -> "习惯已添加".equals(ShadowToast.getTextOfLatestToast()));

        // The second card is a course and opens CourseInfoActivity with class id "1".
        cards(page).getChildAt(1).findViewById(R.id.img_icon).performClick();
        TestSupport.waitUntil(() -> shadowOf(manage).peekNextStartedActivity() != null);
        Intent course = shadowOf(manage).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("class_id"));
    }

    /**
     * Looks the card container up again from the page each time it is called.
     */
    private static ViewGroup cards(View page) {
        return page.findViewById(R.id.layout_recommend);
    }
}
