/*
 * Robolectric tests cover adding habits through the habit catalogue, the save screen and the icon
 * picker, all against the test server. catalogue() opens the catalogue; saveScreen() builds the
 * save screen from the intent the catalogue started for a result. lastHabit() reads the child's
 * habit list and then fetches the last entry's details, so each test can check what the save sent.
 * The voice test steps the save screen's recordingState (1 recording, 2 recorded, 3 playing, as
 * asserted) and the image that reflects it.
 */
package com.zensaren.foster.ui.activity.task;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.SignedInTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.TaskInfoBean;
import com.zensaren.foster.bean.TaskUserSetBean;
import com.zensaren.foster.mode.TaskModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The parent adds a preset habit, creates a custom one with a chosen icon, records its voice. */
@RunWith(RobolectricTestRunner.class)
public class TaskSaveActivityTest extends SignedInTest {
    /**
     * resource_url is set before any screen is built, so icons and sounds resolve against the test
     * server.
     */
    @Before
    public void setUp() {
        MainApplication.getInstance().resource_url = server.resourceUrl();
    }

    /** The habit catalogue as PM+ → img_new_habit opens it, once loaded. */
    private TaskSaveConfigActivity catalogue() throws Exception {
        Intent intent = new Intent(MainApplication.getInstance(), TaskSaveConfigActivity.class)
                .putExtra("child_id", child.id).putExtra("show_titlebar", true);
        TaskSaveConfigActivity config = Robolectric.buildActivity(TaskSaveConfigActivity.class, intent).setup().get();
        // Cell 0 holds a group title, so waiting for cell 1 means at least one habit cell is
        // bound.
        TestSupport.waitUntil(() -> cell(config, 1) != null);
        return config;
    }

    private static View cell(Activity activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(index);
    }

    /** Opens the screen the click started (for a result) and waits for the catalogue it loads. */
    private static TaskSaveActivity saveScreen(Activity from) throws Exception {
        // Consumes the start recorded for a result; a second call without a new start returns
        // null.
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        TaskSaveActivity save = Robolectric.buildActivity(TaskSaveActivity.class, next).setup().get();
        // taskConfigBean is set once the save screen's catalogue request answers; the test reads
        // the field directly.
        TestSupport.waitUntil(() -> save.taskConfigBean != null);
        return save;
    }

    /** A click on a ButterKnife-bound view; its debouncer re-enables clicks on the main looper. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The child's only (or last) habit as task/info gives it. */
    private TaskInfoBean.DataBean lastHabit() {
        // Takes the last entry of the child's habit set, then asks task/info for its details; an
        // empty set throws here.
        TaskUserSetBean set = TaskModel.getInstance().taskGetUserSet(child.id).toBlocking().first();
        String id = set.data.get(set.data.size() - 1).child_habit_id;
        return TaskModel.getInstance().taskInfo(id, child.id).toBlocking().first().data;
    }

