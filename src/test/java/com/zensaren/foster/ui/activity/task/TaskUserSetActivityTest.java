/*
 * Robolectric tests open a child's habit list, take a habit offline and edit one against the test
 * server. setUp adds two habits and commits today's first task through taskCommit, so the first
 * habit has one day of progress and the second has none. habits() waits until the second row is
 * bound, and row() treats rows without text_status as absent. Each test checks the screen and then
 * queries the server through TaskModel.
 */
package com.zensaren.foster.ui.activity.task;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.SignedInTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.TaskDayBean;
import com.zensaren.foster.mode.TaskModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The parent lists a child's habits, switches one offline and edits one. */
@RunWith(RobolectricTestRunner.class)
public class TaskUserSetActivityTest extends SignedInTest {
    private final String today = LocalDate.now().toString();

    @Before
    public void setUp() {
        server.state().addHabit(child, "101", 0);
        server.state().addHabit(child, "301", 0);
        // Today's day list must be fetched first, because the commit needs the child_task_id of
        // the first task in its first group.
        TaskDayBean day = TaskModel.getInstance().taskGetByDay(child.id, today).toBlocking().first();
        TaskModel.getInstance().taskCommit(child.id, "2", "1", day.data.list.get(0).list.get(0).child_task_id,
                today).toBlocking().first();
    }

    /** The habit list as PM/Child → item_01 opens it, once loaded. */
    private TaskUserSetActivity habits() throws Exception {
        Intent intent = new Intent(MainApplication.getInstance(), TaskUserSetActivity.class).putExtra("child_id", child.id);
        TaskUserSetActivity list = Robolectric.buildActivity(TaskUserSetActivity.class, intent).setup().get();
        // Row 1 must be bound, so both habits are on screen.
        TestSupport.waitUntil(() -> row(list, 1) != null);
        return list;
    }

    private static View row(TaskUserSetActivity list, int index) {
        View row = ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(index);
        return row == null || row.findViewById(R.id.text_status) == null ? null : row;
    }

    @Test
    public void listShowsEachHabitsProgressAndAHabitGoesOfflineFromTomorrow() throws Exception {
        TaskUserSetActivity list = habits();
        assertEquals("早睡早起（好习惯）", text(row(list, 0), R.id.text_name));
        // The commit in setUp gives the first habit 1 consecutive day and 1 this month; the second
        // habit, never committed, shows 0 and 0.
        assertEquals("连续1天 · 本月1天 · 剩余21天", text(row(list, 0), R.id.text_describe));
        assertEquals("看电视超时（坏习惯）", text(row(list, 1), R.id.text_name));
        assertEquals("连续0天 · 本月0天 · 剩余30天", text(row(list, 1), R.id.text_describe));

        // text_status asks for confirmation; after the positive button the habit goes offline and
        // the label changes to 上线.
        row(list, 1).findViewById(R.id.text_status).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "上线".equals(text(row(list, 1), R.id.text_status)));
        assertEquals("“看电视超时”已下线，明天起不再安排", ShadowToast.getTextOfLatestToast());
        // today's task stays; the catalogue offers the habit again
        assertEquals(2, TaskModel.getInstance().taskGetByDay(child.id, today).toBlocking().first().data.list.size());
        // used drops to 0 for the first entry of catalogue group 2, so the catalogue offers that
        // habit again.
        assertEquals(0, TaskModel.getInstance().taskConfig(child.id).toBlocking().first()
                .data.list.get(2).list.get(0).used);
    }

    @Test
    public void tappingAHabitOpensItForEditingWithNameAndIconLocked() throws Exception {
        TaskUserSetActivity list = habits();
        row(list, 0).findViewById(R.id.item).performClick();
        // The row starts the edit screen only after an asynchronous step, so the test waits for
        // the start to be recorded.
        TestSupport.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent edit = shadowOf(list).getNextStartedActivity();
        TaskSaveActivity save = Robolectric.buildActivity(TaskSaveActivity.class, edit).setup().get();
        TestSupport.waitUntil(() -> save.taskConfigBean != null);
        assertEquals("编辑详情", ((TextView) save.findViewById(R.id.text_title)).getText().toString());
        // In edit mode, the name and the icon cannot be changed.
        assertFalse(save.findViewById(R.id.ed_name).isEnabled());
        assertFalse(save.findViewById(R.id.item_icon).isEnabled());

        save.findViewById(R.id.stars_seek_bar).findViewById(R.id.img05).performClick();
        // btn_save is clicked directly, so the main looper is idled here instead of through a
        // helper.
        save.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.waitUntil(save::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The list reloads after the save; the describe text of the first row still begins with
        // its one consecutive day.
        TestSupport.waitUntil(() -> text(row(list, 0), R.id.text_describe).startsWith("连续1天"));
        assertEquals(5, TaskModel.getInstance().taskGetUserSet(child.id).toBlocking().first().data.get(0).star_count);
    }
}
