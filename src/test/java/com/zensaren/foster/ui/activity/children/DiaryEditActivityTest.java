/*
 * Drives the diary editor against the fake server with storage and recording permissions granted.
 * open starts the editor, runs the DownloadService it requests and waits until the sticker panel
 * has its lists. hold and click send touches and taps while idling the main looper, so recording
 * timers and the click debounce advance. The tests record and replay a sound, save a full diary
 * and read back the fields the server stored, and walk the validation toasts in the order the save
 * checks them.
 */
package com.zensaren.foster.ui.activity.children;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.mode.TaskModel;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.service.DownloadService;
import com.zensaren.foster.ui.widget.DiaryAddSoundToolView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/** Writing a diary (from the timeline's edit button) and recording its sound. */
@RunWith(RobolectricTestRunner.class)
public class DiaryEditActivityTest extends ServerTest {
    private ServerState.Child me;

    @Before
    public void setUp() throws Exception {
        TestSupport.enableClicks();
        // The returned child is the one whose diaries, counters and tasks the assertions read back
        // from the server state.
        me = TestSupport.currentChild(server, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Opens the editor, runs the sticker-pack download it starts and waits for the sticker panel. */
    private DiaryEditActivity open() throws Exception {
        DiaryEditActivity edit = Robolectric.buildActivity(DiaryEditActivity.class).setup().get();
        // The editor starts the download asynchronously, so the intent is peeked until it exists
        // before it is taken.
        TestSupport.waitUntil(() -> shadowOf(edit).peekNextStartedService() != null);
        Intent download = shadowOf(edit).getNextStartedService();
        // Robolectric does not run started services by itself, so the captured intent is fed to a
        // built DownloadService with flags 0 and startId 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // The panel's lists fill only after the pack is unpacked; a sticker tap before that would
        // find no items.
        TestSupport.waitUntil(() -> !edit.layoutDiaryToolbarIcon.lists.isEmpty());
        return edit;
    }

    /** Holds the record button for the given seconds (pass -1 to slide off it and cancel). */
    private static void hold(View button, int seconds) {
        // DOWN and UP use the same coordinates except the UP's y: 10 stays on the button, while
        // -50 lies above it, which the recorder takes as sliding off.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling for |seconds| lets the recorder's timer run; for example, hold(button, 3)
        // advances 3 s and the label reads 0:03/0:30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Math.abs(seconds)));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, seconds < 0 ? -50 : 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view once the previous tap's debounce (ButterKnife re-enables clicks on the next loop) is over. */
    private static void click(View view) {
        // The idle comes before the tap so that the previous tap's re-enable has already run.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Taps the n-th sticker of the open tab of the sticker panel. */
    private static void sticker(DiaryEditActivity edit, int n) {
        // Only two item ids are listed, so n must be 0 or 1; any other n throws
        // ArrayIndexOutOfBoundsException.
        int[] items = {R.id.item01, R.id.item02};
        click(edit.layoutDiaryToolbarIcon.findViewById(R.id.viewpager).findViewById(items[n]));
    }

    /** The last shown dialog of that type. */
    private static <T> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks backwards from the newest shown dialog; if no dialog of that type was shown, the
        // index drops below zero and get throws.
        for (int i = shown.size() - 1; ; i--) {
            if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        }
    }

    @Test
    public void aRecordingReplaysWithItsTimeAndCanBeRedone() throws Exception {
        DiaryEditActivity edit = open();
        click(edit.findViewById(R.id.layout_voice));
        DiaryAddSoundToolView sound = edit.findViewById(R.id.layout_diary_toolbar_sound);
        View button = sound.findViewById(R.id.text_ok);
        hold(button, 3);
        assertEquals("点击重新录制", text(sound, R.id.text_ok));
        assertEquals("0:03/0:30", text(sound, R.id.text_time));

        // ShadowMediaPlayer needs media info for the recorded path before it can prepare it; 3000
        // ms matches the 3 s hold, which gives the 0:03 total.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.recordingPath), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(sound.findViewById(R.id.layout_play));
        TestSupport.waitUntil(() -> "0:01/0:03".equals(text(sound, R.id.text_play_time)));
        // Once a recording exists, the button means redo: tapping it clears recordingPath and
        // restores the hold prompt.
        click(button);
        assertEquals("按住 说话", text(sound, R.id.text_ok));
        assertNull(sound.recordingPath);
    }

    @Test
    public void aDiaryWithMoodStickerTextSoundWeatherAndCityIsSaved() throws Exception {
        server.state().addHabit(me, "203", 0); // the diary habit: today's task is ticked by the saved diary
        DiaryEditActivity edit = open();
        // Opens the icon panel on its mood tab; the mood tapped next becomes the saved diary's
        // mood.
        click(edit.findViewById(R.id.layout_icon));
        sticker(edit, 0); // the first mood, 开心; the panel moves on to the events
        sticker(edit, 1); // 运动
        click(edit.findViewById(R.id.layout_word));
        // Picks the second text style before the text is typed; the saved content is later
        // expected to contain #ffec6f2d.
        click(edit.layoutDiaryToolbarText.findViewById(R.id.item02));
        ((EditText) edit.findViewById(R.id.ed_text)).setText("今天去公园");
        click(edit.layoutDiaryToolbarText.findViewById(R.id.text_ok));

        click(edit.findViewById(R.id.layout_voice));
        hold(edit.layoutDiaryToolbarSound.findViewById(R.id.text_ok), 4);
        Files.write(new File(edit.layoutDiaryToolbarSound.recordingPath).toPath(), new byte[64]); // the microphone's bytes

        click(edit.findViewById(R.id.text_weather));
        ListView weathers = dialog(android.support.v7.app.AlertDialog.class).getListView();
        // List position 1 is stored as weather "2", as the assertion below shows.
        weathers.performItemClick(weathers, 1, 1); // 多云
        // The place picker needs the city data the editor loads, so it is opened only once
        // cityBean is set.
        TestSupport.waitUntil(() -> edit.cityBean != null);
        click(edit.findViewById(R.id.text_place));
        ListView provinces = dialog(AlertDialog.class).getWindow().getDecorView().findViewWithTag("options1");
        provinces.performItemClick(provinces, 2, 2); // 浙江, then its first city 杭州市
        dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(edit.findViewById(R.id.text_privacy));

        // Saving awards a medal first; the editor finishes only after the MedalDialog's next
        // button is tapped.
        click(edit.findViewById(R.id.text_ok));
        TestSupport.waitUntil(() -> edit.getSupportFragmentManager().findFragmentByTag("MedalDialog") != null);
        View medal = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("MedalDialog")).getView();
        assertEquals("日记小作家", text(medal, R.id.text_name));
        click(medal.findViewById(R.id.text_next));
        TestSupport.waitUntil(edit::isFinishing);
        assertEquals("日记发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(edit).getBroadcastIntents().stream().anyMatch(i -> "BROADCAST_DIARY_COMMIT".equals(i.getAction())));
        ServerState.Diary diary = server.state().diaries(me).get(0);
        assertEquals("开心", diary.mood);
        assertEquals("2", diary.weather);
        assertEquals("杭州市", diary.cityName);
        assertEquals(1, diary.privacy);
        // The sound file name ends with the length in seconds: _t4 for the 4 s hold.
        assertTrue(diary.sound, diary.sound.endsWith("_t4.m4a"));
        // The image name is digits followed by width and height parts, for example
        // 12_w320_h400.jpg.
        assertTrue(diary.imgurl, diary.imgurl.matches("\\d+_w\\d+_h\\d+\\.jpg"));
        assertTrue(diary.content, diary.content.contains("今天去公园") && diary.content.contains("#ffec6f2d")
                && diary.content.contains("mood/happy.gif") && diary.content.contains("event/sport.gif"));
        assertEquals(Integer.valueOf(1), me.counters.get("diary_day"));
        // Saving the diary also ticks today's diary habit task, which then reports commit status
        // 1.
        assertEquals(1, TaskModel.getInstance().taskGetByDay(me.id, LocalDate.now().toString()).toBlocking().first()
                .data.list.get(0).list.get(0).child_commit_status);
    }

    @Test
    public void aDiaryNeedsContentMoodAndCityAndCountsOncePerDay() throws Exception {
        server.state().addDiary(me, "平静", 0); // one written earlier today
        server.state().medalEvents(me); // whose medals were shown then
        DiaryEditActivity edit = open();
        // With nothing entered, the save stops at the content check, the first of the three
        // checks.
        click(edit.findViewById(R.id.text_ok));
        assertEquals("需要填入内容", ShadowToast.getTextOfLatestToast());
        click(edit.findViewById(R.id.layout_icon));
        // Switches to the events tab, so only an event gets chosen and the mood check fails next.
        click(edit.layoutDiaryToolbarIcon.findViewById(R.id.text_item02));
        sticker(edit, 0); // an event only
        click(edit.findViewById(R.id.text_ok));
        assertEquals("需要填写心情", ShadowToast.getTextOfLatestToast());
        click(edit.layoutDiaryToolbarIcon.findViewById(R.id.text_item01));
        sticker(edit, 1); // 骄傲
        click(edit.findViewById(R.id.text_ok));
        assertEquals("需要选择城市", ShadowToast.getTextOfLatestToast());

        // a recording slid off the button is dropped
        click(edit.findViewById(R.id.layout_voice));
        // A value of -2 holds for 2 s and then releases above the button.
        hold(edit.layoutDiaryToolbarSound.findViewById(R.id.text_ok), -2);
        assertNull(edit.layoutDiaryToolbarSound.recordingPath);

        TestSupport.waitUntil(() -> edit.cityBean != null);
        click(edit.findViewById(R.id.text_place));
        dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 北京市
        click(edit.findViewById(R.id.text_ok));
        TestSupport.waitUntil(edit::isFinishing);
        // Index 1 is the new diary; index 0 is the one added at the start of this test.
        ServerState.Diary diary = server.state().diaries(me).get(1);
        assertEquals("骄傲", diary.mood);
        assertEquals("北京市", diary.cityName);
        // The day counter stays at 1 even though two diaries were written today.
        assertEquals(Integer.valueOf(1), me.counters.get("diary_day"));
    }
}
