/*
 * Checks the invitation screen for a signed-in parent whose first child is saved as the current
 * child. open() builds the screen and waits for both the invite info and the invite list; the
 * first test reaches the screen through the child main screen's share button instead. The tests
 * cover the counts and cards built from server invites, sharing a card through the recording
 * ShareAction fake, the masked history rows, and the history's error row when the server is
 * unreachable.
 */
package com.zensaren.foster.ui.activity.parent;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.InviteInfoBean;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.ClassModel;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Invitation cards and counts, sharing a card, the invitation history (CM → img_share). */
@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest extends ServerTest {
    private ServerState.User parent;
    private InvitationActivity screen;

    @Before
    public void setUp() {
        parent = TestSupport.signIn(server, "13800138000");
        // Saves the first child as the current child before any screen opens.
        PersistentData.saveChildId(parent.children.get(0).id);
        // Starts each test with no share records, so index 0 and size() count only this test's
        // shares.
        ShareAction.clearShareRecords();
    }

    private void open() throws Exception {
        open(new Intent());
    }

    private void open(Intent intent) throws Exception {
        // the server answers once the screen is on the window, as it would on a phone (the card reveal needs it)
        synchronized (server.state()) {
            screen = Robolectric.buildActivity(InvitationActivity.class, intent).setup().get();
        }
        // The two beans come from separate requests; both must be set before the counts, cards or
        // history can be read.
        TestSupport.waitUntil(() -> screen.inviteInfoBean != null && screen.inviteListBean != null);
    }

    @Test
    public void cardsAndCountsComeFromTheInvitations() throws Exception {
        // Two invites worth 5 and 3 points: the screen should show 2 people and 5 + 3 = 8 points.
        server.state().addInvite(parent, "13912345678", 5, "注册");
        server.state().addInvite(parent, "13712340000", 3, "注册");
        parent.classCount = 2; // one course chapter done: the course card joins the child's and the poster
        // The chapter is bought and then completed for the first child, blocking on each call.
        ClassModel.getInstance().classBuyChapter(parent.children.get(0).id, "1", "101").toBlocking().first();
        ClassModel.getInstance().classCompleteChapter(parent.children.get(0).id, "1", "101").toBlocking().first();
        ChildMainActivity main = Robolectric.buildActivity(ChildMainActivity.class).setup().get();
        main.findViewById(R.id.img_share).performClick();
        // The screen opens with the intent the share button started, not a blank one.
        open(shadowOf(main).getNextStartedActivity());
        assertEquals("已邀请注册2人", text(screen.getWindow().getDecorView(), R.id.text_people_number));
        assertEquals("获赠课程点数8点", text(screen.getWindow().getDecorView(), R.id.text_day_number));
        // Three cards are expected: the child's, the course card and the poster.
        assertEquals(3, screen.inviteInfoBean.data.listInfo.size());
        InviteInfoBean.DataBean.ClassInfoBean course = screen.inviteInfoBean.data.class_info;
        // Joined into one string so a single assert checks the title, chapter count, stars and PK
        // win rate.
        assertEquals("安全小卫士 1 3 0", course.title + " " + course.chapter_count + " " + course.class_star_count
                + " " + course.pk_win_probability);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Idles so the pager lays out its pages before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.waitUntil(() -> pager.getChildCount() > 0);
        boolean childCardShown = false;
        // The pager holds only some of its pages as children, so each page it holds is searched
        // for the child's name.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.text_name);
            if (page != null && "小明".equals(((TextView) page).getText().toString())) childCardShown = true;
        }
        assertTrue(childCardShown);
    }

    @Test
    public void sharingACardRecordsItsLink() throws Exception {
        open();
        screen.findViewById(R.id.share_01).performClick();
        TestSupport.waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first record is the WeChat share of the card on screen.
        ShareAction.Record shared = ShareAction.getShareRecords().get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals("小明在Foster养成了好习惯", shared.title);
        // The link is the server URL plus share/child, with the parent's and the child's ids as
        // query parameters.
        assertEquals(server.url() + "share/child?user_id=" + parent.id + "&child_id=" + parent.children.get(0).id, shared.link);

        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(pager.getCurrentItem() + 1); // swipe to the poster
        PlatformConfig.setQQZone("", ""); // QQ is not available on this phone
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.share_03).performClick();
        // Empty QQ Zone keys make the share fail with that toast, and the failed share adds no
        // record.
        TestSupport.waitUntil(() -> "platform not configured".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShareAction.getShareRecords().size());
    }

    @Test
    public void historyListsTheInvitees() throws Exception {
        server.state().addInvite(parent, "13912345678", 5, "注册");
        open();
        screen.findViewById(R.id.text_inviting_history).performClick();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The invitee's phone is shown with its middle four digits masked, and the points with a
        // plus sign.
        assertEquals("139****5678", text(row, R.id.text_title));
        assertEquals("+5课点", text(row, R.id.text_number));
        assertEquals("注册", text(row, R.id.text_type));
    }

    @Test
    public void historyShowsTheErrorStateWhenTheServerIsUnreachable() throws Exception {
        // Nothing listens on port 1 of localhost, so every request fails.
        UrlConfig.HOST_URL = "http://127.0.0.1:1/";
        // Built without open(), whose wait for both beans would never end.
        screen = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Item type 10003 at position 0 is what this test reads as the error state.
        TestSupport.waitUntil(() -> list.getAdapter().getItemViewType(0) == 10003);
    }
}
