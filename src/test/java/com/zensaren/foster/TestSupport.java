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

    /** ButterKnife's click debounce is a static flag that a posted runnable turns back on; a test that ended right
     *  after a click leaves it off, and the next test's first click would be dropped. */
    public static void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A signed-in parent's child, current on the child side (as ChildMain leaves it), with the resource URL that
     *  user/config gave at the start and the permissions the user granted at the prompts. */
    public static ServerState.Child currentChild(FosterServer server, String... permissions) {
        ServerState.Child child = signIn(server, "13800138000").children.get(0);
        PersistentData.saveChildId(child.id);
        MainApplication.getInstance().resource_url = server.resourceUrl();
        shadowOf(MainApplication.getInstance()).grantPermissions(permissions);
        return child;
    }
}
