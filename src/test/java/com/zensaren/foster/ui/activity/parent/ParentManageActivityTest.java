/*
 * Drives the parent area's Child and Centre tabs against the test server, whose state the tests
 * both seed and inspect directly. setUp signs a parent in. Each test then opens
 * ParentManageActivity through open, which stores the first child as current only if no child id
 * is stored yet, and finds a tab's root view by fragment class through tab. Assertions read the
 * rendered views and also the server's user and child records, and waitUntil covers replies that
 * arrive in the background. The child id held in PersistentData is shared state: the add and
 * switch flows change it, and the deletion test sets it before opening.
 */
package com.zensaren.foster.ui.activity.parent;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.ChildModel;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.ui.activity.children.ChildAddActivity;
import com.zensaren.foster.ui.fragment.ParentManageChildFragment;
import com.zensaren.foster.ui.fragment.ParentManageSetingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** Adding later children, switching the child (parent side) and the child's summary: the Child and Centre tabs of ParentManageActivity. */
@RunWith(RobolectricTestRunner.class)
public class ParentManageActivityTest extends ServerTest {
    /**
     * The server-side record of the signed-in parent; children the app adds appear in its children
     * list, so tests can read them here.
     */
    private ServerState.User user;

    @Before
    public void setUp() {
        // open and several tests read user.children.get(0), so this user must already have at
        // least one child after sign-in.
        user = TestSupport.signIn(server, "13800138000");
    }

    /** The parent area as ChildMainActivity opens it (the current child saved, by default the first), on a tab. */
    private ParentManageActivity open(int tab) {
        // Saving only when nothing is stored lets a test choose the current child before opening,
        // as the deletion test does.
        if (PersistentData.getChildId() == null) PersistentData.saveChildId(user.children.get(0).id);
        ParentManageActivity pm = Robolectric.buildActivity(ParentManageActivity.class).setup().get();
        // tab is the view id of a bottom tab; the tests pass item04 for the Centre and item03 for
        // the Child summary.
        TestSupport.click(pm, tab);
        return pm;
    }

    /**
     * Returns the root view of the first attached fragment of the given class, and fails with the
     * class's simple name when no such fragment is attached yet.
     */
    private static View tab(ParentManageActivity pm, Class<? extends Fragment> type) {
        for (Fragment fragment : pm.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void addingAChildFromTheCentreMakesItCurrent() throws Exception {
        ParentManageActivity pm = open(R.id.item04);
        TestSupport.click(pm, R.id.item_add);
        // Robolectric records the started intent but does not launch the activity, so
        // ChildAddActivity is built from that intent by hand.
        ChildAddActivity add = Robolectric.buildActivity(ChildAddActivity.class,
                shadowOf(pm).getNextStartedActivity()).setup().get();
        TestSupport.fillProfile(add, add.getFragmentChild(), "小红");
        TestSupport.click(add, R.id.btn_next);
        // Per the assertion below, the tag step leaves the new child with the single tag id "2".
        TestSupport.tapTags(add.getFragmentChildState().getView(), 2);
        TestSupport.click(add, R.id.btn_next);
        TestSupport.waitUntil(() -> user.children.size() == 2); // child/add answered
        // Index 1 is safe only after the wait above, because the add request must be handled
        // before the server list holds two children.
        ServerState.Child child = user.children.get(1);
        assertEquals(Arrays.asList("小红", Arrays.asList("2")), Arrays.asList(child.nickname, child.tagIds));
        TestSupport.waitUntil(() -> child.id.equals(PersistentData.getChildId())); // BROADCAST_ADD_CHILD
        TestSupport.waitUntil(add::isFinishing); // after user/info
        assertTrue(ShadowToast.showedToast("添加成功"));
        // The Centre shows one row per child, so the new child makes two rows.
        ViewGroup rows = tab(pm, ParentManageSetingFragment.class).findViewById(R.id.layout_childs);
        assertEquals(2, rows.getChildCount());
        // The Child tab reloads in the background after the switch, so this waits for the new name
        // rather than asserting at once.
        TestSupport.waitUntil(() -> "小红".equals(text(tab(pm, ParentManageChildFragment.class), R.id.text_name)));
    }

    @Test
    public void switchingChildInTheCentre() throws Exception {
        // Seeding the second child on the server before opening makes the Centre list two rows
        // from the start.
        ServerState.Child second = TestSupport.addChild(server, user, "小红");
        ParentManageActivity pm = open(R.id.item04);
        ViewGroup rows = tab(pm, ParentManageSetingFragment.class).findViewById(R.id.layout_childs);
        // Rows are matched by their shown name, and the click goes to the item_child view inside
        // the matching row, not to the row itself.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("小红".equals(text(rows.getChildAt(i), R.id.text_name))) {
                rows.getChildAt(i).findViewById(R.id.item_child).performClick();
            }
        }
        // Moves the main looper's clock ahead by 1.5 seconds so that delayed work posted by the
        // switch has run before the toast and the stored id are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(ShadowToast.showedToast("切换成功"));
        assertEquals(second.id, PersistentData.getChildId());
        TestSupport.waitUntil(() -> "小红".equals(text(tab(pm, ParentManageChildFragment.class), R.id.text_name)));
    }

