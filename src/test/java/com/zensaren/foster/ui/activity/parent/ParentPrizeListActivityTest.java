/*
 * Checks the parent's prize records: first for every child, then for one child picked in a dialog
 * opened from the title. won gives a child one coupon, draws through LotteryModel, and builds the
 * text the list is expected to show for the newest winner the server recorded. The list's expected
 * text is second followed by first, so the newest prize is shown first. The activity reads the
 * application's userInfoBean, which the test loads from the server once both children exist.
 */
package com.zensaren.foster.ui.activity.parent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.mode.LotteryModel;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.server.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The parent's prize records, all children or one. */
@RunWith(RobolectricTestRunner.class)
public class ParentPrizeListActivityTest extends ServerTest {

    private String won(ServerState.Child child) {
        // One coupon is enough for a single draw through lotteryAdd.
        child.coupons = 1;
        LotteryModel.getInstance().lotteryAdd(child.id).toBlocking().first();
        ServerState.Winner winner = server.state().winners.get(server.state().winners.size() - 1);
        // The expected row text is the prize name, a newline, the label with the winner's creation
        // time, and a closing newline.
        return winner.prize.get("name").getAsString() + "\n炫彩宝箱开出  " + winner.createdAt + "\n";
    }

    @Test
    public void listsAllPrizesThenOneChildsChosenInTheTitle() throws Exception {
        ServerState.User user = TestSupport.signIn(server, "13800138000");
        ServerState.Child xiaohong = server.state().addChild(user, "小红", 2, "2016-05-01");
        // Loaded after the second child is added so that the stored user info already holds both
        // children.
        MainApplication.getInstance().userInfoBean = UserModel.getInstance().userInfo().toBlocking().first();
        String first = won(user.children.get(0));
        String second = won(xiaohong);

        ParentPrizeListActivity prizes = Robolectric.buildActivity(ParentPrizeListActivity.class).setup().get();
        TestSupport.waitUntil(() -> TestSupport.shownText(prizes.recyclerView).equals(second + first));
        prizes.findViewById(R.id.text_title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The chooser lists an all-records entry first and then one entry per child, so position 2
        // is the second child.
        assertEquals("所有中奖信息\n小明\n小红\n", TestSupport.shownText(choice.getListView()));
        choice.getListView().performItemClick(null, 2, 0);
        TestSupport.waitUntil(() -> TestSupport.shownText(prizes.recyclerView).equals(second));
        assertEquals("小红", prizes.textTitle.getText().toString());
    }

    @Test
    public void unreachableServerShowsTheErrorState() throws Exception {
        TestSupport.signIn(server, "13800138000");
        UrlConfig.HOST_URL = "http://127.0.0.1:1/";
        ParentPrizeListActivity prizes = Robolectric.buildActivity(ParentPrizeListActivity.class).setup().get();
        // Nothing listens at this host, so the list shows only its load-failed row.
        TestSupport.waitUntil(() -> TestSupport.shownText(prizes.recyclerView).equals("加载失败\n"));
    }
}
