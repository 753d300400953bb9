/*
 * Checks push messages end to end: a user is signed in through TestSupport, two messages are
 * delivered through PushAgent, and ParentManageActivity's message icon then opens MessageActivity.
 * PersistentData is the shared store between push delivery and the screens. It holds the messages
 * with their receive times and the unread count that the icon and the list read and reset.
 */
package com.zensaren.foster.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.ui.activity.parent.ParentManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Push messages, delivered by the push service, read from the parent area's message icon. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.signIn(server, "13800138000");
        shadowOf(Looper.getMainLooper()).idle(); // the push registration answers
    }

    private static void push(String title, String content) {
        Map<String, String> extra = new HashMap<>();
        extra.put("title", title);
        extra.put("content", content);
        // Fails at once if the agent refuses the message, rather than later when the list comes up
        // short.
        assertTrue(PushAgent.getInstance(MainApplication.getInstance()).deliverMessage(new UMessage(title, content, extra)));
    }

    @Test
    public void deliveredMessagesAreListedAndMarkedRead() throws Exception {
        push("今日任务", "小明还有2个习惯没完成");
        // Entry index 2 of a stored message is its receive time in milliseconds; the second push
        // waits until the clock has moved past it, so the two messages never share a time and the
        // newest-first order below is decided.
        long received = Long.parseLong(PersistentData.getMessage().get(0)[2]);
        TestSupport.waitUntil(() -> System.currentTimeMillis() > received);
        push("心愿提醒", "小明的星星够兑换心愿了");
        // Both messages count as unread until the list is opened.
        assertEquals(2, PersistentData.getMessageUnread());

        ParentManageActivity parent = Robolectric.buildActivity(ParentManageActivity.class).setup().get();
        ImageView icon = parent.findViewById(R.id.img_message);
        // With unread messages the icon is drawn from the "has messages" resource.
        assertEquals(R.mipmap.today_icon_mess_have_mess, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        Intent next = shadowOf(parent).getNextStartedActivity();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        // A RecyclerView creates no child rows until it is measured and laid out; without this
        // getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Opening the list marks every message read.
        assertEquals(0, PersistentData.getMessageUnread());
        // newest first
        assertEquals("心愿提醒", ((TextView) list.getChildAt(0).findViewById(R.id.text_title)).getText().toString());
        assertEquals("小明的星星够兑换心愿了", ((TextView) list.getChildAt(0).findViewById(R.id.text_content)).getText().toString());
        assertEquals("今日任务", ((TextView) list.getChildAt(1).findViewById(R.id.text_title)).getText().toString());
    }
}
