/*
 * Exercises switching the current child from the child home screen against the fake server. setUp
 * signs in, adds a second child holding 4 stars and waits until the screen shows the current
 * child's 0 stars. switchWith then drives the dialogs in a fixed order: the avatar, the child
 * list, then the password dialog. Each test checks the star label, the toast and the stored child
 * id.
 */
package com.zensaren.foster.ui.activity.children;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.server.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Switching the child on the child side: the home screen's avatar opens ChildChoiceDialog, the parent password confirms the switch. */
@RunWith(RobolectricTestRunner.class)
public class ChildMainActivityTest extends ServerTest {
    /**
     * The child added in setUp; after a successful switch the stored child id must equal its id.
     */
    private ServerState.Child second;
    private ChildMainActivity main;

    @Before
    public void setUp() throws Exception {
        ServerState.User user = TestSupport.signIn(server, "13800138000");
        second = TestSupport.addChild(server, user, "小红");
        // The 4 stars tell the two children apart: the star label reads 0 before the switch and 4
        // after it.
        server.state().addStars(second, 4, "完成习惯", "");
        main = Robolectric.buildActivity(ChildMainActivity.class).setup().get();
        // The activity loads its data asynchronously, so no test starts before the first child's 0
        // stars are on screen.
        TestSupport.waitUntil(() -> "0".equals(((TextView) main.findViewById(R.id.text_star)).getText().toString()));
    }

    private View dialog(String tag) {
        // findFragmentByTag returns null until the pending fragment transaction has run, so
        // callers idle the main looper before looking a dialog up.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Avatar → ChildChoiceDialog → the row named 小红 → CheckPwdDialog with this password → OK. */
    private View switchWith(String password) {
        main.imgHead.performClick(); // the avatar (the tree's friend heads reuse the id img_head)
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = dialog("ChildChoiceDialog").findViewById(R.id.layout_children);
        // Exactly two rows are expected: the signed-in child and the one added in setUp.
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("小红".equals(((TextView) rows.getChildAt(i).findViewById(R.id.text_name)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        // Runs the transaction that adds CheckPwdDialog, so the next lookup finds it.
        shadowOf(Looper.getMainLooper()).idle();
        View check = dialog("CheckPwdDialog");
        ((EditText) check.findViewById(R.id.ed_password)).setText(password);
        check.findViewById(R.id.btn_ok).performClick();
        return check;
    }

    @Test
    public void choosingAChildAndGivingThePasswordSwitches() throws Exception {
        switchWith("secret1");
        TestSupport.waitUntil(() -> "4".equals(((TextView) main.findViewById(R.id.text_star)).getText().toString()));
        assertTrue(ShadowToast.showedToast("切换成功"));
        assertEquals(second.id, PersistentData.getChildId());
    }

    @Test
    public void aWrongPasswordKeepsTheChild() throws Exception {
        String first = PersistentData.getChildId();
        switchWith("wrong11");
        // The password check is asynchronous, so the test waits for the error toast before
        // comparing the stored id with the one read beforehand.
        TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(first, PersistentData.getChildId());
    }
}
