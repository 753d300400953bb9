/*
 * Exercises ChildFriendListActivity for the first child of a signed-in user, against server state
 * that the tests change directly between steps. Helpers create children in other families with a
 * given star count, open the screen with that child's id, and read or tap cells once their rows
 * are bound. Others wait for the friend card dialog to show a child and search by id. The tests
 * cover ranking, the pending-request count, copying the own id, sending, accepting and refusing
 * requests, remarks and deleting a friend.
 */
package com.zensaren.foster.ui.activity.children;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.server.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The child's friend screen (CM → img_friend) and the friend card it opens. */
@RunWith(RobolectricTestRunner.class)
public class ChildFriendListActivityTest extends ServerTest {
    /**
     * This is the live server's state: edits made here are seen by the screen's next request, as
     * the stale-request test relies on.
     */
    private ServerState state;
    private ServerState.Child me;
    private ChildFriendListActivity screen;

    @Before
    public void setUp() {
        state = server.state();
        me = TestSupport.signIn(server, "13800138000").children.get(0);
    }

    /** Another family's child with the given stars. */
    private ServerState.Child child(String mobile, String name, int stars) {
        // Each call adds a new parent account under the given mobile, so calls within one test use
        // distinct numbers.
        ServerState.Child child = state.addChild(state.addUser(mobile, "secret1"), name, 2, "2014-06-01");
        child.starCount = stars;
        return child;
    }

    /** Opens the screen as ChildMain's img_friend does and waits for the list. */
    private void open() throws Exception {
        screen = Robolectric.buildActivity(ChildFriendListActivity.class,
                new Intent().putExtra("child_id", me.id)).setup().get();
        // isLoading is read from the activity itself, so the wait ends when the screen reports no
        // load in progress rather than after a fixed delay.
        TestSupport.waitUntil(() -> !screen.isLoading);
    }

