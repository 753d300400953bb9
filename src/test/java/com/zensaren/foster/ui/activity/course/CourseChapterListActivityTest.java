/*
 * Robolectric tests that drive the course screens against the test server's state. They cover the
 * chapter map, purchase, reading, questions, the interaction with its completion reward, and
 * chapter audio. Each test signs in a child and sets server state, seed data or local progress
 * directly wherever an earlier step should be skipped. It then builds each activity from the
 * intent the previous screen started. Helpers click views and run the main looper so that posted
 * and delayed work happens before assertions, and waitUntil blocks until server replies have been
 * shown.
 */
package com.zensaren.foster.ui.activity.course;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.ClassModel;
import com.zensaren.foster.mode.TaskModel;
import com.zensaren.foster.server.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Chapter map, unlock, read, questions, interaction and completion, chapter audio. */
@RunWith(RobolectricTestRunner.class)
public class CourseChapterListActivityTest extends ServerTest {
    /**
     * The signed-in child; its id keys purchases, local chapter progress and tasks in every test.
     */
    private ServerState.Child child;

    @Before
    public void setUp() {
        child = TestSupport.signInChild(server, "13800138051");
    }

    /** Course home → layout_item01: the chapter map, once the first difficulty's chapters arrived; the home first
     *  shows its cached child info, so it waits for the reply with the chapters done today. */
    private CourseChapterListActivity chapterMap(int doneToday) throws Exception {
        CourseHomeActivity home = Robolectric.buildActivity(CourseHomeActivity.class,
                new Intent().putExtra("class_id", "1")).setup().get();
        TestSupport.waitUntil(() -> home.bean != null && home.bean.data.today_learn_chapter_count == doneToday);
        // The map is built from the intent the home screen started, so it gets the same extras the
        // app passes.
        CourseChapterListActivity map = next(home, R.id.layout_item01, CourseChapterListActivity.class);
        TestSupport.waitUntil(() -> shown(map).contains("1.过马路"));
        return map;
    }

    /** Clicks a view of the screen and builds the screen that click started. */
    private static <T extends Activity> T next(Activity from, int id, Class<T> type) {
        click(from.findViewById(id));
        // getNextStartedActivity consumes the recorded intent, so each call sees the screen
        // started by this click.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String shown(Activity activity) {
        return TestSupport.shownText(activity.getWindow().getDecorView());
    }

    /** A tap, and the main looper run so ButterKnife takes the next tap too. */
    private static void click(View view) {
        view.performClick();
        // idle(0) runs only the tasks due now; the looper clock does not move.
        idle(0);
    }

    private static void idle(int seconds) {
        // Moving the looper clock also runs delayed posts that fall due within the span, which the
        // answer and audio steps rely on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the map's first chapter and returns the chapter dialog's view. */
    private static View chapterDialog(CourseChapterListActivity map) {
        RecyclerView chapters = map.findViewById(R.id.recycler_view);
        // Adapter position 0 is the first chapter, 101, and img_ok on its row opens the chapter
        // dialog.
        click(chapters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_ok));
        idle(0);
        // getView is null unless the dialog is shown, so a missing dialog fails the test at this
        // call.
        return ((DialogFragment) map.getSupportFragmentManager().findFragmentByTag("CourseChapterListDialog")).getView();
    }

    /** Buys a chapter as the chapter dialog would, with the points a purchase gives. */
    private void bought(String chapterId, int price) {
        // Adding the price first restores the balance once the purchase deducts it: for chapter
        // 101 at 2 points, a balance of 0 becomes 2 and then returns to 0.
        server.state().userByMobile("13800138051").classCount += price;
        // Blocking on the reply means the purchase is stored before the next step opens a screen.
        ClassModel.getInstance().classBuyChapter(child.id, "1", chapterId).toBlocking().first();
    }

