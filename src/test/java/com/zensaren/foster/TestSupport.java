package com.zensaren.foster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.server.FosterServer;
import com.zensaren.foster.server.ServerState;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Test helpers: the server stand-in with the app pointed at it, a signed-in parent, and waiting for replies. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the server stand-in and points the app's HOST_URL at it. */
    public static FosterServer startServer() {
        FosterServer server = FosterServer.start();
        UrlConfig.HOST_URL = server.url();
        return server;
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds (Rx replies come from the io thread). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** A parent with a password and one child, logged in on the server and remembered by the app as after a login. */
    public static ServerState.User signIn(FosterServer server, String mobile) {
        ServerState.User user = server.state().addUser(mobile, "secret1");
        server.state().addChild(user, "小明", 1, "2015-03-05");
        String token = server.state().login(user);
        MainApplication.getInstance().token = token;
        UserInfoBean info = UserModel.getInstance().userInfo().toBlocking().first();
        PersistentData.saveToken(token);
        PersistentData.saveUserInfo(info);
        MainApplication.getInstance().userInfoBean = info;
        return user;
    }

    /** Clicks a view as a user would (ButterKnife takes the next click only after the looper ran). */
    public static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks in the PickerView options dialog that is showing (one index per level) and confirms. */
    public static void pick(int... positions) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (int level = 0; level < positions.length; level++) {
            android.widget.ListView list = dialog.getWindow().getDecorView().findViewWithTag("options" + (level + 1));
            list.performItemClick(null, positions[level], positions[level]);
        }
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks a day (month 0-based) in the PickerView date dialog that is showing and confirms. */
    public static void pickDate(int year, int month, int day) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) dialog.getWindow().getDecorView().findViewWithTag("date")).updateDate(year, month, day);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Fills page 1 of the child form (GuideChildFragment): a girl born 2019-05-20 in 浙江 宁波市, the avatar uploaded. */
    public static void fillProfile(android.app.Activity activity, com.zensaren.foster.ui.fragment.GuideChildFragment page, String name) throws Exception {
        com.zensaren.foster.bean.UploadBean upload = new com.zensaren.foster.bean.UploadBean();
        upload.data = new com.zensaren.foster.bean.UploadBean.DataBean();
        upload.data.info = "head_w540_h540.png"; // what upload/img answered for the cropped photo
        page.getDataUploadHeadimg(upload);
        ((android.widget.EditText) activity.findViewById(R.id.ed_name)).setText(name);
        click(activity, R.id.item_gril);
        click(activity, R.id.text_birthday);
        pickDate(2019, 4, 20);
        waitUntil(() -> PersistentData.getProAndCity() != null); // the cities arrived
        click(activity, R.id.text_place);
        pick(2, 1);
    }

    /** Taps the state tags (GuideChildStateFragment) at these adapter positions (0 is a category title). */
    public static void tapTags(android.view.View page, int... positions) throws Exception {
        android.support.v7.widget.RecyclerView tags = page.findViewById(R.id.recycler_view);
        for (int position : positions) {
            waitUntil(() -> tags.getAdapter().getItemCount() > position); // child/config arrived
            tags.scrollToPosition(position);
            waitUntil(() -> tags.findViewHolderForAdapterPosition(position) != null);
            tags.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item).performClick();
        }
    }

    /** Adds a child to the signed-in parent on the server; the app then holds user/info as after a refresh. */
    public static ServerState.Child addChild(FosterServer server, ServerState.User user, String nickname) {
        ServerState.Child child = server.state().addChild(user, nickname, 2, "2017-06-01");
        UserInfoBean info = UserModel.getInstance().userInfo().toBlocking().first();
        PersistentData.saveUserInfo(info);
        MainApplication.getInstance().userInfoBean = info;
        return child;
    }
}
