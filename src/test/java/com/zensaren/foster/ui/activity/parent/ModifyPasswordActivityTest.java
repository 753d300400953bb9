/*
 * Reaches the password screen the way the app does, from the security screen's item_password, then
 * changes or resets the signed-in parent's password. serverTakes() asks the server whether a
 * password is now right, so each test checks the account and not just a toast. forgotten() goes on
 * to the reset screen, has a code sent and reads it from the server state; the reset tests then
 * type that code or a wrong one.
 */
package com.zensaren.foster.ui.activity.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.mode.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** PM/Centre → item_04 Security → item_password; the new password or, forgotten, a reset by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest extends ServerTest {
    private ModifyPasswordActivity screen;

    @Before
    public void setUp() {
        TestSupport.signIn(server, "13800138000");
        SecuritySettingActivity security = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        click(security, R.id.item_password);
        // Built from the intent item_password started, so it gets the extras the app passes.
        screen = Robolectric.buildActivity(ModifyPasswordActivity.class, shadowOf(security).getNextStartedActivity())
                .setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the tap posted, such as starting a screen or showing a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Whether the server now takes this as the parent's password. */
    private static boolean serverTakes(String password) {
        // An errcode of 0 means the server accepted the password.
        return UserModel.getInstance().userCheckPwd(password).toBlocking().first().errcode == 0;
    }

    /** Taps btn_ok and waits for the toast. */
    private static void submit(Activity activity, String toast) throws Exception {
        click(activity, R.id.btn_ok);
        // The toast may follow a server reply, so it is polled rather than checked once.
        TestSupport.waitUntil(() -> ShadowToast.showedToast(toast));
    }

    @Test
    public void newPasswordReplacesTheOldOne() throws Exception {
        type(screen, R.id.ed_old_pad, "secret1");
        type(screen, R.id.ed_new_pad, "secret9");
        type(screen, R.id.ed_again_pad, "secret9");
        submit(screen, "密码修改成功");
        TestSupport.waitUntil(screen::isFinishing);
        // The old password no longer works and the new one does.
        assertFalse(serverTakes("secret1"));
        assertEquals(true, serverTakes("secret9"));
    }

    @Test
    public void changeNeedsMatchingEntriesAndTheRightOldPassword() throws Exception {
        type(screen, R.id.ed_old_pad, "secret1");
        type(screen, R.id.ed_new_pad, "secret9");
        type(screen, R.id.ed_again_pad, "secret8");
        submit(screen, "两次输入的密码不一致");
        // Now the new entries match, but the old password is wrong, so the change is refused.
        type(screen, R.id.ed_old_pad, "secret2");
        type(screen, R.id.ed_again_pad, "secret9");
        submit(screen, "原密码错误");
        assertFalse(screen.isFinishing());
        // Neither attempt changed the password.
        assertEquals(true, serverTakes("secret1"));
    }

    /**
     * The reset screen forgotten() opened, left for the caller to fill in.
     */
    private FindPasswprdActivity reset;

    /** Forgotten password: opens the reset screen, has a code sent to the account's phone and returns it. */
    private String forgotten() throws Exception {
        click(screen, R.id.text_forget_password);
        Intent next = shadowOf(screen).getNextStartedActivity();
        FindPasswprdActivity find = Robolectric.buildActivity(FindPasswprdActivity.class, next).setup().get();
        click(find, R.id.text_send_SMS);
        // The code is read from the server state once the send request has reached it.
        TestSupport.waitUntil(() -> server.state().lastSmsCode("13800138000") != null);
        reset = find;
        return server.state().lastSmsCode("13800138000");
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String code = forgotten();
        type(reset, R.id.ed_SMS, code);
        type(reset, R.id.ed_new_pad, "secret7");
        type(reset, R.id.ed_again_pad, "secret7");
        submit(reset, "密码已重置");
        TestSupport.waitUntil(reset::isFinishing);
        assertEquals(true, serverTakes("secret7"));
    }

    @Test
    public void resetNeedsAWellFormedAndRightCode() throws Exception {
        String code = forgotten();
        type(reset, R.id.ed_new_pad, "secret7");
        type(reset, R.id.ed_again_pad, "secret7");
        // Letters make the code malformed, which is refused with its own toast.
        type(reset, R.id.ed_SMS, "12ab");
        submit(reset, "验证码格式不正确");
        // A six-digit code sure to differ from the one sent: 000001 when the real code is 000000,
        // otherwise 000000.
        type(reset, R.id.ed_SMS, code.equals("000000") ? "000001" : "000000");
        submit(reset, "验证码错误");
        assertFalse(reset.isFinishing());
        // The failed reset leaves the first password in place.
        assertEquals(true, serverTakes("secret1"));
    }
}
