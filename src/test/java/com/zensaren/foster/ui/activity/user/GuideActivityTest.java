package com.zensaren.foster.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.mode.UserModel;
import com.zensaren.foster.server.FosterServer;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;
import com.zensaren.foster.ui.fragment.GuideChildFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J13 first run: a parent without children is led from the start through GuideActivity to add the first child. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private FosterServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A registered parent with no child, remembered by the app; Welcome opens the guide. */
    private GuideActivity guide() throws Exception {
        ServerState.User user = server.state().addUser("13800138000", "secret1");
        MainApplication.getInstance().token = server.state().login(user);
        UserInfoBean info = UserModel.getInstance().userInfo().toBlocking().first();
        PersistentData.saveToken(MainApplication.getInstance().token);
        PersistentData.saveUserInfo(info);
        MainApplication.getInstance().userInfoBean = info;
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestSupport.waitUntil(() -> welcome.isFinishing());
        return Robolectric.buildActivity(GuideActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    /** Fills page 1 of the child form (GuideChildFragment) as a user would, the avatar already uploaded. */
    static void fillProfile(FragmentActivity activity, GuideChildFragment page, String name) throws Exception {
        UploadBean upload = new UploadBean();
        upload.data = new UploadBean.DataBean();
        upload.data.info = "head_w540_h540.png"; // what upload/img answered for the cropped photo
        page.getDataUploadHeadimg(upload);
        ((EditText) activity.findViewById(R.id.ed_name)).setText(name);
        click(activity, R.id.item_gril);
        click(activity, R.id.text_birthday);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.getWindow().getDecorView().findViewWithTag("date")).updateDate(2019, 4, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> PersistentData.getProAndCity() != null); // the cities arrived
        click(activity, R.id.text_place);
        pick(2, 1); // 浙江 宁波市
    }

    /** Clicks a view as a user would (ButterKnife takes the next click only after the looper ran). */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks in the options picker that is showing (one index per level) and confirms. */
    static void pick(int... positions) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int level = 0; level < positions.length; level++) {
            ListView list = dialog.getWindow().getDecorView().findViewWithTag("options" + (level + 1));
            list.performItemClick(null, positions[level], positions[level]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the state tags at these adapter positions (0 is a category title). */
    static void tapTags(View page, int... positions) throws Exception {
        RecyclerView tags = page.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> tags.findViewHolderForAdapterPosition(positions[positions.length - 1]) != null);
        for (int position : positions) {
            tags.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item).performClick();
        }
    }

    @Test
    public void firstChildIsAddedThenTheWishPageOpens() throws Exception {
        GuideActivity guide = guide();
        fillProfile(guide, guide.getFragmentChild(), "小红");
        assertEquals("浙江 宁波市", ((TextView) guide.findViewById(R.id.text_place)).getText().toString());
        click(guide, R.id.btn_next);
        assertEquals("孩子当前状态", ((TextView) guide.findViewById(R.id.text_title)).getText().toString());

        tapTags(guide.getFragmentChildState().getView(), 1, 8);
        assertEquals("2/10", ((TextView) guide.findViewById(R.id.text_num)).getText().toString());
        click(guide, R.id.btn_next);
        TestSupport.waitUntil(() -> "许一个心愿".equals(((TextView) guide.findViewById(R.id.text_title)).getText().toString()));

        ServerState.Child child = server.state().userByMobile("13800138000").children.get(0);
        assertEquals(Arrays.asList("小红", 2, "2019-05-20", "330000", "330200", Arrays.asList("1", "7")),
                Arrays.asList(child.nickname, child.sex, child.birthday, child.provinceCode, child.cityCode, child.tagIds));
        assertEquals(child.id, PersistentData.getChildId());
        assertEquals("小红", PersistentData.getUserInfo().data.children.get(0).nickname);

        click(guide, R.id.text_skip);
        assertEquals(ChildMainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFormStopsWithoutAvatarOrTags() throws Exception {
        GuideActivity guide = guide();
        click(guide, R.id.btn_next);
        assertEquals("请设置头像", ShadowToast.getTextOfLatestToast());
        assertEquals("设置孩子基本信息", ((TextView) guide.findViewById(R.id.text_title)).getText().toString());

        fillProfile(guide, guide.getFragmentChild(), "小红");
        click(guide, R.id.btn_next);
        click(guide, R.id.btn_next);
        assertEquals("至少选择一项", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().userByMobile("13800138000").children.isEmpty());
    }
}
