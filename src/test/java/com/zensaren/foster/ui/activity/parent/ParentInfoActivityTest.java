/*
 * Opens the parent's profile as a signed-in parent and plays the other apps it talks to. Those are
 * the camera, the album and the crop app, plus QQ and WeChat sign-in through the UMShareAPI fake
 * and a local QQ connect server. setUp waits until the profile has loaded and the user-info
 * broadcast has gone out, so each test starts from a filled screen. The tests check the nickname
 * and avatar upload, the 540-pixel avatar the server serves back, binding QQ after the rebind
 * prompt, refused inputs, and logging out.
 */
package com.zensaren.foster.ui.activity.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.server.QqConnect;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;
import com.zensaren.foster.ui.activity.user.LoginActivity;
import com.zensaren.foster.utils.MediaPhotoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The parent's own profile (PM/Centre → layout_user), as a signed-in parent opens it. */
@RunWith(RobolectricTestRunner.class)
public class ParentInfoActivityTest extends ServerTest {
    private ServerState.User user;
    private ParentInfoActivity screen;

    @Before
    public void setUp() throws Exception {
        user = TestSupport.signIn(server, "13800138000");
        screen = Robolectric.buildActivity(ParentInfoActivity.class).setup().get();
        // Waits for the WeChat row to read as unbound and for the user-info broadcast, which one
        // test later looks for again as the last broadcast.
        TestSupport.waitUntil(() -> "未绑定".equals(text(R.id.text_wechat)) && shadowOf(screen.getApplication())
                .getBroadcastIntents().stream().anyMatch(i -> "BROADCAST_UPDATE_USERINFO".equals(i.getAction())));
    }

    @After
    public void tearDown() throws Exception {
        // Drops the accounts set on the share fake, so the next test starts with none.
        UMShareAPI.clearAccounts();
    }

    /** Taps a view; idling lets ButterKnife's debounce take the next tap. */
    private void click(int id) {
        TestSupport.click(screen, id);
    }

    private String text(int id) {
        return TestSupport.text(screen, id);
    }

    /** The latest dialog when it is an AlertDialog (not the waiting spinner), else null. */
    private static AlertDialog dialog() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** The other app's screen the profile started for a result, checked for its request code. */
    private Intent started(int requestCode) {
        // Takes the next screen started for a result; a wrong request code fails the test at once.
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** The other app answers OK with this data. */
    private void answer(Intent started, Intent data) {
        // Hands the result to the profile as the other app would with RESULT_OK.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, data);
    }

    /** A photo of w×h pixels written where the other app would write it. */
    private static void photo(String path, int w, int h) throws Exception {
        new File(path).getParentFile().mkdirs();
        // An all-black RGB JPEG is enough, since the tests check only sizes.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", new File(path));
    }

    /** Picks "拍照" (0) or "相册" (1) in the avatar menu. */
    private void avatarFrom(int which) {
        click(R.id.layout_head);
        // The avatar menu is a list dialog, and the position picks the source.
        dialog().getListView().performItemClick(null, which, which);
    }

    /** Plays the crop app: writes a w×w square where the crop request asks for it and answers OK. */
    private Intent crop(int w) throws Exception {
        // The crop app is expected to be started with request code 203.
        Intent crop = started(203);
        // The crop request names its output file in EXTRA_OUTPUT, and the square is written there.
        photo(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), w, w);
        answer(crop, new Intent());
        return crop;
    }

