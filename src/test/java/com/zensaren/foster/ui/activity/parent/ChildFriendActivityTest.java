/*
 * Signs in a parent, takes the first child and opens the friend list for that child's id. The
 * first test adds two friends with different star counts on the server. It checks the count line
 * and the order and crown of the top row, then deletes that friend through its card and the
 * confirm dialog and waits for the count to drop. The second test checks the count and the
 * adapter's first item when the child has no friends.
 */
package com.zensaren.foster.ui.activity.parent;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

/** The parent views the child's friends (PM → Child → item_03) and manages one from its card. */
@RunWith(RobolectricTestRunner.class)
public class ChildFriendActivityTest extends ServerTest {
    private ServerState.Child me;
    private ChildFriendActivity screen;

    @Before
    public void setUp() {
        // children.get(0) is the child whose friends are listed.
        me = TestSupport.signIn(server, "13800138000").children.get(0);
    }

    private void open() {
        screen = Robolectric.buildActivity(ChildFriendActivity.class, new Intent().putExtra("child_id", me.id)).setup().get();
    }

    private String count() throws Exception {
        // The count text is empty until the list has loaded, so any text at all marks the load.
        TestSupport.waitUntil(() -> ((TextView) screen.findViewById(R.id.text_friend_num)).length() > 0);
        return ((TextView) screen.findViewById(R.id.text_friend_num)).getText().toString();
    }

    @Test
    public void friendsAreListedAndOneIsDeletedFromItsCard() throws Exception {
        // Friend 1 gets 4 stars and friend 2 gets 8; each is under its own parent account.
        for (int i = 1; i <= 2; i++) {
            ServerState.User user = server.state().addUser("1390000000" + i, "secret1");
            ServerState.Child friend = server.state().addChild(user, i == 1 ? "小红" : "小刚", 2, "2014-06-01");
            friend.starCount = i * 4;
            server.state().befriend(me, friend);
        }
        open();
        assertEquals("已有好友2人", count());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits until both rows are bound.
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The friend with 8 stars is listed first and wears the crown.
        assertEquals("小刚", ((TextView) first.findViewById(R.id.text_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_crown).getVisibility());

        first.findViewById(R.id.item).performClick();
        // The card shows the delete icon only after its own data loads, so the wait checks the
        // icon, not just that the fragment exists.
        TestSupport.waitUntil(() -> {
            DialogFragment card = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FriendInfoDialog");
            return card != null && card.getView() != null && card.getView().findViewById(R.id.img_delete).getVisibility() == View.VISIBLE;
        });
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FriendInfoDialog")).getView()
                .findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Tapping the dialog's negative button goes on to the deletion, and the reloaded count
        // drops from 2 to 1.
        TestSupport.waitUntil(() -> "已有好友1人".equals(count()));
    }

    @Test
    public void noFriendsShowsTheEmptyState() throws Exception {
        open();
        assertEquals("已有好友0人", count());
        // Even with no friends the adapter has an item at position 0, of view type 10002.
        assertEquals(10002, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemViewType(0));
    }
}
