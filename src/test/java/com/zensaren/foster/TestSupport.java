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

    /** All texts shown in a view tree, one per line (lists, dialogs). */
    public static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.append(texts(group.getChildAt(i)));
        }
        return texts.toString();
    }

    /** Picks the given position in each level of the open PickerView dialog and confirms. */
    public static void pickOptions(int... positions) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (int level = 0; level < positions.length; level++) {
            android.widget.ListView list = dialog.getWindow().getDecorView().findViewWithTag("options" + (level + 1));
            list.performItemClick(null, positions[level], 0);
        }
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The launcher WelcomeActivity with a signed-in user, and the home screen (ChildMainActivity) it opens. */
    public static org.robolectric.android.controller.ActivityController<com.zensaren.foster.ui.activity.children.ChildMainActivity> home()
            throws Exception {
        com.zensaren.foster.ui.activity.user.WelcomeActivity welcome = org.robolectric.Robolectric
                .buildActivity(com.zensaren.foster.ui.activity.user.WelcomeActivity.class).setup().get();
        waitUntil(welcome::isFinishing);
        return org.robolectric.Robolectric.buildActivity(com.zensaren.foster.ui.activity.children.ChildMainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup();
    }
}
