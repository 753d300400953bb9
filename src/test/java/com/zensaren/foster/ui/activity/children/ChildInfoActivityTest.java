/*
 * Tests ChildInfoActivity for a signed-in user whose first child is saved as current before each
 * test. One test edits name, sex, birthday, region and tags through their dialogs and the
 * ChildStateActivity result. It then checks the server's record, the app's cached user info and
 * the update broadcast. Another deletes a child with stars, a friend and a diary, and checks that
 * the stars go to the parent and the current child moves to the one left. The last checks the
 * guards for a missing city list and for deleting the only child.
 */
package com.zensaren.foster.ui.activity.children;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.DiaryModel;
import com.zensaren.foster.server.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Edit and delete a child: ChildInfoActivity as PM/Child → layout_child opens it, with ChildStateActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChildInfoActivityTest extends ServerTest {
    private ServerState.User user;

    @Before
    public void setUp() {
        user = TestSupport.signIn(server, "13800138000");
        PersistentData.saveChildId(user.children.get(0).id);
    }

    private static ChildInfoActivity open(String childId) {
        return Robolectric.buildActivity(ChildInfoActivity.class,
                new Intent().putExtra("child_id", childId)).setup().get();
    }

    /**
     * Polls because each field is filled in after a server reply.
     */
    private static void shows(Activity activity, int id, String expected) throws Exception {
        TestSupport.waitUntil(() -> expected.equals(text(activity, id)));
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void editingEachFieldIsStoredAndShown() throws Exception {
        ServerState.Child child = user.children.get(0);
        ChildInfoActivity info = open(child.id);
        shows(info, R.id.text_name, "小明");
        TestSupport.click(info, R.id.layout_name);
        ((EditText) dialog().findViewById(R.id.et)).setText("明明");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shows(info, R.id.text_name, "明明");
        TestSupport.click(info, R.id.layout_sex);
        // The second list entry is stored as sex 2 and shown with the label's two trailing spaces.
        dialog().getListView().performItemClick(null, 1, 1);
        shows(info, R.id.text_sex, "女  ");
        TestSupport.click(info, R.id.layout_birthday);
        // The month is zero-based: 0 gives January, shown as 2016-01-02.
        TestSupport.pickDate(2016, 0, 2);
        shows(info, R.id.text_birthday, "2016-01-02");
        TestSupport.click(info, R.id.layout_place);
        // The chosen entry is stored as the province and city codes checked at the end of the
        // test.
        TestSupport.pick(3, 1);
        shows(info, R.id.text_place, "广东 深圳市");

        TestSupport.click(info, R.id.layout_tags);
        // Tags open ChildStateActivity for a result; the test builds it from that intent and hands
        // its result back with receiveResult, since Robolectric does not pass results between
        // activities on its own.
        Intent toState = shadowOf(info).getNextStartedActivityForResult().intent;
        ChildStateActivity state = Robolectric.buildActivity(ChildStateActivity.class, toState).setup().get();
        // The three tags tapped give the (3/10) count and three stored tag ids.
        TestSupport.tapTags(state.findViewById(R.id.layout_fragment), 2, 9, 10);
        TestSupport.click(state, R.id.btn_ok);
        assertTrue(state.isFinishing());
        shadowOf(info).receiveResult(toState, Activity.RESULT_OK, shadowOf(state).getResultIntent());
        shows(info, R.id.text_tags, "(3/10)");

        assertEquals(Arrays.asList("明明", 2, "2016-01-02", "440000", "440300", Arrays.asList("2", "8", "9")),
                Arrays.asList(child.nickname, child.sex, child.birthday, child.provinceCode, child.cityCode, child.tagIds));
        assertEquals("明明", MainApplication.getInstance().userInfoBean.data.children.get(0).nickname);
        // The update broadcast must be limited to the app's own package.
        assertTrue(shadowOf(info.getApplication()).getBroadcastIntents().stream().anyMatch(sent ->
                "BROADCAST_UPDATE_CHILD".equals(sent.getAction()) && info.getPackageName().equals(sent.getPackage())));
    }

    @Test
    public void deletingAChildHandsItsStarsToTheParent() throws Exception {
        ServerState.Child second = TestSupport.addChild(server, user, "小红");
        ServerState.Child first = user.children.get(0);
        // The first child's 7 stars are what the parent should hold after the deletion.
        server.state().addStars(first, 7, "完成习惯", "");
        ServerState.Child friend = server.state().addChild(server.state().addUser("13900139000", "secret1"), "小刚", 1, "2015-01-01");
        // A friend in another family and a diary let the test check that the deleted child's diary
        // leaves the friend's timeline.
        server.state().befriend(first, friend);
        server.state().addDiary(first, "开心", 0);
        ChildInfoActivity info = open(first.id);
        shows(info, R.id.text_name, "小明");
        TestSupport.click(info, R.id.img_remove);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定删除
        // The deletion completes asynchronously, so the test waits for the screen to finish before
        // checking.
        TestSupport.waitUntil(info::isFinishing);

        assertTrue(ShadowToast.showedToast("删除成功"));
        assertEquals(Arrays.asList(second), user.children);
        assertEquals(7, user.starCount);
        assertEquals(second.id, PersistentData.getChildId()); // the deleted child was current
        // The saved profile keeps only the remaining child.
        assertEquals(second.id, PersistentData.getUserInfo().data.children.get(0).child_id);
        assertEquals(1, PersistentData.getUserInfo().data.children.size());
        MainApplication.getInstance().token = server.state().login(friend.parent); // the friend's timeline
        // An empty list means the deleted child's diary no longer reaches the friend.
        assertTrue(DiaryModel.getInstance().diaryTimeLine(friend.id, "").toBlocking().first().data.list.isEmpty());
    }

    @Test
    public void regionWaitsForCitiesAndTheOnlyChildStays() throws Exception {
        UrlConfig.HOST_URL = "http://127.0.0.1:1/"; // offline: the city list never arrives
        ChildInfoActivity offline = open(user.children.get(0).id);
        TestSupport.click(offline, R.id.layout_place);
        // The toast is read at once: with no city list loaded, the tap is refused on the spot.
        assertEquals("正在获取城市", ShadowToast.getTextOfLatestToast());

        UrlConfig.HOST_URL = server.url();
        ChildInfoActivity info = open(user.children.get(0).id);
        shows(info, R.id.text_name, "小明");
        TestSupport.click(info, R.id.img_remove);
        // Deleting the sole child is refused on the screen, and the server still holds one child.
        assertEquals("不支持删除唯一子女", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.children.size());
    }
}
