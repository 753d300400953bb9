/*
 * Drives the PK flow end to end against the test server. A signed-in child opens the course home
 * and taps its PK entry, and each later screen is built from the intent the screen before it
 * started. Main-looper time is moved on by hand, so the random match delay, the transition and
 * each answer step all elapse, and waitUntil polls for replies that arrive off the main thread.
 * The first test checks the result screen against the answers the server stored. The second plays
 * a PK through ClassModel and checks the record list. The third covers the refusals and the load
 * failure.
 */
package com.zensaren.foster.ui.activity.course;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.mode.ClassModel;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** PK match and answering, PK records and rules: from the course home's PK entry. */
@RunWith(RobolectricTestRunner.class)
public class CoursePkActivityTest extends ServerTest {
    /**
     * The child signed in for each test; the tests set its gold and stamina directly on the server
     * state and read back what the server changed.
     */
    private ServerState.Child child;

    @Before
    public void setUp() {
        child = TestSupport.signInChild(server, "13800138057");
    }

    /**
     * Moves the main looper's clock on, so posted delays of up to the given seconds run; idle(0)
     * only runs what is already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String shown(Activity activity) {
        return TestSupport.shownText(activity.getWindow().getDecorView());
    }

    /** The next screen the given one started. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Course home (its first visit of the day fills the stamina) → layout_item03, once the PK info arrived. */
    private CoursePkActivity pk() throws Exception {
        CourseHomeActivity home = Robolectric.buildActivity(CourseHomeActivity.class,
                new Intent().putExtra("class_id", "1")).setup().get();
        // The PK entry is tapped only once the home's own data has loaded, which home.bean being
        // set marks.
        TestSupport.waitUntil(() -> home.bean != null);
        home.findViewById(R.id.layout_item03).performClick();
        idle(0);
        CoursePkActivity pk = next(home, CoursePkActivity.class);
        // Both the PK info and the record list must have arrived before callers read
        // text_physical, text_grade or the records.
        TestSupport.waitUntil(() -> pk.classPkInfoBean != null && pk.classPkListBean != null);
        return pk;
    }

    @Test
    public void matchingThenAnsweringEndsInAResultComputedFromBothPlayersAnswers() throws Exception {
        // 30 gold is enough for one match; the asserts below expect the start to take 10 gold and
        // 5 stamina.
        child.gold = 30;
        CoursePkActivity pk = pk();
        assertEquals("100/100", text(pk, R.id.text_physical));
        pk.findViewById(R.id.text_ok).performClick();
        idle(10); // the match is requested after a random 2–9 s
        // The PK screen finishes once the match reply has started the transition screen.
        TestSupport.waitUntil(pk::isFinishing);
        CoursePkTransitionActivity transition = next(pk, CoursePkTransitionActivity.class);
        assertEquals("小明", text(transition, R.id.text_name01));
        assertEquals("小灵通", text(transition, R.id.text_name02)); // no classmate yet: the seed player
        assertEquals(95, child.physical);
        assertEquals(20, child.gold);
        // Four seconds of looper time is what the test gives the transition before it expects the
        // answering screen to have been started.
        idle(4);
        CoursePkAnswerActivity answer = next(transition, CoursePkAnswerActivity.class);
        TestSupport.waitUntil(() -> answer.questionBean != null);
        // Each of the five questions is answered with its first option, item01, and 3 s are idled
        // so the next one comes up; which answers are right depends on the questions served.
        for (int i = 0; i < 5; i++) {
            answer.findViewById(R.id.item01).performClick();
            idle(3);
        }
        TestSupport.waitUntil(answer::isFinishing);
        CourseBalanceActivity balance = next(answer, CourseBalanceActivity.class);

        // The expected result is worked out from the stored record: option 0's is_true on each
        // question is this child's point, and is_player2_answer is the opponent's.
        ServerState.PkRecord record = server.state().pkRecords.get(0);
        int mine = 0, theirs = 0;
        for (JsonElement q : record.questions) {
            mine += q.getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("is_true").getAsInt();
            theirs += q.getAsJsonObject().get("is_player2_answer").getAsInt();
        }
        String[] titles = {"挑战失败", "你和对手旗鼓相当", "恭喜你获得胜利"};
        // Integer.compare gives -1, 0 or 1, so result + 1 indexes titles as lose, draw, win; e.g.
        // mine 3 against theirs 2 gives 1, so titles[2], 20 gold and rank +1.
        int result = Integer.compare(mine, theirs);
        assertEquals(titles[result + 1], text(balance, R.id.text_title));
        assertEquals("正确率" + mine + "/5", text(balance, R.id.text_score));
        int won = result > 0 ? 20 : result == 0 ? 10 : 0;
        assertEquals("金币 +" + won, text(balance, R.id.text_coin));
        assertEquals("段位 " + (result > 0 ? "+1" : "+0"), text(balance, R.id.text_level));
        // Gold was 20 after the entry fee, so a win ends at 40, a draw at 30 and a loss stays at
        // 20.
        assertEquals(20 + won, child.gold);
    }

