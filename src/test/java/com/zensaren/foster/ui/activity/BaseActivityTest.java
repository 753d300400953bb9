/*
 * Signs in, then replaces the app's token with one the server rejects, and checks that the home
 * screen answers by starting an intent with action logout. Feeding that intent back to a fresh
 * home screen must clear the stored token and user info and start LoginActivity.
 */
package com.zensaren.foster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.server.FosterServer;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;
import com.zensaren.foster.ui.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A reply with errcode 8301 (a token the server doesn't know) logs the app out and opens the login screen. */
    @Test
    public void expiredTokenLogsOut() throws Exception {
        FosterServer server = TestSupport.startServer();
        try {
            TestSupport.signIn(server, "13800138000");
            // Only the in-memory token is overwritten and the signed-in profile stays, so the next
            // request from the home screen carries a token the server does not know.
            MainApplication.getInstance().token = "unknown";
            final ChildMainActivity main = Robolectric.buildActivity(ChildMainActivity.class).setup().get();
            // The logout intent is started only after a reply arrives, so the test polls; peek
            // leaves the intent queued for the next line to take.
            TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent logout = shadowOf(main).getNextStartedActivity();
            assertEquals("logout", logout.getStringExtra("action"));
            // Android delivers the intent to the home screen, which logs out
            ChildMainActivity home = Robolectric.buildActivity(ChildMainActivity.class, logout).setup().get();
            assertNull(PersistentData.getToken());
            assertNull(PersistentData.getUserInfo());
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            TestSupport.stopServer(server);
        }
    }
}