    @Test
    public void nicknameAndAlbumAvatarAreSavedAndShown() throws Exception {
        click(R.id.layout_name);
        ((EditText) dialog().findViewById(R.id.et)).setText("小明爸爸");
        // The positive button saves the nickname; the row updates once the server has replied.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "小明爸爸".equals(text(R.id.text_name)));
        assertEquals("小明爸爸", user.nickname);

        avatarFrom(1);
        String album = new File(screen.getCacheDir(), "album.jpg").getPath();
        // A 900 × 700 album photo is cropped to a 700 square, its shorter side.
        photo(album, 900, 700);
        // The album answers request 3021 with the photo's URI, which is handed on to the crop app
        // unchanged.
        answer(started(3021), new Intent().setData(Uri.fromFile(new File(album))));
        assertEquals(Uri.fromFile(new File(album)), crop(700).getData());
        // Waits until the server has a head image name and the saved user info carries the same
        // one.
        TestSupport.waitUntil(() -> !user.headimgurl.isEmpty()
                && user.headimgurl.equals(PersistentData.getUserInfo().data.headimgurl));
        // The stored name is digits followed by _w540_h540.jpg.
        assertTrue(user.headimgurl.matches("\\d+_w540_h540\\.jpg"));
        // The application's user bean keeps the new nickname through the avatar update.
        assertEquals("小明爸爸", MainApplication.getInstance().userInfoBean.data.nickname);
        // The last broadcast sent is the user-info update.
        assertEquals("BROADCAST_UPDATE_USERINFO", shadowOf(screen.getApplication()).getBroadcastIntents()
                .get(shadowOf(screen.getApplication()).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void cameraPhotoIsCroppedTo540SquareAndServedBack() throws Exception {
        avatarFrom(0);
        Intent camera = started(3022);
        // The camera is started with the capture action and request code 3022.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        photo(MediaPhotoUtils.CAMERA_SAVE_PATH, 1600, 1200);
        // The camera answers with no data; the photo is taken from CAMERA_SAVE_PATH instead.
        answer(camera, null);
        // 1600 × 1200 is cropped to a 1200 square, which the server then serves at 540 × 540.
        crop(1200);
        TestSupport.waitUntil(() -> !user.headimgurl.isEmpty());
        // The avatar is fetched back from the server's resource URL to check its real size.
        BufferedImage served = ImageIO.read(new java.net.URL(server.resourceUrl() + user.headimgurl));
        assertEquals(540, served.getWidth());
        assertEquals(540, served.getHeight());
    }

    @Test
    public void qqAccountIsBoundAfterConfirmingTheRebind() throws Exception {
        QqConnect qq = QqConnect.start();
        UrlConfig.QQ_OAUTH_URL = qq.url();
        // The QQ account's access token comes from the local QQ connect server, which signed it in
        // as qq-union-7.
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, Collections.singletonMap("access_token", qq.signIn("qq-union-7")));
        click(R.id.layout_qq);
        TestSupport.waitUntil(() -> dialog() != null && dialog().isShowing());
        // The dialog asks to rebind before the binding goes ahead.
        assertEquals("重新绑定", ((TextView) dialog().findViewById(R.id.alertTitle)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "已绑定".equals(text(R.id.text_qq)));
        assertTrue(ShadowToast.showedToast("绑定成功"));
        assertEquals("qq-union-7", user.socialite.get("qq"));
        // Binding QQ leaves WeChat unbound.
        assertEquals("未绑定", text(R.id.text_wechat));
        qq.stop();
    }

    @Test
    public void refusedInputsChangeNothing() throws Exception {
        click(R.id.layout_name);
        ((EditText) dialog().findViewById(R.id.et)).setText("");
        // An empty nickname is not saved; the assert at the end still finds the nickname empty.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        click(R.id.layout_wechat);
        // With no WeChat account set on the fake, sign-in fails with that toast.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("授权失败platform not available"));

        // Another user already owns this WeChat union id, so binding it here is refused after the
        // confirm.
        ServerState.User other = server.state().addUser("13900139000", "secret1");
        server.state().bindSocialite(other, "wechat", "wx-union-9");
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("unionid", "wx-union-9"));
        click(R.id.layout_wechat);
        TestSupport.waitUntil(() -> dialog() != null && dialog().isShowing());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("该账号已绑定其他用户"));
        assertEquals("", user.nickname);
        assertTrue(user.socialite.isEmpty());
    }

    @Test
    public void logOutForgetsTheUserAndOpensLogin() throws Exception {
        // btn_ok logs out and starts the child main screen, which, with no token left, starts the
        // login screen.
        click(R.id.btn_ok);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChildMainActivity.class.getName(), next.getComponent().getClassName());
        ChildMainActivity main = Robolectric.buildActivity(ChildMainActivity.class, next).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The stored token, the stored user info and the application's token are all cleared.
        assertNull(PersistentData.getToken());
        assertNull(PersistentData.getUserInfo());
        assertNull(MainApplication.getInstance().token);
    }
}