    @Test
    public void recordsAndRulesShowThePlayedPks() throws Exception {
        child.gold = 30;
        pk();
        // One PK is played through the model, blocking on each call: matching creates the record,
        // then the questions are fetched and all five answers are saved as 1.
        ClassModel.getInstance().classMatching(child.id, "1").toBlocking().first();
        String pkId = server.state().pkRecords.get(0).id;
        ClassModel.getInstance().classGetPkQuestion("1", child.id).toBlocking().first();
        ClassModel.getInstance().classSavePk("1", pkId, child.id, "[1,1,1,1,1]").toBlocking().first();
        ServerState.PkRecord record = server.state().pkRecords.get(0);

        // A second visit reloads the info and records, which now include the PK just saved.
        CoursePkActivity pk = pk();
        assertEquals("青铜(胜+1分 败-1分)", text(pk, R.id.text_grade));
        pk.findViewById(R.id.layout_record_handle).performClick();
        idle(1);
        assertEquals(0, pk.layoutRecord.getScrollX()); // open after one tap, the rules still closed
        // The rules panel, still closed, sits scrolled 216 dp aside.
        assertEquals(Utils.dpToPx(216), pk.layoutRule.getScrollX());
        RecyclerView records = pk.findViewById(R.id.recycler_record);
        String row = TestSupport.shownText(records.findViewHolderForAdapterPosition(0).itemView);
        // The row shows today, then +1 or 0 points and +10 or 0 gold, depending on what the server
        // recorded for that PK.
        assertEquals("今天\n" + (record.points > 0 ? "+1" : "0") + "\n" + (record.gold > 0 ? "+10" : "0") + "\n", row);
    }

    @Test
    public void pkIsRefusedWithoutStaminaOrGoldAndRecordsFailOffline() throws Exception {
        // Gold is left at what sign-in gave, so the start is refused with the gold toast, and no
        // match is requested, as the empty record list after 10 s shows.
        CoursePkActivity pk = pk();
        pk.findViewById(R.id.text_ok).performClick();
        assertTrue(ShadowToast.showedToast("金币不够"));
        idle(10);
        assertTrue(server.state().pkRecords.isEmpty());

        child.gold = 30;
        // Stamina is lowered only after the first visit, whose daily refill would reset it; the
        // second visit of the day keeps the 3.
        child.physical = 3;
        CoursePkActivity tired = pk();
        TestSupport.waitUntil(() -> "3/100".equals(text(tired, R.id.text_physical)));
        tired.findViewById(R.id.text_ok).performClick();
        assertTrue(ShadowToast.showedToast("体力不够"));

        UrlConfig.HOST_URL = "http://127.0.0.1:1/"; // nothing answers there
        // Opened directly, not through the course home, which would also fail to load.
        CoursePkActivity offline = Robolectric.buildActivity(CoursePkActivity.class,
                new Intent().putExtra("class_id", "1")).setup().get();
        TestSupport.waitUntil(() -> shown(offline).contains("加载失败"));
    }
}
