/*
 * Covers the diary timeline, the per-child diary pages and the full-diary screen against the fake
 * server. setUp adds a second child under another account and makes the two children friends.
 * write stores a diary with fixed weather, city, a 7 s sound and one text item. Every screen first
 * starts the sticker-pack download, which download runs and waits on. card scrolls to a position
 * and returns that row once the RecyclerView has settled. Likes, privacy changes and deletes
 * update the card at once and reach the server later, hence the waits on server state.
 */
package com.zensaren.foster.ui.activity.children;

import static com.zensaren.foster.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.DiaryResourceBean;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.service.DownloadService;
import com.zensaren.foster.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** The diary timeline (reached from the day's diary habit) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DiaryListActivityTest extends ServerTest {
    private ServerState.Child me;
    private ServerState.Child friend;

    @Before
    public void setUp() throws Exception {
        TestSupport.enableClicks();
        me = TestSupport.currentChild(server, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The friend belongs to a second parent account; befriend links the two children, so the
        // timeline can list the friend's diaries.
        friend = server.state().addChild(server.state().addUser("13900139000", "secret1"), "小红", 2, "2014-06-01");
        server.state().befriend(me, friend);
    }

    /** A diary as the child would write it in Hangzhou on a cloudy day, with a 7 s sound. */
    private ServerState.Diary write(ServerState.Child child, String mood, int privacy) {
        ServerState.Diary diary = server.state().addDiary(child, mood, privacy);
        diary.weather = "2";
        diary.cityName = "杭州市";
        // The screens read the _t7 suffix as 7 s, so cards show 0:00/0:07 before playback.
        diary.sound = "1_t7.m4a";
        // A 320 by 400 canvas with one text item centred at (80, 60); the full-diary screen shows
        // its text in item_text.
        diary.content = "{\"canvas\":{\"width\":320,\"height\":400},\"items\":[{\"type\":\"text\",\"text\":\"去公园\","
                + "\"color\":\"#ff5fc871\",\"rect\":{\"cx\":80,\"cy\":60},\"zoom\":1}]}";
        return diary;
    }

    /** Runs the DownloadService a screen started, as Android would, and waits until the pack is unzipped. */
    private static void download(Activity screen) throws Exception {
        TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedService() != null);
        Intent intent = shadowOf(screen).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        // The existence of more/sun.gif is taken as the sign that the pack has been unzipped.
        TestSupport.waitUntil(() -> new File(DiaryResourceBean.getDirectory(), "more/sun.gif").exists());
    }

    private DiaryListActivity openList() throws Exception {
        DiaryListActivity list = Robolectric.buildActivity(DiaryListActivity.class,
                new Intent().putExtra("class_id", "diary")).setup().get();
        download(list);
        return list;
    }

    private static View card(Activity screen, int position) throws Exception {
        // Until the loads land, the adapter holds only a loading row, and position 0 would be that
        // row.
        TestSupport.settle(); // the screen's loads have landed (till then the list shows one loading row)
        RecyclerView recycler = screen.findViewById(R.id.recycler_view);
        // Both waits are needed: the adapter must contain the item before scrolling, and a layout
        // pass must run before the view holder exists.
        TestSupport.waitUntil(() -> !recycler.hasPendingAdapterUpdates() && recycler.getAdapter().getItemCount() > position);
        recycler.scrollToPosition(position);
        TestSupport.waitUntil(() -> !recycler.isLayoutRequested() && recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirmDelete() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the screen the click started. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds the screen from the intent the last click started, since Robolectric starts no
        // activities on its own.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void timelineShowsOwnAndFriendsPublicDiariesWithTheUnzippedMoods() throws Exception {
        write(friend, "开心", 0);
        write(friend, "难过", 1);
        write(me, "平静", 0);
        DiaryListActivity list = openList();

        // The own diary comes first, and only own cards show the privacy control and the
        // text_like_my counter.
        View mine = card(list, 0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_privacy).getVisibility());
        assertEquals("0", text(mine, R.id.text_like_my));
        View theirs = card(list, 1);
        assertEquals("小红", text(theirs, R.id.text_name));
        assertEquals("1天", text(theirs, R.id.text_day));
        assertEquals("多云", text(theirs, R.id.text_weather));
        assertEquals("杭州市", text(theirs, R.id.text_place));
        assertEquals("0:00/0:07", text(theirs, R.id.text_play_time));
        assertEquals("抱抱", text(theirs, R.id.text_like));
        // Three diaries exist, but the friend's private one is left out, so two are listed.
        assertEquals(2, list.diaryListBean.data.list.size());
        assertEquals(View.GONE, list.findViewById(R.id.layout_hint).getVisibility());
    }

    @Test
    public void encouragingAFriendsDiaryCountsAtOnce() throws Exception {
        ServerState.Diary diary = write(friend, "开心", 0);
        DiaryListActivity list = openList();
        card(list, 0).findViewById(R.id.text_like).performClick();
        // The counter shows 1 before the server call ends; the wait below confirms the like
        // reached the server.
        assertEquals("1", text(card(list, 0), R.id.text_like));
        TestSupport.waitUntil(() -> diary.zans.contains(me.id));
    }

    @Test
    public void ownDiaryTurnsPrivateAtOnce() throws Exception {
        ServerState.Diary diary = write(me, "开心", 0);
        DiaryListActivity list = openList();
        card(list, 0).findViewById(R.id.img_privacy).performClick();
        ImageView icon = card(list, 0).findViewById(R.id.img_privacy);
        assertEquals(R.mipmap.diaries_pic_botton_privacy, shadowOf(icon.getDrawable()).getCreatedFromResId());
        TestSupport.waitUntil(() -> diary.privacy == 1);
    }

    @Test
    public void deletingOwnDiaryRemovesItsCard() throws Exception {
        write(friend, "开心", 0);
        ServerState.Diary diary = write(me, "平静", 0);
        DiaryListActivity list = openList();
        card(list, 0).findViewById(R.id.img_remove).performClick();
        confirmDelete();
        // Once the own card is removed, the friend's diary moves up to position 0.
        assertEquals("小红", text(card(list, 0), R.id.text_name));
        TestSupport.waitUntil(() -> server.state().diary(diary.id) == null);
    }

    @Test
    public void aDiarySoundPlaysWithATimeCounter() throws Exception {
        write(friend, "开心", 0);
        // The sound URL is the server's resource base plus the diary's file name; the 7000 ms info
        // makes playback report a 0:07 total.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.resourceUrl() + "1_t7.m4a"),
                new ShadowMediaPlayer.MediaInfo(7000, 0));
        View theirs = card(openList(), 0);
        theirs.findViewById(R.id.layout_sound).performClick();
        TestSupport.waitUntil(() -> "0:02/0:07".equals(text(theirs, R.id.text_play_time)));
    }

    @Test
    public void tappingACardShowsTheWholeDiaryToEncourage() throws Exception {
        ServerState.Diary diary = write(friend, "开心", 0);
        DiaryListActivity list = openList();
        card(list, 0).findViewById(R.id.layout_main).performClick();
        DiaryBrowseActivity browse = next(list, DiaryBrowseActivity.class);
        // For a diary with a mood the like label is 抱抱 with the count in brackets; after the tap
        // it reads 已抱抱(1).
        TestSupport.waitUntil(() -> "抱抱(0)".equals(text(browse, R.id.text_like)));
        assertEquals(diary.day, text(browse, R.id.text_title));
        assertEquals("杭州市", text(browse, R.id.text_place));
        assertEquals("0:00/0:07", text(browse, R.id.text_play_time));
        assertEquals("去公园", text(browse, R.id.item_text));
        browse.findViewById(R.id.layout_like).performClick();
        assertEquals("已抱抱(1)", text(browse, R.id.text_like));
        TestSupport.waitUntil(() -> diary.zans.contains(me.id));
    }

    @Test
    public void encouragingADiaryWithoutAMoodCountsOnItsLabel() throws Exception {
        // An empty mood switches the label to 鼓励, which is the case this test checks.
        write(friend, "", 0);
        DiaryListActivity list = openList();
        card(list, 0).findViewById(R.id.layout_main).performClick();
        DiaryBrowseActivity browse = next(list, DiaryBrowseActivity.class);
        TestSupport.waitUntil(() -> "鼓励(0)".equals(text(browse, R.id.text_like)));
        browse.findViewById(R.id.layout_like).performClick();
        assertEquals("已鼓励(1)", text(browse, R.id.text_like));
    }

    @Test
    public void aFriendsAvatarOpensTheirPageOfPublicDiaries() throws Exception {
        write(friend, "开心", 0);
        write(friend, "难过", 1);
        ServerState.Diary latest = write(friend, "骄傲", 0);
        DiaryListActivity list = openList();
        card(list, 0).findViewById(R.id.img_head).performClick();
        DiaryUserListActivity page = next(list, DiaryUserListActivity.class);
        // Position 0 of the user page is a header with the child's name, so diaries start at
        // position 1.
        View head = card(page, 0);
        assertEquals("小红", text(head, R.id.text_name));
        assertEquals("1天", text(head, R.id.text_day));
        // Only the two public diaries of the three are loaded on another child's page.
        assertEquals(2, page.diaryListBean.data.list.size());
        card(page, 1).findViewById(R.id.text_like).performClick();
        TestSupport.waitUntil(() -> latest.zans.contains(me.id));
    }

    @Test
    public void likesAreOncePerOtherChildAndStaleCardsAreRefused() throws Exception {
        write(friend, "开心", 0);
        write(me, "平静", 0);
        DiaryListActivity list = openList();
        // The second tap on the same card is answered with the already-liked toast.
        card(list, 1).findViewById(R.id.text_like).performClick();
        card(list, 1).findViewById(R.id.text_like).performClick();
        assertEquals("已经点赞过了哦", ShadowToast.getTextOfLatestToast());
        card(list, 0).findViewById(R.id.text_like_my).performClick();
        assertEquals("不能给自己点赞哦", ShadowToast.getTextOfLatestToast());

        // the same diary deleted on the own page (header avatar) leaves a stale card on the timeline
        list.findViewById(R.id.img_head).performClick();
        DiaryUserListActivity page = next(list, DiaryUserListActivity.class);
        card(page, 1).findViewById(R.id.img_remove).performClick();
        confirmDelete();
        assertEquals("没有数据哦~", text(card(page, 0), R.id.text_empty));
        // The timeline still shows the deleted diary, and the server answers both privacy and
        // delete on that card with 日记不存在.
        card(list, 0).findViewById(R.id.img_privacy).performClick();
        TestSupport.waitUntil(() -> "日记不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The toast from the privacy tap has the same text, so it is cleared; otherwise the next
        // wait could pass on it.
        ShadowToast.reset();
        card(list, 0).findViewById(R.id.img_remove).performClick();
        confirmDelete();
        TestSupport.waitUntil(() -> "日记不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void timelinePagesByTheLastIdAndReportsErrors() throws Exception {
        // Eleven diaries exceed the first load, so reaching position 10 needs a second load,
        // requested by the last diary's id.
        for (int i = 0; i < 11; i++) write(friend, "开心", 0);
        DiaryListActivity list = openList();
        card(list, 9);
        card(list, 10);
        TestSupport.waitUntil(() -> list.diaryListBean.data.list.size() == 11);

        // a friend's diary turned private meanwhile can't be opened
        server.state().diary(list.diaryListBean.data.list.get(0).diary_id).privacy = 1;
        card(list, 0).findViewById(R.id.layout_main).performClick();
        next(list, DiaryBrowseActivity.class);
        TestSupport.waitUntil(() -> "日记不存在".equals(ShadowToast.getTextOfLatestToast()));

        server.stop();
        // With the server stopped, a fresh timeline's load fails and the adapter switches to its
        // error state.
        DiaryListActivity offline = Robolectric.buildActivity(DiaryListActivity.class).setup().get();
        TestSupport.waitUntil(() -> offline.myAdapter.state == AbundantRecyclerAdapter.STATE_ERROR);
    }

    @Test
    public void aDamagedStickerPackIsReported() throws Exception {
        DiaryListActivity list = Robolectric.buildActivity(DiaryListActivity.class).setup().get();
        TestSupport.waitUntil(() -> shadowOf(list).peekNextStartedService() != null);
        String url = shadowOf(list).getNextStartedService().getStringExtra("url");
        // the download ended with half of the pack (as DownloadService would report it)
        byte[] pack = new URL(url).openStream().readAllBytes();
        // Keeps the first half of the bytes (for example, 1000 of a 2000-byte pack) in the file
        // named after the URL in the download directory.
        Files.write(new File(FileUtils.getExternalFilePath("download"), FileUtils.getFileNameByUrl(url)).toPath(),
                Arrays.copyOf(pack, pack.length / 2));
        // A progress of 100 for that URL makes the screen open the file, and the cut archive fails
        // to parse.
        list.sendBroadcast(new Intent("BROADCAST_DOWNLOAD_PROGRESS").putExtra("progress", 100).putExtra("url", url));
        TestSupport.waitUntil(() -> "数据解析异常，请重新打开软件".equals(ShadowToast.getTextOfLatestToast()));
    }
}
