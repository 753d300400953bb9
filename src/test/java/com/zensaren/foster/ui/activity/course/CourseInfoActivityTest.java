/*
 * Tests the course intro a parent opens from the habit catalogue for a signed-in user's first
 * child. intro() rebuilds the catalogue entry from the server's task config and passes it with the
 * class id and isAddAgain false, then waits for the balance text. The add test goes through the
 * task save screen, hands its result back to the intro, and checks that the server recorded a
 * system habit for the course and that a fresh intro shows it as added. An unknown class id ends
 * in a refusal toast.
 */
package com.zensaren.foster.ui.activity.course;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.TaskInfoBean;
import com.zensaren.foster.bean.TaskUserSetBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.TaskModel;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.ui.activity.task.TaskSaveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The parent reads a course's intro from the habit catalogue and adds the course as a habit. */
@RunWith(RobolectricTestRunner.class)
public class CourseInfoActivityTest extends ServerTest {
    private ServerState.User user;
    private ServerState.Child child;

    @Before
    public void setUp() {
        user = TestSupport.signIn(server, "13800138000");
        child = user.children.get(0);
        // The stored child id picks the child the screens act for.
        PersistentData.saveChildId(child.id);
    }

    /** The intro as the catalogue's course row (text_details) opens it, once loaded. */
    private CourseInfoActivity intro(String classId) throws Exception {
        // Takes the second entry of the config's second group as the catalogue bean the intro
        // receives.
        TaskInfoBean bean = new TaskInfoBean(TaskModel.getInstance().taskConfig(child.id).toBlocking().first()
                .data.list.get(1).list.get(1));
        Intent intent = new Intent(MainApplication.getInstance(), CourseInfoActivity.class)
                .putExtra("class_id", classId).putExtra("isAddAgain", false).putExtra("bean", bean);
        CourseInfoActivity intro = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
        // A non-empty balance marks the intro's reply as bound.
        TestSupport.waitUntil(() -> text(intro, R.id.text_balance).length() > 0);
        return intro;
    }

    @Test
    public void introShowsTheCourseAndTheBalanceAndAddingMakesItAHabit() throws Exception {
        // 12 points show as "余额：12".
        user.classCount = 12;
        CourseInfoActivity intro = intro("1");
        TestSupport.waitUntil(() -> "安全小卫士".equals(text(intro, R.id.text_title)));
        assertEquals("完成度：0/3关", text(intro, R.id.text_progress));
        ViewGroup levels = intro.findViewById(R.id.layout_difficulty);
        // Two difficulty rows; the second is for ages 6-9 at 3 points a chapter.
        assertEquals(2, levels.getChildCount());
        assertEquals("适用于6-9岁", text(levels.getChildAt(1), R.id.text_describe01));
        assertEquals("每关3课点", text(levels.getChildAt(1), R.id.text_describe02));
        assertEquals(1, ((ViewGroup) intro.findViewById(R.id.layout_imgs)).getChildCount());
        assertEquals("余额：12", text(intro, R.id.text_balance));
        assertEquals("添加", text(intro, R.id.text_add));

        intro.findViewById(R.id.text_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding starts the save screen for a result, which is later handed back to the intro by
        // hand with receiveResult.
        ShadowActivity.IntentForResult add = shadowOf(intro).getNextStartedActivityForResult();
        TaskSaveActivity save = Robolectric.buildActivity(TaskSaveActivity.class, add.intent).setup().get();
        TestSupport.waitUntil(() -> text(save, R.id.text_type).length() > 0);
        save.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving is asynchronous; once the save screen finishes, its result code and intent are
        // ready to pass back.
        TestSupport.waitUntil(save::isFinishing);
        shadowOf(intro).receiveResult(add.intent, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());
        assertEquals("已添加", text(intro, R.id.text_add));

        // The new habit is the user's first set entry, bound to class 1 and marked as system.
        TaskUserSetBean.DataBean habit = TaskModel.getInstance().taskGetUserSet(child.id).toBlocking().first().data.get(0);
        assertEquals("1", habit.class_id);
        assertEquals(1, habit.issystem);
        // A fresh intro reads the added state from the server, not from the earlier screen.
        CourseInfoActivity again = intro("1");
        TestSupport.waitUntil(() -> "已添加".equals(text(again, R.id.text_add)));
    }

    @Test
    public void unknownCourseIsRefused() throws Exception {
        // Only an unknown class id is passed, without the bean or isAddAgain extras.
        Intent intent = new Intent(MainApplication.getInstance(), CourseInfoActivity.class).putExtra("class_id", "99");
        Robolectric.buildActivity(CourseInfoActivity.class, intent).setup();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("课程不存在"));
    }
}