    @Test
    public void presetHabitIsAddedFromTheCatalogueAndThenShownAsCreated() throws Exception {
        TaskSaveConfigActivity config = catalogue();
        assertEquals("生活习惯", ((TextView) cell(config, 0).findViewById(R.id.text_title)).getText().toString());
        assertEquals("更多", ((TextView) cell(config, 6).findViewById(R.id.text_content)).getText().toString());
        // Cell 6 starts as a 更多 item; clicking it loads more, and afterwards cell 6 shows a
        // further habit.
        cell(config, 6).findViewById(R.id.item).performClick();
        TestSupport.waitUntil(() -> "收拾玩具".equals(((TextView) cell(config, 6).findViewById(R.id.text_content)).getText().toString()));

        // A preset cell opens the save screen with the preset title and its name filled in.
        cell(config, 1).findViewById(R.id.item).performClick();
        TaskSaveActivity save = saveScreen(config);
        assertEquals("预设好习惯", text(save, R.id.text_title));
        assertEquals("早睡早起", text(save, R.id.ed_name));
        click(save.findViewById(R.id.btn_save));
        TestSupport.waitUntil(save::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("101", lastHabit().habit_id);
        // The default rate lists all seven days, with 0 for Sunday at the end.
        assertEquals("[1, 2, 3, 4, 5, 6, 0]", lastHabit().rate.toString());

        // the catalogue reloads on BROADCAST_TASK_CHANGE: the cell is marked created and no longer opens
        TestSupport.waitUntil(() -> cell(config, 1).findViewById(R.id.img_create).getVisibility() == View.VISIBLE);
        // Once created, the cell starts nothing, so no intent is recorded.
        cell(config, 1).findViewById(R.id.item).performClick();
        assertNull(shadowOf(config).getNextStartedActivityForResult());
    }

    @Test
    public void customHabitNeedsAnIconThenSavesWhatTheParentChose() throws Exception {
        TaskSaveConfigActivity config = catalogue();
        click(config.findViewById(R.id.text_bad_habit));
        TaskSaveActivity save = saveScreen(config);
        assertEquals("自定义坏习惯", text(save, R.id.text_title));
        ((EditText) save.findViewById(R.id.ed_name)).setText("咬指甲");
        click(save.findViewById(R.id.btn_save));
        // A custom habit cannot be saved with a name alone; the icon is required first.
        assertEquals("请选择图标", ShadowToast.getTextOfLatestToast());

        // The icon grid lists the catalogue's icons and hands back icon and colour
        click(save.findViewById(R.id.item_icon));
        // The icon picker is started for a result and built from that intent; the grid holds 12
        // icons.
        Intent pick = shadowOf(save).getNextStartedActivityForResult().intent;
        TaskSelectIconsActivity icons = Robolectric.buildActivity(TaskSelectIconsActivity.class, pick).setup().get();
        assertEquals(12, ((RecyclerView) icons.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        cell(icons, 2).findViewById(R.id.img_icon).performClick();
        assertTrue(icons.isFinishing());
        // Activities built separately are not linked, so the picker's result intent is handed back
        // to the save screen by hand.
        shadowOf(save).receiveResult(pick, Activity.RESULT_OK, shadowOf(icons).getResultIntent());

        // img03 in the star bar sets the count to 3.
        save.findViewById(R.id.stars_seek_bar).findViewById(R.id.img03).performClick();
        click(save.findViewById(R.id.text_day));
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picking row 2 of the day-count dialog gives the 21 days asserted below.
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        // These picks in the two time selectors produce the rate [1..6] and habit_time 5 checked
        // after saving.
        save.findViewById(R.id.circle_time_selection01).findViewById(R.id.text06).performClick();
        save.findViewById(R.id.circle_time_selection02).findViewById(R.id.text05).performClick();
        ((EditText) save.findViewById(R.id.ed_excitation)).setText("手指要干净");
        click(save.findViewById(R.id.btn_save));
        TestSupport.waitUntil(save::isFinishing);

        TaskInfoBean.DataBean habit = lastHabit();
        assertEquals("咬指甲", habit.name);
        assertEquals("habit_bag.png", habit.icon);
        assertEquals("#f5a623", habit.color);
        assertEquals("-1", habit.habit_type);
        assertEquals(3, habit.star_count);
        assertEquals(21, habit.left_day_count);
        assertEquals("[1, 2, 3, 4, 5, 6]", habit.rate.toString());
        assertEquals(5, habit.habit_time);
        assertEquals("手指要干净", habit.encourage);
    }

    @Test
    public void voiceIsRecordedReplayedReRecordedAndUploadedWithTheHabit() throws Exception {
        // Wraps the second habit of the catalogue's first group, so the save screen opens in
        // preset mode without the catalogue screen.
        TaskInfoBean preset = new TaskInfoBean(TaskModel.getInstance().taskConfig(child.id).toBlocking().first()
                .data.list.get(0).list.get(1));
        Intent intent = new Intent(MainApplication.getInstance(), TaskSaveActivity.class)
                .putExtra("bean", preset).putExtra("child_id", child.id);
        TaskSaveActivity save = Robolectric.buildActivity(TaskSaveActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> save.taskConfigBean != null);
        ImageView button = save.findViewById(R.id.img_recording);

        click(save.findViewById(R.id.text_recording_start));
        // Without RECORD_AUDIO granted, starting a recording only shows a toast.
        assertTrue(ShadowToast.showedToast("获取录音权限失败"));

        shadowOf(MainApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(save.findViewById(R.id.text_recording_start));
        // Recording has begun, so the button shows the recording image.
        assertEquals(R.mipmap.set_icon_recordiing, shadowOf(button.getDrawable()).getCreatedFromResId());
        click(button);
        // Clicking stops the recording, and the button turns into play.
        assertEquals(R.mipmap.set_icon_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        String first = save.recordingPath;
        // The player needs media info for the recorded file's path to prepare; 1000 ms is the
        // duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(button);
        // Playback reaches state 3 asynchronously and shows the stop image; another click stops it
        // and returns to state 2.
        TestSupport.waitUntil(() -> save.recordingState == 3);
        assertEquals(R.mipmap.set_icon_stop, shadowOf(button.getDrawable()).getCreatedFromResId());
        click(button);
        assertEquals(2, save.recordingState);

        // Recording again resets to state 1; waiting for progress 20 gives the new take some
        // length before it is stopped.
        click(save.findViewById(R.id.btn_recording_again));
        assertEquals(1, save.recordingState);
        TestSupport.waitUntil(() -> save.circleProgressView.getProgress() >= 20);
        click(button);
        // Each take writes to a new path.
        assertTrue(!first.equals(save.recordingPath));
        Files.write(Paths.get(save.recordingPath), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}); // what the mic wrote

        click(save.findViewById(R.id.btn_save));
        TestSupport.waitUntil(save::isFinishing);
        // The uploaded sound is stored under a numeric prefix followed by _t2.m4a.
        assertTrue(lastHabit().sound.matches("\\d+_t2\\.m4a"));
    }
}
