/*
 * Robolectric test that seeds a signed-in child's diary and check-in counts on the fake server and
 * opens the medals screen from the child home's achievement icon. It then checks both medal lists
 * against those counts. Taps go through click, which idles the main looper so the redrawn rows and
 * stored medal state can be read right after. PersistentData is read back to check that tapping a
 * medal records it for the child.
 */
package com.zensaren.foster.ui.activity.children;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zensaren.foster.R;
import com.zensaren.foster.SignedInTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.data.PersistentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The medals screen from home, both lists computed from the child's records. */
@RunWith(RobolectricTestRunner.class)
public class MedalActivityTest extends SignedInTest {
    /**
     * Taps, then runs the main looper for 100 ms of simulated time so the tap's posted work and
     * the list rebind finish before the caller reads views again.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void achievementOpensDailyMedalsAndGrowthTasksWithTheirProgress() throws Exception {
        // Two diary days and seven check-in days show below as "×2" and "×7". In the check-in
        // task, 7 passes the 1-day and 7-day steps but not the 30-day one, giving "已解锁  2/3".
        for (int i = 0; i < 2; i++) server.state().count(child, "diary_day");
        for (int i = 0; i < 7; i++) server.state().count(child, "checkin_day");
        ChildMainActivity home = TestSupport.home().get();
        home.findViewById(R.id.img_achievement).performClick();
        MedalActivity medal = Robolectric.buildActivity(MedalActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Both beans arrive asynchronously, so rows are read only once both are set.
        TestSupport.waitUntil(() -> medal.dailyBean != null && medal.growthBean != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The first medal has no records, so its icon stays dimmed at alpha 0.3.
        View row = medal.recyclerView01.getChildAt(0);
        assertEquals("习惯小达人", text(row, R.id.text_title_01));
        assertEquals(0.3f, row.findViewById(R.id.img_icon_01).getAlpha(), 0f);
        assertEquals("日记小作家 ×2", text(row, R.id.text_title_02));
        assertEquals("签到之星 ×7", text(row, R.id.text_title_03));
        // The row is fetched again after the tap because the adapter rebinds it; substring(0, 19)
        // compares only the title line and the first description line.
        click(row.findViewById(R.id.img_icon_02));
        row = medal.recyclerView01.getChildAt(0);
        assertEquals("日记小作家（已点亮）\n当天写一篇日记\n", TestSupport.shownText(row.findViewById(R.id.layout_desc)).substring(0, 19));
        assertEquals(2, (int) PersistentData.getMedalHashMap(child.id).get("daily_2"));

        // The second tag switches to the growth tasks, whose second row has no progress yet.
        click(medal.textTag02);
        assertEquals(View.VISIBLE, medal.recyclerView02.getVisibility());
        row = medal.recyclerView02.getChildAt(0);
        assertEquals("坚持签到", text(row, R.id.text_title));
        assertEquals("已解锁  2/3", text(row, R.id.text_describe_02));
        assertEquals("未解锁  0/3", text(medal.recyclerView02.getChildAt(1), R.id.text_describe_02));
        click(row.findViewById(R.id.item));
        row = medal.recyclerView02.getChildAt(0);
        assertEquals("✔ 累计签到1天（1）\n✔ 累计签到7天（7）\n○ 累计签到30天（7）\n",
                TestSupport.shownText(row.findViewById(R.id.layout_condition)));
        assertEquals(2, (int) PersistentData.getMedalHashMap(child.id).get("grow_1"));
    }
}
