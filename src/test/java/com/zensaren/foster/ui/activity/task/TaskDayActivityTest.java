/*
 * Robolectric tests open the day's task screen for today and check its header, its grouped cards,
 * ticking, and voice playback against the test server. open() passes the child id and today's ISO
 * date, then waits until the first card is bound. card() returns null for rows that have no
 * text_name, so waiting on it skips rows that are not yet task cards. action() reads which
 * resource the action image was created from, and status() reads the stored tick from the server,
 * so each check compares screen state with server state.
 */
package com.zensaren.foster.ui.activity.task;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.SignedInTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.TaskDayBean;
import com.zensaren.foster.mode.TaskModel;
import com.zensaren.foster.ui.activity.course.CourseHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;

/** Today's fruit opens the day's tasks; the child ticks a habit; a card plays the habit's voice. */
@RunWith(RobolectricTestRunner.class)
public class TaskDayActivityTest extends SignedInTest {
    /**
     * LocalDate.toString gives yyyy-MM-dd; the same string goes into the screen's extra and into
     * the server queries, so both see the same day.
     */
    private final String today = LocalDate.now().toString();

    /** TaskDayActivity as today's fruit on the tree opens it, once the day's list is shown. */
    private TaskDayActivity open() throws Exception {
        Intent intent = new Intent(MainApplication.getInstance(), TaskDayActivity.class)
                .putExtra("child_id", child.id).putExtra("task_day", today);
        TaskDayActivity day = Robolectric.buildActivity(TaskDayActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> card(day, 0) != null);
        return day;
    }

    private static View card(TaskDayActivity day, int index) {
        RecyclerView list = day.findViewById(R.id.recycler_view);
        View card = list.getChildAt(index);
        // Returns null both while the list is empty and for rows without a task name, so callers
        // can poll on it.
        return card == null || card.findViewById(R.id.text_name) == null ? null : card;
    }

    private static int action(TaskDayActivity day, int index) {
        // getCreatedFromResId yields the drawable's resource id, which the tests compare with
        // R.drawable or R.mipmap constants; it fails with a NullPointerException if the card is
        // not bound.
        return shadowOf(((ImageView) card(day, index).findViewById(R.id.img_action)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dayShowsLevelDateGroupsAndStarsAndACourseOpensItsHome() throws Exception {
        // Habits are added as 301, 202, 101, yet the cards show 101's good habit first, the course
        // second and the bad habit 301 last, so the screen orders them by group, not by insertion.
        server.state().addHabit(child, "301", 1);
        server.state().addHabit(child, "202", 0);
        server.state().addHabit(child, "101", 0);
        TaskDayActivity day = open();

        assertEquals("第2关", text(day.getWindow().getDecorView(), R.id.text_level_number));
        String date = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date());
        // Formats the weekday in the Chinese locale and turns a 星期 prefix into 周; a short form
        // that already starts with 周 passes through unchanged.
        String week = new SimpleDateFormat("EEE", Locale.CHINA).format(new Date()).replace("星期", "周");
        assertEquals(week + "/" + date, text(day.getWindow().getDecorView(), R.id.text_day));
        assertEquals("5", text(day.getWindow().getDecorView(), R.id.text_star));
        assertEquals("好习惯", text(card(day, 0), R.id.text_title));
        assertEquals("早睡早起", text(card(day, 0), R.id.text_name));
        assertEquals("课程", text(card(day, 1), R.id.text_title));
        assertEquals("坏习惯", text(card(day, 2), R.id.text_title));
        assertEquals("看电视超时", text(card(day, 2), R.id.text_name));

        // The course card's action starts CourseHomeActivity instead of ticking, passing class_id
        // as a string.
        card(day, 1).findViewById(R.id.img_action).performClick();
        Intent next = shadowOf(day).getNextStartedActivity();
        assertEquals(CourseHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("class_id"));
    }

    @Test
    public void childTicksAHabitDoneThenNotDoneAndAConfirmedDayRefusesTheTick() throws Exception {
        server.state().addHabit(child, "101", 0);
        server.state().addHabit(child, "102", 0);
        final TaskDayActivity day = open();
        // An unticked habit shows the white circle, and its content description carries the
        // button's word.
        assertEquals(R.drawable.bg_circle_white, action(day, 0));
        assertEquals("打卡", card(day, 0).findViewById(R.id.img_action).getContentDescription()); // the button's word

        // The first click stores status 1 on the server; the second click toggles it to -1.
        card(day, 0).findViewById(R.id.img_action).performClick();
        TestSupport.waitUntil(() -> status(0) == 1);
        assertEquals(R.mipmap.today_icon_gou_check, action(day, 0));
        assertEquals("完成", card(day, 0).findViewById(R.id.img_action).getContentDescription());
        card(day, 0).findViewById(R.id.img_action).performClick();
        TestSupport.waitUntil(() -> status(0) == -1);

        // the parent confirms the day meanwhile; the screen still offers the tick, the server refuses it
        TaskModel.getInstance().taskCommit(child.id, "2", "1", "", today).toBlocking().first();
        // The second card still offers the tick; the server's refusal shows as a toast, its stored
        // status stays 0, and the action image changes to today_icon_cha_check.
        card(day, 1).findViewById(R.id.img_action).performClick();
        TestSupport.waitUntil(() -> "今日已确认".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, status(1));
        TestSupport.waitUntil(() -> action(day, 1) == R.mipmap.today_icon_cha_check);
    }

    /** The child's tick of the index-th task of today, as the server keeps it. */
    private int status(int index) {
        // Reads only the first group of the day, so index counts within it; both habits here fall
        // into that group.
        TaskDayBean bean = TaskModel.getInstance().taskGetByDay(child.id, today).toBlocking().first();
        return bean.data.list.get(0).list.get(index).child_commit_status;
    }

    @Test
    public void tappingACardPlaysTheHabitsVoiceOrSaysItCannot() throws Exception {
        // Only the first sound gets media info below; the second has none, so its player cannot
        // play and the screen shows an error toast.
        server.state().addHabit(child, "101", 0).sound = "voice_t3.m4a";
        server.state().addHabit(child, "102", 0).sound = "missing_t2.m4a";
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Keeps the shadow of the most recently created player, since the screen creates the
        // player itself.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        // MediaInfo takes a duration of 3000 ms and no preparation delay, so the player can reach
        // STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.resourceUrl() + "voice_t3.m4a"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        MainApplication.getInstance().resource_url = server.resourceUrl(); // as user/config left it at the start
        TaskDayActivity day = open();

        card(day, 0).findViewById(R.id.item).performClick();
        TestSupport.waitUntil(() -> player[0] != null && player[0].getState() == ShadowMediaPlayer.State.STARTED);
        // The data source is resource_url followed by the habit's sound name.
        assertEquals(DataSource.toDataSource(server.resourceUrl() + "voice_t3.m4a"), player[0].getDataSource());

        card(day, 1).findViewById(R.id.item).performClick();
        assertEquals("播放错误", ShadowToast.getTextOfLatestToast());
    }
}