    /** A chapter screen opened as the chapter dialog opens it, once its content arrived. */
    private static <T extends Activity> T chapterScreen(Class<T> type) throws Exception {
        // These are the same extras the chapter dialog passes: class 1, chapter 101.
        T screen = Robolectric.buildActivity(type,
                new Intent().putExtra("class_id", "1").putExtra("chapter_id", "101")).setup().get();
        TestSupport.waitUntil(() -> shown(screen).contains("安全小卫士"));
        return screen;
    }

    @Test
    public void chapterMapShowsEachDifficultysChaptersAndTheDailyLimit() throws Exception {
        ServerState.Child mate = server.state().addChild(server.state().addUser("13800138052", "secret1"), "小红", 2, "2015-01-01");
        server.state().classProgress(mate, "1").chapters.put("101", 2); // a friend who is now on chapter 2
        server.state().befriend(child, mate);
        server.state().addHabit(child, "202", 0); // the course habit: completing a chapter ticks today's task
        CourseChapterListActivity map = chapterMap(0);
        RecyclerView chapters = map.findViewById(R.id.recycler_view);
        // Row 1, the second chapter, shows the friend's head once the friends' data has arrived,
        // given the progress set for the friend above.
        TestSupport.waitUntil(() -> chapters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_head).isShown());
        // The limit is three chapters a day per course, and none have been done yet.
        assertEquals("当前课程今日完成进度   0/3", text(map, R.id.text_learn_num));
        assertEquals("初级.适合3-6岁", text(map, R.id.text_hint));
        assertTrue(shown(map), shown(map).contains("1.过马路\n3 未获得\n"));
        assertTrue(shown(map), shown(map).contains("2.不跟陌生人走\n4 未获得\n"));
        // Pager page 1 is the second difficulty, whose first chapter is 201.
        map.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        TestSupport.waitUntil(() -> shown(map).contains("1.小心火灾\n5 未获得\n"));
        assertEquals("中级.适合6-9岁", text(map, R.id.text_hint));

