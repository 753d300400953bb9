/*
 * Robolectric tests run the first-start path of a signed-in parent with no children, from
 * WelcomeActivity into GuideActivity, against the test server. guide() creates the user and logs
 * in, then saves the token and user info where WelcomeActivity reads them; Welcome finishes and
 * starts the guide. The guide's steps run in order: profile, child state, wish. Each step's
 * btn_next validates its input before moving on. The child is created on the server at the end of
 * the state step, and the tests check both server state and what is persisted.
 */
package com.zensaren.foster.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** First run: a parent without children is led from the start through GuideActivity to add the first child. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest extends ServerTest {

    /** A registered parent with no child, remembered by the app; Welcome opens the guide. */
    private GuideActivity guide() throws Exception {
        ServerState.User user = server.state().addUser("13800138000", "secret1");
        // The token must be in place before userInfo is called, which is why login comes first.
        MainApplication.getInstance().token = server.state().login(user);
        UserInfoBean info = UserModel.getInstance().userInfo().toBlocking().first();
        // Both token and user info are persisted, so Welcome treats the parent as signed in
        // without children and opens the guide.
        PersistentData.saveToken(MainApplication.getInstance().token);
        PersistentData.saveUserInfo(info);
        MainApplication.getInstance().userInfoBean = info;
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Welcome decides asynchronously; the guide is built from the intent it started once it
        // finishes.
        TestSupport.waitUntil(() -> welcome.isFinishing());
        return Robolectric.buildActivity(GuideActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    @Test
    public void firstChildIsAddedThenTheWishPageOpens() throws Exception {
        GuideActivity guide = guide();
        TestSupport.fillProfile(guide, guide.getFragmentChild(), "小红");
        // The place text comes from the province and city that fillProfile chooses.
        assertEquals("浙江 宁波市", ((TextView) guide.findViewById(R.id.text_place)).getText().toString());
        TestSupport.click(guide, R.id.btn_next);
        assertEquals("孩子当前状态", ((TextView) guide.findViewById(R.id.text_title)).getText().toString());

        // Tapping tags 1 and 8 selects two of ten, and the server stores them as ids "1" and "7".
        TestSupport.tapTags(guide.getFragmentChildState().getView(), 1, 8);
        assertEquals("2/10", ((TextView) guide.findViewById(R.id.text_num)).getText().toString());
        TestSupport.click(guide, R.id.btn_next);
        // The second btn_next adds the child on the server, and the title changes only after the
        // reply.
        TestSupport.waitUntil(() -> "许一个心愿".equals(((TextView) guide.findViewById(R.id.text_title)).getText().toString()));

        ServerState.Child child = server.state().userByMobile("13800138000").children.get(0);
        assertEquals(Arrays.asList("小红", 2, "2019-05-20", "330000", "330200", Arrays.asList("1", "7")),
                Arrays.asList(child.nickname, child.sex, child.birthday, child.provinceCode, child.cityCode, child.tagIds));
        // The new child's id is persisted as the current child.
        assertEquals(child.id, PersistentData.getChildId());
        assertTrue(ShadowToast.showedToast("添加成功"));
        assertEquals("小红", PersistentData.getUserInfo().data.children.get(0).nickname);

        // Skipping the wish step starts ChildMainActivity.
        TestSupport.click(guide, R.id.text_skip);
        assertEquals(ChildMainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFormStopsWithoutAvatarOrTags() throws Exception {
        GuideActivity guide = guide();
        // Without an avatar, the first step refuses to advance and keeps its title.
        TestSupport.click(guide, R.id.btn_next);
        assertEquals("请设置头像", ShadowToast.getTextOfLatestToast());
        assertEquals("设置孩子基本信息", ((TextView) guide.findViewById(R.id.text_title)).getText().toString());

        TestSupport.fillProfile(guide, guide.getFragmentChild(), "小红");
        TestSupport.click(guide, R.id.btn_next);
        // The first click passes the profile; the second click, with no tag selected, is refused,
        // and no child reaches the server.
        TestSupport.click(guide, R.id.btn_next);
        assertEquals("至少选择一项", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().userByMobile("13800138000").children.isEmpty());
    }
}
