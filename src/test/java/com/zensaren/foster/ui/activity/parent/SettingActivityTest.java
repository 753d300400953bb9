/*
 * Tests the Settings screen of a signed-in parent: version check and update download, push toggle,
 * cache clearing, the About screen, and a developer menu that switches the server host. open
 * builds the screen and waits for its first version-check toast. dialog, confirm and offeredUpdate
 * work through the latest AlertDialog by way of ShadowDialog. Server state set with publishVersion
 * before a check decides what the screen offers. Services and started activities are built by hand
 * from the intents that the shadows record.
 */
package com.zensaren.foster.ui.activity.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.server.FosterServer;
import com.zensaren.foster.service.AppUpdateService;
import com.zensaren.foster.ui.activity.user.AboutActivity;
import com.zensaren.foster.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/** The Settings screen (PM/Centre → item_06) of a signed-in parent. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ServerTest {
    /**
     * Set by open or by the test itself, and read by the click and text helpers.
     */
    private SettingActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn(server, "13800138000");
    }

    /** Opens Settings and waits for its first version check. */
    private void open() throws Exception {
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("已是最新版本"));
    }

    private void click(int id) {
        TestSupport.click(screen, id);
    }

    private String text(int id) {
        return TestSupport.text(screen, id);
    }

    private static AlertDialog dialog() {
        // Returns null when there is no dialog yet or the latest dialog is not an AlertDialog, so
        // the wait conditions can poll it safely.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** Taps the positive button of the latest dialog, first typing into its text field when given. */
    private static void confirm(String typed) {
        if (typed != null) ((EditText) dialog().findViewById(R.id.et)).setText(typed);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs whatever the button posted, such as a follow-up dialog or toast,
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps item_update and waits for the update dialog; returns its message. */
    private String offeredUpdate() throws Exception {
        click(R.id.item_update);
        // The version request is answered in the background, so the update dialog is waited for,
        // not expected at once.
        TestSupport.waitUntil(() -> dialog() != null && dialog().isShowing());
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void newVersionIsOfferedDownloadedAndInstalled() throws Exception {
        open();
        assertEquals("已是最新版本", text(R.id.text_update));
        server.state().publishVersion("V1.1.0", "修复问题", 1);
        // Granting storage access lets the confirmed update go on to start the download service.
        shadowOf(MainApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("修复问题", offeredUpdate());
        assertEquals("检测到新版本，点击更新", text(R.id.text_update));
        confirm(null);
        Intent update = shadowOf(screen).getNextStartedService();
        assertEquals(AppUpdateService.class.getName(), update.getComponent().getClassName());

        // Robolectric does not run started services, so the service is created and given its start
        // command by hand.
        Robolectric.buildService(AppUpdateService.class, update).create().startCommand(0, 1);
        // The service starts the installer only after the download has finished.
        TestSupport.waitUntil(() -> shadowOf(MainApplication.getInstance()).peekNextStartedActivity() != null);
        Intent install = shadowOf(MainApplication.getInstance()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file name carries the version number without its leading V.
        File apk = new File(FileUtils.getExternalFilePath("download"), "foster-1.1.0.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            // The package's assets/version entry holds the published version name, which shows
            // that the file served for this version was the one downloaded.
            assertEquals("V1.1.0", new String(zip.getInputStream(zip.getEntry("assets/version")).readAllBytes(),
                    StandardCharsets.UTF_8));
        }
    }

    @Test
    public void pushSwitchTurnsDeliveryOffAndOn() throws Exception {
        open();
        assertEquals("关闭推送", text(R.id.text_push));
        click(R.id.item_push);
        assertEquals("开启推送", text(R.id.text_push));
        // Turning push off is stored in PersistentData, and message delivery is then refused.
        assertFalse(PersistentData.getPushSwitch());
        UMessage message = new UMessage("t", "c", null);
        assertFalse(PushAgent.getInstance(screen).deliverMessage(message));
        click(R.id.item_push);
        assertEquals("关闭推送", text(R.id.text_push));
        assertTrue(PushAgent.getInstance(screen).deliverMessage(message));
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(MainApplication.getInstance().getExternalCacheDir(), "img.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 30 × 1024 = 30720 bytes, which is 30720 / 1048576 ≈ 0.029 Mb and is shown rounded to
            // 0.03Mb.
            out.write(new byte[30 * 1024]);
        }
        open();
        assertEquals("0.03Mb", text(R.id.text_cache));
        click(R.id.item_cache);
        assertTrue(ShadowToast.showedToast("清除缓存成功"));
        assertFalse(cached.exists());
        // After clearing, the size is shown as 0.0Mb.
        assertEquals("0.0Mb", text(R.id.text_cache));
    }

    @Test
    public void aboutShowsTheTextAndTheVersionHistoryNewestFirst() throws Exception {
        // Published before open so that the About screen's history contains it.
        server.state().publishVersion("V1.2.0", "新增消息中心", 0);
        open();
        click(R.id.item_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(screen).getNextStartedActivity())
                .setup().get();
        LinearLayout upgrades = about.findViewById(R.id.layout_upgrade);
        // Three entries means this version plus two others already held by the server, with V0.9.0
        // the oldest and last.
        TestSupport.waitUntil(() -> upgrades.getChildCount() == 3);
        assertTrue(((TextView) about.findViewById(R.id.text_about)).getText().toString().startsWith("Foster 是一款"));
        assertEquals("V1.2.0", ((TextView) upgrades.getChildAt(0).findViewById(R.id.text_version_name)).getText());
        assertEquals("新增消息中心", ((TextView) upgrades.getChildAt(0).findViewById(R.id.text_content)).getText());
        assertEquals("V0.9.0", ((TextView) upgrades.getChildAt(2).findViewById(R.id.text_version_name)).getText());
    }

    @Test
    public void developerMenuSwitchesTheHostAndTheConfigComesFromThere() throws Exception {
        // A second server with its own version lets the test prove that later requests go to the
        // host chosen in the menu.
        FosterServer other = FosterServer.start();
        other.state().publishVersion("V9.0.0", "测试服务器的版本", 1);
        open();
        // Tapping the bottom version text asks for the developer password.
        click(R.id.text_version_bottom);
        confirm("DEV_MENU_PASSWORD");
        // Item 2 of the developer list is the entry that asks for a host address.
        dialog().getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        confirm(other.url());
        assertEquals(other.url(), UrlConfig.HOST_URL);
        assertEquals(other.url(), ShadowToast.getTextOfLatestToast());
        // The update offered now carries the second server's text, so the version check used the
        // new host.
        assertEquals("测试服务器的版本", offeredUpdate());
        other.stop();
    }

    @Test
    public void refusedStorageAndAWrongDeveloperPasswordChangeNothing() throws Exception {
        server.state().publishVersion("V1.1.0", "修复问题", 2);
        // open is not used here because the published version makes the update dialog appear on
        // its own, not the already-latest toast.
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.waitUntil(() -> dialog() != null && dialog().isShowing());
        // Storage access is not granted in this test, so confirming ends in the permission-failed
        // toast.
        confirm(null);
        assertTrue(ShadowToast.showedToast("获取文件权限失败"));
        assertNull(shadowOf(screen).getNextStartedService());
        // The update dialog stays showing after the refusal.
        assertTrue(dialog().isShowing());

        String host = UrlConfig.HOST_URL;
        click(R.id.text_version_bottom);
        confirm("1234");
        assertEquals(host, UrlConfig.HOST_URL);
        // A wrong password closes the dialog without changing the host.
        assertFalse(dialog().isShowing());
    }
}
