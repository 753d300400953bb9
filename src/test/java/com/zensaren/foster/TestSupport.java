package com.zensaren.foster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.server.FosterServer;
import com.zensaren.foster.server.ServerState;

import org.robolectric.shadows.ShadowDialog;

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

    /** Lets the screens settle at a test's end: waits until no waiting spinner shows (a request can end after its
     *  reply was seen), then runs what is queued on the main thread, where ButterKnife re-arms its clicks; so
     *  nothing of this test lands in the next one. */
    public static void settle() throws Exception {
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.getClass() == Dialog.class && d.isShowing()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