    @Test
    public void childTabShowsTheSummary() throws Exception {
        ServerState.Child child = user.children.get(0);
        child.provinceCode = "330000";
        child.cityCode = "330100";
        // The summary shows tags in row views with text_tag01 and text_tag02 slots, and the test
        // reads the first row's two slots and the second row's first.
        child.tagIds.addAll(Arrays.asList("1", "7", "8", "2", "11"));
        server.state().addStars(child, 12, "完成习惯", "");
        child.completeHabitCount = 5;
        server.state().addHabit(child, "101", 2); // level 3: its first habit began two days ago (task area)
        child.levelNumber = 3; // as the task area keeps it once the habit is saved
        // item03 opens the Child tab, whose view carries the summary.
        View summary = tab(open(R.id.item03), ParentManageChildFragment.class);
        // The name appears only once the summary reply has been bound, so the checks below wait on
        // it.
        TestSupport.waitUntil(() -> "小明".equals(text(summary, R.id.text_name)));
        // The expected text joins the child's birthday with the province and city that the two
        // codes above map to.
        assertEquals("2015-03-05，浙江-杭州市", text(summary, R.id.text_place));
        // The four counters in order are the 12 stars, the 5 completed habits, a value the test
        // does not seed (hence 0), and the level 3.
        assertEquals(Arrays.asList("12", "5", "0", "3"), Arrays.asList(text(summary, R.id.text_number01),
                text(summary, R.id.text_number02), text(summary, R.id.text_number03), text(summary, R.id.text_number04)));
        ViewGroup tags = summary.findViewById(R.id.layout_tags);
        assertEquals(2, tags.getChildCount());
        assertEquals("乐观 勤于思考 爱提问", text(tags.getChildAt(0), R.id.text_tag01) + " "
                + text(tags.getChildAt(0), R.id.text_tag02) + " " + text(tags.getChildAt(1), R.id.text_tag01));
    }

    @Test
    public void threeChildrenHideAddAndAChildDeletedElsewhereIsRefused() throws Exception {
        TestSupport.addChild(server, user, "小红");
        TestSupport.addChild(server, user, "小刚");
        // With three children, the first is made current so that its deletion elsewhere hits the
        // child the app is about to load.
        PersistentData.saveChildId(user.children.get(0).id);
        // another phone of the parent deletes the current child
        assertEquals(0, ChildModel.getInstance().childDel(user.children.get(0).id).toBlocking().first().errcode);
        ParentManageActivity pm = open(R.id.item04);
        // Once the parent has three children the add entry is hidden.
        assertEquals(View.GONE, tab(pm, ParentManageSetingFragment.class).findViewById(R.id.item_add).getVisibility());
        // The stored current id no longer exists on the server, so loading it is refused and the
        // app shows the no-permission toast.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("无权限"));
    }
}
