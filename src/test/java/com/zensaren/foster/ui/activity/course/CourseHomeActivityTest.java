/*
 * Tests the course home for course 1 against the fake server: its header values, daily training
 * with stamina and gold, the VIP broadcast, the friends ranking and knowledge cards. home() builds
 * the screen and waits for its first reply; open and train drive the screens it starts from the
 * intent the last click recorded. State is set on the server's child and user objects before
 * screens load and read back from them afterwards.
 */
package com.zensaren.foster.ui.activity.course;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.mode.ClassModel;
import com.zensaren.foster.server.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Course home, daily training, class ranking, knowledge cards: from a course's home screen. */
@RunWith(RobolectricTestRunner.class)
public class CourseHomeActivityTest extends ServerTest {
    private ServerState.Child child;

    @Before
    public void setUp() {
        // This number's user is the parent whose classCount the knowledge test sets.
        child = TestSupport.signInChild(server, "13800138050");
    }

    /** The course home as the task day's course habit opens it, once its reply arrived. */
    private CourseHomeActivity home() throws Exception {
        CourseHomeActivity home = Robolectric.buildActivity(CourseHomeActivity.class,
                new Intent().putExtra("class_id", "1")).setup().get();
        TestSupport.waitUntil(() -> home.bean != null);
        return home;
    }

    /** Clicks a view and builds the screen it started. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // Idling lets the click's handlers run before the started intent is read.
        from.findViewById(id).performClick();
        idle(0);
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void homeShowsTheChildsStaminaGoldTitleAndRank() throws Exception {
        // Gold set before loading shows as 12; stamina starts full at 100/100.
        child.gold = 12;
        CourseHomeActivity home = home();
        assertEquals("100/100", text(home, R.id.text_physical));
        assertEquals("12", text(home, R.id.text_gold));
        assertEquals("安全新兵", text(home, R.id.text_challenge_name));
        assertEquals("0/2", text(home, R.id.text_challenge_num));
        assertEquals("当前段位：青铜", text(home, R.id.text_grade));
        assertEquals("每日首次完成\n自动领取", text(home, R.id.text_train));
    }

    /** Runs one training from the home's confirmation, answering A each time; returns the result screen. */
    private CourseBalanceActivity train(CourseHomeActivity home) throws Exception {
        // layout_item02 first asks for confirmation; the positive button starts the training
        // screen.
        home.findViewById(R.id.layout_item02).performClick();
        idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        CourseTrainingActivity training = Robolectric.buildActivity(CourseTrainingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Training either receives its questions or finishes at once, as it does with too little
        // stamina; waiting for either covers both.
        TestSupport.waitUntil(() -> training.bean != null || training.isFinishing());
        // Answers item01 until the screen finishes; idle(3) passes the wait before the next
        // question.
        while (!training.isFinishing()) {
            training.findViewById(R.id.item01).performClick();
            idle(3);
        }
        Intent next = shadowOf(training).getNextStartedActivity();
        // No started intent means training ended without a result screen, so null is returned.
        return next == null ? null : Robolectric.buildActivity(CourseBalanceActivity.class, next).setup().get();
    }

    @Test
    public void trainingCostsStaminaAndPaysGoldOnceADay() throws Exception {
        CourseHomeActivity home = home();
        CourseBalanceActivity balance = train(home);
        TestSupport.waitUntil(() -> text(balance, R.id.text_hint).contains("金币奖励"));
        // the seed pool has 6 questions; answer A is right in 4 of them
        assertEquals("正确率4/6", text(balance, R.id.text_score));
        assertEquals("金币奖励 +10", text(balance, R.id.text_hint));
        // One training costs 5 stamina (100 → 95), and the first completion of the day pays 10
        // gold.
        assertEquals(95, child.physical);
        assertEquals(10, child.gold);

        // A second training the same day shows the limit hint and pays no more gold.
        CourseBalanceActivity again = train(home);
        TestSupport.waitUntil(() -> text(again, R.id.text_hint).contains("上限"));
        assertEquals(10, child.gold);

        // 3 stamina is less than the 5 a training costs, so no result screen opens and a shortage
        // toast shows.
        child.physical = 3;
        assertEquals(null, train(home));
        assertTrue(ShadowToast.showedToast("体力不足"));
    }

    @Test
    public void aVipBoughtBeforeTheCourseLoadedShowsAtOnce() {
        UrlConfig.HOST_URL = "http://127.0.0.1:1/"; // nothing answers: the course never loads
        // With every request failing, the VIP broadcast is handled while the course data is still
        // missing, and the label must show anyway.
        CourseHomeActivity home = Robolectric.buildActivity(CourseHomeActivity.class,
                new Intent().putExtra("class_id", "1")).setup().get();
        home.sendBroadcast(new Intent("BROADCAST_PAY_VIP"));
        idle(0);
        assertEquals("我的VIP", text(home, R.id.text_vip).trim());
    }

    @Test
    public void rankingPlacesTheChildAmongFriends() throws Exception {
        ServerState.User other = server.state().addUser("13800138059", "secret1");
        ServerState.Child mate = server.state().addChild(other, "小红", 2, "2014-06-01");
        // Two points rank the friend above the child's 0, so the child is second.
        server.state().classProgress(mate, "1").points = 2;
        server.state().befriend(child, mate);
        CourseRankActivity rank = open(home(), R.id.img_rankings, CourseRankActivity.class);
        TestSupport.waitUntil(() -> TestSupport.shownText(rank.getWindow().getDecorView()).contains("小红"));
        String shown = TestSupport.shownText(rank.getWindow().getDecorView());
        assertEquals("第2名", text(rank, R.id.text_row_number));
        assertTrue(shown, shown.contains("1. 小红\n青铜\n2分"));
        assertTrue(shown, shown.contains("2. 小明（我）\n青铜\n0分"));
    }

    @Test
    public void knowledgeShowsTheCardOfACompletedChapterPerCategory() throws Exception {
        // Two points pay for chapter 101; buying and completing it gives its card under traffic
        // safety, counted as 1.
        server.state().userByMobile("13800138050").classCount = 2;
        ClassModel.getInstance().classBuyChapter(child.id, "1", "101").toBlocking().first();
        ClassModel.getInstance().classCompleteChapter(child.id, "1", "101").toBlocking().first();
        CourseKnowledgeActivity knowledge = open(home(), R.id.img_atlas, CourseKnowledgeActivity.class);
        TestSupport.waitUntil(() -> TestSupport.shownText(knowledge.getWindow().getDecorView()).contains("红绿灯"));
        String shown = TestSupport.shownText(knowledge.getWindow().getDecorView());
        assertTrue(shown, shown.contains("交通安全(1)\n自我保护(0)\n消防安全(0)\n"));
        assertTrue(shown, shown.contains("红灯停，绿灯行，黄灯亮了等一等\n红绿灯\n"));

        // The second tag is the self-protection category with no cards, which shows the hint to
        // earn more.
        knowledge.<ViewGroup>findViewById(R.id.layout_tag).getChildAt(1).performClick();
        idle(1);
        assertTrue(TestSupport.shownText(knowledge.getWindow().getDecorView()).contains("完成每日挑战获取更多"));
    }
}