    private String row(int list, int position, int id) throws Exception {
        RecyclerView rv = screen.findViewById(list);
        // Rows are bound only after the data arrives and the list lays out, so this polls until
        // the holder at the position exists and holds the view.
        TestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null
                && rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void clickRow(int list, int position, int id) throws Exception {
        // Called only for its wait: the row must be bound before a cell in it can be clicked.
        row(list, position, R.id.text_name);
        ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView
                .findViewById(id).performClick();
    }

    private void waitToast(String text) throws Exception {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The friend card once it shows a child. */
    private View card() throws Exception {
        TestSupport.waitUntil(() -> {
            DialogFragment d = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FriendInfoDialog");
            // The fragment can exist before its view or data do; a non-empty text_id marks a card
            // filled in with a child.
            return d != null && d.getView() != null && ((TextView) d.getView().findViewById(R.id.text_id)).length() > 0;
        });
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FriendInfoDialog")).getView();
    }

    private void search(String id) {
        shadowOf(Looper.getMainLooper()).idle(); // butterknife lets the next click through after a post
        ((EditText) screen.findViewById(R.id.ed_id)).setText(id);
        screen.findViewById(R.id.img_search).performClick();
    }

    private AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void friendsAreRankedByStarsAndRequestsAreCounted() throws Exception {
        // Stars 5 and 9 put 小刚 first in the ranking; 小丽 is left as one pending request to me.
        state.befriend(me, child("13900000001", "小红", 5));
        state.befriend(me, child("13900000002", "小刚", 9));
        state.requestFriend(child("13900000003", "小丽", 1), me);
        ChildMainActivity main = Robolectric.buildActivity(ChildMainActivity.class).setup().get();
        // The home screen's friend hint shows once the pending request is known there, before the
        // friend button is used.
        TestSupport.waitUntil(() -> main.findViewById(R.id.img_friend_hint).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.img_friend).performClick();
        // Built from the intent the home button started, as the app would open it.
        screen = Robolectric.buildActivity(ChildFriendListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("小刚", row(R.id.recycler_view01, 0, R.id.text_name));
        assertEquals("9", row(R.id.recycler_view01, 0, R.id.text_star));
        assertEquals("小红", row(R.id.recycler_view01, 1, R.id.text_name));
        // text_hint holds the pending-request count: the one request from 小丽 reads 1.
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.text_hint));
        // The second tab switches to the requests list, recycler_view02.
        screen.findViewById(R.id.text_tag02).performClick();
        assertEquals("小丽", row(R.id.recycler_view02, 0, R.id.text_name));
    }

    @Test
    public void ownIdIsCopied() throws Exception {
        open();
        // Tapping the own id copies it to the clipboard and confirms with a toast; both are
        // checked right after the tap.
        screen.findViewById(R.id.text_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchShowsTheCardAndSendsARequest() throws Exception {
        ServerState.Child other = child("13900000001", "小红", 5);
        // These two totals are shown on the card as text_number01 and text_number02.
        other.historyStarCount = 12;
        other.completeHabitCount = 4;
        open();
        search(other.id);
        View card = card();
        assertEquals("小红", text(card, R.id.text_name));
        assertEquals("12", text(card, R.id.text_number01));
        assertEquals("4", text(card, R.id.text_number02));
        // On the card of someone not yet a friend, img_updata sends the request; the card closes
        // once it is sent.
        card.findViewById(R.id.img_updata).performClick();
        waitToast("好友申请已发送");
        TestSupport.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("FriendInfoDialog") == null);
        assertTrue(state.requestsTo(other).contains(me.id));
    }

    @Test
    public void searchErrors() throws Exception {
        ServerState.Child other = child("13900000001", "小红", 5);
        // A request from me to other already exists, so the request sent from the card is refused.
        state.requestFriend(me, other);
        open();
        search("");
        // Checked without waiting: an empty id is answered on the screen before any reply could
        // arrive.
        assertEquals("请输入好友ID", ShadowToast.getTextOfLatestToast());
        search("999999");
        waitToast("用户不存在");
        search(other.id);
        card().findViewById(R.id.img_updata).performClick();
        waitToast("已申请");
    }

    @Test
    public void acceptingAndRefusingRequests() throws Exception {
        ServerState.Child red = child("13900000001", "小红", 5);
        ServerState.Child gang = child("13900000002", "小刚", 9);
        // 小红 asks first, and the first request row is expected to be hers.
        state.requestFriend(red, me);
        state.requestFriend(gang, me);
        open();
        screen.findViewById(R.id.text_tag02).performClick();
        TestSupport.settle(); // the tab's reload has landed: a reload asked while one is in flight is skipped
        clickRow(R.id.recycler_view02, 0, R.id.img_agree);
        // Accepting moves 小红 into the friends list and records the friendship on her side on the
        // server.
        assertEquals("小红", row(R.id.recycler_view01, 0, R.id.text_name));
        assertTrue(state.friendsOf(red).containsKey(me.id));
        // With one request left, the hint stays visible and reads 1.
        TestSupport.waitUntil(() -> screen.findViewById(R.id.text_hint).getVisibility() == View.VISIBLE
                && "1".equals(text(screen.getWindow().getDecorView(), R.id.text_hint)));
        // Refusing the remaining request hides the hint and leaves no request and no friendship
        // with 小刚.
        clickRow(R.id.recycler_view02, 0, R.id.img_refuse);
        TestSupport.waitUntil(() -> screen.findViewById(R.id.text_hint).getVisibility() == View.INVISIBLE);
        assertFalse(state.friendsOf(gang).containsKey(me.id));
        assertTrue(state.requestsTo(me).isEmpty());
    }

    @Test
    public void answeringARequestThatIsGoneIsRefused() throws Exception {
        state.requestFriend(child("13900000001", "小红", 5), me);
        open();
        screen.findViewById(R.id.text_tag02).performClick();
        // The row is bound first, so the screen still lists a request that the next line removes
        // from the server.
        row(R.id.recycler_view02, 0, R.id.text_name);
        state.requestsTo(me).clear();
        clickRow(R.id.recycler_view02, 0, R.id.img_agree);
        waitToast("没有该好友申请");
    }

    @Test
    public void remarkNameIsSavedAndShown() throws Exception {
        ServerState.Child red = child("13900000001", "小红", 5);
        state.befriend(me, red);
        open();
        // Tapping a friend row opens that friend's card; on a friend's card img_updata opens the
        // remark dialog instead of sending a request.
        clickRow(R.id.recycler_view01, 0, R.id.item);
        card().findViewById(R.id.img_updata).performClick();
        ((EditText) alert().findViewById(R.id.et)).setText("");
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        card().findViewById(R.id.img_updata).performClick();
        ((EditText) alert().findViewById(R.id.et)).setText("红红同学");
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("备注修改成功");
        TestSupport.waitUntil(() -> "红红同学".equals(text(card(), R.id.text_name)));
        // Red's own entry for me stays empty, so the remark is stored only on my side.
        assertEquals("", state.friendsOf(red).get(me.id));
    }

    @Test
    public void deletingAFriendEmptiesTheList() throws Exception {
        ServerState.Child red = child("13900000001", "小红", 5);
        state.befriend(me, red);
        open();
        clickRow(R.id.recycler_view01, 0, R.id.item);
        card().findViewById(R.id.img_delete).performClick();
        // The negative button is the one that confirms the deletion here.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitToast("已删除好友");
        // The list's first position switches to view type 10002 once the only friend is gone.
        TestSupport.waitUntil(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view01)).getAdapter().getItemViewType(0) == 10002);
        // Deletion also clears red's side of the friendship.
        assertTrue(state.friendsOf(red).isEmpty());
    }
}
