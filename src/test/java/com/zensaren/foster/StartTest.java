package com.zensaren.foster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.service.AppUpdateService;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;
import com.zensaren.foster.ui.activity.user.LoginActivity;
import com.zensaren.foster.ui.activity.user.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: MainApplication, then the launcher WelcomeActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    /** Starts WelcomeActivity as the launcher does and returns the screen it opens. */
    private Intent start() throws Exception {
        // setup drives the activity through create, start and resume. Its network work answers on
        // the io thread, so the outcome arrives only while waitUntil runs the looper.
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestSupport.waitUntil(() -> welcome.isFinishing());
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("WelcomeActivity opened " + next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void withoutSavedUserTheConfigIsLoadedAndLoginOpens() throws Exception {
        Intent next = start();
        assertEquals(server.resourceUrl(), PersistentData.getResoureUrl());
        assertEquals(server.resourceUrl(), MainApplication.getInstance().resource_url);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newVersionIsOfferedAndUpdateStartsTheDownload() throws Exception {
        server.state().publishVersion("V1.1.0", "修复问题", 1);
        // The permission is granted before the activity starts, so the update flow finds write
        // access already held.
        shadowOf(MainApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> shadowOf(welcome).peekNextStartedService() != null);
        Intent update = shadowOf(welcome).getNextStartedService();
        assertEquals(AppUpdateService.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getStringExtra("url").endsWith("foster-1.1.0.apk"));
    }

    @Test
    public void savedUserWithPasswordAndChildOpensChildMainAfterRestart() throws Exception {
        TestSupport.signIn(server, "13800138000");
        // Clearing the in-memory user and token means only what signIn saved to PersistentData can
        // bring up ChildMainActivity.
        MainApplication.getInstance().userInfoBean = null;
        MainApplication.getInstance().token = null;
        // a restart reads the user back from PersistentData
        MainApplication.getInstance().onCreate();
        Intent next = start();
        assertEquals(ChildMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
