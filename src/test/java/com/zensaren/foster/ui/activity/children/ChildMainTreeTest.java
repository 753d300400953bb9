/*
 * Checks how the child's home screen draws the growth tree from the fake server's habits, and what
 * tapping a fruit does. fruit scans the laid-out TreeView pages for the fruit layout whose number
 * label equals a level. fruitImage reads which mipmap resource that fruit's image was created
 * from. The test seeds two habits, has one of them approved two days ago, opens the screen and
 * compares fruit images per level and the activity a tap starts.
 */
package com.zensaren.foster.ui.activity.children;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.SignedInTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.TaskDayBean;
import com.zensaren.foster.mode.TaskModel;
import com.zensaren.foster.ui.activity.task.TaskDayActivity;
import com.zensaren.foster.ui.widget.TreeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The growth tree on the child's home screen, its fruits per level, and a fruit opening its day. */
@RunWith(RobolectricTestRunner.class)
public class ChildMainTreeTest extends SignedInTest {
    /** The fruit view of a level on the laid-out tree, or null. */
    private static View fruit(RecyclerView tree, int level) {
        for (int i = 0; i < tree.getChildCount(); i++) {
            if (!(tree.getChildAt(i) instanceof TreeView)) continue;
            TreeView page = (TreeView) tree.getChildAt(i);
            // Each page is searched for the layouts layout_fruit01 to layout_fruit15, resolved by
            // name because the ids are built with %02d; for example, f = 7 gives layout_fruit07.
            for (int f = 1; f <= 15; f++) {
                View layout = page.findViewById(page.getResources().getIdentifier(
                        String.format("layout_fruit%02d", f), "id", page.getContext().getPackageName()));
                TextView number = layout.findViewById(R.id.text_number);
                // Only rows the RecyclerView has currently laid out are searched, so a level that
                // is off screen yields null, as does a level with no fruit.
                if (String.valueOf(level).equals(number.getText().toString())) return layout;
            }
        }
        return null;
    }

    private static int fruitImage(RecyclerView tree, int level) {
        ImageView image = fruit(tree, level).findViewById(R.id.img_tree_fruit);
        // Compares resource ids rather than bitmaps, using the id the shadow drawable recorded
        // when it was created.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void treeShowsOneFruitPerDayAndTodaysFruitOpensItsTasks() throws Exception {
        server.state().addHabit(child, "101", 2);
        server.state().addHabit(child, "102", 2);
        String twoDaysAgo = LocalDate.now().minusDays(2).toString();
        // The day is fetched first because the commit needs that day's child_task_id; the id is
        // sent followed by a comma.
        TaskDayBean day = TaskModel.getInstance().taskGetByDay(child.id, twoDaysAgo).toBlocking().first();
        // the parent approved one of the two habits that day
        TaskModel.getInstance().taskCommit(child.id, "2", "1",
                day.data.list.get(0).list.get(0).child_task_id + ",", twoDaysAgo).toBlocking().first();

        ChildMainActivity main = Robolectric.buildActivity(ChildMainActivity.class).setup().get();
        final RecyclerView tree = main.findViewById(R.id.recycler_view);
        // Waits until the tree has laid out a fruit numbered 3 before reading any images.
        TestSupport.waitUntil(() -> fruit(tree, 3) != null);
        assertEquals(R.mipmap.home_page_picture_yellow_fruit, fruitImage(tree, 1));
        assertEquals(R.mipmap.home_page_picture_green_medium_fruit, fruitImage(tree, 3));
        assertEquals(R.mipmap.home_page_picture_small_green_fruit, fruitImage(tree, 4));
        assertEquals(3, child.levelNumber);

        fruit(tree, 3).findViewById(R.id.img_tree_fruit).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDayActivity.class.getName(), next.getComponent().getClassName());
        // Level 3 is today's fruit: tapping it starts TaskDayActivity with today's date as
        // task_day. Tapping level 4 only shows a toast.
        assertEquals(LocalDate.now().toString(), next.getStringExtra("task_day"));
        fruit(tree, 4).findViewById(R.id.img_tree_fruit).performClick();
        assertEquals("果实只能在任务当天打开哦", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
