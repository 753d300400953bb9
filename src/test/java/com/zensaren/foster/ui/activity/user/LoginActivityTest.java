/*
 * Drives the login screen in Robolectric against the test server that ServerTest provides;
 * server.state() seeds users, children and social bindings and hands back the SMS codes it issued.
 * Every test reaches LoginActivity through login(), which follows the WelcomeActivity start. Each
 * test then fills fields with type() and presses a button through submit(), which waits for the
 * screen to finish and names the screen it started. Assertions check that screen and what
 * PersistentData saved. The WeChat/QQ accounts that UMShareAPI reports are set per test and wiped
 * after each one.
 */
package com.zensaren.foster.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.server.QqConnect;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From the start, a parent logs in, registers, logs in with WeChat/QQ, or logs in by SMS and sets a password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

    @After
    public void tearDown() throws Exception {
        // UMShareAPI keeps its accounts statically, so without this an account set by one test
        // would make another test's WeChat or QQ tap succeed.
        UMShareAPI.clearAccounts();
    }

    /** Welcome with no saved user opens Login; returns it. */
    private LoginActivity login() throws Exception {
        // Welcome decides where to go only after its own checks, so the test waits for it to
        // finish before reading the intent it started.
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestSupport.waitUntil(() -> welcome.isFinishing());
        // Building LoginActivity from Welcome's real intent keeps any extras Welcome put on it.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks and waits for the screen to finish; returns the screen it opened. */
    private static String submit(final Activity activity, int id) throws Exception {
        // Robolectric runs the click's handler, but the server answer may arrive later, hence the
        // wait for finishing.
        activity.findViewById(id).performClick();
        TestSupport.waitUntil(() -> activity.isFinishing());
        // Reading the started intent also removes it from the shadow's queue, so a later read sees
        // only newer starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Reads the code from the server's own record instead of a real text message, so only a number
     * the server issued is typed back.
     */
    private String smsCode(final LoginActivity login, final String mobile) throws Exception {
        // The mobile is typed before the send tap because the code goes to whatever the field
        // holds.
        type(login, R.id.ed_mobile, mobile);
        login.findViewById(R.id.text_send_sms).performClick();
        // Sending is asynchronous; the code exists only once the server has handled the request.
        TestSupport.waitUntil(() -> server.state().lastSmsCode(mobile) != null);
        return server.state().lastSmsCode(mobile);
    }

    @Test
    public void passwordLoginOpensChildMainAndSavesTheUser() throws Exception {
        // The account gets a child, like the WeChat test that also ends at ChildMain; the new
        // accounts below have none and end at GuideActivity.
        server.state().addChild(server.state().addUser("13800138000", "secret1"), "小明", 1, "2015-03-05");
        LoginActivity login = login();
        type(login, R.id.ed_mobile, "13800138000");
        type(login, R.id.ed_password, "wrong11");
        // A wrong password must leave the activity open, so the same instance is reused for the
        // right one.
        login.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.ed_password, "secret1");
        assertEquals(ChildMainActivity.class.getName(), submit(login, R.id.btn_ok));
        // Success both opens the next screen and persists the token and the profile of the account
        // typed in.
        assertNotNull(PersistentData.getToken());
        assertEquals("13800138000", PersistentData.getUserInfo().data.usertel);
    }

    @Test
    public void registeringOpensTheFirstChildGuide() throws Exception {
        LoginActivity login = login();
        // Switches the same screen to registration, which takes an SMS code plus a password.
        login.findViewById(R.id.text_register).performClick();
        String code = smsCode(login, "13900139000");
        type(login, R.id.ed_sms, code);
        type(login, R.id.ed_password, "secret1");
        assertEquals(GuideActivity.class.getName(), submit(login, R.id.btn_ok));
    }

    @Test
    public void smsLoginOfANewMobileAsksForAPassword() throws Exception {
        LoginActivity login = login();
        // Switches to SMS login; the password field stays empty, so the new account has none yet.
        login.findViewById(R.id.text_login_type).performClick();
        type(login, R.id.ed_sms, smsCode(login, "13700137000"));
        // Only the class name comes back from submit, so PawAddActivity starts from a bare intent
        // without any extras LoginActivity may have set.
        Intent next = new Intent().setClassName(login, submit(login, R.id.btn_ok));
        assertEquals(PawAddActivity.class.getName(), next.getComponent().getClassName());

        PawAddActivity paw = Robolectric.buildActivity(PawAddActivity.class, next).setup().get();
        type(paw, R.id.ed_new_pad, "secret2");
        type(paw, R.id.ed_again_pad, "secret2");
        assertEquals(GuideActivity.class.getName(), submit(paw, R.id.btn_ok));
        // Setting a password here is written back into the saved profile as has_password 1.
        assertEquals(1, PersistentData.getUserInfo().data.has_password);
    }

    @Test
    public void weChatLoginOfABoundAccountOpensChildMain() throws Exception {
        ServerState.User user = server.state().addUser("13800138000", "secret1");
        server.state().addChild(user, "小明", 1, "2015-03-05");
        // The binding's union id equals the one the WeChat account below reports, which is what
        // ties the social login to this user.
        server.state().bindSocialite(user, "wechat", "wx-union-1");
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("unionid", "wx-union-1"));
        assertEquals(ChildMainActivity.class.getName(), submit(login(), R.id.text_wechat));
        assertEquals("13800138000", PersistentData.getUserInfo().data.usertel);
        // The token held in memory by the application must be the same one written to
        // PersistentData.
        assertEquals(MainApplication.getInstance().token, PersistentData.getToken());
    }

    @Test
    public void socialLoginNeedsAnAvailablePlatformAValidQqTokenAndABinding() throws Exception {
        // A fake QQ OAuth endpoint; pointing UrlConfig at it makes the app check QQ access tokens
        // there.
        QqConnect qq = QqConnect.start();
        UrlConfig.QQ_OAUTH_URL = qq.url();
        LoginActivity login = login();
        // No WeChat account was set, so the platform reports itself unavailable and its message is
        // appended to the failure toast.
        login.findViewById(R.id.text_wechat).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("授权失败platform not available"));

        // A token the fake endpoint never handed out is rejected during the check.
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, Collections.singletonMap("access_token", "never-issued"));
        login.findViewById(R.id.text_qq).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("授权失败"));

        // signIn issues a token the endpoint accepts, but no user is bound to this union id, so
        // login stops at the toast and starts nothing.
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, Collections.singletonMap("access_token", qq.signIn("qq-union-2")));
        login.findViewById(R.id.text_qq).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("未绑定"));
        assertNull(shadowOf(login).getNextStartedActivity());
        qq.stop();
    }
}