        // Three chapters are bought at their prices and completed, two from the first difficulty
        // and one from the second, which reaches the daily limit of 3.
        for (String[] chapter : new String[][]{{"101", "2"}, {"102", "2"}, {"201", "3"}}) {
            bought(chapter[0], Integer.parseInt(chapter[1]));
            ClassModel.getInstance().classCompleteChapter(child.id, "1", chapter[0]).toBlocking().first();
        }
        // chapterMap(3) waits until the home reply reports the three completions before it opens
        // the map.
        CourseChapterListActivity again = chapterMap(3);
        assertEquals("当前课程今日完成已达上限   3/3", text(again, R.id.text_learn_num));
        // A completed chapter's line switches from 未获得 to 已获得.
        assertTrue(shown(again).contains("1.过马路\n3 已获得\n"));
        // The habit task added above is the first entry of today's first task group; status 1
        // shows that the completions ticked it.
        assertEquals(1, TaskModel.getInstance().taskGetByDay(child.id, LocalDate.now().toString()).toBlocking().first()
                .data.list.get(0).list.get(0).child_commit_status);
    }

    @Test
    public void unlockingAChapterTakesCoursePointsAndOpensTheReading() throws Exception {
        CourseChapterListActivity map = chapterMap(0);
        View dialog = chapterDialog(map);
        // Chapter 101 costs 2 points.
        assertEquals("2课点", ((TextView) dialog.findViewById(R.id.text_class_num)).getText().toString());
        // img_icon02 is refused while the earlier stage is not done.
        click(dialog.findViewById(R.id.img_icon02));
        assertTrue(ShadowToast.showedToast("请先完成上一关卡"));
        // The balance the sign-in gave is too small for 2 points, so the purchase ends in 课点不足.
        click(dialog.findViewById(R.id.img_icon01));
        TestSupport.waitUntil(() -> ShadowToast.showedToast("课点不足"));

        ServerState.User parent = server.state().userByMobile("13800138051");
        // With 5 points the same click succeeds and leaves 5 − 2 = 3.
        parent.classCount = 5;
        click(dialog.findViewById(R.id.img_icon01));
        TestSupport.waitUntil(() -> ShadowToast.showedToast("购买成功"));
        assertEquals(3, parent.classCount);
        assertEquals("已购", ((TextView) dialog.findViewById(R.id.text_class_num)).getText().toString());
        // A successful purchase goes straight on to reading chapter 101.
        Intent read = shadowOf(map).getNextStartedActivity();
        assertEquals(CourseReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("101", read.getStringExtra("chapter_id"));
        // The purchase also sends BROADCAST_PAY_BALANCE through the activity.
        assertTrue(shadowOf(map).getBroadcastIntents().stream().anyMatch(i -> "BROADCAST_PAY_BALANCE".equals(i.getAction())));
    }

    @Test
    public void readingToTheLastPageLeadsToTheQuestions() throws Exception {
        // Opened before any purchase, the reading screen only reports that the chapter must be
        // bought first.
        Robolectric.buildActivity(CourseReadActivity.class,
                new Intent().putExtra("class_id", "1").putExtra("chapter_id", "101")).setup();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("请先购买"));

        bought("101", 2);
        CourseReadActivity read = chapterScreen(CourseReadActivity.class);
        assertEquals("1/2", text(read, R.id.text_num));
        // Back asks for confirmation in a dialog; dismissing it keeps the reader open.
        click(read.findViewById(R.id.img_back));
        assertEquals("小伙伴还在努力，你确定离开他们嘛？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        click(read.findViewById(R.id.text_next));
        assertEquals("2/2", text(read, R.id.text_num));
        // Reaching the last page stores progress 1 for the chapter locally.
        assertEquals(1, PersistentData.getClassChapterProgress(child.id, "101"));
        // Next on the last page opens the summary screen instead of turning a page.
        CourseBalanceActivity balance = next(read, R.id.text_next, CourseBalanceActivity.class);
        assertEquals("恭喜你完成所有阅读", text(balance, R.id.text_title));
        CourseAnswerActivity answer = next(balance, R.id.img_button_01, CourseAnswerActivity.class);
        TestSupport.waitUntil(() -> shown(answer).contains("红灯亮了应该怎么做？"));
    }

    @Test
    public void answeringTheQuestionsScoresThemAgainstTheSeed() throws Exception {
        bought("101", 2);
        // Progress 1 marks the reading as done, so the questions screen can be opened directly.
        PersistentData.setClassChapterProgress(child.id, "101", 1);
        JsonObject fourth = new JsonObject(); // the second question gets a fourth answer
        fourth.addProperty("answer", "路边");
        fourth.addProperty("is_true", 0);
        // The seed path is class 0, difficulty 0, chapter 0 and question index 1, so the server
        // serves the extra answer on the second question.
        server.state().seed.getAsJsonArray("classes").get(0).getAsJsonObject().getAsJsonArray("degrees").get(0)
                .getAsJsonObject().getAsJsonArray("chapters").get(0).getAsJsonObject().getAsJsonArray("questions").get(1)
                .getAsJsonObject().getAsJsonArray("list").add(fourth);
        CourseAnswerActivity answer = chapterScreen(CourseAnswerActivity.class);
        assertEquals("第1题", text(answer, R.id.text_answer_num));
        click(answer.findViewById(R.id.text_answer01)); // 停下等待: right
        // The five seconds cover the delay before the next question appears.
        idle(5);
        assertEquals("第2题", text(answer, R.id.text_answer_num));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.text_answer01).getVisibility());
        // The third answer still reads C.护栏上 once the fourth answer has been added to the list.
        assertEquals("C.护栏上", text(answer, R.id.text_answer03));
        click(answer.findViewById(R.id.text_answer01)); // 车道中间: wrong
        idle(5);
        // After the last question, the local progress moves on to 2.
        assertEquals(2, PersistentData.getClassChapterProgress(child.id, "101"));
        CourseBalanceActivity balance = Robolectric.buildActivity(CourseBalanceActivity.class,
                shadowOf(answer).getNextStartedActivity()).setup().get();
        // One answer was right and one wrong, giving 正确率1/2.
        assertEquals("正确率1/2", text(balance, R.id.text_score));
        CourseInteractActivity interact = next(balance, R.id.img_button_01, CourseInteractActivity.class);
        TestSupport.waitUntil(() -> shown(interact).contains("和爸爸妈妈一起找找附近的斑马线"));
    }

    @Test
    public void theInteractionCompletesTheChapterOnce() throws Exception {
        bought("101", 2);
        // Progress 2 means reading and questions are done, so the interaction opens directly.
        PersistentData.setClassChapterProgress(child.id, "101", 2);
        CourseInteractActivity interact = chapterScreen(CourseInteractActivity.class);
        assertEquals("1/2", text(interact, R.id.text_num));
        click(interact.findViewById(R.id.img_ok));
        assertTrue(shown(interact).contains("说一说红绿灯的意思"));
        click(interact.findViewById(R.id.img_ok));
        // This completion intent is built into a summary twice below, to check that the reward is
        // granted only once.
        Intent done = shadowOf(interact).getNextStartedActivity();
        CourseBalanceActivity balance = Robolectric.buildActivity(CourseBalanceActivity.class, done).setup().get();
        TestSupport.waitUntil(() -> balance.findViewById(R.id.text_star).isShown());
        assertEquals("星星奖励 +3", text(balance, R.id.text_star));
        assertEquals("课程熟练度 +1", text(balance, R.id.text_exp));
        assertEquals("获得知识卡片 “交通安全”", text(balance, R.id.text_card));
        // The server's star count matches the +3 shown on screen.
        assertEquals(3, child.starCount);
        assertEquals(Integer.valueOf(1), child.counters.get("chapter_done"));
        assertTrue(shadowOf(balance).getBroadcastIntents().stream().anyMatch(i -> "BROADCAST_CLASS_COMPLETE".equals(i.getAction())));

        // Built again from the same intent, the summary shows the reward as already claimed, and
        // the stars stay at 3.
        CourseBalanceActivity again = Robolectric.buildActivity(CourseBalanceActivity.class, done).setup().get();
        TestSupport.waitUntil(() -> again.findViewById(R.id.text_hint).isShown());
        assertEquals("关卡奖励已领取", text(again, R.id.text_hint));
        assertEquals(3, child.starCount);
    }

    @Test
    public void chapterAudioPlaysEachPageAndTurnsIt() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener collects each player's shadow in creation order, so indexes 0, 1 and 2
        // follow the order in which the sounds are played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String res = server.resourceUrl();
        MainApplication.getInstance().resource_url = res; // as user/config at the start sets it
        for (String sound : new String[]{"c101_p1_t4.mp3", "c101_p2_t5.mp3", "c101_i1_t3.mp3"}) {
            // MediaInfo(1000, 0) gives each sound a 1000 ms duration and no preparation delay, so
            // idle(2) below runs past the end of a page's sound.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(res + sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        bought("101", 2);
        CourseReadActivity read = chapterScreen(CourseReadActivity.class);
        click(read.findViewById(R.id.img_voice));
        assertEquals(DataSource.toDataSource(res + "c101_p1_t4.mp3"), players.get(0).getDataSource());
        idle(2); // the page's sound ends: the next page turns and plays
        assertEquals("2/2", text(read, R.id.text_num));
        assertEquals(DataSource.toDataSource(res + "c101_p2_t5.mp3"), players.get(1).getDataSource());

        // Progress 2 opens the interaction, whose own voice button plays its first step's sound.
        PersistentData.setClassChapterProgress(child.id, "101", 2);
        CourseInteractActivity interact = chapterScreen(CourseInteractActivity.class);
        click(interact.findViewById(R.id.img_voice));
        assertEquals(DataSource.toDataSource(res + "c101_i1_t3.mp3"), players.get(2).getDataSource());
    }
}
