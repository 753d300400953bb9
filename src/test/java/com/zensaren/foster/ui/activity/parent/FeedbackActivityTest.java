/*
 * Sends feedback as a signed-in parent and checks what the server stored. send() types the text,
 * taps btn_ok and idles the looper. One test checks that the phone goes with the text when cb_tel
 * is ticked and that the text is cut to 200 characters. The other checks that empty text is
 * refused and that without the tick the contact is empty.
 */
package com.zensaren.foster.ui.activity.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.server.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback (PM/Centre → item_05) from a signed-in parent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends ServerTest {
    private FeedbackActivity screen;

    @Before
    public void setUp() {
        TestSupport.signIn(server, "13800138000");
        screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private void send(String text) {
        ((EditText) screen.findViewById(R.id.ed_name)).setText(text);
        screen.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackWithThePhoneIsStoredCutTo200Characters() throws Exception {
        ((CheckBox) screen.findViewById(R.id.cb_tel)).setChecked(true);
        // 9 characters plus 80 × 3 makes 249 in all, so storing 200 drops the last 49.
        send("希望增加夜间模式。" + "很好用".repeat(80));
        TestSupport.waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("感谢您的反馈"));
        ServerState.Feedback stored = server.state().feedback.get(0);
        // With cb_tel ticked the contact is the signed-in parent's phone.
        assertEquals("13800138000", stored.contact);
        assertEquals(200, stored.content.length());
        assertTrue(stored.content.startsWith("希望增加夜间模式。很好用"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        send("");
        // The empty send is refused on the phone; only the second send reaches the server, hence
        // the single stored entry.
        assertTrue(ShadowToast.showedToast("请填写内容"));
        send("只留言不留电话");
        TestSupport.waitUntil(screen::isFinishing);
        assertEquals(1, server.state().feedback.size());
        // cb_tel was never ticked, so the contact is an empty string rather than the phone.
        assertEquals("", server.state().feedback.get(0).contact);
    }
}
