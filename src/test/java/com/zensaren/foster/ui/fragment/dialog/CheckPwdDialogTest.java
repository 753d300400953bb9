package com.zensaren.foster.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;
import com.zensaren.foster.ui.activity.parent.ParentManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The parent password gate between the child's home (ChildMain `img_parents_set`) and the parent area. */
@RunWith(RobolectricTestRunner.class)
public class CheckPwdDialogTest extends ServerTest {
    private ChildMainActivity main;

    @Before
    public void setUp() {
        // signIn gives a user with at least one child.
        ServerState.User user = TestSupport.signIn(server, "13800138000");
        // the child's profile as the app cached it on an earlier visit
        ChildBean child = new ChildBean();
        child.data = new ChildBean.DataBean();
        child.data.child_id = user.children.get(0).id;
        child.data.nickname = user.children.get(0).nickname;
        PersistentData.saveChildInfo(child);
        main = Robolectric.buildActivity(ChildMainActivity.class).setup().get();
    }

    /** Taps the parent icon; returns the gate when it is asked for, else null. */
    private CheckPwdDialog tapParentIcon() {
        main.findViewById(R.id.img_parents_set).performClick();
        // Let the dialog fragment's commit run before looking it up.
        shadowOf(Looper.getMainLooper()).idle();
        CheckPwdDialog gate = (CheckPwdDialog) main.getSupportFragmentManager().findFragmentByTag("CheckPwdDialog");
        // Null also covers a gate that exists but is closing or not shown, which means the tap
        // skipped it.
        return gate == null || gate.isRemoving() || gate.getDialog() == null || !gate.getDialog().isShowing() ? null : gate;
    }

    private static void enter(CheckPwdDialog gate, String password) {
        ((EditText) gate.getDialog().findViewById(R.id.ed_password)).setText(password);
        gate.getDialog().findViewById(R.id.btn_ok).performClick();
    }

    /** Waits for the parent area to open and returns the child it was opened for. */
    private String parentAreaOpened() throws Exception {
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ParentManageActivity.class.getName(), next.getComponent().getClassName());
        // The child goes to the parent area inside the childBean extra.
        return ((ChildBean) next.getSerializableExtra("childBean")).data.child_id;
    }

    @Test
    public void parentPasswordOpensTheParentArea() throws Exception {
        // The test expects signIn's user to have the password secret1.
        enter(tapParentIcon(), "secret1");
        assertEquals(PersistentData.getChildId(), parentAreaOpened());
    }

    @Test
    public void wrongPasswordIsRefusedAndAPassedGateHoldsThreeMinutes() throws Exception {
        CheckPwdDialog gate = tapParentIcon();
        enter(gate, "secret2");
        TestSupport.waitUntil(() -> ShadowToast.showedToast("密码错误"));
        // A wrong password leaves the same gate open and starts nothing, so it can be reused
        // below.
        assertTrue(gate.getDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        enter(gate, "secret1");
        // getNextStartedActivity takes the intent off the queue, so the check below sees only the
        // second opening.
        parentAreaOpened();

        // within 3 minutes the gate is not asked again (app code reads the real clock)
        assertNull(tapParentIcon());
        parentAreaOpened();
    }
}
