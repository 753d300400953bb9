package com.zensaren.foster.ui.activity.children;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.DiaryResourceBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.server.FosterServer;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.service.DownloadService;

import org.junit.After;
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

/** J36, J38–J42, J86, J87: the diary timeline (reached from the day's diary habit) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DiaryListActivityTest {
    private FosterServer server;
    private ServerState.Child me;
    private ServerState.Child friend;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        me = TestSupport.signIn(server, "13800138000").children.get(0);
        PersistentData.saveChildId(me.id);
        MainApplication.getInstance().resource_url = server.resourceUrl();
        shadowOf(MainApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        friend = server.state().addChild(server.state().addUser("13900139000", "secret1"), "小红", 2, "2014-06-01");
        server.state().diaryBefriend(me, friend);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A diary as the child would write it in Hangzhou on a cloudy day, with a 7 s sound. */
    private ServerState.Diary write(ServerState.Child child, String mood, int privacy) {
        ServerState.Diary diary = server.state().addDiary(child, mood, privacy);
        diary.weather = "2";
        diary.cityName = "杭州市";
        diary.sound = "1_t7.m4a";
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
        TestSupport.waitUntil(() -> new File(DiaryResourceBean.getDirectory(), "more/sun.gif").exists());
    }

    private DiaryListActivity openList() throws Exception {
        DiaryListActivity list = Robolectric.buildActivity(DiaryListActivity.class,
                new Intent().putExtra("class_id", "diary")).setup().get();
        download(list);
        return list;
    }

    private static View card(Activity screen, int position) throws Exception {
        RecyclerView recycler = screen.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> recycler.getAdapter().getItemCount() > position);
        recycler.scrollToPosition(position);
        TestSupport.waitUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the screen the click started. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void timelineShowsOwnAndFriendsPublicDiariesWithTheUnzippedMoods() throws Exception {
        write(friend, "开心", 0);
        write(friend, "难过", 1);
        write(me, "平静", 0);
        DiaryListActivity list = openList();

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
        assertEquals(2, list.diaryListBean.data.list.size());
        assertEquals(View.GONE, list.findViewById(R.id.layout_hint).getVisibility());
    }
}
